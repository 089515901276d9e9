/*
 * A screen with no toolbar or up arrow that only shows its layout and changes how the back button
 * behaves.
 */
package com.drabenia.lifeindia.app.Activities.Profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.drabenia.lifeindia.app.R;

public class BlockedUserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user);
    }

    @Override
    public void onBackPressed() {
        // super is not called. The screen closes through finish().
        finish();
    }

    /**
     * On the back key a long toast appears. Returning false reports that the key was not handled
     * here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(
                    getApplicationContext(),
                    "",
                    Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
