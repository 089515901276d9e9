/*
 * Shows each passenger on a booked bus ticket with their cancellation penalty, then sends a
 * cancellation for the passengers the user has marked. onCreate reads the passenger list,
 * transaction PNR, transport id and booking id from the launching intent, and reads the user id
 * and mobile number from the "MyPref" preferences. It then posts GetCancellationPenalty. That
 * response fills ticketToPanelty, copies each penalty onto its BusPassenger and adds one
 * BusCancellationView per passenger to mParent. Pressing the cancel button totals the marked
 * passengers into shared fields, which the GetCancellation request reads when it builds its
 * parameters. On success the task is cleared and MainActivity is opened.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.CustomViews.BusCancellationView;
import com.drabenia.lifeindia.app.Model.BusModel.BusPassenger;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelBusTicket extends AppCompatActivity {
    Context context;
    ArrayList<BusPassenger> allPassenger;
    LinearLayout mParent;
    /**
     * cancelTicket sets this field together with totalPanelty, ticketsToCancel and amount. The
     * cancellation request's getParams reads these fields, so they hold the totals from the most
     * recent button press.
     */
    int count;
    double totalPanelty;
    Button mCancelTicket;
    ProgressDialog dialog;
    String ticketsToCancel="";
    String transportId="";
    double amount;

    HashMap<String,BusPassenger> ticketToPassengerMap = new HashMap<>();
    /**
     * Maps each ticket number in the penalty response to its penalty. A passenger whose ticket
     * number is missing here gets a penalty of 0.
     */
    HashMap<String,Double> ticketToPanelty=new HashMap<>();
    String transactionPnr;

    String user_uniqeId,mobile_Number,id;
    /**
     * Holds 0 when the intent has no "ticket_id" extra, and that 0 is sent as bookingId.
     */
    int bookingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_bus_ticket);

        // The intent must carry an ArrayList of BusPassenger under "bus". Both
        // parseCancellationList and cancelTicket call size() on it, so it cannot be null.
        allPassenger= (ArrayList<BusPassenger>) getIntent().getSerializableExtra("bus");
        transactionPnr=getIntent().getStringExtra("transaction pnr");
        transportId=getIntent().getStringExtra("transport id");
        bookingId=getIntent().getIntExtra("ticket_id",0);
        getUserDetailsFromPreferences();
        // init must run before the two calls below, because they use the progress dialog and the
        // button that it creates and looks up.
        init();


        getCancellationPanelty();
        setUpCancellationListener();

        getSupportActionBar().setTitle("Ticket List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpCancellationListener() {
        mCancelTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTicket();
            }
        });
    }

    /**
     * A missing key reads as an empty string, and that value is later sent as userId or mobileNo.
     */
    private void getUserDetailsFromPreferences() {
        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        id = pref.getString("id", "");
        mobile_Number = pref.getString("mobile_number", "");
        user_uniqeId = pref.getString("user_uniqeId", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        context=this;
        mParent= (LinearLayout) findViewById(R.id.parent);
        mCancelTicket= (Button) findViewById(R.id.cancelTicket);
        dialog=new ProgressDialog(this);

    }


    private void getCancellationPanelty(){
        // Posts the transaction PNR as transactionId. Both listeners dismiss the progress dialog
        // that is shown at the end of this method.
        StringRequest cancelationPenalty=new StringRequest(Request.Method.POST, Constant.BUS_API + "GetCancellationPenalty", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject o=new JSONObject(response);
                    // A ResponseStatus of 0 means failure: FailureRemarks is shown and no
                    // passenger views are added.
                    if (o.getInt("ResponseStatus")==0){
                        String message=o.getString("FailureRemarks");
                        HelperFunction.showErrorDialog(CancelBusTicket.this,"Error",message);
                        return;
                    }

                    // The penalty list sits at
                    // CancellationPenaltyOutput.ToCancelPNRDetails.ToCancelPaxList. If any level
                    // is missing, a JSONException is thrown, which the catch below reports as a
                    // parsing error.
                    JSONArray allTiketsToCancel=o.getJSONObject("CancellationPenaltyOutput")
                            .getJSONObject("ToCancelPNRDetails")
                            .getJSONArray("ToCancelPaxList");

                    parseCancellationList(allTiketsToCancel);
                } catch (JSONException e) {
                    Log.e("error", Log.getStackTraceString(e));
                    HelperFunction.showErrorDialog(CancelBusTicket.this,"Parsing error","Unable to parse server error. Plese try after some time");
                    return;
                }

                // Runs only when parsing succeeded, because the failure and exception paths both
                // return first.
                Log.e("response",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the error is logged and shown, and no passenger views are added.
                dialog.dismiss();
                Log.e("error", Log.getStackTraceString(error));
                mCancelTicket.setEnabled(false);
                HelperFunction.showErrorDialog(CancelBusTicket.this,"Error","Unable to fetch cancellation details. Please try after some time");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> request=new HashMap<>();
                request.put("transactionId",transactionPnr);
                return request;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(cancelationPenalty);

        // The dialog is made non-cancelable, so the screen stays blocked until one of the
        // listeners dismisses it.
        dialog.setTitle("Please wait");
        dialog.setMessage("Fetching details");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds the penalty map first, then walks the passengers in intent order. Duplicate ticket
     * numbers keep the last penalty. Example: a penalty list {T1: 50.0} with passengers T1 and T2
     * gives T1 a penalty of 50.0 and T2 a penalty of 0.
     */
    private void parseCancellationList(JSONArray allTiketsToCancel) throws JSONException {
        for (int i=0,size=allTiketsToCancel.length();i<size;i++){
            JSONObject tickets=allTiketsToCancel.getJSONObject(i);
            String ticketNumber=tickets.getString("TicketNumber");
            tickets.getString("SeatNo");
            double panelty=tickets.getDouble("PenatlyAmount");
            ticketToPanelty.put(ticketNumber,panelty);
        }
        
        for (int i=0;i<allPassenger.size();i++){
            BusPassenger passenger=allPassenger.get(i);
            if (ticketToPanelty.containsKey(passenger.getTicketNumber())){
                passenger.setPaneltyAmount(ticketToPanelty.get(passenger.getTicketNumber()));
            }else{
                passenger.setPaneltyAmount(0);
            }
            // Every passenger gets a view, including those with no penalty entry, and the views
            // are appended in list order.
            BusCancellationView view=new BusCancellationView(this,passenger);
            mParent.addView(view);
        }

    }

    /**
     * Totals are reset and recomputed on every press, so pressing again does not add to the
     * previous totals. Example: T1 (fare "500", penalty 50) and T2 (fare "450", penalty 0), both
     * marked, give count 2, totalPanelty 50.0, amount 950.0 and ticketsToCancel "T1,T2,".
     */
    private void cancelTicket() {
        count=0;
        totalPanelty=0;
        ticketsToCancel="";
        amount=0;
        for (int i=0;i<allPassenger.size();i++){
            BusPassenger passenger=allPassenger.get(i);
            if (passenger.isHasToCancel()){
                // Every ticket number is followed by a comma, so the string ends with one. It is
                // empty when nothing is marked, and the request is still sent with a count of 0.
                ticketsToCancel+=passenger.getTicketNumber()+",";
                count++;
                totalPanelty+=passenger.getPaneltyAmount();
                // getFare must return a numeric string, or Double.parseDouble throws a
                // NumberFormatException.
                amount+=Double.parseDouble(passenger.getFare());
            }
        }
        Log.e("count",count+"");
        Log.e("ticket no ",ticketsToCancel);
        HashMap<String,String> requestData=new HashMap<>();
        requestData.put("TransactionId",transactionPnr);
        requestData.put("TotalTicketsToCancel",count+"");
        requestData.put("PenaltyAmount",totalPanelty+"");
        requestData.put("TicketNumbers",ticketsToCancel+"");
        requestData.put("TransportId",transportId+"");

        Log.e("reqestData",new Gson().toJson(requestData));


        // A ResponseStatus of 0 shows FailureRemarks. Any other status shows a confirmation, and
        // dismissing it starts MainActivity with CLEAR_TASK and NEW_TASK, which removes this
        // activity and the rest of the back stack.
        StringRequest cancellation=new StringRequest(Request.Method.POST, Constant.BUS_API + "GetCancellation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Log.e("response",response);
                try {
                    JSONObject o=new JSONObject(response);
                    if (o.getInt("ResponseStatus")==0){
                        String error=o.getString("FailureRemarks");
                        HelperFunction.showErrorDialog(CancelBusTicket.this,"",error);
                        return;
                    }

                    HelperFunction.showInformationDialog(CancelBusTicket.this, "Ticket cancelled successfully", "Your money will be refuned within 5-7 business days. ", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            Intent intent=new Intent(CancelBusTicket.this,MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    Log.e("error", Log.getStackTraceString(e));
                    HelperFunction.showErrorDialog(CancelBusTicket.this,"Parsing error","Unable to parse server response. Please retry aftrer sometime");
                    return;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("error", Log.getStackTraceString(error));
                HelperFunction.showErrorDialog(CancelBusTicket.this,"Error","Unable to cancel tickets. Please check your booking and try after some time");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The fields are read at the time Volley builds the body. Along with the totals,
                // the body sends bookingId, the mobile number, the summed fare as amount, and the
                // stored id as userId. A double is sent as its string form, for example "50.0".
                HashMap<String,String> map=new HashMap<>();
                map.put("transactionId",transactionPnr);
                map.put("totalTicketsToCancel",count+"");
                map.put("penaltyAmount",totalPanelty+"");
                map.put("ticketNumber",ticketsToCancel+"");
                map.put("transportId",transportId+"");
                map.put("bookingId",bookingId+"");
                map.put("mobileNo",mobile_Number+"");
                map.put("amount",amount+"");
                map.put("userId",id+"");
                return map;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(cancellation);
        // The same dialog instance is reused, and its title and message are overwritten for this
        // request.
        dialog.setMessage("Cancelling tickets");
        dialog.setTitle("Please wait");
        dialog.setCancelable(false);
        dialog.show();

    }



}
