/*
 * Lets the user choose a wallet top-up amount, pay it through the Payment screen, and report the
 * payment to the server. Preset buttons add fixed sums to the amount field. The add-money tap
 * checks a saved "run" preference and either sends the user to login or launches Payment for a
 * result. When Payment returns success, onActivityResult builds a one-element JSON array from the
 * amount, Payment's static ids and MainActivity's location statics. Paymentprocess then posts that
 * array and opens PaymentSuccess on status 200. The field value carries the amount through all
 * these steps, and jsonArray must be filled before the request is sent.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.drabenia.lifeindia.app.Model.trans.TransHistory;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RandomNumberGenerator;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the amount view and preset buttons, and as the connectivity
 * callback, so both paths lead back into this activity.
 */
public class AddmoneyActivity extends AppCompatActivity implements  View.OnClickListener, Conectivitybrodcst.ConnectivityReceiverListener {

    String authkey;
    JSONArray jsonArray;
    EditText addamount;
    private String id;
    private String mobile_Number;
    private String providerName;
    private int providerPosition;
    private String user_uniqeId;
    private boolean networkFlag = false;
    private ProvidersItem providersItem;
    private List<TransHistory> transHistoryList;
    TextView addmoney;
    String orderId;
    /**
     * Amount in whole rupees. The preset buttons and the add-money tap write it, and
     * onActivityResult reads it as PaymentAmount, so it must still hold the paid amount when
     * Payment returns.
     */
    int value = 0;
    private ProgressDialog progressDialog;
    private AlertDialog offlineDialog;
    private static final String TAG = "AddmoneyActivity";
    /**
     * Preset buttons; each one adds its sum to whatever is already in addamount instead of
     * replacing it.
     */
    Button ₹1000, ₹1500, ₹2000;
    String recepit;
    private String randomString;

    /**
     * Static, so the values outlive this activity. PaymentAmount is set on a successful payment
     * result, and TransactionId is taken from the server reply just before PaymentSuccess starts.
     */
    public static String  PaymentAmount, TransactionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        // Created once here and reused by Paymentprocess, which shows it after queuing the
        // request; both response callbacks dismiss it.
        progressDialog = new ProgressDialog(this);

        // Runs before the views are bound, so an offline device sees the No Internet dialog at
        // once.
        checkConnection();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Money");


        addmoney = (TextView) findViewById(R.id.addmoney_addmoney);
        ₹1000 = (Button) findViewById(R.id.m1000);
        ₹1500 = (Button) findViewById(R.id.m1500);
        ₹2000 = (Button) findViewById(R.id.m2000);
        addamount = (EditText) findViewById(R.id.addamount_addmoney);
        ₹1000.setOnClickListener(this);
        ₹1500.setOnClickListener(this);
        ₹2000.setOnClickListener(this);

        addmoney.setOnClickListener(this);

