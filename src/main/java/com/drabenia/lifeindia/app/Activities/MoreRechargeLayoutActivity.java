/*
 * Presents a grid of recharge and bill-payment categories, plus a banner ad and a preloaded
 * interstitial ad. Each category tile writes its label into the static Bottomnavi.OperatorType and
 * then opens Operator. The chosen category therefore travels through that shared static field
 * rather than through the Intent. The interstitial is requested in onCreate so it can be ready
 * when the user leaves. Both the back key and the toolbar up arrow go through onBackPressed, which
 * shows the ad if it is loaded and then opens MainActivity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.appFragments.Bottomnavi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MoreRechargeLayoutActivity extends AppCompatActivity {
    Toolbar mtoolbar;
    LinearLayout prepaid,dth,landline,electricity,water,postpaid,gas,Broadband;
    InterstitialAd mInterstitialAd;
    private AdView adViewTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_recharge_layout);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("Recharge and Bill Pay");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prepaid=findViewById(R.id.prepaid);
        postpaid=findViewById(R.id.postpaid);
        dth=findViewById(R.id.dth);
        electricity=findViewById(R.id.electricity);
        gas=findViewById(R.id.gas);
        water=findViewById(R.id.water);
        landline=findViewById(R.id.landline);
        Broadband=findViewById(R.id.Broadband);


        // Initializes the Mobile Ads SDK with the app id from Constant before any ad is requested;
        // the banner then loads with a default request.
        MobileAds.initialize(this, Constant.GoogleAdMobID);
        adViewTop = findViewById(R.id.adViewTop);
        AdRequest adRequest_Top = new AdRequest.Builder().build();
        adViewTop.loadAd(adRequest_Top);


        // The interstitial is loaded only here. onBackPressed just checks isLoaded, so if the load
        // has not finished, leaving the screen goes straight to MainActivity without the ad.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.googleInterstitialAdUnit));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        prepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field must be set before startActivity, since the Intent carries no
                // extras. For instance, tapping Postpaid stores "Postpaid-Mobile". The labels mix
                // cases ("GAS", "DTH", "Water") and must be matched exactly as written.
                Bottomnavi.OperatorType="Prepaid-Mobile";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="Postpaid-Mobile";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        dth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="DTH";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        electricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="Electricity";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="GAS";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="Water";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        landline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="Landline";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });
        Broadband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bottomnavi.OperatorType="Broadband";
                Intent intent = new Intent(MoreRechargeLayoutActivity.this,Operator.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }

        // The listener is attached after show() and replaced on every back press. When a shown ad
        // is closed, the listener starts MainActivity, which is why the loaded branch above does
        // not start it itself.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

    }
}
