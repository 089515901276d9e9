/*
 * Lets a signed-in user submit a membership application and pay for it now from the wallet, or
 * defer payment. onCreate starts two independent requests: one loads the membership service charge
 * into OrderAmount and payamount, the other loads the wallet balance into valueWallet and handles
 * blocked accounts. Pay now compares the two values. If the wallet covers the charge, the
 * application is posted directly; otherwise the shortfall goes to the Payment activity, its result
 * is first recorded by an add-money call, and only a Status 200 there leads to the same
 * application post. Pay later posts the application with all amounts zero and treats Status 300,
 * not 200, as success.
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class MembershipPay extends AppCompatActivity {



    Toolbar mToolbar;
    private AlertDialog alertDialog;
    /**
     * Endpoint shared by the pay-now and pay-later submissions; both post a one-element JSON array
     * under the jsonValueData form field.
     */
    String PostUrl = Constant.ServiceApplication;
    TextView mwalletamount;
    Button mpaylater, mpaynow;
    /**
     * Payload for the application submission, rebuilt just before each request is queued;
     * getParams reads it only when Volley sends the request.
     */
    JSONArray jsonNewArray;
    private ProgressDialog progressDialog;
    /**
     * userMobile comes from the UserDataSP preferences and keys every request. OrderAmount is the
     * service charge exactly as the server's string and stays null until getServiceCharge
     * succeeds.
     */
    String userMobile, OrderAmount;
    /**
     * Wallet balance parsed back from the displayed two-decimal text; it stays 0 until the wallet
     * request succeeds.
     */
    float valueWallet;
    /**
     * Service charge as a number; it stays null until the charge request succeeds, and the pay-now
     * handler checks for that before comparing it with the wallet.
     */
    Float payamount;
    /**
     * Shortfall charged through the Payment activity and later reported as PaymentAmount; for
     * example, a charge of 500 and a wallet of 120.5 give 379.5.
     */
    Float mamount;
    ImageView mwallet_loading_gif;
    /**
     * One-element payload for the add-money record, rebuilt in onActivityResult before
     * Paymentprocess queues its request.
     */
    JSONArray jsonArray;
    /**
     * Receipt extra returned by the Payment activity on a successful payment.
     */
    String recepit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_pay);

        mToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("SUBMIT AND PAY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only shows or hides the No Internet dialog; the requests below are queued either way.
        checkConnection();

        mpaylater = findViewById(R.id.paylater);
        mpaynow = findViewById(R.id.paynow);

        mwalletamount = findViewById(R.id.walletamount);
        SharedPreferences pref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // Empty string when no user is stored; every request in this activity sends the value as
        // it is.
        userMobile = pref.getString("UserMobile", "");

        mwallet_loading_gif = findViewById(R.id.wallet_loading_gif);
        // The loading animation stays until the wallet request returns; the wallet text is made
        // visible only on success.
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        // Service code for the membership charge; the pay-now handler requests the same code again
        // if the charge has not arrived.
        getServiceCharge("MEMBAP10");

        // Runs alongside the charge request, and the two responses may arrive in either order.
        get_Wallet_money();

        mpaylater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();

                // Pay later needs neither the charge nor the wallet balance, so it works before
                // either request has returned.
                MembershipPayLater();
            }
        });


        mpaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();

                // The charge has not been loaded yet, because its request is slow or has failed.
                // The handler warns, fetches the charge again and does not pay.
                if (payamount == null) {
                    HelperFunction.showErrorDialog(MembershipPay.this, "Slow internet connection !", "Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge("MEMBAP10");
                } else if (valueWallet >= payamount) {

                    // The wallet covers the full charge, so the application is posted with the
                    // whole charge taken from the wallet.
                    MembershipPayNow();

                } else {
                    // Only the difference goes to the payment gateway; for example, 500 − 120.5 =
                    // 379.5. Because valueWallet is below payamount here, the result is always
                    // positive.
                    mamount = payamount - valueWallet;
                    addmoney();

                }
            }
        });

    }

    /**
     * Opens the Payment activity for the shortfall, passed as a double, with a tag that names the
     * purpose. The answer comes back through onActivityResult under the request code
     * Constant.PAYMENT.
     */
    private void addmoney() {
        Intent intent = new Intent(MembershipPay.this, Payment.class);
        intent.putExtra("amount",mamount.doubleValue());
        intent.putExtra("tag","Membership Application");
        startActivityForResult(intent,Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the payment request is handled; any other result code does
        // nothing. A status extra of 0, which is also the default when it is missing, counts as a
        // failed payment.
        if(requestCode == Constant.PAYMENT && resultCode == RESULT_OK){
            int status = data.getIntExtra("status",0);
            if(status==0){
                HelperFunction.showErrorDialog(MembershipPay.this,"Error","Payment Failed");
            }else{
                recepit = data.getStringExtra("receipt");
                // Builds the add-money record from the shortfall, the payment and order ids held
                // as static fields of Payment, and the location and IP data held as statics on
                // MainActivity. Line breaks are stripped from the IP before it is trimmed.
                JSONObject jsonInvoices = new JSONObject();
                try {
                    jsonInvoices.put("PaymentAmount", (""+mamount));
                    jsonInvoices.put("PaymentId", Payment.keyid.toString());
                    jsonInvoices.put("OrderId", ("" + Payment.orderIdd));
                    jsonInvoices.put("UserMobile", userMobile);
                    jsonInvoices.put("IpAddress", ("" + MainActivity.Ip.replace("\n", "").trim()));
                    jsonInvoices.put("City", ("" + MainActivity.city));
                    jsonInvoices.put("Country", ("" + MainActivity.Country));
                    jsonInvoices.put("Address", ("" + MainActivity.address));
                    jsonInvoices.put("Longitude", ("" + MainActivity.longitude));
                    jsonInvoices.put("Latitude", ("" + MainActivity.latitude));
                    jsonInvoices.put("UtmSource", "APP");
                    jsonArray = new JSONArray();
                    jsonArray.put(jsonInvoices);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The application itself is posted only after the server accepts this add-money
                // record.
                Paymentprocess();
            }
        }
    }

    /**
     * Reports the gateway payment to the server. If the first element of the response array has
     * Status 200, it goes on to MembershipPayNow, which submits the full OrderAmount as
     * WalletAmount. Any other status, or a body that fails to parse, shows an error dialog and
     * leaves the screen open.
     */
    private void Paymentprocess(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                                JSONObject object = array.getJSONObject(0);

                                int status = object.getInt("Status");
                                if(status==200){
                                    MembershipPayNow();
                                }else{
                                    HelperFunction.showErrorDialog(MembershipPay.this,"Parsing error", "Failed to update payment. ("+status+")");
                                }

                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(MembershipPay.this,"Exception","Failed to update payment.");

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                        HelperFunction.showErrorDialog(MembershipPay.this,"Error","Failed to update payment.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();

                HashMap<String, String> params = new HashMap<>();
                // String concatenation sends the array as its JSON text in one form field.
                params.put("jsonValueData", ""+jsonArray);
                return params;
            }
        };

        // Queued on the app-wide RequestHandler queue rather than on a queue of its own.
        RequestHandler.getInstance(MembershipPay.this).addToRequestQueue(stringRequest);
    }


    /**
     * Closes this screen and brings MainActivity to the front. CLEAR_TOP with SINGLE_TOP reuses an
     * instance that is already on the stack and removes the activities above it, rather than
     * creating a new one.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;

    }


    /**
     * Called again before each button action. It only updates the dialog and returns nothing, so
     * the caller carries on whatever the result.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    public void showSnack(boolean isConnected) {
        // One dialog is reused for the life of the activity, so repeated offline checks do not
        // stack windows.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();


        if (isConnected) {
            alertDialog.dismiss();

        } else {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Retry runs the check again, which shows the same dialog again while the device is
            // still offline.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * Submits the membership application paid entirely from the wallet. OrderAmount and
     * WalletAmount both carry the charge string, and the gateway amount is 0. On Status 200 it
     * opens the success screen with the returned ApplicationNumber; any other status shows its
     * code and closes this screen when the dialog is dismissed.
     */
    private void MembershipPayNow() {
        progressDialog = new ProgressDialog(MembershipPay.this);
        progressDialog.setMessage("Please Wait.....");
        // The user can dismiss the wait dialog, but the request stays queued and its result is
        // still handled.
        progressDialog.setCancelable(true);
        progressDialog.show();

        JSONObject jsonInvoices = new JSONObject();
        try {

            jsonInvoices.put("UserMobile", userMobile);
            jsonInvoices.put("ApplicationType", "MEMBERSHIP APPLICATION");
            jsonInvoices.put("ApplicationPurpose", "MEMBERSHIP APPLICATION");
            // Non-null here, because both routes into this method pass through a point where
            // payamount, and so OrderAmount, was already set.
            jsonInvoices.put("OrderAmount", OrderAmount);
            jsonInvoices.put("WalletAmount", OrderAmount);
            jsonInvoices.put("PaymentGatewayAmount", "0");
            jsonInvoices.put("PaymentStatus", "PayRightNow");
            // Unlike the add-money record, the IP is only trimmed here, so any line breaks inside
            // it are kept.
            jsonInvoices.put("IpAddress", ("" + MainActivity.Ip.trim()));
            jsonInvoices.put("City", ("" + MainActivity.city));
            jsonInvoices.put("Country", ("" + MainActivity.Country));
            jsonInvoices.put("Address", ("" + MainActivity.address));
            jsonInvoices.put("Longitude", ("" + MainActivity.longitude));
            jsonInvoices.put("Latitude", ("" + MainActivity.latitude));
            jsonInvoices.put("UtmSource", "APP");
            jsonInvoices.put("ImageUrl", "");
            jsonNewArray = new JSONArray();
            jsonNewArray.put(jsonInvoices);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, PostUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        progressDialog.dismiss();

                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(s);

                            JSONObject object = array.getJSONObject(0);

                            int status = object.getInt("Status");
                            // Pay-now success is Status 200, while the pay-later flow expects 300.
                            if (status == 200) {
                                String ApplicationNumber = object.getString("ApplicationNumber");
                                Intent intent = new Intent(MembershipPay.this, ServiceApplicationSuccess.class);
                                intent.putExtra("MyStatus", " Application Successful.");
                                intent.putExtra("ApplicationNumber", "" + ApplicationNumber);

                                // This activity is not finished, so pressing back from the success
                                // screen returns here.
                                startActivity(intent);

                            }else{
                                HelperFunction.showInformationDialog(MembershipPay.this,"Application Failed","Application Failed due to("+status+")",new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            HelperFunction.showErrorDialog(MembershipPay.this,"Application Failed","Application Failed due to invalid response");
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        HelperFunction.showErrorDialog(MembershipPay.this,"Error","Application submission failed. Please try again.");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> param = new HashMap<>();
                param.put("jsonValueData", "" + jsonNewArray);

                return param;

            }

        };

        RequestHandler.getInstance(MembershipPay.this).addToRequestQueue(stringRequest);
    }


    /**
     * Submits the same application with every amount set to 0 and PaymentStatus set to Pay Later.
     * The response handling is the same as in the pay-now flow, except that success is Status 300.
     */
    private void MembershipPayLater() {
        progressDialog = new ProgressDialog(MembershipPay.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();

        JSONObject jsonInvoices = new JSONObject();
        try {

            jsonInvoices.put("UserMobile", userMobile);
            jsonInvoices.put("ApplicationType", "MEMBERSHIP APPLICATION");
            jsonInvoices.put("ApplicationPurpose", "MEMBERSHIP APPLICATION");
            jsonInvoices.put("OrderAmount", "0");
            jsonInvoices.put("WalletAmount", "0");
            jsonInvoices.put("PaymentGatewayAmount", "0");
            jsonInvoices.put("PaymentStatus", "Pay Later");
            jsonInvoices.put("IpAddress", ("" + MainActivity.Ip.trim()));
            jsonInvoices.put("City", ("" + MainActivity.city));
            jsonInvoices.put("Country", ("" + MainActivity.Country));
            jsonInvoices.put("Address", ("" + MainActivity.address));
            jsonInvoices.put("Longitude", ("" + MainActivity.longitude));
            jsonInvoices.put("Latitude", ("" + MainActivity.latitude));
            jsonInvoices.put("UtmSource", "APP");
            jsonInvoices.put("ImageUrl", "");
            jsonNewArray = new JSONArray();
            jsonNewArray.put(jsonInvoices);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, PostUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        progressDialog.dismiss();


                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(s);

                            JSONObject object = array.getJSONObject(0);

                            int status = object.getInt("Status");
                            // Pay-later success is signalled by 300, not 200.
                            if (status == 300) {
                                String ApplicationNumber = object.getString("ApplicationNumber");
                                Intent intent = new Intent(MembershipPay.this, ServiceApplicationSuccess.class);
                                intent.putExtra("MyStatus", " Application Successful.");
                                intent.putExtra("ApplicationNumber", "" + ApplicationNumber);
                                startActivity(intent);


                            }else{
                                HelperFunction.showInformationDialog(MembershipPay.this,"Application Failed","Application Failed due to("+status+")",new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            HelperFunction.showErrorDialog(MembershipPay.this,"Application Failed","Application Failed due to invalid response");
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        HelperFunction.showErrorDialog(MembershipPay.this,"Error","Application submission failed. Please try again.");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> param = new HashMap<>();
                param.put("jsonValueData", "" + jsonNewArray);
                return param;
            }
        };

        RequestHandler.getInstance(MembershipPay.this).addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the user's details by mobile number. The response is an array whose first object
     * holds a STATUS array and a USERDETAILS array, and each is read at index 0. The handler shows
     * the balance, logs out blocked users and warns about blocked transactions.
     */
    private void get_Wallet_money() {

        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray array = new JSONArray(response);

                    JSONObject object = array.getJSONObject(0);

                    int status = object.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        JSONArray dataArray = object.getJSONArray("USERDETAILS");
                        double walletbalance = Double.parseDouble(dataArray.getJSONObject(0).getString("UserWallet"));
                        // Rounds to at most two decimals with US symbols and no grouping, so the
                        // dot separator parses back; for example, 1234.567 formats as 1234.57. The
                        // shown text is then parsed into valueWallet, so the displayed value and
                        // the compared value stay the same.
                        double tiwoDecimal = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(walletbalance));

                        mwalletamount.setText(String.valueOf(tiwoDecimal));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mwalletamount.setVisibility(View.VISIBLE);
                        valueWallet = Float.parseFloat(mwalletamount.getText().toString());


                        //userStatus
                        if (dataArray.getJSONObject(0).getString("UserStatus").equals("Block")) {
                            // A blocked user is logged out. Both preference files are cleared
                            // synchronously with commit, the login screen starts as a fresh task,
                            // and the return skips the transaction check below.
                            SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences.Editor spPUserData = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                            spPUserData.clear();
                            spPUserData.commit();

                            Intent intent = new Intent(MembershipPay.this, loginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        // A blocked transaction status only warns. After the dialog is dismissed,
                        // MainActivity is started on top without finishing this screen.
                        if (dataArray.getJSONObject(0).getString("TransactionStatus").equals("Block")) {

                            HelperFunction.showInformationDialog(MembershipPay.this, "Sorry !", "Your Transaction Status is blocked. You 'can't' apply for new franchise. ", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                                }
                            });

                        }


                    } else{
                        // A non-200 status, or a failed parse or network error below, closes the
                        // screen once the dialog is dismissed, so the user never sees a balance
                        // that is missing.
                        HelperFunction.showInformationDialog(MembershipPay.this, "Parsing Error", "Error to show wallet balance. Error Code-"+status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                               finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The loader is hidden, but the wallet text stays hidden because it was never
                    // filled.
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showInformationDialog(MembershipPay.this, "Parsing Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("wallet_error", error.toString());
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(MembershipPay.this, "Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }

        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> param = new HashMap<>();
                param.put("UserMobile", userMobile);
                return param;
            }

        };

        RequestHandler.getInstance(MembershipPay.this).addToRequestQueue(strReq);

    }

    /**
     * Looks up the charge for service code cat and, on Status 200, stores it in OrderAmount and
     * payamount. Other statuses, parse errors and network errors only dismiss the progress dialog,
     * which leaves payamount null so that the pay-now handler asks the user to retry.
     */
    private void getServiceCharge(final String cat) {
        progressDialog = new ProgressDialog(MembershipPay.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            JSONObject object = array.getJSONObject(0);


                            JSONArray statusArray = object.getJSONArray("STATUS");
                            JSONObject statusObject = statusArray.getJSONObject(0);
                            int status = statusObject.getInt("Status");
                            if (status == 200) {
                                JSONArray serviceArray = object.getJSONArray("SERVICEDETAILS");
                                JSONObject serviceObject = serviceArray.getJSONObject(0);
                                OrderAmount = serviceObject.getString("ServiceCharge");
                                payamount = Float.parseFloat(OrderAmount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> param = new HashMap<>();
                // Sent as the ServiceCode form field; callers pass the membership code.
                param.put("ServiceCode", "" + cat);
                return param;
            }
        };

        RequestHandler.getInstance(MembershipPay.this).addToRequestQueue(stringRequest);
    }


}
