/*
 * Shows the website application screen with a toolbar. The apply button opens
 * WebSiteApplyFromActivity on top of it, and the toolbar's up arrow behaves like the back key.
 */
package com.drabenia.lifeindia.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.drabenia.lifeindia.app.Activities.CliServices.WebSiteApplyFromActivity;

public class WebsiteApplyActivity extends AppCompatActivity {
    Button ApplyNow;
    Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_apply);

        ApplyNow = (Button) findViewById(R.id.apply_web);
        mToolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Web Apply");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ApplyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new instance of the form activity. This screen stays on the
                // back stack beneath it.
                startActivity(new Intent(getApplication(),WebSiteApplyFromActivity.class));
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar that the up press was handled here.
        onBackPressed();
        return true;
    }
}
