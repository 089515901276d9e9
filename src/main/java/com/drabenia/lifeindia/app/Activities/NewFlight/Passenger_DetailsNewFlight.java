/*
 * Collects the contact details and one entry per passenger for a flight booking, then builds the
 * nested booking request and opens the payment screen. onCreate fills the contact fields from the
 * "UserDataSP" preferences. It reads the adult, child and infant counts from the
 * "FlightBookingNewFlight" preferences and inflates one passenger card per head into three
 * containers. Each card's Add button checks that card, appends a passenger JSON object to the
 * shared PassengerDetails array and raises checkpassenderinput by one. The Next button goes on
 * only when that counter equals the total headcount and every contact field has text; it then
 * wraps everything into FinalBookingRequest and starts FLightPaymentDetails. The card listeners
 * and Add handlers share the scratch strings prefix, strtype, gender and passdob.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.lifeindia.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The cards are built once in onCreate and nothing rebuilds them, so the counts read there fix how
 * many cards this screen shows for its whole life.
 */
public class Passenger_DetailsNewFlight extends AppCompatActivity  {


    LinearLayout li;
    /**
     * Containers for the inflated cards: adult cards go into adultLayout, child cards into
     * childLayout and infant cards into infantLayout.
     */
    LinearLayout adultlayout,childlayout,infrantlayout;
    /**
     * Set to the running activity right after setContentView in onCreate; because it is static, it
     * points at the most recently created instance.
     */
    static Passenger_DetailsNewFlight instance;
    Button add,mbtntonext;
    TextView totalamount2,totalhead2;
    Spinner mspinner_title;
    EditText contactname,contactaddress,contactcity,contactpin,contactnumber,contactemail;
    SharedPreferences Flightpreferences;
    /**
     * Parsed from the flight preferences in onCreate. They decide how many cards each adding
     * method inflates, and their sum is the count the Next button requires. For example, stored
     * values "2", "1" and "0" give three cards and a required total of 3.
     */
    int adultheadcount,childheadcount,infrantheadcount;
    /**
     * Plain passenger objects built by the Add handlers next to the JSON entries; onBackPressed
     * empties all three lists before leaving.
     */
    ArrayList<PassengerDetailsClass> AdultpassengerDetailsarray=new ArrayList<PassengerDetailsClass>();
    ArrayList<PassengerDetailsClass> ChildpassengerDetailsarray=new ArrayList<PassengerDetailsClass>();
    ArrayList<PassengerDetailsClass> InfrantpassengerDetailsarray=new ArrayList<PassengerDetailsClass>();
    /**
     * Copied from ResultDetailsNewFlight.ticketAmount in onCreate. The Next button sends it twice,
     * as the PaymentDetails Amount and as TotalAmount.
     */
    Double ticketAmount;
    ArrayList<String> passdata;


    /**
     * Replaced by a newly built request each time the Next button passes its checks, just before
     * the payment screen starts. Being public and static, it keeps the latest request apart from
     * any one activity instance.
     */
    public static JsonObject FinalBookingRequest;
    /**
     * Gets one passenger object per successful Add, in the order the user presses the Add buttons
     * rather than grouped by type. Adding the child card before an adult card therefore puts the
     * CHILD entry first. The Next button places this same array inside FlightBookingDetails.
     */
    JsonArray PassengerDetails=new JsonArray();
    /**
     * Scratch values shared by every card on the screen. The radio listeners and date pickers
     * write them, each Add handler reloads them from its own card before checking, and a
     * successful add resets them to "".
     */
    String prefix = "";

    String strname = "";
    String strsurname = "";
    String strtype = "";
    String gender = "";
    String passdob = "";
    /**
     * One counter per passenger type for the numbered summary shown after a card is added. Each
     * starts at 1 and rises only on a successful add, so the second adult added shows "2 ) ..."
     * whichever adult card it came from.
     */
    int acounter=1,ccounter=1,icounter=1;
    /**
     * Set from the stored adult and child counts when the Next button passes its checks.
     */
    public static int padult,pchild;


    /**
     * Counts successful Add presses across all cards. A card hides its Add button after success,
     * so the counter rises at most once per card and reaches the headcount total only when every
     * card has been added.
     */
    int checkpassenderinput=0;


