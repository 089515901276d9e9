/*
 * Checks and stores the user's email address in two server steps, shown as three stacked layouts.
 * Only one layout is visible at a time. The first step posts the address and the stored mobile
 * number. When the server reports status 200, the code-entry layout is shown. The second step
 * posts the address, mobile number and the 6-character code. On status 200 it shows the success
 * layout and saves the email as verified in the UserDataSP preferences. Both requests go through
 * the shared RequestHandler queue, and their callbacks update the layouts on the activity's
 * fields.
 */
package com.drabenia.lifeindia.app.Activities.Profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerification extends AppCompatActivity {

    Toolbar mtoolbar;
    String emailaddress;

    LinearLayout memailsubmitlayout,memailverifylayout,msuccesslayout;
    EditText memailaddress,mverificationcode;
    Button msubmit,mverifysubmit,mBacktoHome;
    TextInputLayout memaillayout,memailcodelayout;
    /**
     * The mobile number loaded from preferences in onCreate. Both requests send it under the
     * UserMobile key. It is empty when nothing is saved.
     */
    String userMobile;

    //progressbar
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        mtoolbar = (Toolbar) findViewById (R.id.mytoolbar);
        setSupportActionBar (mtoolbar);
        getSupportActionBar ().setTitle ("VERIFY EMAIL");
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);

        memailsubmitlayout=(LinearLayout)findViewById (R.id.emailsubmitlayout);
        memailverifylayout=(LinearLayout)findViewById (R.id.emailverifylayout);
        msuccesslayout=(LinearLayout)findViewById (R.id.successlayout);

        // The flow always starts at the email-entry step. The server callbacks are the only code
        // that moves it forward.
        memailsubmitlayout.setVisibility(View.VISIBLE);
        memailverifylayout.setVisibility(View.GONE);
        msuccesslayout.setVisibility(View.GONE);

        memailaddress=(EditText)findViewById (R.id.emailaddress);
        msubmit=(Button)findViewById (R.id.submit);
        mverificationcode=(EditText)findViewById (R.id.verificationcode);
        mverifysubmit=(Button)findViewById (R.id.verifysubmit);
        memaillayout=(TextInputLayout)findViewById (R.id.emaillayout);
        memailcodelayout=(TextInputLayout)findViewById (R.id.emailcodelayout);
        mBacktoHome=(Button)findViewById (R.id.BacktoHome);

        // Any saved email pre-fills the field. A missing key gives an empty string for both
        // values.
        SharedPreferences userData = getSharedPreferences ("UserDataSP", MODE_PRIVATE);
        String emailId = userData.getString ("UserEmailId", "");
        userMobile = userData.getString ("UserMobile", "");
        memailaddress.setText (emailId);

        //to send
        msubmit.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // The text is trimmed, so an input of only spaces counts as empty.
                String email=memailaddress.getText().toString().trim();

                if(email.isEmpty()){
                    memaillayout.setError("Enter email address");
                }else{
                    memaillayout.setError("");

                    if(email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
                        emailaddress=memailaddress.getText().toString().trim();
                        EmailSendforcode();
                    }
                    else {
                        memaillayout.setError("Enter email valid address");
                    }

                }

            }
        });

        //to verify
        mverifysubmit.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                String emailcode=mverificationcode.getText().toString().trim();

                if(emailcode.isEmpty()){
                    memailcodelayout.setError("Enter Email Verification Code");
                }else{
                    memailcodelayout.setError("");

                    // Only the length is checked, not the characters. "12345" is rejected and
                    // "abc123" is sent.
                    if(emailcode.length() == 6) {
                        memailcodelayout.setError("");
                        EmailVerifyforcode();
                    }
                    else {
                        memailcodelayout.setError("Enter 6 digit code");
                    }

                }

            }
        });


        // Opens MainActivity on top of this screen without finishing it.
        mBacktoHome.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                startActivity(new Intent (getApplicationContext (), MainActivity.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    /**
     * super finishes this screen first. MainActivity is then started, so back and up both lead
     * there, not to whatever screen opened this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent (getApplicationContext(), MainActivity.class));
    }

    /**
     * A new dialog replaces the field on each call. Because the dialog is cancelable, the user can
     * close it while the request is still pending. The response callback dismisses it again.
     */
    private void EmailSendforcode() {
        progressDialog = new ProgressDialog (this);
        progressDialog.setMessage ("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show ();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.EmailVrificaion, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();

                try {
                    // The reply must be a JSON array whose first element holds an integer
                    // "Status". Any other shape throws JSONException and leads to the error
                    // dialog.
                    JSONArray jsonArray = new JSONArray (response);
                    JSONObject jsonObject = jsonArray.getJSONObject (0);
                    int status = jsonObject.getInt ("Status");
                    // Any status other than 200 keeps the user on the email step and shows the
                    // number, for example "code(400)".
                    if (status == 200) {
                        memailsubmitlayout.setVisibility(View.GONE);
                        memailverifylayout.setVisibility(View.VISIBLE);
                    } else{
                        HelperFunction.showInformationDialog(EmailVerification.this, "Error", "Failed to send email verification code(" + status + ")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperFunction.showErrorDialog(EmailVerification.this, "Error", "Could not read the server reply. Please try again.");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On network or HTTP failure the progress dialog is dismissed and the user is told.
                Log.d("wallet_error",error.toString());
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(EmailVerification.this, "Error", "Failed to send email verification code. Please try again.");
            }
        }) {

            // Volley calls this when it builds the request body, so the email sent is whatever the
            // field holds at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<> ();
                params.put ("UserMobile", userMobile);
                params.put ("UserEmailId", memailaddress.getText().toString().trim());
                return params;
            }
        };
        // Adding request to request queue
        RequestHandler.getInstance(this).addToRequestQueue(strReq);

    }

    /**
     * The same request pattern as EmailSendforcode, sent to the OTP endpoint. Both requests reuse
     * the progressDialog field.
     */
    private void EmailVerifyforcode() {

        progressDialog = new ProgressDialog (this);
        progressDialog.setMessage ("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show ();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.EmailEmailOtpVerification, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();

                try {
                    JSONArray jsonArray = new JSONArray (response);
                    JSONObject jsonObject = jsonArray.getJSONObject (0);
                    int status = jsonObject.getInt ("Status");
                    if (status == 200) {
                        memailsubmitlayout.setVisibility(View.GONE);
                        memailverifylayout.setVisibility(View.GONE);
                        msuccesslayout.setVisibility(View.VISIBLE);
                        // The address saved is the one now in the field. It replaces any earlier
                        // UserEmailId.
                        SharedPreferences profileData = getSharedPreferences ("UserDataSP", MODE_PRIVATE);
                        SharedPreferences.Editor editor = profileData.edit ();
                        editor.putString ("UserEmailId", memailaddress.getText().toString().trim());
                        editor.putString ("UserEmailverification", "Verified");
                        // commit() writes synchronously on the main thread, so the values are
                        // stored before the callback returns.
                        editor.commit ();

                    } else {

                        HelperFunction.showInformationDialog(EmailVerification.this, "Error", "failed to verify your email. code(" + status + ")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperFunction.showErrorDialog(EmailVerification.this, "Error", "Could not read the server reply. Please try again.");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("wallet_error",error.toString());
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(EmailVerification.this, "Error", "Failed to verify your email. Please try again.");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<> ();
                params.put ("UserMobile", userMobile);
                params.put ("UserEmailId",memailaddress.getText().toString().trim());
                // The code typed in the verify step is sent under the MobileVerificationOtp key.
                params.put ("MobileVerificationOtp", mverificationcode.getText().toString().trim());
                return params;
            }
        };
        // Adding request to request queue
        RequestHandler.getInstance(this).addToRequestQueue(strReq);
    }
}
