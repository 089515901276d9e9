/*
 * Lets the signed-in user move part of their wallet balance to a bank beneficiary by a chosen
 * transfer mode, with a fee preview that updates as the amount is typed. get_Wallet_money fetches
 * the balance when the screen is created and on every resume, and writes it into mwalletAmount.
 * The transfer button later reads the balance back from that view to check the amount. After the
 * button checks amount range, mode and balance, TransferAccountMoney posts one JSON-wrapped
 * request; on a success or pending status code it stores the result in static fields and opens the
 * success screen. Both requests identify the user by the mobile number that init loads from the
 * UserDataSP preferences, so init must run before either request is sent. Connectivity changes
 * reach showSnack through a listener that is registered only between onResume and onPause.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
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

/**
 * Implements the connectivity listener so MyApplication can report network changes to this screen
 * while it is resumed.
 */
public class TransferWalletAmountActivity extends AppCompatActivity implements Conectivitybrodcst.ConnectivityReceiverListener{

    /**
     * Set by the amount watcher. In the flat-fee range it holds the fee, and in the percent range
     * it holds the amount after the fee. Being static, its last value outlives this screen.
     */
    public static Double one;
    EditText mTransfer_Amount, met_holder_Name, met_Bank_Name, met_Ifsc;
    Double check_wallet_amount;
    Button mtransfer;
    RadioGroup mBank_IMPS;
    /**
     * mwalletAmount also serves as the balance store, because the transfer check parses its text
     * back into a number. menter_Amount, mthree_per and mT_amount show the entered amount, the fee
     * and the amount after the fee.
     */
    TextView mwalletAmount, menter_Amount, mT_amount, mthree_per, mtransfechargedetails;
    String userMobile,mobile_Number;

    /**
     * Result of the last transfer, written by TransferAccountMoney's response handler just before
     * BankTransferSuccessActivity starts. BankRefNum is empty for pending transfers.
     */
    public static String  BankRefNum ;
    public static String  TransactionStatus;
    public static String  BankReftid;
    public static String RECIPIENTID;

    String BankNAME;
    float walletAmt = 0;
    List<String> BeneficiaryDetail;
    Spinner mSpin_Account;
    String BackAccount;
    String BackIfse;
    String BackName;
    JSONArray array;
    public static String  TransferName;
    public static String  TransferAccount;
    String RECIPIENTID1;
    JSONObject jo;

    private ProgressDialog progressDialog;
    String user_uniqeId;
    String authkey;

    Context context;
    /**
     * Trimmed amount text, captured when the transfer request body is built.
     */
    public  static  String  transferAmount;

    RequestQueue requestQueue;
    private AlertDialog alertDialog;
    String Ip;

    /**
     * Label text of the last selected transfer-mode radio button. It stays empty until a mode is
     * chosen.
     */
    public static String  mt="";

    public static String  response123;
    ImageView mwallet_loading_gif;
    private ProgressDialog progressBar;
    private String id;
    JSONObject jsonObject = null;
    /**
     * Per-instance copy of mt. It is sent as the Mode field and must be non-empty before a
     * transfer is attempted.
     */
    String chanel="";
    String orderId;
    String transactionId="";
    JSONArray jsonNewArray;
    TextInputLayout mtext_Amount_rs;

