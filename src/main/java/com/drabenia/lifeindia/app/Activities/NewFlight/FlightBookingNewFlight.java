/*
 * Collects a one-way domestic flight search for an Indian traveller and passes it to the next
 * screens through a private SharedPreferences file named "FlightBookingNewFlight", which onCreate
 * resets each time the screen is created. Taps on origin, destination and dates open
 * DestinationNewFlight, Select_DatesNewFlight or an inline date picker, while the international,
 * round-trip and non-Indian choices only show a notice and switch back. Passenger counts live in
 * fields and reach the file only when a search passes its checks. setfrom and setto store the
 * airport fields and compare the two city codes, and the static instance gives other code a handle
 * to the live screen.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class FlightBookingNewFlight extends AppCompatActivity {

    TextView mfrom,mto,travel_date,retutn_date,Aheads,Cheads,Iheads;
    String fromAirportName ,fromCityCode,fromCountry;
    SharedPreferences Flightpreferences;
    Spinner spinner_traveltype;
    Button btn_searchflight,Aplus,Aminus,Cplus,Cminus,Iplus,Iminus;
    /**
     * The order matches the spinner rows: the selected position indexes this array to get the
     * TravelClass value, so position 0, ECONOMY, is also the default written in onCreate.
     */
    String[] spinArray = new String[] {"ECONOMY", "PREMIUM ECONOMY", "BUSINESS","FIRST CLASS"};
    RadioButton rdomestic,rinternational,roneway,rroundtrip,rindian,rnonindian;
    /**
     * Today's date is read once in onCreate, and calendar also serves as the lower bound for the
     * inline date picker in singlepickdate.
     */
    private int year, month, day;
    private Calendar calendar;
    /**
     * Passenger counts shown in Aheads, Cheads and Iheads. Adults stay at 1 or more and children
     * and infants at 0 or more, and the search button writes these values to the preference file.
     */
    int ValueAdulthead = 1;
    int ValueChildthead = 0;
    int ValueInfrantHead = 0;
    LinearLayout returnlayout;
    ImageView dpicker;
    /**
     * Chooses the date flow: false opens the inline single-date picker and true opens
     * Select_DatesNewFlight. This class never assigns it, so with Java's default of false the
     * inline picker is the path used here.
     */
    boolean checktraveltype;
    /**
     * Points to the running activity from onCreate until onDestroy, so code outside the activity
     * can reach it, for example to call setfrom or setto.
     */
    static FlightBookingNewFlight instance;
    /**
     * setto copies these destination values into the preference file, so, like the from* fields,
     * they must be filled before that call.
     */
    String toAirportName,toCityCode,toCountry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightbookingflight);

        // Registered first, so screens opened from here can already find this activity through the
        // static field.
        instance = this;
        // Must run before any listener is attached below, because every listener targets a view
        // found there and the fields are null until then.
        setId();

        // Each start resets every key the search flow reads. FlightType D is the same value the
        // domestic button writes and Nationality 1 the same value the Indian button writes, while
        // empty strings mark origin, destination and dates as not yet chosen, which the search
        // button tests for.
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        //Editor for Shared preferences
        SharedPreferences.Editor editor = Flightpreferences.edit();
        editor.putString("FlightType", "D");
        editor.putString("FlightWay", "O");
        editor.putString("FromAirportName", "");
        editor.putString("FromCityCode", "");
        editor.putString("FromCountry", "");
        editor.putString("ToAirportName", "");
        editor.putString("ToCityCode", "");
        editor.putString("ToCountry", "");
        editor.putString("TravelDate", "");
        editor.putString("ReturnDate", "");
        editor.putString("TravelClass", "ECONOMY");
        editor.putString("Nationality", "1");
        editor.putString("Adult", "");
        editor.putString("Child", "");
        editor.putString("Infrant", "");
        // commit writes synchronously, so the reset values are in place before any other screen
        // can be opened from here.
        editor.commit();


        //Creating Spinner for Travel Type
        ArrayAdapter lstrAdapter = new ArrayAdapter<>(FlightBookingNewFlight.this,android.R.layout.simple_spinner_item,spinArray);
        spinner_traveltype.setAdapter(lstrAdapter);

        // Get Current Date
        calendar = Calendar.getInstance();
        // The icu Calendar instance is kept in the field because singlepickdate uses it as the
        // picker's minimum date.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // Round trip is not offered. Checking it shows a notice that cannot be cancelled, and its
        // OK button checks one-way again. The listener ignores a call with false, so unchecking
        // does nothing here.
        rroundtrip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlightBookingNewFlight.this);
                    alertDialog.setTitle("Opps");
                    alertDialog.setMessage("We are currently working in it. This feature will be added soon");
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            roneway.setChecked(true);
                        }
                    });
                    // Showing Alert Message
                    alertDialog.create().show();
                }
            }
        });

        // International is blocked the same way and goes back to domestic on OK. This button gets
        // a listener again further down, and the later call is the one that stays, because a
        // CompoundButton holds only one checked-change listener.
        rinternational.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlightBookingNewFlight.this);
                    alertDialog.setTitle("Opps");
                    alertDialog.setMessage("We are currently working in it. This feature will be added soon");
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            rdomestic.setChecked(true);
                        }
                    });
                    // Showing Alert Message
                    alertDialog.create().show();
                }
            }
        });

        // Tapping the return-date area always opens the range picker screen, whatever
        // checktraveltype holds.
        returnlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlightBookingNewFlight.this,Select_DatesNewFlight.class);
                startActivity(intent);
            }
        });

        // The From extra tells DestinationNewFlight which end is being chosen: "from" here and
        // "to" for the destination view below.
        mfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlightBookingNewFlight.this,DestinationNewFlight.class);
                intent.putExtra("From","from");
                startActivity(intent);
            }
        });

        mto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlightBookingNewFlight.this,DestinationNewFlight.class);
                intent.putExtra("From","to");
                startActivity(intent);
            }
        });

        // The date text and the calendar icon below share this same branch on checktraveltype.
        travel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checktraveltype){
                    singlepickdate();
                }else {
                    Intent intent = new Intent(FlightBookingNewFlight.this,Select_DatesNewFlight.class);
                    startActivity(intent);
                }

            }
        });

        dpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checktraveltype){
                    singlepickdate();
                }else {
                    Intent intent = new Intent(FlightBookingNewFlight.this,Select_DatesNewFlight.class);
                    startActivity(intent);
                }

            }
        });


        // The chosen row writes its label to TravelClass, so position 2 stores BUSINESS. The write
        // is committed at once, and no search button step is needed.
        spinner_traveltype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);

                //Editor for Shared preferences
                SharedPreferences.Editor editor = Flightpreferences.edit();
                editor.putString("TravelClass",spinArray[position]);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same behaviour as the earlier international listener. It is set later, so this is the
        // one that runs when the button is checked.
        rinternational.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlightBookingNewFlight.this);
                    alertDialog.setTitle("Opps");
                    alertDialog.setMessage("We are currently working in it. This feature will be added soon");
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            rdomestic.setChecked(true);
                        }
                    });
                    // Showing Alert Message
                    alertDialog.create().show();
                }
            }
        });

        // Only a check writes FlightType. D is the only value this class ever writes for it, both
        // here and in onCreate.
        rdomestic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                    //Editor for Shared preferences
                    SharedPreferences.Editor editor = Flightpreferences.edit();
                    editor.putString("FlightType", "D");
                    editor.commit();
                }
            }
        });

        // Non-Indian is blocked the same way and goes back to Indian when OK is pressed.
        rnonindian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlightBookingNewFlight.this);
                    alertDialog.setTitle("Opps");
                    alertDialog.setMessage("We are currently working in it. This feature will be added soon");
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            rindian.setChecked(true);
                        }
                    });
                    // Showing Alert Message
                    alertDialog.create().show();
                }
            }
        });

        // Writes Nationality 1, the same value onCreate starts with, so rechecking Indian after
        // the non-Indian notice leaves the key unchanged.
        rindian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                    //Editor for Shared preferences
                    SharedPreferences.Editor editor = Flightpreferences.edit();
                    editor.putString("Nationality", "1");
                    editor.commit();
                }
            }
        });
        /**********************Colleting Info about passengers**********************/
        Aplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound, so each tap adds one adult and the label is refreshed
                // from the field.
                ValueAdulthead ++;
                Aheads.setText(ValueAdulthead+"");
            }
        });

        Aminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps at least one adult: at 1 the tap is ignored and the label stays as it is.
                if(ValueAdulthead>1){
                    ValueAdulthead--;
                    Aheads.setText(ValueAdulthead+"");
                }

            }
        });
        Cplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValueChildthead++;
                Cheads.setText(ValueChildthead+"");
            }
        });
        Cminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at zero so the child count never goes negative. The infant counter below
                // uses the same guard.
                if(ValueChildthead!=0){
                    ValueChildthead--;
                    Cheads.setText(ValueChildthead+"");
                }
            }
        });
        Iplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValueInfrantHead++;
                Iheads.setText(ValueInfrantHead+"");
            }
        });
        Iminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ValueInfrantHead!=0){
                    ValueInfrantHead--;
                    Iheads.setText(ValueInfrantHead+"");
                }
            }
        });


        /**********************Colleting Info about passengers*******************/
        /********************************Search*****************************/
        btn_searchflight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: origin, destination, travel date. The first missing
                // value gets an error on its view and stops the search, and later values are not
                // examined.
                Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                String fromcity = Flightpreferences.getString("FromAirportName","");
                if(fromcity == "" || fromcity == null){
                    mfrom.setError("Select DestinationNewFlight");
                }else {
                    String tocity = Flightpreferences.getString("ToAirportName","");
                    if(tocity == "" || tocity == null){
                        mto.setError("Select DestinationNewFlight");
                    }else {

                        String traveldate = Flightpreferences.getString("TravelDate","");
                        if(traveldate == "" || traveldate == null){
                            travel_date.setError("Select DestinationNewFlight");
                        }else {
                                // Counts are stored as strings, so 2 adults, 1 child and 0 infants
                                // give Adult "2", Child "1" and Infrant "0". They are committed
                                // before SearchResultNewFlight starts, so that screen finds them.
                                Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                                SharedPreferences.Editor editor = Flightpreferences.edit();
                                editor.putString("Adult",ValueAdulthead+"");
                                editor.putString("Child",ValueChildthead+"");
                                editor.putString("Infrant",ValueInfrantHead+"");
                                editor.commit();

                                Intent i = new Intent(FlightBookingNewFlight.this,SearchResultNewFlight.class);
                                startActivity(i);
                        }
                    }
                }
            }
        });
    }

    /******************Single Date********************/
    public void singlepickdate(){
        // The picker opens on today's date from java.util.Calendar, but the minimum date comes
        // from the calendar field set in onCreate, so onCreate must have run first.
        final java.util.Calendar c = java.util.Calendar.getInstance();
        int mDay = c.get(java.util.Calendar.DAY_OF_MONTH);
        int mMonth = c.get(java.util.Calendar.MONTH);
        int mYear = c.get(java.util.Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Stored as MM/dd/yyyy with zero padding. monthOfYear is zero-based, so
                        // monthOfYear 2 and dayOfMonth 7 give "03/07/" followed by the year.
                        // FlightBookingSuccess parses this same pattern.
                        String sDate = String.format("%02d",(monthOfYear+1)) + "/" + String.format("%02d",dayOfMonth) +"/" + year;
                        travel_date.setText(sDate);
                        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                        //Editor for Shared preferences
                        SharedPreferences.Editor editor = Flightpreferences.edit();
                        editor.putString("TravelDate", sDate);
                        // Picking a single date clears any return date, so a one-way search
                        // carries only TravelDate.
                        editor.putString("ReturnDate", "");
                        editor.commit();
                        // Removes the error the search button may have set on the date view.
                        travel_date.setError(null);
                    }
                }, mYear, mMonth, mDay);
        // Days before the moment onCreate ran cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Must run after setContentView, since findViewById searches the layout set there, and before
     * any listener in onCreate is attached.
     */
    public void setId(){
        mfrom = findViewById(R.id.from);
        mto = findViewById(R.id.to);
        travel_date = findViewById(R.id.travel_date);
        retutn_date = findViewById(R.id.return_date);
        dpicker = findViewById(R.id.travel_dpicker);
        spinner_traveltype = findViewById(R.id.spinner_traveltype);
        btn_searchflight = findViewById(R.id.btn_searchflight);
        rdomestic = findViewById(R.id.domestic);
        rinternational = findViewById(R.id.international);
        roneway = findViewById(R.id.one_way);
        rroundtrip = findViewById(R.id.round_trip);
        rindian = findViewById(R.id.indian);
        rnonindian = findViewById(R.id.non_indian);
        Aplus = findViewById(R.id.adultplus);
        Aminus = findViewById(R.id.adultminus);
        Cplus = findViewById(R.id.childplus);
        Cminus = findViewById(R.id.childminus);
        Iplus = findViewById(R.id.infrantplus);
        Iminus = findViewById(R.id.infrantminus);
        Aheads = findViewById(R.id.adulthead);
        Cheads = findViewById(R.id.childhead);
        Iheads = findViewById(R.id.infrantthead);
        returnlayout = findViewById(R.id.returnlayout);
    }

    /**
     * Writes the fromAirportName, fromCityCode and fromCountry fields into the preference file, so
     * they must be set before the call. It then reads both city codes back and compares them.
     * Equal codes, such as DEL for both, bring up an error whose OK button reopens
     * DestinationNewFlight to choose the origin again, and the stored origin stays as written
     * until then.
     */
    public void setfrom(){
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        //Editor for Shared preferences
        SharedPreferences.Editor editor = Flightpreferences.edit();
        editor.putString("FromAirportName", fromAirportName);
        editor.putString("FromCityCode",fromCityCode);
        editor.putString("FromCountry",fromCountry);
        editor.commit();

        String toc = Flightpreferences.getString("ToCityCode","");
        String fromC = Flightpreferences.getString("FromCityCode","");
        if(toc.equals(fromC)){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Error");
            alertDialog.setMessage("Origin and Destination can't be same");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(FlightBookingNewFlight.this,DestinationNewFlight.class);
                    intent.putExtra("From","from");
                    startActivity(intent);

                }
            });
            // Showing Alert Message
            alertDialog.create().show();
        }
    }
    /**
     * Works like setfrom, but for the destination: it stores the to* fields, compares the two city
     * codes the same way, and on a match reopens the picker with From set to "to".
     */
    public void setto(){
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
        //Editor for Shared preferences
        SharedPreferences.Editor editor = Flightpreferences.edit();
        editor.putString("ToAirportName",toAirportName);
        editor.putString("ToCityCode",toCityCode);
        editor.putString("ToCountry",toCountry);
        editor.commit();

        String toc = Flightpreferences.getString("ToCityCode","");
        String fromC = Flightpreferences.getString("FromCityCode","");
        if(toc.equals(fromC)){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Error");
            alertDialog.setMessage("Origin and Destination can't be same");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(FlightBookingNewFlight.this,DestinationNewFlight.class);
                    intent.putExtra("From","to");
                    startActivity(intent);

                }
            });
            // Showing Alert Message
            alertDialog.create().show();
        }
    }

    /**
     * Clears the static handle only if it still points at this activity, so a newer instance that
     * has registered itself is not wiped.
     */
    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Leaving with back clears every key in the shared file, not just those reset in onCreate, and
     * then closes the screen. Flightpreferences was set in onCreate.
     */
    @Override
    public void onBackPressed() {
        //clear stored data from shared preference
        SharedPreferences.Editor editor = Flightpreferences.edit();
        editor.clear();
        editor.commit();
        finish();
    }
}
