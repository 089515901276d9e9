/*
 * Drives a bus search screen. On creation it fetches the origin cities into both a spinner and an
 * auto-complete field, and each origin choice fetches that origin's destinations into a second
 * spinner and field. The departure date comes from a calendar dialog or from today and tomorrow
 * shortcuts written as MM/dd/yyyy. Search resolves both cities from the typed text and checks the
 * date. It then posts the search, and on success stores the track id, buses and cities in Session
 * statics before opening BusList with the date. All three requests share one non-cancelable
 * ProgressDialog, which each response or error dismisses.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.CalendarDialogBuilder;
import com.drabenia.lifeindia.app.Model.CityModel;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.Utils.Session;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the layout rows and buttons, and the date callback
 * for CalendarDialogBuilder.
 */
public class BusActivity extends AppCompatActivity implements View.OnClickListener, CalendarDialogBuilder.OnDateSetListener {

    AutoCompleteTextView fromBus,toBus;
    Context mContext;
    private LinearLayout from,to,depauture_date;
    private Spinner from_toGo,whereToGO;
    TextView depautureDateText,today,tommorow,button;
    /**
     * Set once to the moment of creation and never reassigned in this class, so the calendar
     * dialog always opens preset to that time.
     */
    private Date initialDate = new Date();
    ProgressDialog dialog;
    /**
     * Cities in the order the server returned them. Spinner positions index straight into these
     * lists, and the name lookups scan them.
     */
    ArrayList<CityModel> allOrigin=new ArrayList<>();
    ArrayList<CityModel> allDestination=new ArrayList<>();
    CityModel selectedOrigin,selectedDestination;
    /**
     * Request body built in getParams of the destination request; the response handlers use local
     * arrays of the same name instead.
     */
    JSONArray jsonArray;
    String date;
    int fromPosition = -1 , toPosition=-1;
    /**
     * Set by the auto-complete item listeners; validate resolves the cities from the field text
     * rather than reading these flags.
     */
    boolean fromSelected = false,toSelected=false;
    /**
     * Request body for the search call, rebuilt each time its getParams runs.
     */
    JSONArray jsonArraySearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        mContext=this;
        dialog = new ProgressDialog(this);


        getSupportActionBar().setTitle("SEARCH A BUS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be bound before listeners attach. getOrigins only queues a request whose
        // response is delivered on the main thread after onCreate returns, so the spinner
        // listeners are in place before the adapters are set.
        getelementsId();
        onclickmethod();
        getOrigins();
        setUpFromListener();
        setUpToListener();
        setUpFromAutoListener();
        setUpToAutoListener();

    }

    private void getelementsId() {

        fromBus=(AutoCompleteTextView)findViewById(R.id.fromBus);
        toBus=(AutoCompleteTextView)findViewById(R.id.toBus);
        from=(LinearLayout)findViewById(R.id.from_bus);
        to=(LinearLayout)findViewById(R.id.to_going_bus);
        depauture_date=(LinearLayout)findViewById(R.id.depature_date_bus);
        from_toGo=(Spinner)findViewById(R.id.from_to_go_bus);
        whereToGO=(Spinner)findViewById(R.id.where_to_go_bus);
        depautureDateText =(TextView)findViewById(R.id.depature_date_show_bus);
        today=(TextView)findViewById(R.id.today_bus);
        tommorow=(TextView)findViewById(R.id.tommarow_bus);
        button=(TextView)findViewById(R.id.seach_buses);
    }

