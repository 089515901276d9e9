/*
 * Confirms a finished bus booking and offers two actions: viewing the ticket as a web page keyed
 * by BusPayment's track id, or returning to MainActivity.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

public class BusBookingSuccess extends AppCompatActivity {

    Button mviewTicket,mback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_booking_success);

        mviewTicket=(Button)findViewById(R.id.viewTicket);
        mback=(Button)findViewById(R.id.back);

        mviewTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL takes its host from Constant.ip and ends with BusPayment.userTrackId,
                // read when the button is tapped, and opens in any app that handles the link.
                String url = "https://"+ Constant.ip+"/print-ticket/bus/" + BusPayment.userTrackId;

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike back, this opens MainActivity without clearing flags, leaving this screen
                // beneath it.
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });



    }

    @Override
    public void onBackPressed() {
        Intent i=new Intent(this,MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task first, so back from MainActivity cannot return
        // to the booking screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();

    }
}
