package com.drabenia.lifeindia.app.Activities.CliServices;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aadhaar address change form: shows the charge of service code ADHAR101 and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney
 * first), posts the application to Constant.AdharCardAddress and opens ServiceSuccessActivity.
 */
public class AdhaarAddressChangeActivity extends AppCompatActivity {
    Toolbar mtoolbar;
    Spinner adhaarLinkspinner;
    EditText ApplicationName, appicantEmail, applicantMobile, applicantAdhar, newAddress;
    Button submitApplication;
    TextView mpayableAmount, mwalletAmount;
    ImageView mwallet_loading_gif;
    String userMobile;
    Float serviceCharge;
    Float addamount = 0.0f;
    JSONArray jsonArray, jsonNewArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhaar_address_change);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("AADHAAR ADDRESS CHANGE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userMobile = getSharedPreferences("UserDataSP", MODE_PRIVATE).getString("UserMobile", "");

        mpayableAmount = findViewById(R.id.payableAmount);
        mwalletAmount = findViewById(R.id.walletAmount);
        mwallet_loading_gif = findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        getServiceCharge("ADHAR101");
        getWalletMoney();

        adhaarLinkspinner = findViewById(R.id.adhaarLinkspinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{"NO", "YES"});
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adhaarLinkspinner.setAdapter(dataAdapter);

        ApplicationName = findViewById(R.id.ApplicationName);
        appicantEmail = findViewById(R.id.appicantEmail);
        applicantMobile = findViewById(R.id.applicantMobile);
        applicantAdhar = findViewById(R.id.applicantAdhar);
        newAddress = findViewById(R.id.newAddress);
        submitApplication = findViewById(R.id.submitApplication);
        submitApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(ApplicationName, "Enter Application Name") || isEmpty(appicantEmail, "Enter Email Address")
                        || isEmpty(applicantMobile, "Enter Mobile Number") || isEmpty(applicantAdhar, "Enter Adhaar Number")
                        || isEmpty(newAddress, "Enter New Address")) {
                    return;
                }
                if (mpayableAmount.getText().toString().trim().equals("--")) {
                    HelperFunction.showErrorDialog(AdhaarAddressChangeActivity.this, "Slow internet connection !", "Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge("ADHAR101");
                } else {
                    Float wallet = Float.parseFloat(mwalletAmount.getText().toString().trim());
                    if (wallet >= serviceCharge) {
                        SubmitApplication();
                    } else {
                        addamount = serviceCharge - wallet;
                        addmoney();
                    }
                }
            }
        });
    }

    /** Marks an empty field with the error and answers true. */
    private boolean isEmpty(EditText field, String error) {
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(error);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getServiceCharge(final String cat) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainOBJECT = new JSONArray(response).getJSONObject(0);
                            if (mainOBJECT.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {
                                String ServiceCharge = mainOBJECT.getJSONArray("SERVICEDETAILS").getJSONObject(0).getString("ServiceCharge");
                                serviceCharge = Float.parseFloat(ServiceCharge);
                                mpayableAmount.setText("₹ " + ServiceCharge);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ServiceCode", cat);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void SubmitApplication() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserMobile", userMobile);
            object.put("AadharLink", adhaarLinkspinner.getSelectedItem().toString());
            object.put("ApplicantName", ApplicationName.getText().toString().trim());
            object.put("ApplicantEmail", appicantEmail.getText().toString().trim());
            object.put("ApplicantNumber", applicantMobile.getText().toString().trim());
            object.put("ApplicantAadharCard", applicantAdhar.getText().toString().trim());
            object.put("NewAddress", newAddress.getText().toString().trim());
            object.put("ApplicationPurpose", "AADHAAR ADDRESS CHANGE");
            object.put("OrderAmount", "" + serviceCharge);
            object.put("WalletAmount", "" + serviceCharge);
            object.put("PaymentGatewayAmount", "0");
            object.put("PaymentStatus", "");
            object.put("IpAddress", "" + MainActivity.Ip.trim());
            object.put("City", "" + MainActivity.city);
            object.put("Country", "" + MainActivity.Country);
            object.put("Address", "" + MainActivity.address);
            object.put("Longitude", "" + MainActivity.longitude);
            object.put("Latitude", "" + MainActivity.latitude);
            object.put("UtmSource", "APP");
            jsonNewArray = new JSONArray();
            jsonNewArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.AdharCardAddress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reply = new JSONArray(response).getJSONObject(0);
                            int Status = reply.getInt("Status");
                            if (Status == 200) {
                                Intent intent = new Intent(AdhaarAddressChangeActivity.this, ServiceSuccessActivity.class);
                                intent.putExtra("MyStatus", "AADHAAR ADDRESS CHANGE");
                                intent.putExtra("ApplicationNumber", reply.getString("ApplicationNumber"));
                                intent.putExtra("TransactionId", reply.getString("TransactionId"));
                                intent.putExtra("PaymentAmount", "" + serviceCharge);
                                startActivity(intent);
                            } else {
                                HelperFunction.showInformationDialog(AdhaarAddressChangeActivity.this, "Application Failed", "Application Failed due to(" + Status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonNewArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void addmoney() {
        Intent intent = new Intent(this, Payment.class);
        intent.putExtra("amount", addamount.doubleValue());
        intent.putExtra("tag", "AADHAAR ADDRESS CHANGE");
        startActivityForResult(intent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            if (data.getIntExtra("status", 0) == 0) {
                HelperFunction.showErrorDialog(this, "Error", "Payment Failed");
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("PaymentAmount", "" + addamount);
                object.put("PaymentId", Payment.keyid);
                object.put("OrderId", "" + Payment.orderIdd);
                object.put("UserMobile", userMobile);
                object.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
                object.put("City", "" + MainActivity.city);
                object.put("Country", "" + MainActivity.Country);
                object.put("Address", "" + MainActivity.address);
                object.put("Longitude", "" + MainActivity.longitude);
                object.put("Latitude", "" + MainActivity.latitude);
                object.put("UtmSource", "APP");
                jsonArray = new JSONArray();
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Paymentprocess();
        }
    }

    /** Credits the top-up to the wallet on the server, then submits the application. */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                SubmitApplication();
                            } else {
                                HelperFunction.showErrorDialog(AdhaarAddressChangeActivity.this, "Parsing error", "Failed to update payment. (" + status + ")");
                            }
                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(AdhaarAddressChangeActivity.this, "Exception", "Failed to update payment.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void getWalletMoney() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainOBJECT = new JSONArray(response).getJSONObject(0);
                            int Status = mainOBJECT.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                            if (Status == 200) {
                                JSONObject details = mainOBJECT.getJSONArray("USERDETAILS").getJSONObject(0);
                                double mymoney = Double.parseDouble(details.getString("UserWallet"));
                                mwalletAmount.setText(String.valueOf(Double.parseDouble(new DecimalFormat("##.##").format(mymoney))));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mwalletAmount.setVisibility(View.VISIBLE);
                                if (details.getString("UserStatus").equals("Block")) {
                                    SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences.Editor editorlogin = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                                    editorlogin.clear();
                                    editorlogin.commit();
                                    Intent i = new Intent(AdhaarAddressChangeActivity.this, loginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                }
                            } else {
                                HelperFunction.showInformationDialog(AdhaarAddressChangeActivity.this, "Parsing Error", "Error to show wallet balance. Error Code-" + Status, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("wallet_error", String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("UserMobile", userMobile);
                return param;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
