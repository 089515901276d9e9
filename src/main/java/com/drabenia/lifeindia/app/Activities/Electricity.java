/*
 * Fetches the bill for the entered number, then pays it from the wallet balance loaded at start.
 * When the entered amount exceeds the balance, the shortfall is paid on the Payment screen.
 * Paymentprocess then credits it to the wallet through PaymentAddMoney, and only after that does
 * RechargeProcess send the bill payment with the whole amount taken from the wallet. Every server
 * call is a Volley POST through RequestHandler, and each reply is a JSON array read at index 0.
 * The steps share state through fields: billFor gates payment, value carries the shortfall, and
 * the two JSON arrays hold request bodies built before sending.
 */
package com.drabenia.lifeindia.app.Activities;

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
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Electricity bill payment: the bill of the consumer number is fetched first, then paid from the
 * wallet, with any shortfall topped up through the payment screen. GasActivity and WatterBill are
 * the same screen for their bills. Operator and circle come from the Operator and
 * CircleListActivity statics, or from the provider path's "ProvidersItem" and circle extras.
 */
public class Electricity extends AppCompatActivity {
    /**
     * What differs between the bill screens: the bill's name (title, order purpose and messages),
     * the coupon service code and the hint of the number field.
     */
    String billName = "Electricity Bill", couponService = "ELEC10", numberHint = "Consumer Number";

    EditText mdthNumber, mrechargeammount, mcoupon_code;
    TextView tvselected_operator, tvselected_circle, mcoupon_text, mwalletamount, mbilldetails;
    ImageView mwallet_loading_gif, ivselected_operator_logo;
    Button btn_recharge, mapplynow, maddmoney, mfetchbill;
    TextInputLayout mtext_selected_no;
    String operatorname, operatorcode, operatorimage, circlename, circlecode, userMobile;
    /**
     * Static, so the last transaction id and top-up amount stay set after this screen is gone.
     * TransactionId is set when a payment reply has status 200 or 300, and PaymentAmount is set
     * when a top-up result arrives.
     */
    public static String TransactionId, PaymentAmount;
    /**
     * TransactionStatus comes from the user details reply. recepit holds the receipt extra
     * returned by Payment and is only stored.
     */
    String TransactionStatus, recepit;
    /**
     * The number whose bill was fetched last; a payment is only sent for that number.
     */
    String billFor = "";
    /**
     * Shortfall between the entered amount and the wallet balance, sent as the top-up amount.
     */
    Double value = 0.0;
    /**
     * jsonNewArray is the bill payment body and jsonArray is the wallet credit body. Each is built
     * before its request is queued and read in getParams when Volley sends.
     */
    JSONArray jsonNewArray, jsonArray;
    /**
     * Holds the last code the server accepted, uppercased, or "" when none is applied. It is sent
     * as Coupon with the payment.
     */
    String validCoupon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(billName.toUpperCase() + " PAYMENT");

        mdthNumber = (EditText) findViewById(R.id.dthNumber);
        mtext_selected_no = (TextInputLayout) findViewById(R.id.text_selected_no);
        tvselected_operator = (TextView) findViewById(R.id.selected_operator);
        ivselected_operator_logo = (ImageView) findViewById(R.id.selected_operator_logo);
        tvselected_circle = (TextView) findViewById(R.id.selected_circle);
        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwalletamount = (TextView) findViewById(R.id.walletamount);
        mfetchbill = (Button) findViewById(R.id.fetchbill);
        mbilldetails = (TextView) findViewById(R.id.billdetails);
        btn_recharge = (Button) findViewById(R.id.recharge);
        mapplynow = (Button) findViewById(R.id.applynow);
        maddmoney = (Button) findViewById(R.id.addmoney);
        mrechargeammount = (EditText) findViewById(R.id.rechargeammount);
        mcoupon_code = (EditText) findViewById(R.id.coupon_code);
        mcoupon_text = (TextView) findViewById(R.id.coupon_text);
        mtext_selected_no.setHint(numberHint);

