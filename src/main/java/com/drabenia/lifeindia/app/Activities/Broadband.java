/*
 * Collects a broadband account ID and amount, then orders the bill payment through Volley POSTs,
 * first topping up the wallet when its balance is too small. onCreate copies the operator and
 * circle chosen on earlier screens from their static fields and sets the ID field's hint by
 * operator code. It then requests the wallet balance, and the recharge button stays disabled until
 * that balance arrives. An amount within the balance goes straight to RechargeProcess. A larger
 * one opens Payment for the difference; onActivityResult posts that gateway payment through
 * Paymentprocess, whose success calls RechargeProcess. Coupon validation runs on its own and
 * leaves the accepted code in validCoupon for the next order.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.Context;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Broadband extends AppCompatActivity {
Button btn_recharge;
/**
 * mdthNumber holds the operator's customer ID, which is sent as OrderFor; its hint changes per
 * operator.
 */
EditText mdthNumber, mrechargeammount,mcoupon_code;
TextView tvselected_operator,
         tvselected_circle;
/**
 * Wraps mdthNumber, so the per-operator hint is set on this layout and not on the EditText.
 */
TextInputLayout mtext_selected_no;
ImageView ivselected_operator_logo,mwallet_loading_gif;
    /**
     * Result of the last checkConnection call; the recharge click reads it right after refreshing
     * it.
     */
    private boolean networkFlag = false;
    /**
     * One dialog created lazily by showSnack and reused for every offline check.
     */
    private AlertDialog alertDialog;
    /**
     * The operator and circle values are copied from static fields of Operator and
     * CircleListActivity in onCreate, so those screens must have set them first.
     */
    String userMobile, operatorcode,
            operatorname, operatorimage, circlecode,
            circlename, recepit,
            TransactionStatus,AccountNumber = "";
    /**
     * Static, so the id of the last placed order can still be read after this activity is gone.
     */
    public static String TransactionId;
/**
 * Shortfall between the entered amount and the rounded wallet balance; addmoney charges it and
 * onActivityResult records it as PaymentAmount.
 */
Double value=0.0;
TextView mwalletamount;
Button maddmoney;
/**
 * Sent as the Other field of every order.
 */
String otherValue= "";
    /**
     * jsonArray carries the gateway payment record and jsonNewArray the order; each is rebuilt
     * just before its request is queued and read back in that request's getParams.
     */
    JSONArray jsonArray,jsonNewArray;
    /**
     * Static text copy of the last top-up amount, set when a successful gateway payment is
     * recorded.
     */
    public static String PaymentAmount;

    /**
     * Filled from the balance response.
     */
    String userEmail= "";
    /**
     * Empty until the server accepts a coupon; sent as Coupon in every order.
     */
    String validCoupon="";
    TextView mcoupon_text;
    Button mapplynow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadband);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar2));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("BROADBAND BILL PAYMENT");
        mcoupon_text=findViewById(R.id.coupon_text);
        ///-----ids------
        mdthNumber = (EditText) findViewById(R.id.dthNumber);
        tvselected_operator = (TextView) findViewById(R.id.selected_operator);
        ivselected_operator_logo = (ImageView) findViewById(R.id.selected_operator_logo);
        tvselected_circle = (TextView) findViewById(R.id.selected_circle);
        // These statics must be set before this screen opens, and operatorcode and operatorimage
        // must be non-null because equals is called on them below.
        circlecode = CircleListActivity.CircleCode;
        circlename = CircleListActivity.CircleName;
        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwalletamount= (TextView) findViewById(R.id.walletamount);
        btn_recharge = (Button) findViewById(R.id.recharge);
        mapplynow = (Button) findViewById(R.id.applynow);
        maddmoney= (Button) findViewById(R.id.addmoney);
        operatorimage = Operator.OperatorImage;
        operatorcode = Operator.OperatorCode;
        operatorname = Operator.OperatorName;
        tvselected_circle.setText("Circle : " + circlename);
        tvselected_operator.setText("Operator : " + operatorname);
        mrechargeammount = (EditText) findViewById(R.id.rechargeammount);
        mtext_selected_no = (TextInputLayout) findViewById(R.id.text_selected_no);
        mcoupon_code=findViewById(R.id.coupon_code);
        mcoupon_text = (TextView)findViewById(R.id.coupon_text);
        // Only these four operator codes change the hint; any other code keeps the hint from the
        // layout.
        if (operatorcode.equals("AFB"))
        {
            mtext_selected_no.setHint("Account Number");
        }
        if (operatorcode.equals("CBB"))
        {
            mtext_selected_no.setHint("Directory Number");
        }
        if (operatorcode.equals("HBB"))
        {
            mtext_selected_no.setHint("Customer ID");
        }
        if (operatorcode.equals("TBB"))
        {
            mtext_selected_no.setHint("Service ID");
        }
        // The text "Image Not Provide" means there is no logo, so the bundled avatar drawable is
        // shown; any other value is handed to Glide as the image source.
        if (operatorimage.equals("Image Not Provide")){
            Glide.with(getApplicationContext()).load(R.drawable.avtar).into(ivselected_operator_logo);
        }else
            Glide.with(getApplicationContext()).load(operatorimage).into(ivselected_operator_logo);


