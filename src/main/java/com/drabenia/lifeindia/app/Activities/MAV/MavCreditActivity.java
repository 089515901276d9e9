/*
 * Buys MAV units for the signed-in user, paying from the wallet and topping it up through Payment
 * when the balance is short. onCreate fires two independent requests: one loads today's rate and
 * MAV id, and one loads the wallet balance and whether buying is blocked. The buy button checks
 * the typed quantity and compares its cost with the balance. If the balance covers the cost it
 * buys at once. Otherwise it starts Payment for the whole-rupee shortfall, and a successful result
 * is first credited to the wallet by Paymentprocess, which then calls MavPurchase. Every request
 * sends a one-element JSON array under jsonValueData and reads Status from the first object of an
 * array reply.
 */
package com.drabenia.lifeindia.app.Activities.MAV;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys MAV units at today's value: the amount is taken from the wallet, and a wallet that holds
 * too little is first topped up through Payment. A bought purchase opens MavPurchaseSuccess.
 */
public class MavCreditActivity extends AppCompatActivity {
    /**
     * Each field is set in onCreate or by a response callback and later read across callbacks and
     * the activity result.
     */
    Toolbar mtoolbar;
    TextView mtodaysmav, mwalletamount, mmavamount;
    EditText mquantity;
    TextInputLayout mquantiylayout;
    Button mbuymav;
    String userMobile;
    /**
     * MavValue is kept as the server's string and parsed only in amountOf; it stays null until
     * GetMavValue succeeds, and MavId stays null until then too.
     */
    String MavValue, MavId;
    /**
     * Stays 0.0 until get_Wallet_money succeeds, so a buy pressed before that always takes the
     * top-up branch.
     */
    double walletBalance;
    /**
     * Set on each buy click and read again by MavPurchase, which may run only after a payment
     * round trip.
     */
    int Quantity;
    /**
     * Kept in a field because it must survive from the click, through Payment, to Paymentprocess
     * and the balance update.
     */
    int topUpAmount;
    /**
     * Built in MavPurchase and read by its request's getParams when Volley sends it.
     */
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mav_credit);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("BUY MAV");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mtodaysmav = (TextView) findViewById(R.id.todaysmav);
        mwalletamount = (TextView) findViewById(R.id.walletamount);
        mmavamount = (TextView) findViewById(R.id.mavamount);
        mquantity = (EditText) findViewById(R.id.quantity);
        mquantiylayout = (TextInputLayout) findViewById(R.id.quantiylayout);
        mbuymav = (Button) findViewById(R.id.buymav);

        // The mobile number identifies the user in every request; an empty string is used when
        // none is stored.
        SharedPreferences sp = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = sp.getString("UserMobile", "");

        // Both requests run in parallel, and either reply may arrive first.
        GetMavValue();
        get_Wallet_money();

        mquantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the rounded cost only for a positive quantity once the rate is known, and
                // blank otherwise; for example 3 at rate "2.50" shows Rs.7.5.
                mmavamount.setText(readQuantity() > 0 && MavValue != null ? "Rs." + amountOf(readQuantity()) : "");
            }
        });

        mbuymav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quantity = readQuantity();
                // A rate that has not loaded yet is reported with the same quantity error as a bad
                // number.
                if (Quantity <= 0 || MavValue == null) {
                    mquantiylayout.setError("Invalid Mav Qty");
                    return;
                }
                // An empty message clears the error left by an earlier invalid attempt.
                mquantiylayout.setError("");
                double amount = amountOf(Quantity);
                if (walletBalance >= amount) {
                    MavPurchase();
                } else {
                    // Top up the missing part, in whole rupees, then buy from the wallet.
                    topUpAmount = (int) Math.ceil(amount - walletBalance);
                    Intent intent = new Intent(MavCreditActivity.this, Payment.class);
                    intent.putExtra("amount", (double) topUpAmount);
                    intent.putExtra("tag", "MAV Purchase");
                    // The result comes back in onActivityResult under Constant.PAYMENT.
                    startActivityForResult(intent, Constant.PAYMENT);
                }
            }
        });
    }

    /**
     * Empty or non-integer text yields 0, and a negative number parses as negative; callers treat
     * anything not above zero as invalid.
     */
    private int readQuantity() {
        try {
            return Integer.parseInt(mquantity.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rounds to paise: quantity 3 at "2.50" gives 3 × 2.5 × 100 = 750, rounded 750, divided by 100
     * is 7.5. Callers must check that MavValue is not null first.
     */
    private double amountOf(int quantity) {
        return Math.round(quantity * Double.parseDouble(MavValue) * 100) / 100.0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for this request is handled; a cancelled payment does nothing.
        if (requestCode == Constant.PAYMENT && resultCode == RESULT_OK) {
            // A status extra of 0 counts as failure; any other value goes on to credit the wallet.
            if (data.getIntExtra("status", 0) == 0) {
                HelperFunction.showErrorDialog(MavCreditActivity.this, "Error", "Payment Failed");
            } else {
                Paymentprocess();
            }
        }
    }

    /** Credits the top-up to the wallet (Constant.PaymentAddMoney), then buys. */
    private void Paymentprocess() {
        JSONObject jsonInvoices = new JSONObject();
        try {
            jsonInvoices.put("PaymentAmount", "" + topUpAmount);
            // The payment and order ids are read from Payment's static fields as that activity
            // left them.
            jsonInvoices.put("PaymentId", "" + Payment.keyid);
            jsonInvoices.put("OrderId", "" + Payment.orderIdd);
            jsonInvoices.put("UserMobile", userMobile);
            putLocation(jsonInvoices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same one-element array shape that MavPurchase sends.
        final JSONArray addMoneyArray = new JSONArray().put(jsonInvoices);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                // Updates the local balance to match the credit before buying; the
                                // shown wallet text is not refreshed.
                                walletBalance += topUpAmount;
                                MavPurchase();
                            } else {
                                // Any Status other than 200 stops here, so the purchase is not
                                // attempted.
                                HelperFunction.showErrorDialog(MavCreditActivity.this, "Parsing error", "Failed to update payment. (" + status + ")");
                            }
                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(MavCreditActivity.this, "Exception", "Failed to update payment.");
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
                HashMap<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + addMoneyArray);
                return params;
            }
        };
        RequestHandler.getInstance(MavCreditActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Copies MainActivity's static location fields as strings, with the IP trimmed of surrounding
     * whitespace, and tags the source as "APP".
     */
    private void putLocation(JSONObject o) throws JSONException {
        o.put("IpAddress", ("" + MainActivity.Ip).trim());
        o.put("City", "" + MainActivity.city);
        o.put("Country", "" + MainActivity.Country);
        o.put("Address", "" + MainActivity.address);
        o.put("Longitude", "" + MainActivity.longitude);
        o.put("Latitude", "" + MainActivity.latitude);
        o.put("UtmSource", "APP");
    }

    /*Method for buying mav */
    private void MavPurchase() {
        JSONObject manageObject = new JSONObject();
        try {
            manageObject.put("UserMobile", userMobile);
            manageObject.put("MavId", MavId);
            manageObject.put("PurchaseRate", MavValue);
            manageObject.put("PurchaseQuantity", "" + Quantity);
            // The amount is computed again from Quantity with the same rounding as the click check
            // and the on-screen figure.
            manageObject.put("PurchaseAmount", "" + amountOf(Quantity));
            putLocation(manageObject);
            jsonArray = new JSONArray().put(manageObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.MAVPurchase,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            int myStatus = object.getInt("Status");
                            // On 200 the success screen receives the server's TransactionId, and
                            // finish() keeps Back from returning to this form.
                            if (myStatus == 200) {
                                Intent intent = new Intent(MavCreditActivity.this, MavPurchaseSuccess.class);
                                intent.putExtra("TransactionID", object.getString("TransactionId"));
                                startActivity(intent);
                                finish();
                            } else {
                                // optString gives an empty message when the reply has none, so at
                                // least the status code is shown.
                                HelperFunction.showErrorDialog(MavCreditActivity.this, "MAV Purchase Failed", object.optString("Message") + " (" + myStatus + ")");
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };
        RequestHandler.getInstance(MavCreditActivity.this).addToRequestQueue(stringRequest);
    }

    /*Method to get mav value*/
    private void GetMavValue() {
        // Sent with no body parameters; the reply nests STATUS and MAVDETAILS arrays inside the
        // first element.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.GetMAVValue,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject Jobject = new JSONArray(response).getJSONObject(0);
                            int status = Jobject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                JSONObject Jobject3 = Jobject.getJSONArray("MAVDETAILS").getJSONObject(0);
                                MavValue = Jobject3.getString("MavValue");
                                // optString leaves MavId empty rather than failing when the key is
                                // missing.
                                MavId = Jobject3.optString("MavId");
                                mtodaysmav.setText(MavValue);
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
                });
        RequestHandler.getInstance(MavCreditActivity.this).addToRequestQueue(stringRequest);
    }

    private void get_Wallet_money() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            int status = object.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                JSONObject user = object.getJSONArray("USERDETAILS").getJSONObject(0);
                                walletBalance = Double.parseDouble(user.getString("UserWallet"));
                                mwalletamount.setText("" + walletBalance);
                                // A "Block" status hides the buy button, so neither purchase path
                                // can start from this screen.
                                if (user.getString("TransactionStatus").equals("Block")) {
                                    mbuymav.setVisibility(View.GONE);
                                    HelperFunction.showErrorDialog(MavCreditActivity.this, "Sorry !..", "You are not eligible to buy MAV");
                                }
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                // The balance lookup is keyed only by the stored mobile number.
                param.put("UserMobile", userMobile);
                return param;
            }
        };
        RequestHandler.getInstance(MavCreditActivity.this).addToRequestQueue(strReq);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like Back, finishing this screen.
        onBackPressed();
        return true;
    }
}