    private void onclickmethod() {
        from.setOnClickListener(this);
        to.setOnClickListener(this);
        depauture_date.setOnClickListener(this);
        today.setOnClickListener(this);
        tommorow.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    private void setUpFromAutoListener() {
        fromBus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matches by the text now in the field rather than by position, because an
                // auto-complete position indexes the filtered suggestions, not allOrigin.
                String item=fromBus.getText().toString().trim();
                if(position != AdapterView.INVALID_POSITION){
                    fromSelected=true;
                    selectedOrigin = getOriginFromName(item);
                    // A new origin triggers a fetch of its destinations, and
                    // parseDestinationCities then replaces the destination lists.
                    downloadDestinationList();
                }else{
                    fromSelected=false;
                }

            }
        });
    }
    private void setUpToAutoListener() {
        toBus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               String item=toBus .getText().toString().trim();
                if(position != AdapterView.INVALID_POSITION){
                    toSelected=true;
                    // Null if the text does not exactly match a destination name; validate
                    // resolves it again anyway.
                    selectedDestination = getDestinationFromName(item);
                }else{
                    toSelected=false;
                }
            }
        });
    }


    @Override
    public void onClick(View V) {

        switch (V.getId()) {
            // Opening the calendar clears both shortcut highlights, since the date will come from
            // the dialog instead.
            case R.id.depature_date_bus:
                selectDate(V);
                tommorow.setTextColor(getResources().getColor(R.color.defaultcolor));
                today.setTextColor(getResources().getColor(R.color.defaultcolor));
                depautureDateText.setVisibility(View.VISIBLE);

                break;

            case R.id.seach_buses:
                validate();

                break;
            case R.id.today_bus:
                depautureDateText.setVisibility(View.VISIBLE);
                tommorow.setTextColor(getResources().getColor(R.color.defaultcolor));
                today.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Two digits for the month, two for the day, a four-digit year and two slashes
                // give the 10 characters validate requires.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = df.format(c);
                depautureDateText.setText(formattedDate);

                break;
            case R.id.tommarow_bus:
                Calendar calendar = Calendar.getInstance();
                // Adding one to DAY_OF_YEAR lets Calendar roll over into the next month or year at
                // the end of one.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = calendar.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String tomdate = dateFormat.format(tomorrow);
                depautureDateText.setText(tomdate);
                today.setTextColor(getResources().getColor(R.color.defaultcolor));
                tommorow.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

        }
    }

    public void selectDate(View view) {
        CalendarDialogBuilder dialog = null;

        // initialDate is always non-null here, so the first constructor is the one used; the else
        // branch opens the dialog with no preset.
        if (initialDate != null) {
            dialog = new CalendarDialogBuilder(this, this, initialDate.getTime());
        } else {
            dialog = new CalendarDialogBuilder(this, this);
        }
        dialog.showCalendar();

    }

    @Override
    public void onDateSet(String date) {

        // The dialog's string is shown as is; validate later accepts it only if it is exactly 10
        // characters long.
        depautureDateText.setText(date);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                    // CLEAR_TOP brings back an existing MainActivity by removing the activities
                    // above it, and finish also drops this screen.
                    Intent intent=new Intent(this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpFromListener() {
        from_toGo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == AdapterView.INVALID_POSITION){
                    return;
                }

                // The spinner adapter wraps allOrigin itself, so the position indexes it directly.
                // Setting a non-empty adapter makes the spinner select its first item. This
                // listener therefore runs once after the origins load and fetches destinations for
                // the first origin with no user action.
                selectedOrigin = allOrigin.get(position);
                downloadDestinationList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void setUpToListener() {
        whereToGO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position == AdapterView.INVALID_POSITION){
                    return;
                }
                // Indexes allDestination directly, since the spinner adapter wraps that same list.
                selectedDestination = allDestination.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Posts the chosen origin id. On ResponseStatus 1 it replaces the destination lists and
     * adapters from DestinationOutput.DestinationCities; any other status, a parse error or a
     * network error shows a dialog instead.
     */
    private void downloadDestinationList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BusGetDestination, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    // The reply is a JSON array whose first object carries ResponseStatus and the
                    // output.
                    JSONArray jsonArray = new JSONArray(response);
                    int statuscode = jsonArray.getJSONObject(0).getInt("ResponseStatus");
                    if (statuscode == 1) {

                        JSONObject destinationOutput = new JSONObject();
                         destinationOutput = jsonArray.getJSONObject(0).getJSONObject("DestinationOutput");
                          jsonArray = destinationOutput.getJSONArray("DestinationCities");
                        parseDestinationCities(jsonArray);


                    } else {
                        // The status is appended so the dialog shows which non-1 value came back;
                        // a status of 0 ends the message with -0.
                        String message="Destination list is not showing -"+statuscode;
                        HelperFunction.showErrorDialog(mContext, "Something wrong ", message);

                    }
                }catch (JSONException e){
                    HelperFunction.showErrorDialog(mContext, "Parsing Error", "Unable to parse server response. Please retry after sometime");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                HelperFunction.showErrorDialog(mContext, "Error", "Internal server error" );
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when the queue sends the request, so it reads selectedOrigin as
                // it is at that moment. For an origin id of 12, the single form field
                // jsonValueData becomes [{"Origin":"12"}], the array's JSON text.
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("Origin", selectedOrigin.getId()+"");
                    jsonArray= new JSONArray();
                    jsonArray.put(jsonData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonArray);


                return params;
            }
        };
        RequestHandler.getInstance(BusActivity.this).addToRequestQueue(stringRequest);
        // The response is delivered later on the main thread, so the dialog is already showing
        // before any handler dismisses it.
        dialog.setMessage("Fetch destination list");
        dialog.setTitle("Please wait");
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Posts with no parameters. On ResponseStatus 1 the array at OriginOutput.OriginCities
     * replaces the origin list; otherwise an error dialog shows the status.
     */
    private void getOrigins() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BusGetOrigin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int statuscode = jsonArray.getJSONObject(0).getInt("ResponseStatus");
                    if (statuscode == 1) {

                        JSONObject originOutput = new JSONObject();
                        originOutput = jsonArray.getJSONObject(0).getJSONObject("OriginOutput");
                         jsonArray = originOutput.getJSONArray("OriginCities");
                        parseOriginCities(jsonArray);


                    } else {
                        String message="Origin list is not sahowing -"+statuscode;
                        HelperFunction.showErrorDialog(mContext, "Something wrong", message);

                    }
                }catch (JSONException e){
                    Log.e("json error", Log.getStackTraceString(e) );
                    HelperFunction.showErrorDialog(mContext, "Parsing Error", "Unable to parse server response. Please retry after sometime");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                HelperFunction.showErrorDialog(mContext, "Error", "Internal server error" );
            }
        });

        RequestHandler.getInstance(BusActivity.this).addToRequestQueue(stringRequest);

        dialog.setMessage("Fetch origin list");
        dialog.setTitle("Please wait");
        dialog.setCancelable(false);
        dialog.show();
    }

    private void parseOriginCities(JSONArray jsonArray) throws JSONException {
        int n = jsonArray.length();
        // Clearing destinations as well means a name from an earlier origin's destination list no
        // longer resolves in getDestinationFromName.
        allOrigin.clear();
        allDestination.clear();

        for( int i=0;i<n;i++){
            // Each entry needs an integer OriginId and a string OriginName. A missing key throws
            // JSONException, which the response handler turns into the parsing error dialog,
            // leaving the list partly filled.
            JSONObject obj = (JSONObject) jsonArray.get(i);
            int id = obj.getInt("OriginId");
            String name = obj.getString("OriginName");
            CityModel model=new CityModel(id,name);
            allOrigin.add(model);
        }
        // The spinner and the auto-complete field get separate adapters over the same list, so
        // filtering in the field does not change what the spinner shows.
        ArrayAdapter<CityModel> adapter = new ArrayAdapter<CityModel>(mContext,android.R.layout.simple_list_item_1,allOrigin);
        from_toGo.setAdapter(adapter);
        //for auto fill
        adapter = new ArrayAdapter<CityModel>(this,android.R.layout.simple_list_item_1,allOrigin);
        // A threshold at or below zero acts as one, so suggestions appear after the first typed
        // character.
        fromBus.setThreshold(0);
        fromBus.setAdapter(adapter);

        Log.e("allOrigin",allOrigin.toString() );
    }

    private void parseDestinationCities(JSONArray jsonArray) throws JSONException {
        int n = jsonArray.length();
        // Only destinations are reset; the origin list stays for later lookups.
        allDestination.clear();
        for( int i=0;i<n;i++){
            JSONObject obj = (JSONObject) jsonArray.get(i);
            int id = obj.getInt("DestinationId");
            String name = obj.getString("DestinationName");
            CityModel model=new CityModel(id,name);
            allDestination.add(model);
        }
        ArrayAdapter<CityModel> adapter = new ArrayAdapter<CityModel>(mContext,android.R.layout.simple_list_item_1,allDestination);
        whereToGO.setAdapter(adapter);
        //for auto fill
         adapter = new ArrayAdapter<CityModel>(this,android.R.layout.simple_list_item_1,allDestination);
        toBus.setThreshold(0);
        toBus.setAdapter(adapter);

    }
    /**
     * Both cities are resolved from the field text, overwriting any spinner choice. A spinner pick
     * alone never passes unless the field text also matches a name exactly.
     */
    private void validate() {
        String orgin = fromBus.getText().toString().trim();
        selectedOrigin = getOriginFromName(orgin);

        String destination = toBus.getText().toString().trim();

        selectedDestination = getDestinationFromName(destination);




        // The checks run in the order origin, destination, date, and the first failure shows its
        // dialog and stops. Text differing only in letter case finds no match, since the lookup
        // uses equals.
        if(selectedOrigin==null || orgin.isEmpty()){
            HelperFunction.showErrorDialog(mContext, "Error", "Please select origin place from the list");
            return;
        }
        if(selectedDestination==null || destination.isEmpty()){
            HelperFunction.showErrorDialog(mContext, "Error", "Please select destination from the list");
            return;
        }

        date = depautureDateText.getText().toString().trim();

        // Only the length is checked, so any 10-character text passes, such as the MM/dd/yyyy
        // shortcuts, while an empty field fails.
        if(date.length()!=10){
            HelperFunction.showErrorDialog(mContext, "Error", "Please select valid date");
            return;
        }

        searchBuses();
    }
    /**
     * Posts origin, destination and date, then either shows the server's FailureRemarks or hands
     * the results on to BusList.
     */
    private void searchBuses(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BusSearch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {

                    // The first array element is parsed by Gson into the Response model, and on
                    // failure it is read again as JSON for FailureRemarks.
                    JSONArray jsonArray = new JSONArray(response);
                    String r=""+jsonArray.getJSONObject(0);
                    com.drabenia.lifeindia.app.Model.BusModel.SearchBus.Response search = new Gson().fromJson(r,com.drabenia.lifeindia.app.Model.BusModel.SearchBus.Response.class);

                    // Only status 0 counts as failure; any other value goes on to read the search
                    // output.
                    if(search.getResponseStatus()==0){
                        JSONObject object=new JSONObject(r);
                        String message = object.getString("FailureRemarks");
                        HelperFunction.showErrorDialog(mContext,"Error",""+message);
                        return;
                    }

                    // Results are handed on through these Session statics, with only the date
                    // carried in the intent.
                    Session.BUS_TRACK_ID = search.getUserTrackId();
                    Session.allBuses = search.getSearchOutput().getAvailableBuses();

                    Intent intent = new Intent(mContext, BusList.class);
                    Session.selectedCity = selectedOrigin;
                    Session.destinationCity = selectedDestination;

                    intent.putExtra("date",date);

                    startActivity(intent);
                }catch (Exception e){
                    HelperFunction.showErrorDialog(mContext, "Parsing Error", "Unable to parse server resposne. Please try again later");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                HelperFunction.showErrorDialog(mContext, "Error", "Internal server error" );
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map < String, String > params = new HashMap < String, String > ();

                JSONObject jsonData = new JSONObject();
                try {
                    // Ids are sent as strings. For origin 12 and destination 34, jsonValueData
                    // holds one object with Origin "12", Destination "34" and TravelDate set to
                    // the validated 10-character date.
                    jsonData.put("Origin",selectedOrigin.getId()+"");
                    jsonData.put("Destination", selectedDestination.getId()+"");
                    jsonData.put("TravelDate",date);

                    jsonArraySearch= new JSONArray();
                    jsonArraySearch.put(jsonData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("jsonValueData",""+jsonArraySearch);
                Log.d("jsonValueData", ""+jsonArraySearch);

                return params;
            }
        };

        dialog.setMessage("Searching for buses");
        dialog.setTitle("Please wait");
        dialog.setCancelable(false);
        dialog.show();

        RequestHandler.getInstance(mContext).addToRequestQueue(stringRequest);
    }
    /**
     * Linear scan for an exact, case-sensitive match on getName. Duplicate names resolve to the
     * earliest entry, and it returns null when nothing matches or the list is empty.
     */
    private CityModel getOriginFromName(String name) {
        CityModel model = null;
        for ( int i=0;i<allOrigin.size();i++){
            model= allOrigin.get(i);

            if(model.getName().equals(name)){
                return model;
            }
        }

        return null;
    }

    /**
     * Same scan over allDestination, so it only finds names from the most recently loaded origin.
     */
    private CityModel getDestinationFromName(String name) {
        CityModel model = null;
        for ( int i=0;i<allDestination.size();i++){
            model= allDestination.get(i);

            if(model.getName().equals(name)){
                return model;
            }
        }

        return null;
    }
}
