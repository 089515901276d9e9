/*
 * Shows the flights found for the one-way search stored in the "FlightBookingNewFlight"
 * preferences. onCreate fills the header from those preferences and sends two Volley POST requests
 * through RequestHandler: one for airline names and icons, which fills flightnamearray, and one
 * for availability, which fills totalsearchflightdata_arraylist with one segment list per
 * itinerary and then sets CustomListAdapter. Each row looks up its airline in flightnamearray, so
 * rows drawn before the name list arrives show only code and number until invalidateViews redraws
 * them. Tapping a row opens ResultDetailsNewFlight with that row's segments and airline icon URL.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lists below are filled only by the two response callbacks and read by the adapter, all on
 * the main thread.
 */
public class SearchResultNewFlight extends AppCompatActivity implements Serializable{
    String url = Constant.FlightAvailibility;
    String nameurl = Constant.AirlineNames;
    SharedPreferences Flightpreferences;
    ListView mflight_list;
    ProgressBar progressbar;
    ArrayList<PassengerDetailsClass> passengerDetailsarraylist = new ArrayList<>();
    /**
     * Airline entries from the name request, in response order. Each drawn row searches this list
     * linearly by code, and the first match wins.
     */
    ArrayList<flightname> flightnamearray = new ArrayList<>();
    /**
     * One inner list per OngoingFlights entry, holding its segments in response order. The adapter
     * treats the first segment as the departure and the last as the arrival, so every inner list
     * needs at least one segment.
     */
    ArrayList<ArrayList<SearchResultFlightDataClass>> totalsearchflightdata_arraylist = new ArrayList<>();
    TextView fromcity,tocity,traveldate;
    /**
     * Set inside getView for each row. If a row's airline code has no match, it shows the
     * airline code and flight number only.
     */
    String totalname;
    /**
     * Also set inside getView for each row. Each row's click handler keeps its own copy taken
     * when the row was built.
     */
    String sflightimage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_resultflight);
        mflight_list = findViewById(R.id.flight_list);
        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
        fromcity = findViewById(R.id.fromcity);
        tocity = findViewById(R.id.tocity);
        traveldate = findViewById(R.id.journeydate);
        // The same preferences file is written by Select_DatesNewFlight, which stores TravelDate
        // as MM/dd/yyyy. The codes and date are shown here exactly as stored.
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        fromcity.setText(Flightpreferences.getString("FromCityCode",""));
        tocity.setText(Flightpreferences.getString("ToCityCode",""));
        traveldate.setText(Flightpreferences.getString("TravelDate",""));
        // Both requests go out together and their order of arrival is not fixed. If the airline
        // list arrives after the flight list, rows already drawn are redrawn once it is loaded.
        getFlightName();
        getFlightList();

    }
    /**
     * Builds the availability body from the stored search and posts it as a form field. On status
     * 1 it parses every itinerary into totalsearchflightdata_arraylist before the adapter is
     * attached.
     */
    private void getFlightList() {
        final JSONObject jsonParams = new JSONObject();
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        JSONObject object = new JSONObject();
        try {
            // Fixed values: one-way ("O"), economy, no airline filter. Only the passenger counts
            // and the single journey leg come from preferences.
            object.put("BookingType", "O");
            object.put("ClassType", "ECONOMY");
            object.put("AirlineCode", "");
            // Adult, Child and Infrant must hold integer strings. The empty default would make
            // parseInt throw NumberFormatException, which is not a JSONException and so is not
            // caught here.
            object.put("AdultCount", Integer.parseInt(Flightpreferences.getString("Adult","")));
            object.put("ChildCount", Integer.parseInt(Flightpreferences.getString("Child","")));
            object.put("InfantCount",Integer.parseInt(Flightpreferences.getString("Infrant","")));
            object.put("ResidentofIndia", 1);
            object.put("Optional1", "0");
            object.put("Optional2", "0");
            object.put("Optional3", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        // JourneyDetails holds exactly one leg, which fits the one-way BookingType.
        JSONArray array = new JSONArray();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("Origin",Flightpreferences.getString("FromCityCode",""));
            object1.put("Destination",Flightpreferences.getString("ToCityCode",""));
            object1.put("TravelDate",Flightpreferences.getString("TravelDate",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object1);
        try {
            object.put("JourneyDetails",array);
            Log.d("flierr123", ""+array );
            // Resulting body: {"AvailabilityInput": {counts and flags, "JourneyDetails": [{Origin,
            // Destination, TravelDate}]}}.
            jsonParams.put("AvailabilityInput",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they can change views and show
        // dialogs directly.
        StringRequest filterRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("RESSEARCH1212", response);
                try {
                    // The response is a JSON array. Its first element carries ResponseStatus,
                    // UserTrackId and AvailabilityOutput.
                    JSONArray res_array = new JSONArray(response);
                    // Only status 1 fills the list. Any other status shows the dialog below.
                    if (Integer.parseInt(res_array.getJSONObject(0).getString("ResponseStatus")) == 1) {
                        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                        SharedPreferences.Editor editor = Flightpreferences.edit();
                        // UserTrackId is kept in the shared preferences file for other screens to
                        // read. commit writes it synchronously before the list is built.
                        editor.putString("UserTrackId",res_array.getJSONObject(0).getString("UserTrackId"));
                        editor.commit();
                        // Each OngoingFlights entry becomes one row. Each of its AvailSegments
                        // becomes one leg in that row's list. Every access walks the whole path
                        // again from res_array.
                        for (int i = 0; i < res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").length(); i++) {
                            ArrayList<SearchResultFlightDataClass> arraylist = new ArrayList<>();
                            for (int j = 0; j < res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").length(); j++) {
                                SearchResultFlightDataClass searchFlgightData = new SearchResultFlightDataClass();
                                searchFlgightData.setFlightId(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("FlightId"));
                                searchFlgightData.setAirlineCode(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("AirlineCode"));
                                searchFlgightData.setSupplierId(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("SupplierId"));
                                searchFlgightData.setFlightNumber(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("FlightNumber"));
                                searchFlgightData.setAirCraftType(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("AirCraftType"));
                                searchFlgightData.setOrigin(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("Origin"));
                                searchFlgightData.setOriginAirportTerminal(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("OriginAirportTerminal"));
                                searchFlgightData.setDestination(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("Destination"));
                                searchFlgightData.setDestinationAirportTerminal(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("DestinationAirportTerminal"));
                                searchFlgightData.setDepartureDateTime(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("DepartureDateTime"));
                                searchFlgightData.setArrivalDateTime(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("ArrivalDateTime"));
                                searchFlgightData.setDuration(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("Duration"));
                                searchFlgightData.setNumberofStops(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("NumberofStops"));
                                searchFlgightData.setVia(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("Via"));
                                searchFlgightData.setCurrencyCode(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("CurrencyCode"));
                                searchFlgightData.setCurrency_Conversion_Rate(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getString("Currency_Conversion_Rate"));
                                // ClassCode is read from each segment's first fare entry.
                                searchFlgightData.setClassCode(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getJSONArray("AvailPaxFareDetails").getJSONObject(0).get("ClassCode")+"");
                                JSONArray array = new JSONArray();
                                // The whole fare array is kept as its JSON text through string
                                // concatenation. getView parses it again to find the price.
                                searchFlgightData.setAvailPaxFareDetails(res_array.getJSONObject(0).getJSONObject("AvailabilityOutput").getJSONObject("AvailableFlights").getJSONArray("OngoingFlights").getJSONObject(i).getJSONArray("AvailSegments").getJSONObject(j).getJSONArray("AvailPaxFareDetails")+"");
                                arraylist.add(searchFlgightData);
                            }
                            // Itineraries are appended, so the row order follows the response
                            // order.
                            totalsearchflightdata_arraylist.add(arraylist);
                        }
                    }
                    // Status 400 means no flights; any other status other than 1 is shown the
                    // same way. Dismissing the dialog closes this screen.
                    if (Integer.parseInt(res_array.getJSONObject(0).getString("ResponseStatus")) != 1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(SearchResultNewFlight.this);
                        builder.setTitle("Error");
                        builder.setMessage("Oops! No flights are available. Kindly modify search and try again.");
                        // Back and outside taps are ignored, which leaves OK, and with it finish,
                        // as the only way out.
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    // Runs for either status. When the status is not 1 nothing was added, so the
                    // adapter shows zero rows behind the dialog.
                    progressbar.setVisibility(View.GONE);
                    mflight_list.setAdapter(new CustomListAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errrrrr1", ""+error);
                progressbar.setVisibility(View.GONE);
                // Unlike the no-flights dialog, this one keeps the screen open. OK only dismisses
                // it.
                new AlertDialog.Builder(SearchResultNewFlight.this).setTitle("Error").setMessage("Unable to load flights. Please check your connection and try again.").setPositiveButton("OK", null).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + String.valueOf(jsonParams));
                Log.d("RES12122121", "" + String.valueOf(jsonParams)) ;
                return params;
            }
        };
        // Only queues the request. The listeners run later, after onCreate has returned.
        RequestHandler.getInstance(this).addToRequestQueue(filterRequest);
    }
    /**
     * Gives one row per itinerary. getItem and getItemId return fixed placeholders, so rows are
     * identified only by position.
     */
    public class CustomListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalsearchflightdata_arraylist.size();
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
            // A new row is inflated on every call and convertView is never reused, so each call
            // binds every view and a new click listener.
            convertView = getLayoutInflater().inflate(R.layout.flistcli, parent, false);
            TextView boardingtime =  convertView.findViewById(R.id.boardingtime);
            TextView iatacode =  convertView.findViewById(R.id.citycode);
            TextView duration =  convertView.findViewById(R.id.duration);
            TextView arrivaltime =  convertView.findViewById(R.id.arrivaltime);
            TextView destinationcitycode =  convertView.findViewById(R.id.destinationcitycode);
            TextView flightname =  convertView.findViewById(R.id.flightname);
            LinearLayout li = convertView.findViewById(R.id.li);
            TextView nextDayView =  convertView.findViewById(R.id.nextday);
            ImageView fllightimage = convertView.findViewById(R.id.flighticon);
            TextView price = convertView.findViewById(R.id.price);
            // android.icu.text.SimpleDateFormat needs API level 24. The pattern must match the
            // server's DepartureDateTime and ArrivalDateTime text, or parsing fails.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            ArrayList<SearchResultFlightDataClass> onecompletedata = new ArrayList<>();
            onecompletedata = totalsearchflightdata_arraylist.get(position);
            Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
            // The header codes come from the search rather than the segments, so a connecting row
            // still shows the searched origin and final destination.
            iatacode.setText(Flightpreferences.getString("FromCityCode",""));
            destinationcitycode.setText(Flightpreferences.getString("ToCityCode",""));
            final ArrayList<SearchResultFlightDataClass> finalOnecompletedata = onecompletedata;
            // The index of the last segment: 0 for a direct flight, 1 for one connection.
            int size1 = onecompletedata.size()-1;
            // Total journey runs from the first segment's departure to the last segment's arrival
            String date1 = onecompletedata.get(0).getDepartureDateTime();
            String date2 = onecompletedata.get(size1).getArrivalDateTime();
            // These stay null if either text fails to parse. The duration step below needs both.
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = format.parse(date1);
                d2 = format.parse(date2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchResultFlightDataClass Firstdata = onecompletedata.get(0);
            SearchResultFlightDataClass LastData = onecompletedata.get(size1);
            // Characters 10 to 15 are the time part. With "dd/MM/yyyy HH:mm:ss", index 10 is the
            // space, so "05/03/2024 14:35:00" gives " 14:35".
            boardingtime.setText(Firstdata.getDepartureDateTime().substring(10,16));
            arrivaltime.setText(LastData.getArrivalDateTime().substring(10,16));
            // Only hours and minutes are shown. The hour figure does not wrap at 24, so a 26h 10m
            // journey displays as "26 H:10 M". diffSeconds and diffDays are computed but not shown.
            long diff = d2.getTime() - d1.getTime();
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000);
            long diffDays = diff / (24 * 60 * 60 * 1000);
            duration.setText(diffHours+" H:"+diffMinutes+" M");
            totalname = Firstdata.getAirlineCode()+" "+Firstdata.getFlightNumber();
            for (int i = 0; i < flightnamearray.size(); i++) {
                // The name and the icon both come from the first entry whose code equals the first
                // segment's airline code. Airlines on later legs are not looked up.
                if (Firstdata.getAirlineCode().equals(flightnamearray.get(i).getCode())){
                    totalname = flightnamearray.get(i).getName()+" "+Firstdata.getAirlineCode()+" "+Firstdata.getFlightNumber();
                    break;
                }
            }
            flightname.setText(""+totalname);
            // Reset before the lookup so that a row with no match loads null rather than the icon
            // left over from the previously drawn row.
            sflightimage = null;
            for (int i = 0; i < flightnamearray.size() ; i++) {
                if (Firstdata.getAirlineCode().equals(flightnamearray.get(i).getCode())){
                    sflightimage = flightnamearray.get(i).getIcon();
                    break;
                }
            }
            Glide.with(getApplicationContext()).load(sflightimage).into(fllightimage);
            final String rowIcon = sflightimage;

            try{
                JSONArray array = new JSONArray(LastData.getAvailPaxFareDetails());
                // Takes the Adult GrossAmount from the last fare entry of the last segment, so
                // with two fare entries it reads index 1. If a key is missing, the price text is
                // left as inflated.
                price.setText(array.getJSONObject(array.length() - 1).getJSONObject("Adult").getString("GrossAmount"));
            } catch (JSONException e){
                e.printStackTrace();
            }
            li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchResultNewFlight.this, ResultDetailsNewFlight.class);
                    Bundle args = new Bundle();
                    // Passes this itinerary's segment list. SearchResultFlightDataClass must
                    // serialize for the bundle to be written.
                    args.putSerializable("ARRAYLIST", finalOnecompletedata);
                    // The receiving screen finds the segment list under "ARRAYLIST" inside the
                    // "BUNDLE" extra, and the icon URL, possibly null, under "ImageIcon". These
                    // keys must match on both sides.
                    intent.putExtra("BUNDLE",args);
                    intent.putExtra("ImageIcon", rowIcon);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
    /**
     * Fetches the airline list. On status 200 it appends code, name and icon entries and redraws
     * the list. This response nests its status in STATUS[0] and uses 200 for success, unlike the
     * availability response's top-level 1.
     */
    private void getFlightName() {
        StringRequest nameRequest = new StringRequest(Request.Method.POST, nameurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    if (array.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("ResponseStatus") == 200) {
                        for (int i = 0; i < array.getJSONObject(0).getJSONArray("AIRLINELIST").length(); i++) {
                            flightname fname = new flightname();
                            fname.setCode(array.getJSONObject(0).getJSONArray("AIRLINELIST").getJSONObject(i).getString("AirlineCode"));
                            fname.setName(array.getJSONObject(0).getJSONArray("AIRLINELIST").getJSONObject(i).getString("AirlineName"));
                            fname.setIcon(array.getJSONObject(0).getJSONArray("AIRLINELIST").getJSONObject(i).getString("AirlineImageUrl"));
                            flightnamearray.add(fname);
                        }
                        // Redraws the rows, so getView runs again and now finds names and icons.
                        // If the flight list has not set an adapter yet, there is nothing to
                        // redraw.
                        mflight_list.invalidateViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure flightnamearray stays empty, so every row shows only the airline code
                // and flight number, with no icon.
                Log.d("login-error", error.toString());

            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(nameRequest);
    }
    /**
     * One airline entry: a code compared with each first segment's AirlineCode, a display name,
     * and an icon URL that is given to Glide and passed to the details screen.
     */
    public class flightname {
        String code;
        String name;
        String icon;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

}
