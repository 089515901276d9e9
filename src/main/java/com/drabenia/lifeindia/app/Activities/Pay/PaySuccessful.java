/*
 * Shows the result of a finished transfer from the static fields set by PayActivity and
 * PayDetails, and its button returns to MainActivity.
 */
package com.drabenia.lifeindia.app.Activities.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;

public class PaySuccessful extends AppCompatActivity {
    TextView mPaidto,mAmount,mTransId;
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successful);

        mPaidto=findViewById(R.id.paidTo);
        mAmount=findViewById(R.id.amount);
        mTransId=findViewById(R.id.transId);
        mSubmit=findViewById(R.id.submit);

        // Values are read once in onCreate, so the statics from the last transfer must already be
        // set.
        mPaidto.setText(PayActivity.userClientName);
        mAmount.setText(""+PayDetails.transferamount);
        mTransId.setText(""+PayDetails.TransactionId);
        setUpSubmitListener();
    }

    private void setUpSubmitListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessful.this, MainActivity.class);
                // Clearing the task removes the payment screens, so Back cannot return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // To clean up all activities
                startActivity(intent);
                finish();
            }
        });
    }
}
