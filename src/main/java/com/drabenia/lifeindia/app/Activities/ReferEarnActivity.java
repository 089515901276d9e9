/*
 * Shows a refer-and-earn screen whose button shares a registration link built from the stored
 * "ReferCode". A connectivity check runs at start and shows a Retry dialog when offline. Back
 * always launches MainActivity before this screen finishes.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

public class ReferEarnActivity extends AppCompatActivity {
    Button mrefernow;
    private AlertDialog alertDialog;
    String ReferCode;

    String userMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        SharedPreferences preferences  = getSharedPreferences("UserDataSP",MODE_PRIVATE);
        // Defaults to "" when no code is stored, in which case the shared link ends in ".../new/".
        ReferCode  = preferences.getString("ReferCode","");
        mrefernow = findViewById(R.id.refernow);
       checkConnection();
        mrefernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
                share.putExtra(Intent.EXTRA_TEXT, "https://"+Constant.ip+"/referral/registration/new/"+ReferCode);
                startActivity(Intent.createChooser(share, "Share URL"));
            }
        });
    }



    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    /**
     * Offline, this shows the one kept dialog, whose Retry button closes it and checks again.
     * setCancelable(false) still applies after show(), so only Retry closes it.
     */
    public void showSnack(boolean isConnected) {
        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (alertDialog == null) alertDialog = builder.create();
        if (!isConnected) {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
            alertDialog.setCancelable(false);


        } else {
            alertDialog.dismiss();

        }
    }

    /**
     * Starts MainActivity first, then super finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        super.onBackPressed();
    }
}
