/*
 * Takes the user through choosing a boarding point and then, if any exist, a dropping point,
 * before opening BusPassengerDetails. Each step is a BoardingPoint fragment built from a Session
 * list. The seat count and seat numbers from the incoming intent are passed on unchanged, and
 * currentFragment records the step showing, 0 for boarding and 1 for dropping.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Utils.Session;

import java.util.ArrayList;

public class BusBoardingPoint extends AppCompatActivity {

    FragmentTransaction transaction;
    FragmentManager manager;
    BoardingPoint boardingPoint,droppingPoint;
    /**
     * -1 until init shows the boarding fragment.
     */
    int currentFragment = -1;
    Button mSubmit;
    /**
     * Defaults to 0 when the intent has no count extra.
     */
    int count;
    ArrayList<String> selectedSeatNumbers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_boarding_point);
        init();
        setUpSubmitListener();
        getSupportActionBar().setTitle("Boarding Point");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back from the dropping step pops it off the back stack and returns to the boarding step.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment == 1) {
            currentFragment = 0;
            getSupportActionBar().setTitle("Boarding Point");
        }
        super.onBackPressed();
    }


    private void init() {
        Intent intent=getIntent();
        count = intent.getIntExtra("count",0);
        selectedSeatNumbers=intent.getStringArrayListExtra("seats");

        mSubmit=(Button)findViewById(R.id.submit);


        // Both fragments are built up front, with true passed for the boarding list and false for
        // the dropping list.
        boardingPoint =  BoardingPoint.newInstance(Session.allBoardingPoint,true);
        droppingPoint =  BoardingPoint.newInstance(Session.allDroppingPoint,false);

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.container,boardingPoint);
        transaction.commit();
        currentFragment = 0;
    }

    private void setUpSubmitListener() {

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFragment == 0 ){


                    // With no dropping points, null or empty, the second step is skipped and
                    // passenger details open straight from the boarding step.
                    if (Session.allDroppingPoint == null || Session.allDroppingPoint.size() <=0){
                        Intent iNext = new Intent(BusBoardingPoint.this,BusPassengerDetails.class);
                        iNext.putExtra("count",count);
                        iNext.putExtra("seats",selectedSeatNumbers);
                        startActivity(iNext);
                    }else {
                        getSupportActionBar().setTitle("Dropping Point");
                        transaction = manager.beginTransaction();
                        transaction.replace(R.id.container, droppingPoint);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        // Marks the dropping step so the next submit opens passenger details.
                        currentFragment = 1;
                    }
                }else if(currentFragment == 1){
                    Intent iNext = new Intent(BusBoardingPoint.this,BusPassengerDetails.class);
                    iNext.putExtra("count",count);
                    iNext.putExtra("seats",selectedSeatNumbers);
                    startActivity(iNext);
                }
            }
        });
    }

}
