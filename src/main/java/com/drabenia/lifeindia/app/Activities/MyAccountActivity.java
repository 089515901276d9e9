/*
 * Activates the signed-in user as a money-transfer sender. onCreate checks connectivity, reads the
 * mobile number and full name from the "UserDataSP" preferences, and calls CheckProfile.
 * CheckProfile's response replaces the name, sets the pincode, and may redirect incomplete or
 * blocked users. Tapping activate runs postMobile, which splits the name into first and last parts
 * and posts them with the mobile number and pincode; the reply leads to a success dialog, OTP
 * validation or an error dialog. Several results sit in public static fields, so they outlive this
 * activity and any class can read them. Both requests go through the requestQueue field, which
 * onDestroy stops.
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
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.MoneyTransfer.SenderCreateOTPValidate;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends AppCompatActivity {
    Button mactivate;
    private AlertDialog alertDialog;
    /**
     * RemitterId is filled only by a 201 activation reply. UserPincode is filled only by a
     * CheckProfile reply with status 200 and stays null until then in a fresh process.
     */
    public static String RemitterId, UserPincode;
    RequestQueue requestQueue;
    JSONArray jsonNewArray;
    private ProgressDialog progressBar;
    String userMobile;
    public static String userName;
    /**
     * Both are recomputed from the current userName on every activation attempt.
     */
    public static String  FirstName, LastName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        mactivate = (Button) findViewById(R.id.activate);
        // An offline result only shows a dialog; it does not stop CheckProfile from being sent
        // next.
        checkConnection();
        SharedPreferences sharedPreferences = this.getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = sharedPreferences.getString("UserMobile","");
        userName = sharedPreferences.getString("UserFullName","");
        // Assigns requestQueue as a side effect, so postMobile normally finds a queue already set.
        CheckProfile();
        mactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postMobile();
            }
        });

    }

    /**
     * Traced examples: "Ram" gives count 0, FirstName "Ram" and LastName "Cashless". "Ram Kumar"
     * gives count 1, so "Ram" and "Kumar". "Ram Kumar Singh" gives count 2; the loop joins words 0
     * and 1 into "Ram Kumar" and LastName is word 2, "Singh". An empty name gives count 0 and an
     * empty FirstName.
     */
    private void postMobile() {
        int count = 0;
        int c = 0;
        String fullname = userName.trim();
        // Count whitespace runs so the count matches the number of split words minus one
        for (int i = 0; i < fullname.length(); i++)
        {
            // The name is trimmed, so index 0 is never whitespace and the && stops before charAt(i
            // - 1) could read index -1. A run such as two spaces is counted once, matching the \s+
            // regex that split uses.
            if (Character.isWhitespace(fullname.charAt(i))
                    && !Character.isWhitespace(fullname.charAt(i - 1)))
            {
                count++;
            }
        }
        if(count == 0){
            FirstName = fullname;
            LastName = "Cashless";
        }else if(count == 1){
            String[] spliting = fullname.split("\\s+");
            FirstName = spliting[0];
            LastName = spliting[1];
        }
        else if(count >=2){
            FirstName = "";
            String[] spliting = fullname.split("\\s+");
            while(c<count)
            {
                if(c==0)
                {
                    FirstName += spliting[c];
                }
                else
                {
                    FirstName += " " + spliting[c];
                }
                c++;
            }
            LastName = spliting[count];
        }
        // The pincode must already be set by CheckProfile's response before the request is built.
        if (UserPincode == null) {
            Toast.makeText(MyAccountActivity.this, "Profile not loaded yet, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }
        // The reply is read as a JSON array whose first object carries "statuscode". "200" means
        // the account is active, "201" means an OTP step is needed, and any other code is shown to
        // the user.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                Constant.CreateSenderInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            String Status = array.getJSONObject(0).getString("statuscode");
                            if (Status.equals("200")) {
                                HelperFunction.showInformationDialog(MyAccountActivity.this, "Success !..", "Your Account has been activated", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        startActivity(new Intent(MyAccountActivity.this, BeneficiaryListActivity.class));
                                    }
                                });
                            } else if (Status.equals("201")) {
                                // No Intent extra is attached, so the new screen can reach this id
                                // only through the static field.
                                RemitterId = array.getJSONObject(0).getString("RemitterId");
                                startActivity(new Intent(MyAccountActivity.this, SenderCreateOTPValidate.class));
                            } else {
                                HelperFunction.showInformationDialog(MyAccountActivity.this, "Sorry !..", "Failed to create your account (" + Status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyAccountActivity.this, "Account checking failed..", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Toast.makeText(MyAccountActivity.this, "Account checking failed..", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()  throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                JSONObject jsonObject =  new JSONObject();
                try {
                    jsonObject.put("UserMobile", userMobile.trim());
                    jsonObject.put("FirstName", FirstName.trim());
                    jsonObject.put("Surname", LastName.trim());
                    jsonObject.put("Pincode", UserPincode.trim());
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("jsonValueData", jsonNewArray+"");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts UserMobile to the user-details endpoint. The expected reply is an array whose first
     * object holds STATUS[0].Status and USERDETAILS[0] with UserFullName, UserPincode and
     * UserStatus. Any other Status leaves every field unchanged and shows nothing. A malformed
     * reply only prints the stack trace.
     */
    private void CheckProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray responseArray = new JSONArray(response);
                            JSONObject Jobject = responseArray.getJSONObject(0);
                            if (Jobject.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {
                                JSONArray jsonArray = Jobject.getJSONArray("USERDETAILS");
                                // Overwrites the name read from preferences, so postMobile splits
                                // the server's name rather than the cached one.
                                userName = jsonArray.getJSONObject(0).getString("UserFullName");
                                UserPincode = jsonArray.getJSONObject(0).getString("UserPincode");
                                String UserStatus = jsonArray.getJSONObject(0).getString("UserStatus");
                                // org.json's getString returns the text "null" for a JSON null,
                                // which is why that string is checked alongside the empty string.
                                if (userName.equals("null") || userName.isEmpty()) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(MyAccountActivity.this).create();
                                    alertDialog.setTitle("Sorry !..");
                                    alertDialog.setMessage("You can't activate your account. Please complete your profile first");
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(MyAccountActivity.this, PersonalDetails.class));
                                                }
                                            });
                                    alertDialog.show();
                                    // Once non-cancelable, back and outside touches are ignored,
                                    // leaving OK, which opens PersonalDetails, as the way out.
                                    alertDialog.setCancelable(false);
                                } else {
                                    if (UserStatus.equals("Block")) {
                                        HelperFunction.showInformationDialog(MyAccountActivity.this, "Sorry !..", "You are a blocked user", new HelperFunction.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Clears both the stored user data and the
                                                // "PREFERENCE" file, then starts login with NEW_TASK
                                                // and CLEAR_TASK so the whole back stack is dropped.
                                                SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.commit();
                                                SharedPreferences shared = getSharedPreferences("PREFERENCE",Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor2 =shared.edit();
                                                editor2.clear().commit();
                                                Intent a = new Intent(MyAccountActivity.this, loginActivity.class);
                                                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(a);
                                                finish();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyAccountActivity.this, "Profile loading failed..", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        // A new queue is assigned on every call; postMobile reuses whichever queue is current, and
        // onDestroy stops only that one.
        requestQueue = Volley.newRequestQueue(MyAccountActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Starts WalletActivity on top instead of finishing, so this activity stays in the back
        // stack beneath it.
        startActivity(new Intent(MyAccountActivity.this, WalletActivity.class));
    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        MyAccountActivity.this.showSnack(isConnected);
    }

    /**
     * When connected nothing is shown. Retry checks again and shows the dialog again if still
     * offline.
     */
    public void showSnack(boolean isConnected) {
        // One dialog is created lazily and reused. Each offline check resets the title, message
        // and Retry button on that same instance, which is what lets the connected branch dismiss
        // it.
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(MyAccountActivity.this).create();
        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkConnection();
                        }
                    });
            alertDialog.show();
        }
    }
}
