/*
 * Screen that only inflates the activity_account_transfer layout; it attaches no listeners and
 * keeps no state of its own.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabenia.lifeindia.app.R;

public class AccountTransferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_transfer);
    }
}
