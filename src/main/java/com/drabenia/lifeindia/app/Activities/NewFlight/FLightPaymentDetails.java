/*
 * Shows the fare of the chosen flight, loads the user's wallet balance, and optionally checks a
 * coupon code. When Pay is tapped, the code books at once if the shown balance covers the fare.
 * Otherwise it sends the shortfall to the Payment activity. A successful result from that activity
 * is credited to the wallet through addPaymentToWallet, and only then does bookFlight run, so
 * every booking is charged wholly to the wallet. setAmounts and orderDetails are protected, so a
 * subclass can change the amounts and the order that is sent.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import android.app.ProgressDialog;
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
 * Pays for the flight built by Passenger_DetailsNewFlight: from the wallet when it holds the
 * amount, else the difference is first added through the payment gateway. Then it books with
 * Passenger_DetailsNewFlight.FinalBookingRequest and opens FlightBookingSuccess.
 */
public class FLightPaymentDetails extends AppCompatActivity {

    /**
     * Transaction id of the last booking, shown by FlightBookingSuccess.
     */
    public static String TransactionID;

    TextView mticketAmount, mconveninceFee, pay_amunt, wallet_availablr_bal, mcoupon_text;
    Button payment_button, mapplynow;
    EditText mcoupon_code;
    String userMobile;
    /**
     * This is the coupon sent with the order. It holds the last code the server accepted, or an
     * empty string when no code was tried or the last one was rejected.
     */
    String validCoupon = "";
    /**
     * This is the shortfall that was sent to the gateway. It is kept in a field because the
     * payment result arrives later, in onActivityResult, where addPaymentToWallet reads it.
     */
    double mamount;
    protected double ticketAmount, conveninceFee;
    protected ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_payment_details);
        getSupportActionBar().setTitle("Flight Booking Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialog = new ProgressDialog(this);

        mticketAmount = findViewById(R.id.ticketAmount);
        mconveninceFee = findViewById(R.id.conveninceFee);
        pay_amunt = findViewById(R.id.pay_amunt);
        wallet_availablr_bal = findViewById(R.id.wallet_availablr_bal);
        payment_button = findViewById(R.id.payment_button);
        mcoupon_code = findViewById(R.id.coupon_code);
        mcoupon_text = findViewById(R.id.coupon_text);
        mapplynow = findViewById(R.id.applynow);

        SharedPreferences preference = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = preference.getString("UserMobile", "");

        // setAmounts must run before the labels are filled and before any Pay tap, because both
        // read ticketAmount and conveninceFee.
        setAmounts();
        mticketAmount.setText("" + ticketAmount);
        mconveninceFee.setText("" + conveninceFee);
        // With a fare of 4500 and no fee, the label shows "4500.0".
        pay_amunt.setText("" + (ticketAmount + conveninceFee));

        get_Wallet_money();
        payment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read back from the label that the reply in get_Wallet_money
                // writes, so the comparison uses the last value shown.
                double wallet_value = Double.parseDouble(wallet_availablr_bal.getText().toString().trim());
                double paybale_value = ticketAmount + conveninceFee;
                if (wallet_value >= paybale_value) {
                    bookFlight();
                } else {
                    // the wallet is topped up by the difference first
                    mamount = paybale_value - wallet_value;
                    // With 4500 payable and 1200 in the wallet, mamount is 3300, and that amount
                    // is passed as the "amount" extra.
                    Intent intent = new Intent(FLightPaymentDetails.this, Payment.class);
                    intent.putExtra("amount", mamount);
                    intent.putExtra("tag", "Flight booking");
                    // The result comes back to onActivityResult under the request code
                    // Constant.PAYMENT.
                    startActivityForResult(intent, Constant.PAYMENT);
                }
            }
        });
        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckCouponCode();
            }
        });
    }

    /**
     * The fare chosen on ResultDetailsNewFlight; this flow adds no convenience charge.
     */
    protected void setAmounts() {
        ticketAmount = ResultDetailsNewFlight.ticketAmount;
        conveninceFee = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void CheckCouponCode() {
        // The code is trimmed and upper-cased, so " abc10 " is both checked and stored as "ABC10".
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is a JSON array whose first object carries Status, and 200
                            // means the code was accepted.
                            int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                validCoupon = couponcode;
                                mcoupon_text.setText("Coupon code applied (" + couponcode + ")");
                            } else {
                                // A rejected code clears any code accepted earlier, so
                                // orderDetails then sends an empty Coupon.
                                validCoupon = "";
                                mcoupon_text.setText("Invalid Coupon Code");
                            }
                        } catch (JSONException e) {
                            // If the reply cannot be read, validCoupon and the label keep their
                            // earlier values.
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
                Map<String, String> stringMap = new HashMap<>();
                // The same service code goes into the order that orderDetails builds.
                stringMap.put("ServiceCode", "FLTBK01");
                stringMap.put("CouponCode", couponcode);
                return stringMap;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            // The reply is an array whose first object holds a STATUS array and a
                            // USERDETAILS array, and the status is taken from the first STATUS
                            // entry.
                            int staus = object.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                            if (staus == 200) {
                                String wallet = object.getJSONArray("USERDETAILS").getJSONObject(0).getString("UserWallet");
                                // The value is parsed and then re-formatted, so a wallet of "1200"
                                // shows as "1200.0", which the Pay button later parses back.
                                wallet_availablr_bal.setText(String.valueOf(Double.parseDouble(wallet)));
                            } else {
                                HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Parsing Error",
                                        "Error to show wallet balance. Error Code-" + staus);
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
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("UserMobile", userMobile);
                return stringMap;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Sends the booking built on the passenger screen, with the order that the wallet pays.
     * The reply's TransactionId is kept for FlightBookingSuccess.
     */
    protected void bookFlight() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.FlightBookingRequest,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes on every path
                        // through the reply.
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONArray(response).getJSONObject(0);
                            int code = object.getInt("ResponseStatus");
                            if (code == 200) {
                                // The id is stored statically so that FlightBookingSuccess can
                                // still read it after this activity finishes.
                                TransactionID = object.getString("TransactionId");
                                startActivity(new Intent(FLightPaymentDetails.this, FlightBookingSuccess.class));
                                // Finishing this activity removes the payment screen, so Back from
                                // the success screen does not return here.
                                finish();
                            } else {
                                HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Failed",
                                        object.optString("Message", "Ticket booking failed") + " (" + code + ")");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Exception",
                                    "Could not read the booking reply.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Failed",
                                "Could not confirm the booking. Please check your tickets before trying again.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> stringMap = new HashMap<>();
                // Both values are converted to their JSON text and sent as form fields. The first
                // is the request built on the passenger screen.
                stringMap.put("jsonValueData", "" + Passenger_DetailsNewFlight.FinalBookingRequest);
                stringMap.put("JsonData", "" + orderDetails("Flight Ticket Booking"));
                return stringMap;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        // Volley delivers replies on the main thread after this method returns, so the dialog is
        // always showing before either callback dismisses it.
        dialog.setTitle("Please wait");
        dialog.setMessage("Booking");
        dialog.show();
    }

    /**
     * The paying user and the order, in the shape the bus booking sends as JsonData.
     */
    protected JSONArray orderDetails(String purpose) {
        JSONArray array = new JSONArray();
        try {
            JSONObject order = new JSONObject();
            order.put("UserMobile", userMobile);
            order.put("ServiceCode", "FLTBK01");
            order.put("OrderPurpose", purpose);
            // Amounts are sent as strings, so a fare of 4500 goes out as "4500.0".
            order.put("OrderAmount", "" + ticketAmount);
            order.put("ConvenienceCharge", "" + conveninceFee);
            // The whole payable amount is charged to the wallet. On the top-up path, bookFlight
            // runs only after the gateway amount has been credited, so by then the wallet covers
            // the full amount.
            order.put("WalletAmount", "" + (ticketAmount + conveninceFee));
            order.put("PaymentGatewayAmount", "0");
            order.put("Coupon", validCoupon);
            order.put("IpAddress", "" + MainActivity.Ip.trim());
            order.put("City", "" + MainActivity.city);
            order.put("Country", "" + MainActivity.Country);
            order.put("Address", "" + MainActivity.address);
            order.put("Longitude", "" + MainActivity.longitude);
            order.put("Latitude", "" + MainActivity.latitude);
            order.put("UtmSource", "APP");
            array.put(order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled payments are ignored. A "status" extra of 0, or no
        // extra at all, counts as a failed payment.
        if (requestCode == Constant.PAYMENT && resultCode == RESULT_OK) {
            if (data.getIntExtra("status", 0) == 0) {
                HelperFunction.showErrorDialog(this, "Error", "Payment Failed");
            } else {
                addPaymentToWallet();
            }
        }
    }

    /**
     * Credits the gateway payment to the wallet, then books.
     */
    private void addPaymentToWallet() {
        final JSONArray jsonArray = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            // This is the shortfall computed when Pay was tapped, so the credit matches what the
            // gateway charged.
            object.put("PaymentAmount", "" + mamount);
            // The gateway's payment id and order id are read from static fields on Payment.
            object.put("PaymentId", Payment.keyid);
            object.put("OrderId", "" + Payment.orderIdd);
            object.put("UserMobile", userMobile);
            // Newlines are stripped from the IP address as well as the ends being trimmed.
            object.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
            object.put("City", "" + MainActivity.city);
            object.put("Country", "" + MainActivity.Country);
            object.put("Address", "" + MainActivity.address);
            object.put("Longitude", "" + MainActivity.longitude);
            object.put("Latitude", "" + MainActivity.latitude);
            object.put("UtmSource", "APP");
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                // The booking is sent only after the server confirms the credit,
                                // so the wallet already holds the full payable amount.
                                bookFlight();
                            } else {
                                HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Parsing error", "Failed to update payment. (" + status + ")");
                            }
                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Exception", "Failed to update payment.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HelperFunction.showErrorDialog(FLightPaymentDetails.this, "Error", "Failed to update payment.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The single-object array goes out as one form field holding its JSON text.
                map.put("jsonValueData", "" + jsonArray);
                return map;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