//------wallet------

        SharedPreferences mywalletshare = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // The stored mobile number identifies the user in the balance request and in every order,
        // and it is "" when nothing is stored.
        userMobile = mywalletshare.getString("UserMobile", "");

        // The wallet text starts at "0.00" so that parsing it as a double works; the recharge
        // button stays disabled until the balance request returns.
        mwalletamount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        btn_recharge.setEnabled(false);
        get_Wallet_money();
///-------submit card------
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears errors from the previous tap so that only the current failures show.
                mdthNumber.setError(null);
                mrechargeammount.setError(null);

                // An empty ID stops here; the amount is validated only after an ID is present.
                if (mdthNumber.getText().toString().trim().equals("")) {
                    mdthNumber.setError("Enter Customer ID");
                } else {

                    String number = mdthNumber.getText().toString().trim();

                    char[] chars = number.toCharArray();

                    for (char c : chars) {
                    }
                        if (mrechargeammount.getText().toString().trim().equals("")) {
                            mrechargeammount.setError("Enter Amount");
                        } else {
                            int myrecammount = Integer.parseInt(mrechargeammount.getText().toString().trim());
                            // Amounts under 10 are rejected, e.g. 9 shows the error and 10 passes;
                            // the amount must be a whole number because it is parsed as an int.
                            if (myrecammount < 10) {
                                mrechargeammount.setError("Minimum Amount is ₹10");
                            } else {
                                //Payment process
                                double myamount = Double.parseDouble(mwalletamount.getText().toString());
                                // The balance is rounded to at most two decimals, e.g. 45.678
                                // becomes "45.68". US symbols keep a dot as the separator so
                                // parseDouble can read the text back in any device locale.
                                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                double myfinalamount = Double.parseDouble(df.format(myamount));
                                // When offline, the payment stops here and the dialog is shown;
                                // its Retry only checks again, so the user must tap recharge
                                // again.
                                checkConnection();
                                if (!networkFlag) return;
                                // Shortfall path: an amount of 100 against a balance of 45.68
                                // gives value = 54.32, which addmoney sends to the payment screen.
                                // The recharge button is swapped for the add-money button, so
                                // later taps go through that button.
                                if (myrecammount> myfinalamount) {
                                    value = Double.parseDouble(mrechargeammount.getText().toString().trim()) - myfinalamount;
                                    maddmoney.setVisibility(View.VISIBLE);
                                    btn_recharge.setVisibility(View.GONE);
                                    addmoney();

                                } else {
                                    //Submit button process--

                                    RechargeProcess();

                                }
                            }
                        }

                }

            }
        });



        //apply coupon code button
        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mcoupon_code.getText().toString().trim().isEmpty()){
                    CheckCouponCode();
                }

            }
        });

        // Runs the shortfall test again against the balance now on screen, so a tap either opens
        // another top-up for the current difference or goes straight to RechargeProcess.
        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the minimum amount and connectivity checks
                // belong to the recharge button alone.
                if (mrechargeammount.getText().toString().trim().equals("")) {
                    mrechargeammount.setError("Enter Amount");
                    return;
                }
                int myrecammount = Integer.parseInt(mrechargeammount.getText().toString().trim());
                double myamount = Double.parseDouble(mwalletamount.getText().toString());
                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                double myfinalamount = Double.parseDouble(df.format(myamount));
                if (myrecammount> myfinalamount) {
                    value = myrecammount - myfinalamount;
                    maddmoney.setVisibility(View.VISIBLE);
                    btn_recharge.setVisibility(View.GONE);
                    addmoney();
                } else {
                    //Submit button process--
                    RechargeProcess();
                }
            }
        });
    }


    /**
     * Posts UserMobile to Constant.UserDetails and expects a JSON array whose first object holds a
     * STATUS array and, when that status is 200, a USERDETAILS array. The first user entry
     * supplies the email, wallet balance, account status and transaction status. Every failure
     * path either closes the screen or leaves the recharge button unusable.
     */
    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // Only the first element of the response array is read; an empty array
                            // throws JSONException and lands in the catch below.
                            JSONObject jsonObject = new JSONArray(response).getJSONObject(0) ;
                            JSONArray jsonArray1 = jsonObject.getJSONArray("STATUS");

                            int status= jsonArray1.getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                JSONArray mdata = jsonObject.getJSONArray("USERDETAILS");
                                userEmail = mdata.getJSONObject(0).getString("UserEmailId");
                                // e.g. a UserWallet of "120.456" is parsed, rounded to 120.46 and
                                // shown; the click handlers parse this text again as the balance,
                                // so it must stay a plain number.
                                String mwallet = mdata.getJSONObject(0).getString("UserWallet");
                                double mprice = Double.parseDouble(mwallet);
                                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                double dblFormat = Double.parseDouble(df.format(mprice));
                                mwalletamount.setText(String.valueOf(dblFormat));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mwalletamount.setVisibility(View.VISIBLE);
                                // The recharge button becomes usable only here, after a 200 reply
                                // with a readable balance.
                                btn_recharge.setEnabled(true);


                                // A blocked account wipes both preference files, which also
                                // removes the stored mobile number, and restarts at the login
                                // screen. CLEAR_TASK together with NEW_TASK empties the current
                                // task, so Back cannot return here.
                                if (mdata.getJSONObject(0).getString("UserStatus").equals("Block")) {
                                    SharedPreferences mpref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mdataa = mpref.edit();
                                    mdataa.clear();
                                    mdataa.commit();
                                    SharedPreferences preferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = preferences.edit();
                                    editor2.clear();
                                    editor2.commit();
                                    Intent mint = new Intent(Broadband.this, loginActivity.class);
                                    // set the new task and clear flags
                                    mint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(mint);
                                    finish();
                                    // Skips the transaction-status check, because this activity is
                                    // already finishing.
                                    return;
                                }



                                TransactionStatus = mdata.getJSONObject(0).getString("TransactionStatus");
                            // The balance is already shown and the button enabled, but dismissing
                            // this dialog closes the screen.
                            if(TransactionStatus.equals("Block")){
                                HelperFunction.showInformationDialog(Broadband.this, "Sorry !",
                                        "You are not eligible for Broadband", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            }
                            } else {
                                // Any status other than 200 shows its code and closes the screen
                                // when the dialog is dismissed.
                                HelperFunction.showInformationDialog(Broadband.this, "Parsing Error",
                                        "Error to show wallet balance. Error Code-"+status, new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                               finish();
                                            }
                                        });
                            }

                        } catch (JSONException e) {
                            // A parse failure leaves the screen open; if it happened before the
                            // balance was shown, the recharge button stays disabled.
                            e.printStackTrace();
                            mwallet_loading_gif.setVisibility(View.GONE);
                            HelperFunction.showErrorDialog(Broadband.this, "Parsing Error",
                                    "Error to show wallet balance.");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure closes the screen once the dialog is dismissed.
                        mwallet_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showInformationDialog(Broadband.this, "Error",
                                "Error to show wallet balance.", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The mobile number is the only parameter of the balance request.
                Map<String, String> parmas = new HashMap<>();
                parmas.put("UserMobile",userMobile);

                return parmas;
            }
        };
        // Uses the shared RequestHandler queue, like the payment calls.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }



    //recharge process
    private void RechargeProcess() {


        // The button is disabled and relabelled while the order is in flight so a second tap
        // cannot submit it again; each response path, including errors and parse failures,
        // restores it.
        btn_recharge.setText("Please Wait..");
        btn_recharge.setEnabled(false);

        // The order is one JSON object wrapped in an array and sent as the jsonValueData form
        // field. The full amount goes as WalletAmount with "0" through the gateway, so any
        // shortfall must already have been added to the wallet by Paymentprocess.
        JSONObject postData = new JSONObject();
        try {
            postData.put("UserMobile", userMobile);
            // This service code marks the order as a broadband payment.
            postData.put("ServiceCode", "10");
            postData.put("OrderPurpose", "BROADBAND BILL PAYMENT");
            postData.put("OperatorName", ""+operatorname);
            postData.put("OperatorCode", ""+operatorcode);
            postData.put("CircleCode", ""+circlecode);
            // OrderFor is the typed customer ID, and OrderAmount and WalletAmount are both the
            // typed amount text.
            postData.put("OrderFor", ""+mdthNumber.getText().toString().trim());
            postData.put("OrderAmount", ""+mrechargeammount.getText().toString().trim());
            postData.put("WalletAmount", ""+mrechargeammount.getText().toString().trim());
            postData.put("PaymentGatewayAmount", "0");
            // Sends "" when no coupon was accepted or the last one was rejected.
            postData.put("Coupon", validCoupon);
            // The ""+ prefix turns a null static from MainActivity into the text "null" rather
            // than failing.
            postData.put("IpAddress", ""+MainActivity.Ip);
            postData.put("City", ""+MainActivity.city);
            postData.put("Country", ""+MainActivity.Country);
            postData.put("Address", MainActivity.address);
            postData.put("Longitude", ""+MainActivity.longitude);
            postData.put("Latitude", ""+MainActivity.latitude);
            postData.put("AccountNumber", ""+AccountNumber);
            postData.put("Other", ""+otherValue);
            postData.put("UtmSource", "APP");
            postData.put("ImageUrl", ""+operatorimage);
            // Rebuilt on every call; getParams reads this field when Volley sends the request, so
            // it must be set before the request is queued.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(postData);
        }
        catch (JSONException e){e.printStackTrace();}

        // The reply is a JSON array whose first object carries Status and, for 200 or 300,
        // TransactionId and OperatorRefferenceId.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PrepaidMobileRecharge,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONArray jsonObject = new JSONArray(response);
                            int status = jsonObject.getJSONObject(0).getInt("Status");

                            if (status ==  200) {

                                btn_recharge.setText("Recharge Now");
                                btn_recharge.setEnabled(true);
                                // Stored in the static field before opening the result screen.
                                TransactionId = jsonObject.getJSONObject(0).getString("TransactionId");
                                String operatorRef = jsonObject.getJSONObject(0).getString("OperatorRefferenceId");
                                    // The result screen gets the message, operator reference,
                                    // transaction id and amount; this activity is not finished and
                                    // stays on the back stack.
                                    Intent intnet = new Intent(Broadband.this, SucessfullActivity.class);
                                    intnet.putExtra("MyStatus", "Broadband bill payment Successful.");
                                    intnet.putExtra("MyOperatorRef", ""+operatorRef);
                                    intnet.putExtra("MyTransactionID", ""+TransactionId);
                                    intnet.putExtra("MyAmount", mrechargeammount.getText().toString().trim());
                                    startActivity(intnet);


                            } else if(status == 300){
                                // Status 300 opens the same screen with the same extras, but with
                                // a pending message.
                                btn_recharge.setText("Recharge Now");
                                btn_recharge.setEnabled(true);
                                TransactionId = jsonObject.getJSONObject(0).getString("TransactionId");
                                String operatorRef = jsonObject.getJSONObject(0).getString("OperatorRefferenceId");
                                Intent intnet = new Intent(Broadband.this, SucessfullActivity.class);
                                intnet.putExtra("MyStatus", " Broadband bill payment Pending.");
                                intnet.putExtra("MyOperatorRef", ""+operatorRef);
                                intnet.putExtra("MyTransactionID", ""+TransactionId);
                                intnet.putExtra("MyAmount", mrechargeammount.getText().toString().trim());
                                startActivity(intnet);
                            }else {
                                // Any other status shows its code, re-enables the button and
                                // reloads the wallet balance; that reload can itself close the
                                // screen if it fails.
                                HelperFunction.showErrorDialog(Broadband.this, "Failed",
                                        "Broadband bill payment Failed ("+status+")" );
                                btn_recharge.setText("Recharge Now");
                                btn_recharge.setEnabled(true);
                                get_Wallet_money();
                            }
                        } catch (JSONException e) {
                            // An unreadable reply restores the button but does not reload the
                            // balance.
                            HelperFunction.showErrorDialog(Broadband.this, "Exception",
                                    "Failed to pay Broadband bill payment.");
                            btn_recharge.setText("Recharge Now");
                            btn_recharge.setEnabled(true);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only restores the button and shows no message.
                        btn_recharge.setText("Recharge Now");
                        btn_recharge.setEnabled(true);

                    }
                }
        )
        {
            // Volley calls this when it sends the request, so the array built at the top of
            // RechargeProcess is serialized here as its JSON text.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();

                Map<String, String> params = new HashMap<>();

                params.put("jsonValueData",jsonNewArray+"");

                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The toolbar's Up arrow behaves like Back, so it returns to whichever screen opened this one.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    //check internet condition here
    private void checkConnection() {
        // Saves the result for the recharge click and lets showSnack open or close the offline
        // dialog.
        boolean isConnected = Conectivitybrodcst.isConnected();
        networkFlag = isConnected;
        showSnack(isConnected);
    }
    /**
     * Shows a non-cancelable dialog only when offline. Retry checks again, and each failed check
     * shows it again.
     */
    public void showSnack(boolean isConnected) {

        // Created once and reused, so repeated failed checks update the same dialog instead of
        // stacking new ones.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(Broadband.this).create();

        if (isConnected) {
            // Closes the dialog left open by an earlier failed check; dismiss does nothing if it
            // isn't showing.
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkConnection();
                        }
                    });
            alertDialog.show();
        }
    }
    /**
     * Uppercases the typed code and posts it with a fixed service code to
     * Constant.CouponCodeValidate. Status 200 in the first array object stores it in validCoupon
     * for the next order, and any other status clears it. A network error or an unreadable reply
     * changes nothing, so a code that was accepted earlier stays applied. E.g. typing "save10"
     * sends and stores "SAVE10".
     */
    private void CheckCouponCode() {
        // Final so the response listener and getParams can both use the same value.
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonObject = new JSONArray(response);
                            int status = jsonObject.getJSONObject(0).getInt("Status");
                            if (status ==  200) {
                                // Only the code accepted by the server is kept; editing the field
                                // afterwards does not change what the order sends until the code
                                // is checked again.
                                validCoupon= couponcode;
                                mcoupon_text.setText("Coupon code applied ("+couponcode+")");

                            } else{
                                validCoupon="";
                                mcoupon_text.setText("Invalid Coupon Code");
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> parmas = new HashMap<>();
                //ServiceCode,CouponCode
                parmas.put("ServiceCode","PMOB10");
                parmas.put("CouponCode",couponcode);
                return parmas;
            }
        };
        RequestHandler.getInstance(Broadband.this).addToRequestQueue(stringRequest);
    }

    /**
     * Opens the payment screen for the shortfall; its result comes back in onActivityResult under
     * request code Constant.PAYMENT.
     */
    private void addmoney(){
        // value holds the shortfall computed by the click handler, e.g. 54.32; it is passed as a
        // double extra together with a label for the payment screen.
        Intent myint= new Intent(this, Payment.class);
        myint.putExtra("amount",value.doubleValue());
        myint.putExtra("tag","Broadband bill payment");
        startActivityForResult(myint, Constant.PAYMENT);
    }
    /**
     * Only Constant.PAYMENT results with RESULT_OK are handled. A cancelled payment does nothing,
     * which leaves the add-money button showing so the user can try again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode== Constant.PAYMENT){
            if(resultCode== RESULT_OK){
                // A missing status extra defaults to 0 and counts as a failed payment.
                int status = data.getIntExtra("status",0);
                Log.d("response999",""+status);
                if(status==0){
                    HelperFunction.showErrorDialog(Broadband.this, "Error", "Payment Failed");
                }
                else{

                    recepit = data.getStringExtra("receipt");
                    JSONObject postData = new JSONObject();
                    // Builds the gateway payment record: value as PaymentAmount, and the payment
                    // and order ids read from Payment's static fields, which must be set before it
                    // returns because keyid.toString() is called.
                    try {
                        postData.put("PaymentAmount", ""+value);
                        postData.put("PaymentId", Payment.keyid.toString());
                        postData.put("OrderId", ""+Payment.orderIdd);
                        postData.put("UserMobile",userMobile);
                        // Newlines and surrounding spaces are stripped from the IP before it is
                        // sent.
                        postData.put("IpAddress",""+MainActivity.Ip.replace("\n", "").trim());
                        postData.put("City",""+MainActivity.city);
                        postData.put("Country",""+MainActivity.Country);
                        postData.put("Address",""+MainActivity.address);
                        postData.put("Longitude",""+MainActivity.longitude);
                        postData.put("Latitude",""+MainActivity.latitude);
                        postData.put("UtmSource","APP");
                        PaymentAmount = value+"";
                        jsonArray = new JSONArray();
                        jsonArray.put(postData);
                    }
                    catch (JSONException e){e.printStackTrace();}
                    // Sends the record built above; the order itself is placed only after the
                    // server confirms it.
                    Paymentprocess();
                }
            }
        }
    }
    /**
     * Posts the payment record to Constant.PaymentAddMoney. Only Status 200 in the first array
     * object goes on to RechargeProcess, which then orders the full amount from the wallet. Any
     * other status, an unreadable reply or a network error shows a dialog and places no order.
     */
    private void Paymentprocess() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // This local holds the reply and hides the field only inside
                            // onResponse; getParams below still sends the jsonArray field.
                            JSONArray jsonArray = new JSONArray(response);

                            int status= jsonArray.getJSONObject(0).getInt("Status");
                            if (status == 200) {

                                RechargeProcess();

                            } else {

                                HelperFunction.showErrorDialog(Broadband.this, "Parsing error",
                                        "Failed to update payment. ("+status+")" );
                            }

                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(Broadband.this, "Exception",
                                    "Failed to update payment." );
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        HelperFunction.showErrorDialog(Broadband.this, "Error",
                                "Failed to update payment." );
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();

                Map<String, String> params = new HashMap<>();
                // Reads the field that onActivityResult filled just before calling Paymentprocess.
                params.put("jsonValueData", jsonArray+"");
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
