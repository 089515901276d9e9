/*
 * Runs the referral step before personal details and records the choice in the "UserDataSP"
 * preferences. If a non-empty "ReferenceBy" is already stored, onCreate forwards straight to
 * PersonalDetails and closes this screen. Otherwise the radio listener stores the chosen button
 * text in checkref and shows the code field only for "YES". The Next button then either posts the
 * code through UpdateRef, which moves on only after a "200" status, or stores "NO". Skip moves on
 * after storing only "ReferenceBySkip".
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ReferActivity extends AppCompatActivity {

    EditText mreferal_code;
    private AlertDialog alertDialog;
    RadioGroup radioGroup;
    RadioButton rbyes, rbno;
    TextView skip, btn_to_personaldetails;
    /**
     * Holds the label text of the checked radio button. It stays "" until the user picks one, so
     * tapping Next with nothing selected takes the "NO" branch.
     */
    String checkref = "";
    String mobile_Number;
    LinearLayout mrefferLayout;
    /**
     * Written by checkConnection with the latest connectivity result.
     */
    private boolean networkFlag = false;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        setContentView(R.layout.activity_refer);
        checkConnection();
        checklogin();
        rbyes = (RadioButton) findViewById(R.id.radioyes);
        rbno = (RadioButton) findViewById(R.id.radiono);
        mreferal_code = findViewById(R.id.referal_code);
        radioGroup = (RadioGroup) findViewById(R.id.referal_radioGroup);
        skip = findViewById(R.id.skip_to_personaldetails);
        btn_to_personaldetails = findViewById(R.id.btn_to_personaldetails);
        mrefferLayout = findViewById(R.id.refferLayout);
        mrefferLayout.setVisibility(View.GONE);
        SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);


        // Read once at creation and defaults to "". UpdateRef later sends it as "UserMobile".
        mobile_Number = preferences.getString("UserMobile","");
        // Starts with no button checked, so the code field and its layout stay hidden until the
        // user makes a choice.
        radioGroup.clearCheck();

        int selectedId = radioGroup.getCheckedRadioButtonId();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = radioGroup.getCheckedRadioButtonId();

                RadioButton radioButton = (RadioButton) findViewById(selectedId);
               // The comparison below is an exact, case-sensitive match against the button's label
               // text, so only a label reading exactly "YES" reveals the code field.
               checkref =  radioButton.getText().toString();
                if(checkref.equals("YES")){
                    mreferal_code.setVisibility(View.VISIBLE);
                    mrefferLayout.setVisibility(View.VISIBLE);
                }
                else{
                    mreferal_code.setVisibility(View.GONE);
                    mrefferLayout.setVisibility(View.GONE);
                }
            }
        });


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only "ReferenceBySkip". "ReferenceBy" stays unset, so checklogin will not
                // bypass this screen on a later visit. This activity is not finished and stays
                // behind PersonalDetails.
                SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("ReferenceBySkip","YES");
                editor.commit();
                Intent intent = new Intent(ReferActivity.this,PersonalDetails.class);
                startActivity(intent);

            }
        });

        btn_to_personaldetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A "YES" choice with an empty field does nothing: no toast and no request.
                if(checkref.equals("YES"))
                {
                    if(mreferal_code.getText().toString().trim().isEmpty()){

                    }else{
                        // The trimmed code must be exactly 10 characters. For example, "
                        // 1234567890 " is sent, while "12345" only shows the toast.
                        if(mreferal_code.getText().toString().trim().length() ==10){
                            UpdateRef();
                        }else{
                            Toast.makeText(ReferActivity.this, "Invalid Referral Code", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else{
                    // The "NO" path stores both keys, and the non-empty "ReferenceBy" makes
                    // checklogin skip this screen next time.
                    SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("ReferenceBy","NO");
                    editor.putString("ReferenceBySkip","NO");
                    editor.commit();
                    Intent intent = new Intent(ReferActivity.this, PersonalDetails.class);
                    startActivity(intent);
                }
                }

        });

    }

    /**
     * Posts the mobile number and the prefixed code. It advances to PersonalDetails only after the
     * server confirms the code.
     */
    private void UpdateRef() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UpdateReference, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array whose first object carries "Status" as a string.
                    // Malformed JSON only prints a stack trace, and the screen stays as it is.
                    JSONArray jsonArray = new JSONArray(response);
                    String status = jsonArray.getJSONObject(0).getString("Status");
                    if (status.equals("200")) {
                        SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Stores the same "CLI"-prefixed value that getParams sent. For example,
                        // code "1234567890" becomes "CLI1234567890".
                        editor.putString("ReferenceBy","CLI"+mreferal_code.getText().toString().trim());
                        editor.commit();
                        Intent intent = new Intent(ReferActivity.this, PersonalDetails.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(ReferActivity.this, "Failed to update referral code/ Invalid Referral Code. ("+status+")", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ReferActivity.this, "Could not reach the server. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", mobile_Number.trim());
                params.put("ReferenceBy", "CLI"+mreferal_code.getText().toString().trim());
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Any stored value that is non-empty and not the literal text "null" counts as already
     * answered, for example "NO" or "CLI1234567890". finish() removes this screen from the back
     * stack.
     */
    private void checklogin() {
        SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
       String ReferenceBy = preferences.getString("ReferenceBy","");
        if(!ReferenceBy.isEmpty() && !ReferenceBy.equals("null") && !ReferenceBy.isEmpty() && !ReferenceBy.equals("")) {
            startActivity(new Intent(this, PersonalDetails.class));
            finish();
        }
    }



    /**
     * Back is swallowed: the override neither navigates nor calls super, so this step cannot be
     * left with the Back key.
     */
    @Override
    public void onBackPressed() {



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
        networkFlag = isConnected;
        showSnack(isConnected);
    }

    /**
     * Keeps one dialog and reuses it. When offline it shows a non-cancelable dialog whose
     * Retry button closes it and re-runs checkConnection, which shows it again if the
     * device is still offline. When online, dismiss closes it.
     */
    public void showSnack(boolean isConnected) {
        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(ReferActivity.this);
        if (alertDialog == null) alertDialog = builder.create();
        if (!isConnected) {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();


        } else {
            alertDialog.dismiss();

        }
    }
}
