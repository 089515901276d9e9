/*
 * Collects an importer-exporter code application and pays for it from the user's wallet, topping
 * the wallet up through a payment screen when the balance is short. On creation two independent
 * Volley POSTs run: one loads the charge for service code "EXIM101" into serviceCharge and the
 * payable label, and the other loads the wallet balance into the wallet label and logs out a
 * blocked user. The submit button compares those two values and either posts the application at
 * once or stores the shortfall in addamount and starts the payment screen for a result. A
 * successful payment result is recorded in jsonArray and posted to the add-money endpoint, and
 * only a 200 reply from that post leads on to submitting the application. The form fields, the two
 * JSON arrays and the amounts are shared state read by these asynchronous callbacks.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.Activity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen whose submit flow runs either validate then submit, or validate then pay, then
 * record the payment, then submit. Every network callback runs on the main thread, so the
 * callbacks may touch views directly.
 */
public class ExportImportCodeRegistrationActivity extends AppCompatActivity {

    /**
     * Bottom and top banner ad views, both loaded with the same ad request.
     */
    private AdView mAdView,adViewTop;
    Toolbar mtoolbar;
    /**
     * The submit handler reads mpayableAmount only to test for "--", which means the charge has
     * not loaded yet. It parses mwalletAmount back into a number to compare it with the charge.
     */
    TextView document,mpayableAmount,mwalletAmount;
    /**
     * Created once in onCreate and reused by showSnack for each offline notice.
     */
    AlertDialog dialog;
    EditText ApplicationName,applicantEmail,Applicantmoblile,applicantAdhar,BusinessAddress,Pancard;
    Button submitApplication;
    Spinner documentType;
    String  userMobile;
    ImageView mwallet_loading_gif;
    private ProgressDialog progressDialog;
    /**
     * Wallet shortfall in rupees, set only when the wallet cannot cover the charge.
     * onActivityResult reads it again as the top-up amount it records.
     */
    Float addamount=0.0f;
    /**
     * Receipt text taken from the payment screen's result.
     */
    String recepit;
    /**
     * Null until getServiceCharge gets a 200 reply, so the submit handler's "--" check has to run
     * before it is used.
     */
    Float serviceCharge;
    /**
     * jsonArray holds the payment record for Paymentprocess and jsonNewArray holds the application
     * for SubmitApplication. Each is filled before its request is queued, because getParams reads
     * it only when Volley builds the request body.
     */
    JSONArray jsonArray,jsonNewArray;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_import_code_registration);

        // Toolbar Handle
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("EXPORT/IMPORT CODE");

        // Shows the up arrow, which onSupportNavigateUp turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        document=(TextView)findViewById(R.id.document);
        mpayableAmount=(TextView)findViewById(R.id.payableAmount);
        mwalletAmount=(TextView)findViewById(R.id.walletAmount);

        // Must exist before checkConnection, because showSnack either dismisses or shows this same
        // dialog.
        dialog=new AlertDialog.Builder(this).create();
        checkConnection();


        // Asynchronous request. Until it succeeds the payable label keeps its layout text and
        // serviceCharge stays null.
        getServiceCharge("EXIM101");

        // USER DETILL FROM SHERE PREFERENCE
        SharedPreferences sp1 = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        // Falls back to an empty string when no mobile number is stored. The wallet request and
        // both JSON payloads send this value.
        userMobile = sp1.getString("UserMobile","");

        // The request is queued before mwallet_loading_gif is looked up below. Volley delivers the
        // reply on the main thread only after onCreate returns, so the field is set by the time
        // the callbacks use it.
        getWalletMoney();
        mwallet_loading_gif=(ImageView)findViewById(R.id.wallet_loading_gif);
        // The spinner stays until the wallet reply or a network error hides it.
        mwallet_loading_gif.setVisibility(View.VISIBLE);



        //google adscode
        MobileAds.initialize(this, Constant.GoogleAdMobID);
        mAdView = (AdView) findViewById(R.id.adView);
        adViewTop=(AdView)findViewById(R.id.adViewTop);
        // One request object serves both ad views.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adViewTop.loadAd(adRequest);


        // Upload File Spinner
        documentType=(Spinner)findViewById(R.id.documentType);
        // Only these two address-proof options exist. SubmitApplication sends the selected text as
        // AddressProof.
        List<String> categories = new ArrayList<String>();
        categories.add("Electricity Bill");
        categories.add("Rent Agreement");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        documentType.setAdapter(dataAdapter);
        // Builds the list of required documents with the platform line separator, so each item
        // shows on its own line.
        String localDocument ="After application you have to send us below document"+ System.getProperty("line.separator")+
                "1. Address proof such as Electricity Bill or Rent Agreement "+ System.getProperty("line.separator")+
                "2. Cancel Cheque"+ System.getProperty("line.separator")+
                "3. Adhaar Card"+ System.getProperty("line.separator")+
                "4. Pan card"+System.getProperty("line.separator");
        document.setText(localDocument);

        ApplicationName =(EditText)findViewById(R.id.ApplicationName);
        applicantEmail=(EditText)findViewById(R.id.applicantEmail);
        Applicantmoblile=(EditText)findViewById(R.id.Applicantmoblile);
        applicantAdhar =(EditText)findViewById(R.id.applicantAdhar);
        Pancard=(EditText)findViewById(R.id.Pancard);
        BusinessAddress=(EditText)findViewById(R.id.BusinessAddress);

        submitApplication=(Button)findViewById(R.id.submitApplication);
        // Checks the fields in order and marks only the first empty one with an error, then stops.
        // The name and mobile checks test the raw text, while the other fields are trimmed first.
        submitApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ApplicationName.getText().toString().isEmpty()){
                    ApplicationName.setError("Enter Applicant Name");
                }
                else if(applicantEmail.getText().toString().trim().isEmpty()){
                    applicantEmail.setError("Enter Applicant Email Address");
                }
                else if (Applicantmoblile.getText().toString().isEmpty()){
                    Applicantmoblile.setError("Enter Applicant Mobile Number");
                }
                else if (applicantAdhar.getText().toString().trim().isEmpty()){
                    applicantAdhar.setError("Enter Applicant Aadhaar Number");
                }
               else if (Pancard.getText().toString().trim().isEmpty()){
                   Pancard.setError("Enter Applicant PAN Number");
                }
                else if (BusinessAddress.getText().toString().trim().isEmpty()){
                    BusinessAddress.setError("Enter Business Address");
                }
                else if(mpayableAmount.getText().toString().trim().equals("--")){
                    HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this
                            ,"Slow internet connection !"
                            ,"Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge("EXIM101");
                }
                else {

                    // The label holds String.valueOf(double) from getWalletMoney, for example
                    // "120.5", so Float.parseFloat reads it back directly.
                    Float walletAmount= Float.parseFloat(mwalletAmount.getText().toString().trim());
                    Float payableAmount= Float.parseFloat(serviceCharge.toString());

                    // Example: with a wallet of 600.0 and a charge of 499.0 the application is
                    // submitted at once. With a wallet of 120.0, addamount becomes 379.0 and the
                    // payment screen opens.
                    if (walletAmount>=payableAmount)
                    {
                        SubmitApplication();
                    }
                    else
                    {
                        addamount=payableAmount-walletAmount;
                        addmoney();
                    }
                }

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support action bar that the up press was handled.
        onBackPressed();
        return true;
    }

    /**
     * Reads the current connectivity state once; it does not listen for changes.
     */
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }
    // Showing the status in Dialog
    public void showSnack(boolean isConnected) {
        if (isConnected) {
            dialog.dismiss();

        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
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
     * Posts ServiceCode and expects an array whose first object holds a STATUS array with Status
     * and a SERVICEDETAILS array with ServiceCharge. On a non-200 status or a JSON error nothing
     * changes, so the submit button keeps seeing "--".
     */
    private void getServiceCharge (final String serviceCode) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            JSONArray statusArray = jsonObject1.getJSONArray("STATUS");
                            JSONObject jsonObject = statusArray.getJSONObject(0);
                            int Status = jsonObject.getInt("Status");
                            if (Status == 200) {

                                JSONArray serviceCharge = jsonObject1.getJSONArray("SERVICEDETAILS");
                                JSONObject serviceChargeObj = serviceCharge.getJSONObject(0);
                                String sarvicecharge = serviceChargeObj.getString("ServiceCharge");

                                // Kept as a float so the submit handler can compare it with the
                                // wallet balance. The label below shows the raw string after a
                                // rupee sign.
                                ExportImportCodeRegistrationActivity.this.serviceCharge =Float.parseFloat(sarvicecharge);

                                mpayableAmount.setText("\u20B9 "+ sarvicecharge);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Log.e("Error", this.toString());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ServiceCode", ""+serviceCode);
                return params;
            }

        };

        // Queued on the shared app-wide request queue, not on a queue owned by this activity.
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Reached either straight from the submit button or after Paymentprocess gets a 200 reply. In
     * both paths the full charge is reported as OrderAmount and WalletAmount, with
     * PaymentGatewayAmount set to 0.
     */
    private void SubmitApplication(){

        // Progress Dailog Code Start From here
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Blocks the screen until either listener dismisses the dialog.
        progressDialog.show();

        JSONObject submitapplication = new JSONObject();
        try {

            submitapplication.put("UserMobile",userMobile);
            submitapplication.put("ApplicantName",ApplicationName.getText().toString().trim());
            submitapplication.put("ApplicantEmail",applicantEmail.getText().toString().trim());
            submitapplication.put("ApplicantNumber",Applicantmoblile.getText().toString().trim());
            submitapplication.put("ApplicantAadharCard",applicantAdhar.getText().toString().trim());
            submitapplication.put("BusinessAddress",BusinessAddress.getText().toString().trim());
            submitapplication.put("AddressProof",documentType.getSelectedItem().toString());
            submitapplication.put("ApplicantPanCard",Pancard.getText().toString().trim());
            submitapplication.put("ApplicationPurpose","EXPORT / IMPORT CODE  REGISTRATION");
            // Concatenating with "" turns the Float into text, for example 499.0 becomes "499.0".
            submitapplication.put("OrderAmount",""+serviceCharge);
            submitapplication.put("WalletAmount",""+serviceCharge);
            submitapplication.put("PaymentGatewayAmount","0");
            submitapplication.put("PaymentStatus","");
            // Client location and IP come from static fields of MainActivity. String concatenation
            // turns a null field into the text "null".
            submitapplication.put("IpAddress",""+ MainActivity.Ip.trim());
            submitapplication.put("City",""+MainActivity.city);
            submitapplication.put("Country",""+ MainActivity.Country);
            submitapplication.put("Address",""+ MainActivity.address);
            submitapplication.put("Longitude",""+ MainActivity.longitude);
            submitapplication.put("Latitude",""+ MainActivity.latitude);
            submitapplication.put("UtmSource","APP");

            // A fresh one-element array on each call, so a resubmission never carries a stale
            // entry.
            jsonNewArray=  new JSONArray();
            jsonNewArray.put(submitapplication);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest SubmitApplicationRequest= new StringRequest(Request.Method.POST, Constant.ExportImportCode,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // dismiss ProgressDailog
                        progressDialog.dismiss();

                        try {

                            //getting the whole json object from the response
                            JSONArray Jarray = new JSONArray(response);

                            // The reply's first object carries Status and, on 200,
                            // ApplicationNumber and TransactionId.
                            JSONObject jsonObject = Jarray.getJSONObject(0);

                            int Status=jsonObject.getInt("Status");
                            if (Status == 200)
                            {
                                String ApplicationNumber = jsonObject.getString("ApplicationNumber");
                                String TransactionId=jsonObject.getString("TransactionId");

                                // Passes the application number, transaction id and charged amount
                                // to the success screen, tagged with the IEC label.
                                Intent success=new Intent(ExportImportCodeRegistrationActivity.this , ServiceSuccessActivity.class);
                                success.putExtra("MyStatus","IEC  APPLICATION");
                                success.putExtra("ApplicationNumber",""+ApplicationNumber);
                                success.putExtra("TransactionId",""+TransactionId);
                                success.putExtra("PaymentAmount",""+serviceCharge);
                                startActivity(success);
                            }
                            else {
                                // Any other status shows its code in a dialog and closes this
                                // screen when the dialog is dismissed.
                                HelperFunction.showInformationDialog(ExportImportCodeRegistrationActivity.this, "Application Failed", "Application Failed due to(" + Status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        ExportImportCodeRegistrationActivity.this.finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a reply that is not valid JSON the screen stays open, so the user
                            // can submit again.
                            HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this ,"Exception" , "Failed to submit application.");
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //dismiss progressDialog
                        progressDialog.dismiss();
                        // On a network failure only the error dialog appears, and the form keeps
                        // its contents.
                        HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this ,"Network error" , "Failed to submit application.");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("jsonValueData",""+ jsonNewArray);
                //returning parameters
                return params;
            }
        };
        //Adding request to the shared queue
        RequestHandler.getInstance(this).addToRequestQueue(SubmitApplicationRequest);
    }

    /**
     * Sends the shortfall as a double extra, for example 379.0f becomes 379.0, and waits for the
     * result under Constant.PAYMENT.
     */
    private void addmoney() {
        Intent intent=new Intent(ExportImportCodeRegistrationActivity.this, Payment.class);
        intent.putExtra("amount",(double)addamount);
        intent.putExtra("tag","IEC  APPLICATION");
        startActivityForResult(intent,Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request code is handled. A cancelled or other non-OK result is ignored
        // without any message.
        if(requestCode == Constant.PAYMENT ){
            if(resultCode == Activity.RESULT_OK) {
                // A missing status extra defaults to 0, which is treated as a failed payment.
                int status=data.getIntExtra("status",0);
                if (status==0){
                    HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this ,"Error" , "Payment Failed");
                    return;
                }else{
                    // Builds the top-up record from addamount and the payment and order ids held
                    // in static fields of Payment.
                    recepit=data.getStringExtra("receipt");
                    JSONObject object=new JSONObject();
                    try {
                        object.put("PaymentAmount",""+addamount);
                        object.put("PaymentId",Payment.keyid.toString());
                        object.put("OrderId",""+Payment.orderIdd);
                        object.put("UserMobile",userMobile);
                        // Newlines are stripped from the IP here, while SubmitApplication only
                        // trims it.
                        object.put("IpAddress",""+ MainActivity.Ip.replace("\n","").trim());
                        object.put("City",""+MainActivity.city);
                        object.put("Country",""+ MainActivity.Country);
                        object.put("Address",""+ MainActivity.address);
                        object.put("Longitude",""+ MainActivity.longitude);
                        object.put("Latitude",""+ MainActivity.latitude);
                        object.put("UtmSource","APP");


                        jsonArray=  new JSONArray();
                        jsonArray.put(object);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The application is not submitted yet; Paymentprocess submits it only after
                    // the server accepts this record.
                    Paymentprocess();
                }
            }
            return;
        }
    }

    /**
     * Posts jsonArray as the jsonValueData form field and expects a reply whose first object has
     * Status. Only 200 moves on to SubmitApplication; every other outcome shows a dialog and
     * leaves the screen open.
     */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                            int Status=jsonObject.getInt("Status");
                            if (Status == 200) {
                                SubmitApplication();
                            }
                            else{
                                HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this ,"Parsing error" , "Failed to update payment. (" + Status + ")");
                            }

                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this ,"Exception" , "Failed to update payment.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Log.e("Error", volleyError.toString());
                        HelperFunction.showErrorDialog(ExportImportCodeRegistrationActivity.this ,"Network error" , "Failed to update payment.");

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                CharSequence now = Calendar.getInstance().getTime().toString();

                HashMap<String, String> params = new HashMap<String, String>();
                // JSONArray's text form becomes the field value, for example
                // [{"PaymentAmount":"379.0",...}].
                params.put("jsonValueData", "" + jsonArray);


                return params;
            }

        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Posts UserMobile and expects STATUS and USERDETAILS arrays. The first user entry supplies
     * UserWallet and UserStatus.
     */
    private void getWalletMoney() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            final JSONArray statusArray = jsonObject1.getJSONArray("STATUS");
                            final JSONObject jsonObject = statusArray.getJSONObject(0);
                            final int Status = jsonObject.getInt("Status");
                            if (Status == 200) {

                                final JSONArray jsonArray2 = jsonObject1.getJSONArray("USERDETAILS");
                                double mWalletBalance = Double.parseDouble(jsonArray2.getJSONObject(0).getString("UserWallet"));
                                // Rounds to at most two decimals with US symbols, so the decimal
                                // separator is always a dot and Double.parseDouble accepts it on
                                // any locale. Example: 1234.567 becomes "1234.57", and 50.0
                                // becomes "50", which is shown as 50.0.
                                double mbal = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mWalletBalance));
                                mwalletAmount.setText(String.valueOf(mbal));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mwalletAmount.setVisibility(View.VISIBLE);
                                String userStatus = jsonArray2.getJSONObject(0).getString("UserStatus");
                                // A blocked user has both preference files cleared and is sent to
                                // login on a new task that replaces the back stack.
                                if (userStatus.equals("Block")) {
                                    SharedPreferences myPrefs = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = myPrefs.edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences sp = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sp.edit();
                                    editor1.clear();
                                    editor1.commit();
                                    Intent logOut = new Intent(ExportImportCodeRegistrationActivity.this, loginActivity.class);
                                    logOut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(logOut);
                                    ExportImportCodeRegistrationActivity.this.finish();
                                }

                            }  else {
                                // A non-200 status closes the screen once the dialog is dismissed,
                                // because the charge cannot be compared with the balance without
                                // it.
                                HelperFunction.showInformationDialog(ExportImportCodeRegistrationActivity.this, "Parsing Error", "Error to show wallet balance. Error Code-" + Status, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        ExportImportCodeRegistrationActivity.this.finish();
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
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("wallet_error", volleyError.toString());
                        // Hides the spinner so it does not keep spinning behind the error dialog,
                        // and the screen closes when the dialog is dismissed.
                        mwallet_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showInformationDialog(ExportImportCodeRegistrationActivity.this, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                ExportImportCodeRegistrationActivity.this.finish();
                            }
                        });
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };

        //Adding request to the shared queue for Fatch Wallet Ammount
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


}
