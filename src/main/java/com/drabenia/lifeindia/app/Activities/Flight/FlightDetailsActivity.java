/*
 * Shows a chosen one-way or round-trip flight with its times, stops, baggage, fare type and fare
 * breakdown, and prepares booking data for the passenger screen. onCreate reads the passenger
 * counts and flight objects from the intent, then runs the setup steps in a fixed order. init
 * binds views and derives origin and destination; the detail, fare, baggage and proceed steps then
 * fill the layout, and a network call fetches the convenience charge. Values needed later, such as
 * flight codes, booking segment and tax JSON arrays, totals and the charge, are written into
 * public static fields rather than the intent. Proceeding passes on only the passenger counts.
 */
package com.drabenia.lifeindia.app.Activities.Flight;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.flightData.ADULT;
import com.drabenia.lifeindia.app.Model.flightData.AVAILPAXFAREDETAILSItem;
import com.drabenia.lifeindia.app.Model.flightData.AVAILSEGMENTSItem;
import com.drabenia.lifeindia.app.Model.flightData.BAGGAGEALLOWED;
import com.drabenia.lifeindia.app.Model.flightData.ONGOINGFLIGHTSItem;
import com.drabenia.lifeindia.app.Model.flightData.TAXDETAILSItem;
import com.drabenia.lifeindia.app.Model.trans.TransHistory;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RandomNumberGenerator;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightDetailsActivity extends AppCompatActivity implements Conectivitybrodcst.ConnectivityReceiverListener {
    private static final String TAG = FlightDetailsActivity.class.getSimpleName();
    Button flight_proceed;
    ImageView flight_icon;
    TextView  dep_time,dep_code,arival_time,arrival_code,flight_Name,flight_code,flight_dutration,flight_number;

    /**
     * Onward itinerary from the "ongoing flight" extra; every setup step reads its segment list,
     * which must be non-empty because first and last entries are fetched directly.
     */
    ONGOINGFLIGHTSItem onGoingFlight;
    /**
     * Return itinerary from the "return flight" extra; null means a one-way trip, and each setup
     * step checks for null to hide or skip the return views.
     */
    ONGOINGFLIGHTSItem returnFlight;
    List<ONGOINGFLIGHTSItem> ongoingflightsItemList;
    /**
     * Passenger counts from the intent, defaulting to one adult and no children or infants; they
     * are only forwarded to PassengerDetails.
     */
    int adult,child,infant;
    LinearLayout mFlightDetails,mRFlightDetails;
    TextView  mFFrom,mFTo,mFFlightName,mFFlightCode,mFArrTime,mFArrDuration,mFDepTime,mFInterchange,mFFlightNumber;
    TextView  mRFFrom,mRFTo,mRFFlightName,mRFFlightCode,mRFArrTime,mRFArrDuration,mRFDepTime,mRFInterchange,mRFFlightNumber;
    TextView mConveienceCharge;
    LinearLayout mBaggageLayout,mCancellationLayout,mRBaggageLayout,mRCancellationLayout;
    TextView  mBTo,mBFrom,mBStatus,mBRTo,mBRFrom,mBRStatus,mHandBag,mCheckInBag,mRHandBag,mRCheckInBag,
            mCancellationFee , mCFrom,mCTo,mCStatus,mRCancellationFee,mCRFrom,mCRTo,mCRStatus;
    TextView mBasePrice,mTaxPrice,mTotalPrice;
    /**
     * Maps two-character airline codes to display names; filled by intiAirlineCode before any
     * lookup happens.
     */
    HashMap<String,String> airlineCode = new HashMap<>();
    String from,to;
    private ProgressDialog progressDialog;

    /**
     * Convenience charge, written only when the charge response parses, otherwise left at its
     * previous value.
     */
    public static double convenioius_price;

    String mobile_number,id;
    private String randomString,user_uniqeId;

    /**
     * Booking values shared through static fields; each keeps its last assigned value until
     * overwritten, so one this screen does not set on a one-way trip, such as return_airlinecode,
     * keeps whatever it held before.
     */
    public static String FlightCode=""  ,classCode="",airlinecode="",ongoing_airlinecode="",return_airlinecode="",flightnumber="",departuredate="",origin="",destination="" ,frequentflyernumber="";
    /** The return leg of a round trip: its first segment's flight id and its MM/dd/yyyy departure date. */
    public static String returnFlightCode="", returndeparturedate="";
    /**
     * Request fragments kept as JSON arrays: default baggage and meal choices, one tax entry and
     * one booking segment.
     */
    public static JSONArray baggagerequest, mealsrequest,tax_details,bookingsegments;
    private boolean networkFlag = false;
    private AlertDialog offlineDialog;

    public static String descriptin;
    public static int textamount;
    public static float totalTaxAmount,totalamount;
    public static float totalReturnAmount;
    public static JSONObject jsonObject;

    /**
     * Static label holding the displayed total; setFareBreakUp reads its text back when saving
     * "gross".
     */
    public static  TextView flight_price;


    /**
     * Running sums filled by setFareBreakUp; they are boxed Floats, so each addition unboxes and
     * reboxes.
     */
    Float basePrice=0f,taxPrice=0f;
    double conveienceCharge = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_details);

        Intent mIntent = getIntent();
        adult = mIntent.getIntExtra("adult",1);
        child = mIntent.getIntExtra("child",0);
        infant = mIntent.getIntExtra("infant",0);
        onGoingFlight = (ONGOINGFLIGHTSItem) getIntent().getSerializableExtra("ongoing flight");
        returnFlight = (ONGOINGFLIGHTSItem) getIntent().getSerializableExtra("return flight");

        getSupportActionBar().setTitle("Flight Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Log.d(TAG, "onCreate: "+randomString);

        // init must run first because it binds the views and sets from and to, which the later
        // steps read; getConveienceCharge also uses the progressDialog that init creates.
        intiAirlineCode();
        init();
        setUpFlightDetails();
        setFareBreakUp();
        setBaggageAndCancellation();
        setUpFlightProceed();
        getConveienceCharge();
    }
    /**
     * Fills the code-to-name lookup used for the airline name labels; a code not listed here
     * yields null from the map.
     */
    private void intiAirlineCode() {
        airlineCode.put("I5","AirAsia India");
        airlineCode.put("2S","Air Carnival");
        airlineCode.put("LB","Air Costa");
        airlineCode.put("AI","Air India");
        airlineCode.put("IX","Air India Express");
        airlineCode.put("G8","GoAir");
        airlineCode.put("6E","IndiGo");
        airlineCode.put("9W","Jet Airways");
        airlineCode.put("SG","SpiceJet");
        airlineCode.put("2T","Trujet");
        airlineCode.put("UK","Vistara");
        airlineCode.put("ZO","Zoom Air");
    }
    /**
     * Builds an ID from a random UUID with dashes removed and letters upper-cased, giving 32
     * hexadecimal characters.
     */
    public String createTransactionID() throws Exception {
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }
    /**
     * Picks 18 random positions in SALTCHARS; nextFloat is always below 1, so the index stays
     * under the pool length, e.g. a draw of 0.5 in the 38-character pool picks index 19.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABSCCDEFGHI12LMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();

    }

    private void init()
    {
        // Three strings are generated and only written to the log.
        String random1 = getSaltString();
        String random2 = getSaltString();
        String random3 = getSaltString();
        Log.d("Randomom1: ",""+random1);
        Log.d("Randomom2: ",""+random2);
        Log.d("Randomom3: ",""+random3);

        // Reads the mobile number and ids saved under "MyPref"; missing keys become empty strings,
        // so randomString then ends with a bare underscore.
        SharedPreferences mSharedPref = getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);

        mobile_number = mSharedPref.getString("mobile_number", "");
        id = mSharedPref.getString("id","");
        user_uniqeId = mSharedPref.getString("user_uniqeId","");
        // randomString is an 11-character value from RandomNumberGenerator, an underscore and the
        // mobile number.
        randomString= (RandomNumberGenerator.getRandomNumericString(11)+"_"+mobile_number);
        mConveienceCharge = (TextView)findViewById(R.id.conveienceCharge);
        flight_Name = (TextView)findViewById(R.id.flightName);
        flight_code = (TextView)findViewById(R.id.flightCode);
        arival_time = (TextView)findViewById(R.id.arr_time);
        arrival_code = (TextView)findViewById(R.id.arr_code);
        dep_time = (TextView)findViewById(R.id.dep_time);
        dep_code = (TextView)findViewById(R.id.dep_code);
        flight_dutration = (TextView)findViewById(R.id.arr_duration);
        flight_price = (TextView)findViewById(R.id.flight_price);
        flight_number = (TextView)findViewById(R.id.flightnumber);
        flight_proceed = (Button)findViewById(R.id.flight_proceed);
        mBaggageLayout = (LinearLayout)findViewById(R.id.baggageAllowed);
        mRBaggageLayout = (LinearLayout)findViewById(R.id.r_baggageAllowed);
        mCancellationLayout = (LinearLayout)findViewById(R.id.cancellationFee);
        mRCancellationLayout = (LinearLayout)findViewById(R.id.r_cancellationFee);
        mBasePrice = (TextView)findViewById(R.id.baseFare);
        mTaxPrice = (TextView)findViewById(R.id.taxes);
        mTotalPrice = (TextView)findViewById(R.id.total);
        // Baggage and cancellation rows reuse one child layout, so the same ids (to, from, status)
        // are looked up inside each parent to reach the right copy.
        mBTo = (TextView)(mBaggageLayout.findViewById(R.id.to));
        mBFrom = (TextView)(mBaggageLayout.findViewById(R.id.from));
        mBStatus = (TextView)(mBaggageLayout.findViewById(R.id.status));

        mBRTo = (TextView)(mRBaggageLayout.findViewById(R.id.to));
        mBRFrom = (TextView)(mRBaggageLayout.findViewById(R.id.from));
        mBRStatus = (TextView)(mRBaggageLayout.findViewById(R.id.status));

        mHandBag = (TextView)(mBaggageLayout.findViewById(R.id.handBag));
        mCheckInBag = (TextView)(mBaggageLayout.findViewById(R.id.checkInBag));

        mRHandBag = (TextView)(mRBaggageLayout.findViewById(R.id.handBag));
        mRCheckInBag = (TextView)(mRBaggageLayout.findViewById(R.id.checkInBag));


        mCancellationFee = (TextView)(mCancellationLayout.findViewById(R.id.fee));
        mRCancellationFee = (TextView)(mRCancellationLayout.findViewById(R.id.fee));

        mCFrom = (TextView) mCancellationLayout.findViewById(R.id.from);
        mCTo = (TextView) mCancellationLayout.findViewById(R.id.to);
        mCStatus = (TextView) mCancellationLayout.findViewById(R.id.status);

        mCRFrom = (TextView) mRCancellationLayout.findViewById(R.id.from);
        mCRTo = (TextView) mRCancellationLayout.findViewById(R.id.to);
        mCRStatus = (TextView) mRCancellationLayout.findViewById(R.id.status);


        // Origin is the first segment's origin and destination the last segment's, so a multi-stop
        // trip shows end to end; an empty segment list would throw here.
        from = onGoingFlight.getAVAILSEGMENTS().get(0).getORIGIN();
        to = onGoingFlight.getAVAILSEGMENTS().get(onGoingFlight.getAVAILSEGMENTS().size()-1).getDESTINATION();

        origin = from;
        destination = to;

        mCTo.setText(""+to);
        mCFrom.setText(""+from);
        mBTo.setText(""+to);
        mBFrom.setText(""+from);

        // Return labels swap from and to, since the return leg runs from destination back to
        // origin.
        if (returnFlight!=null){

            mCRFrom.setText(""+to);
            mCRTo.setText(""+from);
            mBRFrom.setText(""+to);
            mBRTo.setText(""+from);

        }
        // Default choices: one "NoFreeBag" baggage item and one "Not Required" meal, both at
        // amount zero, kept in static arrays.
        baggagerequest = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        mealsrequest=new JSONArray();
        JSONObject jsonObject1 = new JSONObject();

        try {
            jsonObject.put("baggagecode","1");
            jsonObject.put("baggagedescription","NoFreeBag");
            jsonObject.put("baggageamount","0");
                baggagerequest.put(jsonObject);

                jsonObject1.put("mealscode", "2");
                jsonObject1.put("mealsdescription", "Not Required");
                jsonObject1.put("mealsamount", "0");
                mealsrequest.put(jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setUpFlightDetails() {
        mFlightDetails = (LinearLayout)findViewById(R.id.flightDetail);
        mRFlightDetails = (LinearLayout)findViewById(R.id.r_flightDetail);

        mFFrom = (TextView)mFlightDetails.findViewById(R.id.from);
        mFTo = (TextView)mFlightDetails.findViewById(R.id.to);

        mFFlightName = (TextView)mFlightDetails.findViewById(R.id.flightName);
        mFFlightCode = (TextView)mFlightDetails.findViewById(R.id.flightCode);
        mFFlightNumber= (TextView)mFlightDetails.findViewById(R.id.flightnumber);
        mFArrTime = (TextView)mFlightDetails.findViewById(R.id.arr_time);
        mFArrDuration = (TextView)mFlightDetails.findViewById(R.id.arr_duration);
        mFDepTime = (TextView)mFlightDetails.findViewById(R.id.dep_time);
        mFInterchange = (TextView)mFlightDetails.findViewById(R.id.interchange);

        mRFFrom = (TextView)mRFlightDetails.findViewById(R.id.from);
        mRFTo = (TextView)mRFlightDetails.findViewById(R.id.to);

        mRFFlightName = (TextView)mRFlightDetails.findViewById(R.id.flightName);
        mRFFlightCode = (TextView)mRFlightDetails.findViewById(R.id.flightCode);
        mRFFlightNumber= (TextView)mRFlightDetails.findViewById(R.id.flightnumber);

        mRFArrTime = (TextView)mRFlightDetails.findViewById(R.id.arr_time);
        mRFArrDuration = (TextView)mRFlightDetails.findViewById(R.id.arr_duration);
        mRFDepTime = (TextView)mRFlightDetails.findViewById(R.id.dep_time);
        mRFInterchange = (TextView)mRFlightDetails.findViewById(R.id.interchange);


        // Flight number and id labels come from the first segment only, as does the static
        // flightnumber.
        mFFrom.setText(""+from);
        mFTo.setText(""+to);
        mFFlightNumber.setText(onGoingFlight.getAVAILSEGMENTS().get(0).getFLIGHTNUMBER());
        mFFlightCode.setText(onGoingFlight.getAVAILSEGMENTS().get(0).getFLIGHTID());
        flightnumber = onGoingFlight.getAVAILSEGMENTS().get(0).getFLIGHTNUMBER();

        // Stops are counted as segments minus one: three segments give "2 interchanges", one gives
        // "No interchange".
        int interchanges = onGoingFlight.getAVAILSEGMENTS().size()-1;
        if (interchanges>0)
            mFInterchange.setText(interchanges+" interchanges");
        else mFInterchange.setText("No interchange");

        // The airline name is looked up by the first segment's code; ongoing_airlinecode and
        // airlinecode both keep that code.
        mFFlightName.setText(airlineCode.get(onGoingFlight.getAVAILSEGMENTS().get(0).getAIRLINECODE()));
        ongoing_airlinecode = onGoingFlight.getAVAILSEGMENTS().get(0).getAIRLINECODE();
        airlinecode = ongoing_airlinecode;
        // substring(10) drops the first ten characters, the dd/MM/yyyy part of a "dd/MM/yyyy
        // HH:mm:ss" value, leaving the time with a leading space; a string shorter than ten
        // characters throws.
        mFArrTime.setText(onGoingFlight.getAVAILSEGMENTS().get(onGoingFlight.getAVAILSEGMENTS().size()-1).getARRIVALDATETIME()
                .substring(10));
        mFDepTime.setText(onGoingFlight.getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME()
                .substring(10));
        // The departure date is converted to MM/dd/yyyy for the static departuredate; on a parse
        // failure the stack trace is printed and departuredate keeps its earlier value.
        String date1 = onGoingFlight.getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME();


        try {
            departuredate = convertStringToData(date1);
            Log.d("date2",departuredate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Return views get the same treatment as the onward leg, with from and to swapped.
        if (returnFlight!=null){

            mRFFlightName.setText(airlineCode.get(returnFlight.getAVAILSEGMENTS().get(0).getAIRLINECODE()));
            return_airlinecode = returnFlight.getAVAILSEGMENTS().get(0).getAIRLINECODE();
            mRFTo.setText(""+from);
            mRFFrom.setText(""+to);

            mRFFlightCode.setText(returnFlight.getAVAILSEGMENTS().get(0).getFLIGHTID());
            mRFFlightNumber.setText(returnFlight.getAVAILSEGMENTS().get(0).getFLIGHTNUMBER());
            returnFlightCode = returnFlight.getAVAILSEGMENTS().get(0).getFLIGHTID();
            try {
                returndeparturedate = convertStringToData(returnFlight.getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int interchanges1 = returnFlight.getAVAILSEGMENTS().size()-1;
            if (interchanges1>0)
                mRFInterchange.setText(interchanges1+" interchanges");
            else
                mRFInterchange.setText("No interchange");

            mRFArrTime.setText(returnFlight.getAVAILSEGMENTS().get(returnFlight.getAVAILSEGMENTS().size()-1).getARRIVALDATETIME()
                    .substring(10));
            mRFDepTime.setText(returnFlight.getAVAILSEGMENTS().get(0).getDEPARTUREDATETIME()
                    .substring(10));

        }
        else {
            // One-way trip: the return detail, baggage and cancellation sections are hidden so
            // only the onward leg shows.
            mRFlightDetails.setVisibility(View.GONE);
            mRFFlightName.setVisibility(View.GONE);
            mRCancellationLayout.setVisibility(View.GONE);
            mRBaggageLayout.setVisibility(View.GONE);

        }

    }
    /**
     * Fills baggage and fare-type labels from the first segment's first fare entry, and builds the
     * single bookingsegments entry from its flight id and class code.
     */
    private void setBaggageAndCancellation() {

        BAGGAGEALLOWED baggageallowed = onGoingFlight.getAVAILSEGMENTS().get(0).getAVAILPAXFAREDETAILS().get(0).getBAGGAGEALLOWED();
        BAGGAGEALLOWED baggageallowed1;
        classCode= onGoingFlight.getAVAILSEGMENTS().get(0).getAVAILPAXFAREDETAILS().get(0).getCLASSCODE();
        FlightCode = onGoingFlight.getAVAILSEGMENTS().get(0).getFLIGHTID();
        // The static jsonObject is replaced with a fresh segment object on each call;
        // frequentflyerid is filled with the flight id and the other optional fields are sent
        // empty.
        jsonObject = new JSONObject();
        try {
            bookingsegments = new JSONArray();
            jsonObject.put("flightid",FlightCode);
            jsonObject.put("classcode",classCode);
            jsonObject.put("specialservicecode", "");
            jsonObject.put("frequentflyerid", FlightCode);
            jsonObject.put("frequentflyernumber", "");
            jsonObject.put("mealcode", "");
            jsonObject.put("seatpreferid","");
            bookingsegments.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing baggage entry shows "Not Allowed" in the status label and leaves the hand and
        // check-in labels unset.
        if (baggageallowed==null) {
            mBStatus.setText("Not Allowed");
        }
        else {
            mHandBag.setText(baggageallowed.getHANDBAGGAGE());
            mCheckInBag.setText(baggageallowed.getCHECKINBAGGAGE());
        }

        // The cancellation label shows the adult fare type text.
        mCancellationFee.setText(onGoingFlight.getAVAILSEGMENTS().get(0)
                .getAVAILPAXFAREDETAILS().get(0)
                .getADULT().getFARETYPE());

        if (returnFlight!=null){
            // Return baggage is read from the return leg's first segment, with the same "Not
            // Allowed" fallback.
            baggageallowed1 = returnFlight.getAVAILSEGMENTS().get(0).getAVAILPAXFAREDETAILS().get(0).getBAGGAGEALLOWED();
            if (baggageallowed1==null){
                mBRStatus.setText("Not Allowed");
            }else {
                mRHandBag.setText(""+baggageallowed1.getHANDBAGGAGE());
                mRCheckInBag.setText(""+baggageallowed1.getCHECKINBAGGAGE());
            }

            mRCancellationFee.setText(returnFlight.getAVAILSEGMENTS().get(0).getAVAILPAXFAREDETAILS().get(0).getADULT().getFARETYPE());

            // descriptin and textamount take the first adult tax entry; they are set only when a
            // return flight exists, and an empty tax list would throw.
            descriptin = onGoingFlight.getAVAILSEGMENTS().get(0).getAVAILPAXFAREDETAILS().get(0).getADULT().getTAXDETAILS().get(0).getDESCRIPTION();
            textamount = onGoingFlight.getAVAILSEGMENTS().get(0).getAVAILPAXFAREDETAILS().get(0).getADULT().getTAXDETAILS().get(0).getAMOUNT();

        }
    }
    /**
     * Sums fares over every segment of both legs, using the first fare entry of each segment. The
     * local ADULT variables shadow the int count fields, so inside this method adult, child and
     * infant are fare objects, not counts.
     */
    private void setFareBreakUp() {
        int total = 0;
        totalamount = 0;
        totalReturnAmount = 0;
        ADULT adult,child,infant;

        for (AVAILSEGMENTSItem item : onGoingFlight.getAVAILSEGMENTS()) {
            adult = item.getAVAILPAXFAREDETAILS().get(0).getADULT();
            child = item.getAVAILPAXFAREDETAILS().get(0).getCHILD();
            infant = item.getAVAILPAXFAREDETAILS().get(0).getINFANT();

            // Each fare object's amount is added once per segment, and child and infant amounts
            // join only when that segment has them. Base uses BASICAMOUNT, total uses GROSSAMOUNT,
            // and totalamount collects onward basic amounts.
            basePrice += item.getAVAILPAXFAREDETAILS().get(0).getADULT().getBASICAMOUNT();
            // taxPrice is summed here, but the displayed tax is computed later as total minus
            // base.
            taxPrice += item.getAVAILPAXFAREDETAILS().get(0).getADULT().getTOTALTAXAMOUNT();
            total = total + adult.getGROSSAMOUNT() ;
            totalamount = totalamount +  item.getAVAILPAXFAREDETAILS().get(0).getADULT().getBASICAMOUNT();


            if (child!=null){
                basePrice = basePrice + (item.getAVAILPAXFAREDETAILS().get(0).getCHILD().getBASICAMOUNT());
                total = total + child.getGROSSAMOUNT();

                totalamount = totalamount +  item.getAVAILPAXFAREDETAILS().get(0).getCHILD().getBASICAMOUNT();
            }

            if (infant!=null){
                basePrice = basePrice + (item.getAVAILPAXFAREDETAILS().get(0).getINFANT().getBASICAMOUNT());
                taxPrice = taxPrice + (item.getAVAILPAXFAREDETAILS().get(0).getINFANT().getTOTALTAXAMOUNT());
                total = total + infant.getGROSSAMOUNT();

                totalamount = totalamount +  item.getAVAILPAXFAREDETAILS().get(0).getINFANT().getBASICAMOUNT();
            }
        }

        // Return segments add to base and total the same way; their basic amounts go into
        // totalReturnAmount instead of totalamount.
        if (returnFlight!=null){
            for (AVAILSEGMENTSItem item : returnFlight.getAVAILSEGMENTS()) {
                adult = item.getAVAILPAXFAREDETAILS().get(0).getADULT();
                child = item.getAVAILPAXFAREDETAILS().get(0).getCHILD();
                infant = item.getAVAILPAXFAREDETAILS().get(0).getINFANT();
                basePrice = basePrice + (item.getAVAILPAXFAREDETAILS().get(0).getADULT().getBASICAMOUNT());

                totalReturnAmount = totalReturnAmount +  item.getAVAILPAXFAREDETAILS().get(0).getADULT().getBASICAMOUNT();
                total = total + adult.getGROSSAMOUNT();

                if (child!=null){
                    basePrice = basePrice + (item.getAVAILPAXFAREDETAILS().get(0).getCHILD().getBASICAMOUNT());

                    total = total + child.getGROSSAMOUNT();
                    totalReturnAmount = totalReturnAmount +  item.getAVAILPAXFAREDETAILS().get(0).getCHILD().getBASICAMOUNT();
                }

                if (infant!=null){
                    basePrice = basePrice + (item.getAVAILPAXFAREDETAILS().get(0).getINFANT().getBASICAMOUNT());

                    totalReturnAmount = totalReturnAmount +  item.getAVAILPAXFAREDETAILS().get(0).getINFANT().getBASICAMOUNT();
                    total = total + infant.getGROSSAMOUNT();
                }
            }

        }
        // Example: one segment with adult basic 4000 and gross 5000 shows base "4000.0", tax
        // "1000.0" and total "5000"; total is an int, while base and tax print as floats.
        mBasePrice.setText(""+basePrice);
        mTaxPrice.setText(""+(total-basePrice));
        mTotalPrice.setText(""+total);
        flight_price.setText(""+total);

        // The tax passed on is the same total-minus-base figure, wrapped in one "TotalTax" entry
        // with fixed user_var values.
        totalTaxAmount = total - basePrice;
        tax_details = new JSONArray();
        JSONObject details = new JSONObject();
        try {
            details.put("description","TotalTax");
            details.put("amount",totalTaxAmount);
            details.put("user_var1","a");
            details.put("user_var2","b");
            details.put("user_var3","c");
            tax_details.put(details);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shown total is saved as text under "gross" in the "pref" file; commit writes
        // synchronously before the method continues.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("gross",String.valueOf((flight_price.getText())));
        editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow finishes this activity; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the transaction's user, amount, id, mobile number, purpose and unique id as form
     * parameters, and creates a fresh Volley queue for each call.
     */
    private void updateTransactionOnServer(final TransHistory transHistory) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "wallet_recharge", new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: UpdateWalletTransation" + response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server row id is stored on transHistory only when status is 1 and msg
                    // equals the exact string "sucess"; any other reply or a parse error leaves it
                    // unchanged.
                    if (jsonObject.getInt("status") == 1 && jsonObject.getString("msg").equals("sucess")) {
                        transHistory.setSERVER_ROW_ID(jsonObject.getString("id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; nothing is reported back to the caller.
                Log.d(TAG, "onErrorResponse: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                map.put("userid", transHistory.getUSER_ID());
                map.put("amount", transHistory.getTRANS_AMOUNT());
                map.put("uniqe_id", transHistory.getTRANS_ID());
                map.put("mobile_no", transHistory.getUSER_MOBILE_NUM());
                map.put("purpose", transHistory.getSERVICE());
                map.put("user_uniqeId", transHistory.getUSER_UNIQUE_ID());
                return map;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Parses a "dd/MM/yyyy HH:mm:ss" string and reformats it as "MM/dd/yyyy", so day and month
     * swap places and the time is dropped. Text not matching the input pattern throws
     * ParseException; both formatters use the default locale and are created on each call.
     */
    public static String convertStringToData(String dateString) throws ParseException {
        Date start_date = null;

        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
        // for parsing string to the date
        start_date = input.parse(dateString);
        // for converting the parse date to new
        // format date
        dateString  = output.format(start_date);

        return dateString;
    }

    /**
     * Reads the current connectivity state, shows or skips the offline dialog, and records the
     * state in networkFlag.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
        this.networkFlag=isConnected;
    }
    /**
     * A new dialog is built on each call; when offline it cannot be cancelled, and its Retry
     * button runs checkConnection again, which shows another dialog if still offline.
     */
    public void showSnack(boolean isConnected) {
        if (offlineDialog != null) offlineDialog.dismiss();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        offlineDialog = alertDialog;
        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);

            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
        this.networkFlag = isConnected;
    }
    @Override
    protected void onResume() {

        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }
    /**
     * Proceed opens PassengerDetails with only the three passenger counts; flight and fare data
     * travel through the static fields set earlier.
     */
    private void setUpFlightProceed(){
        flight_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightDetailsActivity.this,PassengerDetails.class);
                intent.putExtra("adult",adult);
                intent.putExtra("child",child);
                intent.putExtra("infant",infant);

                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the convenience charge with a 30-second timeout and one retry, showing a blocking
     * progress dialog that either callback dismisses.
     */
    private void getConveienceCharge() {
        StringRequest request = new StringRequest(Request.Method.GET, Constant.BASE_URL + "getConveienceCharge", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("resposne", response);
                try {
                    JSONObject jsonObject =new JSONObject(response);
                    Log.e("charge",jsonObject.toString());
                    // The "charge" value is shown and copied into the static convenioius_price; a
                    // missing or non-numeric field lands in the catch and shows a parsing error,
                    // leaving conveienceCharge at 0.0.
                    conveienceCharge = jsonObject.getDouble("charge");
                    mConveienceCharge.setText(""+conveienceCharge);
                    FlightDetailsActivity.convenioius_price = conveienceCharge;
                } catch (JSONException e) {
                    Log.e("error", Log.getStackTraceString(e));
                    HelperFunction.showErrorDialog(FlightDetailsActivity.this, "Parsing error", "Unable to parse server respose. Please retry after sometime");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error", Log.getStackTraceString(error));
                // The dialog text is the Volley error's message.
                HelperFunction.showErrorDialog(FlightDetailsActivity.this, "Error", error.getMessage());

            }
        });
        // A backoff multiplier of 1.0 keeps the retry's timeout at 30 seconds instead of letting
        // it grow.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        RequestHandler.getInstance(this).addToRequestQueue(request);

        // The dialog is shown after the request is queued; Volley delivers responses on the main
        // thread after this method returns, so dismiss always runs after show.
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Fetching data from server");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
