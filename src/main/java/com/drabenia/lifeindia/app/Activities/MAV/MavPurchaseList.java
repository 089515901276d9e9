/*
 * Loads the MAV purchases for the mobile number stored in shared preferences and shows them as a
 * list. onCreate reads the number, hides the list and shows a spinner. getmavlist then posts the
 * number to the server through the shared Volley queue. The response callback parses each MAVLIST
 * entry into a Data object in ndata and attaches CustomListAdapter, which draws rows from ndata
 * and, on a tap, opens a detail screen with that entry as JSON. Back and up navigation both lead
 * to MainActivity, and showSnack drives a reusable offline dialog whose Retry button checks the
 * connection again.
 */
package com.drabenia.lifeindia.app.Activities.MAV;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MavPurchaseList extends AppCompatActivity {


    /**
     * Read from Constant once, when the activity instance is created, and used as the POST target
     * in getmavlist.
     */
    String url = Constant.MAVPurchaseList;
    private AlertDialog alertDialog;

    Toolbar mtoolbar;
    String userMobile ;
    ProgressBar mprogressBar;
    ListView list ;
    private boolean networkFlag = false;
    /**
     * Filled only by the response callback and read by position in the adapter. getmavlist appends
     * without clearing, and its only call is from onCreate, so each instance loads the list once.
     */
    ArrayList<Data> ndata = new ArrayList<>();

    public MavPurchaseList() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mav_purchase_list);

        mtoolbar= (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("MY MAV");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mprogressBar = findViewById(R.id.progressBar3);


        // The file name and key must match where the mobile number is written.
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // A missing key gives an empty string, which is still sent as the UserMobile parameter.
        userMobile = sharedPreferences.getString("UserMobile", "");
        list = findViewById(R.id.list);
        // The list stays hidden until a response with Status 200 arrives. Any other status, a
        // network error or a parse failure removes only the spinner and leaves the list hidden.
        list.setVisibility(View.GONE);

        mprogressBar.setVisibility(View.VISIBLE);
        getmavlist();
    }

    /**
     * Builds a POST StringRequest whose success listener parses the body and whose error listener
     * only hides the spinner, then queues it. Volley delivers both callbacks on the main thread,
     * so they touch views directly.
     */
    private void getmavlist() {
        // The parameters below are sent as a form body.
        StringRequest request  = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hiding the spinner before parsing means every path through onResponse ends with
                // it gone, including the non-200 and exception paths.
                mprogressBar.setVisibility(View.GONE);
                try {
                    // The expected shape is a top-level array whose first object holds STATUS, an
                    // array whose first object has an int Status, and MAVLIST, an array of
                    // purchase objects. A non-JSON body or any missing key throws JSONException
                    // and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(response);
                    int status = jsonArray.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("Status");

                    if (status == 200) {
                        list.setVisibility(View.VISIBLE);
                        // An empty MAVLIST with Status 200 still makes the list visible and
                        // attaches an adapter with zero rows.
                        for (int i = 0; i < jsonArray.getJSONObject(0).getJSONArray("MAVLIST").length(); i++) {
                            Data data = new Data();
                            // Both quantities arrive as strings and are parsed to int. For
                            // example, PurchaseQuantity "10" and UsesQuantity "3" give a quantity
                            // of 7.
                            int purchasequant = Integer.parseInt(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("PurchaseQuantity"));
                            int useQuant = Integer.parseInt(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("UsesQuantity"));
                            // remaining quantity still held
                            int quantity = purchasequant - useQuant;

                            data.setId(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("Id"));
                            data.setUserMobile(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("UserMobile"));
                            data.setMavId(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("MavId"));
                            data.setTransactionId(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("TransactionId"));
                            data.setPurchaseRate(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("PurchaseRate"));
                            data.setPurchaseAmount(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("PurchaseAmount"));
                            // This field stores the remainder, not the purchased count, while
                            // UsesQuantity below keeps the raw used count. In the example above,
                            // the row and the detail JSON get "7" and "3".
                            data.setPurchaseQuantity(""+quantity);
                            data.setUsesQuantity(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("UsesQuantity"));
                            data.setLockPeriod(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("LockPeriod"));
                            data.setPurchaseDate(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("PurchaseDate"));
                            data.setPurchaseTime(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("PurchaseTime"));
                            data.setMaturityDate(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("MaturityDate"));
                            data.setMaturityAmount(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("MaturityAmount"));
                            data.setDisributedAmount(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("DisributedAmount"));
                            data.setMavTransactionType(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("MavTransactionType"));
                            data.setMavStatus(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("MavStatus"));

                            data.setIpAddress(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("IpAddress"));
                            data.setCity(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("City"));
                            data.setCountry(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("Country"));
                            data.setAddress(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("Address"));
                            data.setLongitude(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("Longitude"));
                            data.setLatitude(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("Latitude"));
                            data.setUtmSource(jsonArray.getJSONObject(0).getJSONArray("MAVLIST").getJSONObject(i).getString("UtmSource"));
                            ndata.add(data);
                        }

                        // The adapter is set once, after every entry has been added, and it reads
                        // ndata directly, so nothing needs to be copied into it.
                        list.setAdapter(new MavPurchaseList.CustomListAdapter());



                    }

                } catch (JSONException e) {
                    // If one entry fails, the entries parsed before it stay in ndata, but
                    // setAdapter is never reached, so none of them are shown.
                    mprogressBar.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only remove the spinner. The list was hidden in onCreate and stays
                // hidden.
                mprogressBar.setVisibility(View.GONE);
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserMobile", userMobile);

                return params;
            }
        };


        // The request runs asynchronously, so onCreate returns with the spinner still visible
        // until one of the callbacks fires.
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed below already starts MainActivity and finishes this screen.
        onBackPressed();

        // Returning true tells the framework the up navigation was handled.
        return  true;
    }

    private void checkConnection() {

        // The result is stored in networkFlag and passed on, and showSnack decides between showing
        // and dismissing.
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);
    }

    /**
     * One dialog is kept and reused. Without a connection it cannot be cancelled, so Retry is the
     * only way out. Retry checks again and shows it again while still offline.
     */
    public void showSnack(boolean isConnected) {


        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();



        if (!isConnected) {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);


            // setButton on the same dialog replaces the earlier listener, so repeated offline
            // calls leave a single Retry handler.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    checkConnection();
                }
            });

            alertDialog.show();


        }else {
            // This closes the offline dialog if it is shown.
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // MainActivity is started before super finishes this screen, so the user lands on a fresh
        // MainActivity.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }

    /**
     * As an inner class, the adapter reads the outer ndata. Its row count is ndata's size at the
     * time the list asks for it.
     */
    public class CustomListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ndata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own views and click listener.
            final View rowView =getLayoutInflater().inflate(R.layout.mavlist, parent, false);
            final LinearLayout click = (LinearLayout) rowView.findViewById(R.id.click);
            TextView purchese_date =  rowView.findViewById(R.id.purchese_date);
            TextView purchese_amount =  rowView.findViewById(R.id.purchese_amount);
            TextView purchese_quantity =  rowView.findViewById(R.id.purchese_quantity);
            TextView maturity_date =  rowView.findViewById(R.id.maturity_date);

            // Declared final so the click listener below captures this row's own entry.
            final Data d = ndata.get(position);

            // Date and time are joined with " : ", so a date D and a time T show as "D : T".
            purchese_date.setText(d.getPurchaseDate()+" : "+d.getPurchaseTime());
            purchese_amount.setText(d.getPurchaseAmount());
            // Shows the remaining quantity computed in onResponse, not the number originally
            // purchased.
            purchese_quantity.setText(d.getPurchaseQuantity());
            maturity_date.setText(d.getMaturityDate());

            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Gson gson = new Gson();
                    // Gson writes each Data field under its declared name, such as Id or
                    // PurchaseQuantity, so renaming a field changes the JSON key the detail screen
                    // receives.
                    String json = gson.toJson(d);
                    Intent intent = new Intent(MavPurchaseList.this, MavHistoryDetailActivity.class);
                    // Whatever reads this JSON back must use the same extra key and field names.
                    intent.putExtra("MyStudentObjectAsString", json);
                    startActivity(intent);

                }
            });

            return  rowView;

        }

    }

    /**
     * Holds one MAVLIST entry, keeping each value as the string received except PurchaseQuantity,
     * which holds purchased minus used. onResponse fills it, getView reads it, and Gson serializes
     * it for the detail screen.
     */
    public class Data {

        String Id;
        String UserMobile;
        String MavId;
        String TransactionId;
        String PurchaseRate;
        String PurchaseAmount;
        /**
         * Holds the remaining quantity, not the purchased quantity the name suggests.
         */
        String PurchaseQuantity;
        String UsesQuantity;
        String LockPeriod ;
        String PurchaseDate;
        String PurchaseTime;
        String MaturityDate ;
        String MaturityAmount ;
        String DisributedAmount;
        String MavTransactionType ;
        String MavStatus;
        String IpAddress ;
        String City ;
        String Country ;
        String Address;
        String Longitude ;
        String Latitude ;
        String UtmSource;




        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }

        public String getUserMobile() {
            return UserMobile;
        }
        public void setUserMobile(String userMobile) {
            UserMobile = userMobile;
        }

        public String getMavId() {
            return MavId;
        }
        public void setMavId(String mavId) {
            MavId = mavId;
        }

        public String getTransactionId() {
            return TransactionId;
        }
        public void setTransactionId(String transactionId) {
            TransactionId = transactionId;
        }

        public String getPurchaseRate() {
            return PurchaseRate;
        }
        public void setPurchaseRate(String purchaseRate) {
            PurchaseRate = purchaseRate;
        }

        public String getPurchaseAmount() {
            return PurchaseAmount;
        }
        public void setPurchaseAmount(String purchaseAmount) {
            PurchaseAmount = purchaseAmount;
        }

        public String getPurchaseQuantity() {
            return PurchaseQuantity;
        }
        public void setPurchaseQuantity(String purchaseQuantity) {
            PurchaseQuantity = purchaseQuantity;
        }

        public String getUsesQuantity() {
            return UsesQuantity;
        }
        public void setUsesQuantity(String usesQuantity) {
            UsesQuantity = usesQuantity;
        }

        public String getLockPeriod() {
            return LockPeriod;
        }
        public void setLockPeriod(String lockPeriod) {
            LockPeriod = lockPeriod;
        }

        public  String getPurchaseDate() {
            return PurchaseDate;
        }
        public void setPurchaseDate(String purchaseDate) {
            PurchaseDate = purchaseDate;
        }

        public  String getPurchaseTime() {
            return PurchaseTime;
        }
        public void setPurchaseTime(String purchaseTime) {
            PurchaseTime = purchaseTime;
        }

        public String getMaturityDate() {
            return MaturityDate;
        }
        public void setMaturityDate(String maturityDate) {
            MaturityDate = maturityDate;
        }

        public String getMaturityAmount() {
            return MaturityAmount;
        }
        public void setMaturityAmount(String maturityAmount) {
            MaturityAmount = maturityAmount;
        }

        public String getDisributedAmount() {
            return DisributedAmount;
        }
        public void setDisributedAmount(String disributedAmount) {
            DisributedAmount = disributedAmount;
        }

        public String getMavTransactionType() {
            return MavTransactionType;
        }
        public void setMavTransactionType(String mavTransactionType) {
            MavTransactionType = mavTransactionType;
        }

        public String getMavStatus() {
            return MavStatus;
        }
        public void setMavStatus(String mavStatus) {
            MavStatus = mavStatus;
        }

        public String getIpAddress() {
            return IpAddress;
        }
        public void setIpAddress(String ipAddress) {
            IpAddress = ipAddress;
        }

        public String getCity() {
            return City;
        }
        public void setCity(String city) {
            City = city;
        }

        public String getCountry() {
            return Country;
        }
        public void setCountry(String country) {
            Country = country;
        }

        public String getAddress() {
            return Address;
        }
        public void setAddress(String address) {
            Address = address;
        }

        public String getLongitude() {
            return Longitude;
        }
        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }
        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getUtmSource() {
            return UtmSource;
        }
        public void setUtmSource(String utmSource) {
            UtmSource = utmSource;
        }

    }
}
