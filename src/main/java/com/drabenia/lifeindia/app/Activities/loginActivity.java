/*
 * Signs a user in through three requests on one screen: the send button posts the number to
 * UserLogin, the verify button posts number and code to UserLoginOTPVerify, and a verified code
 * starts UserDetails. All three reuse the userMobile field and one progress dialog, which stays
 * open from the verify request until the details reply arrives. Every callback branch either
 * dismisses that dialog or hands it on to the next request. A good details reply is written by
 * saveSession into three preference files, and loadSession then fills the statics from them.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.Profile.BlockedUserActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in by mobile number and OTP: UserLogin sends the OTP, UserLoginOTPVerify checks it, and
 * UserDetails gives the profile that saveSession stores. The user then goes on to the onboarding
 * chain that starts at CountryActivity, or back to the screen that asked for a sign-in
 * ("midlogin").
 */
public class loginActivity extends AppCompatActivity {

    /**
     * The "UserDataSP" keys copied from USERDETAILS: the ones the screens read, including the
     * checklogin() keys of the onboarding chain, so a returning user skips what is already known.
     */
    static final String[] USER_KEYS = {"UserMobile", "ReferCode", "EmployeeCode", "CenterCode",
            "UserFullName", "UserEmailId", "UserEmailverification", "UserFatherName", "UserMotherName",
            "UserAddress", "UserPincode", "UserProfession", "UserGender", "UserMaritalStatus",
            "CountryName", "StateName", "DistrictName", "ReferenceBy", "UserDateOfBirth", "KYCIdType",
            "KYCIdNumber", "KYCStatus", "ProfileImageUrl"};

