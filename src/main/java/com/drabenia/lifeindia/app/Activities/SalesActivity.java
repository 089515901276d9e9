/*
 * Collects a sales count and a free-text description and posts them to
 * Constant.AppInstallationReport. The user's mobile, employee code and center code come from
 * "UserDataSP", read at submit time. The server's status decides which dialog appears. Either
 * dialog finishes the activity when it is dismissed.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SalesActivity extends AppCompatActivity {
    Button salesReport;
    String EmployeeCode;
    String mobile_Number;
    EditText description;
    EditText mnoofSales;
    TextInputLayout msalesinputLayout;
    String CenterCode;
    private List<Integer> array = new ArrayList<>();
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        // Assumes the theme supplies an action bar, since getSupportActionBar() is used directly.
        getSupportActionBar().setTitle("Sales Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        salesReport = findViewById(R.id.salesReport);
        description = findViewById(R.id.description);
        msalesinputLayout = findViewById(R.id.salesinputLayout);
        mnoofSales = findViewById(R.id.noofSales);


        salesReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or whitespace-only count only marks the input layout with an error, and
                // no request is sent.
                if(mnoofSales.getText().toString().trim().isEmpty()){
                    msalesinputLayout.setError("Error !");
                }else{
                    String sales_description = description.getText().toString();

                    SharedPreferences preferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
                    // Preferences are re-read on every submit. Any missing key is sent as "".
                    mobile_Number = preferences.getString("UserMobile", "");
                    EmployeeCode = preferences.getString("EmployeeCode", "");
                    CenterCode = preferences.getString("CenterCode","");

    StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.AppInstallationReport, new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Reads the first array element's "Status" as an int. org.json's getInt also
                // accepts a numeric string such as "200".
                int status = jsonArray.getJSONObject(0).getInt("Status");
                // Both outcomes end the screen once the dialog is dismissed. Only the title and
                // message differ, and a failure appends the status code.
                if(status==200){
                    HelperFunction.showInformationDialog(SalesActivity.this, "Successful", "Report successfully Submitted", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });

                }else{
                    HelperFunction.showInformationDialog(SalesActivity.this, "Error !!", "Report  Submit Failed ("+status+")", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            } catch (JSONException e) {
                // A response that isn't the expected JSON shows an error dialog, and the screen
                // stays open.
                e.printStackTrace();
                HelperFunction.showInformationDialog(SalesActivity.this, "Error !!", "Report  Submit Failed", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            HelperFunction.showInformationDialog(SalesActivity.this, "Error !!", "Report  Submit Failed", new HelperFunction.DismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }){
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String > params = new HashMap<>();
            params.put("UserMobile",mobile_Number);
            params.put("EmployeeCode",EmployeeCode);
            // The count is sent as trimmed text, for example " 12 " becomes "12".
            params.put("TotalInstall",mnoofSales.getText().toString().trim());
            // A "-" is always appended to the description, so "Good week" is sent as "Good week-"
            // and an empty field as "-".
            params.put("Details",sales_description+"-");
            params.put("CenterCode",CenterCode);
            return params;
        }
    };
    // The request queue is created on the first submit and reused.
    if (requestQueue == null) {
        requestQueue = Volley.newRequestQueue(SalesActivity.this);
    }
    requestQueue.add(stringRequest);

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Finishes on the action-bar home arrow enabled in onCreate. Other items go to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        finish();
                        return true;
                }

                return super.onOptionsItemSelected(item);
    }
}
