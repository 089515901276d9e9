/*
 * Collects a support ticket (name, email, issue category and details), with name and email
 * prefilled from saved user data. On submit it validates the form and POSTs it as form fields
 * through the shared RequestHandler queue. A modal progress dialog covers the wait. The response
 * handler closes the dialog and reads the Status of the first JSON object: 200 leads to
 * SupportSuccessActivity with the ticket number, and any other status is shown in a dialog. Parse
 * failures and network errors end in a toast and leave the form filled in, so the user can submit
 * again.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportFromActivity extends AppCompatActivity {

    EditText mtextName, mtextemail, mdetails;
    Spinner missue;
    Toolbar mtoolbar;
    Button submit;
    /**
     * The three user strings are filled from preferences in onCreate and read again when the
     * request builds its parameters.
     */
    String Post_Url = Constant.SupportSubmit, userMobile, username, userEmail;
    TextInputLayout mtextInputName, mtextInputEmail, mdetailsLayout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_from);
        mtoolbar = (Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("CREATE SUPPORT TICKET");
        // Back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mtextName = findViewById(R.id.textName);
        mtextemail = findViewById(R.id.textemail);
        missue = findViewById(R.id.issue);
        mdetails = findViewById(R.id.details);
        submit = findViewById(R.id.submit_support);
        mtextInputName = findViewById(R.id.textInputName);
        mtextInputEmail = findViewById(R.id.textInputEmail);
        mdetailsLayout = findViewById(R.id.detailsLayout);

        // Keys missing from UserDataSP give empty strings. A missing name or email leaves that
        // field blank for the user to type, while a missing mobile number is sent as an empty
        // string.
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);

        userMobile = sharedPreferences.getString("UserMobile","");
        username = sharedPreferences.getString("UserFullName","");
        userEmail = sharedPreferences.getString("UserEmailId","");

        mtextName.setText(username);
        mtextemail.setText(userEmail);

        // The first entry is a placeholder. Validation compares the selected item to this exact
        // text, so renaming it here needs the same change in the submit check. The selected text
        // is sent to the server as both RelatedIssues and Subject.
        List<String> list = new ArrayList<String>();
        list.add("--Select Issue--");
        list.add("App Not working");
        list.add("Recharge related issue");
        list.add("Bill payment related issue");
        list.add("Pan card related issue");
        list.add("Food License related issue");
        list.add("Membership issue");
        list.add("Center booking related issue");
        list.add("Job Related issue");
        list.add("Technical related issue");
        list.add("Bus booking related issue");
        list.add("Hotel related issue");
        list.add("Flight related issue");
        list.add("MAV related issue");
        list.add("Any other issue");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        missue.setAdapter(dataAdapter);



        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks stop at the first failure, so each tap shows only one error.
                boolean validate = true;

                if (mtextName.getText().toString().trim().isEmpty()){
                    mtextInputName.setError("Enter your full name");
                    validate = false;
                }else if (mtextemail.getText().toString().trim().isEmpty()){
                    mtextInputEmail.setError("Enter valid email id");
                    validate = false;
                }else if(!mtextemail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")){
                    mtextInputEmail.setError("Enter valid email id");
                    validate = false;
                }else if (mdetails.getText().toString().trim().isEmpty()){
                    mdetailsLayout.setError("Enter issue in details");
                    validate = false;
                }else if (missue.getSelectedItem().toString().equals("--Select Issue--")){
                    validate = false;
                    Toast.makeText(SupportFromActivity.this, "Select a issue", Toast.LENGTH_SHORT).show();
                }

                // Only a form that passes every check reaches SupportFrom, which sends the
                // request.
                if (validate){
                    SupportFrom();
                }

            }
        });


    }

    /**
     * Sends the ticket; on status 200 SupportSuccessActivity shows the ticket's number after the
     * dialog closes, otherwise a dialog shows the returned status.
     */
    private void SupportFrom() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Post_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed first so that it closes on every path out of
                        // this handler. The second dismiss in the catch block has no further
                        // effect.
                        progressDialog.dismiss();

                        try {

                            JSONArray array = new JSONArray(response);
                            JSONObject object = array.getJSONObject(0);

                            // getInt throws if Status is missing or not a number, which sends
                            // control to the catch block. optString returns an empty string when
                            // TicketNumber is absent, so a 200 reply without a number still opens
                            // the success screen with a blank number.
                            int Status = object.getInt("Status");
                            final String ticket = object.optString("TicketNumber");

                            if (Status == 200){
                                HelperFunction.showInformationDialog(SupportFromActivity.this, "Successful", "Your ticket submitted", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {

                                        // The "suooprtID" key must match the key that
                                        // SupportSuccessActivity reads. finish removes this form,
                                        // so Back from the success screen does not return to it.
                                        startActivity(new Intent(getApplicationContext(), SupportSuccessActivity.class).putExtra("suooprtID", ticket));
                                        finish();
                                    }
                                });
                            }else {
                                // A non-200 reply keeps the form open with its contents and shows
                                // the status in brackets, for example "(500)".
                                HelperFunction.showInformationDialog(SupportFromActivity.this, "Failed !", "Your ticket is not submitted " + "(" + Status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                            }


                        }catch (JSONException e){
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(SupportFromActivity.this, "Could not read the server reply. The ticket status is unknown.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(SupportFromActivity.this, "Ticket not submitted. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Values are read from the views when Volley builds the request body. Name and email
            // are trimmed but Message keeps the details as typed, and Attachment is always "no".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("RegisterMobileNumber",userMobile);
                hashMap.put("FullName",mtextName.getText().toString().trim());
                hashMap.put("EmailAddress",mtextemail.getText().toString().trim());
                hashMap.put("ServiceType","APP");
                hashMap.put("RelatedIssues",missue.getSelectedItem().toString());
                hashMap.put("Subject",missue.getSelectedItem().toString());
                hashMap.put("Message",mdetails.getText().toString());
                hashMap.put("Attachment","no");
                return hashMap;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait......");
        // The dialog cannot be cancelled by the user, so only the response or error listener
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Shows a success dialog built on the application context and finishes this screen when the
     * dialog is dismissed.
     */
    private void showSuccessMessage() {

        HelperFunction.showInformationDialog(getApplicationContext(), "Success", "Your application has been submitted.", new HelperFunction.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    private void showErrorMessage(String error) {

        HelperFunction.showErrorDialog(getApplicationContext(), "Error", error);
    }


    /**
     * Toolbar Up behaves exactly like Back, returning to the previous screen rather than to a
     * fixed parent.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
