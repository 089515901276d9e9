/*
 * Shows the signed-in user's name, email and mobile number and offers a logout action. onCreate
 * binds the views first, then reads the profile strings from the private "MyPref" preferences and
 * copies three of them into the text views. Logout clears the "PREFERENCE" preferences file, which
 * is separate from the one read here, and replaces the task with the login screen.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class MoreActivity extends AppCompatActivity {
    private TextView name,email,mobile,logout;
    private ImageView imageView;
    private String user_name, user_email, id, mobile_Number, user_uniqeId, center_code_shr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        getSupportActionBar().setTitle("More Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getIds();

        // Each key defaults to an empty string, so a missing entry shows as a blank view rather
        // than null.
        final SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        id = sharedPreferences.getString("id", "");
        mobile_Number = sharedPreferences.getString("mobile_number", "");
        user_uniqeId = sharedPreferences.getString("user_uniqeId", "");
        center_code_shr = sharedPreferences.getString("center_code", "");
        user_name = sharedPreferences.getString("user_name", "");
        user_email = sharedPreferences.getString("user_email", "");

        name.setText(user_name);
        email.setText(user_email);
        mobile.setText(mobile_Number);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences shared =getSharedPreferences("PREFERENCE",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor =shared.edit();
                // commit() writes synchronously, so the cleared state is on disk before the login
                // screen starts.
                editor.clear().commit();
                Intent a = new Intent(MoreActivity.this,loginActivity.class);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back from the login screen cannot return here.
                finishAffinity();
                startActivity(a);
                finish();
            }
        });

    }

    private void getIds() {
        imageView=findViewById(R.id.image_more);
        name=findViewById(R.id.namemore);
        email=findViewById(R.id.emailmore);
        mobile=findViewById(R.id.mobilemore);
        logout=findViewById(R.id.logout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just finishes, returning to whichever activity launched
        // this one.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
