/*
 * Fetches the seat layout for the bus held in Session.selectedBus on the date passed in the
 * intent, splits it into lower and upper deck pages, and tracks which seats the user has picked.
 * onCreate binds the views, starts the POST request and installs the listeners. When the response
 * arrives, parseData fills the seat lists and builds the ViewPager, so the switch and pager
 * listeners only have pages to move between after that. Each seat click reaches onClick, which
 * rebuilds count and selectedSeatNumbers from the shared allSeats list. The submit button then
 * hands these to BusBoardingPoint, and the chosen Seats objects are kept in
 * Session.selectedBusSeats.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Model.BusModel.SearchBus.AvailableBuses;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.AvailableSeats;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Fares;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.SeatColumns;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.SeatMap;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Seats;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.RecyclerViewClickListener;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.Utils.Session;
import com.drabenia.lifeindia.app.appFragments.PagerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// seat map for bus search results
public class BusSeatMap extends AppCompatActivity implements RecyclerViewClickListener {

    /**
     * Read from Session rather than from the intent; its schedule, station and transport ids form
     * the body of the seat-map request.
     */
    AvailableBuses selectedBus;
    Context mContext;
    ProgressDialog dialog;
    TextView mSeatCount;
    TextView mSeatNumbers;
    Button mSubmit;
    String date;
    Switch mBerthSwitch;
    LinearLayout mBottomPanel;
    LinearLayout bearthPanel;
    /**
     * Number of seats picked; it is recomputed from scratch on every seat click and passed as the
     * count extra on submit.
     */
    int count;
    ViewPager pager;

    /**
     * Every non-null seat from every column, in layout order; onClick scans this list to find the
     * picked seats.
     */
    ArrayList<Seats> allSeats = new ArrayList<Seats>();
    ArrayList<String> selectedSeatNumbers = new ArrayList<String>();

    ArrayList<Seats> upperSeats = new ArrayList<>();
    ArrayList<Seats> lowerSeats = new ArrayList<>();
    /**
     * Seat numbers the server lists as available; parseSeatData marks any seat whose number is not
     * in this set as Booked.
     */
    HashSet<String> allAvaiablSeats = new HashSet<String>();

    ArrayList<Fares> allFares = new ArrayList<>();
    Map<Integer, Integer> sleeperMap = new HashMap<>();
    int sleeperBerthId = -1;
    boolean allSleeperBerth = false;
    /**
     * Set when any seat has a berth type other than empty or L; it decides whether the second
     * pager page and the berth switch panel appear.
     */
    boolean hasUpperBerth = false;
    boolean hasMultipleSeatType = false;

    SeatMapFragment lowerFragment;
    SeatMapFragment upperFragment;
    JSONArray jsonArraySeatmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_seat_map);


        Intent intent = getIntent();
        selectedBus = Session.selectedBus;
        date = intent.getStringExtra("date");

        // init must run first, because the request, the listeners and the progress dialog all use
        // the views and context it assigns.
        init();

        getSeatDetails();

        setUpSubmitListener();

        setCheckListener();

        setUpPagerListener();

        getSupportActionBar().setTitle("Seats details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void init() {
        dialog = new ProgressDialog(this);
        mContext = this;
        mBottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);
        bearthPanel = (LinearLayout) findViewById(R.id.bearthPanel);
        mBerthSwitch = (Switch) findViewById(R.id.berthSwitch);
        mSeatCount = (TextView) findViewById(R.id.seatCount);
        mSeatNumbers = (TextView) findViewById(R.id.seatNumbers);
        mSubmit = (Button) findViewById(R.id.submit);

        pager = (ViewPager) findViewById(R.id.pager);
    }

    /**
     * Posts the bus ids and date as a one-element JSON array under jsonValueData; the progress
     * dialog is shown before queueing and is dismissed in both callbacks.
     */
    private void getSeatDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SeatMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The server answers with an array, and only its first object is kept
                            // for Gson. If the body is not an array, the exception is logged and
                            // the raw text is parsed as it is.
                            JSONArray jsonArray = new JSONArray(response);
                            response = "" + jsonArray.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        SeatMap seatMap = new Gson().fromJson(response, SeatMap.class);
                        // A ResponseStatus of 0 means failure: FailureRemarks is shown and the
                        // screen closes when the dialog is dismissed, so no seat map is built.
                        if (seatMap.getResponseStatus() == 0) {
                            String message = seatMap.getFailureRemarks();
                            HelperFunction.showInformationDialog(mContext, "Error", "" + message, new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                        } else {
                            parseData(seatMap);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        HelperFunction.showInformationDialog(mContext, "Error", "Unable to fetch seat details", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                JSONObject jsonObj_ = new JSONObject();
                try {
                    jsonObj_.put("UserTrackId", Session.BUS_TRACK_ID);
                    jsonObj_.put("Schedule", selectedBus.getScheduleId());
                    jsonObj_.put("Station", selectedBus.getStationId());
                    jsonObj_.put("Transport", selectedBus.getTransportId());
                    jsonObj_.put("TravelDate", date);

                    jsonArraySeatmap = new JSONArray();
                    jsonArraySeatmap.put(jsonObj_);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("jsonValueData", "" + jsonArraySeatmap);
                Session.TravelDate = date;
                return params;
            }
        };
        dialog.setTitle("Please wait");
        dialog.setMessage("Fetching seat details");
        dialog.show();
        RequestHandler.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * getAvailableSeats must run before parseSeatData, because each seat's status is decided by
     * looking up its number in the available set.
     */
    private void parseData(SeatMap seatMap) {
        getAvailableSeats(seatMap);
        parseSeatData(seatMap);
        // The lower deck is always page 0, and the upper deck, when present, is page 1; the berth
        // switch and the pager listener rely on these positions.
        lowerFragment = SeatMapFragment.newInstance(lowerSeats);
        lowerFragment.setSeatClickListener(this);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(lowerFragment);
        if (hasUpperBerth == true) {
            upperFragment = SeatMapFragment.newInstance(upperSeats);
            upperFragment.setSeatClickListener(this);
            bearthPanel.setVisibility(View.VISIBLE);
            pagerAdapter.addFragment(upperFragment);
        }
        pager.setAdapter(pagerAdapter);
        mBottomPanel.setVisibility(View.VISIBLE);

        Session.allBoardingPoint = seatMap.getSeatMapOutput().getBoardingPoints();
        Session.allDroppingPoint = seatMap.getSeatMapOutput().getDroppingPoints();

        // The first boarding point and the first dropping point become the defaults; a null or
        // empty list leaves the Session value unchanged.
        if (Session.allBoardingPoint != null && Session.allBoardingPoint.size() > 0)
            Session.boardingPoint = Session.allBoardingPoint.get(0).getBoardingId();

        if (Session.allDroppingPoint != null && Session.allDroppingPoint.size() > 0)
            Session.droppingPoint = Session.allDroppingPoint.get(0).getDroppingId();
    }


    private void getAvailableSeats(SeatMap seatMap) {

        ArrayList<AvailableSeats> availableSeats = seatMap.getSeatMapOutput().getSeatLayoutDetails().getAvailableSeats();
        for (int i = 0; i < availableSeats.size(); i++) {
            String seatNo = availableSeats.get(i).getSeatNo();
            allAvaiablSeats.add(seatNo);
        }
    }


    /**
     * Walks each column's seats and skips null slots. Each remaining seat gets its status and
     * availability, then goes into the lower or upper list, keeping column order.
     */
    private void parseSeatData(SeatMap seatMap) {
        ArrayList<SeatColumns> seatColumns = seatMap.getSeatMapOutput().getSeatLayoutDetails().getSeatLayout().getSeatColumns();
        int size = seatColumns.size();

        for (int i = 0; i < size; i++) {
            ArrayList<Seats> singleDimension = seatColumns.get(i).getSeats();
            ArrayList<Seats> lowerSeatList = new ArrayList<>();
            ArrayList<Seats> upperSeatList = new ArrayList<>();
            for (int j = 0; j < singleDimension.size(); j++) {
                Seats seat = singleDimension.get(j);

                if (seat != null) {
                    // The index packs column and row together, so column 2, row 5 gives 205. It
                    // stays unique only while a column holds fewer than 100 seats.
                    seat.setIndex(i * 100 + j);
                    String seatNo = seat.getSeatNo();
                    if (allAvaiablSeats.contains(seatNo)) {
                        seat.setStatus("Available");
                        seat.setIsAvaiable(true);
                    } else {
                        seat.setStatus("Booked");
                        seat.setIsAvaiable(false);
                    }
                    allSeats.add(singleDimension.get(j));
                    // An empty berth type or L counts as lower deck; any other value, such as U,
                    // sends the seat to the upper deck.
                    if (!seat.getBerthType().equals("") && !seat.getBerthType().equals("L")) {
                        hasUpperBerth = true;
                        upperSeatList.add(seat);
                    } else {
                        lowerSeatList.add(seat);
                    }
                }
            }
            upperSeats.addAll(upperSeatList);
            lowerSeats.addAll(lowerSeatList);
        }
    }

    /**
     * Passes the picked seat count and the list of seat numbers to BusBoardingPoint; onClick
     * enables the button only while count is above zero.
     */
    private void setUpSubmitListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusSeatMap.this, BusBoardingPoint.class);
                intent.putExtra("count", count);
                intent.putExtra("seats", selectedSeatNumbers);
                startActivity(intent);
            }
        });
    }

    /**
     * Checked shows page 1, the upper deck, and unchecked shows page 0.
     */
    private void setCheckListener() {
        mBerthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pager.setCurrentItem(1);
                } else {
                    pager.setCurrentItem(0);
                }
            }
        });
    }

    private void setUpPagerListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the switch in step with swipes; setChecked fires the switch listener,
                // which then selects the page that is already showing.
                if (position == 0) {
                    mBerthSwitch.setChecked(false);
                } else {
                    mBerthSwitch.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View view, int position) {
        Log.e("clicked", "yes");
        count = 0;
        selectedSeatNumbers.clear();
        Session.selectedBusSeats.clear();
        String bookedSeat = "";
        for (int i = 0; i < allSeats.size(); i++) {
            Seats seat = allSeats.get(i);
            if (seat.isBooked() == true) {
                count++;
                bookedSeat += seat.getSeatNo() + ",";
                Session.selectedBusSeats.add(seat);
                selectedSeatNumbers.add(seat.getSeatNo());
            }
        }
        mSeatCount.setText("" + count);
        Log.e("booked", bookedSeat);

        if (bookedSeat.length() > 0)
            bookedSeat = bookedSeat.substring(0, bookedSeat.length() - 1);
        mSeatNumbers.setText("" + bookedSeat);
        // Disabling the button when count is 0 stops a submit with no seats picked.
        if (count > 0) {
            mSubmit.setEnabled(true);
        } else {
            mSubmit.setEnabled(false);
        }
    }


}
