/*
 * The activity collects a new beneficiary's bank details and posts them to the server. On creation
 * it hides the form and sends the stored mobile number to the sender-info endpoint. The main
 * layout appears only when the reply's statuscode is "TXN"; a "404" opens MyAccountActivity
 * instead. The bank name and IFSC prefix come from SelectBankName's static bankPosition and
 * allBank, which are read once and then cleared. Tapping the bank search row opens that picker and
 * finishes this activity, so a later visit rebuilds it with the choice filled in. Both requests
 * send a one-element JSON array as the form field jsonValueData.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryActivity extends AppCompatActivity implements Conectivitybrodcst.ConnectivityReceiverListener {
    /**
     * Built on the first call to AccountCheck or AddBeneficiary and reused by later calls, and
     * stopped in onDestroy.
     */
    RequestQueue requestQueue;
    private AlertDialog alertDialog;
    JSONObject jo;
    /**
     * Rebuilt inside each getParams call; it holds the single JSON object that is sent as
     * jsonValueData.
     */
    JSONArray jsonNewArray;
    /**
     * Read from the UserDataSP preferences in onCreate, with an empty string when nothing is
     * stored, and sent trimmed in both requests.
     */
    private String mobile_Number;
    SharedPreferences pref;
    JSONObject jsonObject = null;
    private static JSONObject JSONObject;
    private ProgressDialog progressBar;
    Button mBeneficiary_submit;
    EditText mBeneficiary_BamkName, mBeneficiary_AccountNumber, mBeneficiary_Conform_AccountNumber, mBeneficiary_Bank_IFSCCode, mBeneficiary_Name;
    /**
     * mbankifsc holds the picked bank's IFSC prefix, which AddBeneficiary puts in front of the
     * branch part the user types.
     */
    TextView mbankifsc,minternet;
    TextInputLayout mtextinputlayoutBankName, mtextinputlayoutB_Account_Number, mtextinputlayoutB_Conform_Account_Number, mtextinputlayoutBank_IFSCCode, mtextinputlayoutB_Name;
    /**
     * mmainLayout stays hidden until AccountCheck gets "TXN", and mbodyLayout stays hidden until a
     * bank has been picked.
     */
    LinearLayout mbankSearch, mmainLayout, mbodyLayout;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary);
        context = this;
        setContentView(R.layout.activity_beneficiary);
        mBeneficiary_submit = (Button) findViewById(R.id.Beneficiary_submit);
        mtextinputlayoutBankName = (TextInputLayout) findViewById(R.id.textinputlayoutBankName);
        mtextinputlayoutB_Account_Number = (TextInputLayout) findViewById(R.id.textinputlayoutB_Account_Number);
        mtextinputlayoutB_Conform_Account_Number = (TextInputLayout) findViewById(R.id.textinputlayoutB_Conform_Account_Number);
        mtextinputlayoutBank_IFSCCode = (TextInputLayout) findViewById(R.id.textinputlayoutBank_IFSCCode);
        mtextinputlayoutB_Name = (TextInputLayout) findViewById(R.id.textinputlayoutB_Name);

        mBeneficiary_BamkName = (EditText) findViewById(R.id.Beneficiary_BamkName);
        mBeneficiary_AccountNumber = (EditText) findViewById(R.id.Beneficiary_AccountNumber);
        mBeneficiary_Conform_AccountNumber = (EditText) findViewById(R.id.Beneficiary_Conform_AccountNumber);
        mBeneficiary_Bank_IFSCCode = (EditText) findViewById(R.id.Beneficiary_Bank_IFSCCode);
        mBeneficiary_Name = (EditText) findViewById(R.id.Beneficiary_Name);
        mmainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mbankSearch = (LinearLayout) findViewById(R.id.bankSearch);
        mmainLayout.setVisibility(View.GONE);
        mbankifsc = (TextView) findViewById(R.id.bankifsc);
        mbodyLayout = (LinearLayout) findViewById(R.id.bodyLayout);

        getSupportActionBar().setTitle("ADD NEW BENEFICIARY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        mobile_Number = pref.getString("UserMobile", "");

        mbodyLayout.setVisibility(View.GONE);
        // The request is asynchronous, so its reply arrives after onCreate has returned and the
        // rest of the setup below has already run.
        AccountCheck();
        mBeneficiary_BamkName.setText("");

        // Fill in the bank picked in SelectBankName, if one was picked
        try {
            // When no bank was picked, bankPosition is null and parseInt throws. The empty catch
            // then leaves the name blank and the body hidden, and an out-of-range index fails the
            // same way.
            int bankpossitionis = Integer.parseInt(SelectBankName.bankPosition);
            String mbank = SelectBankName.allBank.get(bankpossitionis).bank_name;
            String misfc = SelectBankName.allBank.get(bankpossitionis).ifsc_alias;
            mBeneficiary_BamkName.setText(mbank);
            mbankifsc.setText(misfc);
            // Clearing the position makes a pick apply once. A later creation of this activity
            // without a new pick starts with the body hidden again.
            SelectBankName.bankPosition = null;
            mbodyLayout.setVisibility(View.VISIBLE);
        } catch (Exception j) {
        }

        mbankSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(BeneficiaryActivity.this, SelectBankName.class);
                startActivity(b);
                // Finishing here means a return to this screen needs a new instance, whose
                // onCreate rereads bankPosition.
                finish();
            }
        });

        mBeneficiary_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = mBeneficiary_BamkName.getText().toString().trim();
                String acNo = mBeneficiary_AccountNumber.getText().toString().trim();
                String cacNo = mBeneficiary_Conform_AccountNumber.getText().toString().trim();
                String ifsc = mBeneficiary_Bank_IFSCCode.getText().toString().trim();
                String aname = mBeneficiary_Name.getText().toString().trim();

                // This only shows a dialog when offline and does not stop the checks below, so the
                // request can still be sent.
                checkConnection();

                // Fields are checked in screen order and only the first empty one gets an error,
                // while the one before it is cleared. For example, with a bank name but no account
                // number, the bank error is cleared and the account error is set.
                if (bankName.isEmpty()) {

                    mtextinputlayoutBankName.setError("Enter Bank Name ");

                } else if (acNo.isEmpty()) {

                    mtextinputlayoutBankName.setError("");
                    mtextinputlayoutB_Account_Number.setError("Enter Account Number ");

                } else if (cacNo.isEmpty()) {
                    mtextinputlayoutB_Account_Number.setError("");
                    mtextinputlayoutB_Conform_Account_Number.setError("Enter Conform Account Number");

                } else if (acNo.equals(cacNo)) {
                    mtextinputlayoutBankName.setError("");
                    mtextinputlayoutB_Account_Number.setError("");
                    mtextinputlayoutB_Conform_Account_Number.setError("");

                    if (ifsc.isEmpty()) {
                        mtextinputlayoutB_Conform_Account_Number.setError("");
                        mtextinputlayoutBank_IFSCCode.setError("Enter IFSC Code");

                    } else if (aname.isEmpty()) {
                        mtextinputlayoutBank_IFSCCode.setError("");
                        mtextinputlayoutB_Name.setError("Enter Account Holder Name");

                    } else {
                        mtextinputlayoutB_Name.setError("");
                        AddBeneficiary();
                    }

                } else if (!acNo.equals(cacNo)) {

                    mtextinputlayoutB_Conform_Account_Number.setError("");
                    mtextinputlayoutB_Conform_Account_Number.setError("Your Account Number Not Match");

                }
            }
        });
    }

    /**
     * Reads the current state from Conectivitybrodcst and hands it to showSnack.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    /**
     * One dialog is kept and reused. When offline, Retry runs checkConnection again, which
     * shows it again if the device is still offline.
     */
    public void showSnack(boolean isConnected) {
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(BeneficiaryActivity.this).create();
        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }

    private void AccountCheck() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.GetSenderInfo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    // Only the first element is read. An empty array or a missing key throws
                    // JSONException, which is printed and reported in a dialog.
                    JSONObject senderObj = jsonArray.getJSONObject(0);
                    String statusCode = senderObj.getString("statuscode");

                    // Here statuscode is compared as a string, so "TXN" and "404" are both matched
                    // as text.
                    if (statusCode.equals("TXN")) {
                        BeneficiaryListActivity.remitter_ID = senderObj.getJSONObject("data").getJSONObject("remitter").getString("id");
                        mmainLayout.setVisibility(View.VISIBLE);

                    } else if (statusCode.equals("404")) {
                        // The main layout stays hidden, and this activity remains on the back
                        // stack behind MyAccountActivity.
                        startActivity(new Intent(BeneficiaryActivity.this, MyAccountActivity.class));
                    } else {
                        HelperFunction.showInformationDialog(BeneficiaryActivity.this, "Failed !", "Failed to load beneficiary list. (" + statusCode + ")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperFunction.showInformationDialog(BeneficiaryActivity.this, "Failed !", "Failed to load beneficiary list.", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BeneficiaryActivity.this, "Volley Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this when building the POST body, giving jsonValueData the text of an
            // array like [{"UserMobile":"…"}].
            protected Map<String, String> getParams() throws AuthFailureError {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserMobile", mobile_Number.trim());
                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> param = new HashMap<String, String>();
                // Concatenating with "" turns the array into its JSON text for the form field.
                param.put("jsonValueData", "" + jsonNewArray);
                return param;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes the activities above MainActivity, so the up button returns to
                // it instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the validated form. A progress dialog covers the screen until a reply or an error arrives.
     */
    private void AddBeneficiary() {
        String url = Constant.CreateBeneficiary;
        progressBar = new ProgressDialog(BeneficiaryActivity.this);
        progressBar.setTitle("Checking Eligibility");
        progressBar.setMessage("Please Wait......");
        progressBar.show();

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // read.
                progressBar.dismiss();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject senderObj = jsonArray.getJSONObject(0);
                    // Unlike AccountCheck, statuscode is read as an int here. A non-numeric value
                    // throws JSONException and shows no dialog.
                    int code = senderObj.getInt("statuscode");

                    if (code == 200) {
                        HelperFunction.showInformationDialog(BeneficiaryActivity.this, "Successful", "Your Account Have been Added !", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // The list opens only after the user dismisses the success dialog.
                                startActivity(new Intent(BeneficiaryActivity.this, BeneficiaryListActivity.class));
                            }
                        });
                    } else {
                        HelperFunction.showErrorDialog(context, "Failed !..", "Something wrong. Please try again with correct account details (" + code + ")");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.dismiss();
                Toast.makeText(BeneficiaryActivity.this, "Parsing  Failed..", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                JSONObject jsonObject = new JSONObject();
                try {
                    // BeneficiaryListActivity.remitter_ID must be set before this runs, or trim
                    // throws a NullPointerException inside getParams.
                    jsonObject.put("RemitterID", BeneficiaryListActivity.remitter_ID.trim());
                    jsonObject.put("UserMobile", mobile_Number.trim());
                    // The account holder name is sent as FirstName.
                    jsonObject.put("FirstName", mBeneficiary_Name.getText().toString().trim());
                    // IFSC is the bank's prefix followed by the branch part typed by the user
                    jsonObject.put("IFSCCode", mbankifsc.getText().toString() + mBeneficiary_Bank_IFSCCode.getText().toString().trim());
                    // The first account number field is sent. The submit handler has already
                    // confirmed that it matches the second field.
                    jsonObject.put("AccountNumber", mBeneficiary_AccountNumber.getText().toString().trim());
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
        requestQueue.add(postRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity on the application instance so connectivity changes are reported
        // to it.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
