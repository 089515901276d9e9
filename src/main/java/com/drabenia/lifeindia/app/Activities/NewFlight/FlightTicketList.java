/*
 * Loads the user's flight tickets from the server, lists them, and hands a tapped ticket to
 * FlightTicketDetails. onCreate shows the progress bar, reads the mobile number from shared
 * preferences and calls getTicket_list, which posts the number through the shared Volley queue.
 * The response handler turns each entry of the first object's TICKETLIST array into a
 * TicketListDataClass stored in TotalTicketJsonArraylist, and only then attaches the adapter,
 * which builds one row per entry. Tapping a row writes the booking id and status into the public
 * static fields and starts the details activity, which reads them in its onCreate.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FlightTicketList extends AppCompatActivity {

    ProgressBar mTicketprogressbar;
    Toolbar mtoolbar;
    ListView mticketlistlistview;

    String userMobile;

    /**
     * Public static hand-off to FlightTicketDetails, written by the row click listener right
     * before startActivity and read there in onCreate and CancelRequest. It outlives this activity
     * and keeps the last tapped ticket until another row is tapped.
     */
    public static String BookingId;
    public static String TicketStatus;

    /**
     * Each activity instance starts with its own empty list, which the response handler fills and
     * the adapter reads by position.
     */
    ArrayList<TicketListDataClass> TotalTicketJsonArraylist = new ArrayList<>();
    /**
     * Read from Constant when the activity object is constructed, before onCreate runs.
     */
    String urlticketlist = Constant.FlightTicketList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_ticket_list);

        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("TICKET DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mticketlistlistview = (ListView) findViewById(R.id.ticketlistlistview);

        mTicketprogressbar = (ProgressBar) findViewById(R.id.Ticketprogressbar);
        // Stays visible until one of the Volley callbacks hides it, so it covers the whole time
        // the request is in flight.
        mTicketprogressbar.setVisibility(View.VISIBLE);

        SharedPreferences prefs = getSharedPreferences("UserDataSP",MODE_PRIVATE);

        // Defaults to an empty string when no number is stored, so the trim in getParams always
        // has a non-null value to work on.
        userMobile = prefs.getString("UserMobile","");

        // Called once per onCreate, so a recreated activity, for example after rotation, sends the
        // request again.
        getTicket_list();


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts the mobile number as a form field and fills the list from the reply; Volley runs both
     * callbacks on the main thread, so they can update views directly.
     */
    private void getTicket_list() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                urlticketlist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //here we will handle the response
                        mTicketprogressbar.setVisibility(View.GONE);

                        try {
                            // The reply must be a JSON array whose first object contains
                            // TICKETLIST; any other shape throws JSONException and shows the
                            // toast.
                            JSONArray array = new JSONArray(response);

                            // An empty TICKETLIST makes the loop run zero times, and the adapter
                            // is still attached, so the screen shows an empty list. The loop looks
                            // up array 0 and TICKETLIST again for every field of every entry.
                            for (int i = 0; i < array.getJSONObject(0).getJSONArray("TICKETLIST").length(); i++) {

                                TicketListDataClass ticketListDataClass = new TicketListDataClass();

                                // Each key is read exactly as written, including Destintion and
                                // Id. getString throws if a key is missing, which keeps the
                                // earlier entries in the list but skips setAdapter, so no rows are
                                // shown.
                                ticketListDataClass.setBookingId(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("BookingId"));
                                ticketListDataClass.setOrderid(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("Id"));
                                ticketListDataClass.setHermespnr(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("HermesPNR"));
                                ticketListDataClass.setAirlinepnr(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("AirlinePNR"));
                                ticketListDataClass.setAirlinename(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("AirlineName"));
                                ticketListDataClass.setAirlinecode(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("AirlineCode"));
                                ticketListDataClass.setOrigin(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("Origin"));
                                ticketListDataClass.setDestnation(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("Destintion"));
                                ticketListDataClass.setTraveldate(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("TravelDate"));
                                ticketListDataClass.setTraveltime(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("TravelTime"));
                                ticketListDataClass.setBookdate(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("BookingDate"));
                                ticketListDataClass.setTicketstatus(array.getJSONObject(0).getJSONArray("TICKETLIST").getJSONObject(i).getString("TicketStatus"));

                                TotalTicketJsonArraylist.add(ticketListDataClass);
                            }

                            // The adapter is created only after the loop finishes and reads the
                            // outer list itself, so the list view never sees a partly filled list.
                            CustomFlightTIcketListAdapter adapter = new CustomFlightTIcketListAdapter();
                            mticketlistlistview.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(FlightTicketList.this, "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Logs the error under the login-error tag, hides the progress bar and shows
                    // the same toast as a parse failure; this method schedules no retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //logging the error
                        Log.d("login-error", error.toString());
                        mTicketprogressbar.setVisibility(View.GONE);
                        Toast.makeText(FlightTicketList.this, "Unable to load tickets. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            // Volley asks for these while building the POST body; UserMobile is the only field
            // sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters for the post request
                Map<String, String> parmas = new HashMap<String, String>();

                //adding parmas
                parmas.put("UserMobile", userMobile.trim());

                return parmas;
            }
        };

        //adding the string request to request queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Holds one ticket's fields as strings, exactly as read from the reply. As a non-static inner
     * class, each instance keeps a reference to the activity that created it.
     */
    public class TicketListDataClass {

        /**
         * Read only by the row click listener, which passes it to FlightTicketDetails through the
         * static BookingId.
         */
        String BookingId;
        /**
         * Filled from the reply's Id key.
         */
        String orderid;
        String hermespnr;
        String airlinepnr;
        String airlinename;
        String airlinecode;
        String origin;
        String destnation;
        String traveldate;
        String traveltime;
        String bookdate;
        /**
         * Shown in the row and also copied to the static TicketStatus on tap, where the details
         * screen compares it with Confirmed.
         */
        String ticketstatus;

        public String getBookingId() {
            return BookingId;
        }

        public void setBookingId(String bookingId) {
            BookingId = bookingId;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getHermespnr() {
            return hermespnr;
        }

        public void setHermespnr(String hermespnr) {
            this.hermespnr = hermespnr;
        }

        public String getAirlinepnr() {
            return airlinepnr;
        }

        public void setAirlinepnr(String airlinepnr) {
            this.airlinepnr = airlinepnr;
        }

        public String getAirlinename() {
            return airlinename;
        }

        public void setAirlinename(String airlinename) {
            this.airlinename = airlinename;
        }

        public String getAirlinecode() {
            return airlinecode;
        }

        public void setAirlinecode(String airlinecode) {
            this.airlinecode = airlinecode;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getDestnation() {
            return destnation;
        }

        public void setDestnation(String destnation) {
            this.destnation = destnation;
        }

        public String getTraveldate() {
            return traveldate;
        }

        public void setTraveldate(String traveldate) {
            this.traveldate = traveldate;
        }

        public String getTraveltime() {
            return traveltime;
        }

        public void setTraveltime(String traveltime) {
            this.traveltime = traveltime;
        }

        public String getBookdate() {
            return bookdate;
        }

        public void setBookdate(String bookdate) {
            this.bookdate = bookdate;
        }

        public String getTicketstatus() {
            return ticketstatus;
        }

        public void setTicketstatus(String ticketstatus) {
            this.ticketstatus = ticketstatus;
        }
    }

    /**
     * Reads TotalTicketJsonArraylist directly, so the row count is the list's size at the moment
     * the list view asks.
     */
    public class CustomFlightTIcketListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return TotalTicketJsonArraylist.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call without reusing convertView. Passing parent with
            // attachToRoot false gives the row its layout parameters and leaves adding it to the
            // list view.
            final View view = getLayoutInflater().inflate(R.layout.newflightticketlist, parent, false);


            LinearLayout ticketlistlayout;
            TextView mTicketrlist_airlinepnr;
            TextView mTicketrlist_airlinename;
            TextView mTicketrlist_airlinecode;
            TextView mTicketrlist_origin;
            TextView mTicketrlist_destination;
            TextView mTicketrlist_date;
            TextView mTicketrlist_traveltime;
            TextView mTicketrlist_bookingdate;
            TextView mTicketrlist_ticketstatus;


                ticketlistlayout = (LinearLayout) view.findViewById(R.id.ticketlistlayout);
                mTicketrlist_airlinepnr = (TextView) view.findViewById(R.id.ticketrlist_airlinepnr);
                mTicketrlist_airlinename = (TextView) view.findViewById(R.id.ticketrlist_airlinename);
                mTicketrlist_airlinecode = (TextView) view.findViewById(R.id.ticketrlist_airlinecode);
                mTicketrlist_origin = (TextView) view.findViewById(R.id.ticketrlist_origin);
                mTicketrlist_destination = (TextView) view.findViewById(R.id.ticketrlist_destination);
                mTicketrlist_date = (TextView) view.findViewById(R.id.ticketrlist_date);
                mTicketrlist_traveltime = (TextView) view.findViewById(R.id.ticketrlist_traveltime);
                mTicketrlist_bookingdate = (TextView) view.findViewById(R.id.ticketrlist_bookingdate);
                mTicketrlist_ticketstatus = (TextView) view.findViewById(R.id.ticketrlist_ticketstatus);

                // Declared final so the click listener below can capture this row's ticket.
                final TicketListDataClass x = TotalTicketJsonArraylist.get(position);


                mTicketrlist_airlinepnr.setText(x.getAirlinepnr());
                mTicketrlist_airlinename.setText(x.getAirlinename());
                mTicketrlist_airlinecode.setText(x.getAirlinecode());
                mTicketrlist_origin.setText(x.getOrigin());
                mTicketrlist_destination.setText(x.getDestnation());
                mTicketrlist_date.setText(x.getTraveldate());
                mTicketrlist_traveltime.setText(x.getTraveltime());
                mTicketrlist_bookingdate.setText(x.getBookdate());
                mTicketrlist_ticketstatus.setText(x.getTicketstatus());


            // The listener sits on the row's inner layout rather than on the ListView, so a tap on
            // that layout does the hand-off directly.
            ticketlistlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both statics must be written before startActivity, because
                    // FlightTicketDetails reads them in its onCreate.
                    BookingId = x.getBookingId();
                    TicketStatus = x.getTicketstatus();
                    Intent intent = new Intent(getApplicationContext(), FlightTicketDetails.class);
                    startActivity(intent);
                }
            });
                return view;
        }
    }
}
