/*
 * Shows the signed-in user's wallet balance and links to the wallet history, account transaction,
 * quick transfer and bank transfer screens. Each onResume posts the stored mobile number to the
 * user-details endpoint. The reply fills in the balance, may log a blocked user out, and sets
 * TransactionStatus. The wallet, account and bank-transfer buttons read TransactionStatus and
 * refuse to navigate when it equals "Block". One lazily built AlertDialog reports lost
 * connectivity; it is driven by a check in onCreate and by the application-wide connectivity
 * listener, which is registered between onResume and onPause.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.trans.TransHistory;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity implements Conectivitybrodcst.ConnectivityReceiverListener {

    Toolbar toolbar;
    /**
     * Built on first use by showSnack and reused for every later online or offline change, so only
     * this one connectivity dialog is ever shown.
     */
    private android.app.AlertDialog alertDialog;
    Context context;
    TextView show_wallet_amount,no_record;
    Button mwalletTrasation, mAccount_Trans;
    boolean dualViewPaper = false;
    float walletAmt = 0;
    Button mBeneficiary;
    Button mMy_Account;
    Button mQuick_taransfer;
    Button mBankTransfer;
    private String wallet_amount;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private List<TransHistory> transHistoryList;

    private String mobile_Number, id, user_uniqeId;


    /**
     * Mobile number read from the "UserDataSP" preferences, or an empty string when the key is
     * absent; it is the only parameter sent with the request.
     */
    String userMobile;
    ImageView mwallet_loading_gif;
    /**
     * Copied from the last successful user-details reply and null until that reply arrives; the
     * value "Block" makes the wallet, account and bank-transfer buttons show an error instead of
     * navigating.
     */
    String TransactionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        mwallet_loading_gif=(ImageView)findViewById(R.id.wallet_loading_gif);
        mBankTransfer=(Button)findViewById(R.id.transfer_to_bank);
        context = WalletActivity.this;
        show_wallet_amount = (TextView) findViewById(R.id.wallet_amount);
        mwalletTrasation = (Button) findViewById(R.id.wallet_transaction);
        // The balance stays hidden behind the loading animation until get_Wallet_money parses a
        // reply and swaps the visibility of the two views.
        show_wallet_amount.setVisibility(View.GONE);

        mAccount_Trans = (Button) findViewById(R.id.account_transaction);
        show_wallet_amount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);

        // check internet connection
        checkConnection();

        setUpBankTransferListener();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Wallet");

        if (wallet_amount != null) {

            double amount = Double.parseDouble(wallet_amount);
            DecimalFormat formatter = new DecimalFormat("##.##");


            double amt1 = Double.parseDouble(formatter.format(amount));

            show_wallet_amount.setText(String.valueOf(amt1));
        }

        mwalletTrasation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the constant side means a still-null TransactionStatus, before
                // the first reply arrives, takes the else branch instead of throwing.
                if ("Block".equals(TransactionStatus)) {
                    HelperFunction.showErrorDialog(context, "Sorry !..",
                            "You are not eligible to check your wallet transaction");
                } else {
                    Intent wallet = new Intent(getApplicationContext(), WalletTransationActivity.class);
                    startActivity(wallet);
                }

            }
        });

        mAccount_Trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Block".equals(TransactionStatus)) {
                    HelperFunction.showErrorDialog(context, "Sorry !..",
                            "You are not eligible to check your account transaction");
                } else {
                    Intent account_transaction = new Intent(getApplicationContext(), AccountTransferActivity.class);
                    startActivity(account_transaction);
                }

            }
        });

        mQuick_taransfer = (Button) findViewById(R.id.quick_transfer);
        mQuick_taransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, QuickTransferActivity.class));
            }
        });

        // Read at the end of onCreate, which still runs before onResume starts get_Wallet_money,
        // so the request's getParams already finds userMobile assigned.
        SharedPreferences prefs1 = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = prefs1.getString("UserMobile", "");

    }

    private void setUpBankTransferListener() {
        mBankTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Block".equals(TransactionStatus)) {
                    HelperFunction.showErrorDialog(context, "Sorry !..",
                            "You are not eligible to transfer wallet amount to your bank account now");
                } else {
                    startActivity(new Intent(WalletActivity.this, BeneficiaryListActivity.class));
                }
            }
        });
    }

    /**
     * Fetches the user details for userMobile and applies them to the screen. The reply is
     * expected to be a JSON array whose first object holds a STATUS array; the Status code is in
     * that array's first entry. On 200 there is also a USERDETAILS array whose first entry carries
     * UserWallet, UserStatus and TransactionStatus. A non-200 status, malformed JSON or a network
     * error each opens a dialog that finishes the activity when dismissed. Volley delivers these
     * callbacks on the main thread, so the views are updated directly.
     */
    private void get_Wallet_money() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    JSONArray STATUS = jsonObj.getJSONArray("STATUS");
                    int status = STATUS.getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        JSONArray jsonArray1 = jsonObj.getJSONArray("USERDETAILS");
                        String MOB_Wallet_money = jsonArray1.getJSONObject(0).getString("UserWallet");

                        double amount = Double.parseDouble(MOB_Wallet_money);
                        // The pattern "##.##" has no grouping and keeps at most two fraction
                        // digits. Forcing US symbols guarantees a '.' separator, so the
                        // parseDouble below can read the text back. Trace: "1234.567" formats to
                        // "1234.57", parses to 1234.57 and shows as "1234.57". "100" formats to
                        // "100" and shows as "100.0", because String.valueOf on a double always
                        // prints a fraction digit.
                        DecimalFormat formatter = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));


                        double amt1 = Double.parseDouble(formatter.format(amount));

                        show_wallet_amount.setText(String.valueOf(amt1));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        show_wallet_amount.setVisibility(View.VISIBLE);
                        String userSattus = jsonArray1.getJSONObject(0).getString("UserStatus");

                        // blocked users are logged out and sent back to the login screen
                        if(userSattus.equals("Block"))
                        {
                            // Both preference files are wiped, and commit writes them
                            // synchronously, so no stored mobile number or other session data
                            // survives the forced logout.
                            SharedPreferences preferences=getSharedPreferences("UserDataSP",MODE_PRIVATE);
                            SharedPreferences.Editor editor=preferences.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences mainPreferences=getSharedPreferences("PREFERENCE",MODE_PRIVATE);
                            SharedPreferences.Editor preferencesEditor=mainPreferences.edit();
                            preferencesEditor.clear();
                            preferencesEditor.commit();

                            Intent login=new Intent(WalletActivity.this, loginActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so
                            // pressing Back on the login screen cannot return to the wallet
                            // screens.
                            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(login);
                            finish();
                            // Returning here means TransactionStatus is never read for a blocked
                            // user.
                            return;
                        }

                        // Only reached for users who are not blocked; the button handlers compare
                        // this value against "Block".
                        TransactionStatus = jsonArray1.getJSONObject(0).getString("TransactionStatus");



                    } else {
                        // Dismissing this dialog finishes the activity, so the user drops back to
                        // the screen beneath it.
                        HelperFunction.showInformationDialog(context, "Parsing Error", "Error to show wallet balance. Error Code-" + status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showInformationDialog(context, "Exception", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(context, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as a form-encoded POST body, Volley's default for getParams; an empty
                // userMobile is still sent, as an empty value.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("UserMobile", userMobile);
                return hashMap;
            }
        };
        // Queued on the app-wide RequestHandler queue; the reply is handled by the listeners
        // above.
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        if (id == android.R.id.home) {
            // CLEAR_TOP pops any activities above an existing MainActivity, and finish removes
            // this one, so Up leads to the main screen rather than to the previous activity.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    public void showSnack(boolean isConnected) {
        // The dialog is created once and afterwards only re-titled and re-shown, so repeated
        // offline callbacks do not stack dialogs.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Tapping Retry dismisses the dialog, as AlertDialog buttons do by default, and then
            // re-runs the check, which shows the dialog again if the device is still offline.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    checkConnection();
                }
            });

            alertDialog.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called by the application-wide receiver only while this activity is registered, which is
        // between onResume and onPause.
        showSnack(isConnected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
        // Fetching again on every resume refreshes the balance and TransactionStatus after the
        // user returns from the transfer or history screens.
        get_Wallet_money();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops connectivity callbacks from opening this activity's dialog
        // while it is not in the foreground.
        MyApplication.getInstance().setConnectivityListener(null);
    }




    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not finish this activity; it only starts
        // MainActivity, with no flags.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
