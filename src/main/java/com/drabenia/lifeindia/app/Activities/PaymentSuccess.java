/*
 * Shows a wallet top-up receipt from two AddmoneyActivity statics, read once in onCreate and never
 * passed by intent, so they must be set before this screen opens; its one button starts
 * MainActivity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

/**
 * Receipt of a wallet top-up: shows the amount and transaction id that AddmoneyActivity kept in its
 * statics after the server credited the wallet.
 */
public class PaymentSuccess extends AppCompatActivity {
    TextView mAmount, mTransId;
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        mAmount = findViewById(R.id.amount);
        mTransId = findViewById(R.id.transId);
        mSubmit = findViewById(R.id.submit);

        // Concatenating with an empty string turns the value into text whatever its type, so
        // setText(CharSequence) is chosen; an int passed directly would go to setText(int) and be
        // looked up as a string resource id.
        mAmount.setText("" + AddmoneyActivity.PaymentAmount);
        mTransId.setText("" + AddmoneyActivity.TransactionId);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentSuccess.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
