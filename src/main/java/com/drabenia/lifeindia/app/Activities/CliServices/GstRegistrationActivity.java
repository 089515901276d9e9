/*
 * Collects a GST registration application, pays its service charge from the user's wallet, and,
 * when the wallet is short, tops it up through a payment screen first. On creation, three
 * independent POST requests run: one loads the wallet balance and account status, one fills the
 * state spinner, and one loads the charge for service code GSTIN001; their responses fill the
 * wallet view, the spinner and the payable view. Submit validates the form, then compares the two
 * amount views. It either posts the application directly or launches the payment screen for the
 * shortfall. On a successful payment result, the top-up is recorded with the server and the
 * application is posted only after that returns 200. The field jsonArray holds the body for
 * whichever post was built last.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GstRegistrationActivity extends AppCompatActivity {
    private AdView adViewTop;
    /**
     * Both views hold server amounts as text, and the submit handler parses them back with
     * Float.parseFloat, so they must contain numeric text by the time the user submits.
     */
    TextView mpayableamount,mWalletAmount;
    EditText mGst_Name,mGst_Email,mGst_moblile,mGst_company,mGst_Pan_number,mGst_Aadhar,mGst_Address;
    TextInputLayout textInputLayoutname,textInputlayoutemail,textInputLayoutphone,textInputLayoutcompany,textInputLayoutpan,textInputLayoutaddress,textInputLayoutaadhar;
    Button submit;
    /**
     * Shortfall between the payable charge and the wallet balance. The submit handler sets it,
     * addmoney sends it to the payment screen, and onActivityResult sends it as the recorded
     * payment amount.
     */
    Float addamount=0f;
    Spinner spinner;
    List<String> stateNameList;
    float value;
    String userMobile;
    /**
     * state is written by the spinner listener, but the application body reads the spinner
     * directly.
     */
    String state,status;
    String id;
    String mobile_Number;
    String user_uniqeId;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * Shared request body. GstPostData and onActivityResult each replace it, and getParams reads
     * whatever it holds when Volley builds that request.
     */
    JSONArray jsonArray;
    String Url_Gst= Constant.GSTApplication;
    Context context;
    ImageView mwallet_loading_gif;
    String recepit;
    Toolbar mtoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_registration);
        context=this;
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("GST APPLICATION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The stored mobile number identifies the user in the wallet, application and payment
        // requests; it is the empty string when nothing is stored.
        SharedPreferences sharedPreference = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = sharedPreference.getString("UserMobile", "");

        mpayableamount=(TextView)findViewById(R.id.payableamount);
        mWalletAmount=(TextView)findViewById(R.id.walletAmount);
        mwallet_loading_gif=(ImageView)findViewById(R.id.wallet_loading_gif);
        // The loading animation stays visible until a wallet response or error hides it.
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif)
                .into(mwallet_loading_gif);
        // The request is asynchronous, so the wallet view stays empty until the response arrives.
        get_Wallet_money();

        textInputLayoutname=(TextInputLayout) findViewById(R.id.textinputlayoutName);
        textInputlayoutemail=(TextInputLayout) findViewById(R.id.textinputlayoutemail);
        textInputLayoutphone=(TextInputLayout) findViewById(R.id.textinputlayoutmobile);
        textInputLayoutcompany=(TextInputLayout) findViewById(R.id.textinputlayoutcompany);
        textInputLayoutpan=(TextInputLayout) findViewById(R.id.textinputlayoutPannumber);
        textInputLayoutaddress=(TextInputLayout) findViewById(R.id.textinputlayoutAddress);
        textInputLayoutaadhar=(TextInputLayout) findViewById(R.id.textinputlayoutAadhar);
        mGst_Name=(EditText)findViewById(R.id.Gst_Name);
        mGst_Email=(EditText)findViewById(R.id.Gst_Email);
        mGst_moblile=(EditText)findViewById(R.id.Gst_moblile);
        mGst_company=(EditText)findViewById(R.id.Gst_company);
        mGst_Address=(EditText)findViewById(R.id.Gst_Address);
        mGst_Pan_number=(EditText)findViewById(R.id.Gst_Pan_number);
        mGst_Aadhar=(EditText)findViewById(R.id.Gst_Aadhar);
        submit=(Button)findViewById(R.id.submit);

        // GOOGLE ADMOB IMPLEMENT CODE
        MobileAds.initialize(this, Constant.GoogleAdMobID);
        adViewTop=(AdView)findViewById(R.id.adViewTop);
        AdRequest adRequest=new AdRequest.Builder().build();
        adViewTop.loadAd(adRequest);
        // END CODE ADMOB

