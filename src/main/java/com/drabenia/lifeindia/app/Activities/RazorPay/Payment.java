/*
 * Runs one Razorpay payment for an amount and tag passed in the launching Intent, after validating
 * them and rounding the amount to two decimals. Tapping the pay button posts the amount to the
 * PaymentOrder endpoint through Volley, and a Status of 200 stores the returned order and receipt
 * ids, then opens Razorpay Checkout with that order. Checkout calls back into onPaymentSuccess or
 * onPaymentError, which both finish with RESULT_OK and put a "status" extra of 1 or 0 in the
 * result Intent. The caller therefore has to read "status", not the result code, to tell the two
 * outcomes apart.
 */
package com.drabenia.lifeindia.app.Activities.RazorPay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * Order id from the server reply, set only when Status is 200 and then passed to Checkout as
     * order_id.
     */
    String orderId = "";
    TextView mAmount, mTag;
    Button mPay;
    /**
     * Static, so other classes can read them after this activity finishes; they are set only in
     * onPaymentSuccess, to the order id and the payment id.
     */
    public static String orderIdd, keyid;
    double amount;
    ProgressDialog dialog;
    /**
     * receipt is filled from RcptId together with orderId and returned to the caller on success;
     * name, email and phone come from the "UserDataSP" preferences.
     */
    String name, email, phone, tag, receipt;
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        init();
        Intent intent = getIntent();
        // A missing "amount" extra reads as 0.0, so a missing amount and an explicit zero are both
        // rejected by the check below.
        amount = intent.getDoubleExtra("amount", 0.0);
        tag = intent.getStringExtra("tag");
        if (amount == 0.0)  {
            Toast.makeText(this, "Please provide amount", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Null and empty tags are tested separately because equals() cannot be called on a null
        // tag.
        if (tag == null) {
            Toast.makeText(this, "Please provide tag", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (tag.equals("")) {
            Toast.makeText(this, "Please provide tag", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Rounds to at most two decimals, for example 123.456 becomes "123.46". Locale.US keeps
        // '.' as the separator so that Double.parseDouble can read the text back in locales that
        // use a comma.
        DecimalFormat form = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        String newAmount = form.format(amount);
        amount = Double.parseDouble(newAmount);
        mAmount.setText("" + amount);
        mTag.setText("" + tag);
        getUserDetailFromPreference();
        setUpSubmitButton();
    }

    private void getUserDetailFromPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        phone = sharedPreferences.getString("UserMobile", "");
        email = sharedPreferences.getString("UserEmailId", "");
        name = sharedPreferences.getString("UserFullName", "");
    }

    private void init() {
        dialog = new ProgressDialog(Payment.this);
        mPay = findViewById(R.id.submit);
        mAmount = findViewById(R.id.amount);
        mTag = findViewById(R.id.tag);
    }

    private void setUpSubmitButton() {
        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeOrder();
            }
        });
    }

    /**
     * The dialog is shown before the request is queued and is dismissed in both Volley callbacks,
     * so it cannot be cancelled while the order is being created.
     */
    private void makeOrder() {
        JSONObject object = new JSONObject();
        try {
            object.put("PaymentAmount", amount);
            // Volley calls getParams later, when it builds the body, and getParams reads this
            // field. The form value is the array's text, for example [{"PaymentAmount":123.46}].
            jsonArray = new JSONArray();
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentOrder
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                try {
                    // This local array shadows the field that getParams sends.
                    JSONArray jsonArray = new JSONArray(s);
                    // All three keys are read before Status is checked, so a reply without OrderId
                    // or RcptId reaches the catch block and shows the same error as a non-200
                    // status.
                    int status = jsonArray.getJSONObject(0).getInt("Status");
                    String orderId = jsonArray.getJSONObject(0).getString("OrderId");
                    String receipt = jsonArray.getJSONObject(0).getString("RcptId");
                    if (status == 200) {
                        Payment.this.orderId = orderId;
                        Payment.this.receipt = receipt;
                        startPayment();
                    } else {
                        HelperFunction.showErrorDialog(Payment.this, "Parsing error",
                                "Unable to parse response from the server. Please retry after sometime");
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(Payment.this, "Parsing error",
                            "Unable to parse response from the server. Please retry after sometime");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are only logged, and the user is left on this screen with the
                // pay button.
                dialog.dismiss();
                Log.e("error", Log.getStackTraceString(volleyError));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };
        dialog.setMessage("Initializing Payment");
        dialog.setTitle("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    public void startPayment() {
        Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Paywise Hub");
            options.put("description", tag);
            options.put("order_id", orderId);
            options.put("image", "https://paywisehub.example/webapps/logo.png");
            options.put("currency", "INR");
            // Converts rupees to paise, so 123.46 is sent as about 12346.
            options.put("amount", amount * 100);
            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phone);
            options.put("prefill", preFill);
            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {
            orderIdd = paymentData.getOrderId();
            String paymentId = paymentData.getPaymentId();
            paymentData.getSignature();
            keyid = paymentId.toString();

            Log.d("resposne123Razor2", keyid);

            Intent intent = new Intent();
            intent.putExtra("status", 1);
            intent.putExtra("receipt", receipt);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            HelperFunction.showErrorDialog(Payment.this, "Error", "Some error occurred. Please retry after some time");
        }
    }

    @Override
    public void onPaymentError(int errorCode, String response, PaymentData paymentData) {
        try {
            Intent intent = new Intent();
            intent.putExtra("status", 0);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("status", 0);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
