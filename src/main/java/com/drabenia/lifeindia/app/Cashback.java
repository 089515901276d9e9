/*
 * Shows the cashback screen layout and adds no behaviour of its own.
 */
package com.drabenia.lifeindia.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Cashback extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback);
    }
}
