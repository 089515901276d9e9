/*
 * Pays a postpaid mobile bill from the user's wallet, topping the wallet up through the Payment
 * activity first when the balance is short. onCreate copies the chosen circle and operator from
 * static fields of CircleListActivity and Operator, shows them, and calls get_Wallet_money, which
 * fills the balance TextView and enables the recharge button. The recharge click validates the
 * input and then either calls RechargeProcess directly or stores the shortfall in value and opens
 * Payment through addmoney. onActivityResult posts the top-up through Paymentprocess, and a 200
 * from that call runs RechargeProcess. The balance TextView's text is parsed back as the balance
 * in every comparison, and validCoupon carries a checked coupon into the bill request.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.android.volley.RequestQueue;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostPaidActivity extends AppCompatActivity {
    String recepit;
    /**
     * Created lazily by showSnack and reused for every no-connection prompt, so repeated checks
     * show and dismiss the same dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Read from UserDataSP in onCreate, or empty if not stored; it is sent with the balance, bill
     * and top-up requests.
     */
    String userMobile;
    EditText mrechargeammount,mcoupon_code,mdthNumber;
    TextView mwalletamount,tvselected_circle,tvselected_operator,mcoupon_text;
    ImageView mwallet_loading_gif,ivselected_operator_logo;
    /**
     * Copied once in onCreate from static fields, so these hold whatever was last selected on the
     * circle and operator screens.
     */
    String circlecode,circlename,operatorcode,operatorname,operatorimage;
    Button btn_recharge,mapplynow,maddmoney;
    /**
     * An empty string means no coupon. CheckCouponCode sets it on a 200 status and clears it on
     * any other status; editing the coupon field afterwards leaves it unchanged until Apply is
     * pressed again.
     */
    String validCoupon="";
    /**
     * Built by RechargeProcess before it queues its request, and read by that request's getParams
     * when Volley builds the body.
     */
    JSONArray jsonNewArray;
    /**
     * Static, so the last transaction id and top-up amount outlive this instance. TransactionId is
     * set on bill status 200 or 300, and PaymentAmount is set in onActivityResult.
     */
    public static String TransactionId,PaymentAmount;
    /**
     * Shortfall between the entered amount and the balance. For example, 500 with a balance of
     * 120.5 gives 379.5, which is passed to Payment and posted as PaymentAmount.
     */
    Double value = 0.0;
    /**
     * Top-up payload built in onActivityResult and read by Paymentprocess's getParams; local
     * variables named jsonArray inside the response callbacks shadow it.
     */
    JSONArray jsonArray;
    /**
     * Taken from the user details; the value "Block" ends the screen after a dialog.
     */
    String TransactionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_paid);

        // The up arrow enabled here is handled by onSupportNavigateUp.
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("POST PAID BILL PAYMENT");

        mcoupon_text = (TextView)findViewById(R.id.coupon_text);

        mdthNumber = (EditText)findViewById(R.id.dthNumber);
        tvselected_operator = (TextView)findViewById(R.id.selected_operator);
        ivselected_operator_logo = (ImageView)findViewById(R.id.selected_operator_logo);
        tvselected_circle = (TextView)findViewById(R.id.selected_circle);
        // Plain string concatenation is used below, so a circle or operator name that was never
        // set shows as "null" in the label.
        circlecode = CircleListActivity.CircleCode;
        circlename = CircleListActivity.CircleName;
        mwallet_loading_gif = (ImageView)findViewById(R.id.wallet_loading_gif);
        mwalletamount = (TextView)findViewById(R.id.walletamount);
        btn_recharge = (Button)findViewById(R.id.recharge);
        mapplynow = (Button)findViewById(R.id.applynow);
        maddmoney = (Button)findViewById(R.id.addmoney);

        operatorimage = Operator.OperatorImage;
        operatorcode = Operator.OperatorCode;
        operatorname = Operator.OperatorName;
        tvselected_circle.setText("Circle : "+circlename);
        tvselected_operator.setText("Operator : "+operatorname);
        mrechargeammount = (EditText)findViewById(R.id.rechargeammount);
        mcoupon_code = (EditText)findViewById(R.id.coupon_code);
        // "Image Not Provide" marks a missing logo, and a bundled drawable is shown for it
        // instead; operatorimage must be non-null for equals.
        if(operatorimage.equals("Image Not Provide"))
        {
            Glide.with(getApplicationContext())
                    .load(R.drawable.avtar)
                    .into(ivselected_operator_logo);
        }
        else
        {
            Glide.with(getApplicationContext())
                    .load(operatorimage)
                    .into(ivselected_operator_logo);
        }



        //shared preference
        SharedPreferences sp = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = sp.getString("UserMobile","");

        //by default
        mwalletamount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        btn_recharge.setEnabled(false);
        get_Wallet_money();
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears errors from an earlier click so only messages from this check remain.
                mdthNumber.setError(null);
                mrechargeammount.setError(null);


                if(mdthNumber.getText().toString().trim().equals(""))
                {
                    mdthNumber.setError("Enter DTH Number");
                }
                else
                {
                    char[] chars = mdthNumber.getText().toString().trim().toCharArray();
                    for(char c : chars)
                    {
                    }



                    if(mrechargeammount.getText().toString().trim().equals(""))
                    {
                        mrechargeammount.setError("Enter Amount");
                    }
                    else
                    {
                        // The amount must be a whole number for parseInt: "250" gives 250, while
                        // "250.5" throws NumberFormatException.
                        int recamount = Integer.parseInt(mrechargeammount.getText().toString().trim());

                        if(recamount<10)
                        {
                            mrechargeammount.setError("Minimum Amount is ₹10");
                        }
                        else
                        {
                            // Rounds the balance to at most two decimals with US symbols, so the
                            // separator is a dot whatever the device locale. For example, 120.456
                            // becomes "120.46" and then 120.46.
                            double bal = Double.parseDouble(mwalletamount.getText().toString());
                            DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                            String newFormat = format.format(bal);
                            double newBal = Double.parseDouble(newFormat);

                            // When offline, showSnack shows the retry dialog and this click does
                            // nothing more; the user must tap again once connected.
                            checkConnection();
                            if(!networkFlag) return;

                            // A short balance, for example 500 against 120.5, sets value to 379.5,
                            // swaps the Recharge button for Add Money and opens Payment at once.
                            if(recamount>newBal)
                            {
                                value =  (Double.parseDouble(mrechargeammount.getText().toString().trim()) - newBal);
                                maddmoney.setVisibility(View.VISIBLE);
                                btn_recharge.setVisibility(View.GONE);

                                addmoney();

                            }
                            else
                            {
                                // The balance covers the amount, so the whole bill is paid from
                                // the wallet.
                                RechargeProcess();
                            }
                        }

                    }
                }
            }
        });
        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank coupon field sends nothing and leaves any earlier validCoupon in place.
                if(!mcoupon_code.getText().toString().trim().isEmpty())
                {
                    CheckCouponCode();
                }
            }
        });
        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This recomputes the shortfall from the current entry, since the amount may have
                // been edited after the first click; this path has no minimum-amount or
                // connectivity check.
                if(mrechargeammount.getText().toString().trim().equals(""))
                {
                    mrechargeammount.setError("Enter Amount");
                    return;
                }
                // This label is reset to "Add Money" only by Paymentprocess's error listener.
                maddmoney.setText("Please Wait..");

                int recamount = Integer.parseInt(mrechargeammount.getText().toString().trim());

                double bal = Double.parseDouble(mwalletamount.getText().toString());
                DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                String newFormat = format.format(bal);
                double newBal = Double.parseDouble(newFormat);

                if(recamount>newBal)
                {
                    // Int minus double gives a double, for example 300 - 250.75 = 49.25.
                    value = recamount - newBal;
                    maddmoney.setVisibility(View.VISIBLE);
                    btn_recharge.setVisibility(View.GONE);

                    addmoney();

                }
                else
                {
                    RechargeProcess();
                }
            }
        });
    }

    private void CheckCouponCode()
    {
        // Trimmed and upper-cased, and declared final so the callbacks can capture it; the same
        // upper-case text is stored in validCoupon.
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // The response is a JSON array whose first object carries Status, and 200
                    // means the coupon is accepted.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int status = jsonObject.getInt("Status");
                    if(status == 200)
                    {
                        validCoupon =  couponcode;
                        mcoupon_text.setText("Coupon code applied ("+couponcode+")");
                    }
                    else
                    {
                        validCoupon = "";
                        mcoupon_text.setText("Invalid Coupon Code");
                    }




                } catch (JSONException e) {
                    // A malformed response leaves validCoupon and the coupon label as they were.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //if errror occurs
            }
        }) {
            // Volley sends these as POST form fields; the service code is fixed for this screen.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //adding the parameters to the request
                params.put("ServiceCode", "POMOB10");
                params.put("CouponCode", couponcode);
                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(sr);

    }

    private void get_Wallet_money() {
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // Expects an array whose first object holds a STATUS array, whose first object
                    // has the Status code, and a USERDETAILS array with the user record.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject json = jsonArray.getJSONObject(0);

                    JSONArray statusArray = json.getJSONArray("STATUS");
                    JSONObject statusObject = statusArray.getJSONObject(0);
                    int status = statusObject.getInt("Status");
                    if(status == 200)
                    {
                        JSONArray detailArray  = json.getJSONArray("USERDETAILS");


                        // Same two-decimal rounding as the click handlers. String.valueOf writes
                        // 120.5 rather than 120.50, and the handlers parse this text back, so
                        // their own rounding changes nothing.
                        double bal = Double.parseDouble(detailArray.getJSONObject(0).getString("UserWallet"));
                        DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String newFormat = format.format(bal);
                        bal = Double.parseDouble(newFormat);


                        mwalletamount.setText(String.valueOf(bal));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mwalletamount.setVisibility(View.VISIBLE);
                        btn_recharge.setEnabled(true);



                        String UserStatus = detailArray.getJSONObject(0).getString("UserStatus");


                        // A blocked user has both preference files cleared and is sent to login.
                        // NEW_TASK|CLEAR_TASK empties the back stack so Back cannot return here,
                        // and the return skips the transaction check.
                        if(UserStatus.equals("Block"))
                        {
                            SharedPreferences.Editor editor = getSharedPreferences("UserDataSP",MODE_PRIVATE).edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences.Editor editor2 = getSharedPreferences("PREFERENCE",MODE_PRIVATE).edit();
                            editor2.clear();
                            editor2.commit();

                            Intent intent = new Intent(PostPaidActivity.this, loginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            return;

                        }

                        TransactionStatus = detailArray.getJSONObject(0).getString("TransactionStatus");

                        // A transaction block still leaves the balance shown and the button
                        // enabled until the dialog is dismissed and the screen finishes.
                        if(TransactionStatus.equals("Block"))
                        {
                            HelperFunction.showInformationDialog(PostPaidActivity.this, "Sorry !", "You are not eligible for postpaid mobile recharge", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });

                        }

                    }
                    else
                    {
                        // Any non-200 status closes the screen once the dialog is dismissed.
                        HelperFunction.showInformationDialog(PostPaidActivity.this, "Parsing Error", "Error to show wallet balance. Error Code-" + status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    // The screen stays open after a parse failure; the recharge button stays
                    // disabled unless the failure came after the balance was shown.
                    e.printStackTrace();
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showErrorDialog(PostPaidActivity.this, "Parsing Error", "Error to show wallet balance.");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //if errror occurs
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(PostPaidActivity.this, "Error", "Unable to load wallet balance. Please try again.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //adding the parameters to the request
                params.put("UserMobile", userMobile);
                return params;
            }
        };

        // Also called after a failed bill payment to reload the balance.
        RequestHandler.getInstance(this).addToRequestQueue(sr);
    }

    private void RechargeProcess() {
        // Disabled while the request is in flight to block a second submission; both listeners
        // enable it again.
        btn_recharge.setEnabled(false);
        btn_recharge.setText("Please Wait..");
        final JSONObject jsonObjectValue = new JSONObject();
        try {
            jsonObjectValue.put("UserMobile", userMobile);
            jsonObjectValue.put("ServiceCode", "20");
            jsonObjectValue.put("OrderPurpose", "POSTPAID RECHARGE");
            jsonObjectValue.put("OperatorName", "" + operatorname);
            jsonObjectValue.put("OperatorCode", "" + operatorcode);
            jsonObjectValue.put("CircleCode", "" + circlecode);
            jsonObjectValue.put("OrderFor", "" + mdthNumber.getText().toString().trim());
            jsonObjectValue.put("OrderAmount", "" + mrechargeammount.getText().toString().trim());
            // The whole amount is charged to the wallet and nothing to the gateway. When this runs
            // after a top-up, Paymentprocess has already recorded the credit.
            jsonObjectValue.put("WalletAmount", "" + mrechargeammount.getText().toString().trim());
            jsonObjectValue.put("PaymentGatewayAmount", "0");
            jsonObjectValue.put("Coupon", validCoupon);
            jsonObjectValue.put("IpAddress", "" + MainActivity.Ip);
            jsonObjectValue.put("City", "" + MainActivity.city);
            jsonObjectValue.put("Country", "" + MainActivity.Country);
            jsonObjectValue.put("Address", MainActivity.address);
            jsonObjectValue.put("Longitude", "" + MainActivity.longitude);
            jsonObjectValue.put("Latitude", "" + MainActivity.latitude);
            jsonObjectValue.put("AccountNumber", "");
            jsonObjectValue.put("UtmSource", "APP");
            jsonObjectValue.put("ImageUrl", "" + operatorimage);

            // The server expects the order wrapped in a single-element array.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(jsonObjectValue);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PostBillPayment,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Re-enabled on any server reply, whatever its status.
                        btn_recharge.setEnabled(true);
                        try {
                            JSONArray jsonArray  = new JSONArray(response);
                            JSONObject jsonObjectStatus = jsonArray.getJSONObject(0);

                            int status = jsonObjectStatus.getInt("Status");

                            // Status 200 is success and 300 is pending. Both open
                            // SucessfullActivity with a status text, the operator reference, the
                            // transaction id and the amount, and this activity is not finished.
                            if(status == 200)
                            {
                                btn_recharge.setText("Recharge Now");
                                TransactionId = jsonArray.getJSONObject(0).getString("TransactionId");
                                String operatorRef = jsonArray.getJSONObject(0).getString("OperatorRefferenceId");

                                Intent intent = new Intent(PostPaidActivity.this, SucessfullActivity.class);
                                intent.putExtra("MyStatus","Post Paid Bill Payment Successful.");
                                intent.putExtra("MyOperatorRef","" + operatorRef);
                                intent.putExtra("MyTransactionID","" + TransactionId);
                                intent.putExtra("MyAmount",mrechargeammount.getText().toString().trim());
                                startActivity(intent);
                            }
                            else if(status == 300)
                            {
                                btn_recharge.setText("Recharge Now");
                                TransactionId = jsonArray.getJSONObject(0).getString("TransactionId");
                                String operatorRef = jsonArray.getJSONObject(0).getString("OperatorRefferenceId");

                                Intent intent2 = new Intent(PostPaidActivity.this, SucessfullActivity.class);
                                intent2.putExtra("MyStatus","Post Paid Bill Payment Pending.");
                                intent2.putExtra("MyOperatorRef","" + operatorRef);
                                intent2.putExtra("MyTransactionID","" + TransactionId);
                                intent2.putExtra("MyAmount",mrechargeammount.getText().toString().trim());
                                startActivity(intent2);
                            }
                            else
                            {
                                // Any other status shows the code and reloads the balance so the
                                // shown figure follows the server.
                                HelperFunction.showErrorDialog(PostPaidActivity.this, "Failed", "Recharge Failed (" + status + ")");
                                btn_recharge.setText("Recharge Now");
                                get_Wallet_money();
                            }
                        } catch (JSONException e) {
                            // A malformed reply shows an error without reloading the balance.
                            HelperFunction.showErrorDialog(PostPaidActivity.this, "Exception", "Failed to postpaid mobile recharge.");
                            btn_recharge.setText("Recharge Now");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the button is restored for another try.
                Log.e("Error", error.toString());
                btn_recharge.setEnabled(true);
                btn_recharge.setText("Recharge Now");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();


                Map<String, String> params = new HashMap<>();

                // The array is sent as one form field holding its JSON text, for example
                // [{"UserMobile":...}].
                params.put("jsonValueData", "" + jsonNewArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

    //backpressed

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    //connection checker
    private boolean networkFlag = false;

    private void checkConnection() {

        // Updates networkFlag, which the recharge click reads right after this call.
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);

    }
    public void showSnack(boolean isConnected) {

        // Built once and reused, so repeated offline checks do not stack dialogs.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();

        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Not cancelable, so the dialog closes only when Retry finds a connection; Retry calls
            // checkConnection, which dismisses it once connected.
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();


                }
            });
            alertDialog.show();


        }
    }

    private void addmoney() {
        // Opens Payment for the shortfall in value; the result returns to onActivityResult under
        // Constant.PAYMENT.
        Intent intent = new Intent(PostPaidActivity.this, Payment.class);
        intent.putExtra("amount",value.doubleValue());
        intent.putExtra("tag","Post Paid Mobile Recharge");
        startActivityForResult(intent,Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code or result code are ignored.
        if ((requestCode == Constant.PAYMENT) && (resultCode == Activity.RESULT_OK)) {
            // A missing status extra defaults to 0, which counts as a failed payment.
            int status = data.getIntExtra("status",0);
            if(status == 0)
            {
                HelperFunction.showErrorDialog(PostPaidActivity.this, "Error", "Payment Failed");
                return;
            }
            recepit = data.getStringExtra("receipt");
            JSONObject jsonObjectValue = new JSONObject();
            try {
                jsonObjectValue.put("PaymentAmount", ""+value);
                // The payment and order ids are read from static fields of Payment; keyid must be
                // non-null for toString.
                jsonObjectValue.put("PaymentId", Payment.keyid.toString());
                jsonObjectValue.put("OrderId", ""+Payment.orderIdd);
                jsonObjectValue.put("UserMobile", userMobile);
                // Newlines are stripped from the stored IP before it is sent.
                jsonObjectValue.put("IpAddress", ""+MainActivity.Ip.replace("\n","").trim());
                jsonObjectValue.put("City", "" + MainActivity.city);
                jsonObjectValue.put("Country", ""+MainActivity.Country);
                jsonObjectValue.put("Address", "" + MainActivity.address);
                jsonObjectValue.put("Longitude", "" + MainActivity.longitude);
                jsonObjectValue.put("Latitude", "" + MainActivity.latitude);
                jsonObjectValue.put("UtmSource", "APP");

                // Stored as text, for example "379.5" for a shortfall of 379.5.
                PaymentAmount = "" +value;
                jsonArray = new JSONArray();
                jsonArray.put(jsonObjectValue);

                } catch (JSONException e) {
                e.printStackTrace();
                }

                Paymentprocess();

            }
        }

    /**
     * Records the gateway top-up with the server; a 200 reply goes straight on to RechargeProcess,
     * which then pays the full bill from the wallet.
     */
    private void Paymentprocess()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray jsonArrayMainObj = new JSONArray(response);
                            JSONObject jsonObjectStatus = jsonArrayMainObj.getJSONObject(0);
                            int StatusCode = jsonObjectStatus.getInt("Status");

                            if(StatusCode == 200)
                            {

                                // The top-up is recorded before the bill request, which is why
                                // RechargeProcess can charge the full amount to the wallet.
                                RechargeProcess();

                            }

                            else
                            {
                                // Failures show the status code and are not retried.
                                HelperFunction.showErrorDialog(PostPaidActivity.this, "Parsing error", "Failed to update payment. (" + StatusCode + ")");
                            }

                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(PostPaidActivity.this, "Exception", "Failed to update payment.");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                // Restores the label that the Add Money click changed to "Please Wait..".
                maddmoney.setText("Add Money");
                HelperFunction.showErrorDialog(PostPaidActivity.this, "Error", "Failed to update payment. Please contact support.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();


                Map<String, String> params = new HashMap<>();

                // The top-up array is sent as one form field of JSON text, the same way as the
                // bill request.
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

}
