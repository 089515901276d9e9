/*
 * Shows one chosen itinerary, a list of flight segments passed in through the intent, along with
 * its fare options, and then passes the totals on to the passenger details screen. onCreate reads
 * the passenger counts from the "FlightBookingNewFlight" preferences and writes the first
 * segment's identifiers and class code back into them. It also starts two POST requests, one for
 * airports and one for airlines. The airport response creates the segment list adapter, whose rows
 * look up names in both loaded lists; the airline response refreshes that adapter if it already
 * exists. Fares come from the last segment's fare JSON: several fares fill a horizontal offer
 * list, while a single fare yields a computed total.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ResultDetailsNewFlight extends AppCompatActivity {

    SharedPreferences Flightpreferences;
    /**
     * Passenger counts parsed in onCreate; they build the header text and the single-fare total.
     */
    int adultheadcount, childheadcount, infrantheadcount;
    ListView resultdetails_list;
    /**
     * Segments in the order they arrived in the bundle: index 0 supplies the stored identifiers
     * and class code, the last index supplies the fares and baggage shown, and the list draws one
     * row per element.
     */
    ArrayList<SearchResultFlightDataClass> object;
    TextView baggage;
    Button btn_passdetails;
    /**
     * Set to the current activity in onCreate and cleared when that activity is destroyed.
     */
    static ResultDetailsNewFlight instance;
    /**
     * Set from the displayed total when the continue button is pressed; being static, it is shared
     * by all instances and reachable without one.
     */
    public static Double ticketAmount = 0.0;
    //properties of airport list
    ArrayList<airportDataClassNewFlight> ariportlistdata2 = new ArrayList<>();
    String url = Constant.AirportNames;
    //properties of flight list
    String nameurl2 = Constant.AirlineNames;
    /**
     * flightimageurl comes from the intent's "ImageIcon" extra and is loaded into every row's
     * image.
     */
    String sflightimage, sflightname, flightimageurl;
    LinearLayout mlibutton;
    LinearLayout mlipackgemain;
    TextView mtotalamount;
    /**
     * Total text with the " ₹" suffix, set only in the single-fare branch of onCreate and sent as
     * the "Amount" extra.
     */
    String stotalamount;
    TextView mtotalhead;
    /**
     * Fare array of the last segment; the array below is parsed from the first segment only to
     * read its class code.
     */
    JSONArray AvailPaxFareDetails;
    JSONArray AvailPaxFareDetailsforclasscode;
    /**
     * One entry per fare in AvailPaxFareDetails that parsed without a JSONException.
     */
    ArrayList<multifare> fareobject = new ArrayList<>();
    /**
     * Static; set here when there is a single fare option, otherwise by other code.
     */
    public static String SelectedBasic;
    String totalname2;
    String headtextdetail;
    /**
     * Filled by the getFlightName response; each row searches it by airline code to prefix the
     * airline name.
     */
    ArrayList<flightname2> flightnamearray2 = new ArrayList<>();
    JsonObject TaxInput = new JsonObject();
    JSONArray TaxReqFlightSegments = new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detailsflight);

        resultdetails_list = (ListView) findViewById(R.id.resultdetails_list);
        baggage = (TextView) findViewById(R.id.baggage);
        btn_passdetails = (Button) findViewById(R.id.btn_passdetails);
        instance = this;

        mlibutton = new LinearLayout(this);
        mlibutton = (LinearLayout) findViewById(R.id.libutton);

        mlipackgemain = new LinearLayout(this);
        mlipackgemain = (LinearLayout) findViewById(R.id.lipackgemain);

        mtotalamount = (TextView) findViewById(R.id.totalamount);
        mtotalhead = (TextView) findViewById(R.id.totalhead);

        // The counts are stored as strings, and the "" default makes parseInt throw
        // NumberFormatException, so "Adult", "Child" and "Infrant" must be saved before this
        // screen opens.
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        adultheadcount = Integer.parseInt(Flightpreferences.getString("Adult", "").trim());
        childheadcount = Integer.parseInt(Flightpreferences.getString("Child", "").trim());
        infrantheadcount = Integer.parseInt(Flightpreferences.getString("Infrant", "").trim());

        // The intent must carry a "BUNDLE" bundle holding a non-empty "ARRAYLIST" of segments;
        // index 0 is read unconditionally below.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        object = (ArrayList<SearchResultFlightDataClass>) bundle.getSerializable("ARRAYLIST");

        flightimageurl = getIntent().getExtras().getString("ImageIcon");

        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before the requests below start.
        SharedPreferences.Editor editor = Flightpreferences.edit();
        editor.putString("FlightId", object.get(0).getFlightId());
        editor.putString("FlightNo", object.get(0).getFlightNumber());
        editor.putString("SupplierId", object.get(0).getSupplierId());
        editor.putString("AirlineCode", object.get(0).getAirlineCode());

        editor.commit();

        // Both requests finish asynchronously in no fixed order, which is why the airline response
        // refreshes the adapter only if the airport response has already set it.
        getFlightName();
        airport_list();

        // Index of the last segment; three segments give q = 2.
        int q = object.size() - 1;
        // Example: 2 adults, 1 child and 0 infants give "2 Adult , 1 Child ".
        headtextdetail = (String.valueOf(adultheadcount) + " Adult ");
        if (childheadcount > 0) {
            headtextdetail = headtextdetail + ", " + childheadcount + " Child ";
        }
        if (infrantheadcount > 0) {
            headtextdetail = headtextdetail + ", " + infrantheadcount + " Infrant";
        }

        mtotalhead.setText(headtextdetail);

        try {
            AvailPaxFareDetails = new JSONArray(object.get(q).getAvailPaxFareDetails());

            AvailPaxFareDetailsforclasscode = new JSONArray(object.get(0).getAvailPaxFareDetails());
            // The editor was already committed once above, so this second commit is what stores
            // the class code.
            editor.putString("ClassCode", AvailPaxFareDetailsforclasscode.getJSONObject(0).getString("ClassCode"));
            editor.commit();

            baggage.setText("Handbag " + AvailPaxFareDetails.getJSONObject(0).getJSONObject("BaggageAllowed").getString("HandBaggage") + " Check-in Bag " + AvailPaxFareDetails.getJSONObject(0).getJSONObject("BaggageAllowed").getString("CheckInBaggage") + " / Person");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reads each fare's description and its adult gross and basic amounts; a fare that lacks
        // any of these keys is logged and skipped.
        for (int i = 0; i < AvailPaxFareDetails.length(); i++) {
            multifare md1 = new multifare();
            try {

                md1.setClassCodeDesc(AvailPaxFareDetails.getJSONObject(i).getString("ClassCodeDesc"));
                md1.setGrossAmount(AvailPaxFareDetails.getJSONObject(i).getJSONObject("Adult").getString("GrossAmount"));
                md1.setBasicAmount(AvailPaxFareDetails.getJSONObject(i).getJSONObject("Adult").getString("BasicAmount"));

                fareobject.add(md1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The third argument reverses the layout, so the first fare is placed at the end edge of
        // the horizontal row.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(ResultDetailsNewFlight.this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);

        // With several fares the button row is hidden and the package area shows an offer adapter
        // over fareobject; in this case the method sets no total text.
        if (AvailPaxFareDetails.length() > 1) {

            mlibutton.setVisibility(View.GONE);
            mlipackgemain.setVisibility(View.VISIBLE);

            MyOfferAdapterNewFlight mAdapter = new MyOfferAdapterNewFlight(fareobject, ResultDetailsNewFlight.this);
            recyclerView.setAdapter(mAdapter);

        }

        else {
            // Single fare: the adult gross amount is multiplied by adults plus children, and
            // infants add nothing. A gross of "4500" with 2 adults and 1 child gives "13500 ₹".
            // The gross must be an integer string, because "4500.50" makes parseInt throw.
            SelectedBasic = fareobject.get(0).getBasicAmount();
            if (childheadcount > 0) {
                mtotalamount.setText(Integer.parseInt(fareobject.get(0).getGrossAmount()) * (adultheadcount + childheadcount) + " ₹");
                stotalamount = Integer.parseInt(fareobject.get(0).getGrossAmount()) * (adultheadcount + childheadcount) + " ₹";
            }
            else {
                mtotalamount.setText(Integer.parseInt(fareobject.get(0).getGrossAmount()) * adultheadcount + " ₹");
                stotalamount = Integer.parseInt(fareobject.get(0).getGrossAmount()) * adultheadcount + " ₹";

            }
        }

        btn_passdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Strips the rupee suffix from the shown total and parses the rest, so "13500 ₹"
                // becomes 13500.0; empty or non-numeric text throws NumberFormatException.
                ticketAmount = Double.parseDouble(mtotalamount.getText().toString().replace(" ₹","").replace("₹",""));
                Intent i = new Intent(ResultDetailsNewFlight.this, Passenger_DetailsNewFlight.class);
                i.putExtra("Amount", stotalamount);
                i.putExtra("Headdetails", headtextdetail);
                i.putExtra("Basic", SelectedBasic);
                // The segment list is an ArrayList of Serializable items, so it travels as one
                // Serializable extra.
                i.putExtra("CompleteData", object);
                startActivity(i);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so destroying an older
        // instance does not wipe a newer one that was set in its own onCreate.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void airport_list() {
        // The response is expected to be an array whose first object holds
        // STATUS[0].ResponseStatus and an AIRPORTLIST array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            if (array.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("ResponseStatus") == 200) {
                                for (int i = 0; i < array.getJSONObject(0).getJSONArray("AIRPORTLIST").length(); i++) {
                                    airportDataClassNewFlight ap = new airportDataClassNewFlight();
                                    ap.setId(array.getJSONObject(0).getJSONArray("AIRPORTLIST").getJSONObject(i).getString("Id"));
                                    ap.setAirportName(array.getJSONObject(0).getJSONArray("AIRPORTLIST").getJSONObject(i).getString("AirportName"));
                                    ap.setCityCode(array.getJSONObject(0).getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CityCode"));
                                    ap.setCityName(array.getJSONObject(0).getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CityName"));
                                    ap.setCountryName(array.getJSONObject(0).getJSONArray("AIRPORTLIST").getJSONObject(i).getString("CountryName"));

                                    ariportlistdata2.add(ap);
                                }

                            }
                            // The adapter is attached even when the status is not 200; rows are
                            // then drawn with null airport and city names.
                            CustomListAdapter customListAdapter=new CustomListAdapter();
                            resultdetails_list.setAdapter(customListAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, and because the adapter is set only in
                        // onResponse, the segment list stays empty.
                        Log.d("login-error", error.toString());

                    }
                }
        );
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Returns the AirportName of the first entry whose CityCode equals s, or null when nothing
     * matches or the list is not loaded yet.
     */
    String getairportname(String s) {
        String str=null;

        for (int i = 0; i < ariportlistdata2.size(); i++) {
            airportDataClassNewFlight amd = new airportDataClassNewFlight();

            amd = ariportlistdata2.get(i);
            if (amd.getCityCode().equals(s))
            {
                str = amd.getAirportName();
                break;


            }
        }
        return str;
    }
    /**
     * Same linear search as getairportname, but it returns the CityName.
     */
    public String getcityname(String s) {
        String str=null;

        for (int i = 0; i < ariportlistdata2.size(); i++) {
            airportDataClassNewFlight amd = new airportDataClassNewFlight();

            amd = ariportlistdata2.get(i);
            if (amd.getCityCode().equals(s))
            {
                str = amd.getCityName();
                break;


            }
        }
        return str;
    }
    //setting the properties of list view
    public class CustomListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return object.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            View view1 = getLayoutInflater().inflate(R.layout.detailedflist, parent, false);
            LinearLayout li = (LinearLayout) view1.findViewById(R.id.li);
            TextView mzbpt = (TextView) view1.findViewById(R.id.boardingtime);
            TextView mzbpd = (TextView) view1.findViewById(R.id.boardingdatetime);
            TextView mzbpc = (TextView) view1.findViewById(R.id.boardingcityname);
            TextView mzbpa = (TextView) view1.findViewById(R.id.boardingairportname);
            TextView mzbpduration = (TextView) view1.findViewById(R.id.duration);
            TextView mzapt = (TextView) view1.findViewById(R.id.arrivaltime);
            TextView mzapd = (TextView) view1.findViewById(R.id.arrivaldatetime);
            TextView mzapc = (TextView) view1.findViewById(R.id.arrivalcityname);
            TextView mzapa = (TextView) view1.findViewById(R.id.arrivalairportname);
            TextView mlayover=(TextView) view1.findViewById(R.id.layover);
            TextView mfname = (TextView) view1.findViewById(R.id.flightname2);
            ImageView mfi = (ImageView) view1.findViewById(R.id.flightimage2);
            // Uses the ICU SimpleDateFormat; the pattern must match the segment date strings for
            // the layover parse below to work.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            final SearchResultFlightDataClass gg = object.get(position);
            // Assumes date-time strings laid out like "dd/MM/yyyy HH:mm:ss". Characters 10 to 16
            // are " HH:mm" with a leading space, and 0 to 16 is the date plus that time. A shorter
            // string throws StringIndexOutOfBoundsException.
            mzapt.setText((gg.getArrivalDateTime()).substring(10, 16));
            mzapd.setText((gg.getArrivalDateTime()).substring(0, 16));
            mzbpduration.setText(gg.getDuration());
            mzbpd.setText((gg.getDepartureDateTime()).substring(0, 16));
            mzbpt.setText((gg.getDepartureDateTime()).substring(10, 16));
            mzapa.setText(getairportname(gg.getDestination()));
            mzbpa.setText(getairportname(gg.getOrigin()));
            mzbpc.setText(getcityname(gg.getOrigin()));
            mzapc.setText(getcityname(gg.getDestination()));


            // Every row gets the same image, the URL from the intent, whatever that segment's
            // airline is.
            Glide.with(getApplicationContext()).
                    load(flightimageurl)
                    .into(mfi);


            // totalname2 is reset per row to the airline code and flight number, and the airline
            // name is prefixed when the code matches.
            totalname2 = gg.getAirlineCode() + " " + gg.getFlightNumber();
            for (int ik = 0; ik < flightnamearray2.size(); ik++) {

                if (gg.getAirlineCode().equals(flightnamearray2.get(ik).getCode())) {
                    totalname2 = flightnamearray2.get(ik).getName() + " " + gg.getAirlineCode() + " " + gg.getFlightNumber();
                    break;
                }
            }


            mfname.setText(totalname2+"");
            // For each segment after the first, the layover is this segment's departure minus the
            // previous segment's arrival. If a string fails to parse, its date stays null and the
            // subtraction then throws NullPointerException.
            if(position>0)
            {String arrival = object.get(position-1).getArrivalDateTime();
                String departure = object.get(position).getDepartureDateTime();
                Date date1=null;
                Date date2=null;
                try {
                    date1 = format.parse(arrival);
                    date2 = format.parse(departure);
                }
                catch (Exception e){e.printStackTrace();}
                long difference = date2.getTime() - date1.getTime();
                // Whole days are split off first, and only hours and minutes reach the text. A gap
                // of 9,300,000 ms gives "2h 35m", while 26 hours shows as "2h 0m".
                long differenceDates = difference / (24 * 60 * 60 * 1000);
                long remain=difference%(24 * 60 * 60 * 1000);
                long differenceHours = remain/ (60 * 60 * 1000);
                long remain1=remain%(60*60*1000);
                long differenceMins=remain1/(60*1000);
                long remain2=remain1%(60*1000);
                mlayover.setVisibility(View.VISIBLE);
                mlayover.setText(differenceHours+"h "+differenceMins+"m Layover at "+getcityname(gg.getOrigin()));

            }



            li.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }

            });

            return view1;
        }
    }

    //details of flight Name
    public class flightname2 {
        String code, name, icon;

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
    /**
     * Fills flightnamearray2 from the airline list. Results arriving after rows are drawn are
     * pushed to the list by notifying its adapter.
     */
    private void getFlightName(){
        // Expects an array whose first object holds STATUS[0].ResponseStatus and an AIRLINELIST
        // array; entries are appended only when the status is 200.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, nameurl2,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonobj = new JSONArray(response);
                            if (jsonobj.getJSONObject(0).getJSONArray("STATUS").getJSONObject(0).getInt("ResponseStatus") == 200) {
                                for (int i = 0; i < jsonobj.getJSONObject(0).getJSONArray("AIRLINELIST").length(); i++) {
                                    flightname2 f1 = new flightname2();
                                    f1.setCode(jsonobj.getJSONObject(0).getJSONArray("AIRLINELIST").getJSONObject(i).getString("AirlineCode"));
                                    f1.setName(jsonobj.getJSONObject(0).getJSONArray("AIRLINELIST").getJSONObject(i).getString("AirlineName"));
                                    f1.setIcon(jsonobj.getJSONObject(0).getJSONArray("AIRLINELIST").getJSONObject(i).getString("AirlineImageUrl"));
                                    flightnamearray2.add(f1);
                                }
                            }
                            if (resultdetails_list.getAdapter() != null) {
                                ((BaseAdapter) resultdetails_list.getAdapter()).notifyDataSetChanged();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("login-error", error.toString());
                    }
                }
        );
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    //class for setting the fare Object
    public class multifare {
        String GrossAmount, ClassCodeDesc, BasicAmount;

        public String getBasicAmount() {
            return BasicAmount;
        }

        public void setBasicAmount(String basicAmount) {
            BasicAmount = basicAmount;
        }

        public String getClassCodeDesc() {
            return ClassCodeDesc;
        }

        public void setClassCodeDesc(String classCodeDesc) {
            ClassCodeDesc = classCodeDesc;
        }

        public String getGrossAmount() {
            return GrossAmount;
        }

        public void setGrossAmount(String grossAmount) {
            GrossAmount = grossAmount;
        }
    }

}
