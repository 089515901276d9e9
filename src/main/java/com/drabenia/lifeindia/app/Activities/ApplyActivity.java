/*
 * Franchise info screen. The layout's toolbar becomes the action bar with an up arrow, the apply
 * button opens FranchiseActivity, and up navigation behaves like back.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.drabenia.lifeindia.app.R;

public class ApplyActivity extends AppCompatActivity {
    Button apply;
    Toolbar mtoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        apply=(Button)findViewById(R.id.applynow);
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        // The toolbar has to be installed as the support action bar before the
        // getSupportActionBar() calls below can return it.
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("Franchise Apply");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ApplyActivity.this, FranchiseActivity.class));
            }
        });

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up pops this screen like back instead of starting a parent activity.
        onBackPressed();
        return true;
    }
}
