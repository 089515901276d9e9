/*
 * Cable TV recharge screen with an operator field, an stbNo field and a proceed view. It binds
 * these views and routes clicks on the operator field and the proceed view to its own onClick,
 * where an operator tap makes the stbNo field visible. The Up arrow returns to MainActivity
 * instead of the previous screen.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class CableTvActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText operator,stbNo;
    private TextView proceed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_tv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cable Tv Recharge");
        // getIds must run before setClick, because setClick registers listeners on the fields that
        // getIds assigns.
        getIds();
        setClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP closes any activities above an existing MainActivity instead of
                // stacking a new one, and finish then removes this screen.
                Intent intent = new Intent(this, MainActivity.class);
                // set the new task and clear flags
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void setClick() {
        operator.setOnClickListener(this);
        proceed.setOnClickListener(this);
    }

    private void getIds() {
        operator =(EditText) findViewById(R.id.cableTvOprator);
        stbNo = (EditText) findViewById(R.id.cabletvStbNo);
        proceed = (TextView) findViewById(R.id.cableTvProceed);
    }

    @Override
    public void onClick(View v) {
        // Only the operator field is matched by id; tapping it shows the stbNo field.
        if(v.getId() == R.id.cableTvOprator){
            stbNo.setVisibility(View.VISIBLE);
        }
    }
}
