/*
 * Shows the airport list fetched from a flight booking endpoint and lets the user narrow it by
 * city name. onCreate shows a progress bar and calls airport_list, which posts to url. On a
 * ResponseStatus of 200 it fills five parallel string lists, builds a
 * DestinationSearchAdapterNewFlight from them and only then attaches the search watcher. Each text
 * change runs filter, which rebuilds the matching subset of the parallel lists and passes it to
 * the adapter's FilterList. The close icon returns to FlightBookingNewFlight.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationNewFlight extends AppCompatActivity {

    /**
     * Static reference, assigned the most recently created instance in onCreate.
     */
    static DestinationNewFlight instance;
    EditText msearch;
    ImageView mclose;
    String selecteddes;
    SharedPreferences Flightpreferences;
    ListView list;
    RecyclerView.Adapter adapter;
    ArrayList<airportDataClassNewFlight> ariportlistdata =new ArrayList<>();
    String url= Constant.AirportNames;
    Boolean b = false;
    /**
     * idlist, airportnamelist, countrynamelist, citycodelist and citynamelist are parallel: index
     * i in each belongs to the same airport, and filter depends on that alignment.
     */
    ArrayList<String> idlist =new ArrayList<>();
    ArrayList<String> airportnamelist =new ArrayList<>();
    ArrayList<String> countrynamelist =new ArrayList<>();
    ArrayList<String> citycodelist =new ArrayList<>();
    ArrayList<String> citynamelist =new ArrayList<>();
    RecyclerView recyclerView;
    Toolbar mtoolbar;
    ProgressBar dprogressbar;
    String passedArg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destinationflight);
        // Requires the launching Intent to carry extras; getExtras() returns null otherwise, and
        // the getString call would then throw.
        passedArg = getIntent().getExtras().getString("From");
        dprogressbar=findViewById(R.id.destprogressbar);
        msearch=findViewById(R.id.search);
        mclose=findViewById(R.id.close);
        instance=this;
        recyclerView=findViewById(R.id.airport_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

       mclose.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
        dprogressbar.setVisibility(View.VISIBLE);
     airport_list();

        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void airport_list() {
        // Sends a POST with no parameters. The reply must be a JSON array whose first object holds
        // a STATUS array, whose first entry carries ResponseStatus, and an AIRPORTLIST array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray statusarray=jsonObject.getJSONArray("STATUS");
                    JSONObject statusobject=statusarray.getJSONObject(0);
                    int status=statusobject.getInt("ResponseStatus");
                    // Only the 200 path hides the progress bar, sets the adapter and attaches the
                    // search watcher.
                    if(status==200){
                        for(int i=0;i<jsonObject.getJSONArray("AIRPORTLIST").length();i++){
                            airportDataClassNewFlight dataClass=new airportDataClassNewFlight();
                            dataClass.setId(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("Id"));
                            dataClass.setAirportName(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("AirportName"));
                            dataClass.setCityCode(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CityCode"));
                            dataClass.setCityName(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CityName"));
                            dataClass.setCountryName(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CountryName"));

                            // Each airport's fields are appended to every list in the same
                            // iteration, which keeps the lists aligned. The lists are never
                            // cleared, so entries accumulate if airport_list runs again.
                            idlist.add(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("Id"));
                            airportnamelist.add(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("AirportName"));
                            citycodelist.add(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CityCode"));
                            citynamelist.add(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CityName"));
                            countrynamelist.add(jsonObject.getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CountryName"));
                            ariportlistdata.add(dataClass);

                        }
                        // The adapter receives the full lists; filter later replaces its contents
                        // through FilterList.
                        adapter = new DestinationSearchAdapterNewFlight(idlist,airportnamelist, countrynamelist, citycodelist,citynamelist,DestinationNewFlight.this);
                        dprogressbar.setVisibility(View.GONE);

                        recyclerView.setAdapter(adapter);
                        // Attached only after the adapter is set, so filter's cast of adapter
                        // never sees null.
                        msearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                filter(s.toString());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dprogressbar.setVisibility(View.GONE);
                    Toast.makeText(DestinationNewFlight.this, "Could not load airports", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dprogressbar.setVisibility(View.GONE);
                Toast.makeText(DestinationNewFlight.this, "Could not load airports", Toast.LENGTH_SHORT).show();
            }
        });

        // Hands the request to the object returned by RequestHandler.getInstance(this) for
        // dispatch.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Matches case-insensitively on city name alone and uses i to copy the entries at the same
     * index from the other four lists. For example, the text "pur" keeps every city whose
     * lowercased name contains "pur". An empty string matches everything, which restores the full
     * list.
     */
    private void filter(String text) {

        ArrayList<String> filteredcitynamelist = new ArrayList<>();
        ArrayList<String> filteredcitycodelist = new ArrayList<>();
        ArrayList<String> filteredidlist = new ArrayList<>();
        ArrayList<String> filteredcountrylist = new ArrayList<>();
        ArrayList<String> filteredairportlist = new ArrayList<>();
        int i=0;
        // running a for loop to compare elements.
        for (String item : citynamelist) {
            // checking if the entered string matched with any item of our recycler view.

            if (item.toLowerCase().contains(text.toLowerCase())) {

                // if the item is matched we are
                // adding it to our filtered list.
                filteredcitynamelist.add(item);
                filteredairportlist.add(airportnamelist.get(i));
                filteredidlist.add(idlist.get(i));
                filteredcountrylist.add(countrynamelist.get(i));
                filteredcitycodelist.add(citycodelist.get(i));

            }
            // Incremented for every item, matched or not, so i stays equal to the current position
            // in citynamelist.
            ++i;


        }
        // passing the filtered lists to the adapter
         ((DestinationSearchAdapterNewFlight) adapter).FilterList(filteredcitynamelist,filteredcitycodelist,filteredidlist,filteredcountrylist,filteredairportlist);
    }
}
