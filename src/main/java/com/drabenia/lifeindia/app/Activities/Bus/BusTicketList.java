/*
 * Lists the signed-in user's bus tickets. A tap on a ticket opens BusTicketDetails, which cancels
 * the whole ticket and comes back to a fresh list; the passengers button opens
 * BusPassengerBottomSheet, whose per-passenger cancel opens CancelBusTicket for that passenger.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Interfaces.CancelTicketClick;
import com.drabenia.lifeindia.app.Model.BusModel.BusPassenger;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.appFragments.BusPassengerBottomSheet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CancelTicketClick so the passenger bottom sheet can report which passenger to cancel.
 * The passengers button sets selectedTicket before the sheet opens, and cancelTicket reads it.
 */
public class BusTicketList extends AppCompatActivity implements CancelTicketClick {

    /**
     * A ticket-list row: the booking record plus the operator id and the passengers.
     */
    static class BusTicket extends BusListData {
        /**
         * Gson fills these by exact field name from each TICKETLIST entry. A key missing from the
         * entry leaves the field null.
         */
        String TransportId;
        ArrayList<BusPassenger> Passengers;
    }

    Toolbar mtoolbar;
    ListView mticketlist;
    ProgressBar mprogressbar;
    /**
     * Falls back to an empty string when no mobile number is stored; the request is still sent.
     */
    String userMobile;
    /**
     * Rows are appended as they are parsed. getTicketList runs only from onCreate, so the list is
     * loaded once per activity.
     */
    ArrayList<BusTicket> allTickets = new ArrayList<>();
    /**
     * The ticket whose passengers the bottom sheet shows.
     */
    BusTicket selectedTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_ticket_list);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("BUS TICKETS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mticketlist = findViewById(R.id.ticketlist);
        mprogressbar = findViewById(R.id.progressbar);

        SharedPreferences prefs = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = prefs.getString("UserMobile", "");

        // The request is asynchronous. The progress bar stays visible until a reply or an error
        // hides it.
        getTicketList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Posts the trimmed mobile number and expects [{STATUS:[{Status}], TICKETLIST:[...]}]. A
     * status other than 200 shows its code, for example "Unable to fetch your tickets (500)".
     */
    private void getTicketList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BusTicketList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress bar is hidden before parsing, so it disappears whatever the
                        // outcome.
                        mprogressbar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            int status = object.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                            // On failure no adapter is attached, so the list stays empty behind
                            // the dialog.
                            if (status != 200) {
                                HelperFunction.showErrorDialog(BusTicketList.this, "Error", "Unable to fetch your tickets (" + status + ")");
                                return;
                            }
                            JSONArray tickets = object.getJSONArray("TICKETLIST");
                            for (int i = 0; i < tickets.length(); i++) {
                                // Each entry is turned back into a string and mapped onto
                                // BusTicket, including the BusListData fields it inherits.
                                allTickets.add(new Gson().fromJson(tickets.getJSONObject(i).toString(), BusTicket.class));
                            }
                            // The adapter is attached only after every entry parsed. If a
                            // JSONException occurs partway through, the rows already added are
                            // never shown.
                            mticketlist.setAdapter(new TicketListAdapter());
                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(BusTicketList.this, "Parsing Error", "Unable to parse server response. Please retry after sometime");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP error ends in the same generic dialog.
                        mprogressbar.setVisibility(View.GONE);
                        HelperFunction.showErrorDialog(BusTicketList.this, "Error", "Internal server error");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile.trim());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * BusTicketDetails opens a new list when it is left, so this one closes.
     */
    private void openTicket(BusTicket ticket) {
        Intent intent = new Intent(this, BusTicketDetails.class);
        // These extra names are what BusTicketDetails reads. BookingId is passed as the string the
        // getter returns.
        intent.putExtra("TransportPNRNumber", ticket.getPNRTransportPNR());
        intent.putExtra("UserTrackId", ticket.getUserTrackId());
        intent.putExtra("PNRDestination", ticket.getPNRDestination());
        intent.putExtra("PNROrigin", ticket.getPNROrigin());
        intent.putExtra("BoardingTime", ticket.getBoardingTime());
        intent.putExtra("BookedDate", ticket.getBookedDate());
        intent.putExtra("PNRBusName", ticket.getPNRBusName());
        intent.putExtra("PNRTravelDate", ticket.getPNRTravelDate());
        intent.putExtra("TicketStatus", ticket.getTicketStatus());
        intent.putExtra("BookingId", ticket.getBookingId());
        startActivity(intent);
        finish();
    }

    @Override
    public void cancelTicket(BusPassenger passenger) {
        ArrayList<BusPassenger> passengers = new ArrayList<>();
        passengers.add(passenger);
        Intent intent = new Intent(this, CancelBusTicket.class);
        intent.putExtra(Constant.BUS, passengers);
        // Taken from the ticket stored when its passengers button was tapped.
        intent.putExtra(Constant.TRANSACTION_PNR, selectedTicket.getPNRTransactionId());
        intent.putExtra(Constant.TRANSPORT_ID, selectedTicket.TransportId);
        // The booking id must be a decimal string such as "1234". Integer.parseInt throws
        // NumberFormatException for anything else.
        intent.putExtra(Constant.TICKET_ID, Integer.parseInt(selectedTicket.getBookingId()));
        startActivity(intent);
    }

    public class TicketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter reads allTickets directly, so its count is whatever has been parsed so
            // far.
            return allTickets.size();
        }

        @Override
        public Object getItem(int position) {
            return allTickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so each row's listeners refer to its own
            // ticket.
            View view = getLayoutInflater().inflate(R.layout.adapter_bus_ticket_list, parent, false);
            // final so the click listeners below can capture this ticket.
            final BusTicket ticket = allTickets.get(position);

            ((TextView) view.findViewById(R.id.ticketPnr)).setText(ticket.getPNRTransportPNR());
            ((TextView) view.findViewById(R.id.ticketRoute)).setText(ticket.getPNROrigin() + " - " + ticket.getPNRDestination());
            ((TextView) view.findViewById(R.id.ticketBus)).setText(ticket.getPNRBusName());
            ((TextView) view.findViewById(R.id.ticketDate)).setText(ticket.getPNRTravelDate() + " " + ticket.getBoardingTime());
            ((TextView) view.findViewById(R.id.ticketStatus)).setText(ticket.getTicketStatus());

            LinearLayout ticketLayout = view.findViewById(R.id.ticketlayout);
            // A tap anywhere on the ticket layout opens its details. The passengers button has its
            // own listener.
            ticketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTicket(ticket);
                }
            });
            Button passengers = view.findViewById(R.id.passengers);
            passengers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before the sheet is shown, because a cancel from the sheet
                    // reaches cancelTicket, which reads this field.
                    selectedTicket = ticket;
                    // The sheet gets this ticket's Passengers list, which is null when the server
                    // entry had none.
                    BusPassengerBottomSheet sheet = BusPassengerBottomSheet.newInstance(ticket.Passengers);
                    sheet.setUpPassengerTicketCancelListener(BusTicketList.this);
                    sheet.show(getSupportFragmentManager(), "passengers");
                }
            });
            return view;
        }
    }
}