    EditText mmobile, motp;
    Button msendotp, mverifyotp;
    LinearLayout motpLayout;
    /**
     * Set only when the send button passes its length check, and read by the getParams of all
     * three requests, so the code check and the details lookup use the number the code went to.
     */
    String userMobile = "";
    /**
     * Replaced by each showProgress call; the callbacks dismiss whichever dialog is stored here at
     * that moment.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mmobile = findViewById(R.id.login_mobile);
        motp = findViewById(R.id.login_otp);
        msendotp = findViewById(R.id.btn_send_otp);
        mverifyotp = findViewById(R.id.btn_verify_otp);
        motpLayout = findViewById(R.id.otpLayout);
        // The OTP step shows only after the server has sent a code.
        motpLayout.setVisibility(View.GONE);

        msendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userMobile = mmobile.getText().toString().trim();
                // Exactly 10 characters after trimming pass; 9 or 11 show the field error and send
                // nothing.
                if (userMobile.length() != 10) {
                    mmobile.setError("Enter your 10 digit mobile number");
                } else {
                    sendOtp();
                }
            }
        });

        mverifyotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any other code goes to the server, which
                // decides.
                if (motp.getText().toString().trim().isEmpty()) {
                    motp.setError("Enter OTP");
                } else {
                    verifyOtp();
                }
            }
        });
    }

    private void showProgress() {
        // A new dialog per request; setCancelable(false) keeps it on screen until a callback
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Status 200 means the OTP went out; the number is then fixed and the OTP step shows.
     */
    private void sendOtp() {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserLogin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // The reply is a JSON array whose first object carries Status; an empty array,
                    // a missing key or non-JSON text throws JSONException and ends in the generic
                    // toast, leaving the form as it was.
                    int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        // Locking the number and hiding the send button keep userMobile fixed for
                        // the verify step; nothing on this screen turns them back on.
                        mmobile.setEnabled(false);
                        msendotp.setVisibility(View.GONE);
                        motpLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(loginActivity.this, "OTP sent to " + userMobile, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status, for example 400, is shown with its code, and the send
                        // button stays available to try again.
                        Toast.makeText(loginActivity.this, "Failed to send OTP. Error Code-" + status, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(loginActivity.this, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(loginActivity.this, "Network error, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void verifyOtp() {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserLoginOTPVerify, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // No dismiss on success: getUserDetails runs under the same dialog and its
                // callbacks dismiss it, while every other branch here dismisses it itself.
                try {
                    int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        getUserDetails();
                    } else {
                        progressDialog.dismiss();
                        motp.setError("Invalid OTP");
                        Toast.makeText(loginActivity.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(loginActivity.this, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(loginActivity.this, "Network error, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                // The code is read from the field when the request body is built, trimmed the same
                // way as in the emptiness check.
                params.put("MobileVerificationOtp", motp.getText().toString().trim());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * A blocked user sees BlockedUserActivity and nothing is stored; anyone else is stored and
     * sent on.
     */
    private void getUserDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    // This reply is shaped differently from the other two: Status sits in the
                    // first object of a STATUS array inside element 0, and the user sits in a
                    // USERDETAILS array beside it.
                    int status = jsonObject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status != 200) {
                        Toast.makeText(loginActivity.this, "Failed to get your details. Error Code-" + status, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject user = jsonObject.getJSONArray("USERDETAILS").getJSONObject(0);
                    // getString throws when UserStatus is absent, which lands in the catch and its
                    // toast; only the exact text Block, with that case, counts as blocked.
                    if (user.getString("UserStatus").equals("Block")) {
                        startActivity(new Intent(loginActivity.this, BlockedUserActivity.class));
                        // Finishing here means going back from BlockedUserActivity does not return
                        // to this form.
                        finish();
                        return;
                    }
                    saveSession(loginActivity.this, user);
                    SharedPreferences midlogin = getSharedPreferences("midlogin", Context.MODE_PRIVATE);
                    // The flag is cleared after one use, so a later sign-in that no screen asked
                    // for goes through CountryActivity again.
                    if (midlogin.getBoolean("midlogin", false)) {
                        // Opened by a screen that needs a signed-in user: go back to it.
                        midlogin.edit().clear().commit();
                    } else {
                        // Without the flag, a fresh task starting at CountryActivity replaces
                        // every screen beneath, so back from it cannot reach this form.
                        Intent intent = new Intent(loginActivity.this, CountryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(loginActivity.this, "Failed to get your details, try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(loginActivity.this, "Network error, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The one place where the signed-in session is stored, from a USERDETAILS object:
     * "UserDataSP" (USER_KEYS), "PREFERENCE" run = 3 (signed in; AddmoneyActivity pays only then),
     * "MyPref" (Constant.USER_ID and the other user keys), Session and MainActivity's employee
     * codes.
     */
    public static void saveSession(Context context, JSONObject user) {
        // Every key in USER_KEYS is written, so a field missing from this user replaces any older
        // value with the empty string optString returns, instead of keeping a previous user's
        // data.
        SharedPreferences.Editor userData = context.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).edit();
        for (String key : USER_KEYS) {
            userData.putString(key, user.optString(key));
        }
        userData.commit();
        // Written after the user data has been committed, so a reader that finds run 3 also finds
        // the user keys already stored.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putInt("run", 3).commit();
        // The server's Id becomes Constant.USER_ID and ReferCode becomes the unique id;
        // center_code is a literal key that loadSession reads back by the same text.
        context.getSharedPreferences(Constant.MYPREFERENCE, Context.MODE_PRIVATE).edit()
                .putString(Constant.USER_ID, user.optString("Id"))
                .putString(Constant.MOBILE_NUMBER, user.optString("UserMobile"))
                .putString(Constant.USER_UNIQUE_ID, user.optString("ReferCode"))
                .putString(Constant.USER_NAME, user.optString("UserFullName"))
                .putString(Constant.USER_EMAIL, user.optString("UserEmailId"))
                .putString(Constant.USER_TYPE, user.optString("UserType"))
                .putString("center_code", user.optString("CenterCode"))
                .commit();
        // Called last, after all three commits, so the statics are filled from what was just
        // stored and match it.
        loadSession(context);
    }

    /**
     * Fills Session and MainActivity's employee codes from the stored session (after sign-in, and
     * when a signed-in user starts the app again).
     */
    static void loadSession(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(Constant.MYPREFERENCE, Context.MODE_PRIVATE);
        // Each value defaults to the empty string, so with nothing stored every Session field
        // becomes empty rather than null.
        Session.ID = myPref.getString(Constant.USER_ID, "");
        Session.MOBILE_NUMBER = myPref.getString(Constant.MOBILE_NUMBER, "");
        Session.USER_UNIQE_ID = myPref.getString(Constant.USER_UNIQUE_ID, "");
        Session.USER_NAME = myPref.getString(Constant.USER_NAME, "");
        Session.USER_EMAIL = myPref.getString(Constant.USER_EMAIL, "");
        Session.USER_TYPE = myPref.getString(Constant.USER_TYPE, "");
        Session.CENTER_CODE = myPref.getString("center_code", "");
        SharedPreferences userData = context.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // The employee and center codes come from UserDataSP, not MyPref, so they depend on the
        // USER_KEYS copy; the center code is stored in both files under different keys.
        MainActivity.EmployeeCode = userData.getString("EmployeeCode", "");
        MainActivity.CenterCode = userData.getString("CenterCode", "");
    }
}
