/*
 * Runs the payment step of a bus booking. It shows the ticket amount kept in Session, adds a
 * per-passenger convenience charge fetched from the server, loads the user's wallet balance, and
 * lets the user check a coupon code. onCreate queues the service-charge and wallet requests on the
 * shared Volley queue, and their callbacks fill the text views that the pay button later parses.
 * If the wallet covers the payable total, bookSeats posts the booking at once. Otherwise the
 * shortfall goes to mamount and the Payment activity is started for it. After a successful result,
 * onActivityResult builds a payment record, Paymentprocess posts it, and only a 200 status from
 * that call leads on to bookSeats.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.Utils.Session;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusPayment extends AppCompatActivity {

    /**
     * Base ticket amount read from Session in onCreate. It is shown as it is and added to the
     * convenience charge to form the payable total.
     */
    float amount;
    TextView mticketAmount;
    TextView mconveninceFee;
    Context context;
    TextView pay_amunt;
    Button payment_button;
    TextView wallet_availablr_bal;
    String userMobile;
    private String user_uniqeId, wallet_amount;
    EditText mcoupon_code;
    Button mapplynow;
    JSONArray jsonArray;
    TextView mcoupon_text;
    /**
     * Raw JSON text from the "bus" intent extra. bookSeats parses it into the BookingInput object,
     * so it must hold JSON object text.
     */
    String bookInput = "";
    String message, recepit;
    CheckBox checkBox;
    float payWallet, payPayment;
    String transactionId = "", status,txStatus,payId,operatorRef;
    private String id;
    ProgressDialog progressDialog;
    /**
     * Filled inside bookSeats' getParams with a single order object and sent as JsonData.
     */
    JSONArray jsonNewArray;

    /**
     * Difference between the payable total and the wallet balance, set only on the gateway path.
     * It is passed to Payment as the amount and later reported as PaymentAmount.
     */
    Float mamount;

    /**
     * Static, so the track id returned by the last successful booking can be read by class name
     * after this activity has moved on.
     */
    public static String userTrackId = "";
    /**
     * Holds the last code the server accepted, or empty after a rejection. It is sent as Coupon in
     * the booking.
     */
    String validCoupon = "";
    float wallet_amt = 0;
    ImageView mwallet_loading_gif;
    /**
     * Shown while the booking request runs and dismissed in both booking callbacks.
     */
    ProgressDialog dialog;
    private String mobile_Number;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_payment);
        dialog = new ProgressDialog(this);

        Intent intent = getIntent();
        // The amount comes from Session, while the booking payload comes from the intent extra.
        amount = Session.getBusBookingAmount();
        bookInput = intent.getStringExtra("bus");

        // Queued before init binds the views. This works because Volley delivers responses later
        // on the main thread, after onCreate has returned and mconveninceFee and pay_amunt exist.
        getServiceCharge("BUSBK01");

        init();
        // Called after init so that userMobile has already been read from preferences when the
        // request builds its params.
        get_Wallet_money();
        setUpSubmitListener();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bus Booking Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow simply closes this screen, returning to the previous activity in the stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views and reads the logged-in mobile number from the UserDataSP preferences, which
     * is empty if absent. It also shows an animated loading image in the wallet area until the
     * wallet request answers.
     */
    private void init() {
        mticketAmount = (TextView) findViewById(R.id.ticketAmount);
        mconveninceFee = (TextView) findViewById(R.id.conveninceFee);

        progressDialog = new ProgressDialog(this);
        context = this;
        pay_amunt = (TextView) findViewById(R.id.pay_amunt);
        wallet_availablr_bal = (TextView) findViewById(R.id.wallet_availablr_bal);
        payment_button = (Button) findViewById(R.id.payment_button);
        mcoupon_code = (EditText) findViewById(R.id.coupon_code);
        mcoupon_text = (TextView) findViewById(R.id.coupon_text);
        mapplynow = (Button) findViewById(R.id.applynow);

        // Shows the float's string form, e.g. 450.0 for a stored 450.
        mticketAmount.setText("" + amount);

        SharedPreferences preference = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = preference.getString("UserMobile", "");

        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        // Glide plays the animated drawable into the placeholder. get_Wallet_money hides it when
        // the balance arrives or the request fails.
        Glide.with(this).load(R.drawable.loadingif)
                .into(mwallet_loading_gif);
    }

    /**
     * Wires the two buttons. The pay button decides between a wallet-only booking and a gateway
     * top-up, and the apply button triggers the coupon check.
     */
    private void setUpSubmitListener() {

        payment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parses the balance and the total back from the text views, so the choice uses
                // exactly the figures the user sees.
                Float wallet_value = Float.parseFloat(wallet_availablr_bal.getText().toString().trim());
                Float paybale_value = Float.parseFloat("" + pay_amunt.getText().toString().trim());

                //check user wallet balance is sufficient for pay amount
                if (wallet_value >= paybale_value) {
                    bookSeats();
                } else {
                    //otherwise add the difference through the payment gateway
                    mamount = paybale_value - wallet_value;
                    addmoney();
                }

            }
        });

        //Validate the entered coupon code with the server

        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckCouponCode();
            }
        });


    }

    /**
     * Trims and upper-cases the input so that letter case does not matter, then posts it with the
     * bus service code. Status 200 stores the code in validCoupon, and any other status clears it.
     * A network error shows a dialog and leaves validCoupon as it was. Malformed JSON is only
     * logged, so both the label and the stored code stay unchanged.
     */
    private void CheckCouponCode() {

        // Declared final so the response listener and getParams can capture it.
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject response1 = jsonArray.getJSONObject(0);
                            int status = response1.getInt("Status");
                            if (status == 200) {
                                validCoupon = couponcode;
                                mcoupon_text.setText("Coupon code applied ("+couponcode+")");

                            } else {
                                validCoupon = "";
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
                        HelperFunction.showErrorDialog(BusPayment.this,"Error","Unable to validate coupon code. Please try again.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("ServiceCode", "BUSBK01");
                stringMap.put("CouponCode",couponcode);
                return stringMap;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void payFromGateway() {
        Intent intent = new Intent(this, Payment.class);
        intent.putExtra("amount", (double) payPayment);
        intent.putExtra("tag", "Bus booking");
        startActivityForResult(intent, Constant.PAYMENT);
    }


    /**
     * Posts the user's mobile number and expects an array whose first object holds
     * STATUS[0].Status and USERDETAILS[0]. On 200 it shows the balance and then checks two account
     * flags. Any other status shows the code and closes the screen when the dialog is dismissed.
     */
    private void get_Wallet_money() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object = jsonArray.getJSONObject(0);
                            JSONArray arr = object.getJSONArray("STATUS");
                            JSONObject object1 = arr.getJSONObject(0);
                            int staus = object1.getInt("Status");
                            if (staus == 200) {
                                JSONArray jsonArray2 = object.getJSONArray("USERDETAILS");
                                JSONObject object2 = jsonArray2.getJSONObject(0);
                                String wallet = object2.getString("UserWallet");
                                Double wallet_val = Double.parseDouble(wallet);
                                // Rounds to at most two decimals with US symbols, so the dot
                                // separator parses back in Double.parseDouble whatever the device
                                // locale. For example, 125.456 formats as "125.46" and is shown as
                                // 125.46, while 100 formats as "100" and is shown as 100.0.
                                DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                String num_string = format.format(wallet_val);
                                double wallet_val_rounded = Double.parseDouble(num_string);
                                wallet_availablr_bal.setText(String.valueOf(wallet_val_rounded));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                wallet_availablr_bal.setVisibility(View.VISIBLE);


                                String userStatus = object2.getString("UserStatus");
                                // A blocked user is logged out. Both preference files are wiped
                                // with commit, so the clear is written before the login screen
                                // starts. CLEAR_TASK with NEW_TASK removes the current task, so
                                // Back cannot return here.
                                if (userStatus.equals("Block")) {
                                    SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                                    editor1.clear();
                                    editor1.commit();
                                    Intent intent = new Intent(BusPayment.this, loginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                                // Checked as well after the block branch. A blocked transaction
                                // status keeps the user logged in but sends them to MainActivity
                                // once the dialog is dismissed.
                                String transactionStatus = object2.getString("TransactionStatus");
                                if (transactionStatus.equals("Block")) {
                                    HelperFunction.showInformationDialog(context, "Sorry !",
                                            "You can not book bus ticket now. Your transaction status is not active",
                                            new HelperFunction.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                            finish();
                                        }
                                    });

                                }


                            } else {
                                HelperFunction.showInformationDialog(context,"Parsing Error",
                                        "Error to show wallet balance. Error Code-"+staus,
                                        new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the loader is hidden and the screen closes when the
                        // dialog is dismissed.
                        mwallet_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showInformationDialog(context,"Error",
                                "Error to show wallet balance.",
                                new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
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
     * Posts the booking. JsonString carries the Session track id and the parsed booking input.
     * JsonData carries an array with one order object built from the amounts on screen, the coupon
     * and MainActivity's location fields, and TransporterName comes from the selected bus. Codes
     * 200, 201 and 202 all count as success: the returned UserTrackId is stored in the static
     * field and the success screen opens. Other codes show the code and close this screen when
     * dismissed. Parse and network failures show an error and keep the screen open.
     */
    private void bookSeats() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.BusBookingRequest,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            int code = jsonArray.getJSONObject(0).getInt("ResponseStatus");
                            if (code == 200 || code == 201 || code == 202) {
                                userTrackId = jsonArray.getJSONObject(0).getString("UserTrackId");
                                startActivity(new Intent(getApplicationContext(), BusBookingSuccess.class));
                            }
                            else {
                                HelperFunction.showInformationDialog(BusPayment.this,
                                        "Failed","Ticket booking failed. Please try after some time ("+code+")",
                                        new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            HelperFunction.showErrorDialog(BusPayment.this,"Failed","Ticket booking failed. Please try after some time");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        HelperFunction.showErrorDialog(BusPayment.this,"Failed","Ticket booking failed. Please try after some time");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Built when Volley asks for the request body, so it reads the fields and views as
                // they are at send time, not when the request was queued.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                try {
                    JSONObject object = new JSONObject(bookInput);
                    jsonObject.put("UserTrackId", Session.BUS_TRACK_ID);
                    jsonObject.put("BookingInput", object);
                    jsonObject1.put("UserMobile", userMobile);
                    jsonObject1.put("ServiceCode", "BUSBK01");
                    jsonObject1.put("OrderPurpose", "Bus Ticket Booking");
                    // Amounts are sent as the exact strings on screen, e.g. "450.0" and "40.0".
                    jsonObject1.put("OrderAmount", ""+mticketAmount.getText().toString().trim());
                    jsonObject1.put("ConvenienceCharge",mconveninceFee.getText().toString().trim());
                    jsonObject1.put("WalletAmount", ""+mticketAmount.getText().toString().trim());
                    jsonObject1.put("PaymentGatewayAmount","0");
                    jsonObject1.put("Coupon",validCoupon);
                    jsonObject1.put("IpAddress", "" + MainActivity.Ip.trim());
                    jsonObject1.put("City", "" + MainActivity.city);
                    jsonObject1.put("Country", "" + MainActivity.Country);
                    jsonObject1.put("Address", "" + MainActivity.address);
                    jsonObject1.put("Longitude", "" + MainActivity.longitude);
                    jsonObject1.put("Latitude", "" + MainActivity.latitude);
                    jsonObject1.put("UtmSource", "APP");
                    jsonObject1.put("ImageUrl","");
                    jsonObject1.put("transportId", Session.selectedBus.getTransportId());
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsonObject1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("JsonString", "" + jsonObject);
                stringMap.put("TransporterName",""+Session.selectedBus.getTransportName());
                stringMap.put("JsonData", ""+jsonNewArray);
                return stringMap;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        // The dialog is shown after queuing. Responses are posted to the main thread, so the
        // dismiss calls in the callbacks run after this show.
        dialog.setTitle("Please wait");
        dialog.setMessage("Booking");
        dialog.show();
    }


    /**
     * Fetches the per-passenger charge for the given service code, multiplies it by
     * BusPassengerDetails.NoOfPassenger, and writes both the fee and the total. For example,
     * charge "20" with 3 passengers gives a 60.0 fee, and with a 450.0 ticket a payable of 510.0.
     * A non-200 status or bad JSON leaves both views unchanged, and network errors are only
     * logged.
     */
    private void getServiceCharge(final String cat) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject object2 = jsonArray.getJSONObject(0);
                            JSONArray jsonArray1 = object2.getJSONArray("STATUS");
                            JSONObject object = jsonArray1.getJSONObject(0);
                            int status = object.getInt("Status");
                            if (status == 200) {
                                JSONArray jsonArray2 = object2.getJSONArray("SERVICEDETAILS");
                                JSONObject object3 = jsonArray2.getJSONObject(0);
                                String serviceCharge = object3.getString("ServiceCharge");
                                int cnt = BusPassengerDetails.NoOfPassenger;
                                Float ccharge = Float.parseFloat(serviceCharge)*cnt;
                                mconveninceFee.setText(""+ccharge);
                                Float payAmt = amount + ccharge;
                                pay_amunt.setText(""+payAmt);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", toString());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("ServiceCode", "" + cat);
                return map;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }





    /**
     * Starts the Payment activity for the shortfall only, not the full total. Its result comes
     * back through onActivityResult under Constant.PAYMENT.
     */
    private void addmoney() {
        Intent intent = new Intent(this, Payment.class);
        intent.putExtra("amount", (double) mamount);
        intent.putExtra("tag", "Bus booking");
        startActivityForResult(intent, Constant.PAYMENT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the payment request code is handled, so a cancelled payment does
        // nothing here. A missing status extra defaults to 0 and counts as failure.
        if (requestCode == Constant.PAYMENT && resultCode == RESULT_OK) {
            int status = data.getIntExtra("status", 0);
            if (status == 0) {
                HelperFunction.showErrorDialog(this,"Error","Payment Failed");
            } else {
                // On success it builds one payment record into the jsonArray field. PaymentId and
                // OrderId are read from static fields on Payment rather than from the result
                // intent.
                recepit = data.getStringExtra("receipt");

                JSONObject object = new JSONObject();
                try {

                    object.put("PaymentAmount", "" + mamount);
                    object.put("PaymentId", Payment.keyid.toString());
                    object.put("OrderId", "" + Payment.orderIdd);
                    object.put("UserMobile", userMobile);
                    // Removes newlines inside the IP string, which trim alone would only strip at
                    // the ends.
                    object.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
                    object.put("City", "" + MainActivity.city);
                    object.put("Country", "" + MainActivity.Country);
                    object.put("Address", "" + MainActivity.address);
                    object.put("Longitude", "" + MainActivity.longitude);
                    object.put("Latitude", "" + MainActivity.latitude);
                    object.put("UtmSource", "APP");
                    jsonArray = new JSONArray();
                    jsonArray.put(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Must run after jsonArray is filled above, because Paymentprocess sends that
                // field.
                Paymentprocess();

            }
        }
    }

    /**
     * Reports the gateway payment to the server. Only status 200 goes on to bookSeats, so the
     * booking starts after the top-up is recorded. Other statuses, bad JSON and network errors
     * show an error, and no booking is made.
     */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);
                            int status = object.getInt("Status");
                            if (status == 200) {
                                bookSeats();
                            }else {
                                HelperFunction.showErrorDialog(BusPayment.this,"Parsing error","Failed to update payment. ("+status+")");
                            }
                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(BusPayment.this,"Exception","Failed to update payment.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        HelperFunction.showErrorDialog(BusPayment.this,"Error","Failed to update payment.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();
                Map<String, String> map = new HashMap<>();
                // Reads the jsonArray field set in onActivityResult. The local JSONArray variables
                // in the other callbacks shadow it and leave it untouched.
                map.put("jsonValueData", "" + jsonArray);
                return map;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
