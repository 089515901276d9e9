/*
 * Lets the user pick a departure and return date on a range calendar that runs from today to one
 * year ahead. firstDateTapped and firstDate track the taps. The first tap starts a range. A second
 * tap on the same or a later day writes both ends, formatted MM/dd/yyyy, into
 * FlightBookingNewFlight's fields and the shared preferences, then closes the screen.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabenia.lifeindia.app.R;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Select_DatesNewFlight extends AppCompatActivity {
    CalendarPickerView calendar;
    Boolean firstDateTapped = false;
    Date firstDate;
    SharedPreferences Flightpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__datesflight);
        Calendar nextYear = Calendar.getInstance();
        // Upper limit of the selectable dates: one year from now.
        nextYear.add(Calendar.YEAR, 1);

        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        Date today = new Date();
        calendar.init(today, nextYear.getTime())
                .withSelectedDate(today);
        calendar.init(today, nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The second tap completes the range, unless it was earlier than the first, which
                // resets the selection to that one date
                if (firstDateTapped && !date.before(firstDate)){
                    List<Date> DateRanger = calendar.getSelectedDates();
                    // The first and last selected dates are taken as the range ends. Tapping the
                    // same day twice makes both dates equal.
                    Date startDate = DateRanger.get(0);
                    Date endDate = DateRanger.get(DateRanger.size() - 1);
                    String sdate = ""+new SimpleDateFormat("MM/dd/yyyy").format(startDate);
                    String rdate = ""+new SimpleDateFormat("MM/dd/yyyy").format(endDate);
                    // Writes straight into the screen held in FlightBookingNewFlight's static
                    // instance field, so that screen must already exist.
                    FlightBookingNewFlight.instance.travel_date.setText(sdate);
                    FlightBookingNewFlight.instance.retutn_date.setText(rdate);
                    firstDateTapped = false;
                    // finish only schedules the close, so the preference writes below still run.
                    finish();
                    Flightpreferences = getApplicationContext().getSharedPreferences("FlightBookingNewFlight", MODE_PRIVATE);
                    SharedPreferences.Editor editor = Flightpreferences.edit();
                    editor.putString("TravelDate", ""+sdate);
                    editor.putString("ReturnDate", ""+rdate);
                    editor.commit();
                }
                // Set on every tap, so the date just tapped becomes the start that the next tap is
                // compared with.
                firstDateTapped = true;
                firstDate = date;
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

    }
}