        // The operator and circle default to the statics left by the Operator and
        // CircleListActivity screens. The provider extras below override them.
        operatorname = Operator.OperatorName;
        operatorcode = Operator.OperatorCode;
        operatorimage = Operator.OperatorImage;
        circlename = CircleListActivity.CircleName;
        circlecode = CircleListActivity.CircleCode;
        // The extra key is the class's simple name, "ProvidersItem". When the extra is absent, the
        // static operator values stay.
        ProvidersItem provider = (ProvidersItem) getIntent().getSerializableExtra(ProvidersItem.class.getSimpleName());
        if (provider != null) {
            operatorname = provider.getProviderName();
            operatorcode = provider.getProviderId();
            operatorimage = provider.getProviderImage();
        }
        if (getIntent().hasExtra("providerCircleName")) {
            circlename = getIntent().getStringExtra("providerCircleName");
            // The circle code is looked up in the GetOperator singleton's circle list at
            // circlePosition. Index 0 is used when that extra is missing.
            circlecode = GetOperator.getOperatorSingleTon(this).getCircleResponse().getCircles()
                    .get(getIntent().getIntExtra("circlePosition", 0)).getCircleCode();
        }
        tvselected_circle.setText("Circle : " + circlename);
        tvselected_operator.setText("Operator : " + operatorname);
        // "Image Not Provide" marks an operator without a logo, and the bundled avatar drawable is
        // shown instead.
        if (operatorimage.equals("Image Not Provide")) {
            Glide.with(getApplicationContext()).load(R.drawable.avtar).into(ivselected_operator_logo);
        } else {
            Glide.with(getApplicationContext()).load(operatorimage).into(ivselected_operator_logo);
        }

        SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // The mobile number identifies the user in every request. It is "" if UserDataSP has no
        // UserMobile.
        userMobile = preferences.getString("UserMobile", "");

        // The balance shows 0.00 with a loading animation, and paying stays disabled until
        // get_Wallet_money enables the button. This keeps the amount check below from comparing
        // against a placeholder balance.
        mwalletamount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        btn_recharge.setEnabled(false);
        get_Wallet_money();

        mfetchbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdthNumber.setError(null);
                if (mdthNumber.getText().toString().trim().isEmpty()) {
                    mdthNumber.setError("Enter " + numberHint);
                } else {
                    FetchBill();
                }
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdthNumber.setError(null);
                mrechargeammount.setError(null);
                String number = mdthNumber.getText().toString().trim();
                if (number.isEmpty()) {
                    mdthNumber.setError("Enter " + numberHint);
                } else if (!number.equals(billFor)) {
                    mdthNumber.setError("Fetch the bill first");
                } else if (mrechargeammount.getText().toString().trim().isEmpty()) {
                    mrechargeammount.setError("Enter Amount");
                } else {
                    double amount = Double.parseDouble(mrechargeammount.getText().toString().trim());
                    // A value below 10 is rejected. For example, 9.5 shows the minimum error and
                    // nothing is sent.
                    if (amount < 10) {
                        mrechargeammount.setError("Minimum Amount is ₹10");
                    } else {
                        double wallet = Double.parseDouble(mwalletamount.getText().toString());
                        // The shown balance is rounded to two decimals with US symbols, so the
                        // decimal point parses back correctly on any device locale. For example,
                        // 123.456 formats as "123.46" and parses to 123.46.
                        double wallet_cut = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));
                        // When offline, the No Internet dialog is shown and the tap is dropped.
                        // The user must tap pay again after reconnecting.
                        if (!Conectivitybrodcst.isConnected()) {
                            checkConnection();
                            return;
                        }
                        // If the amount exceeds the balance, the shortfall is stored, the pay
                        // button is swapped for the add-money button, and payment starts at once.
                        // For example, with an amount of 500 and a balance of 123.46, value
                        // becomes 376.54. The add-money button stays visible, so the top-up can be
                        // retried if the payment fails or is cancelled.
                        if (amount > wallet_cut) {
                            value = amount - wallet_cut;
                            maddmoney.setVisibility(View.VISIBLE);
                            btn_recharge.setVisibility(View.GONE);
                            addmoney();
                        } else {
                            RechargeProcess();
                        }
                    }
                }
            }
        });

        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty coupon field sends nothing and leaves any coupon applied earlier in
                // validCoupon.
                if (!mcoupon_code.getText().toString().trim().isEmpty()) {
                    CheckCouponCode();
                }
            }
        });

        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortfall is recomputed from the current amount and balance. If the balance
                // now covers the amount, the bill is paid directly without a top-up.
                String entered = mrechargeammount.getText().toString().trim();
                if (entered.isEmpty()) {
                    mrechargeammount.setError("Enter Amount");
                    return;
                }
                double amount = Double.parseDouble(entered);
                double wallet = Double.parseDouble(mwalletamount.getText().toString());
                double wallet_cut = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));
                if (amount > wallet_cut) {
                    value = amount - wallet_cut;
                    addmoney();
                } else {
                    RechargeProcess();
                }
            }
        });
    }

    /**
     * Asks the biller for the bill of the entered number; a bill found fills the amount.
     */
    private void FetchBill() {
        // The number is captured when the request is built, so billFor records the number actually
        // fetched even if the field is edited while the request runs.
        final String number = mdthNumber.getText().toString().trim();
        mbilldetails.setText("Please Wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BillFetch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject bill = new JSONArray(response).getJSONObject(0);
                    // On status 200 the fetched number unlocks payment, and the amount field is
                    // prefilled with BillAmount, which the user can still change. Any other status
                    // clears billFor, so payment is blocked until a later fetch succeeds.
                    if (bill.getInt("Status") == 200) {
                        billFor = number;
                        mbilldetails.setText("Bill Amount : ₹" + bill.getString("BillAmount") + "\nDue Date : " + bill.getString("DueDate"));
                        mrechargeammount.setText(bill.getString("BillAmount"));
                    } else {
                        billFor = "";
                        // The server's Message is shown when present, otherwise "No bill found".
                        mbilldetails.setText(bill.optString("Message", "No bill found"));
                    }
                } catch (JSONException e) {
                    mbilldetails.setText("Failed to fetch the bill.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mbilldetails.setText("Failed to fetch the bill.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                params.put("OperatorCode", "" + operatorcode);
                params.put("CircleCode", "" + circlecode);
                params.put("AccountNumber", number);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void CheckCouponCode() {
        // The code is trimmed and uppercased before it is sent and stored, so "elec10" and
        // "ELEC10" are treated the same.
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONArray(response).getJSONObject(0).getInt("Status") == 200) {
                        // Only a status 200 reply applies the coupon, and any other status clears
                        // it. A network error changes neither validCoupon nor the message.
                        validCoupon = couponcode;
                        mcoupon_text.setText("Coupon code applied (" + couponcode + ")");
                    } else {
                        validCoupon = "";
                        mcoupon_text.setText("Invalid Coupon Code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The service code is couponService, so each bill screen validates coupons against
                // its own code.
                params.put("ServiceCode", couponService);
                params.put("CouponCode", couponcode);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the wallet balance and enforces the account state, as the other bill screens do.
     */
    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONArray(response).getJSONObject(0);
                    // The status sits in the first object of the STATUS array, and the user record
                    // sits in the first object of USERDETAILS.
                    int Status = js.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (Status == 200) {
                        JSONObject user = js.getJSONArray("USERDETAILS").getJSONObject(0);
                        double wallet = Double.parseDouble(user.getString("UserWallet"));
                        double wallet_cut = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));
                        mwalletamount.setText(String.valueOf(wallet_cut));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mwalletamount.setVisibility(View.VISIBLE);
                        // Paying is enabled only on this path. After a parse error, the loading
                        // animation is hidden but the pay button stays disabled.
                        btn_recharge.setEnabled(true);

                        // A blocked user has both preference files cleared and is sent to login in
                        // a new task with the back stack cleared. The return skips the
                        // TransactionStatus check.
                        if (user.getString("UserStatus").equals("Block")) {
                            getSharedPreferences("UserDataSP", MODE_PRIVATE).edit().clear().commit();
                            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().clear().commit();
                            Intent i = new Intent(Electricity.this, loginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            finish();
                            return;
                        }

                        TransactionStatus = user.getString("TransactionStatus");
                        // A user whose transactions are blocked sees the dialog, and the screen
                        // closes when it is dismissed. The balance is still shown meanwhile.
                        if (TransactionStatus.equals("Block")) {
                            HelperFunction.showInformationDialog(Electricity.this, "Sorry !", "You are not eligible for " + billName.toLowerCase() + " payment", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                        }
                    } else {
                        // Any status other than 200 shows the code in a dialog and closes the
                        // screen on dismiss, as a network error does below.
                        HelperFunction.showInformationDialog(Electricity.this, "Parsing Error", "Error to show wallet balance. Error Code-" + Status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showErrorDialog(Electricity.this, "Parsing Error", "Error to show wallet balance.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(Electricity.this, "Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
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
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Sends the bill payment, fully paid from the wallet. 200 and 300 (pending) open the receipt;
     * any other status shows the failure and reloads the wallet.
     */
    private void RechargeProcess() {
        // The button is disabled while the request runs, so a second tap cannot send a duplicate
        // payment. Both reply paths enable it again.
        btn_recharge.setEnabled(false);
        btn_recharge.setText("Please Wait..");
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("UserMobile", userMobile);
            mainObject.put("ServiceCode", "50");
            mainObject.put("OrderPurpose", billName.toUpperCase() + " PAYMENT");
            mainObject.put("OperatorName", "" + operatorname);
            mainObject.put("OperatorCode", "" + operatorcode);
            mainObject.put("CircleCode", "" + circlecode);
            // OrderFor is billFor, which equals the field text whenever the pay button let the
            // request through.
            mainObject.put("OrderFor", "" + billFor);
            mainObject.put("OrderAmount", "" + mrechargeammount.getText().toString().trim());
            // The whole amount is charged to the wallet and nothing to the gateway. On the top-up
            // path the shortfall has already been credited to the wallet by Paymentprocess.
            mainObject.put("WalletAmount", "" + mrechargeammount.getText().toString().trim());
            mainObject.put("PaymentGatewayAmount", "0");
            // The coupon is "" when no code was accepted.
            mainObject.put("Coupon", validCoupon);
            mainObject.put("IpAddress", "" + MainActivity.Ip);
            mainObject.put("City", "" + MainActivity.city);
            mainObject.put("Country", "" + MainActivity.Country);
            mainObject.put("Address", MainActivity.address);
            mainObject.put("Longitude", "" + MainActivity.longitude);
            mainObject.put("Latitude", "" + MainActivity.latitude);
            mainObject.put("AccountNumber", "");
            mainObject.put("Other", "");
            mainObject.put("UtmSource", "APP");
            mainObject.put("ImageUrl", "" + operatorimage);

            // The order object is wrapped in a one-element array and posted as the jsonValueData
            // string in getParams.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(mainObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BillPayment, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                btn_recharge.setEnabled(true);
                btn_recharge.setText("Pay Now");
                try {
                    JSONObject reply = new JSONArray(response).getJSONObject(0);
                    int Status = reply.getInt("Status");
                    // Status 300 is a pending payment and still opens the receipt screen, with the
                    // message saying pending instead of successful.
                    if (Status == 200 || Status == 300) {
                        TransactionId = reply.getString("TransactionId");
                        Intent intent = new Intent(Electricity.this, SucessfullActivity.class);
                        intent.putExtra("MyStatus", " " + billName + (Status == 200 ? " payment Successful." : " payment Pending."));
                        intent.putExtra("MyOperatorRef", "" + reply.getString("OperatorRefferenceId"));
                        intent.putExtra("MyTransactionID", "" + TransactionId);
                        // The receipt amount is read from the field when the reply arrives, not
                        // from the request body.
                        intent.putExtra("MyAmount", mrechargeammount.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        HelperFunction.showErrorDialog(Electricity.this, "Failed", "Bill Payment Failed (" + Status + ")");
                        // On a failed status the balance is reloaded, so the shown wallet matches
                        // the server before the user retries.
                        get_Wallet_money();
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(Electricity.this, "Exception", "Failed to " + billName.toLowerCase() + " payment.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only restores the button. No message is shown and the wallet is
                // not reloaded.
                btn_recharge.setEnabled(true);
                btn_recharge.setText("Pay Now");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", jsonNewArray + "");
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void checkConnection() {
        if (!Conectivitybrodcst.isConnected()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            // Retry closes the dialog and calls this method again, so a new dialog appears while
            // still offline. Once connected, nothing is shown.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }

    private void addmoney() {
        Intent intent = new Intent(this, Payment.class);
        // The shortfall is passed as a double under amount, and the tag names the bill. The result
        // comes back in onActivityResult under Constant.PAYMENT.
        intent.putExtra("amount", value.doubleValue());
        intent.putExtra("tag", billName + " Payment");
        startActivityForResult(intent, Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result continues. On any other result nothing happens, and the add-money
        // button remains for another try.
        if (requestCode == Constant.PAYMENT && resultCode == RESULT_OK) {
            // A status extra of 0, or a missing one, means the payment failed, and the wallet is
            // not credited.
            if (data.getIntExtra("status", 0) == 0) {
                HelperFunction.showErrorDialog(Electricity.this, "Error", "Payment Failed");
                return;
            }
            recepit = data.getStringExtra("receipt");
            JSONObject mainObject = new JSONObject();
            try {
                mainObject.put("PaymentAmount", "" + value);
                // The payment id and order id are read from Payment's static fields, which must
                // hold the payment that just finished.
                mainObject.put("PaymentId", Payment.keyid.toString());
                mainObject.put("OrderId", "" + Payment.orderIdd);
                mainObject.put("UserMobile", userMobile);
                // Line breaks are stripped from the IP address before it is sent, unlike in the
                // bill payment body.
                mainObject.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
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
            // The credit request is sent only after the body is built. The bill payment follows
            // only when the credit succeeds.
            Paymentprocess();
        }
    }

    /**
     * Credits the paid top-up to the wallet; only then is the bill paid.
     */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    int Status = new JSONArray(response).getJSONObject(0).getInt("Status");
                    // Once the credit is confirmed, the pay button is restored and the bill is
                    // paid in full from the wallet. The shown balance is not reloaded first, since
                    // RechargeProcess does not read it.
                    if (Status == 200) {
                        maddmoney.setVisibility(View.GONE);
                        btn_recharge.setVisibility(View.VISIBLE);
                        RechargeProcess();
                    } else {
                        // On a failed credit the add-money button stays visible and no bill
                        // payment is sent.
                        HelperFunction.showErrorDialog(Electricity.this, "Parsing error", "Failed to update payment. (" + Status + ")");
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(Electricity.this, "Exception", "Failed to update payment.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "" + error);
                HelperFunction.showErrorDialog(Electricity.this, "Error", "Failed to update payment.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", jsonArray + "");
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
