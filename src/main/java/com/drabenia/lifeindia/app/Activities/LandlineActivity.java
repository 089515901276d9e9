/*
 * Pays a landline bill from the user's in-app wallet and tops the wallet up first when the balance
 * is too small. The screen takes the chosen operator and circle from static fields on Operator and
 * CircleListActivity, and it shows different number fields depending on the operator code. On
 * start, get_Wallet_money loads the balance into mwalletamount, and the recharge click later
 * parses that text. If the amount fits the balance, RechargeProcess posts the bill at once.
 * Otherwise the shortfall goes to the Payment activity, then onActivityResult builds a record for
 * Paymentprocess, and a server reply of 200 from that chains into RechargeProcess.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state across the asynchronous Volley callbacks, so the fields below are written
 * by one request or callback and read by a later one.
 */
public class LandlineActivity  extends AppCompatActivity {
    EditText mdthNumber, mcoupon_code;
    private AlertDialog alertDialog;
    TextView tvselected_operator, tvselected_circle, mcoupon_text, mwalletamount;
    String operatorname, circlename;
    ImageView mwallet_loading_gif,ivselected_operator_logo;
    Button btn_recharge, mapplynow, maddmoney;
    /**
     * Copied once in onCreate from the static selections, and used both for the layout choice and
     * for the bill JSON.
     */
    String circlecode, operatorcode, operatorimage;
    String userMobile;
    /**
     * Static, so other classes can read the last transaction id and top-up amount without an
     * instance of this activity; each new payment overwrites them.
     */
    public static String TransactionId,PaymentAmount;
    /**
     * Taken from the user-details reply; a value of "Block" closes the screen after a dialog.
     */
    String TransactionStatus;
    private boolean networkFlag = false;
    /**
     * The wallet shortfall sent to Payment as the top-up amount. For example, an amount of 500
     * with a wallet of 320.5 gives 179.5.
     */
    Double value = 0.0;
    EditText mrechargeammount,mbgNumber,mstdCode;
    TextInputLayout mbgtextLayout,mtext_selected_std,mtext_selected_no;
    /**
     * Single-element array holding the bill order; getParams in RechargeProcess serialises it when
     * Volley builds the request body.
     */
    JSONArray jsonNewArray;
    /**
     * otherValue carries the STD code for ATL and AccountNumber the extra account field for
     * BCL/BSL/MDL; both are reset in RechargeProcess for those operators.
     */
    String otherValue="",AccountNumber="",recepit;
    /**
     * Single-element array of the top-up record built in onActivityResult and sent by
     * Paymentprocess.
     */
    JSONArray jsonArray;
    /**
     * Holds the last upper-cased code the server accepted, or empty after a rejection.
     */
    String validCoupon="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("LANDLINE BILL PAYMENT");


        mcoupon_text = (TextView) findViewById(R.id.coupon_text);
        mdthNumber = (EditText) findViewById(R.id.dthNumber);
        tvselected_operator = (TextView) findViewById(R.id.selected_operator);
        ivselected_operator_logo = (ImageView) findViewById(R.id.selected_operator_logo);
        tvselected_circle = (TextView) findViewById(R.id.selected_circle);
        // These static values must be set before this screen starts; a null name would simply
        // print as "Circle : null" through string concatenation.
        circlecode = CircleListActivity.CircleCode;
        circlename = CircleListActivity.CircleName;
        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwalletamount = (TextView) findViewById(R.id.walletamount);
        btn_recharge = (Button) findViewById(R.id.recharge);
        mapplynow = (Button) findViewById(R.id.applynow);
        maddmoney = (Button) findViewById(R.id.addmoney);


        // operatorcode and operatorimage are dereferenced with equals below, so Operator must have
        // filled them before launch.
        operatorimage = Operator.OperatorImage;
        operatorcode = Operator.OperatorCode;
        operatorname = Operator.OperatorName;

        tvselected_circle.setText("Circle : "+ circlename);
        tvselected_operator.setText("Operator : "+ operatorname);