    /**
     * Sets up the screen in a fixed order: bind the views, fill the contact fields, read the
     * headcounts, fill the title spinner, inflate the cards, then attach the Next handler. The
     * adding methods loop over the headcount fields, so the counts must be parsed before those
     * methods run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below; until it runs, none of
        // these ids can be found.
        setContentView(R.layout.activity_passenger__detailsflight);
        instance=this;

        li=new LinearLayout(Passenger_DetailsNewFlight.this);

        li=findViewById(R.id.li);
        add=findViewById(R.id.add);
        totalamount2=findViewById(R.id.totalamount2);
        totalhead2=findViewById(R.id.totalhead2);
        mspinner_title = findViewById(R.id.spinner_title);
        mbtntonext =  findViewById(R.id.btntonext);
        adultlayout = findViewById(R.id.adultLayout);
        childlayout = findViewById(R.id.childLayout);
        infrantlayout = findViewById(R.id.infantLayout);

        contactname = findViewById(R.id.contactname);
        contactaddress = findViewById(R.id.contactaddress);
        contactcity = findViewById(R.id.contactcityname);
        contactpin = findViewById(R.id.contactpincode);
        contactnumber = findViewById(R.id.contactnumber);
        contactemail = findViewById(R.id.contactemail);

        // The contact fields are filled from the stored user profile. An absent key gives the
        // default "", which leaves that field empty, so the Next button's checks ask the user for
        // it.
        SharedPreferences sp = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        String name = sp.getString("UserFullName","");//second parameter default value.
        String address = sp.getString("UserAddress","");//second parameter default value.
        String city = sp.getString("DistrictName","");//second parameter default value.
        String pin = sp.getString("UserPincode","");//second parameter default value.
        String mobile = sp.getString("UserMobile","");//second parameter default value.
        String email = sp.getString("UserEmailId","");//second parameter default value.

        contactname.setText(name);
        contactaddress.setText(address);
        contactcity.setText(city);
        contactpin.setText(pin);
        contactnumber.setText(mobile);
        contactemail.setText(email);



        // Flight selection data kept in the FlightBookingNewFlight preferences. The Next button
        // and every Add handler read these same preferences again at press time.
        Flightpreferences=getApplicationContext().getSharedPreferences("FlightBookingNewFlight",MODE_PRIVATE);

        // The three counts are stored as strings and must hold whole numbers. If a key is missing,
        // its default "" reaches Integer.parseInt, which throws NumberFormatException and stops
        // onCreate.
        adultheadcount = Integer.parseInt(Flightpreferences.getString("Adult",""));
        childheadcount = Integer.parseInt(Flightpreferences.getString("Child",""));
        infrantheadcount = Integer.parseInt(Flightpreferences.getString("Infrant",""));

        // getExtras returns null when the launching Intent carries no extras, and the getString
        // call that follows needs a non-null bundle.
        Bundle getdetails=getIntent().getExtras();
        String Basic=getdetails.getString("Basic");


        // Titles for the contact person's spinner. The selected item becomes the CustomerDetails
        // Title, which is separate from the per-passenger titles chosen with radio buttons on the
        // cards.
        List<String> categories = new ArrayList<>();
        categories.add("Mr");
        categories.add("Mrs");
        categories.add("Ms");

        totalhead2.setText(getIntent().getStringExtra("Headdetails"));

        // String concatenation formats the Double with its toString, so an amount of 4500 shows as
        // "4500.0".
        totalamount2.setText(""+ ResultDetailsNewFlight.ticketAmount+"");
        ticketAmount=ResultDetailsNewFlight.ticketAmount;

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mspinner_title.setAdapter(dataAdapter);

        passdata = new ArrayList<String>();



        // Adult cards are inflated without any condition. The child and infant sections are made
        // visible and filled only when their counts are above zero.
        addingadult();
        if(childheadcount>0){
            // This local refers to the clayout section, which is the part made visible. The cards
            // themselves are added to the childLayout container held in the field of the same
            // name, which this local hides only inside the if block.
            LinearLayout childlayout = findViewById(R.id.clayout);
            childlayout.setVisibility(View.VISIBLE);
            addingchild();
        }
        if(infrantheadcount > 0){
            // As with children, the ilayout section is shown, while the infant cards go into the
            // infantLayout container kept in the field that this local hides inside the block.
            LinearLayout infrantlayout = findViewById(R.id.ilayout);
            infrantlayout.setVisibility(View.VISIBLE);
            addinginfrant();
        }


        // Handles Next. The checks run in a fixed order and each press reports only the first
        // failure; only when every check passes is the request built and the payment screen
        // opened.
        mbtntonext.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                // Example: with 2 adults, 1 child and 0 infants the sum is 3, so pressing Next
                // after adding only the two adult cards shows this dialog and builds nothing.
                if(checkpassenderinput!=(adultheadcount+childheadcount+infrantheadcount)){

                    AlertDialog.Builder alert = new AlertDialog.Builder(Passenger_DetailsNewFlight.this);
                    alert.setTitle("Error");
                    alert.setMessage("Please Enter All Passenger Details");
                    // The dialog cannot be cancelled, so only its OK button closes it; the user
                    // then stays on the cards to finish them.
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int whichButton){
                            // only dismisses the dialog
                        }});
                    alert.create().show();

                }
                else if(contactname.getText().toString().isEmpty()){
                    contactname.setError("Enter Name");
                }
                else if(contactaddress.getText().toString().isEmpty()){
                    contactaddress.setError("Enter Address");
                }
                else if(contactcity.getText().toString().isEmpty()){
                    contactcity.setError("Enter City");
                }
                else if(contactpin.getText().toString().isEmpty()){
                    contactpin.setError("Enter Pin");
                }
                else if(contactnumber.getText().toString().isEmpty()){
                    contactnumber.setError("Enter Number");
                }
                else if(contactemail.getText().toString().isEmpty()){
                    contactemail.setError("Enter Email");
                }


                else {


                    // The booking details object is rebuilt from scratch on each press; only
                    // PassengerDetails carries the state collected by the cards.
                    JsonArray FlightBookingDetailsarray = new JsonArray();
                    JsonObject FlightBookingDetails = new JsonObject();
                    FlightBookingDetails.addProperty("AirlineCode", Flightpreferences.getString("AirlineCode",""));

                    JsonObject PaymentDetails = new JsonObject();
                    PaymentDetails.addProperty("CurrencyCode", "INR");
                    // ticketAmount is a Double, so Gson stores Amount as a JSON number, while
                    // CurrencyCode is always the string "INR".
                    PaymentDetails.addProperty("Amount", ticketAmount);

                    FlightBookingDetails.add("PaymentDetails", PaymentDetails);
                    FlightBookingDetails.addProperty("TourCode", "");

                    // The shared PassengerDetails array is inserted as it stands, holding every
                    // passenger added so far in the order they were added.
                    FlightBookingDetails.add("PassengerDetails", PassengerDetails);

                    FlightBookingDetailsarray.add(FlightBookingDetails);


                    JsonObject CustomerDetails = new JsonObject();

                    // The spinner is read at press time, so the contact title is whatever it shows
                    // when Next is pressed; it is "Mr" if untouched, since that is the first item
                    // in the adapter.
                    CustomerDetails.addProperty("Title", mspinner_title.getSelectedItem().toString().trim());
                    CustomerDetails.addProperty("Name", contactname.getText().toString().trim());
                    CustomerDetails.addProperty("Address", contactaddress.getText().toString().trim());
                    CustomerDetails.addProperty("City", contactcity.getText().toString().trim());
                    // CountryId is the fixed string "91" for every booking, whatever city or pin
                    // the user enters.
                    CustomerDetails.addProperty("CountryId", "91");
                    CustomerDetails.addProperty("ContactNumber", contactnumber.getText().toString().trim());
                    CustomerDetails.addProperty("EmailId", contactemail.getText().toString().trim());
                    CustomerDetails.addProperty("PinCode", contactpin.getText().toString().trim());

                    // A single frequent-flyer entry with NamePosition 1 is sent whatever the
                    // passenger count. It carries the flight number, airline, travel date, class
                    // and route from the flight preferences, with an empty FrequentFlyerNumber.
                    JsonArray FrequentFlyerRequest = new JsonArray();
                    JsonObject FrequentFlyerRequestobj = new JsonObject();
                    FrequentFlyerRequestobj.addProperty("NamePosition", 1);
                    FrequentFlyerRequestobj.addProperty("FrequentFlyerNumber", "");
                    FrequentFlyerRequestobj.addProperty("FlightNumber", Flightpreferences.getString("FlightNo",""));
                    FrequentFlyerRequestobj.addProperty("AirlineCode", Flightpreferences.getString("AirlineCode",""));
                    FrequentFlyerRequestobj.addProperty("DepartureDate", Flightpreferences.getString("TravelDate",""));
                    FrequentFlyerRequestobj.addProperty("ClassCode", Flightpreferences.getString("ClassCode",""));
                    FrequentFlyerRequestobj.addProperty("Origin", Flightpreferences.getString("FromCityCode",""));
                    FrequentFlyerRequestobj.addProperty("Destination", Flightpreferences.getString("ToCityCode",""));
                    FrequentFlyerRequest.add(FrequentFlyerRequestobj);


                    // The counts are parsed again from the same preferences into locals that hide
                    // the fields. They match the fields unless the preferences changed after
                    // onCreate.
                    int adultheadcount = Integer.parseInt(Flightpreferences.getString("Adult",""));
                    int childheadcount = Integer.parseInt(Flightpreferences.getString("Child",""));
                    int infrantheadcount = Integer.parseInt(Flightpreferences.getString("Infrant",""));

                    // Stored in the static fields only on the path that builds the request.
                    pchild = childheadcount;
                    padult = adultheadcount;


                    // The counts sent here come from the preferences, not from the cards; the
                    // earlier check has already made sure the number of added passengers equals
                    // their sum.
                    JsonObject BookingJson = new JsonObject();
                    BookingJson.add("CustomerDetails", CustomerDetails);
                    BookingJson.addProperty("SpecialRemarks", "");
                    BookingJson.addProperty("NotifyByMail", 1);
                    BookingJson.addProperty("NotifyBySMS", 1);
                    BookingJson.addProperty("AdultCount", adultheadcount);
                    BookingJson.addProperty("ChildCount", childheadcount);
                    BookingJson.addProperty("InfantCount", infrantheadcount);
                    // BookingType is always sent as "O", next to fixed notification flags of 1 for
                    // mail and SMS.
                    BookingJson.addProperty("BookingType", "O");
                    BookingJson.addProperty("TotalAmount", ticketAmount);
                    BookingJson.add("FrequentFlyerRequest", FrequentFlyerRequest);


                    // The (String) cast picks the addProperty overload that takes a String. A bare
                    // null would match the String, Number, Boolean and Character overloads alike
                    // and would not compile.
                    BookingJson.addProperty("SpecialServiceRequest", (String) null);
                    BookingJson.addProperty("FSCMealsRequest", (String) null);
                    BookingJson.add("FlightBookingDetails", FlightBookingDetailsarray);

                    // The outer object pairs the UserTrackId from the flight preferences with the
                    // whole booking under BookInput.
                    JsonObject FinalBookingRequest1 = new JsonObject();
                    FinalBookingRequest1.addProperty("UserTrackId", Flightpreferences.getString("UserTrackId",""));
                    FinalBookingRequest1.add("BookInput", BookingJson);

                    // Assigned only after the object is complete, so the static field never holds
                    // a half-built request.
                    FinalBookingRequest=FinalBookingRequest1;
                    Log.d("akjdshkjashdkasjhd", FinalBookingRequest1 + "");


                    // The activity is not finished here, so coming back from the payment screen
                    // returns to these cards as they were. Pressing Next again rebuilds the
                    // request from the same passenger array.
                    Intent pay = new Intent(getApplicationContext(), FLightPaymentDetails.class);
                    startActivity(pay);
                }

            }
        });

    }




    /**
     * Inflates one card per adult into adultlayout. Each card's views are locals captured by that
     * card's own listeners, so one card never touches another's views, but all cards write the
     * same shared scratch fields.
     */
    public void addingadult(){

        for (int i=0;i<adultheadcount;i++)  {
                // Each loop pass inflates a fresh card, so every adult card has its own views and
                // its own set of listeners.
                LayoutInflater inflater=(LayoutInflater )getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE);
                final View v = inflater.inflate(R.layout.addpasscli, null) ;

                final TextView heading= ((TextView) v.findViewById(R.id.heading));
                final TextView name=((TextView) v.findViewById(R.id.name));
                final TextView surname=((TextView) v.findViewById(R.id.surname));

                final RadioButton mr =((RadioButton) v.findViewById(R.id.mr));
                RadioButton ms =((RadioButton) v.findViewById(R.id.ms));
                RadioButton mrs =((RadioButton) v.findViewById(R.id.mrs));

                final EditText age=((EditText) v.findViewById(R.id.age2));
                final TextView pdob=((TextView) v.findViewById(R.id.passdob));

                final RadioButton rmale=((RadioButton) v.findViewById(R.id.rbmale));
                RadioButton rfemale=((RadioButton) v.findViewById(R.id.rbfemale));

                final RadioButton radult=((RadioButton) v.findViewById(R.id.rbadult));
                RadioButton rchild=((RadioButton) v.findViewById(R.id.rbchild));
                RadioButton rinfrant=((RadioButton) v.findViewById(R.id.rbinfrant));

                final Button madd=((Button) v.findViewById(R.id.btnaddpass));

                final TextView mpassengerno=((TextView) v.findViewById(R.id.passengerno));
                final TextView maddedpassenger=((TextView) v.findViewById(R.id.addedpassenger));

                LinearLayout mhidelayout = ((LinearLayout) v.findViewById(R.id.hidelayout));


               // Cards are numbered from 1, so with adultheadcount 3 the headings read "Add Adult
               // Details 1" through "Add Adult Details 3".
               mpassengerno.setText("Add Adult Details " + ( i+1));

                // Only the adult type button stays enabled on these cards, which matches the Add
                // handler: it accepts only a checked adult button.
                rchild.setEnabled(false);
                rinfrant.setEnabled(false);


                // The card was inflated with a null parent, which drops the layout parameters of
                // its root. Full width, wrapped height and a 10 pixel top margin are therefore set
                // here before the card is added to its container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,10,0,0);
                v.setLayoutParams(params);

                // The listener fires on both check and uncheck; it sets prefix only when its
                // button becomes checked, so the checked button decides the title.
                mr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) prefix = "Mr";
                    }
                });
                ms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) prefix = "Ms";
                    }
                });
                mrs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) prefix = "Mrs";
                    }
                });
                // Unlike the title listeners, the type listeners set strtype on both check and
                // uncheck. The Add handler recomputes strtype from radult before use, so the value
                // set here does not decide whether a card is added.
                radult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        strtype = "Adult";
                    }
                });
                rchild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        strtype = "Child";
                    }
                });
                rinfrant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        strtype = "Infrant";
                    }
                });
                // Gender is set only when a button becomes checked; the Add handler still reads
                // the buttons directly, so these values matter only until the next press of any
                // Add button.
                rmale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) gender = "M";
                    }
                });
                rfemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) gender = "F";
                    }
                });
                // Tapping the date field opens a picker that starts on today's date. Nothing is
                // stored unless the user confirms a date.
                pdob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR);
                        // mMonth keeps the zero-based Calendar month, which DatePickerDialog
                        // also expects, so the picker opens on today.
                        int mMonth = c.get(Calendar.MONTH);
                        int mDay = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(Passenger_DetailsNewFlight.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        // The stored date reads month/day/year; for a pick of
                                        // 5 March 2010 the listener
                                        // receives monthOfYear 2 and dayOfMonth 5 and produces
                                        // "03/05/2010".
                                        String month = String.format("%02d",monthOfYear + 1);
                                        String day = String.format("%02d",dayOfMonth);
                                        String dateofbirth = month + "/" + day + "/" + year ;
                                        pdob.setText(dateofbirth);
                                        // The tag keeps the date on this card's own view, so the
                                        // Add handler can read its card's date even after another
                                        // card's picker has overwritten passdob.
                                        pdob.setTag(dateofbirth);
                                        passdob = dateofbirth;
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();

                    }
                });

                // Checks and adds this card. On success the card collapses to a one-line summary
                // and cannot be added again.
                madd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing old errors first leaves only the error for the current first
                        // failure visible.
                        mr.setError(null);radult.setError(null);
                        name.setError(null);surname.setError(null);age.setError(null);
                        rmale.setError(null);pdob.setError(null);


                        // prefix, strtype, gender and passdob are shared across every card on the
                        // screen, so they are first reloaded from this card's own selections.
                        prefix = mr.isChecked() ? "Mr" : ms.isChecked() ? "Ms" : mrs.isChecked() ? "Mrs" : "";
                        strtype = radult.isChecked() ? "Adult" : "";
                        gender = rmale.isChecked() ? "M" : rfemale.isChecked() ? "F" : "";
                        passdob = pdob.getTag() == null ? "" : pdob.getTag().toString();
                        // The checks run in the order title, type, first name, surname, gender,
                        // age, date of birth, and only the first missing item is flagged. Example:
                        // a card with title, type and both names filled but no gender chosen gets
                        // "Select Gender" on the female button, and nothing is added.
                        if(prefix == ""){
                            mr.setError("Select");
                        }
                        else if(strtype == ""){
                            radult.setError("Select");
                        }
                        else if(name.getText().toString().isEmpty()){
                            name.setError("Enter Name");
                        }
                        else if(surname.getText().toString().isEmpty()){
                           surname.setError("Enter Surname");
                        }
                        else if(gender == ""){
                            rfemale.setError("Select Gender");
                        }
                        else if(age.getText().toString().isEmpty()){
                            age.setError("Enter Age");
                        }
                        else if(passdob == ""){
                           pdob.setError("Enter DOB");
                        }

                        else {
                            // A plain object mirrors the JSON entry below with the same values;
                            // the surname is kept exactly as typed, while the other text values
                            // are trimmed.
                            PassengerDetailsClass pd = new PassengerDetailsClass();

                            pd.setPassengerType(strtype.trim());
                            pd.setTitle(prefix.trim());
                            pd.setFirstName(name.getText().toString().trim());
                            pd.setLastName(surname.getText().toString());
                            pd.setGender(gender.trim());
                            pd.setAge(age.getText().toString().trim());
                            pd.setDateofBirth(passdob.trim());

                            AdultpassengerDetailsarray.add(pd);

                            Toast adulttoast = Toast.makeText(Passenger_DetailsNewFlight.this, "Adult Passenger Added", Toast.LENGTH_LONG);
                            adulttoast.setGravity(Gravity.CENTER, 0, 0);
                            adulttoast.show();

                            // The summary view is made visible here, and its text is set later in
                            // the same handler, so the user sees only the final text.
                            maddedpassenger.setVisibility(View.VISIBLE);



                            // The order of properties here is the key order of the serialized
                            // entry, because Gson's JsonObject keeps insertion order.
                            JsonObject PassengerDetail = new JsonObject();
                            // The passenger type is sent upper-cased, so an adult becomes "ADULT",
                            // a child "CHILD" and an infant "INFANT".
                            PassengerDetail.addProperty("PassengerType", strtype.toUpperCase());
                            PassengerDetail.addProperty("Title", prefix);
                            PassengerDetail.addProperty("FirstName", name.getText().toString().trim());
                            PassengerDetail.addProperty("LastName", surname.getText().toString());
                            PassengerDetail.addProperty("Gender", gender.trim());
                            PassengerDetail.addProperty("Age", age.getText().toString().trim());
                            PassengerDetail.addProperty("DateofBirth", passdob.trim());
                            // The identity proof fields are always sent as empty strings; the card
                            // has no inputs for them.
                            PassengerDetail.addProperty("IdentityProofId", "");
                            PassengerDetail.addProperty("IdentityProofNumber", "");

                            // The preferences are fetched again at press time, so the flight id,
                            // class and supplier values are the stored ones at the moment this
                            // card is added.
                            Flightpreferences=getApplicationContext().getSharedPreferences("FlightBookingNewFlight",MODE_PRIVATE);

                            // Each passenger carries exactly one booking segment. It combines
                            // FlightId, ClassCode and SupplierId from the preferences with empty
                            // service, meal and seat codes.
                            JsonArray BookingSegments = new JsonArray();
                            JsonObject BookingSegmentsObj = new JsonObject();
                            BookingSegmentsObj.addProperty("FlightId", Flightpreferences.getString("FlightId",""));
                            BookingSegmentsObj.addProperty("ClassCode", Flightpreferences.getString("ClassCode",""));
                            BookingSegmentsObj.addProperty("SpecialServiceCode", "");
                            BookingSegmentsObj.addProperty("FrequentFlyerId", "");
                            // Every passenger type reads the "FlightNo" preference that
                            // ResultDetailsNewFlight writes.
                            BookingSegmentsObj.addProperty("FrequentFlyerNumber", Flightpreferences.getString("FlightNo",""));
                            BookingSegmentsObj.addProperty("MealCode", "");
                            BookingSegmentsObj.addProperty("SeatPreferId", "");
                            BookingSegmentsObj.addProperty("SupplierId", Flightpreferences.getString("SupplierId",""));
                            BookingSegments.add(BookingSegmentsObj);
                            PassengerDetail.add("BookingSegments",BookingSegments);

                            PassengerDetail.addProperty("LCCBaggageRequest", (String) null);
                            PassengerDetail.addProperty("LCCMealsRequest", (String) null);
                            PassengerDetail.addProperty("OtherSSRRequest", (String) null);
                            PassengerDetail.addProperty("SeatRequest", (String) null);

                            // Appending to the shared array is what makes this passenger part of
                            // the request the Next button builds; no other object that outlives
                            // this handler holds the entry.
                            PassengerDetails.add(PassengerDetail);


                            JsonArray FlightBookingDetailsarray = new JsonArray();
                            JsonObject FlightBookingDetails = new JsonObject();
                            FlightBookingDetails.addProperty("AirlineCode", Flightpreferences.getString("AirlineCode",""));

                            JsonObject PaymentDetails = new JsonObject();
                            PaymentDetails.addProperty("CurrencyCode", "INR");
                            PaymentDetails.addProperty("Amount", "");

                            FlightBookingDetails.add("PaymentDetails", PaymentDetails);
                            FlightBookingDetails.addProperty("TourCode", "");

                            FlightBookingDetails.add("PassengerDetails", PassengerDetail);



                            // Logs the finished passenger entry under a fixed tag.
                            Log.d("aldksjaslkd", PassengerDetail+"");

                            // Example: the first adult added with title Mr, name "John" and
                            // surname " Doe " shows "1 ) Mr John Doe". The surname is trimmed for
                            // display, though the JSON keeps it as typed.
                            maddedpassenger.setText(acounter +" ) "+prefix+" "+name.getText().toString().trim() + " " + surname.getText().toString().trim());
                            // Hiding the input area and the Add button leaves only the summary and
                            // stops a second add from this card, which would push the counter past
                            // the headcount.
                            mhidelayout.setVisibility(View.GONE);
                            madd.setVisibility(View.GONE);
                            acounter++;
                            // Clearing the shared fields after a successful add keeps these
                            // values from carrying over to the next card.
                            prefix = "";strname = "";strsurname = "";strtype = "";gender = "";passdob = "";
                            // Counted only here, after the JSON entry has been appended, so the
                            // Next check counts exactly the passengers that are in
                            // PassengerDetails.
                            checkpassenderinput++;
                        }


                    }
                });

                // Each card is added below the previous ones, so the on-screen order follows the
                // loop index.
                adultlayout.addView(v);
        }
    }

    /**
     * Builds the child cards the same way as the adult cards. The child type button is the only
     * enabled type button, and a completed card becomes a "CHILD" entry.
     */
    public void addingchild(){
        for(int i=0;i<childheadcount;i++) {
            // A fresh card is inflated on each loop pass; it gets the same width, height and
            // margin fix as the adult cards because the null parent drops its root layout
            // parameters.
            LayoutInflater inflater = (LayoutInflater) getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE);
            final View v = inflater.inflate(R.layout.addpasscli, null);

            final TextView heading= ((TextView) v.findViewById(R.id.heading));
            final TextView name=((TextView) v.findViewById(R.id.name));
            final TextView surname=((TextView) v.findViewById(R.id.surname));

            final RadioButton mr =((RadioButton) v.findViewById(R.id.mr));
            RadioButton ms =((RadioButton) v.findViewById(R.id.ms));
            RadioButton mrs =((RadioButton) v.findViewById(R.id.mrs));

            final EditText age=((EditText) v.findViewById(R.id.age2));
            final TextView pdob=((TextView) v.findViewById(R.id.passdob));

            final RadioButton rmale=((RadioButton) v.findViewById(R.id.rbmale));
            RadioButton rfemale=((RadioButton) v.findViewById(R.id.rbfemale));

            final RadioButton radult=((RadioButton) v.findViewById(R.id.rbadult));
            RadioButton rchild=((RadioButton) v.findViewById(R.id.rbchild));
            RadioButton rinfrant=((RadioButton) v.findViewById(R.id.rbinfrant));

            Button madd=((Button) v.findViewById(R.id.btnaddpass));

            final TextView mpassengerno=((TextView) v.findViewById(R.id.passengerno));
            final TextView maddedpassenger=((TextView) v.findViewById(R.id.addedpassenger));

            LinearLayout mhidelayout = ((LinearLayout) v.findViewById(R.id.hidelayout));

            // The adult and infant buttons are disabled, so the type check can pass only through
            // the child button.
            radult.setEnabled(false);
            rinfrant.setEnabled(false);

            // The child headings are numbered from 1 on their own, for example "Add Child Details
            // 1" even when adult cards come first.
            mpassengerno.setText("Add Child Details " + (i+1));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,10,0,0);
            v.setLayoutParams(params);

            // Unlike the adult cards, these title listeners set prefix on every change, checked or
            // not. The Add handler recomputes prefix from isChecked before checking, so only the
            // button checked at press time counts.
            mr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefix = "Mr";
                }
            });
            ms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefix = "Ms";
                }
            });
            mrs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefix = "Mrs";
                }
            });
            radult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    strtype = "Adult";
                }
            });
            rchild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    strtype = "Child";
                }
            });
            rinfrant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    strtype = "Infrant";
                }
            });
            // These gender listeners also fire on uncheck; as with the titles, the Add handler
            // reads rmale and rfemale directly before using gender.
            rmale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    gender = "M";
                }
            });
            rfemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    gender = "F";
                }
            });
            // Same date picker as on the adult cards: it opens on today and writes the MM/dd/yyyy
            // text to the view, to the view's tag and to passdob.
            pdob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Passenger_DetailsNewFlight.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    String month = String.format("%02d",monthOfYear + 1);
                                    String day = String.format("%02d",dayOfMonth);
                                    String dateofbirth = month + "/" + day + "/" + year ;
                                    pdob.setText(dateofbirth);
                                    pdob.setTag(dateofbirth);
                                    passdob = dateofbirth;
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();

                }
            });
            // Add handler for a child card. It uses the same order of checks as the adult cards,
            // but the type check reads rchild.
            madd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mr.setError(null);radult.setError(null);
                    name.setError(null);surname.setError(null);age.setError(null);
                    rmale.setError(null);pdob.setError(null);

                    // The shared fields are first reloaded from this card's own selections.
                    prefix = mr.isChecked() ? "Mr" : ms.isChecked() ? "Ms" : mrs.isChecked() ? "Mrs" : "";
                    // With the adult and infant buttons disabled, a checked child button is the
                    // only way strtype becomes "Child", which the JSON then sends as "CHILD".
                    strtype = rchild.isChecked() ? "Child" : "";
                    gender = rmale.isChecked() ? "M" : rfemale.isChecked() ? "F" : "";
                    passdob = pdob.getTag() == null ? "" : pdob.getTag().toString();
                    if(prefix == ""){
                        mr.setError("Select");
                    }
                    else if(strtype == ""){
                        // A missing type is flagged on the child button itself, since it is the
                        // only type button enabled on this card.
                        rchild.setError("Select");
                    }
                    else if(name.getText().toString().isEmpty()){
                        name.setError("Enter Name");
                    }
                    else if(surname.getText().toString().isEmpty()){
                        surname.setError("Enter Surname");
                    }
                    else if(gender == ""){
                        rfemale.setError("Select Gender");
                    }
                    else if(age.getText().toString().isEmpty()){
                        age.setError("Enter Age");
                    }
                    else if(passdob == ""){
                        pdob.setError("Enter DOB");
                    }

                    else {
                        PassengerDetailsClass pd = new PassengerDetailsClass();

                        pd.setPassengerType(strtype.trim());
                        pd.setTitle(prefix.trim());
                        pd.setFirstName(name.getText().toString().trim());
                        pd.setLastName(surname.getText().toString());
                        pd.setGender(gender.trim());
                        pd.setAge(age.getText().toString().trim());
                        pd.setDateofBirth(passdob.trim());

                        AdultpassengerDetailsarray.add(pd);

                        Toast adulttoast = Toast.makeText(Passenger_DetailsNewFlight.this, "Adult Passenger Added", Toast.LENGTH_LONG);
                        adulttoast.setGravity(Gravity.CENTER, 0, 0);
                        adulttoast.show();

                        maddedpassenger.setVisibility(View.VISIBLE);



                        // The entry has the same shape and keys as the adult entries, so the
                        // request holds passengers of every type in one uniform list.
                        JsonObject PassengerDetail = new JsonObject();
                        PassengerDetail.addProperty("PassengerType", strtype.toUpperCase());
                        PassengerDetail.addProperty("Title", prefix);
                        PassengerDetail.addProperty("FirstName", name.getText().toString().trim());
                        PassengerDetail.addProperty("LastName", surname.getText().toString());
                        PassengerDetail.addProperty("Gender", gender.trim());
                        PassengerDetail.addProperty("Age", age.getText().toString().trim());
                        PassengerDetail.addProperty("DateofBirth", passdob.trim());
                        PassengerDetail.addProperty("IdentityProofId", "");
                        PassengerDetail.addProperty("IdentityProofNumber", "");

                        // Fetched again at press time, as on the adult cards, so the segment
                        // values reflect the preferences when this child is added.
                        Flightpreferences=getApplicationContext().getSharedPreferences("FlightBookingNewFlight",MODE_PRIVATE);

                        JsonArray BookingSegments = new JsonArray();
                        JsonObject BookingSegmentsObj = new JsonObject();
                        BookingSegmentsObj.addProperty("FlightId", Flightpreferences.getString("FlightId",""));
                        BookingSegmentsObj.addProperty("ClassCode", Flightpreferences.getString("ClassCode",""));
                        BookingSegmentsObj.addProperty("SpecialServiceCode", "");
                        BookingSegmentsObj.addProperty("FrequentFlyerId", "");
                        BookingSegmentsObj.addProperty("FrequentFlyerNumber", Flightpreferences.getString("FlightNo",""));
                        BookingSegmentsObj.addProperty("MealCode", "");
                        BookingSegmentsObj.addProperty("SeatPreferId", "");
                        BookingSegmentsObj.addProperty("SupplierId", Flightpreferences.getString("SupplierId",""));
                        BookingSegments.add(BookingSegmentsObj);
                        PassengerDetail.add("BookingSegments",BookingSegments);

                        // Casting null to String makes Gson store a JSON null for these child
                        // fields, as adult passengers send.
                        PassengerDetail.addProperty("LCCBaggageRequest", (String) null);
                        PassengerDetail.addProperty("LCCMealsRequest", (String) null);
                        PassengerDetail.addProperty("OtherSSRRequest", (String) null);
                        PassengerDetail.addProperty("SeatRequest", (String) null);

                        // Appending here puts this child into the array that the Next button
                        // sends, after any passengers added earlier.
                        PassengerDetails.add(PassengerDetail);


                        JsonArray FlightBookingDetailsarray = new JsonArray();
                        JsonObject FlightBookingDetails = new JsonObject();
                        FlightBookingDetails.addProperty("AirlineCode", Flightpreferences.getString("AirlineCode",""));

                        JsonObject PaymentDetails = new JsonObject();
                        PaymentDetails.addProperty("CurrencyCode", "INR");
                        PaymentDetails.addProperty("Amount", "");

                        FlightBookingDetails.add("PaymentDetails", PaymentDetails);
                        FlightBookingDetails.addProperty("TourCode", "");

                        FlightBookingDetails.add("PassengerDetails", PassengerDetail);



                        Toast.makeText(Passenger_DetailsNewFlight.this, FlightBookingDetailsarray.size()+"", Toast.LENGTH_SHORT).show();
                        Log.d("aldksjaslkd", PassengerDetail+"");

                        // Uses ccounter, so child summaries are numbered from 1 on their own;
                        // after two adults, the first child added still shows "1 ) ...".
                        maddedpassenger.setText(ccounter +" ) "+prefix+" "+name.getText().toString().trim() + " " + surname.getText().toString().trim());
                        mhidelayout.setVisibility(View.GONE);
                        // Hiding the Add button stops a second press on this child card.
                        madd.setVisibility(View.GONE);
                        ccounter++;
                        prefix = "";strname = "";strsurname = "";strtype = "";gender = "";passdob = "";
                        // The counter is shared with the adult and infant cards, so the Next check
                        // sees the total across all three types.
                        checkpassenderinput++;
                    }


                }
            });

            // Here childlayout is the field, the container for the child cards, not the section
            // made visible in onCreate.
            childlayout.addView(v);

        }


    }
    /**
     * Builds the infant cards the same way as the others, with the infant type button as the only
     * type button enabled.
     */
    public void addinginfrant(){
        for(int i=0;i<infrantheadcount;i++) {
            // A fresh card is inflated on each loop pass, so every infant card has its own views
            // and listeners capturing them.
            LayoutInflater inflater = (LayoutInflater) getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE);
            final View v = inflater.inflate(R.layout.addpasscli, null);

            final TextView heading= ((TextView) v.findViewById(R.id.heading));
            final TextView name=((TextView) v.findViewById(R.id.name));
            final TextView surname=((TextView) v.findViewById(R.id.surname));

            final RadioButton mr =((RadioButton) v.findViewById(R.id.mr));
            RadioButton ms =((RadioButton) v.findViewById(R.id.ms));
            RadioButton mrs =((RadioButton) v.findViewById(R.id.mrs));

            final EditText age=((EditText) v.findViewById(R.id.age2));
            final TextView pdob=((TextView) v.findViewById(R.id.passdob));

            final RadioButton rmale=((RadioButton) v.findViewById(R.id.rbmale));
            RadioButton rfemale=((RadioButton) v.findViewById(R.id.rbfemale));

            final RadioButton radult=((RadioButton) v.findViewById(R.id.rbadult));
            RadioButton rchild=((RadioButton) v.findViewById(R.id.rbchild));
            RadioButton rinfrant=((RadioButton) v.findViewById(R.id.rbinfrant));

            Button madd=((Button) v.findViewById(R.id.btnaddpass));

            final TextView mpassengerno=((TextView) v.findViewById(R.id.passengerno));
            final TextView maddedpassenger=((TextView) v.findViewById(R.id.addedpassenger));

            LinearLayout mhidelayout = ((LinearLayout) v.findViewById(R.id.hidelayout));

            // Adult and child type buttons are disabled on infant cards so that strtype can only
            // become "Infant" from these cards.
            radult.setEnabled(false);
            rchild.setEnabled(false);

            // The infant headings are numbered from 1, for example "Add Infrant Details 1".
            mpassengerno.setText("Add Infrant Details " + (i+1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,10,0,0);
            v.setLayoutParams(params);

            mr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefix = "Mr";
                }
            });
            ms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefix = "Ms";
                }
            });
            mrs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    prefix = "Mrs";
                }
            });
            radult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    strtype = "Adult";
                }
            });
            rchild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    strtype = "Child";
                }
            });
            // Both this listener and the Add handler use "Infant", so a completed infant card is
            // sent as "INFANT".
            rinfrant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    strtype = "Infant";
                }
            });
            rmale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    gender = "M";
                }
            });
            rfemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    gender = "F";
                }
            });
            pdob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Passenger_DetailsNewFlight.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    String month = String.format("%02d",monthOfYear + 1);
                                    String day = String.format("%02d",dayOfMonth);
                                    String dateofbirth = month + "/" + day + "/" + year ;
                                    pdob.setText(dateofbirth);
                                    pdob.setTag(dateofbirth);
                                    passdob = dateofbirth;
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();

                }
            });
            // Add handler for an infant card. It uses the same order of checks as the other cards,
            // but the type check reads rinfrant.
            madd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mr.setError(null);radult.setError(null);
                    name.setError(null);surname.setError(null);age.setError(null);
                    rmale.setError(null);pdob.setError(null);

                    // The shared fields are first reloaded from this card's own selections.
                    prefix = mr.isChecked() ? "Mr" : ms.isChecked() ? "Ms" : mrs.isChecked() ? "Mrs" : "";
                    // With the adult and child buttons disabled, a checked infant button is the
                    // only way the type check can pass on this card.
                    strtype = rinfrant.isChecked() ? "Infant" : "";
                    gender = rmale.isChecked() ? "M" : rfemale.isChecked() ? "F" : "";
                    passdob = pdob.getTag() == null ? "" : pdob.getTag().toString();
                    // Example: an infant card with every field filled except the date of birth
                    // gets "Enter DOB" on the date field, and checkpassenderinput stays unchanged.
                    if(prefix == ""){
                        mr.setError("Select");
                    }
                    else if(strtype == ""){
                        rinfrant.setError("Select");
                    }
                    else if(name.getText().toString().isEmpty()){
                        name.setError("Enter Name");
                    }
                    else if(surname.getText().toString().isEmpty()){
                        surname.setError("Enter Surname");
                    }
                    else if(gender == ""){
                        rfemale.setError("Select Gender");
                    }
                    else if(age.getText().toString().isEmpty()){
                        age.setError("Enter Age");
                    }
                    else if(passdob == ""){
                        pdob.setError("Enter DOB");
                    }

                    else {
                        PassengerDetailsClass pd = new PassengerDetailsClass();

                        pd.setPassengerType(strtype.trim());
                        pd.setTitle(prefix.trim());
                        pd.setFirstName(name.getText().toString().trim());
                        pd.setLastName(surname.getText().toString());
                        pd.setGender(gender.trim());
                        pd.setAge(age.getText().toString().trim());
                        pd.setDateofBirth(passdob.trim());

                        AdultpassengerDetailsarray.add(pd);

                        Toast adulttoast = Toast.makeText(Passenger_DetailsNewFlight.this, "Adult Passenger Added", Toast.LENGTH_LONG);
                        adulttoast.setGravity(Gravity.CENTER, 0, 0);
                        adulttoast.show();

                        maddedpassenger.setVisibility(View.VISIBLE);



                        // The entry is built with the same keys as the adult and child entries;
                        // only the upper-cased type differs.
                        JsonObject PassengerDetail = new JsonObject();
                        PassengerDetail.addProperty("PassengerType", strtype.toUpperCase());
                        PassengerDetail.addProperty("Title", prefix);
                        PassengerDetail.addProperty("FirstName", name.getText().toString().trim());
                        PassengerDetail.addProperty("LastName", surname.getText().toString());
                        PassengerDetail.addProperty("Gender", gender.trim());
                        PassengerDetail.addProperty("Age", age.getText().toString().trim());
                        PassengerDetail.addProperty("DateofBirth", passdob.trim());
                        PassengerDetail.addProperty("IdentityProofId", "");
                        PassengerDetail.addProperty("IdentityProofNumber", "");

                        // The preferences are fetched again at press time, so the infant's segment
                        // carries the flight id, class and supplier stored at that moment.
                        Flightpreferences=getApplicationContext().getSharedPreferences("FlightBookingNewFlight",MODE_PRIVATE);

                        JsonArray BookingSegments = new JsonArray();
                        JsonObject BookingSegmentsObj = new JsonObject();
                        BookingSegmentsObj.addProperty("FlightId", Flightpreferences.getString("FlightId",""));
                        BookingSegmentsObj.addProperty("ClassCode", Flightpreferences.getString("ClassCode",""));
                        BookingSegmentsObj.addProperty("SpecialServiceCode", "");
                        BookingSegmentsObj.addProperty("FrequentFlyerId", "");
                        BookingSegmentsObj.addProperty("FrequentFlyerNumber", Flightpreferences.getString("FlightNo",""));
                        BookingSegmentsObj.addProperty("MealCode", "");
                        BookingSegmentsObj.addProperty("SeatPreferId", "");
                        BookingSegmentsObj.addProperty("SupplierId", Flightpreferences.getString("SupplierId",""));
                        BookingSegments.add(BookingSegmentsObj);
                        PassengerDetail.add("BookingSegments",BookingSegments);

                        PassengerDetail.addProperty("LCCBaggageRequest", (String) null);
                        PassengerDetail.addProperty("LCCMealsRequest", (String) null);
                        PassengerDetail.addProperty("OtherSSRRequest", (String) null);
                        PassengerDetail.addProperty("SeatRequest", (String) null);

                        // Appending here adds the infant to the array the Next button sends, in
                        // the order of Add presses.
                        PassengerDetails.add(PassengerDetail);


                        JsonArray FlightBookingDetailsarray = new JsonArray();
                        JsonObject FlightBookingDetails = new JsonObject();
                        FlightBookingDetails.addProperty("AirlineCode", Flightpreferences.getString("AirlineCode",""));

                        JsonObject PaymentDetails = new JsonObject();
                        PaymentDetails.addProperty("CurrencyCode", "INR");
                        PaymentDetails.addProperty("Amount", "");

                        FlightBookingDetails.add("PaymentDetails", PaymentDetails);
                        FlightBookingDetails.addProperty("TourCode", "");

                        FlightBookingDetails.add("PassengerDetails", PassengerDetail);



                        Toast.makeText(Passenger_DetailsNewFlight.this, FlightBookingDetailsarray.size()+"", Toast.LENGTH_SHORT).show();
                        Log.d("aldksjaslkd", PassengerDetail+"");

                        maddedpassenger.setVisibility(View.VISIBLE);
                        // Uses icounter, so infant summaries are numbered from 1 on their own, for
                        // example "1 ) Ms ..." for the first infant added.
                        maddedpassenger.setText(icounter +" ) "+prefix+" "+name.getText().toString().trim() + " " + surname.getText().toString().trim());
                        mhidelayout.setVisibility(View.GONE);
                        madd.setVisibility(View.GONE);
                        icounter++;
                        prefix = "";strname = "";strsurname = "";strtype = "";gender = "";passdob = "";
                        // Together with the reset above, this finishes the add; the shared counter
                        // now includes this infant in the total that the Next check compares.
                        checkpassenderinput++;
                    }


                }
            });

            // Here infrantlayout is the field, the container for the infant cards, not the section
            // made visible in onCreate.
            infrantlayout.addView(v);
        }

    }
    /**
     * Opens a date picker and, when a date is confirmed, stores it as TravelDate in the flight
     * preferences and clears ReturnDate.
     */
    public void singlepickdate(){
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH)+1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Same MM/dd/yyyy format as the birth dates: monthOfYear 11 and dayOfMonth
                        // 9 give "12/09/" followed by the year.
                        String month = String.format("%02d",monthOfYear + 1);
                        String day = String.format("%02d",dayOfMonth);
                        String travelDate = month + "/" + day + "/" + year ;


                        Flightpreferences=getApplicationContext().getSharedPreferences("FlightBookingNewFlight",MODE_PRIVATE);
                        // commit writes the change before returning, unlike apply, so a later read
                        // of these preferences sees the new date.
                        SharedPreferences.Editor et=Flightpreferences.edit();
                        et.putString("TravelDate",travelDate);
                        // ReturnDate is set to "", so a date chosen here leaves the booking with
                        // no return date.
                        et.putString("ReturnDate","");
                        et.commit();
                    }
                }, mYear, mMonth, mDay);


        datePickerDialog.show();

    }

    /**
     * Empties the three passenger lists before the default back handling closes this activity. The
     * static FinalBookingRequest and the other fields are left as they are.
     */
    @Override
    public void onBackPressed() {
        AdultpassengerDetailsarray.clear();
        ChildpassengerDetailsarray.clear();
        InfrantpassengerDetailsarray.clear();

        // The call to the superclass must stay, because it performs the actual back navigation
        // after the lists are cleared.
        super.onBackPressed();
    }


}
