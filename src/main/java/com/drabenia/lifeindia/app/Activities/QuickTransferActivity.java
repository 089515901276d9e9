/*
 * Collects an account number, its confirmation, an IFSC code and an amount, and checks them one at
 * a time. Errors are shown on the matching TextInputLayout. Once every check passes, it shows a
 * warning dialog that the service is not available to this user; no transfer request is sent.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

public class QuickTransferActivity extends AppCompatActivity {
    EditText mAccount_number,mconform_Account,mBank_Ifsc,mBank_Ammount;
    Context context;
    TextInputLayout mtextinputlayoutAccount,mtextinputlayoutconform_Account,mtextinputlayoutIfsc,mtextinputlayoutamount;
    Button process;
    Toolbar mtoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_transfer);
        mtoolbar=findViewById(R.id.mytoolbar);
        mAccount_number=findViewById(R.id.Account_number);
        mconform_Account=findViewById(R.id.conform_Account);
        mBank_Ifsc=findViewById(R.id.Bank_Ifsc);
        mBank_Ammount=findViewById(R.id.Bank_Ammount);
        context=QuickTransferActivity.this;
        mtextinputlayoutAccount=findViewById(R.id.textinputlayoutAccount);
        mtextinputlayoutconform_Account=findViewById(R.id.textinputlayoutconform_Account);
        mtextinputlayoutIfsc=findViewById(R.id.textinputlayoutIfsc);
        mtextinputlayoutamount=findViewById(R.id.textinputlayoutamount);
        process=findViewById(R.id.Bank_process);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("Quick Transfer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so input made only of spaces counts as empty.
                final String  account, conformaccount, ifsc, amount;

                account=mAccount_number.getText().toString().trim();
                conformaccount=mconform_Account.getText().toString().trim();
                ifsc=mBank_Ifsc.getText().toString().trim();
                amount=mBank_Ammount.getText().toString().trim();

                // Checks run in order: account, confirmation, match, IFSC, amount. The first
                // failure shows its error and stops.
                if (account.isEmpty())
                {
                    mtextinputlayoutAccount.setError("Enter  Account Number");

                }
                else if (conformaccount.isEmpty())
                {
                    // An empty string clears the error shown on the account field by an earlier
                    // attempt.
                    mtextinputlayoutAccount.setError("");
                    mtextinputlayoutconform_Account.setError("Enter Conform Account Number");

                }
                else if (account.equals(conformaccount))
                {
                    mtextinputlayoutconform_Account.setError("");

                    if (ifsc.isEmpty())
                    {
                        mtextinputlayoutconform_Account.setError("");
                        mtextinputlayoutIfsc.setError("Enter  IFSC Code ");

                    }
                    else if (amount.isEmpty())
                    {
                        mtextinputlayoutIfsc.setError("");
                        mtextinputlayoutamount.setError("Enter Amount ");

                    }

                    else {
                        mtextinputlayoutamount.setError("");
                        // All fields are filled and the accounts match, yet the only outcome is
                        // this warning dialog.
                        HelperFunction.showErrorDialog(context, "Warning !.", "You are not eligible to get this service now. Please contact to our support team");

                    }

                }
                else if (!account.equals(conformaccount))
                {
                    mtextinputlayoutconform_Account.setError("");
                    // Replaces the empty error set on the line above with the mismatch message.
                    mtextinputlayoutconform_Account.setError("Enter Correct Account Number ");

                }

            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through Back handling, which leaves this screen.
        onBackPressed();
        return true;
    }
}
