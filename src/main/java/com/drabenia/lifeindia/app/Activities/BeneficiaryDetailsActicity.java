/*
 * The activity shows one saved beneficiary's details from intent extras and runs a two-step
 * deletion. Delete sends the remitter and beneficiary IDs to DeleteBeneficery, and a 200 reply
 * reveals the OTP layout. The confirm button checks that the OTP has at least six characters, then
 * posts it with the same IDs to the validate endpoint. On a 200 reply, a success dialog leads back
 * to BeneficiaryListActivity and closes this screen. The extras are copied into public static
 * fields, and the remitter ID comes from BeneficiaryListActivity's static field.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryDetailsActicity extends AppCompatActivity {
    TextView bank_name, account_holder_name, account_no, ifsc, mmobileno,motp;
    Button transfer, mconfirmotp,mdelete;
    RequestQueue requestQueue;
    /**
     * jsonNewArray carries the delete request and jsonNewArrayOTP carries the confirmation. Each
     * is rebuilt inside its own getParams.
     */
    JSONArray jsonNewArray,jsonNewArrayOTP;
    ImageView mben_loading_gif;
    LinearLayout motpLayout;
    Context context;

    TextInputLayout mtextinputlayoutotp;
    /**
     * Static, so they are overwritten each time onCreate runs and keep the last shown beneficiary
     * after this activity is gone. mrid is the beneficiary ID sent in both requests.
     */
    public static String mbank_name, maccount_no, maccount_holder_name,mifsc,mrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_details_acticity);
        context = this;
        bank_name = (TextView) findViewById(R.id.ben_details_bank_name);
        account_holder_name = (TextView) findViewById(R.id.ben_details_bank_accountholdername);
        account_no = (TextView) findViewById(R.id.ben_details_bankAccount_number);
        ifsc = (TextView) findViewById(R.id.ben_details_bank_ifsc);
        transfer = (Button) findViewById(R.id.transfer_to_this_account);
        mdelete = (Button) findViewById(R.id.delete_beneficery);
        mconfirmotp = findViewById(R.id.confirmotp);
        motpLayout = findViewById(R.id.otpLayout);
        // Hidden until the delete request returns 200.
        motpLayout.setVisibility(View.GONE);
        motp = findViewById(R.id.otp);
        mben_loading_gif = findViewById(R.id.ben_loading_gif);
        mtextinputlayoutotp = (TextInputLayout) findViewById(R.id.textinputlayoutotp);
        mmobileno = findViewById(R.id.mobileno);
        SharedPreferences pref = BeneficiaryDetailsActicity.this.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);

        // Shown as read from preferences, or as an empty string when no number is stored.
        String mobileNo = pref.getString("UserMobile", "");
        mmobileno.setText(mobileNo);
        Intent get = getIntent();
        // A missing extra gives null. The text views accept that, but a null mrid makes trim throw
        // when a request builds its body.
        mbank_name = get.getStringExtra("bank_name");
        maccount_no = get.getStringExtra("ac_no");
        maccount_holder_name = get.getStringExtra("ac_holdre_name");
        mrid = get.getStringExtra("rid");
        mifsc = get.getStringExtra("ifsc");

        bank_name.setText(mbank_name);
        account_holder_name.setText(maccount_holder_name);
        account_no.setText(maccount_no);
        ifsc.setText(mifsc);

        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached, so the chosen account is held only in this class's
                // static fields.
                startActivity(new Intent(BeneficiaryDetailsActicity.this, TransferWalletAmountActivity.class));
            }
        });

        mdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button is swapped for an animated loading image, which stops further
                // taps while the OTP request runs.
                mben_loading_gif.setVisibility(View.VISIBLE);
                mdelete.setVisibility(View.GONE);
                Glide.with(getApplicationContext())
                        .load(R.drawable.loadingif)
                        .into(mben_loading_gif);

                DeleteBeneficiaryValidate();
            }
        });

        mconfirmotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mben_loading_gif.setVisibility(View.VISIBLE);

                String mxotp = motp.getText().toString().trim();

                // An empty entry and one shorter than six characters get the same error. For
                // example, "12345" is rejected, while "123456" and longer entries are sent.
                if (mxotp.isEmpty()) {
                    mtextinputlayoutotp.setError("Invalid otp");
                    mben_loading_gif.setVisibility(View.GONE);
                } else {
                    int otplen = mxotp.length();
                    if (otplen < 6) {
                        mtextinputlayoutotp.setError("Invalid otp");
                        mben_loading_gif.setVisibility(View.GONE);
                    } else {
                        DeleteOTPValidate();
                    }
                }
            }
        });
    }

    /**
     * First step of deletion: it asks the server to send an OTP for this beneficiary and, on 200,
     * reveals the OTP field.
     */
    private void DeleteBeneficiaryValidate() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.DeleteBeneficery, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject senderObj = jsonArray.getJSONObject(0);
                    // statuscode is read as an int, so a non-numeric or missing value throws
                    // JSONException and the delete button is shown again.
                    int code = senderObj.getInt("statuscode");

                    if (code == 200) {
                        motpLayout.setVisibility(View.VISIBLE);
                        mben_loading_gif.setVisibility(View.GONE);
                    } else {
                        mben_loading_gif.setVisibility(View.GONE);
                        mdelete.setVisibility(View.VISIBLE);
                        HelperFunction.showErrorDialog(context, "Sorry !.", "Failed to send OTP. Please try after some time (" + code + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mben_loading_gif.setVisibility(View.GONE);
                    mdelete.setVisibility(View.VISIBLE);
                    Toast.makeText(BeneficiaryDetailsActicity.this, "Some technical issue occurred... Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mben_loading_gif.setVisibility(View.GONE);
                mdelete.setVisibility(View.VISIBLE);
                Toast.makeText(BeneficiaryDetailsActicity.this, "Some technical issue occurred... Please try after some time", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Builds jsonValueData as a one-element array holding RemitterID and BeneficiaryID.
            protected Map<String, String> getParams() throws AuthFailureError {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("RemitterID", BeneficiaryListActivity.remitter_ID.trim());
                    jsonObject.put("BeneficiaryID", mrid.trim());
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> param = new HashMap<String, String>();
                param.put("jsonValueData", "" + jsonNewArray);
                return param;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Second step: it sends the typed OTP with the same IDs, and the server's 200 reply confirms
     * the deletion.
     */
    private void DeleteOTPValidate() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.DeleteBeneficeryOTPValidate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject senderObj = jsonArray.getJSONObject(0);
                    int code = senderObj.getInt("statuscode");

                    if (code == 200) {
                        // The next screen opens only after the user dismisses the dialog, while
                        // the loading image is hidden right away below.
                        HelperFunction.showInformationDialog(BeneficiaryDetailsActicity.this, "Successful", "beneficiary deleted", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                startActivity(new Intent(BeneficiaryDetailsActicity.this, BeneficiaryListActivity.class));
                                // Finishing keeps the deleted entry's details screen off the back
                                // stack.
                                finish();
                            }
                        });
                        mben_loading_gif.setVisibility(View.GONE);
                    } else {
                        mben_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showErrorDialog(context, "Sorry !.", "Something wrong. Please try again (" + code + ")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mben_loading_gif.setVisibility(View.GONE);
                    Toast.makeText(BeneficiaryDetailsActicity.this, "Some technical issue occurred... Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mben_loading_gif.setVisibility(View.GONE);
                Toast.makeText(BeneficiaryDetailsActicity.this, "Some technical issue occurred... Please try after some time", Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("RemitterID", BeneficiaryListActivity.remitter_ID.trim());
                    jsonObject.put("BeneficiaryID", mrid.trim());
                    // The OTP is read again from the field at the moment Volley builds the body,
                    // not taken from the value checked in the click handler.
                    jsonObject.put("OtpValue", motp.getText().toString().trim());
                    jsonNewArrayOTP = new JSONArray();
                    jsonNewArrayOTP.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> param = new HashMap<String, String>();
                // Concatenating with "" turns the array into JSON text. This uses jsonNewArrayOTP
                // so it does not touch the array built for the delete request.
                param.put("jsonValueData", "" + jsonNewArrayOTP);
                return param;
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

}
