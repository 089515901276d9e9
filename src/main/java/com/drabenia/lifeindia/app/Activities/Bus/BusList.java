/*
 * Shows the buses already held in Session.allBuses as a tappable list and, on a tap, stores the
 * chosen bus in Session.selectedBus and opens BusSeatMap, passing on the travel date this screen
 * received in its own intent. onCreate must call init before showList because showList needs the
 * RecyclerView that init finds. The activity registers itself with the adapter as the click
 * listener, so the position it gets back indexes the same Session list the adapter was built from.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.drabenia.lifeindia.app.Adapter.BusSearchAdapter;
import com.drabenia.lifeindia.app.Interfaces.RecyclerClickListener;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Utils.Session;

public class BusList extends AppCompatActivity implements RecyclerClickListener {

    RecyclerView list;
    Context mContext;
    String date;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);

        Intent intent = getIntent();
        date = intent.getStringExtra("date");

        init();
        // With no bus list in Session there is nothing to show, so the screen closes at once; the
        // return skips the toolbar setup below, which would otherwise run on a finishing activity.
        if(Session.allBuses == null)
        {
            finish();
            return;
        }
        else
        {
            showList();
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bus List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void init()
    {
        list = findViewById(R.id.list);
        mContext = this;
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled here, not only the
        // home arrow.
        return true;
    }

    private void showList()
    {
        BusSearchAdapter adapter = new BusSearchAdapter(this, Session.allBuses);
        list.setAdapter(adapter);
        adapter.setRecyclerClickListener(this);
    }

    @Override
    public void onClick(int position) {
        // position comes from the adapter built on Session.allBuses, so it indexes that same list;
        // the choice is left in Session rather than in the intent.
        Session.selectedBus = Session.allBuses.get(position);
        Intent intent = new Intent(this, BusSeatMap.class);
        intent.putExtra("date", date);
        startActivity(intent);
    }
}
