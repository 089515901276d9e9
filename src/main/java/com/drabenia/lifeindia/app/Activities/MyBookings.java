/*
 * Offers two booking-history tiles that open the bus and flight ticket lists. Both the back key
 * and the toolbar up arrow restart MainActivity as the root of a fresh task and finish this
 * screen.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenia.lifeindia.app.Activities.Bus.BusTicketList;
import com.drabenia.lifeindia.app.Activities.NewFlight.FlightTicketList;
import com.drabenia.lifeindia.app.R;

public class MyBookings extends AppCompatActivity {
    Toolbar mtoolbar;
    RelativeLayout mbusticket,mflightticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookings);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("MY BOOKINGS ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mbusticket=findViewById(R.id.busticket);
        mflightticket=findViewById(R.id.flightticket);
        // Each tile starts its list on top of this activity, so back from a list returns here.
        mbusticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), BusTicketList.class));
                }
        });
        mflightticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), FlightTicketList.class));
            }
        });

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity starts,
        // so back from MainActivity cannot reach any earlier screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses the back logic, so both leave through the same task reset.
        onBackPressed();
        return true;
    }
}
