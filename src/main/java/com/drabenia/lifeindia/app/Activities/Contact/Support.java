/*
 * Support menu with three rows: one opens an email app chooser, one opens the query form, and one
 * opens the list of the user's queries. Up navigation finishes this screen and returns to
 * MainActivity.
 */
package com.drabenia.lifeindia.app.Activities.Contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.MySupportList;
import com.drabenia.lifeindia.app.Activities.SupportFromActivity;
import com.drabenia.lifeindia.app.R;

import java.util.Random;

public class Support extends AppCompatActivity {
    LinearLayout memailsupport, msendqury,mmyquery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        getSupportActionBar().setTitle("SUPPORT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        memailsupport = (LinearLayout) findViewById(R.id.emailsupport);
        msendqury = (LinearLayout) findViewById(R.id.sendqury);
        mmyquery = (LinearLayout) findViewById(R.id.myquery);


        memailsupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeded with the current time, nextInt(20000) gives 0 to 19999, so the number in
                // the subject falls between 10000 and 29999; it is made on the device and not
                // stored anywhere.
                Random r = new Random(System.currentTimeMillis());
                int dummyid = 10000 + r.nextInt(20000);
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the
                // subject arrives prefilled.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@helpdesk.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "QUERY/PROBLEM- Ticket ID:" + dummyid);
                startActivity(Intent.createChooser(intent, "QUERY/PROBLEM"));
            }
        });

        msendqury.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SupportFromActivity.class));

            }
        });


        mmyquery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MySupportList.class));
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Finishes this screen first, then starts MainActivity.
        onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and removes
        // activities above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        return true;
    }
}
