/*
 * Displays the ticket number that SupportFromActivity passes in the "suooprtID" extra, under a
 * toolbar titled Success that has an Up arrow.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class SupportSuccessActivity extends AppCompatActivity {


    TextView support_id;
    Toolbar sToolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_success);

        support_id = findViewById(R.id.get_id);

        Intent i = getIntent();
        // getStringExtra returns null when the extra is missing, and the TextView then shows empty
        // text.
        String mID = i.getStringExtra("suooprtID");

        support_id.setText(mID);

        sToolbar = (Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setTitle("Success");
        // Back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Up returns to the MainActivity beneath this screen, or starts one if none is there.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // CLEAR_TOP finishes every activity above an existing MainActivity, including this one.
        // SINGLE_TOP hands the intent to that existing instance instead of creating a new one.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;

    }
}
