/*
 * Collects a business's PF/ESI registration details and pays the fee from the user's in-app
 * wallet, asking the user to top up first if the wallet is short. onCreate sends two asynchronous
 * Volley POSTs: one fetches the service charge for code PFESI101 into serviceCharge and the
 * payable label, and the other fetches the wallet balance into the wallet label, logging out a
 * blocked user. The submit click validates the fields, then compares the wallet text with
 * serviceCharge. If the wallet covers the fee, SubmitApplication posts the application directly.
 * Otherwise addmoney opens Payment, onActivityResult builds a payment record, Paymentprocess posts
 * it, and a 200 status then triggers SubmitApplication.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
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

public class PFESIRegistrationActivity extends AppCompatActivity {

    Toolbar mtoolbar;
    TextView document;
    /**
     * Read from the "UserDataSP" preferences in onCreate and sent as UserMobile by the wallet
     * lookup, the application and the payment record.
     */
    String userMobile;
    Spinner BusinessTypeSpinner;

    EditText BusinessName;
    EditText DateofStartingBusiness;
    EditText CompanyPanCard;
    EditText GStinNumber;
    EditText businessaddress;
    EditText DirectorMobileNumber;
    EditText NoOfEmplyee;
    EditText DirectorEmailAddress;
    Button submitApplication;
    String recepit;
    TextView mpayableAmount;
    TextView mwalletAmount;
    /**
     * Stays null until a service-charge response with Status 200 arrives; the click handler,
     * SubmitApplication and the success screen all read it.
     */
    Float serviceCharge;
    /**
     * Shortfall between the fee and the wallet, set just before addmoney; for example a fee of 499
     * and a wallet of 200 give 299.0. onActivityResult reports the same value as PaymentAmount.
     */
    Float addamount=0.0f;
    /**
     * A new dialog is created on each SubmitApplication call, and both of that request's callbacks
     * dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * jsonArray holds the one-element payment record built in onActivityResult; jsonNewArray holds
     * the application built in SubmitApplication. Each is read later by its request's getParams.
     */
    JSONArray jsonArray,jsonNewArray;
    /**
     * Spinner shown while the wallet balance loads; the wallet callbacks hide it.
     */
    ImageView mwallet_loading_gif;
    /**
     * The no-internet AlertDialog is created once and reused by showSnack. It must exist before
     * checkConnection runs, because showSnack dismisses or shows it.
     */
    AlertDialog dialog;
    /** Google AD */
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pfesiregistration);

        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("PF/ESI Registration");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        document = findViewById(R.id.document);
        // The same preferences file is cleared by getWalletMoney when the account is blocked.
        SharedPreferences loginPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = loginPreferences.getString("UserMobile","");

        mpayableAmount = findViewById(R.id.payableAmount);
        mwalletAmount = findViewById(R.id.walletAmount);

        // Built before checkConnection on the next lines so that showSnack always has a dialog to
        // act on.
        dialog = new AlertDialog.Builder(PFESIRegistrationActivity.this).create();

        // These calls only queue requests; their responses arrive later, in no fixed order, and
        // fill serviceCharge and the two amount labels.
        checkConnection();
        getServiceCharge("PFESI101");
        getWalletMoney();

        mwallet_loading_gif=findViewById(R.id.wallet_loading_gif);
        // Made visible after the wallet request is queued; the request's callbacks hide it once
        // the balance or an error arrives.
        mwallet_loading_gif.setVisibility(View.VISIBLE);


        /* Google ADD */
        MobileAds.initialize(this,Constant.GoogleAdMobID);
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        BusinessTypeSpinner = (Spinner)findViewById(R.id.BusinessTypeSpinner);

        // The chosen entry's text is sent as BusinessType in SubmitApplication.
        List<String> Businesslist = new ArrayList<String>();
        Businesslist.add("Proprietorship");
        Businesslist.add("Company");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Businesslist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BusinessTypeSpinner.setAdapter(dataAdapter);


        // The document list is joined with the platform line separator so each item sits on its
        // own line in the TextView.
        String myNewString ="After application you have to send us below document"+System.getProperty("line.separator")+"" +
                "1. List of Employee Details"+System.getProperty("line.separator")+"" +
                "2. Proprietor / Company PAN Card"+System.getProperty("line.separator")+"" +
                "3. Address Proof (Rent agreement/ Electricity Bill/ Self Deed)"+System.getProperty("line.separator")+"" +
                "4. GST Certificate"+System.getProperty("line.separator")+"" +
                "5. Proprietor/Director adhaar card"+System.getProperty("line.separator")+"";

        document.setText(myNewString);


        BusinessName = (EditText)findViewById(R.id.BusinessName);

        DateofStartingBusiness = (EditText)findViewById(R.id.DateofStartingBusiness);
        CompanyPanCard = (EditText)findViewById(R.id.CompanyPanCard);
        GStinNumber = (EditText)findViewById(R.id.GStinNumber);
        businessaddress = (EditText)findViewById(R.id.businessaddress);
        DirectorMobileNumber = (EditText)findViewById(R.id.DirectorMobileNumber);
        NoOfEmplyee = (EditText)findViewById(R.id.NoOfEmplyee);
        DirectorEmailAddress = (EditText)findViewById(R.id.DirectorEmailAddress);

        submitApplication = (Button)findViewById(R.id.submitApplication);
        submitApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked top to bottom, and only the first empty one gets an error, so
                // each click marks at most one field.
                if (BusinessName.getText().toString().trim().isEmpty()){
                    BusinessName.setError("Enter Business Name..");
                }
                else if (DateofStartingBusiness.getText().toString().trim().isEmpty()){
                    DateofStartingBusiness.setError("Enter date of starting business");
                }
                else if (CompanyPanCard.getText().toString().trim().isEmpty()){
                    CompanyPanCard.setError("Enter Company Pancard");
                }
                else if (GStinNumber.getText().toString().trim().isEmpty()){
                    GStinNumber.setError("Enter GSTIN Number");
                }
                else if (businessaddress.getText().toString().trim().isEmpty()){
                    businessaddress.setError("Enter Business Address");
                }
                else if (DirectorMobileNumber.getText().toString().trim().isEmpty()){
                    DirectorMobileNumber.setError("Enter Director Mobile Number");
                }
                else if (NoOfEmplyee.getText().toString().trim().isEmpty()){
                    NoOfEmplyee.setError("Enter No of Employee");
                }
                else if (DirectorEmailAddress.getText().toString().trim().isEmpty()){
                    DirectorEmailAddress.setError("Enter Director Email Address");
                }
                else if(mpayableAmount.getText().toString().trim().equals("--")){
                    HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Slow internet connection !","Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge("PFESI101");
                }
                else {
                    // The wallet label holds text set by getWalletMoney, such as "123.46", so it
                    // parses back into a number.
                    Float amm=Float.parseFloat(mwalletAmount.getText().toString().trim());
                    Float amm2=Float.parseFloat(serviceCharge.toString());
                    // Example: wallet 500.0 and fee 499.0 submit at once; wallet 200.0 and fee
                    // 499.0 set addamount to 299.0 and open the payment screen.
                    if (amm>=amm2){
                        SubmitApplication();
                    }
                    else {
                        addamount=amm2-amm;
                        addmoney();
                    }
                }
            }
        });

    }
    /**
     * The toolbar's up arrow acts like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Connectivity is read once here. The Retry button calls this again, so while still offline
     * the same dialog reappears.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }
    /**
     * Despite its name, this shows or hides the AlertDialog rather than a snackbar.
     */
    public void showSnack(boolean isConnected) {
        if (isConnected) {
            dialog.dismiss();
        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    checkConnection();
                }
            });
            dialog.show();
        }

    }


    /**
     * Posts the service code as form field ServiceCode. The response is expected as
     * [{STATUS:[{Status}], SERVICEDETAILS:[{ServiceCharge}]}]. Only a Status of 200 updates
     * serviceCharge and the payable label; any other status, parse error or network failure leaves
     * both as they were.
     */
    private void getServiceCharge(String cat){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray mainArray = new JSONArray(response);
                            JSONObject mainOBJECT =mainArray.getJSONObject(0);
                            JSONArray STATUSARRAY = mainOBJECT.getJSONArray("STATUS");
                            JSONObject STATUSInsideOBJECT = STATUSARRAY.getJSONObject(0);
                            int con = STATUSInsideOBJECT.getInt("Status");
                            if (con == 200){
                                JSONArray SERVICEDETAILSarray = mainOBJECT.getJSONArray("SERVICEDETAILS");
                                JSONObject USERDETAILSinsideOBJECT = SERVICEDETAILSarray.getJSONObject(0);
                                String ServiceCharge = USERDETAILSinsideOBJECT.getString("ServiceCharge");

                                // The server string is parsed for later comparisons and shown
                                // unchanged after a rupee sign.
                                serviceCharge = Float.parseFloat(ServiceCharge);
                                mpayableAmount.setText("₹ "+ServiceCharge);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only logged, so the payable label keeps its previous text
                        // and the click handler's "--" check retries.
                        Log.e("Error", this.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("ServiceCode",""+cat);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }


    /**
     * Sends the application as a one-element JSON array in form field jsonValueData. OrderAmount
     * and WalletAmount both equal serviceCharge and PaymentGatewayAmount is "0", so the fee is
     * booked as paid entirely from the wallet. It is called by the click handler when the wallet
     * suffices, and by Paymentprocess after a top-up is recorded.
     */
    private void SubmitApplication() {

        progressDialog =new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        JSONObject object=new JSONObject();
        try {

            object.put("UserMobile",userMobile);
            object.put("BusinessType",BusinessTypeSpinner.getSelectedItem().toString());
            object.put("CompanyName",BusinessName.getText().toString().trim());
            object.put("BusinessStartingDate",DateofStartingBusiness.getText().toString().trim());
            object.put("GSTNumber",GStinNumber.getText().toString().trim());
            object.put("CompanyPanCard",CompanyPanCard.getText().toString().trim());
            object.put("BusinessAddress",businessaddress.getText().toString().trim());
            object.put("CompanyEmail",DirectorEmailAddress.getText().toString().trim());
            object.put("NoOfEmployee",NoOfEmplyee.getText().toString().trim());
            object.put("ApplicantNumber",DirectorMobileNumber.getText().toString().trim());
            object.put("ApplicationPurpose","PF ESI  REGISTRATION");
            // Concatenating the Float yields its toString form, such as "499.0".
            object.put("OrderAmount",""+serviceCharge);
            object.put("WalletAmount",""+serviceCharge);
            object.put("PaymentGatewayAmount","0");
            object.put("PaymentStatus","");
            // IP and location values come from static fields on MainActivity.
            object.put("IpAddress",""+MainActivity.Ip.trim());
            object.put("City",""+MainActivity.city);
            object.put("Country",""+MainActivity.Country);
            object.put("Address",""+MainActivity.address);
            object.put("Longitude",""+MainActivity.longitude);
            object.put("Latitude",""+MainActivity.latitude);
            object.put("UtmSource","APP");

            // The server reads a JSON array, so the single object is wrapped before it is sent.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest StrJson=new StringRequest(Request.Method.POST, Constant.PFESIRegistration,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the progress dialog closes whatever the
                        // outcome.
                        progressDialog.dismiss();
                        try
                        {
                            //Parsing from JSON
                            JSONArray mainOBJECT = new JSONArray(response);
                            JSONObject STATUSInsideOBJECT = mainOBJECT.getJSONObject(0);
                            int Status = STATUSInsideOBJECT.getInt("Status");
                            // On success the confirmation screen is opened with the application
                            // and transaction ids and the fee; this screen is not finished.
                            if (Status==200){
                                String ApplicationNumber = mainOBJECT.getJSONObject(0).getString("ApplicationNumber");
                                String TransactionId = mainOBJECT.getJSONObject(0).getString("TransactionId");


                                Intent myintent=new Intent(PFESIRegistrationActivity.this,ServiceSuccessActivity.class);
                                myintent.putExtra("MyStatus","PF-ESI Registration");
                                myintent.putExtra("ApplicationNumber",""+ApplicationNumber);
                                myintent.putExtra("TransactionId",""+TransactionId);
                                myintent.putExtra("PaymentAmount",""+serviceCharge);
                                startActivity(myintent);

                            }
                            else{

                                // A non-200 status shows the code and closes this screen once the
                                // dialog is dismissed.
                                HelperFunction.showInformationDialog(PFESIRegistrationActivity.this,"Application Failed","Application Failed due to("+Status+")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable response shows an error but keeps the screen open so
                            // the user can submit again.
                            HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Application Failed","Unable to read the application response. Please try again.");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Application Failed","Unable to submit the application. Please try again.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                // The array's toString gives compact JSON text. jsonNewArray is assigned earlier
                // in this method, before the request is queued.
                params.put("jsonValueData",""+jsonNewArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(StrJson);
    }


    /**
     * For Add Money
     */

    private void addmoney() {
        // Opens the payment screen for the shortfall; its result comes back to onActivityResult
        // under Constant.PAYMENT.
        Intent intent=new Intent(PFESIRegistrationActivity.this,Payment.class);
        // The Float is widened to a double extra, so 299.0f becomes 299.0.
        intent.putExtra("amount",addamount.doubleValue());
        intent.putExtra("tag","PF/ESI APPLICATION");
        startActivityForResult(intent,Constant.PAYMENT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the PAYMENT request is handled; a cancelled payment does nothing.
        if (requestCode==Constant.PAYMENT&&resultCode==RESULT_OK){
            // A missing status extra defaults to 0 and is treated as a failed payment.
            if (data.getIntExtra("status",0)==0){
                HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Error","Payment Failed");
            }
            else {
                recepit = data.getStringExtra("receipt");
                JSONObject object = new JSONObject();
                try {
                    object.put("PaymentAmount",""+addamount);
                    // The payment and order ids are read from static fields on Payment, which the
                    // payment screen left behind.
                    object.put("PaymentId",Payment.keyid.toString());
                    object.put("OrderId",""+Payment.orderIdd);
                    object.put("UserMobile", userMobile);

                    // Newlines are removed from the IP here, on top of the trim.
                    object.put("IpAddress",""+MainActivity.Ip.replace("\n","").trim());
                    object.put("City",""+MainActivity.city);
                    object.put("Country",""+MainActivity.Country);
                    object.put("Address",""+MainActivity.address);
                    object.put("Longitude",""+MainActivity.longitude);
                    object.put("Latitude",""+MainActivity.latitude);
                    object.put("UtmSource","APP");

                    jsonArray = new JSONArray();
                    jsonArray.put(object);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The application is not submitted yet; Paymentprocess submits it only after the
                // server accepts this payment record.
                Paymentprocess();

            }
        }

    }

    /**
     * Posts jsonArray as form field jsonValueData. The response is expected as [{Status}] with
     * Status at the top level. On 200 it calls SubmitApplication, which still sends serviceCharge
     * as the wallet amount. Any other status, parse failure or network error shows a dialog and
     * leaves the screen open.
     */
    private void Paymentprocess() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray mainArray = new JSONArray(response);
                            JSONObject mainOBJECT =mainArray.getJSONObject(0);
                            int status = mainOBJECT.getInt("Status");
                            if (status==200){
                               SubmitApplication();
                            }
                            else{
                                HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Parsing error","Failed to update payment. ("+status+")");
                            }



                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Exception","Failed to update payment.");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        HelperFunction.showErrorDialog(PFESIRegistrationActivity.this,"Error","Failed to update payment.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar cal = Calendar.getInstance();
                Date date = cal.getTime();
                Map<String, String>  params = new HashMap<String, String>();
                // jsonArray is filled in onActivityResult before this request is queued.
                params.put("jsonValueData",""+jsonArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Posts UserMobile. The response is expected as [{STATUS:[{Status}], USERDETAILS:[{UserWallet,
     * UserStatus}]}]. On 200 it shows the rounded balance and checks whether the account is
     * blocked; a non-200 status or a network error closes the screen after a dialog.
     */
    private void getWalletMoney() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            //Parsing from JSON
                            JSONArray mainOBJECT = new JSONArray(response);
                            JSONObject STATUSInsideOBJECT = mainOBJECT.getJSONObject(0);
                            JSONArray STATUSArray = STATUSInsideOBJECT.getJSONArray("STATUS");
                            JSONObject inStatus = STATUSArray.getJSONObject(0);
                            int Status = inStatus.getInt("Status");
                            if (Status==200) {
                                JSONArray USERDETAILSarray = STATUSInsideOBJECT.getJSONArray("USERDETAILS");
                                JSONObject USERDETAILSinsideOBJECT = USERDETAILSarray.getJSONObject(0);

                                double mymoney = Double.parseDouble(USERDETAILSinsideOBJECT.getString("UserWallet"));
                                // Formatting with "##.##" keeps at most two decimals, for example
                                // 123.456 becomes "123.46". Locale.US forces a '.' separator so
                                // that parseDouble can read the text back.
                                double res = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mymoney));
                                // String.valueOf on a double always includes a decimal part, for
                                // example 500 is shown as "500.0"; the click handler later parses
                                // this same text.
                                mwalletAmount.setText(String.valueOf(res));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mwalletAmount.setVisibility(View.VISIBLE);


                                //getting status
                                String UserStatus = USERDETAILSarray.getJSONObject(0).getString("UserStatus");

                                // A blocked account clears both preference files and opens login.
                                // commit writes synchronously, so the data is gone before the
                                // login screen starts. The task flags make login the only activity
                                // left.
                                if (UserStatus .equals("Block")){
                                    SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences.Editor editorlogin = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                                    editorlogin.clear();
                                    editorlogin.commit();
                                    Intent i = new Intent(PFESIRegistrationActivity.this, loginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                }
                            }else {
                                // Without a readable balance the fee cannot be checked, so the
                                // screen closes once the dialog is dismissed.
                                HelperFunction.showInformationDialog(PFESIRegistrationActivity.this,"Parsing Error","Error to show wallet balance. Error Code-"+Status, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }


                        }
                        catch (JSONException e) {
                            // A parse failure is only printed: the spinner stays visible and the
                            // wallet label is left unchanged.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("wallet_error",error.toString());
                        // The spinner is hidden before the dialog appears; dismissing the dialog
                        // closes this screen.
                        mwallet_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showInformationDialog(PFESIRegistrationActivity.this,"Network Error","Error to show wallet balance.", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                // The wallet is looked up by the mobile number read from preferences in onCreate.
                param.put("UserMobile",userMobile);
                return param;
            }
        };

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

}
