/*
 * Collects a survey about a person and their cashless habits and posts it to the server. onCreate
 * first checks connectivity; init then binds the views, pre-fills name, mobile, address and pin
 * code, and reads the agent's mobile, employee code and center code from preferences. A tap on
 * submit runs validate, which copies the trimmed inputs into fields and calls uploadSurvey when
 * name and mobile are filled. uploadSurvey shows a blocking progress dialog and queues a Volley
 * POST whose body getParams builds from those fields. On a reply it shows a result dialog that
 * closes the screen.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.drabenia.lifeindia.app.Utils.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Survey extends AppCompatActivity {
    EditText mName,mEailId,mMobileNumber,mPanCard,mAadharCard,mVoterId,mAddress,mPinCode,mOther;
    private AlertDialog alertDialog;
    Spinner mCashlessSpinner, mAppSpinner, mMethodSpinner;
    Button submit;
    ProgressDialog dialog;
    /**
     * Snapshot of the form taken by validate. getParams reads these later on the request path, so
     * they must be filled before the request is queued.
     */
    String name, emailId, mobileNumber, panCard, aadharCard, voterId, addresss, pinCode, other, cashlessResponse, appResponse, methodResponse;
    String EmployeeCode,CenterCode;

    //connection detector
    private boolean networkFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // The connection check runs before the views are bound. It only shows a dialog and does
        // not stop init or the listener setup.
        checkConnection();
        init();
        // Must follow init, because the listener is attached to the submit button that init looks
        // up.
        setUpSubmitListener();
        getSupportActionBar().setTitle("Survey");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Closes the survey and returns to whichever activity opened it.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init(){
        dialog = new ProgressDialog(this);
        mName = (EditText) findViewById(R.id.name);
        mEailId = (EditText) findViewById(R.id.emailId);
        mMobileNumber = (EditText) findViewById(R.id.phoneNo);
        mPanCard = (EditText) findViewById(R.id.panCard);
        mAadharCard = (EditText) findViewById(R.id.aadharCard);
        mVoterId = (EditText) findViewById(R.id.voterId);
        mAddress = (EditText) findViewById(R.id.address);
        mPinCode = (EditText) findViewById(R.id.pin);
        mOther = (EditText) findViewById(R.id.others);
        mCashlessSpinner = (Spinner) findViewById(R.id.cashlessSpinner);
        mMethodSpinner = (Spinner) findViewById(R.id.methodSpinner);
        mAppSpinner = (Spinner) findViewById(R.id.appSpinner);
        submit = (Button) findViewById(R.id.submit);
        // Concatenating with an empty string turns the shared MainActivity values into text
        // whatever their type, so setText always receives a String.
        mAddress.setText(""+MainActivity.address);
        mPinCode.setText(""+MainActivity.postalCode);
        mName.setText(Session.USER_NAME);
        mMobileNumber.setText(Session.MOBILE_NUMBER);
        SharedPreferences sharedPreferences=getSharedPreferences("UserDataSP",
                Context.MODE_PRIVATE);
        // Missing preference keys fall back to an empty string, so these three values are never
        // null when sent.
        mobile_Number=sharedPreferences.getString("UserMobile","");
        EmployeeCode=sharedPreferences.getString("EmployeeCode","");
        CenterCode=sharedPreferences.getString("CenterCode","");

    }
    /**
     * Mobile of the signed-in user, read from preferences and sent as UserMobile. It is separate
     * from mobileNumber, which is what was typed into the form.
     */
    String mobile_Number;
    private void setUpSubmitListener(){
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    String centeCode,employeeId;
    private void validate(){
        name = mName.getText().toString().trim();
        emailId = mEailId.getText().toString().trim();
        mobileNumber = mMobileNumber.getText().toString().trim();
        panCard = mPanCard.getText().toString().trim();
        aadharCard = mAadharCard.getText().toString().trim();
        voterId = mVoterId.getText().toString().trim();
        addresss = mAddress.getText().toString().trim();
        pinCode = mPinCode.getText().toString().trim();
        other = mOther.getText().toString().trim();
        cashlessResponse = mCashlessSpinner.getSelectedItem().toString().trim();
        methodResponse = mMethodSpinner.getSelectedItem().toString().trim();
        appResponse = mAppSpinner.getSelectedItem().toString().trim();
        // Both checks run before the decision, so an empty name and an empty mobile both get their
        // error marks in one tap.
        boolean validNamw  = true;

        if(name.equals("")){
            mName.setError("Enter Name");
            validNamw = false;
        }
        if(mobileNumber.equals("")){
            mMobileNumber.setError("Enter Mobile Number");
            validNamw = false;
        }
        if(validNamw)
        {
            // The other fields, such as email, PAN or pin code, may be empty and are still sent.
            uploadSurvey();
        }
    }

    private void uploadSurvey(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constant.AppSurvey,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try{
                    JSONArray jsonArray=new JSONArray(response);
                    // The reply is expected as a JSON array whose first object carries an integer
                    // Status; 200 means the survey was stored.
                    int status=jsonArray.getJSONObject(0).getInt("Status");
                    if(status==200){
                        HelperFunction.showInformationDialog(Survey.this, "Successful",
                                "New survey successfully added", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });

                    }
                    else{
                        // Any other status appears in the message: a 500 reply reads "New survey
                        // add failed ! (500)". Dismissing it also closes the screen.
                        HelperFunction.showInformationDialog(Survey.this, "Failed..",
                                "New survey add failed ! ("+status+")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                    }
                }catch (JSONException e){
                    // A reply that is not the expected JSON shows an error dialog, and the form
                    // stays open.
                    dialog.dismiss();
                    e.printStackTrace();
                    showErrorDialog("Could not confirm that the survey was saved. Please check before submitting again.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the progress dialog goes away. The form keeps
                // its input, so the user can submit again.
                dialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String> map = new HashMap<>();
                    map.put("UserMobile",mobile_Number);
                    map.put("EmployeeCode",EmployeeCode);
                // Prefixing with an empty string makes each value a String for the form body.
                map.put("SurveyName", ""+name);
                map.put("SurveyEmail", ""+emailId);
                map.put("SurveyMobile", ""+mobileNumber);
                map.put("PanNumber", ""+panCard);
                map.put("AadharNumber", ""+aadharCard);
                map.put("VoterCardNumber", ""+voterId);
                map.put("Address", ""+addresss);
                map.put("Pincode", ""+pinCode);
                map.put("AreYouCashless", cashlessResponse);
                map.put("AppInstall", appResponse);
                // A dash is always appended, so an empty note is sent as "-" and "late" as
                // "late-".
                map.put("Message", other+"-");
                map.put("CenterCode", ""+CenterCode);
                map.put("CashlessMethod", methodResponse);
                return map;
            }
        };
        dialog.setMessage("Uploading your response");
        dialog.setTitle("Please wait");
        // Non-cancelable, so the user cannot leave or tap submit again until the response or error
        // listener dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // Queued after the dialog is shown. The response and error callbacks are the only places
        // that dismiss it.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void showSuccessDialog(){
        HelperFunction.showInformationDialog(this, "Successful",
                "Your response is saved successfully. Thanks for your time.", new HelperFunction.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });

    }
    private void showErrorDialog(String message){
        HelperFunction.showErrorDialog(this, "Error", message);
    }


    private void checkConnection() {
        // Reads the connection state once; the result is stored and passed to showSnack.
        boolean isConnected = Conectivitybrodcst.isConnected();
        networkFlag=isConnected;
        showSnack(isConnected);
    }
    public void showSnack(boolean isConnected) {
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            // When connected, this closes the offline dialog if it is shown.
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);
            // AlertDialog buttons close the dialog on tap. checkConnection then shows the
            // dialog again if the device is still offline, so the prompt repeats until a connection
            // appears.
            alertDialog.setButton(alertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            alertDialog.show();
        }
    }


}