        // Empty string when no mobile number was saved; this value is later sent as UserMobile.
        mobile_Number = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).getString("UserMobile", "");

        // Eleven random digits, an underscore, then the mobile number read just above.
        randomString = RandomNumberGenerator.getRandomNumericString(11) + "_" + mobile_Number;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops
                // the activities above it instead of stacking a new copy; finish() then closes
                // this screen.
                Intent intent = new Intent(AddmoneyActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.addmoney_addmoney: {

                // The saved "run" value picks the path: 0 or 1 go to login, 2 does nothing, and 3
                // starts payment. Any other value matches no case and does nothing, and a missing
                // key reads as 0.
                SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
                int run = sharedPreferences.getInt("run", 0);


                switch (run) {
                    case 0:
                    case 1:
                        Intent intent = new Intent(AddmoneyActivity.this, loginActivity.class);
                        // commit() writes the midlogin flag synchronously, so it is stored before
                        // loginActivity is started.
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("midlogin", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("midlogin", true);
                        editor.commit();

                        getLayoutInflater();
                        startActivity(intent);
                        break;
                    case 2:

                        break;
                    case 3:
                        String amm = addamount.getText().toString();
                        // An empty field only gets an error mark, and no payment starts.
                        if (amm.isEmpty()) {
                            addamount.setError("Enter Amount");
                        } else {
                            // Typed text replaces any preset sum already held in value.
                            value = Integer.parseInt(amm);
                            Intent payment = new Intent(this, Payment.class);
                            // Sent as a double although value is a whole number; for example, 1500
                            // goes as 1500.0.
                            payment.putExtra("amount", (double) value);
                            payment.putExtra("tag", "Wallet Recharge");

                            // Request code Constant.PAYMENT must match the check in onActivityResult.
                            startActivityForResult(payment, Constant.PAYMENT);
                        }

                        break;
                }

                break;
            }
            case R.id.m1000: {

                // An empty field counts as 0, so a first tap gives 1000. With 98500 typed, 98500 +
                // 1000 = 99500 is shown; with 99000, the sum 100000 is above 99999, so only the
                // error is set and the text stays as it was.
                String show = addamount.getText().toString();
                if (show.equals("")) {
                    value = 0;
                } else {
                    value = Integer.valueOf(show);
                }
                value = value + 1000;

                if (value <= 99999) {
                    addamount.setText(Integer.toString(value));
                } else {
                    addamount.setError("You can add only upto ₹99999");
                }
                break;
            }

            case R.id.m1500: {
                // Same steps as the ₹1000 button, adding 1500; for example, 98000 + 1500 = 99500
                // is still accepted.
                String show = addamount.getText().toString();
                if (show.equals("")) {
                    value = 0;
                } else {
                    value = Integer.valueOf(show);
                }
                value = value + 1500;
                if (value <= 99999) {
                    addamount.setText(Integer.toString(value));
                } else {
                    addamount.setError("You can add only upto ₹99999");
                }
                break;
            }
            case R.id.m2000: {
                // Same steps again, adding 2000; for example, 98000 + 2000 = 100000 is refused
                // with the error.
                String show = addamount.getText().toString();
                if (show.equals("")) {
                    value = 0;
                } else {
                    value = Integer.valueOf(show);
                }
                value = value + 2000;
                if (value <= 99999) {
                    addamount.setText(Integer.toString(value));
                } else {
                    addamount.setError("You can add only upto ₹99999");
                }

                break;
            }
        }

    }

    private void checkConnection() {
        // Stores the current state in networkFlag and passes it on, so showSnack can show or clear
        // the offline dialog.
        showSnack(networkFlag = Conectivitybrodcst.isConnected());
    }

    public void showSnack(boolean flag) {

        // Any dialog shown earlier is dismissed before a new one is built on this call.
        if (offlineDialog != null) offlineDialog.dismiss();
        final AlertDialog alertDialog = new AlertDialog.Builder(AddmoneyActivity.this).create();
        offlineDialog = alertDialog;

        if (flag) {
            // When connected, the new dialog was never shown and the earlier one was dismissed
            // above, so nothing stays on screen.
            alertDialog.dismiss();
        } else {
            // Setting Dialog Title
            alertDialog.setTitle("No Internet");

            // Setting Dialog Message
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");


            // Not cancelable, so Retry is the way out; Retry re-checks and either leaves nothing
            // shown or builds a fresh dialog.
            alertDialog.setCancelable(false);
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });

            alertDialog.show();
        }


    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called by the receiver with the new state, but only while this activity is registered as
        // the listener.
        showSnack(isConnected);
        networkFlag = isConnected;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and clearing in onPause limits connectivity callbacks to the
        // time this screen is in the foreground.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the Payment request code together with RESULT_OK is handled; any other result does
        // nothing here.
        if(requestCode == Constant.PAYMENT && resultCode == RESULT_OK)
        {
            // A missing status extra reads as 0 and is treated as a failed payment.
            int s = data.getIntExtra("status", 0);
            if(s == 0)
                HelperFunction.showErrorDialog(this, "Error", "Payment Failed");
            else {
                recepit = data.getStringExtra("receipt");

                JSONObject object = new JSONObject();

                // Every value is stored as text; the "" concatenation turns each value, null
                // included, into a string.
                try {

                    object.put("PaymentAmount", value + "");
                    object.put("PaymentId", Payment.keyid.toString());
                    object.put("OrderId", "" + Payment.orderIdd);
                    object.put("UserMobile", mobile_Number);
                    object.put("IpAddress", "" + MainActivity.Ip);
                    object.put("City", "" + MainActivity.city);
                    object.put("Country", "" + MainActivity.Country);
                    object.put("Address", "" + MainActivity.address);
                    object.put("Longitude", "" + MainActivity.longitude);
                    object.put("Latitude", "" + MainActivity.latitude);
                    object.put("UtmSource", "APP");

                    // Set only on a paid result, from the same value that goes into the request.
                    PaymentAmount = value + "";

                    // A new array each time, holding just this one object; getParams reads this
                    // field when Volley builds the request body.
                    jsonArray = new JSONArray();
                    jsonArray.put(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 // Called after jsonArray is assigned, so the request carries this payment's data.
                 Paymentprocess();
            }

        }
    }

    /**
     * Posts to Constant.PaymentAddMoney. The reply is parsed as a JSON array whose first object
     * holds Status and, on 200, TransactionId.
     */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the wait dialog closes whatever the parse result.
                        progressDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());//response is the json response
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            int Status = jsonObject.getInt("Status");

                            if (Status == 200) {
                                TransactionId = jsonArray.getJSONObject(0).getString("TransactionId");
                                Intent intent = new Intent(AddmoneyActivity.this, PaymentSuccess.class);
                                startActivity(intent);
                            } else {
                                // Any status other than 200 appears in the text; for example, a
                                // Status of 500 shows "Failed to update payment. (500)".
                                HelperFunction.showErrorDialog(AddmoneyActivity.this, "Parsing error", "Failed to update payment. (" + Status +")");
                            }

                        } catch (JSONException e) {
                            // Reached when the reply is not a JSON array, is empty, or has no
                            // integer Status.
                            HelperFunction.showErrorDialog(AddmoneyActivity.this, "Exception", "Failed to update payment.");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failure: the same dismissal, with a fixed message.
                        progressDialog.dismiss();
                        HelperFunction.showErrorDialog(AddmoneyActivity.this, "Error", "Failed to update payment.");
                    }
                }) {
            // Sent form-encoded as a single field, jsonValueData, holding the array's JSON text,
            // for example [{"PaymentAmount":"1500",...}].
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();

                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", jsonArray + "");


                return params;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

        // Shown after queuing; Volley delivers its callbacks later on the main thread, so they
        // find the dialog showing and dismiss it.
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Processing request");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }



}
