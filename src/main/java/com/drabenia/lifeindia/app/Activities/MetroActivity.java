/*
 * Shows a metro card recharge form. The card number, amount, preset-amount buttons and checkbox
 * only become visible after the metro field is tapped. onCreate loads the layout, binds the views
 * in getIds and then wires the clicks in setClick. That order matters because setClick
 * dereferences the fields that getIds fills. The activity is the single click listener for every
 * wired view, and onClick tells them apart by view id.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class MetroActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText metro, cardNo,ammount;
    private TextView metroProceed;
    private Button button500,button200,button100;
    private CheckBox box;
    private LinearLayout buttonlyout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Metro");
        getIds();
        setClick();

    }

    /**
     * Must run after getIds, because each field is null until then and setOnClickListener would
     * throw a NullPointerException.
     */
    private void setClick() {
        button500.setOnClickListener(this);
        button200.setOnClickListener(this);
        button100.setOnClickListener(this);
        metroProceed.setOnClickListener(this);
        metro.setOnClickListener(this);
    }

    private void getIds() {

        metro=findViewById(R.id.metro);
        cardNo=findViewById(R.id.metroCard_no);
        ammount=findViewById(R.id.mtro_ammount);
        metroProceed=findViewById(R.id.mtroProceed);
        button500=findViewById(R.id.m500);
        button200=findViewById(R.id.m200);
        button100=findViewById(R.id.m100);
        box=findViewById(R.id.mtrocheckBox);
        buttonlyout=findViewById(R.id.button_mtro);
    }

    @Override
    public void onClick(View view) {
        // A preset button only overwrites the amount text. For example, tapping the 200 button and
        // then the 500 button leaves "500" in the field.
        switch (view.getId()){
            case R.id.metro:
                cardNo.setVisibility(View.VISIBLE);
                ammount.setVisibility(View.VISIBLE);
                buttonlyout.setVisibility(View.VISIBLE);
                box.setVisibility(View.VISIBLE);
                break;
            case R.id.m200:
                ammount.setText("200");
                break;
            case R.id.m500:
                ammount.setText("500");
                break;
            case R.id.m100:
                ammount.setText("100");
                break;

        }

    }
}
