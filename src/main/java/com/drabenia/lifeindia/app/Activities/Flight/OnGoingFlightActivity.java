/*
 * Lists the flight search results and opens the details screen for the one tapped. The onward
 * list, the optional return list and the passenger counts all arrive as Intent extras in onCreate
 * and are kept in fields. The adapter receives both lists and reports taps through
 * onFlightSelectionListener with a row position. That position picks the onward item and the
 * return item at the same index, and both are forwarded with the counts to FlightDetailsActivity.
 */
package com.drabenia.lifeindia.app.Activities.Flight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.drabenia.lifeindia.app.Adapter.OnGoingRecyclerAdapter;
import com.drabenia.lifeindia.app.Model.flightData.ONGOINGFLIGHTSItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import java.util.ArrayList;

/**
 * Search results of FlightActivity: one row per onward itinerary, with the return itinerary of the
 * same position beneath it on a round trip. A tap opens FlightDetailsActivity for that pair.
 */
public class OnGoingFlightActivity extends AppCompatActivity implements OnGoingRecyclerAdapter.FlightSelectionListener {
    /**
     * Both lists are indexed by the same row position; returnFlights stays null when the extra is
     * absent.
     */
    ArrayList<ONGOINGFLIGHTSItem> ongoingFlights, returnFlights;
    int adult, child, infant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_going_flight);
        getSupportActionBar().setTitle("Flights");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The onward list's extra key is the item class's simple name, while the return list uses
        // the fixed key "returnFlights".
        ongoingFlights = (ArrayList<ONGOINGFLIGHTSItem>) intent.getSerializableExtra(ONGOINGFLIGHTSItem.class.getSimpleName());
        // absent on a one-way search
        returnFlights = (ArrayList<ONGOINGFLIGHTSItem>) intent.getSerializableExtra("returnFlights");
        // Defaults of one adult and no children or infants apply when the sender leaves a count
        // out.
        adult = intent.getIntExtra("adult", 1);
        child = intent.getIntExtra("child", 0);
        infant = intent.getIntExtra("infant", 0);

        RecyclerView recyclerView = findViewById(R.id.ongoing_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets both lists, so it pairs rows itself; selections come back through the
        // listener set next.
        OnGoingRecyclerAdapter adapter = new OnGoingRecyclerAdapter(this, ongoingFlights, returnFlights);
        adapter.setUpFlightSelectionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFlightSelectionListener(int position) {
        Intent intent = new Intent(this, FlightDetailsActivity.class);
        intent.putExtra(Constant.ONGOING_FLIGHT, ongoingFlights.get(position));
        // The null and size checks let a one-way search, or a return list shorter than the onward
        // list, open details with only the onward flight.
        if (returnFlights != null && returnFlights.size() > position) {
            intent.putExtra(Constant.RETURN_FLIGHT, returnFlights.get(position));
        }
        // Counts are passed on unchanged so the details screen can price for the same party.
        intent.putExtra("adult", adult);
        intent.putExtra("child", child);
        intent.putExtra("infant", infant);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow simply closes this screen, returning to the search that started
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
