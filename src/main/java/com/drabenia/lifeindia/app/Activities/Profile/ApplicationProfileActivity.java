/*
 * Shows a profile menu of eight tappable rows, each of which starts a separate screen through an
 * explicit Intent. onCreate sets up the toolbar, looks up every row by id and attaches a click
 * listener to each. The listeners keep no state. This screen stays on the back stack below
 * whichever screen the user opens, so returning from that screen comes back here.
 */
package com.drabenia.lifeindia.app.Activities.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenia.lifeindia.app.Activities.CliServices.ServiceApplication;
import com.drabenia.lifeindia.app.Activities.Contact.AboutUs;
import com.drabenia.lifeindia.app.Activities.Contact.Support;
import com.drabenia.lifeindia.app.Activities.MAV.mavActivity;
import com.drabenia.lifeindia.app.Activities.MyBookings;
import com.drabenia.lifeindia.app.R;

public class ApplicationProfileActivity extends AppCompatActivity {
    Toolbar mtoolbar;
    /**
     * All eight rows are looked up in onCreate. Each id must exist in
     * activity_application_profile, or the setOnClickListener call on that row fails with a null
     * reference.
     */
    LinearLayout myProfile,myBooking,mav,serviceApplication,support,aboutus,privacyPolicy,termsCondition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_profile);
        mtoolbar = (Toolbar) findViewById (R.id.mytoolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar() is called
        // on the next lines, or that call returns null.
        setSupportActionBar (mtoolbar);
        getSupportActionBar ().setTitle ("Profile");
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);

        myProfile = (LinearLayout)findViewById(R.id.myProfile);
        myBooking = (LinearLayout)findViewById(R.id.myBooking);
        mav = (LinearLayout)findViewById(R.id.mav);
        serviceApplication = (LinearLayout)findViewById(R.id.serviceApplication);
        support = (LinearLayout)findViewById(R.id.support);
        aboutus = (LinearLayout)findViewById(R.id.aboutus);
        privacyPolicy = (LinearLayout)findViewById(R.id.privacyPolicy);
        termsCondition = (LinearLayout)findViewById(R.id.termsCondition);

        // Every listener builds its Intent with ApplicationProfileActivity.this as the context. To
        // add a row, you need a field, a findViewById lookup and a listener like these.
        myProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent  mintent=new Intent(ApplicationProfileActivity.this,ProfileActivity.class);
                startActivity(mintent);
            }
        });
        myBooking.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent  mintent=new Intent(ApplicationProfileActivity.this,MyBookings.class);
                startActivity(mintent);
            }
        });
        serviceApplication.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               Intent mintent = new Intent(ApplicationProfileActivity.this, ServiceApplication.class);
                startActivity(mintent);
            }
        });
        mav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mintent = new Intent(ApplicationProfileActivity.this, mavActivity.class);
                startActivity(mintent);
            }
        });
        support.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mintent = new Intent(ApplicationProfileActivity.this, Support.class);
                startActivity(mintent);
            }
        });
        aboutus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mintent = new Intent(ApplicationProfileActivity.this, AboutUs.class);
                startActivity(mintent);
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // PrivacyPolicy, TermsAndCondition and ProfileActivity have no import, so they
                // resolve to classes in this same Profile package.
                Intent mintent = new Intent(ApplicationProfileActivity.this, PrivacyPolicy.class);
                startActivity(mintent);
            }
        });
        termsCondition.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mintent = new Intent(ApplicationProfileActivity.this, TermsAndCondition.class);
                startActivity(mintent);
            }
        });



    }
    /**
     * The toolbar's up arrow does the same thing as the back button. Returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();

        return true;
    }
}
