/*
 * Shows one booked bus ticket from intent extras and lets the user open the printable ticket in a
 * browser or cancel it with a reason. Cancelling takes two steps: the cancel button reveals a
 * confirm panel, and confirming with a non-blank reason calls CancelTicket. CancelTicket builds
 * the JSON body into the jsonArray field before queueing a POST whose getParams reads that field.
 * A status of 200 hides the ticket layouts and opens BusTicketList, while any other status closes
 * the screen. Back and up navigation both reopen the ticket list.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusTicketDetails extends AppCompatActivity {
    Toolbar mtoolbar;
    private AlertDialog dialog;
    TextView mPNRTransportPNR, mTicketStatus, mPNROrigin, mPNRDestination, mBookedDate;
    private ProgressDialog progressDialog;
    Button mviewTicket, mcancelTicket, mConfirmcancelTicket;
    EditText mreasondetails;
    /**
     * BookingId identifies the ticket for both the print link and the cancellation; userMobile
     * comes from the UserDataSP preferences and defaults to an empty string.
     */
    String BookingId,userMobile;
    JSONArray jsonArray;
    LinearLayout msecondLaout, mconfirmcalcellayout, mfirstlayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_ticket_details);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("BUS TICKET");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs before the views are bound; when offline it shows a blocking dialog whose Retry
        // checks the connection again.
        checkConnection();




        Intent intent = getIntent();
        SharedPreferences pref = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = pref.getString("UserMobile", "");
        String TransportPNR = intent.getStringExtra("TransportPNRNumber");
        String UserTrackId = intent.getStringExtra("UserTrackId");
        String PNRDestination = intent.getStringExtra("PNRDestination");
        String PNROrigin = intent.getStringExtra("PNROrigin");
        String BoardingTime = intent.getStringExtra("BoardingTime");
        String BookedDate = intent.getStringExtra("BookedDate");
        String PNRBusName = intent.getStringExtra("PNRBusName");
        String PNRTravelDate = intent.getStringExtra("PNRTravelDate");
        String TicketStatus = intent.getStringExtra("TicketStatus");
        BookingId = intent.getStringExtra("BookingId");


        mPNRTransportPNR = findViewById(R.id.PNRTransportPNR);
        mPNRTransportPNR.setText(TransportPNR);
        mTicketStatus = findViewById(R.id.TicketStatus);
        mTicketStatus.setText(TicketStatus);
        mPNROrigin = findViewById(R.id.PNROrigin);
        mPNROrigin.setText(PNROrigin);
        mPNRDestination = findViewById(R.id.PNRDestination);
        mPNRDestination.setText(PNRDestination);
        mBookedDate = findViewById(R.id.BookedDate);
        mBookedDate.setText(BookedDate);
        mviewTicket = findViewById(R.id.viewTicket);
        mcancelTicket = findViewById(R.id.cancelTicket);

        mconfirmcalcellayout = findViewById(R.id.confirmcalcellayout);
        mconfirmcalcellayout.setVisibility(View.GONE);
        mConfirmcancelTicket = findViewById(R.id.ConfirmcancelTicket);
        mreasondetails = findViewById(R.id.reasondetails);
        msecondLaout = findViewById(R.id.secondLaout);
        mfirstlayout = findViewById(R.id.firstlayout);

        // A ticket whose status is already Cancelled has its cancel button hidden, so the
        // cancellation flow cannot start.
        if (TicketStatus.equals("Cancelled")) {
            mcancelTicket.setVisibility(View.GONE);
        }
        mviewTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the ticket page for this BookingId over HTTPS in whatever app handles
                // ACTION_VIEW.
                String actionUrl =  "https://"+Constant.ip+"/print-ticket/bus/"+BookingId;
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                startActivity(launchBrowser);
            }
        });

        mcancelTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the cancel button for the confirm panel, which holds the reason field and
                // the confirm button.
                mconfirmcalcellayout.setVisibility(View.VISIBLE);
                mcancelTicket.setVisibility(View.GONE);
            }
        });

        mConfirmcancelTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason made only of whitespace counts as empty, so only a toast is shown and
                // no request is sent.
                if (mreasondetails.getText().toString().trim().isEmpty()) {
                    Toast.makeText(BusTicketDetails.this, "Enter reason to cancel your ticket", Toast.LENGTH_SHORT).show();
                } else {

                    CancelTicket();

                }
            }
        });


    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), BusTicketList.class));

        super.onBackPressed();
    }

    /**
     * Last connectivity result from Conectivitybrodcst.isConnected; it is written only by
     * checkConnection.
     */
    private boolean networkFlag = false;

    private void checkConnection() {
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);
    }


    /**
     * Keeps one dialog and reuses it. When offline the dialog cannot be cancelled, and Retry
     * repeats the check, which shows it again while still offline.
     */
    public void showSnack(boolean isConnected) {

        if (dialog == null) dialog = new AlertDialog.Builder(BusTicketDetails.this).create();
        if (isConnected) {
            dialog.dismiss();
        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            dialog.setCancelable(false);
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            dialog.show();
        }
    }


    /**
     * The body must be built before the request is queued, because getParams reads the jsonArray
     * field only when Volley sends the request.
     */
    private void CancelTicket() {


        JSONObject jsonObj_ = new JSONObject();
        try {
            jsonObj_.put("BookingId", BookingId);
            // Ampersands and slashes are replaced, so late & sick/ill becomes late  and  sick Or
            // ill.
            jsonObj_.put("Reason", mreasondetails.getText().toString().trim().replace("&", " and ").replace("/", " Or "));
            jsonObj_.put("UserMobile", userMobile);
            // Device details come from static fields on MainActivity; the empty-string prefix
            // turns each into text, and a null field becomes the text null.
            jsonObj_.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
            jsonObj_.put("City", "" + MainActivity.city);
            jsonObj_.put("Country", "" + MainActivity.Country);
            jsonObj_.put("Address", "" + MainActivity.address);
            jsonObj_.put("Longitude", "" + MainActivity.longitude);
            jsonObj_.put("Latitude", "" + MainActivity.latitude);
            jsonObj_.put("UtmSource", "APP");


            jsonArray = new JSONArray();
            jsonArray.put(jsonObj_);


        } catch (JSONException e1) {
            e1.printStackTrace();
        }



        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CancelBusTicket,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();

                        try {
                            JSONArray _jsonObject = new JSONArray(response);
                            // Only ResponseStatus of the first array element is read; 200 means
                            // success, and any other number is shown in the failure message.
                            int Status = _jsonObject.getJSONObject(0).getInt("ResponseStatus");

                            if (Status == 200) {
                                HelperFunction.showInformationDialog(BusTicketDetails.this, "Success..", "Your ticket has been canceled."  , new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {


                                        // Hides both ticket layouts and then opens the ticket
                                        // list; this activity itself is not finished here.
                                        msecondLaout.setVisibility(View.GONE);
                                        mfirstlayout.setVisibility(View.GONE);

                                        startActivity(new Intent(getApplicationContext(), BusTicketList.class));

                                    }
                                });

                            } else {
                                HelperFunction.showInformationDialog(BusTicketDetails.this, "Failed..", "Ticket Cancellation failed..("+Status+")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BusTicketDetails.this, "Ticket Cancellation failed..", Toast.LENGTH_SHORT).show();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("Error", error.toString());
                        Toast.makeText(BusTicketDetails.this, "Ticket Cancellation failed..", Toast.LENGTH_SHORT).show();


                    }
                }


        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("jsonValueData", "" + jsonArray);


                return params;
            }
        };
        // The dialog is created after queueing. Volley delivers the response on the main thread
        // only after this method returns, so progressDialog is set before onResponse uses it.
        RequestHandler.getInstance(BusTicketDetails.this).addToRequestQueue(stringRequest);
        progressDialog = new ProgressDialog(BusTicketDetails.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

}