    String  wallet_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_wallet_amount);
        checkConnection();

        context = this;
        init();

        // The loading animation stays until get_Wallet_money finishes; mwalletAmount is made
        // visible only when the balance loads successfully.
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);


        mtransfer=(Button)findViewById(R.id.transfer);
        mBank_IMPS=(RadioGroup)findViewById(R.id.BankImps);

        // First balance load. onResume runs right after onCreate and issues the same request
        // again.
        get_Wallet_money();

        mBank_IMPS.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group instead of the callback argument. When the
                // check is cleared (NO_ID), the previous mode is kept.
                int select = mBank_IMPS.getCheckedRadioButtonId();
                if (select != View.NO_ID) {
                    RadioButton radioButton = (RadioButton)findViewById(select);
                    mt = radioButton.getText().toString();
                    chanel= mt;
                }
            }
        });

        mtransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Checks run in this order: empty, above 5000, below 105, missing mode, then
                    // balance. The first failing rule shows its message and stops. The range
                    // checks use Integer.parseInt, so the amount is handled as a whole number of
                    // rupees.
                    String payment = mTransfer_Amount.getText().toString();
                    if (payment.isEmpty()) {

                        mtext_Amount_rs.setError("Enter Your Amount!");

                    }else if(Integer.parseInt(payment) > 5000){
                        mtext_Amount_rs.setError("");
                        HelperFunction.showErrorDialog(context, "Sorry !..", "You are enter wrong amount greater than 5000 Rs ");

                    }else if(Integer.parseInt(payment) < 105){

                        mtext_Amount_rs.setError("");
                        HelperFunction.showErrorDialog(context, "Sorry !..", "You are enter wrong amount less than 105 Rs");

                    }else{
                        mtext_Amount_rs.setError("");
                        // Starts an asynchronous refresh of the displayed balance. The comparison
                        // below still reads the value already on screen, because the response
                        // arrives later.
                        get_Wallet_money();
                        if(chanel==""||chanel.isEmpty()){
                            HelperFunction.showErrorDialog(context, "Sorry !..", "Please Select payment mode");


                        }else {

                                double amt = Double.parseDouble(payment);
                                double final_amount = Double.parseDouble(new DecimalFormat("##.##").format(amt));

                                // The balance comes from text that get_Wallet_money formatted with
                                // Locale.US, so Double.parseDouble can read its decimal point.
                                double wallet_amt = Double.parseDouble(mwalletAmount.getText().toString());

                                double wallet_amt_final = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet_amt));

                                // Equal values pass, so transferring the whole balance (for
                                // example 500 against 500.0) goes ahead.
                                if (final_amount > wallet_amt_final) {
                                    HelperFunction.showErrorDialog(context, "Sorry !..", " Transfer amount is greater than wallet amount ");
                                } else {
                                    TransferAccountMoney();
                                }

                        }
                    }

            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled, posts the transfer, and routes by the
     * returned statuscode. Codes 200 and 300 to 303 open BankTransferSuccessActivity with matching
     * TransactionStatus text. Any other code is shown in a dialog, which returns to
     * BeneficiaryListActivity when dismissed. The JSON-error and network-error paths keep the user
     * here with a message to check the balance, because the outcome is unknown.
     */
    private void TransferAccountMoney() {


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final StringRequest request = new StringRequest(Request.Method.POST,
                Constant.TransferAmountBeneficiary,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Dismissed first, so every branch below, including the parse failure,
                        // runs with the dialog already gone.
                        progressDialog.dismiss();

                        try {
                            JSONArray responsearray = new JSONArray(response);


                            // The response is a JSON array, and only its first object is read.
                            int status = responsearray.getJSONObject(0).getInt("statuscode");

                            // Read before the status branch, so a response without TransactionId
                            // falls into the catch block whatever its statuscode.
                            String transactionId=responsearray.getJSONObject(0).getString("TransactionId");

                            if (status == 200) {

                                BankRefNum=responsearray.getJSONObject(0).getString("BankRefId");
                                BankReftid=transactionId;
                                TransactionStatus =" Transfer  Successful";

                                Intent intent=new Intent(TransferWalletAmountActivity.this,BankTransferSuccessActivity.class);
                                startActivity(intent);
                                finish();

                            }

                            else if(status == 300||status == 301||status == 302||status == 303){

                                BankRefNum="";
                                BankReftid=transactionId;
                                TransactionStatus =" Transfer  Pending.";

                                Intent intent=new Intent(TransferWalletAmountActivity.this,BankTransferSuccessActivity.class);
                                startActivity(intent);
                                finish();


                            }
                            else {
                                // The raw code is appended to the message; for example, a code of
                                // 500 reads "(500)".
                                HelperFunction.showInformationDialog(TransferWalletAmountActivity.this, "Transaction Failed", "Transaction Failed due to some unknown reason.(" + status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        startActivity(new Intent(TransferWalletAmountActivity.this, BeneficiaryListActivity.class));
                                        finish();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            HelperFunction.showErrorDialog(context, "Sorry !..", "Unable to read transfer result. Please check your wallet balance before retrying.");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(context, "Sorry !..", "Transfer status unknown. Please check your wallet balance before retrying.");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls this when it builds the request body, so every field reflects its
                // value at send time. The beneficiary id comes from a static field of
                // BeneficiaryDetailsActicity, and the network and location values come from static
                // fields of MainActivity.
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("UserMobile", userMobile);
                    jsonObject.put("BeneficiaryID", BeneficiaryDetailsActicity.mrid);
                    jsonObject.put("TransferAmount", mTransfer_Amount.getText().toString().trim());
                    jsonObject.put("Mode",chanel+"");
                    // Appending "" turns a null into the string "null", so the key is still sent.
                    // Address has no suffix, and JSONObject.put with a null value removes the key
                    // instead.
                    jsonObject.put("IpAddress",MainActivity.Ip+"");
                    jsonObject.put("City",MainActivity.city+"");
                    jsonObject.put("Country",MainActivity.Country+"");
                    jsonObject.put("Address",MainActivity.address);
                    jsonObject.put("Longitude",MainActivity.longitude+"");
                    jsonObject.put("Latitude",MainActivity.latitude+"");
                    jsonObject.put("UtmSource","APP");


                    // The single object is wrapped in an array, and the array's string form
                    // becomes the value of the form field jsonValueData.
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsonObject);

                    transferAmount=mTransfer_Amount.getText().toString().trim();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("jsonValueData", jsonNewArray + "");



                return params;
            }
        };

        // Sixty-second timeout with zero retries, so Volley never resends the transfer POST by
        // itself. A timeout reaches the error listener instead.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued through the RequestHandler singleton, using the application context.
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(request);

    }


    /**
     * Loads the user's mobile number, or an empty string if none is stored, binds the views, and
     * attaches the watcher that fills the fee preview. It must run before get_Wallet_money, whose
     * request sends userMobile.
     */
    private void init() {

                SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
         userMobile = preferences.getString("UserMobile", "");

        mwallet_loading_gif=(ImageView)findViewById(R.id.wallet_loading_gif);
        mwalletAmount=(TextView)findViewById(R.id.wallet_amounts);

        mTransfer_Amount=(EditText)findViewById(R.id.Transfer_Amount);
        menter_Amount=(TextView)findViewById(R.id.enter_Amount);
        mT_amount=(TextView)findViewById(R.id.T_amount);
        mthree_per=(TextView)findViewById(R.id.three_per);
        mtext_Amount_rs=(TextInputLayout) findViewById(R.id.text_Amount_rs);
        mtransfechargedetails=(TextView)findViewById(R.id.transfechargedetails);

        mtransfechargedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTransfer_Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Fee preview tiers by whole-rupee amount: above 5000 or below 100 shows zeros,
                // 100 to 399 charges a flat 10, and 400 to 5000 charges 3 percent rounded to two
                // decimals. Empty or non-numeric text makes Integer.parseInt throw, and the catch
                // block then shows zeros.
                try {
                    if(mTransfer_Amount.getText().toString().trim()==null){

                        mT_amount.setText("0");
                        menter_Amount.setText("0");
                        mthree_per.setText("0");
                    }

                    else if(Integer.parseInt(mTransfer_Amount.getText().toString().trim())>5000){

                        mT_amount.setText("0");
                        menter_Amount.setText("0");
                        mthree_per.setText("0");

                    }
                    else if(Integer.parseInt(mTransfer_Amount.getText().toString().trim())<100){

                        mT_amount.setText("0");
                        menter_Amount.setText("0");
                        mthree_per.setText("0");

                    }
                    else if(Integer.parseInt(mTransfer_Amount.getText().toString().trim())<400){

                        // Flat-fee tier. For example, with 250: entered is 250.0, mT_amount shows
                        // 240.0, mthree_per shows 10, and one = 250.0 - 240.0 = 10.0, which is the
                        // fee.
                        Double enter = Double.parseDouble(mTransfer_Amount.getText().toString().trim());
                        Double entered = Double.parseDouble(new DecimalFormat("##.##").format(enter));
                        menter_Amount.setText(entered.toString());
                        Double total_amount = entered - 10;
                        Double total = Double.parseDouble(new DecimalFormat("##.##").format(total_amount));
                        mthree_per.setText("10");
                        one = Double.parseDouble(entered.toString()) - Double.parseDouble(total.toString());
                        one = Double.parseDouble(new DecimalFormat("##.##").format(one));
                        mT_amount.setText(total.toString());
                    }
                    else {
                        // Percent tier. For example, with 450: the fee is 450 / 100 * 3 = 13.5,
                        // and one = 450.0 - 13.5 = 436.5 is shown as the amount after the fee.
                        // Here one holds that amount rather than the fee.
                        Double enter = Double.parseDouble(mTransfer_Amount.getText().toString().trim());
                        Double entered = Double.parseDouble(new DecimalFormat("##.##").format(enter));
                        menter_Amount.setText(entered.toString());
                        Double total_amount = entered / 100 * 3;
                        Double total = Double.parseDouble(new DecimalFormat("##.##").format(total_amount));
                        mthree_per.setText(total.toString());
                        one = Double.parseDouble(entered.toString()) - Double.parseDouble(total.toString());
                        one = Double.parseDouble(new DecimalFormat("##.##").format(one));
                        mT_amount.setText(one.toString());
                    }
                }
                catch (Exception e){

                    // Any parse or format failure resets all three preview fields together.
                    mT_amount.setText("0");
                    menter_Amount.setText("0");
                    mthree_per.setText("0");

                }


            }
        });

    }

    /**
     * Reads the connection state once. Later changes arrive through onNetworkConnectionChanged.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    /**
     * One AlertDialog is created lazily and reused, so repeated offline reports update the same
     * dialog instead of stacking new ones. Retry re-runs checkConnection, which shows the dialog
     * again if the device is still offline. Once connected, the dialog is dismissed.
     */
    public void showSnack(boolean isConnected) {
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(TransferWalletAmountActivity.this).create();
        if (!isConnected) {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();

        } else {
            alertDialog.dismiss();
        }
    }



    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and cleared in onPause, so network callbacks reach only a resumed
        // screen.
        MyApplication.getInstance().setConnectivityListener(this);
        // Reloads the balance each time the screen returns to the foreground.
        get_Wallet_money();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so the application stops delivering connectivity changes to a paused screen.
        MyApplication.getInstance().setConnectivityListener(null);
    }

    /**
     * Posts the user's mobile number to Constant.UserDetails and reads STATUS[0].Status from the
     * first array element. On 200, it shows USERDETAILS[0].UserWallet rounded to two decimals,
     * then applies the block flags. Any other status, a JSON error or a network error shows a
     * dialog that finishes the activity when dismissed.
     */
    private void get_Wallet_money() {
        final StringRequest request = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray parent = new JSONArray(response);
                    JSONObject jsonObject = parent.getJSONObject(0);
                    JSONArray statusArray = jsonObject.getJSONArray("STATUS");
                    int status = statusArray.getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("USERDETAILS");
                        double amt = Double.parseDouble(jsonArray.getJSONObject(0).getString("UserWallet"));
                        // Locale.US keeps "." as the decimal separator, so the transfer check can
                        // parse the text back. For example, 1523.456 is shown as 1523.46.
                        double final_amount = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amt));
                        mwalletAmount.setText(String.valueOf(final_amount));

                        mwallet_loading_gif.setVisibility(View.GONE);
                        mwalletAmount.setVisibility(View.VISIBLE);

                        // A blocked user is signed out: both preference files are cleared with
                        // commit, which writes synchronously, and the login screen starts in a
                        // new, cleared task. The return skips the remaining checks.
                        if (jsonArray.getJSONObject(0).getString("UserStatus").equals("Block")){
                                SharedPreferences preferences = getSharedPreferences("UserDataSP",MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.commit();

                                SharedPreferences pref = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                                SharedPreferences.Editor eq = pref.edit();
                                eq.clear();
                                eq.commit();
                                Intent intent = new Intent(TransferWalletAmountActivity.this, loginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                return;
                        }
                        // Either transfer block only shows a dialog and opens MainActivity when it
                        // is dismissed. This activity is not finished, and when both flags are
                        // Block, two dialogs appear.
                        if (jsonArray.getJSONObject(0).getString("TransactionStatus").equals("Block"))
                            HelperFunction.showInformationDialog(context, "Sorry", "You are not eligible to transfer your amount to wallet", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    startActivity(new Intent(TransferWalletAmountActivity.this, MainActivity.class));
                                }
                            });

                        if (jsonArray.getJSONObject(0).getString("MoneyTransferStatus").equals("Block"))
                            HelperFunction.showInformationDialog(context, "Sorry", "You are not eligible to transfer your amount to wallet", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    startActivity(new Intent(TransferWalletAmountActivity.this, MainActivity.class));
                                }
                            });

                        } else {
                            // The returned status number is shown in the message, and dismissing
                            // the dialog closes the screen.
                            HelperFunction.showInformationDialog(context, "Parsing Error", "Error to show wallet balance. Error Code-" + status, new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                        }
                    } catch(JSONException e){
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
                // The animation is hidden, and the screen closes once the dialog is dismissed, so
                // no transfer can be attempted without a loaded balance.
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
                HashMap<String, String> params = new HashMap<String, String>();
                // UserMobile is the only parameter. It is an empty string if init found no stored
                // value.
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
