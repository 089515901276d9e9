/*
 * Shows the activity_bus_source layout and adds no behaviour of its own.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabenia.lifeindia.app.R;

public class BusSourceActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_source);
	}
}
