/*
 * Collects a user's personal details, checks them in a fixed order, posts them to the server with
 * Volley and, on a 200 status, saves them to the "UserDataSP" preferences and opens KYC_Veryfi.
 * onCreate first calls checklogin, which jumps straight to KYC when a full name is already stored.
 * The spinner and radio-group listeners keep selectedGender, selectedMaratialStatus and
 * userprofession up to date. The submit button validates these fields, then updatePersonalDetails
 * reads them again when the request body is built. The skip link stores UserFullNameSkip "YES", a
 * successful save stores "NO", and the back key is swallowed.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import org.json.JSONObject;

public class PersonalDetails extends AppCompatActivity {
    Spinner mprofession;
    private AlertDialog dialog;
    TextView skip_to_kyc, mbtn_to_kyc;
    EditText uname, uemail, ufathername, umothername, uaddress, upincode;
    TextInputLayout mtextinputlayoutusername, mtextinputlayoutuseremail, mtextinputlayoutFathersName, mtextinputlayoutMothersName, mtextinputlayoutuseraddress, mtextinputlayoutuserpin;
    RadioGroup rggender, rgmaratial_status;
    RadioButton rbmale, rbfemale, rbmarraid, rbunmarraid, rbothers;
    /**
     * Position in this array must match the index mapping in onItemSelected; index 0 is a
     * placeholder that maps to an empty profession, which submit rejects.
     */
    String[] items = {"Select Profession", "Student", "Employed", "Unemployed", "Govt Employee", "Politician", "Self Employed", "Professional", "Business Man", "Other",};
    /**
     * An empty string marks "not chosen yet"; only the listeners below replace these values.
     */
    String selectedGender = "";
    String selectedMaratialStatus = "";
    String userprofession = "";
    /**
     * Read once in onCreate and sent as UserMobile; it is "" when no mobile number is stored.
     */
    String mobile_no;
    private boolean networkFlag = false;
    /**
     * Created lazily on the first submit and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    Toolbar mtoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("PERSONAL DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // finish() inside checklogin does not end this method, so the rest of onCreate still binds
        // views even when the activity is leaving.
        checklogin();
        mobile_no = getSharedPreferences("UserDataSP", MODE_PRIVATE).getString("UserMobile", "");
        mprofession = findViewById(R.id.profession);
        skip_to_kyc = findViewById(R.id.skip_to_kyc);
        mtextinputlayoutusername = findViewById(R.id.textinputlayoutusername);
        mtextinputlayoutuseremail = findViewById(R.id.textinputlayoutuseremail);
        mtextinputlayoutFathersName = findViewById(R.id.textinputlayoutFathersName);
        mtextinputlayoutMothersName = findViewById(R.id.textinputlayoutMothersName);
        mtextinputlayoutuseraddress = findViewById(R.id.textinputlayoutuseraddress);
        mtextinputlayoutuserpin = findViewById(R.id.textinputlayoutuserpin);
        rggender = findViewById(R.id.gender_radioGroup);
        rgmaratial_status = findViewById(R.id.maratial_status);
        rbmale = findViewById(R.id.radiomale);
        rbfemale = findViewById(R.id.radiofemale);
        rbmarraid = findViewById(R.id.married);
        rbunmarraid = findViewById(R.id.unmarried);
        rbothers = findViewById(R.id.others);
        uname = findViewById(R.id.user_name);
        uemail = findViewById(R.id.user_email);
        ufathername = findViewById(R.id.FathersName);
        umothername = findViewById(R.id.MothersName);
        uaddress = findViewById(R.id.user_add);
        upincode = findViewById(R.id.user_pin);
        mbtn_to_kyc = findViewById(R.id.btn_to_kyc);

        // commit() writes the skip flag synchronously before KYC starts, so the next screen can
        // read it; this activity is not finished and stays under KYC.
        skip_to_kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences.Editor mSharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                mSharedPreferences.putString("UserFullNameSkip", "YES");
                mSharedPreferences.commit();
                Intent gotokyc = new Intent(PersonalDetails.this, KYC_Veryfi.class);
                startActivity(gotokyc);
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mprofession.setAdapter(adapter);
        mprofession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    userprofession = "";
                } else if (i == 1) {
                    userprofession = "Student";
                } else if (i == 2) {
                    userprofession = "Employed";
                } else if (i == 3) {
                    userprofession = "Unemployed";
                } else if (i == 4) {
                    userprofession = "Govt Employee";
                } else if (i == 5) {
                    userprofession = "Politician";
                } else if (i == 6) {
                    userprofession = "Self Employed";
                } else if (i == 7) {
                    userprofession = "Professional";
                } else if (i == 8) {
                    userprofession = "Business Man";
                } else if (i == 9) {
                    userprofession = "Other";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Both groups are cleared before their listeners are registered, so the clear does not
        // fire a callback with no checked button, and the user must tap a choice.
        rggender.clearCheck();
        rggender.getCheckedRadioButtonId();
        rggender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The stored gender is the button's visible label, so changing the layout text
                // changes the value sent to the server.
                int radioButtonID = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(radioButtonID);
                selectedGender = radioButton.getText().toString();
            }
        });

        rgmaratial_status.clearCheck();
        rgmaratial_status.getCheckedRadioButtonId();
        rgmaratial_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // As with gender, the marital status value is the checked button's label text.
                int radioButtonIDm = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButtonm = (RadioButton) findViewById(radioButtonIDm);
                selectedMaratialStatus = radioButtonm.getText().toString();
            }
        });

        mbtn_to_kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Earlier errors are cleared first so that after this pass only the first failing
                // field shows a message.
                mtextinputlayoutusername.setError(null);
                mtextinputlayoutuseremail.setError(null);
                mtextinputlayoutMothersName.setError(null);
                mtextinputlayoutFathersName.setError(null);
                mtextinputlayoutuseraddress.setError(null);
                mtextinputlayoutuserpin.setError(null);
                rbmale.setError(null);
                rbmarraid.setError(null);
                // Checks run top to bottom and stop at the first failure, so only one error is
                // shown per tap.
                if (uname.getText().toString().isEmpty()) {
                    mtextinputlayoutusername.setError("Enter Name");
                    return;
                } else if (uemail.getText().toString().isEmpty()) {
                    mtextinputlayoutuseremail.setError("Enter email address");
                    return;
                } else if (!uemail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                    mtextinputlayoutuseremail.setError("Invalid email address");
                    return;
                } else if (uemail.getText().toString().length() <= 0) {
                    mtextinputlayoutuseremail.setError("Invalid email address");
                    return;
                } else if (ufathername.getText().toString().isEmpty()) {
                    mtextinputlayoutFathersName.setError("Enter Father's Name");
                    return;
                } else if (umothername.getText().toString().isEmpty()) {
                    mtextinputlayoutMothersName.setError("Enter MOthers Name");
                    return;
                } else if (uaddress.getText().toString().isEmpty()) {
                    mtextinputlayoutuseraddress.setError("Enter Address");
                    return;
                } else if (upincode.getText().toString().isEmpty()) {
                    mtextinputlayoutuserpin.setError("Enter PIN code/ ZIP Code");
                    return;
                } else if (selectedGender == "") {
                    rbmale.setError("Select Gender");
                    return;
                } else if (selectedMaratialStatus == "") {
                    rbmarraid.setError("Select Marital Status");
                    return;
                } else if (userprofession == "") {
                    Toast ps = Toast.makeText(PersonalDetails.this, "Select Profession", Toast.LENGTH_LONG);
                    ps.setGravity(Gravity.CENTER, 0, 0);
                    ps.show();
                } else {
                    updatePersonalDetails();
                }

            }
        });

    }

    /**
     * One RequestQueue is created on the first submit and reused. The response must be a JSON array whose first
     * object holds an integer "Status", and 200 means success.
     */
    private void updatePersonalDetails() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // POSTs the form fields to Constant.udateprofile; both listeners run on the main thread,
        // so they can touch views and show toasts.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.udateprofile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An unparsable body or an empty array throws JSONException, which is only
                    // printed, so the user sees no message and stays on this screen.
                    JSONArray ja = new JSONArray(response);
                    JSONObject jo = ja.getJSONObject(0);
                    int res = jo.getInt("Status");
                    if (res == 200) {
                        SharedPreferences.Editor mSharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                        mSharedPreferences.putString("UserFullName", uname.getText().toString().trim().replace(".", " ").toUpperCase());
                        mSharedPreferences.putString("UserEmailId", uemail.getText().toString().trim().toLowerCase().replace("www.", ""));
                        mSharedPreferences.putString("UserFatherName", ufathername.getText().toString().trim());
                        mSharedPreferences.putString("UserMotherName", umothername.getText().toString().trim());
                        mSharedPreferences.putString("UserAddress", uaddress.getText().toString().trim());
                        mSharedPreferences.putString("UserPincode", upincode.getText().toString().trim());
                        // Uses the spinner's selected text, which equals userprofession for every
                        // real choice, because the placeholder never passes validation.
                        mSharedPreferences.putString("UserProfession", mprofession.getSelectedItem().toString());
                        mSharedPreferences.putString("UserGender", selectedGender);
                        mSharedPreferences.putString("UserMaritalStatus", selectedMaratialStatus);
                        // With a non-empty UserFullName now stored, checklogin will send the user
                        // straight to KYC on later launches of this screen.
                        mSharedPreferences.putString("UserFullNameSkip", "NO");
                        mSharedPreferences.commit();
                        Intent kyc = new Intent(PersonalDetails.this, KYC_Veryfi.class);
                        startActivity(kyc);
                    } else {
                        // The server's status code is shown so that failures other than 200 can be
                        // told apart.
                        Toast.makeText(PersonalDetails.this, "Personal details update failed !. Error Code-" + res, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers transport and HTTP-level failures; the form keeps its contents, so the
                // user can tap submit again.
                Toast.makeText(PersonalDetails.this, "Personal details update failed !. Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the values are read from
                // the fields at send time. They are trimmed but their case is left as typed.
                Map<String, String> p = new HashMap<String, String>();
                p.put("UserMobile", mobile_no);
                p.put("UserFullName", uname.getText().toString().trim());
                p.put("UserGender", selectedGender);
                p.put("UserMaritalStatus", selectedMaratialStatus);
                p.put("UserProfession", userprofession);
                p.put("UserFatherName", ufathername.getText().toString().trim());
                p.put("UserMotherName", umothername.getText().toString().trim());
                p.put("UserAddress", uaddress.getText().toString().trim());
                p.put("UserPincode", upincode.getText().toString().trim());
                p.put("UserEmailId", uemail.getText().toString().trim());
                return p;
            }
        };
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Only a queue this activity created is stopped; if the user never submitted, the queue is
        // still null and nothing is done.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void checklogin() {
        String name = getSharedPreferences("UserDataSP", MODE_PRIVATE).getString("UserFullName", "");
        // A stored name that is empty or the literal text "null" keeps the user on this form; any
        // other name counts as details already given, so KYC opens and this activity finishes.
        if (!name.isEmpty() && !name.equals("null") && !name.equals("")) {
            Intent kyc = new Intent(PersonalDetails.this, KYC_Veryfi.class);
            startActivity(kyc);
            finish();
        }
    }

    private void checkConnection() {
        // Records the current connection state and lets showSnack either close or show the offline
        // dialog.
        boolean isFlag = Conectivitybrodcst.isConnected();
        networkFlag = isFlag;
        showSnack(isFlag);
    }

    public void showSnack(boolean isConnected) {
        // One dialog is kept and reused, so the connected branch closes the one shown earlier.
        if (dialog == null) dialog = new AlertDialog.Builder(this).create();
        // Dismissing a dialog that is not showing has no effect, so the connected branch can run
        // on every check.
        if (isConnected) {
            dialog.dismiss();
        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            dialog.setCancelable(false);
            // Retry checks the connection again. If it is still offline, the non-cancelable
            // dialog is shown again.
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            dialog.show();
        }
    }

    /**
     * The back key is consumed without calling super, so this screen cannot be left with it; the
     * user must submit or skip.
     */
    @Override
    public void onBackPressed() {

    }
}
