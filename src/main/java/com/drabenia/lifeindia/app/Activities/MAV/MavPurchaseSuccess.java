/*
 * Confirms a finished MAV purchase by showing the transaction id from the starting intent and the
 * current device time. The button and back handling both lead to MainActivity. init binds the
 * views, so it must run before onCreate sets their text.
 */
package com.drabenia.lifeindia.app.Activities.MAV;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MavPurchaseSuccess extends AppCompatActivity {

    TextView moperatorrefid,mrechargeramount,mrechargedate,mtransactionid;
    Button  mSubmit ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mav_purchase_success);

        init();

        // The extras must carry "TransactionID". A missing key yields null, which the TextView
        // shows as empty text.
        Bundle bundle = getIntent().getExtras();
        String TransactionID = bundle.getString("TransactionID");
        moperatorrefid.setText(TransactionID);

        Date c = new Date();

        // The pattern gives day-month-year, two spaces, a literal "at", a 24-hour time and the
        // short time zone name, using the device's default locale and zone.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy  'at' HH:mm:ss z");
        String formattedDate = df.format(c);

        mrechargedate.setText(formattedDate);





    }

    private void init() {

        moperatorrefid = (TextView)findViewById( R.id.operatorrefid);
        mSubmit = (Button)findViewById(R.id.submit);
        mrechargedate = (TextView) findViewById(R.id.rechargedate);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike back, this only starts MainActivity and leaves the current task and this
                // screen in place.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(MavPurchaseSuccess.this, MainActivity.class);


        // Clearing the task makes MainActivity the only activity in it, so back from there cannot
        // return to this confirmation or the screens before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
}
