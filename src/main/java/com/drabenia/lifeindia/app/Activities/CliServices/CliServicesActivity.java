/*
 * Shows a menu of service buttons, with banner ads at the top and bottom, and opens the matching
 * application activity when a button is tapped. Eight of the twelve buttons first check
 * `Conectivitybrodcst.isConnected()`. When that check fails, they show a "No Internet" dialog
 * instead of starting the activity. The GST, food licence, MSME and website buttons start their
 * activity without checking. A single `AlertDialog` is created once in `onCreate` and reused by
 * `checkConnection` and `showSnack`. Its Retry button calls `checkConnection` again, so the dialog
 * keeps coming back while the device stays offline.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.drabenia.lifeindia.app.Activities.FoodLicense;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class CliServicesActivity extends AppCompatActivity {
    Toolbar mtoolbar;
    Button pancardapplication;
    Button gstregistration;
    Button FoodLicense;
    Button MSMERegistration;
    Button websiteDesign;
    Button Isocertificate;
    Button AdhaarAddressChange;
    Button exportimport;
    Button dgitalsignature;
    Button PFESIRegistration;
    Button ptax;
    Button TradeMark;

    private AdView mAdView;
    /**
     * Shared "No Internet" dialog. It is built once in onCreate, then retitled and shown or
     * dismissed by showSnack on every connectivity check.
     */
    public AlertDialog dialog;
    private AdView adViewTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cli_services);

        // The up arrow enabled below is handled by onSupportNavigateUp, which treats it as a back
        // press.
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("CLI Services");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pancardapplication = findViewById(R.id.pancardapplication);
        gstregistration = findViewById(R.id.gstregistration);
        FoodLicense = findViewById(R.id.FoodLicense);
        MSMERegistration = findViewById(R.id.MSMERegistration);
        websiteDesign = findViewById(R.id.websiteDesign);
        Isocertificate = findViewById(R.id.Isocertificate);
        AdhaarAddressChange = findViewById(R.id.AdhaarAddressChange);
        exportimport = findViewById(R.id.exportimport);
        dgitalsignature = findViewById(R.id.dgitalsignature);
        PFESIRegistration = findViewById(R.id.PFESIRegistration);
        ptax = findViewById(R.id.ptax);
        TradeMark = findViewById(R.id.TradeMark);


        // The dialog must exist before checkConnection runs, because showSnack dismisses or shows
        // it straight away.
        dialog = new AlertDialog.Builder(this).create();
        checkConnection();
        // One AdRequest is built and loaded into both the bottom and the top banner.
        MobileAds.initialize(this, Constant.GoogleAdMobID);
        mAdView = findViewById(R.id.adView);
        adViewTop = findViewById(R.id.adViewTop);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adViewTop.loadAd(adRequest);


        // Connectivity-gated pattern used by most buttons: start the activity when online;
        // otherwise call checkConnection, which shows the dialog because it sees the same offline
        // state.
        pancardapplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, PanCardActivity.class);
                    startActivity(intent);
                } else {
                    checkConnection();
                }

            }
        });

        // Opens the GST registration screen without any connectivity check.
        gstregistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CliServicesActivity.this, GstRegistrationActivity.class);
                startActivity(intent);
            }
        });

        // In a class literal the name is read as a type, so this opens the imported FoodLicense
        // activity and does not touch the Button field of the same name.
        FoodLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CliServicesActivity.this, FoodLicense.class);
                startActivity(intent);
            }
        });

        // As with FoodLicense, the class literal resolves to a type named MSMERegistration, not
        // the Button field, and no connectivity check is made.
        MSMERegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CliServicesActivity.this, MSMERegistration.class);
                startActivity(intent);
            }
        });

        websiteDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CliServicesActivity.this, WebsiteDesign.class);
                startActivity(intent);
            }
        });

        Isocertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, ISOCertificateApplicationActivity.class);
                    startActivity(intent);
                } else {
                    checkConnection();
                }
            }
        });

        AdhaarAddressChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, AdhaarAddressChangeActivity.class);
                    startActivity(intent);
                } else {
                    checkConnection();
                }
            }
        });
        exportimport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, ExportImportCodeRegistrationActivity.class);
                    startActivity(intent);
                } else {
                    checkConnection();
                }
            }
        });

        dgitalsignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, DigitalSignatureActivity.class);
                    startActivity(intent);
                } else {
                    checkConnection();
                }
            }
        });

        PFESIRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, PFESIRegistrationActivity.class);
                    startActivity(intent);
                } else {
                    checkConnection();
                }
            }
        });

        ptax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, PTaxRegistrationActivity.class);
                    startActivity(intent);

                } else {
                    checkConnection();
                }
            }
        });

        TradeMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Conectivitybrodcst.isConnected()) {
                    Intent intent = new Intent(CliServicesActivity.this, TradeMarkActivity.class);
                    startActivity(intent);

                } else {
                    checkConnection();
                }
            }
        });
    }

    /**
     * Returning true tells the support action bar that the up navigation was handled by the back
     * press.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Reads the current connectivity state and hands it to showSnack, which either hides or shows
     * the shared dialog.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }
    /**
     * When connected, this only dismisses the dialog, which has no effect if it is not showing.
     * When offline, it resets the title, message and Retry button on the same dialog instance
     * before showing it, so repeated calls never stack several dialogs.
     */
    public void showSnack(boolean isConnected) {
        if (isConnected) {
            dialog.dismiss();
        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Tapping Retry closes the dialog as an AlertDialog button does, and checkConnection
            // then shows it again if the device is still offline.
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CliServicesActivity.this.checkConnection();
                }
            });
            dialog.show();

        }

    }
}
