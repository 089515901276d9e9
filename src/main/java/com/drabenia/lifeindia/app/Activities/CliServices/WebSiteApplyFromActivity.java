/*
 * Collects an applicant's name, email and ten-character mobile number plus a chosen website
 * package, and posts them to the server as a one-element JSON array inside a form field. The
 * submit button runs the checks in order and calls submitApplication only when every check passes.
 * submitApplication builds the payload into jsonWebArray, which the request's getParams reads when
 * Volley sends the request. The reply either opens the success screen with the returned
 * application number or shows a failure dialog that closes this screen. One RequestQueue is kept
 * for the activity's life and stopped in onDestroy.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.ProgressDialog;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSiteApplyFromActivity extends AppCompatActivity {
    /**
     * Created anew for each submit and dismissed by whichever Volley callback runs.
     */
    private ProgressDialog progressDialog;
    Toolbar mtoolbar;
    Spinner spinner;
    StringRequest stringRequest;
    RequestQueue requestQueue;
    EditText mapplicantName, mApplicantmoblile,mapplicantEmail;
    TextInputLayout mtextinputlayoutName, mtextinputlayoutmobile, mtextinputlayoutemail;
    Button submit;
    /**
     * Mobile number read from the "UserDataSP" preferences, or an empty string when none is saved;
     * it is sent as UserMobile alongside the number typed into the form.
     */
    String userMobile;
    List<String> stateNameList;
    /**
     * Endpoint that receives the form post.
     */
    String PostUrl = Constant.WebsiteDesign;
    /**
     * Filled by submitApplication before the request is queued and read back in getParams, so it
     * holds the payload of the latest submit.
     */
    JSONArray jsonWebArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_site_apply_from);
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("Web Apply From");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = sharedPreferences.getString("UserMobile", "");
        mtextinputlayoutName = (TextInputLayout) findViewById(R.id.textinputlayoutName);
        mtextinputlayoutemail = (TextInputLayout) findViewById(R.id.textinputlayoutemail);
        mtextinputlayoutmobile = (TextInputLayout) findViewById(R.id.textinputlayoutmobile);
        mapplicantName = (EditText) findViewById(R.id.applicantName);
        mapplicantEmail = (EditText) findViewById(R.id.applicantEmail);
        mApplicantmoblile = (EditText) findViewById(R.id.Applicantmoblile);
        submit = (Button) findViewById(R.id.submit_pay);
        spinner = (Spinner) findViewById(R.id.webpackage);
        // The label text itself is sent as PackageName, so a choice such as "Basic Package @ 7999"
        // reaches the server with its price written in.
        List<String> categories = new ArrayList<String>();
        categories.add("Starter Package @4999");
        categories.add("Basic Package @ 7999");
        categories.add("Standard Package @ 14999");
        categories.add("Advance Package");
        categories.add("Dynamic Package");
        categories.add("E-commerce Package @20999");
        categories.add("Customize Package");
        ArrayAdapter<String> packageAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(packageAdapter);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure, so each tap flags at most one field; setting
                // an error to an empty string on the way down clears a message left from an
                // earlier tap.
                if (mapplicantName.getText().toString().trim().isEmpty()) {
                    mtextinputlayoutName.setError("Enter Applicant Name");
                } else {
                    mtextinputlayoutName.setError("");
                    if (mapplicantEmail.getText().toString().trim().isEmpty()) {
                        mtextinputlayoutemail.setError("Enter Applicant Email");
                    } else {
                        mtextinputlayoutemail.setError("");
                        if(mapplicantEmail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")){
                            // Only the trimmed length is checked: "9876543210" passes, while
                            // "98765 43210" has 11 characters and is rejected.
                            if (mApplicantmoblile.getText().toString().trim().length() == 10) {
                                submitApplication();
                            } else {
                                mtextinputlayoutmobile.setError("Enter valid mobile number");
                            }
                        }else {
                            mtextinputlayoutemail.setError("Enter Valid Email");
                        }
                    }
                }
            }
        });

    }

    private void submitApplication() {
        progressDialog = new ProgressDialog(WebSiteApplyFromActivity.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserMobile", userMobile);
            // Sends the label of the row the spinner currently shows.
            jsonObject.put("PackageName", spinner.getSelectedItem().toString());
            jsonObject.put("PackageAmount", "0");
            jsonObject.put("Name", mapplicantName.getText().toString().trim());
            jsonObject.put("EmailId", mapplicantEmail.getText().toString().trim());
            jsonObject.put("MobileNumber", mApplicantmoblile.getText().toString());
            // The location fields come from static members of MainActivity; appending "" turns
            // each value into its string form whatever its type.
            jsonObject.put("IpAddress", MainActivity.Ip.trim()+"");
            jsonObject.put("City", MainActivity.city+"");
            jsonObject.put("Country", MainActivity.Country+"");
            jsonObject.put("Address", MainActivity.address+"");
            jsonObject.put("Longitude", MainActivity.longitude+"");
            jsonObject.put("Latitude", MainActivity.latitude+"");
            jsonObject.put("UtmSource", "APP");
            // A fresh array for each submit replaces the previous payload rather than adding to
            // it.
            jsonWebArray = new JSONArray();
            jsonWebArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PostUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The reply must be a JSON array whose first object holds an int "Status";
                    // anything else lands in the catch, which tells the user the reply could not
                    // be read.
                    int status = jsonArray.getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        // The application number is read only on status 200 and passed to the
                        // success screen as MyOperatorRef, with MyAmount left empty.
                        String applicationNumber = jsonArray.getJSONObject(0).getString("ApplicationNumber");
                        Intent intent = new Intent(WebSiteApplyFromActivity.this, PanCardSuccess.class);
                        intent.putExtra("MyStatus", " Application Successful.");
                        intent.putExtra("MyOperatorRef", applicationNumber + "");
                        intent.putExtra("MyAmount", "");
                        startActivity(intent);
                    } else {
                        // Any other status is shown in the dialog text, for example "Application
                        // Failed due to(500)", and the screen closes once the dialog is dismissed.
                        HelperFunction.showInformationDialog(WebSiteApplyFromActivity.this, "Application Failed", "Application Failed due to(" + status + ")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WebSiteApplyFromActivity.this, "Could not read the server reply. The application status is unknown.", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors dismiss the dialog and tell the user the submission failed.
                progressDialog.dismiss();
                Toast.makeText(WebSiteApplyFromActivity.this, "Submission failed. Please check your connection and try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the POST body, so the array's JSON text is
                // sent form-encoded under jsonValueData, as in jsonValueData=[{"UserMobile":...}].
                params.put("jsonValueData", jsonWebArray + "");
                return params;
            }
        };
        // The request queue is created on the first submit and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(WebSiteApplyFromActivity.this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a first submit, hence the null check; stopping it halts its
        // dispatcher threads when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button and reports the event as handled.
        onBackPressed();
        return true;
    }
}
