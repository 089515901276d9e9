/*
 * Collects a food license application, prices it from a server-supplied charge per year, and
 * submits it. The cost can be paid from the user's wallet, after a gateway top-up if the wallet is
 * short. onCreate fills the spinners and starts two requests: one for the wallet balance and one
 * for the charge of the first turnover band. Turnover changes fetch a new charge, and duration
 * changes recompute the payable amount into a text view. Submit parses that text view and the
 * wallet text view back into floats. Depending on the balance it either posts the application at
 * once or opens Payment, whose result is recorded by Paymentprocess before foodapplication posts
 * the form.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.ProgressDialog;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.CliServices.PanCardSuccess;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodLicenseApplication extends AppCompatActivity {
    TextView mWalletAmount;
    ImageView mwallet_loading_gif;
    Spinner mbusinessType;
    Button maddmoney;
    Button msubmit;
    TextInputLayout mtextinputlayoutName;
    EditText mapplicatntName;
    TextInputLayout mtextinputlayoutemail;
    EditText memail;
    TextInputLayout mtextinputlayoutmobile;
    EditText mmobile;
    TextInputLayout mtextinputlayoutaddress;
    EditText maddress;
    TextInputLayout mtextinputlayoutbusinessname;
    EditText mbusinessname;
    TextInputLayout mtextinputlayoutbusinessaddress;
    EditText mbusinessaddress;
    Spinner mbusinessCategory;
    Spinner mbusinessTurnover;
    Spinner mlicenseDuration;
    TextView mpaybleamoauaanat;
    EditText mcoupon_code;
    String userMobile;
    /**
     * Charge per year of license for the current service code. It stays null until the first
     * charge reply arrives, and calculateCost does nothing while it is null.
     */
    Float serviceCharge;
    /**
     * Service code chosen by the turnover listener and passed to getServiceCharge; a selection
     * that matches no band keeps the previous code.
     */
    String serviceCode;
    private ProgressDialog progressDialog;
    /**
     * Payment record built in onActivityResult and serialized by Paymentprocess when its request
     * runs, so it must be assigned before that call.
     */
    JSONArray jsonArray;
    String validCoupon = "";
    JSONArray jsonNewArray;
    String licenseDuration;
    /**
     * Shortfall between the payable amount and the wallet, set on each submit; it becomes both the
     * Payment amount extra and the recorded PaymentAmount.
     */
    Float addamount;
    String recepit;
    public static String PaymentAmount;
    /**
     * Set from the server reply when an application is accepted, and passed on to the success
     * screen.
     */
    public static String TransactionId;
    /**
     * Application record built at the start of foodapplication; getParams reads this field when
     * the request is sent.
     */
    JSONArray jsonFoodArray;
    Toolbar mtoolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_license_application);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("FOOD LICENSE APPLICATION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loads userMobile before the wallet and charge requests are queued, because both requests
        // send it or depend on the same user.
        getUserDetailsFromPreferences();

        mbusinessType = findViewById(R.id.businessType);
        mbusinessCategory=findViewById(R.id.businessCategory);
        mbusinessTurnover=findViewById(R.id.businessTurnover);
        mlicenseDuration=findViewById(R.id.licenseDuration);
        mWalletAmount = findViewById(R.id.walletAmount);
        mwallet_loading_gif = findViewById(R.id.wallet_loading_gif);

        // The loading animation stays visible until the wallet reply or an error hides it.
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);


        maddmoney=findViewById(R.id.addmoney);
        msubmit=findViewById(R.id.submit);

        mpaybleamoauaanat=findViewById(R.id.paybleamoauaanat);

        mapplicatntName=findViewById(R.id.applicatntName);
        mtextinputlayoutName=findViewById(R.id.textinputlayoutName);
        memail=findViewById(R.id.email);
        mtextinputlayoutemail=findViewById(R.id.textinputlayoutemail);
        mmobile=findViewById(R.id.mobile);
        mtextinputlayoutmobile=findViewById(R.id.textinputlayoutmobile);
        maddress=findViewById(R.id.address);
        mtextinputlayoutaddress=findViewById(R.id.textinputlayoutaddress);
        mbusinessname=findViewById(R.id.businessname);
        mtextinputlayoutbusinessname=findViewById(R.id.textinputlayoutbusinessname);
        mbusinessaddress=findViewById(R.id.businessaddress);
        mtextinputlayoutbusinessaddress=findViewById(R.id.textinputlayoutbusinessaddress);

        List<String> categories = new ArrayList<>();

        categories.add("Individual");
        categories.add("Partner");
        categories.add("Proprietor");
        categories.add("Secretary");
        categories.add("Director");
        categories.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mbusinessType.setAdapter(dataAdapter);

        List<String> categories2 = new ArrayList<>();

        categories2.add("Manufacturer");
        categories2.add("Restaurant");
        categories2.add("Dhaba");
        categories2.add("Banquet");
        categories2.add("Home Canteen");
        categories2.add("Petty Retailer of snacks / tea shops");
        categories2.add("Wholesaler of food items");
        categories2.add("Retailer of food items");
        categories2.add("Distributor of food items");
        categories2.add("Supplier of food items");
        categories2.add("Caterer");
        categories2.add("Food Vending Agencies");
        categories2.add("Transporter of food items");
        categories2.add("Marketer of food items");
        categories2.add("Storage");
        categories2.add("Hotel");
        categories2.add("Others");

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories2);

        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mbusinessCategory.setAdapter(dataAdapter2);

        List<String> categories3 = new ArrayList<>();

        // The three turnover bands. Their exact texts are compared in the turnover listener, so
        // any edit here must be made there as well.
        categories3.add("Upto 12 Lakh/annum");
        categories3.add("More than 12 lakhs/annum but less than 20 crores/annum");
        categories3.add("More than 20 crores/annum");

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories3);

        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mbusinessTurnover.setAdapter(dataAdapter3);
        // Both requests run asynchronously, so the wallet text and serviceCharge may still be
        // unset when the user first interacts.
        get_Wallet_money();
        // Fetches the charge for the first turnover band up front, so a price exists even before a
        // turnover selection is reported.
        getServiceCharge("FASSI01");
        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           addmoney();
            }
        });

        msubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks cascade, and each field is checked only after the ones before it
                // pass. Only the first failing field shows an error per tap, and passing fields
                // clear theirs by setting an empty error.
                if (mapplicatntName.getText().toString().trim().isEmpty()) {
                    mtextinputlayoutName.setError("Enter applicant name");
                } else {
                    mtextinputlayoutName.setError("");
                    if(memail.getText().toString().trim().isEmpty()){
                        mtextinputlayoutemail.setError("Enter application email address");
                    } else if (!memail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
                        mtextinputlayoutemail.setError("Enter valid  application email address");

                    } else {
                        mtextinputlayoutemail.setError("");
                        if (mmobile.getText().toString().trim().isEmpty()) {
                            mtextinputlayoutmobile.setError("Enter Applicant Mobile Number");
                        } else {
                            if (maddress.getText().toString().trim().isEmpty()) {
                                mtextinputlayoutaddress.setError("Enter Applicant Address");
                            }else{
                                if(mbusinessname.getText().toString().trim().isEmpty()){
                                    mtextinputlayoutbusinessname.setError("Enter Business Name");
                                }else{
                                    if(mbusinessaddress.getText().toString().trim().isEmpty()){
                                        mtextinputlayoutbusinessaddress.setError("Enter Business address");
                                    }else{

                                        // The payable amount and the wallet balance are read back
                                        // from their text views, so those views act as the stored
                                        // values. The payable text comes from calculateCost and
                                        // the wallet text from get_Wallet_money.
                                        float cost = Float.parseFloat(mpaybleamoauaanat.getText().toString().trim());
                                        float myWallet = Float.parseFloat(mWalletAmount.getText().toString().trim());

                                        // Computed before the branch so that addmoney has the
                                        // shortfall ready. For example, cost 1500.0 with wallet
                                        // 400.0 gives addamount 1100.0 and the button text "ADD
                                        // RS.1100.0 AND SUBMIT".
                                        addamount = cost - myWallet;
                                        // A payable amount of 0 means no duration was chosen,
                                        // since calculateCost writes "0.00" for the placeholder.
                                        // Such a submit is refused with a toast.
                                        if (cost > 0) {
                                            if (myWallet >= cost) {
                                                foodapplication();
                                            } else {
                                                // Replaces the submit button with the top-up button.
                                                // Nothing in this activity makes submit visible
                                                // again, so the application can then only be sent
                                                // through the payment path.
                                                maddmoney.setVisibility(View.VISIBLE);
                                                msubmit.setVisibility(View.GONE);
                                                maddmoney.setText("ADD RS." + (cost - myWallet) + " AND SUBMIT");

                                            }
                                        } else {
                                            Toast.makeText(FoodLicenseApplication.this,"Something wrong ! Please check all inputs are correct",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        });

        mbusinessTurnover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected band's text picks the service code. The duration spinner is rebuilt
                // so the user chooses a duration against the new charge.
                String tur =mbusinessTurnover.getSelectedItem().toString();
                getDuration();
                if(tur.equals("Upto 12 Lakh/annum")){
                    serviceCode="FASSI01";
                    getDuration();

                } else if(tur.equals("More than 12 lakhs/annum but less than 20 crores/annum")){
                    serviceCode="FASSI02";
                }else if(tur.equals("More than 20 crores/annum")){
                   serviceCode="FASSI03";
                }
                // The reply arrives later and calls calculateCost itself, so the payable amount
                // updates once the new charge is known.
                getServiceCharge(serviceCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each duration change re-prices immediately with the last known charge.
        mlicenseDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                calculateCost();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The shortfall is passed as a double extra. The request code Constant.PAYMENT lets
     * onActivityResult tell this result apart from others.
     */
    private void addmoney() {
        Intent intent=new Intent(this, Payment.class);
        intent.putExtra("amount",(double)addamount);
        intent.putExtra("tag","Food License Application");
        startActivityForResult(intent,Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a PAYMENT result with RESULT_OK is handled. Any other result code does nothing, so
        // the add-money button stays shown for another try.
        if (requestCode == Constant.PAYMENT) {
            if (resultCode == RESULT_OK) {
                // A missing status extra defaults to 0 and is treated as a failed payment.
                int result = data.getIntExtra("status", 0);
                if (result == 0) {
                    HelperFunction.showErrorDialog(FoodLicenseApplication.this, "Error", "Payment Failed");
                } else {
                    recepit=data.getStringExtra("receipt");
                    JSONObject jsonObject1 = new JSONObject();

                    try {
                        // The record combines the top-up amount, the order and payment ids held
                        // statically by Payment, and location data held statically by
                        // MainActivity. Prefixing "" turns a null into the text "null" instead of
                        // throwing.
                        jsonObject1.put("PaymentAmount", "" + addamount);
                        jsonObject1.put("PaymentId", Payment.keyid.toString());
                        jsonObject1.put("OrderId", "" + Payment.orderIdd);
                        jsonObject1.put("UserMobile", userMobile);
                        // Newlines are stripped from the IP text before it is trimmed.
                        jsonObject1.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
                        jsonObject1.put("City", "" + MainActivity.city);
                        jsonObject1.put("Country", "" + MainActivity.Country);
                        jsonObject1.put("Address", "" + MainActivity.address);
                        jsonObject1.put("Longitude", "" + MainActivity.longitude);
                        jsonObject1.put("Latitude", "" + MainActivity.latitude);
                        jsonObject1.put("UtmSource", "APP");

                        // Wrapped in a one-element array because the server reads the record from
                        // an array under the jsonValueData parameter.
                        jsonArray = new JSONArray();
                        jsonArray.put(jsonObject1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Records the top-up on the server. The application itself is posted only
                    // after that call reports success.
                    Paymentprocess();
                }
            }
        }
    }



    /**
     * Posts the payment record. A Status of 200 in the first reply element chains into
     * foodapplication, and any other status, a bad reply or a network error shows a dialog without
     * submitting.
     */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int status = jsonArray.getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        foodapplication();
                    } else {
                        HelperFunction.showErrorDialog(FoodLicenseApplication.this, "Parsing error", "Failed to update payment. (" + status + ")");
                    }

                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(FoodLicenseApplication.this, "Exception", "Failed to update payment.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                HelperFunction.showErrorDialog(FoodLicenseApplication.this, "Error", "Failed to update payment.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();
                // Send the whole JSON array as a single parameter
                Map<String, String> params = new HashMap<>();
                // Concatenating with "" turns the JSONArray into its JSON text, using whatever the
                // field holds when Volley builds the body.
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };

        // calling singleton request handler class to add the current request to the queue
        RequestHandler.getInstance(FoodLicenseApplication.this).addToRequestQueue(stringRequest);
    }

    private void foodapplication() {
        // The dialog is dismissed in both the success and error callbacks below. Being cancelable,
        // it lets the user close it while the request is still running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();


        JSONObject jsonObject1 = new JSONObject();

        try {
            jsonObject1.put("UserMobile", userMobile);
            jsonObject1.put("ApplicantName", mapplicatntName.getText().toString().trim());
            jsonObject1.put("ApplicantEmail", memail.getText().toString().trim());
            jsonObject1.put("ApplicantMobile", mmobile.getText().toString().trim());
            jsonObject1.put("ApplicantAddress", maddress.getText().toString().trim());
            jsonObject1.put("BusinessName", mbusinessname.getText().toString().trim());
            jsonObject1.put("BusinessType", mbusinessType.getSelectedItem().toString());
            jsonObject1.put("BusinessCategory", mbusinessCategory.getSelectedItem().toString());
            jsonObject1.put("BusinessAddress", mbusinessaddress.getText().toString().trim());
            jsonObject1.put("BusinessTurnover", mbusinessTurnover.getSelectedItem().toString());
            jsonObject1.put("LicenseDuration", mlicenseDuration.getSelectedItem().toString());
            jsonObject1.put("ApplicationPurpose", "FOOD LICENSE APPLICATOPN");
            // The order and wallet amounts are both set to the payable amount, with the gateway
            // amount at zero. The application is therefore reported as paid entirely from the
            // wallet, which a completed top-up has raised to cover it.
            jsonObject1.put("OrderAmount", mpaybleamoauaanat.getText().toString().trim());
            jsonObject1.put("WalletAmount", mpaybleamoauaanat.getText().toString().trim());
            jsonObject1.put("PaymentGatewayAmount", "0");
            jsonObject1.put("IpAddress", "" + MainActivity.Ip.trim());
            jsonObject1.put("City", "" + MainActivity.city);
            jsonObject1.put("Country", "" + MainActivity.Country);
            jsonObject1.put("Address", "" + MainActivity.address);
            jsonObject1.put("Longitude", "" + MainActivity.longitude);
            jsonObject1.put("Latitude", "" + MainActivity.latitude);
            jsonObject1.put("UtmSource", "APP");

            jsonFoodArray = new JSONArray();
            jsonFoodArray.put(jsonObject1);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.FoodLicenseApplication, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int status = jsonArray.getJSONObject(0).getInt("Status");

                    // Both 200 and 201 count as success. The reply's TransactionId and
                    // ApplicationNumber, with the payable text, are handed to PanCardSuccess, and
                    // this activity stays on the back stack.
                    if(status==200 || status==201){
                        TransactionId = jsonArray.getJSONObject(0).getString("TransactionId");
                        String applicationnumber = jsonArray.getJSONObject(0).getString("ApplicationNumber");

                        Intent intent=new Intent(FoodLicenseApplication.this, PanCardSuccess.class);
                        intent.putExtra("MyStatus"," Application Successful.");
                        intent.putExtra("MyOperatorRef",""+applicationnumber);
                        intent.putExtra("MyTransactionID",""+TransactionId);
                        intent.putExtra("MyAmount",""+mpaybleamoauaanat.getText().toString());
                        startActivity(intent);

                    }else{
                        // Any other status shows a dialog, and dismissing it closes this activity.
                        HelperFunction.showInformationDialog(FoodLicenseApplication.this, "Application Failed", "Application Failed due to(" + status + ")",
                                new HelperFunction.DismissListener() {

                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON shows an error but keeps the form open
                    // so it can be resubmitted.
                    e.printStackTrace();
                    HelperFunction.showErrorDialog(FoodLicenseApplication.this, "Application Failed", "Application could not be submitted.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(FoodLicenseApplication.this, "Network Error", "Application could not be submitted.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters
                Map<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonFoodArray);
                //returning parameters
                return params;
            }
        };

        // calling singleton request handler class to add the current request to the queue

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);


    }
    /**
     * Builds a fresh adapter each time, which resets the selection to the placeholder entry. The
     * placeholder is mapped to "0.00" by calculateCost, and the three real entries match the
     * multipliers 1, 3 and 5 there.
     */
    private void getDuration() {
        List<String> categories3 = new ArrayList<>();
        categories3.add("--Select Duration--");
        categories3.add("1 Year License");
        categories3.add("3 Years License");
        categories3.add("5 Years License");

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories3);

        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mlicenseDuration.setAdapter(dataAdapter3);

    }

    /**
     * Payable amount is the charge per year times the chosen number of years, written as Float
     * text. For example, a charge of 500.0 with "3 Years License" shows "1500.0".
     */
    private void calculateCost() {
        if (serviceCharge == null) {
            return; // the charge's reply computes the cost when it arrives
        }
        // String.valueOf is used because the spinner has no adapter until getDuration runs. A null
        // selection becomes "null", falls to the else branch and shows "0.00".
        licenseDuration=String.valueOf(mlicenseDuration.getSelectedItem());

        if(licenseDuration.equals("1 Year License")){
            Float amount=serviceCharge*1;
            mpaybleamoauaanat.setText(amount.toString());
        }else if(licenseDuration.equals("3 Years License")) {
            Float amount = serviceCharge * 3;
            mpaybleamoauaanat.setText(amount.toString());
        }else if(licenseDuration.equals("5 Years License")) {
            Float amount = serviceCharge * 5;
            mpaybleamoauaanat.setText(amount.toString());
        }else{
            mpaybleamoauaanat.setText("0.00");
        }

    }


    /**
     * Expects an array whose first object holds a STATUS array and a USERDETAILS array. The
     * balance is shown, and then the user and transaction block flags are checked in that order.
     */
    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int status = jsonObject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status == 200) {

                        //getting the wallet
                        JSONArray details = jsonObject.getJSONArray("USERDETAILS");
                        double userwalletd = Double.parseDouble(details.getJSONObject(0).getString("UserWallet"));
                        // Formatting with "##.##" rounds to at most two decimals, and Locale.US
                        // keeps the dot separator so parseDouble can read the text back. For
                        // example, 1234.567 becomes 1234.57 and 10.5 stays 10.5.
                        DecimalFormat precsion = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        userwalletd = Double.parseDouble(precsion.format(userwalletd));
                        mWalletAmount.setText(String.valueOf(userwalletd));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mWalletAmount.setVisibility(View.VISIBLE);

                        // A blocked user has both preference files cleared and is sent to login.
                        // The new-task and clear-task flags remove this screen from the stack, and
                        // the return skips the transaction check.
                        if(details.getJSONObject(0).getString("UserStatus").equals("Block"))
                        {
                            //Clearing preference if user status is blocked
                            SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences.Editor edit = getSharedPreferences("PREFERENCE",MODE_PRIVATE).edit();
                            edit.clear();
                            edit.commit();
                            
                            Intent intent = new Intent(FoodLicenseApplication.this, loginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        // A blocked transaction status shows a dialog, and dismissing it opens
                        // MainActivity on top of this screen.
                        if(details.getJSONObject(0).getString("TransactionStatus").equals("Block"))
                        {
                            HelperFunction.showInformationDialog(FoodLicenseApplication.this, "Sorry !", "Your Transaction Status is blocked. You 'can't' apply for food license. ", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                }
                            });
                        }

                    } else {
                        // A non-200 status closes the screen once the dialog is dismissed, because
                        // the submit check needs a wallet value.
                        HelperFunction.showInformationDialog(FoodLicenseApplication.this, "Parsing Error", "Error to show wallet balance. Error Code-" + status,
                                new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hides the loading animation before the dialog, and the screen closes once
                    // the dialog is dismissed.
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showInformationDialog(FoodLicenseApplication.this, "Parsing Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("wallet_error", error.toString());
                // A network failure has the same outcome as a parse failure: the animation is
                // hidden and the screen closes after the dialog.
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(FoodLicenseApplication.this, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                // Sends the mobile number from preferences, which is an empty string if none was
                // saved.
                hashMap.put("UserMobile", userMobile);
                return hashMap;
            }
        };

        //adding our stringrequest to queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void getUserDetailsFromPreferences() {
        SharedPreferences mSharedPreferences = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // Defaults to an empty string when no mobile number is stored.
        userMobile = mSharedPreferences.getString("UserMobile", "");
    }

    /**
     * The parameter hides the serviceCode field, so each request sends the code it was called
     * with, even if the field changes before the request runs.
     */
    private void getServiceCharge(final String serviceCode) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int status = jsonObject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    // Only a 200 status updates the charge. Any other status or a JSON error
                    // leaves serviceCharge and the payable text as they were.
                    if (status == 200)
                    {

                        JSONArray jsonArray1 = jsonObject.getJSONArray("SERVICEDETAILS");
                        String sercharge = jsonArray1.getJSONObject(0).getString("ServiceCharge");
                        // Stores the charge and re-prices at once, which covers a duration that
                        // was chosen before this reply arrived.
                        serviceCharge = Float.parseFloat(sercharge);
                        calculateCost();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters
                Map<String, String> params = new HashMap<>();
                //adding parameters
                params.put("ServiceCode", "" + serviceCode);
                //returning parameters
                return params;
            }
        };

        // calling singleton request handler class to add the current request to the queue

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
