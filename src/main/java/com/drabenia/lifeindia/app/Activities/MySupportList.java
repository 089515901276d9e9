/*
 * Lists the support tickets for the mobile number kept in the UserDataSP preferences, and opens
 * one when it is tapped. onCreate reads that number, checks connectivity and shows a
 * non-cancelable dialog when offline, then calls getsupport. getsupport posts the number and
 * rebuilds supportdata from the SUPPORTDETAILS array before attaching a CustomListAdapter. The
 * dialog's Retry button checks the network again and fetches once it is back. Tapping a row starts
 * TicketDetails with that row's ticket number.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import org.json.JSONObject;

public class MySupportList extends AppCompatActivity {
    ListView list;
    /**
     * Created the first time showSnack runs and reused by every later show or dismiss.
     */
    private AlertDialog alertDialog;
    Toolbar mtoolbar;

    /**
     * Read once in onCreate and sent as the only POST parameter. It is an empty string when the
     * preference has never been stored.
     */
    String userMobile;

    String url = Constant.SupportDetails;
    ArrayList<SupportDataClass> supportdata=new ArrayList<>();

    /**
     * Holds the latest checkConnection result. The Retry handler reads it right after checking
     * again to decide whether to fetch.
     */
    private boolean networkFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_support_list);

        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);

        getSupportActionBar().setTitle("MY SUPPORT TICKET");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list=findViewById(R.id.supportlist);

        // Runs before getsupport but does not block it. The fetch in onCreate is still sent while
        // offline, with the dialog shown on top.
        checkConnection();

        SharedPreferences sp=getSharedPreferences("UserDataSP",Context.MODE_PRIVATE);
        // This must be assigned before getsupport queues the request, because getParams reads the
        // field when the request body is built.
        userMobile=sp.getString("UserMobile","");

        getsupport();
    }

    private void getsupport() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            JSONObject mainobj = array.getJSONObject(0);

                            if (mainobj.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {

                                // Clearing happens only on a 200 status, so a Retry fetch replaces
                                // the earlier rows instead of adding to them. A failed or non-200
                                // response leaves the old rows in place.
                                supportdata.clear();
                                for (int i = 0; i < mainobj.getJSONArray("SUPPORTDETAILS").length(); i++) {
                                    SupportDataClass sdc=new SupportDataClass();

                                    // The ticket number is stored with its display prefix. For
                                    // example, TicketNumber 42 is stored as "Ticket ID:#42".
                                    sdc.setTicketNumber("Ticket ID:#"+mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("TicketNumber"));
                                    sdc.setRelatedIssues(mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("RelatedIssues"));
                                    sdc.setTicketCreateBy(mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("TicketCreateBy"));
                                    // Date and time are joined with a space, e.g. "01-01" +
                                    // "10:00" gives "01-01 10:00". The time is also kept on its own
                                    // below.
                                    sdc.setTicketCreateDate(mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("TicketCreateDate")+" "+mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("TicketCreateTime"));
                                    sdc.setTicketCreateTime(mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("TicketCreateTime"));
                                    sdc.setTicketStatus(mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("TicketStatus"));
                                    sdc.setTicketMessage(mainobj.getJSONArray("SUPPORTDETAILS").getJSONObject(i).getString("Message"));


                                    supportdata.add(sdc);
                                }
                                CustomListAdapter ofa=new CustomListAdapter();
                                list.setAdapter(ofa);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed to the log. The user sees no message
                            // and the list keeps whatever it showed before.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network errors are only logged, under the same tag the other screens
                        // use, and nothing is shown to the user.
                        Log.d("login-error", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("RegisterMobileNumber", userMobile);
                return map;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Only pops this screen. Unlike the notification and offers screens, it does not also
        // bring MainActivity to the front.
        onBackPressed();
        return true;
    }

    /**
     * Reads connectivity once through Conectivitybrodcst and shows or dismisses the dialog to
     * match. It does not fetch anything itself.
     */
    private void checkConnection() {
        networkFlag = Conectivitybrodcst.isConnected();

        showSnack(networkFlag);

    }

    /**
     * Keeps one dialog and reuses it, so the dismiss branch closes the one shown earlier.
     */
    public void showSnack(boolean isConnected) {

        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {

            alertDialog.dismiss();
        } else {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Pressing Retry closes the dialog, and checkConnection reopens it at once if the
            // device is still offline. Back presses and outside taps cannot close it, so Retry is
            // the only way to leave it.
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            checkConnection();
                            // networkFlag was just set by checkConnection, so the list is fetched
                            // again only when the device reports a connection right now.
                            if (networkFlag) {
                                getsupport();
                            }
                        }
                    });
            alertDialog.show();
        }
    }

    public class CustomListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return supportdata.size();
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
            // A new row is inflated on every call, and the passed-in view is replaced rather than
            // reused.
            view = getLayoutInflater().inflate(R.layout.supportlist, viewGroup, false);

            TextView ticketnumber = view.findViewById(R.id.TicketNumber);
            TextView relatedIssues = view.findViewById(R.id.RelatedIssues);
            TextView date = view.findViewById(R.id.TicketCreateDate);
            TextView message = view.findViewById(R.id.ticketmessage);
            TextView status = view.findViewById(R.id.TicketStatus);
            LinearLayout linearLayout=view.findViewById(R.id.ticketlayout);


            // The click listener below captures this object, so each row's listener keeps that
            // row's own ticket data.
            SupportDataClass d=supportdata.get(i);

            ticketnumber.setText(d.getTicketNumber());
            relatedIssues.setText(d.getRelatedIssues());
            date.setText(d.getTicketCreateDate());
            message.setText(d.getTicketMessage());
            status.setText(d.getTicketStatus());

            // The click is set on the ticket layout inside the row, not on the ListView, so only
            // taps within that layout open TicketDetails.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(MySupportList.this,TicketDetails.class);
                    // The extra carries the prefixed text shown in the row, not the bare number
                    // the server returned.
                    i.putExtra("TicketNo",d.getTicketNumber());
                    startActivity(i);
                }
            });
            return view;
        }
    }
}
