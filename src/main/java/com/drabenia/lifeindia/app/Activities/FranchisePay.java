/*
 * Takes payment for a franchise application, either now from the wallet or later. onCreate sends
 * two requests in parallel: one for the service charge, which fills payamount and OrderAmount, and
 * one for the user details, which fill valueWallet and can log out a blocked user. Pay now
 * compares the wallet with the charge. If the wallet covers it, the application is submitted
 * directly. Otherwise the Payment screen is opened for the shortfall, and on success the payment
 * is recorded through Paymentprocess, which then submits the application. Request bodies are built
 * into fields before queuing, and the volley getParams overrides read them later.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.Activity;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FranchisePay extends AppCompatActivity {
    Toolbar mToolbar;
    /**
     * Created lazily by showSnack the first time it runs, then reused for every connectivity
     * prompt.
     */
    private AlertDialog alertDialog;
    Button mpaylater, mpaynow;
    TextView mwalletamount;
    String userMobile;
    /**
     * payamount is the service charge, null until the service charge response arrives; mamount is
     * the amount still needed beyond the wallet.
     */
    Float payamount, mamount;
    private ProgressDialog progressDialog;
    /**
     * Holds the one-element application body that FranchisePayNow or FranchisePayLater builds and
     * that their getParams reads when the queue sends the request.
     */
    JSONArray jsonNewArray;
    /**
     * Holds the payment record built in onActivityResult and sent by Paymentprocess.
     */
    JSONArray jsonArray;
    ImageView mwallet_loading_gif;
    String recepit;
    /**
     * Holds the raw service-charge text from the server, which pay-now sends unchanged as both
     * OrderAmount and WalletAmount.
     */
    String OrderAmount;
    /**
     * Endpoint used by both the pay-now and the pay-later submission.
     */
    String PostUrl = Constant.ServiceApplication;
    /** Stays 0 until the wallet response arrives. */
    float valueWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise_pay);
        mToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("SUBMIT AND PAY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the No Internet dialog if the device is offline, but setup continues either way.
        checkConnection();
        mpaylater = (Button) findViewById(R.id.paylater);
        mpaynow = (Button) findViewById(R.id.paynow);
        mwalletamount = (TextView) findViewById(R.id.walletamount);
        SharedPreferences UserPref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // The mobile number identifies the user in the wallet, payment and application requests,
        // and it is an empty string if it is not stored.
        userMobile = UserPref.getString("UserMobile", "");
        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        // The loading animation stays until the wallet reply, or a wallet failure, hides it.
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        // Both requests are asynchronous and can finish in either order while the buttons are
        // already usable. If the wallet reply has not arrived, valueWallet is still 0, and the
        // whole charge counts as the shortfall.
        getServiceCharge("FRANAPP01");
        get_Wallet_money();

        mpaylater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                // Pay later sends zero amounts, so it waits for neither reply.
                FranchisePayLater();
            }
        });
        mpaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                // payamount is null when the charge reply has not arrived or did not carry status
                // 200. The tap then shows an error and requests the charge again, so a later tap
                // can go on.
                if (payamount == null) {
                    HelperFunction.showErrorDialog(FranchisePay.this, "Slow internet connection !", "Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge("FRANAPP01");
                } else if (valueWallet >= payamount) {
                    FranchisePayNow();
                } else {
                    // The shortfall is kept in a field because onActivityResult later sends it as
                    // PaymentAmount.
                    mamount = payamount - valueWallet;
                    addmoney();
                }

            }
        });

    }

    /**
     * Opens the Payment screen for the shortfall in mamount, and its answer returns through
     * onActivityResult.
     */
    private void addmoney() {
        Intent addmoneyintent = new Intent(FranchisePay.this, Payment.class);
        // mamount is computed on the tap, e.g. a charge of 500 and a wallet of 120 give 380.
        addmoneyintent.putExtra("amount", (double) mamount);
        addmoneyintent.putExtra("tag", "Franchise Application");
        // Request code Constant.PAYMENT must match the check in onActivityResult.
        startActivityForResult(addmoneyintent, Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the payment request code is handled. A cancelled or other result
        // does nothing and leaves the user on this screen.
        if (requestCode == Constant.PAYMENT && resultCode == Activity.RESULT_OK) {
            // The status extra defaults to 0 when absent, so a missing value counts as a failed
            // payment.
            int status = data.getIntExtra("status", 0);
            if (status == 0) {
                HelperFunction.showErrorDialog(FranchisePay.this, "Error", "Payment Failed");
            } else {
                //success payment block
                recepit = data.getStringExtra("receipt");

                JSONObject jsonValue = new JSONObject();
                try {
                    jsonValue.put("PaymentAmount", mamount +"");
                    // PaymentId and OrderId are read from static fields of Payment, not from the
                    // result intent.
                    jsonValue.put("PaymentId", Payment.keyid.toString());
                    jsonValue.put("OrderId", Payment.orderIdd +"");
                    jsonValue.put("UserMobile", userMobile);
                    // Line breaks are removed from the IP text before trimming, so a multi-line
                    // value becomes one string.
                    jsonValue.put("IpAddress", MainActivity.Ip.replace("\n", "").trim()+"") ;
                    jsonValue.put("City", MainActivity.city+"");
                    jsonValue.put("Country", MainActivity.Country +"");
                    jsonValue.put("Address", MainActivity.address + "");
                    jsonValue.put("Longitude", MainActivity.longitude +"");
                    jsonValue.put("Latitude", MainActivity.latitude + "");
                    // The location fields come from static fields of MainActivity, and string
                    // concatenation turns a null value into the text "null".
                    jsonValue.put("UtmSource", "APP");

                    jsonArray = new JSONArray();
                    jsonArray.put(jsonValue);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Records the gateway payment on the server, and the application is submitted only
                // after that call reports success.
                Paymentprocess();
            }
        }
    }

    /**
     * Posts the payment record to Constant.PaymentAddMoney. Status 200 in the first array element
     * continues with FranchisePayNow. Any other status, a malformed reply or a network error shows
     * an error dialog and submits nothing.
     */
    private void Paymentprocess() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int status = jsonObject.getInt("Status");
                    if (status == 200) {
                        FranchisePayNow();
                    } else {
                        HelperFunction.showErrorDialog(FranchisePay.this, "Parsing error", "Failed to update payment. (" + status + ")");
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(FranchisePay.this, "Exception", "Failed to update payment.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                HelperFunction.showErrorDialog(FranchisePay.this, "Error", "Failed to update payment.");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Date currentTime = Calendar.getInstance().getTime();
                Map<String, String> params = new HashMap<>();

                // The array's JSON text is sent as a single form field named jsonValueData, the
                // same field name the application requests use.
                params.put("jsonValueData", jsonArray + "");
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returns to the MainActivity beneath after finishing the back navigation, or starts one if
        // none is there, so Up always leads to the main screen.
        startActivity(new Intent(getApplicationContext(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;
    }
    /**
     * Reads the current connectivity and passes it to showSnack without blocking, so the caller's
     * action still runs while offline.
     */
    private void checkConnection()
    {
        //You need to either click retry button  or you need to turn on wifi
        boolean isConnected = Conectivitybrodcst.isConnected();

        showSnack(isConnected);
    }
    /**
     * One dialog is kept and reused, so the dismiss in the connected branch closes the one shown
     * earlier.
     */
    public void showSnack(boolean isConnected)
    {

        // A builder is made on every call, but it is used only once, to create the shared dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(FranchisePay.this);
        if (alertDialog == null) alertDialog = dialog.create();
        if(isConnected)
        {
            alertDialog.dismiss();

        }
        else
        {
            // The title, message and Retry listener are set again on each offline call, replacing
            // the previous listener on the same dialog.
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");

            // Retry checks the connection again and shows the dialog again if the device is still
            // offline.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Submits the application as paid from the wallet. A new progress dialog replaces the field's
     * reference, and every response path dismisses it.
     */
    private void FranchisePayNow() {
        progressDialog = new ProgressDialog(FranchisePay.this);
        progressDialog.setMessage("Please Wait.....");
        // The dialog is cancelable and is dismissed when the server responds or the request fails.
        progressDialog.setCancelable(true);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserMobile", userMobile);
            jsonObject.put("ApplicationType", "FRANCHISE APPLICATION");
            jsonObject.put("ApplicationPurpose", "FRANCHISE APPLICATION");
            jsonObject.put("OrderAmount", OrderAmount);
            // Both amounts carry the full service charge text and the gateway amount is 0, even
            // when this runs after a gateway top-up through Paymentprocess.
            jsonObject.put("WalletAmount", OrderAmount);
            jsonObject.put("PaymentGatewayAmount", "0");
            jsonObject.put("PaymentStatus", "PayRightNow");
            jsonObject.put("IpAddress", MainActivity.Ip.trim()  + "");
            jsonObject.put("City", MainActivity.city + "");
            jsonObject.put("Country", MainActivity.Country + "");
            jsonObject.put("Address", MainActivity.address + "");
            jsonObject.put("Longitude", MainActivity.longitude  + "");
            jsonObject.put("Latitude", MainActivity.latitude  + "");
            jsonObject.put("UtmSource", "APP");
            jsonObject.put("ImageUrl", "");
            // The body is stored in a field because getParams runs later, on the queue's thread,
            // when the request is sent.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, PostUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int status = jsonObject.getInt("Status");
                            // Pay-now treats status 200 as success, while pay-later expects 300.
                            if (status == 200) {
                                String applicationno = jsonObject.getString("ApplicationNumber");
                                // The application number goes to the success screen, and this
                                // activity is not finished, so it stays on the back stack.
                                Intent intent = new Intent(FranchisePay.this, ServiceApplicationSuccess.class);
                                intent.putExtra("MyStatus", " Application Successful.");
                                intent.putExtra("ApplicationNumber", applicationno + "");
                                startActivity(intent);
                            } else {
                                // Any other status shows the code in a dialog and closes this
                                // screen when the dialog is dismissed.
                                HelperFunction.showInformationDialog(FranchisePay.this, "Application Failed", "Application Failed due to(" + status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            HelperFunction.showErrorDialog(FranchisePay.this, "Application Failed", "Application Failed due to invalid response");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(FranchisePay.this, "Error", "Application Failed. Please try again.");
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", jsonNewArray + "");
                return params;
            }
        };
        // Each call uses the shared RequestHandler queue.
        RequestHandler.getInstance(FranchisePay.this).addToRequestQueue(stringRequest);


    }

    /**
     * Submits the application without payment, with zero in all three amounts and PaymentStatus
     * "Pay Later". It needs neither the service charge nor the wallet value.
     */
    private void FranchisePayLater() {
        progressDialog = new ProgressDialog(FranchisePay.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserMobile", userMobile);
            jsonObject.put("ApplicationType", "FRANCHISE APPLICATION");
            jsonObject.put("ApplicationPurpose", "FRANCHISE APPLICATION");
            jsonObject.put("OrderAmount", "0");
            jsonObject.put("WalletAmount", "0");
            jsonObject.put("PaymentGatewayAmount", "0");
            jsonObject.put("PaymentStatus", "Pay Later");
            jsonObject.put("IpAddress", MainActivity.Ip.trim()  + "");
            jsonObject.put("City", MainActivity.city + "");
            jsonObject.put("Country", MainActivity.Country + "");
            jsonObject.put("Address", MainActivity.address + "");
            jsonObject.put("Longitude", MainActivity.longitude  + "");
            jsonObject.put("Latitude", MainActivity.latitude  + "");
            jsonObject.put("UtmSource", "APP");
            jsonObject.put("ImageUrl", "");
            jsonNewArray = new JSONArray();
            jsonNewArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, PostUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int status = jsonObject.getInt("Status");
                            // Pay-later treats status 300 as success, unlike the 200 that pay-now
                            // expects.
                            if (status == 300) {
                                String applicationno = jsonObject.getString("ApplicationNumber");
                                Intent intent = new Intent(FranchisePay.this, ServiceApplicationSuccess.class);
                                intent.putExtra("MyStatus", " Application Successful.");
                                intent.putExtra("ApplicationNumber", applicationno + "");
                                startActivity(intent);
                            } else {
                                // A reply with any other status closes this screen once the dialog
                                // is dismissed.
                                HelperFunction.showInformationDialog(FranchisePay.this, "Application Failed", "Application Failed due to(" + status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            HelperFunction.showErrorDialog(FranchisePay.this, "Application Failed", "Application Failed due to invalid response");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(FranchisePay.this, "Error", "Application Failed. Please try again.");
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", jsonNewArray + "");
                return params;
            }
        };
        RequestHandler.getInstance(FranchisePay.this).addToRequestQueue(stringRequest);


    }

    /**
     * Posts UserMobile to Constant.UserDetails. The reply is an array whose first object holds a
     * STATUS array and a USERDETAILS array, and only the first element of each is read.
     */
    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            JSONArray jsonArray1 = jsonObject.getJSONArray("STATUS");
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                            int statuss = jsonObject1.getInt("Status");
                            // On status 200 it shows the balance, then checks the account status
                            // and after that the transaction status.
                            if (statuss == 200) {
                                JSONArray jsonArray2 = jsonObject.getJSONArray("USERDETAILS");
                                String walletvalue = jsonArray2.getJSONObject(0).getString("UserWallet");
                                double wallet = Double.parseDouble(walletvalue);
                                // Rounds to at most two decimals, for example 123.456 becomes
                                // 123.46. DecimalFormat uses US symbols, so parseDouble always
                                // reads a dot decimal separator.
                                double walletbalure = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(wallet));
                                mwalletamount.setText(String.valueOf(walletbalure));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mwalletamount.setVisibility(View.VISIBLE);

                                // valueWallet is parsed back from the shown, rounded text. For
                                // example, a raw 123.456 is compared at pay-now as 123.46.
                                valueWallet = Float.parseFloat(mwalletamount.getText().toString());

                                String usermobilestatus = jsonArray2.getJSONObject(0).getString("UserStatus");
                                // A blocked account clears both preference files and opens login
                                // in a fresh task, which clears the back stack. It then finishes
                                // this screen, and return skips the transaction check.
                                if (usermobilestatus.equals("Block")) {
                                    SharedPreferences sp = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                                    SharedPreferences.Editor eprefs =preferences.edit();
                                    eprefs.clear();
                                    eprefs.commit();
                                    Intent intent = new Intent(FranchisePay.this, loginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                String usertransationstatus = jsonArray2.getJSONObject(0).getString("TransactionStatus");
                                // A blocked transaction status opens MainActivity when the dialog
                                // is dismissed, and this screen is not finished.
                                if (usertransationstatus.equals("Block")) {
                                    HelperFunction.showInformationDialog(FranchisePay.this, "Sorry !", "Your Transaction Status is blocked. You 'can't' apply for new franchise. ", new HelperFunction.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                        }
                                    });

                                }
                            } else {
                                // A non-200 status closes this screen after the dialog is
                                // dismissed.
                                HelperFunction.showInformationDialog(FranchisePay.this, "Parsing Error", "Error to show wallet balance. Error Code-" + statuss, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply hides the loading animation and closes this screen
                            // after the dialog.
                            mwallet_loading_gif.setVisibility(View.GONE);
                            HelperFunction.showInformationDialog(FranchisePay.this, "Exception", "Error to show wallet balance.", new HelperFunction.DismissListener() {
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
                // A network failure also hides the animation and closes this screen, so pay-now
                // never runs without a balance reply.
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(FranchisePay.this, "Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(FranchisePay.this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the fee for the given service code into payamount.
     */
    private void getServiceCharge(final String serviceCode) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray jsonStatus = jsonObject.getJSONArray("STATUS");
                    JSONObject status0 = jsonStatus.getJSONObject(0);
                    int status = status0.getInt("Status");
                    // Only status 200 sets OrderAmount and payamount. Any other status, a parse
                    // error or a network error leaves them as they were, so a first failure keeps
                    // payamount null and pay-now asks the user to retry.
                    if (status == 200) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("SERVICEDETAILS");
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                        OrderAmount = jsonObject1.getString("ServiceCharge");
                        // OrderAmount keeps the server's text for the request body, while
                        // payamount holds the parsed float used for the wallet comparison.
                        payamount=Float.parseFloat(OrderAmount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", this.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The code is sent as the ServiceCode form field, and this class only calls it
                // with "FRANAPP01".
                params.put("ServiceCode", "" + serviceCode);
                return params;
            }
        };
        RequestHandler.getInstance(FranchisePay.this).addToRequestQueue(stringRequest);
    }
}
