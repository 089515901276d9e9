/*
 * Collects one flight passenger's title, passenger type, name, surname, gender, age and date of
 * birth. Each radio button listener writes a fixed string into a shared field (prefix, strtype or
 * gender), and tapping the date label opens a picker that fills passdob. The add button checks
 * those fields and the text inputs in a fixed order and flags the first gap. Once all are filled,
 * it copies the trimmed values into a PassengerDetailsClass, returns it as the result and finishes.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class AddPassengerDetailsNewFlight extends AppCompatActivity {
    EditText name;
    EditText surname;
    RadioButton mr;
    RadioButton ms;
    RadioButton mrs;
    RadioButton radult;
    RadioButton rchild;
    RadioButton rinfrant;
    RadioButton rmale;
    RadioButton rfemale;
    LinearLayout li;
    EditText age2;
    TextView pdob;
    Button mbtnaddpass;

    /**
     * prefix, strtype, gender and passdob start as the empty literal and are replaced only by
     * listener strings or a formatted date. The add button treats the empty value as not yet
     * chosen.
     */
    String prefix = "";
    String strname = "";
    String strsurname = "";
    String strtype = "";
    String gender = "";
    String passdob = "";
    SharedPreferences Flightpreferences;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger_details_new_flight);
        name = findViewById(R.id.name);
        surname = findViewById(R.id.surname);
        mr = findViewById(R.id.mr);
        ms = findViewById(R.id.ms);
        mrs = findViewById(R.id.mrs);
        age2 = findViewById(R.id.age2);
        pdob = findViewById(R.id.passdob);
        rmale = findViewById(R.id.rbmale);
        rfemale = findViewById(R.id.rbfemale);
        radult = findViewById(R.id.rbadult);
        rchild = findViewById(R.id.rbchild);
        rinfrant = findViewById(R.id.rbinfrant);
        mbtnaddpass = findViewById(R.id.btnaddpass);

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
        // The type and gender buttons below follow the same pattern, writing "Adult", "Child",
        // "Infrant", "Male" or "Female" only when the button becomes checked.
        radult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) strtype = "Adult";

            }
        });
        rchild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) strtype = "Child";

            }
        });
        rinfrant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) strtype = "Infrant";

            }
        });
        rmale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) gender = "Male";
            }
        });
        rfemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) gender = "Female";
            }
        });
        pdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singlepickdate();
            }
        });
        mbtnaddpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors from the previous attempt are cleared first, so only the field that fails
                // this time is marked.
                mr.setError(null);
                radult.setError(null);
                name.setError(null);
                surname.setError(null);
                age2.setError(null);
                rmale.setError(null);
                pdob.setError(null);
                // Checks run in the order title, type, name, surname, gender, age, date of birth,
                // and stop at the first failure. For example, with name and age both empty, only
                // the name field shows an error.
                if(prefix==""){
                    mr.setError("Select");
                }
                else if(strtype==""){
                    radult.setError("Select");
                }
                else if(name.getText().toString().isEmpty()){
                    name.setError("Enter Name");
                }
                else if(surname.getText().toString().isEmpty()){
                    surname.setError("Enter Surname");
                }
                else if(gender ==""){
                    rmale.setError("Select Gender");
                }
                else if(age2.getText().toString().isEmpty()){
                    age2.setError("Enter Age");
                }
                else if (passdob==""){
                    pdob.setError("Enter DOB");
                }
                else{
                    // Every value is trimmed as it is copied, so an age of " 30 " is stored as
                    // "30".
                    PassengerDetailsClass passengerDetailsClass = new PassengerDetailsClass();
                    passengerDetailsClass.setPassengerType(strtype.trim());
                    passengerDetailsClass.setTitle(prefix.trim());
                    passengerDetailsClass.setFirstName(name.getText().toString().trim());
                    passengerDetailsClass.setLastName(surname.getText().toString().trim());
                    passengerDetailsClass.setGender(gender.trim());
                    passengerDetailsClass.setAge(age2.getText().toString().trim());
                    passengerDetailsClass.setDateofBirth(passdob.trim());

                    // The passenger goes back to the caller as this screen's result.
                    setResult(RESULT_OK, new Intent().putExtra(PassengerDetailsClass.class.getSimpleName(), passengerDetailsClass));
                    finish();
                }



            }
        });



    }
    /**
     * Opens a DatePickerDialog preset to today's date from java.util.Calendar. The chosen date is
     * written both to passdob, which the add button checks, and to the pdob label.
     */
    public void singlepickdate(){
        java.util.Calendar c = java.util.Calendar.getInstance();
        int currDay= c.get(java.util.Calendar.DAY_OF_MONTH);
        int currMonth= c.get(java.util.Calendar.MONTH);
        int currYear= c.get(java.util.Calendar.YEAR);
        DatePickerDialog datePickerDialog=new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    // For example, mMonth 0 and mDay 9 produce "01/09/" followed by mYear; %02d
                    // pads single digits with a leading zero.
                    @Override
                    public void onDateSet(DatePicker view, int mYear, int mMonth,
                                          int mDay) {
                        // picker months are zero-based, stored date is MM/dd/yyyy
                        passdob= String.format("%02d", (mMonth+1)) + "/" + String.format("%02d", (mDay)) + "/" + mYear;
                        pdob.setText(passdob);
                    }
                }, currYear, currMonth, currDay);

        datePickerDialog.show();
    }
}
