/*
 * Shows the confirmation after a flight payment: the current date and time as the booking time,
 * the transaction id from FLightPaymentDetails.TransactionID, and the origin, destination and
 * travel date read from the FlightBookingNewFlight preference file. The travel date is stored as
 * MM/dd/yyyy and shown as dd-MM-yyyy. Back starts MainActivity as a fresh task instead of
 * returning through the booking screens.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlightBookingSuccess extends AppCompatActivity {
    TextView mbookingDate,mTravelDate,mPaymentID,mOrigin,mDestination;
    SharedPreferences Flightpreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_booking_success);
        mbookingDate = findViewById(R.id.bookingDate);
        mTravelDate = findViewById(R.id.TravelDate);
        mPaymentID = findViewById(R.id.PaymentID);
        mOrigin = findViewById(R.id.Origin);
        mDestination = findViewById(R.id.Destination);

        /****************set up date and time current*******************/
        SimpleDateFormat bookigDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Date and time come from one clock read, so they always belong to the same instant.
        Date now = new Date();
        String bdate = bookigDate.format(now);

        SimpleDateFormat bookigTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String btime = bookigTime.format(now);

        // Shows the date and time joined by one space, day first.
        mbookingDate.setText(bdate+" "+btime);
        mPaymentID.setText(FLightPaymentDetails.TransactionID);

        // Uses the same file name as the search screen, so it reads the city codes and travel date
        // stored there during the booking flow.
        Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);

        mOrigin.setText(Flightpreferences.getString("FromCityCode",""));
        mDestination.setText(Flightpreferences.getString("ToCityCode",""));

        String traveldate = Flightpreferences.getString("TravelDate","");
        // The pattern matches the one singlepickdate writes. On a ParseException the stack trace
        // is printed and date stays null.
        DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(traveldate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Puts the day first, so "03/07/" followed by a year becomes "07-03-" followed by the same
        // year.
        DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedCdate = targetFormat.format(date);
        mTravelDate.setText(formattedCdate);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(FlightBookingSuccess.this,MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, including the
        // booking screens, so back from MainActivity does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
}
