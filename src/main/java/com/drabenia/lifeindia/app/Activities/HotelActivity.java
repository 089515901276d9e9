/*
 * Hotel search form. Tapping the check-in or check-out row opens a calendar and writes the chosen
 * date into that row's text. The room-and-guest row opens a bottom sheet, and search only shows a
 * toast. onCreate binds the views, sends every row's click to this activity's onClick, and enables
 * the Up button, which returns to MainActivity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.lifeindia.app.CalendarDialogBuilder;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.appFragments.BottomDialogFragment;
import com.drabenia.lifeindia.app.appFragments.HotelBottomFragment;

import java.util.Date;

public class HotelActivity extends AppCompatActivity implements View.OnClickListener, CalendarDialogBuilder.OnDateSetListener {

    private TextView checkin;
    private TextView Checkout;
    private TextView roomGuest;
    private TextView search;
    private LinearLayout checkinlyout;
    private LinearLayout checkoutLyout;
    private LinearLayout roomGuestlyout;
    private EditText city;
    private BottomDialogFragment bottomDialogFragment = new BottomDialogFragment();
    /**
     * Records which row opened the calendar: 1 for check-in, 2 for check-out, 0 before any tap.
     * onDateSet reads it to place the date.
     */
    private int dateField = 0;
    /**
     * Set to the creation time; the calendar opens from its millisecond value.
     */
    private Date initialDate = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);

        getIds();
        setClick();
        getSupportActionBar().setTitle("Hotel");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setClick() {
        checkinlyout.setOnClickListener(this);
        checkoutLyout.setOnClickListener(this);
        roomGuestlyout.setOnClickListener(this);
        // The city field also reports here but matches no case in onClick, so its taps do nothing
        // extra.
        city.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    private void getIds() {
        checkin = findViewById(R.id.checkin_date_show);
        Checkout = findViewById(R.id.checkout_date_show);
        roomGuest = findViewById(R.id.roomGuest_show);
        search = findViewById(R.id.seachHotel);

        checkinlyout = findViewById(R.id.checkinDate);
        checkoutLyout = findViewById(R.id.checkout_date);
        roomGuestlyout = findViewById(R.id.roomGuest);
        city = findViewById(R.id.hotelcity);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkinDate: {
                selectDate(view);
                checkin.setVisibility(View.VISIBLE);
                // Marks check-in as the target, so the date the user picks is written to the
                // check-in text.
                dateField = 1;
            }
            break;
            case R.id.checkout_date: {
                selectDate(view);
                Checkout.setVisibility(View.VISIBLE);
                dateField = 2;
            }
            break;
            case R.id.roomGuest: {
                roomGuest.setVisibility(View.VISIBLE);
                // Shows HotelBottomFragment's shared instance under the fragment tag "hi".
                HotelBottomFragment.getInstance().show(getSupportFragmentManager(), "hi");
            }
            break;

            case R.id.seachHotel: {
                Toast.makeText(this, "submit", Toast.LENGTH_SHORT).show();
                break;
            }

        }
    }

    public void selectDate(View view) {
        CalendarDialogBuilder builder;
        if (initialDate != null) {
            builder = new CalendarDialogBuilder(this, this, initialDate.getTime());
        } else {
            builder = new CalendarDialogBuilder(this, this);
        }
        builder.showCalendar();
    }


    @Override
    public void onDateSet(String date) {
        // Any value other than 1, including 0, writes to the check-out text.
        if (dateField == 1) {
            checkin.setText(date);
        } else {
            Checkout.setText(date);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity. This screen then
            // finishes, so it doesn't stay in the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