// # METHOD FOR GET STATE
        stateNameList=new ArrayList<>();
        spinner=(Spinner)findViewById(R.id.spinner_stateName);
        // getstate and getServiceCharge are queued right after the wallet request, and their
        // responses may arrive in any order.
        getstate();
        // # METHIOD FOR GET SERVICE CHARGE
        getServiceCharge("GSTIN001");

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the text of the currently selected entry, which may be the Select State
                // placeholder.
                state=spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in a fixed order. The first empty one gets an error message
                // and focus, and the rest are not examined, while each field that passes has its
                // error cleared. The name is tested without trim, so a name of only spaces passes,
                // whereas the other fields are trimmed before the empty check.
                if(mGst_Name.getText().toString().isEmpty()){
                    textInputLayoutname.setError("Enter Applicant Name ");
                    mGst_Name.requestFocus();
                }
                else {
                    textInputLayoutname.setError("");
                    if(mGst_Email.getText().toString().trim().isEmpty()){
                        mGst_Email.requestFocus();
                        textInputlayoutemail.setError("Enter Applicant Email");
                    }
                    else {
                        textInputlayoutemail.setError("");
                        if (mGst_moblile.getText().toString().trim().isEmpty()) {
                            mGst_moblile.requestFocus();
                            textInputLayoutphone.setError("Enter Applicant Mobile Number");
                        } else {
                            textInputLayoutphone.setError("");
                            if (mGst_company.getText().toString().trim().isEmpty()) {
                                mGst_company.requestFocus();
                                textInputLayoutcompany.setError("Enter Business Name");
                            } else {
                                textInputLayoutcompany.setError("");
                                if (mGst_Pan_number.getText().toString().trim().isEmpty()) {
                                    mGst_Pan_number.requestFocus();
                                    textInputLayoutpan.setError("Enter Pan Number");
                                } else {
                                    textInputLayoutpan.setError("");
                                    if (mGst_Aadhar.getText().toString().trim().isEmpty()) {
                                    mGst_Aadhar.requestFocus();
                                    textInputLayoutaadhar.setError("Enter Aadhar Number");
                                } else {
                                    textInputLayoutaadhar.setError("");
                                        if (mGst_Address.getText().toString().trim().isEmpty()) {
                                    mGst_Address.requestFocus();
                                    textInputLayoutaddress.setError("Enter Applicant Address ");
                                } else {
                                    textInputLayoutaddress.setError("");
                                        // A null selection means getstate has not set an adapter
                                        // yet. "Select State" is the placeholder that getstate
                                        // puts at index 0.
                                        if (spinner.getSelectedItem() == null || spinner.getSelectedItem().toString().equals("Select State")) {
                                    Toast.makeText(GstRegistrationActivity.this, "Please select your state", Toast.LENGTH_SHORT).show();
                                } else {
                                    // For example, a payable amount of 199 and a wallet of 50.5
                                    // give addamount 148.5 and open the payment screen; a wallet
                                    // of 200 posts the application at once.
                                    Float payable = Float.parseFloat(mpayableamount.getText().toString().trim());
                                    Float wallet=Float.parseFloat(mWalletAmount.getText().toString().trim());
                                    if (wallet >= payable) {
                                        GstPostData();
                                    } else {
                                        addamount = payable - wallet;
                                        addmoney();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            }
            }
            }
        });
    }
    /**
     * Posts UserMobile to the user details endpoint. It expects an array whose first object holds
     * STATUS[0].Status and, on 200, USERDETAILS[0] with the wallet and the block flags.
     */
    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, response -> {

            try {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject json = jsonArray.getJSONObject(0);
                JSONArray status = json.getJSONArray("STATUS");
                JSONObject json2 = status.getJSONObject(0);
                int Status = json2.getInt("Status");
                if (Status == 200) {
                    JSONArray userDetail = json.getJSONArray("USERDETAILS");
                    JSONObject json3 = userDetail.getJSONObject(0);
                    double Wallet = Double.parseDouble(json3.getString("UserWallet"));
                    // Rounds to at most two decimals using US symbols, so parseDouble always gets
                    // a period separator regardless of device locale. For example, 123.456 becomes
                    // "123.46", then 123.46, and 0.5 formats as ".5", which still parses.
                    double PerRoundWallet = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Wallet));
                    mWalletAmount.setText(String.valueOf(PerRoundWallet));
                    mwallet_loading_gif.setVisibility(View.GONE);
                    mWalletAmount.setVisibility(View.VISIBLE);
                    // A blocked account clears both preference files, starts the login screen in a
                    // fresh task and returns, so the transaction check below is skipped.
                    if (userDetail.getJSONObject(0).getString("UserStatus").equals("Block")) {
                        SharedPreferences.Editor edit2 = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                        edit2.clear();
                        edit2.commit();

                        SharedPreferences.Editor edit3 = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                        edit3.clear();
                        edit3.commit();

                        Intent intent = new Intent(this, loginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    // A blocked transaction status shows a dialog and opens MainActivity on
                    // dismiss, without finishing this activity.
                    if (userDetail.getJSONObject(0).getString("TransactionStatus").equals("Block")) {
                        HelperFunction.showInformationDialog(context, "Sorry !", "You can not apply for GST now. Your transaction status is not active", new HelperFunction.DismissListener() {

                            @Override
                            public void onDismiss() {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Any status other than 200 closes this screen once the dialog is dismissed.
                    HelperFunction.showInformationDialog(context, "Parsing Error", "Error to show wallet balance. Error Code-" + Status, new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            } catch (JSONException e) {
                // On malformed JSON the stack trace is only printed, so the loading animation
                // stays and the wallet view stays empty.
                e.printStackTrace();
            }
        }, error -> {
            // Network failure hides the loader and closes the screen after the dialog.
            Log.d("wallet_error", error.toString());
            mwallet_loading_gif.setVisibility(View.GONE);
            HelperFunction.showInformationDialog(context, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                @Override
                public void onDismiss() {
                    finish();
                }
            });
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

    // # METHOD FOR GST APPLICATION DETAILS POST ON SERVER

    private void GstPostData() {
        // Builds the one-element application array. Gender is fixed, OrderAmount and WalletAmount
        // both come from the payable view text, and PaymentGatewayAmount is "0". The location
        // fields are MainActivity statics, and the "" concatenation turns a null into the text
        // "null".
        JSONObject object=new JSONObject();
        try {
            object.put("UserMobile",userMobile);
            object.put("Name",mGst_Name.getText().toString());
            object.put("Gender","Male");
            object.put("EmailId",mGst_Email.getText().toString().trim());
            object.put("MobileNumber",mGst_moblile.getText().toString().trim());
            object.put("BusinessName",mGst_company.getText().toString().trim());
            object.put("PanNumber",mGst_Pan_number.getText().toString().trim());
            object.put("AadharNumber",mGst_Aadhar.getText().toString().trim());
            object.put("ApplicantAddress",mGst_Address.getText().toString().trim());
            object.put("State",spinner.getSelectedItem().toString());
            object.put("ApplicationPurpose","GST Registration");
            object.put("OrderAmount",mpayableamount.getText().toString().trim());
            object.put("WalletAmount",mpayableamount.getText().toString().trim());
            object.put("PaymentGatewayAmount","0");
            object.put("IpAddress",""+MainActivity.Ip);
            object.put("City",""+MainActivity.city);
            object.put("Country",""+MainActivity.Country);
            object.put("Address",""+MainActivity.address);
            object.put("Longitude",""+MainActivity.longitude);
            object.put("Latitude",""+MainActivity.latitude);
            object.put("UtmSource","App");

            // Replacing jsonArray here overwrites any payment body built in onActivityResult;
            // Paymentprocess has already been answered by the time this runs.
            jsonArray= new JSONArray();
            jsonArray.put(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the application to Constant.GSTApplication and expects an array whose first object
        // carries Status and, on success, TransactionId and ApplicationNumber.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url_Gst, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject object=jsonArray.getJSONObject(0);
                    int Status=object.getInt("Status");
                    if(Status==200){

                        // On 200 the receipt screen gets the transaction id, application number
                        // and charged amount; this activity stays on the back stack.
                        String PTransactionId=jsonArray.getJSONObject(0).getString("TransactionId");
                        String applicationNumber=jsonArray.getJSONObject(0).getString("ApplicationNumber");
                        Intent intent=new Intent(GstRegistrationActivity.this,PanCardSuccess.class);
                        intent.putExtra("MyStatus","GST APPLICATION");
                        intent.putExtra("MyOperatorRef",""+applicationNumber);
                        intent.putExtra("MyTransactionID",""+PTransactionId);
                        intent.putExtra("MyAmount",mpayableamount.getText().toString().trim());
                        startActivity(intent);
                    }
                    else {
                        // A non-200 status shows the code and finishes this screen on dismiss.
                        HelperFunction.showInformationDialog(GstRegistrationActivity.this,"Application Failed","Application Failed due to("+Status+")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON and network failure both show the same retry message and
                    // leave the form open.
                    HelperFunction.showErrorDialog(GstRegistrationActivity.this,"Application Failed","Application could not be submitted. Please try again.");
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(GstRegistrationActivity.this,"Application Failed","Application could not be submitted. Please try again.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The whole array is sent as its JSON text under the single form key
                // jsonValueData.
                params.put("jsonValueData", ""+jsonArray);
                return params;

            }


        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
        // The dialog is created after queueing, and its cancelable flag lets the user dismiss it
        // while the request is still running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
   @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up behaves exactly like the back button.
        onBackPressed();
        return true;
    }
    // # METHOD FOR GET SERVICE CHARGE.......
    private void getServiceCharge(String cat) {

        // Posts ServiceCode and, on status 200, writes SERVICEDETAILS[0].ServiceCharge into the
        // payable view as received; any other status or a parse error leaves the view unchanged.
        StringRequest s = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url, response -> {

            try {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject json = jsonArray.getJSONObject(0);
                JSONArray status = json.getJSONArray("STATUS");
                JSONObject json2 = status.getJSONObject(0);
                int Status = json2.getInt("Status");
                if (Status ==200 ) {
                    JSONArray serviceDetails = json.getJSONArray("SERVICEDETAILS");
                    JSONObject json3 = serviceDetails.getJSONObject(0);
                    String ServiceCharge=json3.getString("ServiceCharge");
                    mpayableamount.setText(ServiceCharge);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> Log.e("Error", toString())) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("ServiceCode",""+cat);

                return params;


            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(s);
    }

    // # METHIOD FOR GET STATE IN SPINNER
    private void getstate() {
        // Loads the country list and reads the STATE array of the second COUNTRY entry (index 1),
        // not the first.
        StringRequest stringRequest=new StringRequest(Request.Method.POST,Constant.CountryList,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray=new JSONArray(response);
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    JSONArray country=jsonObject.getJSONArray("COUNTRY");
                    JSONObject jsonObject2=country.getJSONObject(1);
                    JSONArray statejsonArray=jsonObject2.getJSONArray("STATE");
                    ArrayList<String> GetState=new ArrayList<>();
                    // The placeholder at index 0 is what the submit handler rejects as no state
                    // chosen.
                    GetState.add("Select State");
                    for (int i=0;i<statejsonArray.length();i++){
                        String statename=statejsonArray.getJSONObject(i).getString("StateName");

                        GetState.add(statename);
                    }
                    ArrayAdapter<String> adapter=new ArrayAdapter<String>(GstRegistrationActivity.this, android.R.layout.simple_spinner_item,GetState);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting the adapter selects index 0, which fires the spinner listener with
                    // the placeholder.
                    spinner.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener() {
            // Errors are ignored, so the spinner has no adapter, and submit keeps showing the
            // select-state toast.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestHandler.getInstance(GstRegistrationActivity.this).addToRequestQueue(stringRequest);

    }
    // # ALL PAYMENT PROCESS CODE CALL......
    private void addmoney() {
        // Opens the payment screen for the shortfall as a double. The result comes back to
        // onActivityResult under Constant.PAYMENT.
        Intent intent = new Intent(GstRegistrationActivity.this, Payment.class);
        intent.putExtra("amount", (double) addamount);
        intent.putExtra("tag", "GST Application");
        startActivityForResult(intent, Constant.PAYMENT);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and any non-OK result are ignored without a message, leaving the
        // form as it was.
        if (requestCode == Constant.PAYMENT) {
            if (resultCode == RESULT_OK) {
                // A missing status extra defaults to 0 and is treated as a failed payment.
                int transactionStatus = data.getIntExtra("status", 0);
                if (transactionStatus == 0) {
                    HelperFunction.showErrorDialog(GstRegistrationActivity. this, "Error", "Payment Failed");
                    return;
                }

                recepit=data.getStringExtra("receipt");


                JSONObject object = new JSONObject();
                try {

                    // Records the top-up: amount as text from addamount (for example "148.5"), ids
                    // read from static fields of Payment, and the IP with newlines removed. It
                    // replaces jsonArray for the Paymentprocess request.
                    object.put("PaymentAmount", "" + addamount);
                    object.put("PaymentId", Payment.keyid.toString());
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
    }

    /**
     * Posts the payment record in jsonArray to the add-money endpoint. Only a 200 status moves on
     * to GstPostData, which then rebuilds jsonArray as the application body.
     */
    private void Paymentprocess() {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray MyArray = new JSONArray(response);
                    JSONObject objects = MyArray.getJSONObject(0);
                    int status = objects.getInt("Status");
                    if (status == 200) {
                            GstPostData();
                    }
                    else {
                        // A non-200 status, malformed JSON or a network error shows a dialog and
                        // posts no application; the screen stays open.
                        HelperFunction.showErrorDialog(GstRegistrationActivity.this,"Parsing error","Failed to update payment. ("+status+")");
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(GstRegistrationActivity.this,"Exception","Failed to update payment.");
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            Log.e("Error",error.toString());
            HelperFunction.showErrorDialog(GstRegistrationActivity.this,"Error","Failed to update payment.");
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Date currentTime = Calendar.getInstance().getTime();

                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("jsonValueData", ""+jsonArray);
                return params;


            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

}
