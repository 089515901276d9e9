/*
 * Runs a DTH recharge paid from the user's wallet. When the wallet is short, it first sends the
 * user to a payment screen for the difference. On start it takes the operator and circle from
 * static fields of other screens, where a ProvidersItem extra overrides the operator. It then
 * posts for the wallet balance and account status, and Recharge stays disabled until that reply
 * arrives. A Recharge tap validates the input, checks connectivity and compares the amount with
 * the balance, then calls either RechargeProcess or addmoney. After a payment returns,
 * onActivityResult builds a payment record, Paymentprocess posts it, and a 200 reply leads into
 * RechargeProcess.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.Context;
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
import com.drabenia.lifeindia.app.Model.ProvidersItem;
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

public class DthActivity extends AppCompatActivity {

    ImageView ivselected_operator_logo,mwallet_loading_gif;
    private AlertDialog ad;
    String operatorname,operatorimage,operatorcode,userMobile;
    TextView tvselected_operator,tvselected_circle,mwalletamount,mcoupon_text;
    String circlecode,circlename;
    Button btn_recharge,maddmoney,mapplynow;
    EditText mdthNumber,mrechargeammount,mcoupon_code;
    private boolean networkFlag = false;
    /**
     * Shortfall in rupees between the entered amount and the rounded balance, set just before
     * addmoney. It is sent as the payment amount and again in the payment record. Example: amount
     * 150 and balance 120.46 give 29.54 (as a double, so not exactly).
     */
    Double value = 0.0;
    /**
     * Lets onActivityResult pick out the result of the Payment screen; results with any other
     * request code are ignored.
     */
    private static final int REQUEST_CODE = Constant.PAYMENT;
    /**
     * jsonNewArray holds the recharge payload and jsonArray the payment record. Each is rebuilt
     * just before its request is queued, and the request's getParams reads the field when Volley
     * sends it.
     */
    JSONArray jsonNewArray,jsonArray;
    /**
     * Public static, so the last recharge transaction id stays readable from other classes after
     * this screen closes.
     */
    public static String TransactionId;
    /**
     * Text form of the shortfall that was last paid through the gateway; it is set in
     * onActivityResult.
     */
    public static String  PaymentAmount;
    String recepit;
    /**
     * Set from the wallet reply; "Block" means the user may not recharge and is sent to the main
     * screen.
     */
    String TransactionStatus;
    /**
     * Holds the last coupon the server accepted, upper-cased. It is reset to empty on rejection.
     */
    String validCoupon = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("DTH Recharge");

        mdthNumber = (EditText)findViewById(R.id.dthNumber);
        tvselected_operator = (TextView)findViewById(R.id.selected_operator);
        ivselected_operator_logo = (ImageView)findViewById(R.id.selected_operator_logo);
        tvselected_circle = (TextView)findViewById(R.id.selected_circle);
        // Read once at creation, so a circle chosen later on another screen doesn't reach this
        // screen until it is recreated.
        circlecode = CircleListActivity.CircleCode;
        circlename = CircleListActivity.CircleName;
        mwallet_loading_gif  = (ImageView)findViewById(R.id.wallet_loading_gif);
        mwalletamount  = (TextView)findViewById(R.id.walletamount);
        btn_recharge = (Button)findViewById(R.id.recharge);
        mapplynow = (Button)findViewById(R.id.applynow);
        maddmoney = (Button)findViewById(R.id.addmoney);

        operatorimage = Operator.OperatorImage;
        operatorcode = Operator.OperatorCode;
        operatorname = Operator.OperatorName;
        // The extra is keyed by the class's simple name; when present, it replaces all three
        // operator values taken from Operator.
        ProvidersItem provider = (ProvidersItem) getIntent().getSerializableExtra(ProvidersItem.class.getSimpleName());
        if(provider != null){ operatorname = provider.getProviderName(); operatorcode = provider.getProviderId(); operatorimage = provider.getProviderImage(); }

        tvselected_circle.setText("Circle : "+circlename);
        tvselected_operator.setText("Operator : "+operatorname);
        mrechargeammount = (EditText)findViewById(R.id.rechargeammount);
        mcoupon_code = (EditText)findViewById(R.id.coupon_code);
        mcoupon_text = (TextView)findViewById(R.id.coupon_text);

        // This exact text marks a missing logo, so a bundled placeholder is loaded instead of a
        // URL.
        if(operatorimage.equals("Image Not Provide")){
            Glide.with(getApplicationContext()).load(R.drawable.avtar).into(ivselected_operator_logo);
        }else{
            Glide.with(getApplicationContext()).load(operatorimage).into(ivselected_operator_logo);
        }



        // Empty if no user data is saved; it is sent as-is with the wallet, recharge and payment
        // requests.
        SharedPreferences sharedPref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = sharedPref.getString("UserMobile","");


        // The balance text starts at "0.00" so the parse in the click handlers succeeds. Recharge
        // stays disabled until the wallet call returns the real balance.
        mwalletamount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);

        btn_recharge.setEnabled(false);
        // Asynchronous; the reply enables Recharge, or closes or leaves the screen.
        get_Wallet_money();

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears earlier error marks so that only the current problem shows.
                mdthNumber.setError(null);
                mrechargeammount.setError(null);

                if(mdthNumber.getText().toString().trim().equals("")){
                    mdthNumber.setError("Enter DTH Number");
                }else{
                    char arrs[] = mdthNumber.getText().toString().trim().toCharArray();
                    for (char c: arrs){

                    }
                    if(mrechargeammount .getText().toString().trim().equals("")){
                        mrechargeammount.setError("Enter Amount");
                    }else{
                        // A null result means wholeAmount has already marked the field, so nothing
                        // else is done.
                        Integer rechargeamount = wholeAmount();
                        if (rechargeamount == null) return;
                        if(rechargeamount < 10){
                            mrechargeammount.setError("Minimum Amount is ₹10");
                        }else{

                            // The balance is read back from the text view, so it is the last value
                            // the wallet call displayed.
                            double walletamount = Double.parseDouble(mwalletamount.getText().toString());
                            // US symbols keep '.' as the decimal separator, so the formatted text
                            // always parses back with parseDouble. Example: 120.456 formats as
                            // "120.46".
                            DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                            double RoundWalletamount = Double.parseDouble(df.format(walletamount));

                            // When offline the connection check shows a dialog and nothing is
                            // sent.
                            checkConnection();
                            if (!networkFlag) return;
                            // An amount equal to the balance is paid straight from the wallet;
                            // only a strictly larger amount needs a top-up.
                            if(rechargeamount > RoundWalletamount){
                                // The shortfall is taken from the field parsed as a double, minus
                                // the rounded balance. Example: 150 minus 120.46 gives about
                                // 29.54.
                                value =  (Double.parseDouble(mrechargeammount.getText().toString().trim()) - RoundWalletamount);
                                // Swaps the buttons so that later taps go through the Add Money
                                // handler, which rechecks the balance.
                                maddmoney.setVisibility(View.VISIBLE);
                                btn_recharge.setVisibility(View.GONE);
                                addmoney();
                            }else{
                                RechargeProcess();
                            }
                        }
                    }
                }
            }
        });

        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty coupon field sends nothing and leaves any earlier accepted coupon in
                // place.
                if(!mcoupon_code.getText().toString().trim().isEmpty()){
                      CheckCouponCode();
                }
            }
        });


        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler repeats the wallet comparison, because the balance may have changed
                // (for example after a failed recharge refreshed it) since Add Money was shown. It
                // also rejects a non-integer amount.
                Integer rechargeamount = wholeAmount();
                if (rechargeamount == null) return;

                double walletamount = Double.parseDouble(mwalletamount.getText().toString());
                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                double _walletamount = Double.parseDouble(df.format(walletamount));
                // Unlike the Recharge handler, this path has no minimum-amount check or connection
                // check before it proceeds.
                if(rechargeamount > (_walletamount)){
                    value = rechargeamount - _walletamount;
                    maddmoney.setVisibility(View.VISIBLE);
                    btn_recharge.setVisibility(View.GONE);
                    addmoney();
                }else{
                    RechargeProcess();
                }

            }
        });
    }

    /**
     * The amount field in whole rupees, or null after marking the field: decimals or non-digits
     * such as "99.5" don't parse.
     */
    private Integer wholeAmount() {
        try {
            return Integer.parseInt(mrechargeammount.getText().toString().trim());
        } catch (NumberFormatException e) {
            mrechargeammount.setError("Enter a whole amount");
            return null;
        }
    }

    /**
     * Posts the upper-cased code with the fixed service code "DTHRC10". The first object of the
     * reply decides: Status 200 stores the code, and any other status clears it. The code is
     * captured once, so the stored value is exactly what was sent, even if the field changes while
     * the request is in flight. Malformed JSON or a network error leaves both the message and
     * validCoupon unchanged.
     */
    private void CheckCouponCode(){
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jObject = jsonArray.getJSONObject(0);
                    int status = jObject.getInt("Status");

                    if(status == 200){
                        validCoupon = couponcode;
                        mcoupon_text.setText("Coupon code applied ("+couponcode+")");

                    }else{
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
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("ServiceCode","DTHRC10");
                params.put("CouponCode",couponcode);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Expects an array whose first object holds a STATUS array and a USERDETAILS array. Status 200
     * shows the rounded balance and enables Recharge. After that comes the UserStatus check, and
     * only then the TransactionStatus check. Any other status shows a dialog that closes the
     * screen when dismissed.
     */
    private void get_Wallet_money(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try{

                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jObject = jsonArray.getJSONObject(0);

                    JSONArray jsonstatusArray = jObject.getJSONArray("STATUS");
                    JSONObject _jObject = jsonstatusArray.getJSONObject(0);
                    int status = _jObject.getInt("Status");
                    if(status == 200){

                        JSONArray jsonUserdetails = jObject.getJSONArray("USERDETAILS");
                        double myamount = Double.parseDouble(jsonUserdetails.getJSONObject(0).getString("UserWallet"));
                        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        // Same rounding as the click handlers, so the text they parse already has
                        // at most two decimals.
                        double roundamount = Double.parseDouble(df.format(myamount));
                        // String.valueOf prints a double such as 100 as "100.0", which still
                        // parses back in the click handlers.
                        mwalletamount.setText(String.valueOf(roundamount));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mwalletamount.setVisibility(View.VISIBLE);
                        // This is the only place Recharge is enabled at start, so a failed or
                        // malformed wallet reply keeps the user from recharging here.
                        btn_recharge.setEnabled(true);

                        String userStatus = jsonUserdetails.getJSONObject(0).getString("UserStatus");
                        if(userStatus.equals("Block")){

                            // A blocked user is signed out: both preference files are cleared and
                            // the login screen opens.
                            SharedPreferences preferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            // commit writes synchronously, so the data is gone before the login
                            // screen starts.
                            editor.commit();

                            final SharedPreferences LoginPref = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                            SharedPreferences.Editor editLogin = LoginPref.edit();
                            editLogin.clear();
                            editLogin.commit();

                            Intent intent = new Intent(DthActivity.this,loginActivity.class);
                            // These flags clear the task, so Back can't return to this screen; the
                            // return skips the transaction check.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        TransactionStatus = jsonUserdetails.getJSONObject(0).getString("TransactionStatus");
                        if(TransactionStatus.equals("Block")){
                            // Recharge is already enabled at this point; the dialog covers the
                            // screen and, once dismissed, opens the main screen and finishes this
                            // one.
                            HelperFunction.showInformationDialog(DthActivity.this, "Sorry !", "You are not eligible for DTH recharge", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }

                    }else{
                        HelperFunction.showInformationDialog(DthActivity.this, "Parsing Error", "Error to show wallet balance. Error Code-"+status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showErrorDialog(DthActivity.this, "Parsing Error", "Error to show wallet balance.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(DthActivity.this, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserMobile",userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Disables the button at once, so repeated taps can't queue duplicate recharges while the
     * request runs. The full amount is sent as the wallet share and "0" as the gateway share.
     * Status 200 or 300 opens the result screen with a matching message, and both statuses return
     * the same fields.
     */
    private void RechargeProcess(){
        btn_recharge.setEnabled(false);
        btn_recharge.setText("Please Wait..");
        JSONObject objData = new JSONObject();
        try {
            objData.put("UserMobile", userMobile);
            objData.put("ServiceCode","10");
            objData.put("OrderPurpose","DTH RECHARGE");
            objData.put("OperatorName", ""+operatorname);
            objData.put("OperatorCode", ""+operatorcode);
            objData.put("CircleCode", ""+circlecode);
            objData.put("OrderFor",""+mdthNumber.getText().toString().trim());
            // Uses the field text as typed, not the parsed integer, for both the order amount and
            // the wallet amount.
            objData.put("OrderAmount",""+mrechargeammount.getText().toString().trim());
            objData.put("WalletAmount",""+mrechargeammount.getText().toString().trim());
            objData.put("PaymentGatewayAmount","0");
            // Empty when no coupon has been accepted.
            objData.put("Coupon",validCoupon);
            // The location values come from static fields of MainActivity; the "" + prefix turns a
            // null into the text "null".
            objData.put("IpAddress", ""+MainActivity.Ip);
            objData.put("City",""+MainActivity.city);
            objData.put("Country",""+MainActivity.Country);
            // Put without the "" + prefix, so a null address isn't turned into the text "null".
            objData.put("Address",MainActivity.address);
            objData.put("Longitude",""+MainActivity.longitude);
            objData.put("Latitude",""+MainActivity.latitude);
            objData.put("UtmSource","APP");
            objData.put("ImageUrl",""+operatorimage);


            // A new array each time, so an earlier payload is never resent.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(objData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PrepaidMobileRecharge, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try{
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jObject = jsonArray.getJSONObject(0);
                    int status = jObject.getInt("Status");

                    if(status == 200){
                        btn_recharge.setEnabled(true);
                        btn_recharge.setText("Recharge Now");
                        TransactionId = jObject.getString("TransactionId");
                        String ORef = jObject.getString("OperatorRefferenceId");

                        Intent intent = new Intent(DthActivity.this,SucessfullActivity.class);
                        intent.putExtra("MyStatus"," DTH Recharge Successful.");
                        intent.putExtra("MyOperatorRef", ""+ORef);
                        intent.putExtra("MyTransactionID",""+TransactionId);
                        intent.putExtra("MyAmount",mrechargeammount.getText().toString().trim());
                        startActivity(intent);
                    }else if(status == 300){
                        btn_recharge.setEnabled(true);
                        btn_recharge.setText("Recharge Now");
                        TransactionId = jObject.getString("TransactionId");
                        String ORef = jObject.getString("OperatorRefferenceId");

                        Intent intent = new Intent(DthActivity.this,SucessfullActivity.class);
                        intent.putExtra("MyStatus"," Recharge Pending.");
                        intent.putExtra("MyOperatorRef", ""+ORef);
                        intent.putExtra("MyTransactionID",""+TransactionId);
                        intent.putExtra("MyAmount",mrechargeammount.getText().toString().trim());
                        startActivity(intent);
                    }
                    else{
                        HelperFunction.showErrorDialog(DthActivity.this, "Failed", "Recharge Failed ("+status+")");
                        btn_recharge.setEnabled(true);
                        btn_recharge.setText("Recharge Now");
                        get_Wallet_money();
                    }
                } catch (JSONException e) {
                    // Unlike the other failure status, a malformed reply doesn't refresh the
                    // wallet.
                    HelperFunction.showErrorDialog(DthActivity.this, "Exception", "Failed to prepaid mobile recharge.");
                    btn_recharge.setEnabled(true);
                    btn_recharge.setText("Recharge Now");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",this.toString());
                btn_recharge.setEnabled(true);
                btn_recharge.setText("Recharge Now");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar cal = Calendar.getInstance();
                Date date = cal.getTime();
                HashMap<String,String> params = new HashMap<>();
                // The whole payload travels as one form field holding the array's JSON text.
                params.put("jsonValueData", "" + jsonNewArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }



    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    /**
     * The check runs synchronously, so the click handler can read networkFlag on the very next
     * line.
     */
    private void checkConnection() {
        networkFlag = Conectivitybrodcst.isConnected();
        showSnack(networkFlag);
    }

    /**
     * One dialog is kept and reused, so dismissing it on reconnect closes the "No Internet"
     * dialog. Retry reruns the check, which shows it again while still offline.
     */
    public void showSnack(boolean isConnected) {
        if (ad == null) ad = new AlertDialog.Builder(this).create();
        if (isConnected) {
            ad.dismiss();

        } else {
            ad.setTitle("No Internet");
            ad.setMessage("you need to have mobile data or wifi connection to  access this");
            ad.setCancelable(false);
            ad.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    checkConnection();
                }
            });
            ad.show();
        }
    }

    /**
     * The shortfall goes as a double extra "amount"; the outcome arrives in onActivityResult under
     * REQUEST_CODE.
     */
    private void addmoney(){
        Intent intent = new Intent(this, Payment.class);
        intent.putExtra("amount",(double)value);
        intent.putExtra("tag", "Prepaid Mobile Recharge");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {

            // A cancelled result does nothing, so Add Money stays visible for another try.
            if (resultCode == AppCompatActivity.RESULT_OK) {

                // A missing "status" extra defaults to 0 and is treated as a failed payment.
                if(data.getIntExtra("status", 0) == 0){
                    HelperFunction.showErrorDialog(DthActivity.this, "Error", "Payment Failed");
                }else{
                    recepit = data.getStringExtra("receipt");

                    JSONObject objData = new JSONObject();
                    try {
                        objData.put("PaymentAmount",""+value);
                        // The payment and order ids are read from static fields of the Payment
                        // screen, set during the payment that just ended.
                        objData.put("PaymentId", Payment.keyid.toString());
                        objData.put("OrderId", ""+Payment.orderIdd);
                        objData.put("UserMobile", userMobile);
                        // Newlines are stripped from the IP here but not in the recharge payload.
                        objData.put("IpAddress", ""+MainActivity.Ip.replace("\n","").trim());
                        objData.put("City",""+MainActivity.city);
                        objData.put("Country",""+MainActivity.Country);
                        objData.put("Address",""+MainActivity.address);
                        objData.put("Longitude",""+MainActivity.longitude);
                        objData.put("Latitude",""+MainActivity.latitude);
                        objData.put("UtmSource","APP");
                        PaymentAmount = ""+value;

                        jsonArray = new JSONArray();
                        jsonArray.put(objData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Code Section for Payment update
                    Paymentprocess();
                }
            }
        }
    }

    /**
     * Posts the payment record built in onActivityResult. Only Status 200 goes on to
     * RechargeProcess, which reads the amount field again. Any other status, malformed JSON or a
     * network error shows a dialog and sends no recharge.
     */
    private void Paymentprocess(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jObject = jsonArray.getJSONObject(0);
                    int status = jObject.getInt("Status");
                    if(status == 200){
                        RechargeProcess();
                    }else{
                        HelperFunction.showErrorDialog(DthActivity.this, "Parsing error", "Failed to update payment. ("+status+")");
                    }

                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(DthActivity.this, "Exception", "Failed to update payment.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
                HelperFunction.showErrorDialog(DthActivity.this, "Error", "Failed to update payment.");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar cal = Calendar.getInstance();
                Date date = cal.getTime();
                HashMap<String,String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


}