        mrechargeammount = (EditText) findViewById(R.id.rechargeammount);
        mbgtextLayout = (TextInputLayout) findViewById(R.id.bgtextLayout);
        // Hidden by default and shown only for the BCL/BSL/MDL operator codes below.
        mbgtextLayout.setVisibility(View.GONE);
        mbgNumber = (EditText) findViewById(R.id.bgNumber);
        mstdCode = (EditText) findViewById(R.id.stdCode);

        mcoupon_code = (EditText) findViewById(R.id.coupon_code);
        mcoupon_text = (TextView) findViewById(R.id.coupon_text);
        mtext_selected_no= (TextInputLayout) findViewById(R.id.text_selected_no);
        mtext_selected_std= (TextInputLayout) findViewById(R.id.text_selected_std);

        otherValue="";
        // BCL/BSL/MDL take the full number with STD code plus the account field, ATL takes a
        // separate STD code field, and every other code gets only the number field.
        if(operatorcode.equals("BCL")||operatorcode.equals("BSL")||operatorcode.equals("MDL")) {
            mbgtextLayout.setVisibility(View.VISIBLE);
            mtext_selected_no.setHint("Landline Number with STD Code");
            mtext_selected_std.setVisibility(View.GONE);
        }else if(operatorcode.equals("ATL")) {
            mtext_selected_std.setVisibility(View.VISIBLE);
            mtext_selected_no.setHint("Landline Number");
        }else {
            mtext_selected_no.setHint("Landline Number");
            mtext_selected_std.setVisibility(View.GONE);
        }
        // This exact string marks a missing logo, so a bundled placeholder is drawn instead of
        // loading it as a URL.
        if(operatorimage.equals("Image Not Provide")) {
            Glide.with(getApplicationContext()).load(R.drawable.avtar).into(ivselected_operator_logo);
        }else {
            Glide.with(getApplicationContext()).load(operatorimage).into(ivselected_operator_logo);
        }
        SharedPreferences preferences = getSharedPreferences("UserDataSP",MODE_PRIVATE);
        // Empty when no user is stored, and it is sent as-is to the user-details and bill
        // requests.
        userMobile = preferences.getString("UserMobile","");

        // Starts as "0.00" so that the parse in the recharge click works; the recharge button stays
        // disabled until the balance reply arrives.
        mwalletamount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(LandlineActivity.this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        btn_recharge.setEnabled(false);

        // Asynchronous; the real balance replaces the placeholder when the response lands.
        get_Wallet_money();

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_recharge.getText().toString().equals("Please Wait..")) return;
                // Clears errors from the previous attempt so that only the current failures show.
                mdthNumber.setError(null);
                mrechargeammount.setError(null);

