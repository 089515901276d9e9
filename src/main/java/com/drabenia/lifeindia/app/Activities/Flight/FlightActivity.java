/*
 * Collects a flight search from the user and opens a results screen with what the backend returns.
 * On creation it binds the views, starts an asynchronous fetch of airport codes that feeds both
 * autocomplete fields, and registers listeners. The calendar dialog and the travellers/class
 * bottom sheet call back into this activity to update the date labels, passenger counts and class.
 * A search goes ahead only after both places were picked from the dropdown, a departure date is
 * set, and a return date is set for round trips. It then issues a GET request, maps the JSON with
 * Gson and starts OnGoingFlightActivity with at most 20 outgoing and 20 return flights plus the
 * passenger counts.
 */
package com.drabenia.lifeindia.app.Activities.Flight;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.CalendarDialogBuilder;
import com.drabenia.lifeindia.app.Model.flightData.FlightIataModel;
import com.drabenia.lifeindia.app.Model.flightData.FlightResponse;
import com.drabenia.lifeindia.app.Model.flightData.ONGOINGFLIGHTSItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.appFragments.BottomDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself implements every listener interface, so one instance handles view clicks,
 * the calendar callback and all four bottom sheet callbacks.
 */
public class FlightActivity extends AppCompatActivity implements View.OnClickListener,
        CalendarDialogBuilder.OnDateSetListener, BottomDialogFragment.InfantCountChanged, BottomDialogFragment.AdultCountChanged, BottomDialogFragment.ChildCountChanged, BottomDialogFragment.FlightClassChanged {
    private LinearLayout departure_date, return_date, travlers, econmy;
    private AutoCompleteTextView from_place, where_to_go;
    private TextView departure_date_text, return_date_text, travlers_text, econmy_text, button, return_view;
    /**
     * Holds 0 until a date row is tapped, then 1 for departure or 2 for return; onDateSet reads it
     * to choose which label gets the picked date.
     */
    private int dateField = 0;
    private RadioButton oneWay, round_trip;
    private CheckBox checkBox;
    private ImageView imageView;
    /**
     * Set to the creation time in onCreate and passed as epoch milliseconds, so the calendar opens
     * on that day.
     */
    private Date initialDate;
    /**
     * Filled by getIataCodes and backs the adapter shared by both place fields; every codeTitle
     * lookup scans this list.
     */
    ArrayList<FlightIataModel> allIata = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Set to true only by a dropdown item click; searchFlight also checks that the field text
     * still equals the picked model's codeTitle, so editing the text after a pick fails
     * validation.
     */
    boolean fromIataSet = false, toIataSet = false;
    FlightIataModel fromIata, toIata;
    BottomDialogFragment bottomSheetDialog;
    /**
     * Defaults are one adult and class 0 (Economy); the current values seed the bottom sheet each
     * time it opens.
     */
    int adult = 1, child = 0, infant = 0, flightClass = 0;
    private List<ONGOINGFLIGHTSItem> ongoingflightsItemList;
    private List<ONGOINGFLIGHTSItem> returnFlightsList;
    private Gson gson;
    private FlightResponse flightResponse;
    /**
     * Static, so the last "O" or "R" survives this activity and is readable from other classes.
     */
    public static String oneWayValue;
    /**
     * place and going_place hold the model's code, not the codeTitle shown in the fields.
     */
    String place, going_place, departureDate, ReturnDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialDate = new Date();
        setContentView(R.layout.activity_flight);
        // findId must run before setClick, ifChecked and the item listeners, because they all
        // dereference the bound views.
        findId();
        getSupportActionBar().setTitle("Flight");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setClick();

        ifChecked();
        // Returns right away; the code list arrives later through the request callback.
        getIataCodes();

        setUpFromListener();
        setUpToListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setClick() {
        departure_date.setOnClickListener(this);
        return_date.setOnClickListener(this);
        travlers.setOnClickListener(this);
        econmy.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * Each listener acts only when its button becomes checked; unchecking does nothing, so the
     * latest checked button sets the return row, caption and icon. Hiding the return row does not
     * clear return_date_text, and searchFlight still reads it.
     */
    private void ifChecked() {
        oneWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    return_date.setVisibility(View.GONE);
                    return_view.setText("Return date");
                    imageView.setBackgroundResource(R.drawable.oneway);
                }
            }
        });
        round_trip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    return_date.setVisibility(View.VISIBLE);
                    return_view.setText("Add Return date");
                    imageView.setBackgroundResource(R.drawable.twoway);

                }
            }
        });
    }

    private void findId() {
        departure_date = findViewById(R.id.departure_date);
        return_date = findViewById(R.id.return_date);
        travlers = findViewById(R.id.trewlers);
        econmy = findViewById(R.id.class_of_flight);
        from_place = findViewById(R.id.from_to_go);
        where_to_go = findViewById(R.id.where_to_go);
        departure_date_text = findViewById(R.id.depature_date_show);
        return_date_text = findViewById(R.id.return_date_show);
        travlers_text = findViewById(R.id.trewalers_show);
        econmy_text = findViewById(R.id.class_show);
        button = findViewById(R.id.seach_flights);
        oneWay = findViewById(R.id.oneway);
        round_trip = findViewById(R.id.roundtrip);
        return_view = findViewById(R.id.return_date_view);
        imageView = findViewById(R.id.image_trip);
        // AutoCompleteTextView raises a threshold of 0 to 1, so suggestions appear once one
        // character is typed.
        from_place.setThreshold(0);
        where_to_go.setThreshold(0);
    }

    private void setUpFromListener() {
        from_place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field text after a pick is compared with each model's codeTitle; if nothing
                // matches, fromIata becomes null while the flag is still set, which is why
                // searchFlight also tests for null.
                String enteredCode = from_place.getText().toString().trim();
                if (position != AdapterView.INVALID_POSITION) {
                    fromIata = getModelFromIataCode(enteredCode);
                    fromIataSet = true;
                } else {
                    fromIataSet = false;
                }
            }
        });
    }

    private void setUpToListener() {
        where_to_go.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String enteredCode = where_to_go.getText().toString().trim();
                if (position != AdapterView.INVALID_POSITION) {
                    toIata = getModelFromIataCode(enteredCode);
                    toIataSet = true;
                } else {
                    toIataSet = false;
                }
            }
        });
    }

    /**
     * Linear scan with an exact, case-sensitive match that returns the first hit; it returns null
     * when nothing matches, for example while allIata is still empty before the codes arrive.
     */
    private FlightIataModel getModelFromIataCode(String enteredCode) {
        for (FlightIataModel model : allIata) {
            if (model.getCodeTitle().equals(enteredCode)) {
                return model;
            }
        }
        return null;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Both the travellers row and the class row open the same bottom sheet, which edits
            // counts and class together.
            case R.id.trewlers: {
                travlers_text.setVisibility(View.VISIBLE);
                showBottomDialogFragment();
            }
            break;
            case R.id.class_of_flight: {
                showBottomDialogFragment();
            }
            break;
            case R.id.departure_date: {
                // dateField must be set before the dialog opens, because onDateSet reads it later;
                // the label is shown even if no date is then picked.
                dateField = 1;
                selectDate(v);
                departure_date_text.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.return_date: {
                dateField = 2;
                selectDate(v);
                return_date_text.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.seach_flights: {
                searchFlight();
            }
            break;
        }
    }

    private void showBottomDialogFragment() {
        // A new sheet is built on every tap and seeded with the current counts and class, so it
        // always opens on the current selection.
        bottomSheetDialog = BottomDialogFragment.getInstance(adult, child, infant, flightClass);
        bottomSheetDialog.show(getSupportFragmentManager(), "hi");

        bottomSheetDialog.setAdultCountChangedListener(this);
        bottomSheetDialog.setChildCountChangedListener(this);
        bottomSheetDialog.setInfantCountChangedListener(this);
        bottomSheetDialog.setFlightClassChangedListener(this);
    }

    public void selectDate(View view) {
        CalendarDialogBuilder calendarDialogBuilder;
        // The builder gets the stored start time when there is one and uses its own default
        // otherwise.
        if (initialDate != null)
            calendarDialogBuilder = new CalendarDialogBuilder(this, this, initialDate.getTime());
        else
            calendarDialogBuilder = new CalendarDialogBuilder(this, this);
        calendarDialogBuilder.showCalendar();
    }

    @Override
    public void onDateSet(String date) {
        // Any value other than 1, including 0, writes into the return label.
        if (dateField == 1)
            departure_date_text.setText(date);
        else
            return_date_text.setText(date);
    }

    private void getIataCodes() {
        // Expects a JSON array of objects with id, code, codeTitle and codeType. A missing key
        // throws JSONException, which skips the adapter setup, so the fields then get no
        // suggestions.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.BASE_URL + "getIataCode", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Clearing first keeps a repeated response from duplicating entries.
                    allIata.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        int id = jsonObject.getInt("id");
                        String code = jsonObject.getString("code");
                        String codeTitle = jsonObject.getString("codeTitle");
                        String codeType = jsonObject.getString("codeType");
                        FlightIataModel iataModel = new FlightIataModel(id, code, codeTitle, codeType);
                        allIata.add(iataModel);
                    }
                    Log.e("all iata", allIata.toString());
                    // A single adapter instance backs both fields, so both show the same
                    // suggestions.
                    ArrayAdapter<FlightIataModel> adapter = new ArrayAdapter<FlightIataModel>(FlightActivity.this, android.R.layout.simple_list_item_1, allIata);
                    from_place.setAdapter(adapter);
                    where_to_go.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Dismissing this dialog finishes the activity, since no place can be validated
                // without the code list.
                HelperFunction.showInformationDialog(FlightActivity.this, "Error", "Internal server error occured. Please try again after some time", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        FlightActivity.this.finish();
                    }
                });
                Log.e("error", Log.getStackTraceString(error));
            }
        });
        // Gives each attempt a 100000 ms (100 s) timeout, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The dialog is shown before the request is queued; both callbacks dismiss it.
        progressDialog = new ProgressDialog(FlightActivity.this);
        progressDialog.setMessage("Fetching Data From Server");
        progressDialog.show();
        RequestHandler.getInstance(FlightActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onInfantCountChanged(int infant) {
        // Each count callback stores the new value and rebuilds the whole travellers label from
        // all three counts.
        this.infant = infant;
        setTravllerText();
    }

    @Override
    public void onAdultCountChanged(int adult) {
        this.adult = adult;
        setTravllerText();
    }

    @Override
    public void onChildCountChanged(int child) {
        this.child = child;
        setTravllerText();
    }

    @Override
    public void onFlightClassChanged(int flightClass) {
        this.flightClass = flightClass;
        // Only 0 and 1 change the label; any other value is stored but leaves the text as it was.
        if (flightClass == 0)
            econmy_text.setText("Economy");
        else if (flightClass == 1)
            econmy_text.setText("Business");
    }

    /**
     * Example: adult 2, child 1, infant 1 builds "2 Adults \n1 Children\n1 Infant"; adult 1 gives
     * " 1 Adult" with a leading space, and a zero count adds no line.
     */
    private void setTravllerText() {
        String s = "";
        if (adult == 1)
            s = s + " 1 Adult";
        else s = s + adult + " Adults";

        if (child != 0)
            s = s + " \n" + child + " Children";

        if (infant == 1)
            s = s + "\n" + infant + " Infant";
        else if (infant > 1)
            s = s + "\n" + infant + " Infants";

        travlers_text.setText(s);
    }

    private void searchFlight() {
        // Rejects the search when nothing was picked from the dropdown, when the lookup returned
        // null, or when the text was changed after the pick.
        if (!fromIataSet || fromIata == null || !fromIata.getCodeTitle().equals(from_place.getText().toString().trim())) {
            HelperFunction.showErrorDialog(FlightActivity.this, "Error", "Please select starting location from the dropdown list");
            return;
        }
        if (!toIataSet || toIata == null || !toIata.getCodeTitle().equals(where_to_go.getText().toString().trim())) {
            HelperFunction.showErrorDialog(FlightActivity.this, "Error", "Please select destination location from the dropdown list");
            return;
        }
        place = fromIata.getCode();
        going_place = toIata.getCode();
        // The departure date is trimmed before the empty check; the return date is not trimmed.
        departureDate = departure_date_text.getText().toString().trim();
        ReturnDate = return_date_text.getText().toString();

        if (departureDate.equals("")) {
            HelperFunction.showErrorDialog(FlightActivity.this, "Invalid Date", "Please select valid  departure date");
            return;
        }
        // If neither radio button is checked, oneWayValue keeps its last value, which is null
        // before any earlier search, and no return date check runs.
        if (oneWay.isChecked()) {
            oneWayValue = "O";
        } else if (round_trip.isChecked()) {
            oneWayValue = "R";
            if (ReturnDate.equals("")) {
                HelperFunction.showErrorDialog(FlightActivity.this, "Invalid Date", "Please select valid  return date");
                return;
            }

        }
        // Any flightClass other than 0 is sent as BUSINESS.
        String typeOfClassFlight = "";
        if (flightClass == 0)
            typeOfClassFlight = "ECONOMY";
        else
            typeOfClassFlight = "BUSINESS";
        // The host comes from the system property lifeindia.flightSearchHost, with a built-in
        // default. Every search value is appended to the query string exactly as it stands.
        String searchUrl = "https://" + System.getProperty("lifeindia.flightSearchHost", "rechargkit.biz") + "/get/flight/tr/flightSearch?partner_id=YOUR_PARTNER_ID&api_password=YOUR_API_PASSWORD&bookingtype=" + oneWayValue + "&origin=" + place + "&destination=" + going_place + "&traveldate=" + departureDate + "&returndate=" + ReturnDate + "&classtype=" + typeOfClassFlight + "&adultcount=" + adult + "&childcount=" + child + "&infantcount=" + infant + "&roi=1";

        // Mask the API password before logging the request URL
        Log.e("request", searchUrl.replaceAll("api_password=[^&]*", "api_password=***"));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, searchUrl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed first, so it closes whichever branch follows.
                progressDialog.dismiss();

                Log.e("flightResponse", response.toString());

                GsonBuilder gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
                gson = new Gson();
                // Gson maps the response onto FlightResponse. An empty return list is then turned
                // into null so that no "returnFlights" extra is added.
                flightResponse = gson.fromJson(response.toString(), FlightResponse.class);
                ongoingflightsItemList = flightResponse.getONGOINGFLIGHTS();
                returnFlightsList = flightResponse.getRETURNFLIGHTS();
                if (returnFlightsList != null && returnFlightsList.size() == 0)
                    returnFlightsList = null;

                final String message = flightResponse.getMESSAGE();
                // Only the outgoing list decides whether to navigate. Otherwise the server message
                // is shown in a toast, and "" + null shows the text "null" when there is no
                // message.
                if (ongoingflightsItemList != null) {
                    Intent intent = new Intent(FlightActivity.this, OnGoingFlightActivity.class);
                    // Pass at most 20 flights of each direction to the list screen
                    if (ongoingflightsItemList != null) {
                        // Caps the count at 20; for example 35 results pass 20 and 7 pass all 7.
                        // The subList view is copied into an ArrayList, which putExtra accepts as
                        // Serializable.
                        int ourFlightNumber = ongoingflightsItemList.size() < 20 ? (ongoingflightsItemList.size()) : 20;
                        List<ONGOINGFLIGHTSItem> newList = ongoingflightsItemList.subList(0, ourFlightNumber);
                        ArrayList<ONGOINGFLIGHTSItem> newList1 = new ArrayList<>(newList);
                        // The key is the item class's simple name, so the receiving screen must
                        // read the same key.
                        intent.putExtra(ONGOINGFLIGHTSItem.class.getSimpleName(), newList1);

                    }

                    if (returnFlightsList != null) {

                        int ourFlightNumberForReturn = returnFlightsList.size() < 20 ?
                                (returnFlightsList.size()) : 20;
                        List<ONGOINGFLIGHTSItem> newListReturn = returnFlightsList.subList(0,
                                ourFlightNumberForReturn);
                        ArrayList<ONGOINGFLIGHTSItem> newListReturn1 = new ArrayList<>(newListReturn);

                        intent.putExtra("returnFlights", newListReturn1);
                    }

                    // The counts go along as int extras next to the flight lists.
                    intent.putExtra("adult", adult);
                    intent.putExtra("child", child);
                    intent.putExtra("infant", infant);
                    startActivity(intent);
                } else {
                    Toast.makeText(FlightActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                //handle errors
                progressDialog.dismiss();
                // The activity stays open after this dialog, so the user can change the inputs and
                // search again.
                HelperFunction.showErrorDialog(FlightActivity.this, "Error", "Unable to search flights. Please try again after some time");
                Log.d("flightError", error.toString());
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new non-cancelable dialog replaces the field reference, so the screen stays blocked
        // until one of the callbacks dismisses it.
        progressDialog = new ProgressDialog(FlightActivity.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        RequestHandler.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
}
