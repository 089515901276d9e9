/*
 * Drives a train screen with two modes chosen by radio buttons: one shows a PNR entry box, the
 * other shows the route, date and checkbox fields. The activity itself handles view clicks.
 * Tapping the from or to rows reveals their text, and the date can be set as today or tomorrow, or
 * through a CalendarDialogBuilder calendar whose result comes back in onDateSet. onCreate must
 * bind the views in getelementsId before checkRadio and onclickmethod attach listeners to them,
 * and the up button returns to MainActivity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabenia.lifeindia.app.CalendarDialogBuilder;
import com.drabenia.lifeindia.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrainActivity extends AppCompatActivity implements View.OnClickListener, CalendarDialogBuilder.OnDateSetListener {
    private LinearLayout from, to, depauture_date,places;
    private TextView from_toGo, whereToGO, depautureDateText, today, tommorow, button;
    private RadioButton pnr, bookTickets;
    /**
     * Set when the activity is created and never changed in this class, so the calendar always
     * opens on that day.
     */
    private Date initialDate = new Date();
    private EditText pnrNumber;
    private CheckBox checkBox;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        //custom layout in toollbar
        getSupportActionBar().setTitle("Train");
        // setDisplayOptions with a single flag replaces all display options, so the plain title is
        // hidden and the centred custom view is used. The call after it adds the up arrow back.
        getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_in_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getelementsId();
        checkRadio();
        onclickmethod();
    }
    //initialize radio button
    private void checkRadio(){
        // Each listener acts only for the button that became checked.
        bookTickets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return;
                // Choosing book tickets hides the number box and shows the route, date and checkbox.
                pnrNumber.setVisibility(View.GONE);
                places.setVisibility(View.VISIBLE);
                depauture_date.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
            }
        });
        pnr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) return;
                // Choosing PNR status shows the number box and hides the route, date and
                // checkbox.
                pnrNumber.setVisibility(View.VISIBLE);
                places.setVisibility(View.GONE);
                depauture_date.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            }
        });
    }
    //set click listener
    private void onclickmethod() {
        from.setOnClickListener(this);
        to.setOnClickListener(this);
        depauture_date.setOnClickListener(this);
        from_toGo.setOnClickListener(this);
        today.setOnClickListener(this);
        tommorow.setOnClickListener(this);
        button.setOnClickListener(this);
    }
    private void getelementsId() {
        from = (LinearLayout) findViewById(R.id.from_train);
        to =  findViewById(R.id.to_going_train);
        depauture_date =  findViewById(R.id.depature_date_train);
        from_toGo =  findViewById(R.id.from_to_go_train);
        whereToGO =  findViewById(R.id.where_to_go_train);
        depautureDateText =  findViewById(R.id.depature_date_show_train);
        today =  findViewById(R.id.today_train);
        tommorow =  findViewById(R.id.tommarow_train);
        button =  findViewById(R.id.seach_trains);
        pnr = (RadioButton) findViewById(R.id.checkpnrStatus);
        bookTickets = findViewById(R.id.bookTicket);
        pnrNumber = findViewById(R.id.pnrNumber);
        checkBox = findViewById(R.id.checkbox_trains);
        places = findViewById(R.id.placesTrain);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_train:
                from_toGo.setVisibility(View.VISIBLE);
                break;
            case R.id.to_going_train:
                whereToGO.setVisibility(View.VISIBLE);
                break;
            case R.id.depature_date_train:
                // Opening the calendar clears the highlight from both quick picks, since the
                // picked date may match neither.
                selectDate(v);
                tommorow.setTextColor(getResources().getColor(R.color.defaultcolor));
                today.setTextColor(getResources().getColor(R.color.defaultcolor));
                depautureDateText.setVisibility(View.VISIBLE);
                break;
            case R.id.today_train:
                depautureDateText.setVisibility(View.VISIBLE);
                tommorow.setTextColor(getResources().getColor(R.color.defaultcolor));
                today.setTextColor(getResources().getColor(R.color.colorPrimary));
                Calendar calendar = Calendar.getInstance();
                Date d = calendar.getTime();
                // Formats with the device's default time zone and locale, as two-digit month,
                // two-digit day and four-digit year separated by slashes.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                String s = simpleDateFormat.format(d);
                depautureDateText.setText(s);
                break;
            case R.id.tommarow_train:
                depautureDateText.setVisibility(View.VISIBLE);
                Calendar cal = Calendar.getInstance();
                // Adding one day rolls over month and year ends, so the last day of a month gives
                // the first day of the next.
                cal.add(Calendar.DATE, 1);
                Date value = cal.getTime();
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
                String s1 = simpleDateFormat1.format(value);
                depautureDateText.setText(s1);
                today.setTextColor(getResources().getColor(R.color.defaultcolor));
                tommorow.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }


    }
    //select date layout
    public void selectDate(View view) {
        CalendarDialogBuilder builder;

        if (initialDate != null) {
            // initialDate is passed as milliseconds, so the calendar opens on that day.
            builder = new CalendarDialogBuilder(this, this, initialDate.getTime());
        } else builder = new CalendarDialogBuilder(this, this);
        builder.showCalendar();
    }

    @Override
    public void onDateSet(String date) {
        // Shown exactly as received from the builder, whose format is set there rather than here.
        depautureDateText.setText(date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity rather than
                // stacking another copy on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu and makes its mall_tool entry visible. Returning true displays
        // the menu.
        getMenuInflater().inflate(R.menu.mall, menu);
        menu.findItem(R.id.mall_tool).setVisible(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        return true;
    }
}