                // An empty number only sets an error, and the hint text depends on the same
                // operator grouping used in onCreate.
                if (mdthNumber.getText().toString().trim().equals("")) {
                    if(operatorcode.equals("BCL")||operatorcode.equals("BSL")||operatorcode.equals("MDL")) {
                        mdthNumber.setError("Enter Landline Number with STD code");
                    }else {
                        mdthNumber.setError("Enter Landline Number");
                    }
                } else {

                    char[] inputChars = mdthNumber.getText().toString().trim().toCharArray();

                    for (char m : inputChars) {
                    }
                    // For ATL the STD field is flagged, and nothing is paid, when it is empty or
                    // shorter than three characters, for example "11".
                    if(operatorcode.equals("ATL")) {
                        if (mstdCode.getText().toString().trim().isEmpty()) {
                            mstdCode.setError("STD Code *");
                            return;
                        } else {
                            if (mstdCode.getText().toString().trim().length() < 3) {
                                mstdCode.setError("STD Code *");
                                return;
                            }
                        }
                    }
                    if (mrechargeammount.getText().toString().trim().equals("")) {
                        mrechargeammount.setError("Enter Amount");

                    } else {
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // whole number, such as "10.5".
                        int amount = Integer.parseInt(mrechargeammount.getText().toString().trim());
                        if (amount < 10) {
                            mrechargeammount.setError("Minimum Amount is ₹10");

                        } else {
                            // Reads the balance back from the label that get_Wallet_money filled,
                            // so this label is the only place the balance is kept.
                            double wallet = Double.parseDouble(mwalletamount.getText().toString());
                            // Rounds to at most two decimals, for example 320.456 becomes "320.46"
                            // and then 320.46.
                            double wallet_cut =  Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));
                            checkConnection();
                            if (!networkFlag) return;

                            // The int amount is compared against the double balance. For example,
                            // 500 > 320.46 routes to the top-up path with value = 500 - 320.46 =
                            // 179.54.
                            if (amount > wallet_cut) {
                                String amount_bal = mrechargeammount.getText().toString().trim();
                                value = Double.parseDouble(amount_bal) - wallet_cut ;
                                // Swaps the recharge button for the add-money button, so a retry
                                // after a failed top-up goes through the add-money handler.
                                maddmoney.setVisibility(View.VISIBLE);
                                btn_recharge.setVisibility(View.GONE);
                                addmoney();

                            } else {
                                // The balance covers the amount, so the whole bill is charged to
                                // the wallet with no gateway payment.
                                RechargeProcess();

                            }
                        }
                    }
                }


            }
        });

        // A blank code sends nothing and leaves the previous coupon state as it was.
        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mcoupon_code.getText().toString().trim().isEmpty()) {
                    CheckCouponCode();
                }

            }
        });

        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads both the amount and the balance, because the balance label may have
                // changed since the first click. If the amount now fits, the bill is posted
                // directly.
                if (mrechargeammount.getText().toString().trim().equals("")) {
                    mrechargeammount.setError("Enter Amount");
                    return;
                }
                int amount = Integer.parseInt(mrechargeammount.getText().toString().trim());

                double wallet = Double.parseDouble(mwalletamount.getText().toString());
                double wallet_cut =  Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));


                if (amount > wallet_cut) {
                    value = amount - wallet_cut;
                    maddmoney.setVisibility(View.VISIBLE);
                    btn_recharge.setVisibility(View.GONE);
                    addmoney();
                } else {
                    RechargeProcess();

                }

            }
        });

    }

    /**
     * Posts the code to the validation endpoint and reports the result in mcoupon_text. The reply
     * is a JSON array whose first object holds Status, and 200 means accepted.
     */
    private void CheckCouponCode() {
        // Upper-cased once and kept final, so the same value is sent in getParams and shown in the
        // success message.
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONArray array = new JSONArray(response);
                            int Status = array.getJSONObject(0).getInt("Status");


                            // Any status other than 200 clears validCoupon, so a rejected code
                            // replaces an earlier accepted one.
                            if(Status==200)
                            {
                                validCoupon = couponcode;
                                mcoupon_text.setText("Coupon code applied (" + couponcode + ")");
                            } else {
                                validCoupon = "";
                                mcoupon_text.setText("Invalid Coupon Code");
                            }

                        } catch (JSONException e) {
                            // A malformed reply changes neither validCoupon nor the label.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The service code is fixed, so every coupon is checked against that one service.
                params.put("ServiceCode", "PMOB10");
                params.put("CouponCode", couponcode);

                return params;
            }
        };

        // Uses the shared RequestHandler queue.
        RequestHandler.getInstance(LandlineActivity.this).addToRequestQueue(stringRequest);

    }


    /**
     * Reports a completed gateway top-up to the server so that the wallet is credited. Only a
     * status of 200 continues to the bill payment, and any other result ends the flow with a
     * dialog.
     */
    private void Paymentprocess() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            int Status = array.getJSONObject(0).getInt("Status");

                            if (Status == 200) {

                                // The bill is posted only after the server confirms the top-up,
                                // which is why RechargeProcess can charge the full amount to the
                                // wallet.
                                RechargeProcess();

                            } else {
                                HelperFunction.showErrorDialog(LandlineActivity.this,"Parsing error","Failed to update payment. ("	+ Status + ")");
                            }


                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(LandlineActivity.this,"Exception","Failed to update payment.");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                        HelperFunction.showErrorDialog(LandlineActivity.this,"Error","Failed to update payment.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar c = Calendar.getInstance();
                Date date = c.getTime();

                Map<String, String> params = new HashMap<>();
                // jsonArray is built in onActivityResult just before this request is queued; if it
                // were still null, concatenation would send the text "null".
                params.put("jsonValueData", jsonArray + "");


                return params;
            }
        };
        RequestHandler.getInstance(LandlineActivity.this).addToRequestQueue(stringRequest);

    }


    /**
     * Fetches the user record, shows the rounded balance, and enforces account blocks. The reply
     * is an array whose first object holds a STATUS array with the code and a USERDETAILS array
     * with the user fields.
     */
    private void get_Wallet_money() {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                                try {
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject js = jsonArray.getJSONObject(0);
                                JSONArray msjsonArray = js.getJSONArray("STATUS");
                                int Status = msjsonArray.getJSONObject(0).getInt("Status");
                                if (Status == 200) {

                                    JSONArray djsonArray = js.getJSONArray("USERDETAILS");
                                    JSONObject jsonObject = djsonArray.getJSONObject(0);

                                    // UserWallet arrives as a string, for example "320.456", which
                                    // becomes 320.46 after the same two-decimal rounding used on
                                    // click.
                                    double wallet =Double.parseDouble(jsonObject.getString("UserWallet"));
                                    double wallet_cut =  Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));


                                    // String.valueOf may print one decimal, such as "500.0", which
                                    // still parses in the click handlers.
                                    mwalletamount.setText(String.valueOf(wallet_cut));
                                    mwallet_loading_gif.setVisibility(View.GONE);
                                    mwalletamount.setVisibility(View.VISIBLE);
                                    btn_recharge.setEnabled(true);

                                    // A blocked user has both preference files wiped and is sent
                                    // to login. The flags clear the whole task, so back does not
                                    // return here.
                                    if (djsonArray.getJSONObject(0).getString("UserStatus").equals("Block")) {

                                        SharedPreferences prefs = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.clear();
                                        // commit writes synchronously, so the preferences are
                                        // already cleared when the login screen reads them.
                                        editor.commit();

                                        SharedPreferences myprefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                                        SharedPreferences.Editor loginEditor = myprefs.edit();
                                        loginEditor.clear();
                                        loginEditor.commit();

                                        Intent i = new Intent(LandlineActivity.this,loginActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);
                                        finish();
                                        return;
                                    }

                                    TransactionStatus = djsonArray.getJSONObject(0).getString("TransactionStatus");

                                    // A transaction block shows a dialog and closes this screen
                                    // once it is dismissed.
                                    if(TransactionStatus.equals("Block")) {
                                        HelperFunction.showInformationDialog(LandlineActivity.this,"Sorry !","You are not eligible for postpaid mobile recharge",new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                                    }

                                } else {
                                    // A non-200 status also closes the screen, because no balance
                                    // can be shown.
                                    HelperFunction.showInformationDialog(LandlineActivity.this,"Parsing Error","Error to show wallet balance. Error Code-"+Status,new HelperFunction.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                // A malformed reply hides the loading animation and tells the
                                // user; the label keeps its previous value.
                                e.printStackTrace();
                                mwallet_loading_gif.setVisibility(View.GONE);
                                HelperFunction.showErrorDialog(LandlineActivity.this,"Parsing Error","Error to show wallet balance.");

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            HelperFunction.showInformationDialog(LandlineActivity.this,"Error","Error to show wallet balance.",new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("UserMobile",userMobile);



                    return params;
                }
            };

            RequestHandler.getInstance(LandlineActivity.this).addToRequestQueue(stringRequest);

    }

    /**
     * Builds the bill order from the form and posts it to the BillPayment endpoint. Status 200 and
     * status 300 both open SucessfullActivity with different messages, and any other status shows
     * an error and reloads the wallet.
     */
    private void RechargeProcess() {

        String customerId="";

        // The operator decides how the number sent as OrderFor is built and which extra field is
        // filled.
        if(operatorcode.equals("BCL")||operatorcode.equals("BSL")||operatorcode.equals("MDL")) {
            mbgtextLayout.setVisibility(View.VISIBLE);
            AccountNumber=mbgNumber.getText().toString().trim();
            otherValue="";
            customerId=mdthNumber.getText().toString().trim();
        }

        // For ATL the STD code is prefixed, so "011" plus "23456789" gives "01123456789". Every
        // other operator, including BCL/BSL/MDL, sends the trimmed number alone.
        if(operatorcode.equals("ATL")) {
            AccountNumber="";
            otherValue=mstdCode.getText().toString().trim();
            customerId=mstdCode.getText().toString().trim()+mdthNumber.getText().toString().trim();
        } else {
            customerId = mdthNumber.getText().toString().trim();
        }
        // The button text is the only progress sign, and every response path below restores it.
        btn_recharge.setText("Please Wait..");



        JSONObject mainObject = new JSONObject();
            try {

                mainObject.put("UserMobile", userMobile);
                mainObject.put("ServiceCode", "50");
                mainObject.put("OrderPurpose", "LANDLINE BILL PAYMENT");
                mainObject.put("OperatorName", "" + operatorname);
                mainObject.put("OperatorCode", "" + operatorcode);
                mainObject.put("CircleCode", "" + circlecode);
                mainObject.put("OrderFor", "" + customerId);
                mainObject.put("OrderAmount", "" + mrechargeammount.getText().toString().trim());
                // The full amount is charged to the wallet and nothing to the gateway, because any
                // top-up has already been credited by Paymentprocess.
                mainObject.put("WalletAmount", "" + mrechargeammount.getText().toString().trim());
                mainObject.put("PaymentGatewayAmount", "0");
                mainObject.put("Coupon", validCoupon);
                mainObject.put("IpAddress", "" + MainActivity.Ip);
                mainObject.put("City", "" + MainActivity.city);
                mainObject.put("Country", "" + MainActivity.Country);
                mainObject.put("Address", MainActivity.address);
                mainObject.put("Longitude", "" + MainActivity.longitude);
                mainObject.put("Latitude", "" + MainActivity.latitude);
                mainObject.put("AccountNumber", "" + AccountNumber);
                mainObject.put("Other", "" + otherValue);
                mainObject.put("UtmSource", "APP");
                mainObject.put("ImageUrl",""+operatorimage);


                // Rebuilt on every call, so a retry sends the current form values.
                jsonNewArray = new JSONArray();
            jsonNewArray.put(mainObject);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BillPayment,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray array = new JSONArray(response);
                            int Status = array.getJSONObject(0).getInt("Status");

                            if (Status == 200) {
                                btn_recharge.setText("Recharge Now");

                                // Stored in the static field before the success screen opens, so
                                // other classes can read the latest transaction id.
                                TransactionId = array.getJSONObject(0).getString("TransactionId");
                                String OperatorRefferenceId = array.getJSONObject(0).getString("OperatorRefferenceId");

                                Intent intent = new Intent(LandlineActivity.this, SucessfullActivity.class);
                                intent.putExtra("MyStatus", " Landline Bill payment Successful.");
                                intent.putExtra("MyOperatorRef", "" + OperatorRefferenceId);
                                intent.putExtra("MyTransactionID", "" + TransactionId);
                                intent.putExtra("MyAmount", mrechargeammount.getText().toString().trim());
                                startActivity(intent);


                            } else if (Status == 300) {
                                // Status 300 is reported as pending but still opens the same
                                // result screen with the transaction and operator references.
                                btn_recharge.setText("Recharge Now");


                                TransactionId = array.getJSONObject(0).getString("TransactionId");
                                String OperatorRefferenceId = array.getJSONObject(0).getString("OperatorRefferenceId");

                                Intent intent = new Intent(LandlineActivity.this, SucessfullActivity.class);
                                intent.putExtra("MyStatus", " Landline Bill  Pending.");
                                intent.putExtra("MyOperatorRef", "" + OperatorRefferenceId);
                                intent.putExtra("MyTransactionID", "" + TransactionId);
                                intent.putExtra("MyAmount", mrechargeammount.getText().toString().trim());
                                startActivity(intent);
                            } else {

                                // Any other status is a failure; the wallet is reloaded so that
                                // the label shows the balance after the server's handling.
                                HelperFunction.showErrorDialog(LandlineActivity.this,"Failed","Bill Payment Failed ("	+ Status + ")");
                                btn_recharge.setText("Recharge Now");
                                get_Wallet_money();

                            }

                        } catch (JSONException e) {
                            // An unparseable reply gets a generic dialog, and the wallet is not
                            // reloaded.
                            HelperFunction.showErrorDialog(LandlineActivity.this,"Exception","Failed to landline bill payment.");
                            btn_recharge.setText("Recharge Now");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors only restore the button, so the user may retry.
                        btn_recharge.setText("Recharge Now");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar c = Calendar.getInstance();
                Date date = c.getTime();

                Map<String, String> params = new HashMap<>();
                // Sent as one form field holding the serialised array, in the same format
                // Paymentprocess uses.
                params.put("jsonValueData", jsonNewArray + "");


                return params;
            }
        };
        RequestHandler.getInstance(LandlineActivity.this).addToRequestQueue(stringRequest);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up-navigation behaves like the back button and reports the event as handled.
        onBackPressed();
        return true;
    }

    /**
     * Stores the current connectivity and shows a blocking dialog when it is offline.
     */
    private void checkConnection() {
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);
    }

    /**
     * Only a false flag shows anything. The dialog cannot be cancelled, so Retry is the only way
     * out, and it calls checkConnection, which shows the dialog again if the device is still
     * offline.
     */
    public void showSnack(boolean isConnected) {

        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();

        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Opens the Payment screen for the shortfall held in value, so value must be set before this
     * is called.
     */
    private void addmoney() {
        Intent intent = new Intent(this, Payment.class);
        intent.putExtra("amount", value.doubleValue());
        intent.putExtra("tag", "Prepaid Mobile Recharge");
        // The request code Constant.PAYMENT is the one onActivityResult checks for to start the top-up
        // confirmation.
        startActivityForResult(intent,Constant.PAYMENT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or results that are not RESULT_OK, are ignored and
        // leave the add-money button showing.
        if(requestCode == Constant.PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing status extra defaults to 0 and is treated as a failed payment.
                int status = data.getIntExtra("status", 0);
                Log.d("response999", status + "");
                if (status == 0) {
                    HelperFunction.showErrorDialog(LandlineActivity.this,"Error","Payment Failed");
                } else {
                    recepit = data.getStringExtra("receipt");

                    JSONObject mainObject = new JSONObject();
                    try {
                        // The same shortfall that was sent to Payment is reported, for example
                        // "179.54".
                        mainObject.put("PaymentAmount", "" + value);
                        // The payment and order ids are read from static fields on Payment, which
                        // that screen fills during the payment.
                        mainObject.put("PaymentId", Payment.keyid.toString());
                        mainObject.put("OrderId", "" + Payment.orderIdd);
                        mainObject.put("UserMobile", userMobile);
                        // Line breaks in the stored IP text are stripped before it is sent.
                        mainObject.put("IpAddress", "" +MainActivity.Ip.replace("\n", "").trim());
                        mainObject.put("City", "" + MainActivity.city);
                        mainObject.put("Country", "" + MainActivity.Country);
                        mainObject.put("Address", "" + MainActivity.address);
                        mainObject.put("Longitude", "" + MainActivity.longitude);
                        mainObject.put("Latitude", "" + MainActivity.latitude);
                        mainObject.put("UtmSource", "APP");


                        PaymentAmount = "" + value;

                        jsonArray = new JSONArray();
                        jsonArray.put(mainObject);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Queues the top-up report, and a 200 reply from it starts RechargeProcess.
                    Paymentprocess();
                }



            }
        }
    }

}
