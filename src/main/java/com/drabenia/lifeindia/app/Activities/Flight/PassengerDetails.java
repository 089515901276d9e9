/*
 * Collects the booking contact details and one set of details per traveller, then opens the flight
 * payment screen. onCreate reads the adult, child and infant counts from the launching Intent, and
 * init inflates one passenger row per traveller into three container layouts. Each row's date
 * button stores that row's index and opens a numbered date dialog, whose listener writes the
 * chosen date back into the same row. On submit, onClick checks the contact fields, then
 * checkValidation turns every valid row into JSON in public static arrays and starts FlightPayment
 * once each requested passenger type has a valid row. Those arrays and the passenger counts are
 * static, so other classes can still reach them after this activity builds them.
 */
package com.drabenia.lifeindia.app.Activities.Flight;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.lifeindia.app.Model.PassengerModel;
import com.drabenia.lifeindia.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassengerDetails extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    LinearLayout mAdultLayout, mChildLayout, mInfantLayout;
    Button mSubmit;
    /**
     * Static fields that point at views of the current instance; init assigns them on every
     * onCreate.
     */
    public static Spinner title;
    public static EditText name, address, city, contact_number, email_address, pincode, country_id;

    int year, month, day;
    Calendar calendar;
    /**
     * Passenger counts taken from the Intent extras in onCreate; they drive how many rows init
     * inflates and how many rows checkValidation reads.
     */
    public static int adult, child, infant;
    TextView dob;
    private ImageButton adultDob, childDob, infantsDob;
    /**
     * Flags that start at 0 and become 1 once any row of that type passes validation. The final
     * branch of checkValidation compares them, and checkValidation sets them back to 0 on every
     * submit.
     */
    int ad = 0, ch = 0, in = 0;
    /**
     * json_adult holds the full objects for adults, children and infants alike. checkValidation
     * builds them afresh on every submit.
     */
    public static JSONArray json_adult, bookingsegments, return_passengerdetails;
    public static JSONObject bookingsegments_object;
    JSONObject adultObject, childObject, infantsObject, r_adultObject, r_childObject, r_infantsObject;
    /**
     * Index of the row whose date dialog is open. The row's click listener sets it before
     * showDialog, and the matching showDate method reads it when a date is chosen.
     */
    int adult_pos = 0, child_pos = 0, infants_pos = 0;
    ArrayList<PassengerModel> adultPassenger = new ArrayList<>();
    ArrayList<PassengerModel> childPassenger = new ArrayList<>();
    ArrayList<PassengerModel> infantPassenger = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_details);
        // A new array here means each new instance of the activity starts with no passengers, even
        // though the field is static.
        json_adult = new JSONArray();

        // Today's date becomes the starting date of all three date dialogs.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        Intent i = getIntent();
        // If the extras are missing, the defaults give one adult and no children or infants.
        adult = i.getIntExtra("adult", 1);
        child = i.getIntExtra("child", 0);
        infant = i.getIntExtra("infant", 0);
        bookingsegments = new JSONArray();

        // init must run before setSupportActionBar, because init is what looks up the toolbar.
        init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Passenger Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar closes this screen and returns to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mAdultLayout = (LinearLayout) findViewById(R.id.adultLayout);
        mChildLayout = (LinearLayout) findViewById(R.id.childLayout);
        mInfantLayout = (LinearLayout) findViewById(R.id.infantLayout);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (Spinner) findViewById(R.id.title);

        name = (EditText) findViewById(R.id.name);
        address = (EditText) findViewById(R.id.address);
        city = (EditText) findViewById(R.id.city);
        contact_number = (EditText) findViewById(R.id.contact_number);
        email_address = (EditText) findViewById(R.id.email);
        pincode = (EditText) findViewById(R.id.pincode);

        LayoutInflater adultInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Age choices shared by every passenger row
        final List<String> age = new ArrayList<String>();


        // One row per adult. The shared age list is filled with 1 to 99 the first time any row is
        // built. The isEmpty check keeps it at 99 entries, whichever loop runs first, for example
        // the child loop when there are no adults.
        for (int i = 0; i < adult; i++) {
            final View adultLayout = adultInflater.inflate(R.layout.custom_passenger_view, null);

            TextView heading = (TextView) adultLayout.findViewById(R.id.heading);
            // The dob field is overwritten for every row and ends up pointing at the last adult
            // row. The showDate methods look up the target row's date view themselves instead.
            dob = (TextView) adultLayout.findViewById(R.id.dob);
            adultDob = (ImageButton) adultLayout.findViewById(R.id.img_dob);
            adultDob.setOnClickListener(this);

            Spinner adultAge = (Spinner) adultLayout.findViewById(R.id.age);
            if (age.isEmpty())
                for (int j = 1; j < 100; j++)
                    age.add(String.valueOf(j));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, age);
            adultAge.setAdapter(dataAdapter);
            heading.setText("Adult" + (i + 1));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each row sits 10 px below the previous one.
            layoutParams.setMargins(0, 10, 0, 0);
            adultLayout.setLayoutParams(layoutParams);
            mAdultLayout.addView(adultLayout);

            // This listener replaces the one registered above. It asks for the row's current index
            // in mAdultLayout rather than using the loop counter, then opens dialog id 0, which
            // onCreateDialog pairs with myDateListener.
            adultDob.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = mAdultLayout.indexOfChild(adultLayout);
                    adult_pos = index;
                    showDialog(0);
                }
            });
        }

        LayoutInflater childInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built the same way as the adult rows, but the date button opens dialog id 1, so the date
        // lands in a child row through child_pos.
        for (int i = 0; i < child; i++) {
            final View childLayout = childInflater.inflate(R.layout.custom_passenger_view, null);
            childDob = (ImageButton) childLayout.findViewById(R.id.img_dob);
            TextView heading = (TextView) childLayout.findViewById(R.id.heading);
            Spinner childage = (Spinner) childLayout.findViewById(R.id.age);

            if (age.isEmpty())
                for (int j = 1; j < 100; j++)
                    age.add(String.valueOf(j));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, age);
            childage.setAdapter(dataAdapter);
            heading.setText("Child" + (i + 1));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 0);
            childLayout.setLayoutParams(layoutParams);
            mChildLayout.addView(childLayout);
            childDob.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = mChildLayout.indexOfChild(childLayout);
                    child_pos = index;
                    showDialog(1);
                }
            });
        }
        LayoutInflater infantInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Infant rows mirror the child rows and use dialog id 2 and infants_pos.
        for (int i = 0; i < infant; i++) {
            final View infantLayout = infantInflater.inflate(R.layout.custom_passenger_view, null);
            infantsDob = (ImageButton) infantLayout.findViewById(R.id.img_dob);
            infantsDob.setOnClickListener(this);
            Spinner infantage = (Spinner) infantLayout.findViewById(R.id.age);
            if (age.isEmpty())
                for (int j = 1; j < 100; j++)
                    age.add(String.valueOf(j));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, age);
            infantage.setAdapter(dataAdapter);

            TextView heading = (TextView) infantLayout.findViewById(R.id.heading);
            heading.setText("Infants" + (i + 1));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 0);
            infantLayout.setLayoutParams(layoutParams);
            mInfantLayout.addView(infantLayout);

            infantsDob.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = mInfantLayout.indexOfChild(infantLayout);
                    infants_pos = index;
                    showDialog(2);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Contact fields are checked in a fixed order. The first empty one shows a toast and stops
        // the submit, and checkValidation runs only when all six are non-empty. A field holding
        // only spaces counts as filled.
        if (v.getId() == R.id.submit) {
            if (name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Enter name", Toast.LENGTH_SHORT).show();
            } else if (address.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Enter address", Toast.LENGTH_SHORT).show();
            } else if (city.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Enter city", Toast.LENGTH_SHORT).show();
            } else if (contact_number.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Enter Contact number", Toast.LENGTH_SHORT).show();
            } else if (email_address.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Enter Email address", Toast.LENGTH_SHORT).show();
            } else if (pincode.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Enter pincode", Toast.LENGTH_SHORT).show();
            } else {
                checkValidation();
            }

        }
    }

    private void checkValidation() {
        // These arrays are replaced on every submit, so a failed try leaves no rows behind.
        return_passengerdetails = new JSONArray();
        json_adult = new JSONArray();
        bookingsegments = new JSONArray();
        ad = 0;
        ch = 0;
        in = 0;

        try {
            // One segment is built from the flight and class chosen on the previous screen. The
            // same bookingsegments array is stored by reference in every passenger object below,
            // so all passengers share one segment list.
            bookingsegments_object = new JSONObject();
            bookingsegments_object.put("flightid", FlightDetailsActivity.FlightCode);
            bookingsegments_object.put("classcode", FlightDetailsActivity.classCode);
            bookingsegments_object.put("specialservicecode", "");
            bookingsegments_object.put("frequentflyerid", "");
            bookingsegments_object.put("frequentflyernumber", "");
            bookingsegments_object.put("mealcode", "");
            bookingsegments_object.put("seatpreferid", "");
            bookingsegments.put(bookingsegments_object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each adult row is checked on its own. An invalid row shows a toast and is left out, but
        // the loop still goes on to the remaining rows.
        for (int i = 0; i < adult; i++) {
            View adultView = mAdultLayout.getChildAt(i);
            EditText first_name = (EditText) adultView.findViewById(R.id.firstName);
            EditText last_name = (EditText) adultView.findViewById(R.id.lastName);
            Spinner title = (Spinner) adultView.findViewById(R.id.title);
            Spinner gender = (Spinner) adultView.findViewById(R.id.gender);
            Spinner age = (Spinner) adultView.findViewById(R.id.age);

            // The spinner holds only the strings "1" to "99", so the parse succeeds. It runs
            // before the name checks.
            int age_check = Integer.parseInt(age.getSelectedItem().toString());
            TextView date_of_birth = (TextView) adultView.findViewById(R.id.dob);

            if (first_name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Select First Name", Toast.LENGTH_SHORT).show();
            } else if (last_name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Select Last Name", Toast.LENGTH_SHORT).show();
            } else if (date_of_birth.getText().toString().equals("YYYY/MM/DD")) {
                Toast.makeText(PassengerDetails.this, "Select date of birth ", Toast.LENGTH_SHORT).show();
            } else if (age_check < 12) {
                Toast.makeText(PassengerDetails.this, "Age should be greater than 12 or Equal to 12", Toast.LENGTH_SHORT).show();
            } else {
                // ad counts the valid adult rows, so it stays below adult here and the test passes
                // for every valid row.
                if (ad <= adult) {
                    ad++;
                    try {
                        adultObject = new JSONObject();
                        adultObject.put("passengertype", "ADULT");
                        adultObject.put("title", title.getSelectedItem().toString());
                        adultObject.put("firstname", first_name.getText().toString());
                        adultObject.put("lastname", last_name.getText().toString());
                        // Any gender choice other than "Male" is sent as "F".
                        if (gender.getSelectedItem().toString().equals("Male")) {
                            adultObject.put("gender", "M");
                        } else {
                            adultObject.put("gender", "F");
                        }
                        adultObject.put("age", age.getSelectedItem().toString());
                        adultObject.put("dateofbirth", date_of_birth.getText().toString());
                        adultObject.put("bookingsegments", bookingsegments);
                        adultObject.put("baggagerequest", FlightDetailsActivity.baggagerequest);
                        adultObject.put("mealsrequest", FlightDetailsActivity.mealsrequest);

                        // The full object, including segments, baggage and meals, goes to
                        // json_adult. A second object with only the personal fields goes to
                        // return_passengerdetails.
                        json_adult.put(adultObject);

                        r_adultObject = new JSONObject();
                        r_adultObject.put("passengertype", "ADULT");
                        r_adultObject.put("title", title.getSelectedItem().toString());
                        r_adultObject.put("firstname", first_name.getText().toString());
                        r_adultObject.put("lastname", last_name.getText().toString());
                        if (gender.getSelectedItem().toString().equals("Male")) {
                            r_adultObject.put("gender", "M");
                        } else {
                            r_adultObject.put("gender", "F");
                        }
                        r_adultObject.put("age", age.getSelectedItem().toString());
                        r_adultObject.put("dateofbirth", date_of_birth.getText().toString());
                        return_passengerdetails.put(r_adultObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Children get the same name and date checks as adults, but no age bound.
        for (int i = 0; i < child; i++) {
            View childView = mChildLayout.getChildAt(i);
            EditText first_name = (EditText) childView.findViewById(R.id.firstName);
            EditText last_name = (EditText) childView.findViewById(R.id.lastName);
            Spinner title = (Spinner) childView.findViewById(R.id.title);
            Spinner gender = (Spinner) childView.findViewById(R.id.gender);
            Spinner age = (Spinner) childView.findViewById(R.id.age);
            int age_check = Integer.parseInt(age.getSelectedItem().toString());
            TextView date_of_birth = (TextView) childView.findViewById(R.id.dob);

            if (first_name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Select First Name", Toast.LENGTH_SHORT).show();
            } else if (last_name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Select Last Name", Toast.LENGTH_SHORT).show();
            } else if (date_of_birth.getText().toString().equals("YYYY/MM/DD")) {
                Toast.makeText(PassengerDetails.this, "Select date of birth ", Toast.LENGTH_SHORT).show();
            } else {
                // Works like the adult test: ch counts the valid child rows.
                if (ch <= child) {
                    ch++;
                    try {
                        childObject = new JSONObject();
                        childObject.put("passengertype", "CHILD");
                        childObject.put("title", title.getSelectedItem().toString());
                        childObject.put("firstname", first_name.getText().toString());
                        childObject.put("lastname", last_name.getText().toString());
                        if (gender.getSelectedItem().toString().equals("Male")) {
                            childObject.put("gender", "M");
                        } else {
                            childObject.put("gender", "F");
                        }
                        childObject.put("age", age.getSelectedItem().toString());
                        childObject.put("dateofbirth", date_of_birth.getText().toString());
                        childObject.put("bookingsegments", bookingsegments);
                        childObject.put("baggagerequest", FlightDetailsActivity.baggagerequest);
                        childObject.put("mealsrequest", FlightDetailsActivity.mealsrequest);
                        json_adult.put(childObject);

                        r_childObject = new JSONObject();
                        r_childObject.put("passengertype", "CHILD");
                        r_childObject.put("title", title.getSelectedItem().toString());
                        r_childObject.put("firstname", first_name.getText().toString());
                        r_childObject.put("lastname", last_name.getText().toString());
                        if (gender.getSelectedItem().toString().equals("Male")) {
                            r_childObject.put("gender", "M");
                        } else {
                            r_childObject.put("gender", "F");
                        }
                        r_childObject.put("age", age.getSelectedItem().toString());
                        r_childObject.put("dateofbirth", date_of_birth.getText().toString());
                        return_passengerdetails.put(r_childObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // Infants get the same checks as children; in counts the valid infant rows.
        for (int i = 0; i < infant; i++) {
            View infantView = mInfantLayout.getChildAt(i);
            EditText first_name = (EditText) infantView.findViewById(R.id.firstName);
            EditText last_name = (EditText) infantView.findViewById(R.id.lastName);
            Spinner title = (Spinner) infantView.findViewById(R.id.title);
            Spinner gender = (Spinner) infantView.findViewById(R.id.gender);
            Spinner age = (Spinner) infantView.findViewById(R.id.age);
            int age_check = Integer.parseInt(age.getSelectedItem().toString());
            TextView date_of_birth = (TextView) infantView.findViewById(R.id.dob);

            if (first_name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Select First Name", Toast.LENGTH_SHORT).show();
            } else if (last_name.getText().toString().equals("")) {
                Toast.makeText(PassengerDetails.this, "Select Last Name", Toast.LENGTH_SHORT).show();
            } else if (date_of_birth.getText().toString().equals("YYYY/MM/DD")) {
                Toast.makeText(PassengerDetails.this, "Select date of birth ", Toast.LENGTH_SHORT).show();
            } else {
                if (in <= infant) {
                    in++;
                    try {
                        infantsObject = new JSONObject();
                        infantsObject.put("passengertype", "INFANT");
                        infantsObject.put("title", title.getSelectedItem().toString());
                        infantsObject.put("firstname", first_name.getText().toString());
                        infantsObject.put("lastname", last_name.getText().toString());
                        if (gender.getSelectedItem().toString().equals("Male")) {
                            infantsObject.put("gender", "M");
                        } else {
                            infantsObject.put("gender", "F");
                        }
                        infantsObject.put("age", age.getSelectedItem().toString());
                        infantsObject.put("dateofbirth", date_of_birth.getText().toString());
                        infantsObject.put("bookingsegments", bookingsegments);
                        infantsObject.put("baggagerequest", FlightDetailsActivity.baggagerequest);
                        infantsObject.put("mealsrequest", FlightDetailsActivity.mealsrequest);
                        json_adult.put(infantsObject);

                        r_infantsObject = new JSONObject();
                        r_infantsObject.put("passengertype", "INFANT");
                        r_infantsObject.put("title", title.getSelectedItem().toString());
                        r_infantsObject.put("firstname", first_name.getText().toString());
                        r_infantsObject.put("lastname", last_name.getText().toString());
                        if (gender.getSelectedItem().toString().equals("Male")) {
                            r_infantsObject.put("gender", "M");
                        } else {
                            r_infantsObject.put("gender", "F");
                        }
                        r_infantsObject.put("age", age.getSelectedItem().toString());
                        r_infantsObject.put("dateofbirth", date_of_birth.getText().toString());
                        return_passengerdetails.put(r_infantsObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // The branch is picked by which passenger types were requested, and each requested type
        // must have every row valid. For example, adult=2, child=1, infant=0 takes the second
        // branch and needs ad==2 and ch==1. The final else runs only when a count is negative.
        if ((child > 0) && (infant > 0)) {
            if (ad == adult && ch == child && in == infant) {
                Log.d("JSON IS ", json_adult.toString());
                int i = json_adult.length();

                Intent i1 = new Intent(PassengerDetails.this, FlightPayment.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
            }
        } else if ((child > 0) && (infant == 0)) {
            if (ad == adult && ch == child && in == 0) {
                Log.d("JSON IS ", json_adult.toString());
                int i = json_adult.length();

                Intent i1 = new Intent(PassengerDetails.this, FlightPayment.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
            }
        } else if ((child == 0) && (infant > 0)) {
            if (ad == adult && ch == 0 && in == infant) {
                Log.d("JSON IS ", json_adult.toString());
                int i = json_adult.length();

                Intent i1 = new Intent(PassengerDetails.this, FlightPayment.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
            }
        } else if ((child == 0) && (infant == 0)) {
            if (ad == adult && ch == 0 && in == 0) {
                Log.d("JSON IS ", json_adult.toString());
                int i = json_adult.length();

                Intent i1 = new Intent(PassengerDetails.this, FlightPayment.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
            }
        } else {
            Toast.makeText(PassengerDetails.this, "Error", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The Activity creates each managed dialog once per id and reuses it afterwards. All rows
        // of one passenger type therefore share a single date dialog, which opens at today's date
        // the first time it is shown.
        if (id == 0) {
            DatePickerDialog dialog = new DatePickerDialog(this, myDateListener, year, month, day);
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 0);
            c.getTime();
            return dialog;
        } else if (id == 1) {
            DatePickerDialog dialog2 = new DatePickerDialog(this, myDateListener2, year, month, day);
            final Calendar use = Calendar.getInstance();
            use.add(Calendar.DATE, 0);
            use.getTime();
            return dialog2;
        } else if (id == 2) {
            DatePickerDialog dialog3 = new DatePickerDialog(this, myDateListener3, year, month, day);
            final Calendar usage = Calendar.getInstance();
            usage.add(Calendar.DATE, 0);
            usage.getTime();
            return dialog3;
        }
        // Any id other than 0, 1 or 2 gets no dialog.
        return null;
    }

    /**
     * DatePicker months run from 0, so 1 is added before display. For example, picking March gives
     * arg2=2, which is shown as 3.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int year, int month, int day) {
                    showDate(year, month + 1, day);
                }
            };

    private DatePickerDialog.OnDateSetListener myDateListener2 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int year, int month, int day) {
                    showDate2(year, month + 1, day);
                }
            };

    private DatePickerDialog.OnDateSetListener myDateListener3 = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int year, int month, int day) {
                    showDate3(year, month + 1, day);
                }
            };


    /**
     * Writes the date as month/day/year with no zero padding, for example 3/7/1990, into the adult
     * row at adult_pos. That index must have been set by the row's click listener before the
     * dialog opened.
     */
    private void showDate(int year, int month, int day) {
        View adultView = mAdultLayout.getChildAt(adult_pos);
        TextView dob = (TextView) adultView.findViewById(R.id.dob);
        dob.setText(month + "/" + day + "/" + year);
    }

    /**
     * Same as showDate, for the child row at child_pos.
     */
    private void showDate2(int year, int month, int day) {
        View childView = mChildLayout.getChildAt(child_pos);
        TextView dob = (TextView) childView.findViewById(R.id.dob);
        dob.setText(month + "/" + day + "/" + year);
    }

    /**
     * Same as showDate, for the infant row at infants_pos.
     */
    private void showDate3(int year, int month, int day) {
        View infantView = mInfantLayout.getChildAt(infants_pos);
        TextView dob = (TextView) infantView.findViewById(R.id.dob);
        dob.setText(month + "/" + day + "/" + year);
    }
}
