/*
 * Shows the result of a bank transfer using static fields set by TransferWalletAmountActivity and
 * BeneficiaryDetailsActicity. The system back press does nothing here; the user leaves through the
 * back button, which starts MainActivity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class BankTransferSuccessActivity extends AppCompatActivity {

    TextView mTamount, mTname, mTaccountNo,mbankref,mbankTid,mtransferstatus;

    Button mbackbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer_success);

        mTamount=(TextView)findViewById(R.id.Tamount);
        mTname=(TextView)findViewById(R.id.Tname);
        mTaccountNo=(TextView)findViewById(R.id.TaccountNo);
        mbankref=(TextView)findViewById(R.id.bankref);
        mbankTid=(TextView)findViewById(R.id.bankTid);
        mtransferstatus=(TextView)findViewById(R.id.transferstatus);
        mbackbtn=(Button)findViewById(R.id.backbtn);

        // toString() needs BankRefNum, BankReftid and transferAmount to be non-null when this
        // screen opens, so those statics must be filled first.
        mbankref.setText(TransferWalletAmountActivity.BankRefNum.toString());
        mbankTid.setText(TransferWalletAmountActivity.BankReftid.toString());
        mTamount.setText(TransferWalletAmountActivity.transferAmount.toString());
        // +"" displays the text "null" instead of failing when no holder name was stored.
        mTname.setText(BeneficiaryDetailsActicity.maccount_holder_name+"");
        mTaccountNo.setText(BeneficiaryDetailsActicity.maccount_no);

        mtransferstatus.setText(TransferWalletAmountActivity.TransactionStatus);


        mbackbtn.setOnClickListener(item->{
            // Starts MainActivity with no flags and does not finish this screen, so this screen
            // stays in the back stack.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Empty body without a super call, so the system back press is swallowed and the button is the
     * only way out.
     */
    @Override
    public void onBackPressed() {

    }
}
