package com.drabenia.lifeindia.app.Activities.CliServices;

import android.os.Bundle;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.ServiceApplicationSuccess;
import com.drabenia.lifeindia.app.R;

/**
 * Success screen of the paid service applications (DSC, IEC, PF/ESI, ISO, P-Tax, TradeMark,
 * Aadhaar address). Besides the application number and date of ServiceApplicationSuccess it shows
 * the extras MyStatus, TransactionId and PaymentAmount.
 */
public class ServiceSuccessActivity extends ServiceApplicationSuccess {
    TextView mstatus, mtransactionid, mrechargeramount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mstatus = findViewById(R.id.status);
        mtransactionid = findViewById(R.id.transactionid);
        mrechargeramount = findViewById(R.id.rechargeramount);
        mstatus.setText(getIntent().getStringExtra("MyStatus"));
        mtransactionid.setText(getIntent().getStringExtra("TransactionId"));
        mrechargeramount.setText(getIntent().getStringExtra("PaymentAmount"));
    }
}
