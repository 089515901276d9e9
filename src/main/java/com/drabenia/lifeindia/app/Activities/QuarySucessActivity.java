/*
 * Shows the "message" text passed in the launching intent and offers a button that returns to
 * MainActivity as the only activity in a new task.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class QuarySucessActivity extends AppCompatActivity {
    TextView text;
    String mStatus;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quary_sucess);
        text=findViewById(R.id.quary);
        back=findViewById(R.id.home_page);
        Intent intent=getIntent();
        // getExtras() must not be null, so launching without extras crashes. The second read
        // replaces the first, so the screen shows "message".
        mStatus=intent.getExtras().getString("status");
        mStatus=intent.getExtras().getString("message");
        text.setText(mStatus);
        Log.i("status",String.valueOf(this));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back
                // cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }
}
