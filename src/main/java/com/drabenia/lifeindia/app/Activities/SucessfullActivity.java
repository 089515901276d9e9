/*
 * Shows the result of a recharge. The status, operator reference, transaction id and amount come
 * from the starting intent's extras, while the date shown is the device's current time when the
 * screen opens. The Submit button and Back both start MainActivity with flags that clear the
 * existing task, so no earlier screen remains beneath it.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SucessfullActivity extends AppCompatActivity {


    TextView moperatorrefid,mtransactionid,mrechargeramount,mstatus,mrechargedate;
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucessfull);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // init must run before the setText calls below, because it assigns every view they use.
        init();

        Intent intent = getIntent();
        // getExtras() must not be null, so the caller has to supply at least one extra. A key that
        // is absent yields null.
        String status = intent.getExtras().getString("MyStatus");
        String operatorref = intent.getExtras().getString("MyOperatorRef");
        String transactionID = intent.getExtras().getString("MyTransactionID");
        String amount = intent.getExtras().getString("MyAmount");

        mstatus.setText(status);
        moperatorrefid.setText(operatorref);
        mtransactionid.setText(transactionID);
        mrechargeramount.setText(amount);


        // The pattern gives day-month-year, two spaces, the literal word at, 24-hour time with
        // seconds, and the zone abbreviation. It uses the default locale and time zone.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy  'at' HH:mm:ss z");

        Date date = new Date();
        String showdate =  dateFormat.format(date);
        mrechargedate.setText(showdate);


    }

    private void init() {

        moperatorrefid = findViewById(R.id.operatorrefid);
        mtransactionid = findViewById(R.id.transactionid);
        mrechargeramount = findViewById(R.id.rechargeramount);
        mstatus = findViewById(R.id.status);
        mSubmit = findViewById(R.id.submit);
        mrechargedate = findViewById(R.id.rechargedate);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SucessfullActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task before MainActivity
                // starts, so MainActivity becomes the only screen. onBackPressed uses the same
                // flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Replaces the default Back behaviour so the user lands on a fresh MainActivity instead of the
     * screen that opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SucessfullActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
