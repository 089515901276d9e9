/*
 * Shows one flight ticket chosen on the ticket list and lets the user ask the server to cancel it.
 * onCreate reads the status that FlightTicketList stored in its static fields and shows the cancel
 * button only for confirmed tickets. Tapping the button asks for confirmation and then calls
 * CancelRequest. CancelRequest packs the booking id, the stored mobile number and the location
 * values held in MainActivity's static fields into a one-element JSON array and posts it through
 * the shared Volley queue. The returned status code picks a dialog, and dismissing it reopens the
 * ticket list.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightTicketDetails extends AppCompatActivity {

    Toolbar mtoolbar;
    Button mcancelTicket;
    String userMobile;
    /**
     * Created once in onCreate and reused for every cancellation attempt; the response and error
     * callbacks both dismiss it before showing their dialog.
     */
    ProgressDialog pd;

    /**
     * Starts as an empty string but onCreate overwrites it with FlightTicketList.TicketStatus,
     * which must already be set, because equals is called on it directly.
     */
    String TicketStatus = "";

    /**
     * Built by CancelRequest and read later by getParams when Volley assembles the POST body, so
     * the two share this field rather than a local variable.
     */
    JSONArray jsonNewArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_ticket_details);

        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("TICKET DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mcancelTicket = findViewById(R.id.cancelTicket);

        // The list screen sets this static just before starting this activity, so it holds
        // whichever row was tapped most recently in this process.
        TicketStatus = FlightTicketList.TicketStatus;

        // Only the exact, case-sensitive text Confirmed shows the button; any other value,
        // including confirmed in lower case, hides it.
        if(TicketStatus.equals("Confirmed")) {
            mcancelTicket.setVisibility(View.VISIBLE);
        }else {
            mcancelTicket.setVisibility(View.GONE);
        }

        // Same preferences file and key that FlightTicketList reads; an absent key yields an empty
        // string rather than null.
        SharedPreferences prefs = getSharedPreferences("UserDataSP",MODE_PRIVATE);

        userMobile = prefs.getString("UserMobile","");

        pd = new ProgressDialog(this);

        mcancelTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The negative button passes a null listener, so choosing it only closes the
                // dialog and sends nothing.
                new AlertDialog.Builder(FlightTicketDetails.this)
                        .setTitle("Confirm Ticket Cancellation")
                        .setMessage("Do you really want to cancel the ticket?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                CancelRequest();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();

            }
        });
    }

    /**
     * Queues the cancellation and returns at once; the outcome arrives later on the Volley
     * callbacks, and every outcome ends in a dialog shown through HelperFunction.
     */
    private void CancelRequest() {

        pd.setMessage("Requesting..");
        pd.show();

        JSONObject jsonObject = new JSONObject();
        try {
            // BookingId comes from the row tapped on the list screen and is sent under the
            // TrackingId key.
            jsonObject.put("TrackingId", FlightTicketList.BookingId);
            jsonObject.put("UserMobile", userMobile);
            // Ip is trimmed, so it must be non-null; the other location values are concatenated
            // with an empty string, which turns a null into the text null instead of throwing.
            jsonObject.put("IpAddress", "" + MainActivity.Ip.trim());
            jsonObject.put("City", "" + MainActivity.city);
            jsonObject.put("Country", "" + MainActivity.Country);
            jsonObject.put("Address", "" + MainActivity.address);
            jsonObject.put("Longitude", "" + MainActivity.longitude);
            jsonObject.put("Latitude", "" + MainActivity.latitude);
            jsonObject.put("UtmSource", "APP");

            // A new array is made on each call, so confirming twice sends one object each time
            // rather than appending a second entry to an earlier array.
            jsonNewArray = new JSONArray();

            jsonNewArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constant.FlightCancellation,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //here we will handle the response
                        pd.dismiss();

                        try {
                            // The reply must be a JSON array whose first object holds an integer
                            // ResponseStatus; a non-array body, an empty array or a missing key
                            // all go to the JSONException branch.
                            JSONArray array = new JSONArray(response);
                            int code = array.getJSONObject(0).getInt("ResponseStatus");

                            // 200 and 201 both count as success and 300 means a cancellation was
                            // already filed. Any other value, for example 500, shows Failed with
                            // (500) appended to the message. All three dialogs start
                            // FlightTicketList and finish this screen when dismissed.
                            if (code == 200 || code == 201){
                                HelperFunction.showInformationDialog(FlightTicketDetails.this, "Success !",
                                        "Applied for Ticket Cancellation", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {

                                                // Starting the list activity runs its onCreate,
                                                // which fetches the tickets from the server again;
                                                // finish removes this screen from the back stack.
                                                Intent intent = new Intent(getApplicationContext(), FlightTicketList.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }else if (code == 300) {
                                HelperFunction.showInformationDialog(FlightTicketDetails.this, "Warning !",
                                        "Already applied for Ticket Cancellation", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {

                                                Intent intent = new Intent(getApplicationContext(), FlightTicketList.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }else{
                                HelperFunction.showInformationDialog(FlightTicketDetails.this, "Failed !",
                                        "Ticket Cancellation failed. Please try after some time (" + code + ")"
                                        , new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {

                                                Intent intent = new Intent(getApplicationContext(), FlightTicketList.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable reply keeps the user on this screen with an empty
                            // dismiss listener, so the cancel button stays available for another
                            // try.
                            HelperFunction.showInformationDialog(FlightTicketDetails.this, "Failed !",
                                    "Ticket Cancellation failed. Please try after some time", new HelperFunction.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                        }
                                    });
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors take the same path as a parse failure: the
                        // dialog closes and nothing else happens.
                        pd.dismiss();
                        HelperFunction.showInformationDialog(FlightTicketDetails.this, "Failed !",
                                "Ticket Cancellation failed. Please try after some time", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                    }
                }) {
            // Volley calls this while encoding the form body, after CancelRequest has stored
            // jsonNewArray. Concatenation gives the array's compact JSON text, or the text null if
            // the array was never assigned.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters for the post request
                HashMap<String, String> parmas = new HashMap<String, String>();
                //adding parmas

                parmas.put("jsonValueData", "" + jsonNewArray);

                // The same fixed JSON text is sent under jsonResponse with every request and does
                // not depend on the ticket or the user.
                parmas.put("jsonResponse", "{\"ResponseStatus\": 1,\n" +
                        "\"CancellationOutput\": {\n" +
                        "\"CancellationDetails\": {\n" +
                        "\"FullCancellationRemarks\": \"YOUR CANCELLATION REQUEST IS QUEUED ON OUR SERVER. THE\n" +
                        "REQUEST WILL BE PROCESSED WITH IN 4 HOURS OF TIME.\"\n" +
                        "}\n" +
                        "}\n" +
                        "}");

                return parmas;
            }
        };

        //adding the string request to request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The toolbar's up arrow behaves like the back button; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
