/*
 * Confirms a submitted service application by showing the application number passed in the
 * launching intent and the current device date and time. Submit opens MainActivity on top of the
 * stack. Back clears the task and starts MainActivity fresh.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceApplicationSuccess extends AppCompatActivity {
    TextView moperatorrefid,mrechargedate,mrechargeramount,mtransactionid;
    Button mSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_application_success);
        init();
        // The activity must be launched with extras. getExtras() returns null otherwise, and the
        // next line would throw.
        Bundle extras = getIntent().getExtras();
        String ApplicationNumber = extras.getString("ApplicationNumber");
        moperatorrefid.setText(ApplicationNumber);
        // The pattern gives day-month-year, two spaces, the word "at", 24-hour time and the
        // time-zone abbreviation.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy  'at' HH:mm:ss z");
        Date date = new Date();
        String dateModified = dateFormat.format(date);
        mrechargedate.setText(dateModified);
    }



    private void init() {
        moperatorrefid = findViewById(R.id.operatorrefid);
        mSubmit = findViewById(R.id.submit);
        mrechargedate = findViewById(R.id.rechargedate);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity without finishing this screen, so it stays in the back
                // stack.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ServiceApplicationSuccess.this,MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from MainActivity cannot
        // return to this confirmation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
