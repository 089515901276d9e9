/*
 * Verifies the six-digit OTP a sender receives by posting it, with the stored mobile number and
 * MyAccountActivity.RemitterId, to Constant.CreateSenderOTPValidate. onCreate reads the mobile
 * number from the UserDataSP preferences, shows it, runs a connectivity check and wires the
 * Validate button. A click that passes the length check calls validateOTP, which shows a progress
 * dialog and queues a Volley POST. The first element of the response array decides the outcome:
 * statuscode "200" opens BeneficiaryListActivity, and anything else shows an information dialog
 * whose dismissal opens WalletActivity.
 */
package com.drabenia.lifeindia.app.Activities.MoneyTransfer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.BeneficiaryListActivity;
import com.drabenia.lifeindia.app.Activities.MyAccountActivity;
import com.drabenia.lifeindia.app.Activities.WalletActivity;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SenderCreateOTPValidate extends AppCompatActivity {
    RequestQueue requestQueue;
    private AlertDialog alertDialog;
    EditText mvalidOtp;
    TextInputLayout mlayoutvalidOtp;
    TextView mmobileNumber;
    Button btnValidate;
    /**
     * Mobile number loaded from UserDataSP in onCreate, or an empty string when the key is absent;
     * getParams reads it again when the request body is built.
     */
    String userMobile;
    /**
     * Holds the one-element payload array built in getParams. It is a field so the string
     * conversion after the try block can reach it.
     */
    JSONArray jsonNewArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_create_otpvalidate);
        mvalidOtp=findViewById(R.id.validOtp);
        mlayoutvalidOtp=findViewById(R.id.layoutvalidOtp);
        mmobileNumber=findViewById(R.id.mobileNumber);
        btnValidate=findViewById(R.id.btnValidate);
        checkConnection();
        SharedPreferences preferences= getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = preferences.getString("UserMobile","");
        mmobileNumber.setText(userMobile);
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before both checks, so " 123456 " passes, while "12345" or
                // "1234567" gets the same error as an empty field.
                if (mvalidOtp.getText().toString().trim().isEmpty()){
                    mlayoutvalidOtp.setError("Enter Valid OTP");
                }
                else if(mvalidOtp.getText().toString().trim().length() == 6) {
                    validateOTP();
                }
                else {
                    mlayoutvalidOtp.setError("Enter Valid OTP");
                }

            }
        });

    }

    private void validateOTP() {
        final ProgressDialog pd=new ProgressDialog(this);
        pd.setMessage("Please wait..");
        pd.show();
        // The request queue is created on the first validation attempt and reused from requestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CreateSenderOTPValidate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.d("MRESPONSE123456",""+response);
                try {
                    JSONArray array=new JSONArray(response);
                    JSONObject object=array.getJSONObject(0);
                    // Only the first element of the response array is inspected. A missing
                    // statuscode key throws JSONException, which lands in the catch below; that
                    // block prints the trace, dismisses the progress dialog and shows an error toast.
                    if(object.getString("statuscode").equals("200")) {
                        Toast.makeText(SenderCreateOTPValidate.this, "Your account is activated", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SenderCreateOTPValidate.this,BeneficiaryListActivity.class));

                    }
                   else{
                        // The dialog's dismiss callback, not a button, moves the user on to
                        // WalletActivity after a rejected OTP.
                        HelperFunction.showInformationDialog(SenderCreateOTPValidate.this,"Sorry !..","Your account is not activated. Please try after some time with valid OTP. If you attempt 3 times with invalid OTP you will be suspended for 30 hours. ", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                startActivity(new Intent(SenderCreateOTPValidate.this, WalletActivity.class));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(SenderCreateOTPValidate.this, "Something wrong..Contact support", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(SenderCreateOTPValidate.this, "Something wrong..Contact support", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                JSONObject jsondata = new JSONObject();
                try {
                    jsondata.put("UserMobile",userMobile.trim());
                    jsondata.put("RemitterID",MyAccountActivity.RemitterId);
                    jsondata.put("OtpValue",mvalidOtp.getText().toString().trim());
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsondata);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("jsonValueData", ""+jsonNewArray);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);

    }
    /**
     * Keeps one AlertDialog and reuses it. When offline it shows a No Internet dialog whose
     * Retry button reruns checkConnection, which shows it again if the device is
     * still offline.
     */
    public void showSnack(boolean isConnected) {
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(SenderCreateOTPValidate.this).create();

        if(isConnected){
            alertDialog.dismiss();
        }
        else{
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });

            alertDialog.show();
        }

    }
}
