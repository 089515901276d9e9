/*
 * Submits a merchant application in one step, with zero amounts and the Pay Later status. onCreate
 * reads the user's mobile number from preferences and wires the submit button, which sends the
 * request only when the connectivity check reports a connection. The request goes to the shared
 * application endpoint, and only Status 300 counts as success, which opens the success screen with
 * the returned application number.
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
import android.view.View;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantApplication extends AppCompatActivity {

    Toolbar mToolbar;
    private AlertDialog alertDialog;
    /**
     * Same application endpoint that the membership screens use; the payload is posted under
     * jsonValueData.
     */
    String PostUrl = Constant.ServiceApplication;
    /**
     * Payload rebuilt on each submit and read by getParams when Volley sends the request.
     */
    JSONArray jsonNewArray;
    private ProgressDialog progressDialog;
    String userMobile;
    Button mmarchantSubmit;
    /**
     * Static, so one queue built from the application context is created on the first submit and
     * reused by later instances of this activity.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_application);

        mToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("MERCHANT APPLICATION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences pref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // Empty string when no user is stored; the value is sent as it is.
        userMobile = pref.getString("UserMobile", "");

        mmarchantSubmit = (Button) findViewById(R.id.marchantSubmit);
        checkConnection();

        mmarchantSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkConnection returns the state here, so an offline tap shows the dialog and
                // sends nothing.
                if (checkConnection()) {
                    MerchantPayLater();
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        return true;

    }


    /**
     * Updates the shared No Internet dialog and reports the connection state to the caller.
     */
    private boolean checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
        return isConnected;
    }

    public void showSnack(boolean isConnected) {
        // One dialog is reused for the life of the activity, so repeated checks do not stack
        // windows.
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
     * Builds the merchant payload with every amount set to 0, queues it, and handles the first
     * object of the array response.
     */
    private void MerchantPayLater() {
        progressDialog = new ProgressDialog(MerchantApplication.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();

        JSONObject jsonInvoices = new JSONObject();
        try {

            jsonInvoices.put("UserMobile", userMobile);
            jsonInvoices.put("ApplicationType", "MERCHANT APPLICATION");
            jsonInvoices.put("ApplicationPurpose", "MERCHANT APPLICATION");
            jsonInvoices.put("OrderAmount", "0");
            jsonInvoices.put("WalletAmount", "0");
            jsonInvoices.put("PaymentGatewayAmount", "0");
            jsonInvoices.put("PaymentStatus", "Pay Later");
            // The IP is trimmed only at its ends; city, location and address are read from statics
            // on MainActivity.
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
                            // Success is Status 300, the same code the pay-later membership flow
                            // uses.
                            if (status == 300) {
                                String ApplicationNumber = object.getString("ApplicationNumber");
                                Intent intent = new Intent(MerchantApplication.this, ServiceApplicationSuccess.class);
                                intent.putExtra("MyStatus", " Application Successful.");
                                intent.putExtra("ApplicationNumber", "" + ApplicationNumber);
                                startActivity(intent);


                            }else{
                                // A rejected status closes this screen once the dialog is
                                // dismissed.
                                HelperFunction.showInformationDialog(MerchantApplication.this,"Application Failed","Application Failed due to("+status+")",new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // Unlike a rejected status, an invalid response or a network error
                            // leaves this screen open, so the user can submit again.
                            HelperFunction.showInformationDialog(MerchantApplication.this, "Application Failed", "Application Failed due to invalid response", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        HelperFunction.showInformationDialog(MerchantApplication.this, "Application Failed", "Application Failed due to network or server error", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> param = new HashMap<>();
                param.put("jsonValueData", "" + jsonNewArray);
                return param;
            }
        };

        // The queue is created lazily from the application context so it does not hold this
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }
}
