/*
 * Shows the signed-in user's order history as a list. onCreate reads the user's mobile number from
 * the "UserDataSP" preferences and getorder posts it to Constant.OrderHistory through the shared
 * Volley queue. The reply is parsed into OrderDataClass records appended to alldata, and only then
 * is a CustomListAdapter attached, which draws one row per record straight from alldata.
 * checkConnection and showSnack share one reused AlertDialog that blocks the screen while offline
 * and re-checks the connection when Retry is pressed.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderActivity extends AppCompatActivity {

    ListView lv;
    /**
     * Created on the first showSnack call and reused after that, so a later connected check can
     * dismiss the same dialog an earlier check showed.
     */
    private AlertDialog alertDialog;
    String userMobile;
    /**
     * Filled only by the response parser and read by position in the adapter; the row count comes
     * from its size.
     */
    ArrayList<OrderDataClass> alldata = new ArrayList<>();
    /**
     * Holds the result of the latest checkConnection.
     */
    private boolean networkFlag = false;
    Toolbar mtoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        lv = (ListView)findViewById(R.id.listview);
        mtoolbar = (Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("ORDERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences preferences = getSharedPreferences("UserDataSP",Context.MODE_PRIVATE);
        // If no number was ever saved this is the empty string, and that empty value is still sent
        // as the request parameter.
        userMobile = preferences.getString("UserMobile","");
        // Called once per onCreate, so a recreated activity starts with an empty alldata and
        // fetches the list again.
        getorder();
    }

    private void getorder() {


        // Volley delivers both listeners on the main thread, which is why onResponse can set the
        // adapter on lv directly.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.OrderHistory, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    // The reply must be a JSON array whose first element holds an "ORDERRESULTS"
                    // array with one object per order.
                    JSONArray array = new JSONArray((s));

                    // The bound is re-read on each pass; an empty "ORDERRESULTS" skips the loop
                    // and attaches an adapter with zero rows.
                    for (int i =0 ; i <array.getJSONObject(0).getJSONArray("ORDERRESULTS").length() ;i++)
                    {
                        OrderDataClass odc = new OrderDataClass();

                        // getString throws JSONException when a key is absent, which ends parsing
                        // at that order; earlier orders stay in alldata.
                        odc.setId(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("Id"));
                        odc.setAddress(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("Address"));
                        odc.setCircleCode(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("CircleCode"));
                        odc.setCity(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("City"));
                        odc.setCountry(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("Country"));
                        odc.setCoupon(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("Coupon"));
                        odc.setIpAddress(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("IpAddress"));
                        // The "Latitude" key is stored through setLatitudem, the only field whose
                        // setter name differs from its JSON key.
                        odc.setLatitudem(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("Latitude"));
                        odc.setLongitude(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("Longitude"));
                        odc.setOperatorCode(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OperatorCode"));
                        odc.setOperatorName(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OperatorName"));
                        odc.setOperatorRefId(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OperatorRefId"));
                        odc.setOperatorTransId(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OperatorTransId"));
                        odc.setOrderAmount(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrderAmount"));
                        odc.setOrderDate(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrderDate"));
                        odc.setOrderFor(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrderFor"));
                        odc.setOrderId(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrderId"));
                        odc.setOrderPurpose(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrderPurpose"));
                        odc.setOrderStatus(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrderStatus"));
                        odc.setOrederTime(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("OrederTime"));
                        odc.setPaymentGatewayAmount(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("PaymentGatewayAmount"));
                        odc.setServiceCode(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("ServiceCode"));
                        odc.setUserMobile(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("UserMobile"));
                        odc.setWalletAmount(array.getJSONObject(0).getJSONArray("ORDERRESULTS").getJSONObject(i).getString("WalletAmount"));

                        alldata.add(odc);
                    }
                    // Attached only after every order parsed, so any JSONException above skips
                    // this line and no list is shown.
                    lv.setAdapter(new CustomListAdapter());

                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no message and an empty
                    // screen.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network and server errors leave the list blank and show a short message.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(OrderActivity.this, "Unable to load orders", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley sends this map as the form-encoded POST body, so the server receives a
                // single UserMobile field.
                HashMap<String, String > map = new HashMap<>();
                map.put("UserMobile",userMobile);
                return map;
            }
        };
        // The request is queued and runs asynchronously; getorder returns before any order is
        // loaded.
        RequestHandler.getInstance(OrderActivity.this).addToRequestQueue(request);

    }
    /**
     * Closes this screen, returning to the MainActivity that opened it.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        // Returning true tells the support library that up navigation has been handled.
        return true;
    }


    private void checkConnection(){

        // The result is both shown and stored in networkFlag; pressing Retry on the dialog calls
        // this again, which shows the dialog again if the connection is still down.
        boolean isconnected =  Conectivitybrodcst.isConnected();
        showSnack(isconnected);
        networkFlag = isconnected;
    }
    public void showSnack(boolean isconnected){

        // One dialog is kept and reused, so dismiss in the connected branch closes the one shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The builder is made on every call but used only the first time; later calls reuse the
        // dialog it made.
        if (alertDialog == null) alertDialog = builder.create();
        if(isconnected){
            alertDialog.dismiss();
        }else{
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // With cancel turned off, back and outside touches do not close the dialog, so Retry
            // is the way out.
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Pressing a button also closes the dialog, so it reappears only if this
                    // recheck still finds no connection.
                    checkConnection();

                } });
            alertDialog.show();
        }


    }



    /**
     * An inner class, so it reads the activity's alldata list directly rather than keeping its own
     * copy.
     */
    public class CustomListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Must match alldata's size, because getView indexes alldata with positions from zero
            // to this count minus one.
            return alldata.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated from orderhistorylist on each call; passing false attaches it
            // to the parent only through the returned view.
            View orderlist = getLayoutInflater().inflate(R.layout.orderhistorylist,viewGroup,false);

            TextView orderid =(TextView) orderlist.findViewById(R.id.orderid);
            TextView orderpurpose =(TextView) orderlist.findViewById(R.id.orderpurpose);
            TextView orderdate =(TextView) orderlist.findViewById(R.id.orderdate);
            TextView orderamount =(TextView) orderlist.findViewById(R.id.orderamount);
            TextView orderstatus =(TextView) orderlist.findViewById(R.id.orderstatus);



            orderid.setText(alldata.get(i).getOrderId());
            orderpurpose.setText(alldata.get(i).getOrderPurpose());
            // Date and time are joined with a single space into one text field.
            orderdate.setText(alldata.get(i).getOrderDate()+" "+alldata.get(i).getOrederTime());
            // The amount text is parsed to a float and turned back into text, so "99" shows as
            // "99.0" and "12.50" as "12.5"; text that is not a number throws NumberFormatException
            // here.
            orderamount.setText(""+ Float.parseFloat(alldata.get(i).getOrderAmount()));
            orderstatus.setText(alldata.get(i).getOrderStatus());

            return  orderlist;
        }
    }
}
