/*
 * Collects a digital signature certificate application, charges its fee from the user's in-app
 * wallet, and submits it to the server. On start, two requests run: `getServiceCharge` loads the
 * fee for service code "NDSC101", and `getWalletMoney` loads the balance, logging the user out if
 * the account is blocked. On submit, the form is validated and then either `SubmitApplication`
 * runs at once or `addmoney` opens the `Payment` screen for the shortfall. After a successful
 * payment, `onActivityResult` builds a top-up record and `Paymentprocess` posts it; only a 200
 * status from that post leads on to `SubmitApplication`. The fields `serviceCharge`, `addamount`,
 * `jsonArray` and `jsonNewArray` carry data between these asynchronous steps.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class DigitalSignatureActivity extends AppCompatActivity {
    Toolbar mtoolbar;
    TextView document;
    TextView mpayableAmount;
    TextView mwalletAmount;
    Button submitApplication;
    EditText ApplicationName;
    EditText appicantEmail;
    EditText applicantMobile;
    EditText applicantAdhar;
    EditText panCard;
    private ProgressDialog progressDialog;
    private AdView mAdView;
    Spinner adhaarLinkspinner;
    /**
     * Shortfall sent to the payment screen and later reported as PaymentAmount in the top-up
     * record; it is set just before addmoney is called.
     */
    Float addamount=0.0f;
    String recepit;
    AlertDialog dialog;
    String userMobile;
    /**
     * Fee loaded by getServiceCharge. It stays null until a 200 response arrives, which is why
     * submit first checks the payable text.
     */
    Float serviceCharge;
    /**
     * One-element array holding the wallet top-up record, built in onActivityResult and read when
     * Paymentprocess's request supplies its params.
     */
    JSONArray jsonArray;
    /**
     * One-element array holding the application record, built in SubmitApplication before its
     * request is queued and read in that request's getParams.
     */
    JSONArray jsonNewArray;
    ImageView mwallet_loading_gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_signature);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("DIGITAL SIGNATURE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        document=(TextView)findViewById(R.id.document);
        mpayableAmount=(TextView)findViewById(R.id.payableAmount);
        mwalletAmount=(TextView)findViewById(R.id.walletAmount);

        // The dialog is created before checkConnection, which uses it immediately.
        dialog = new AlertDialog.Builder(this).create();
        SharedPreferences preference = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        userMobile = preference.getString("UserMobile", "");
        checkConnection();
        // The fee and the wallet balance are requested in parallel; the submit handler relies on
        // both having filled in their TextViews.
        getServiceCharge("NDSC101");
        getWalletMoney();
        // Assigning the loading image after getWalletMoney is queued is fine, because Volley
        // delivers responses on the main thread only after onCreate returns.
        mwallet_loading_gif = findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);

        MobileAds.initialize(this, Constant.GoogleAdMobID);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The NO/YES choice is sent unchanged as AadharLink when the application is submitted.
        adhaarLinkspinner=findViewById(R.id.adhaarLinkspinner);
        List<String> locals = new ArrayList<String>();
        locals.add("NO");
        locals.add("YES");

        ArrayAdapter<String> localAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,locals);
        localAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adhaarLinkspinner.setAdapter(localAdapter);



        // The separator from System.getProperty puts each required document on its own line in the
        // instruction text.
        String lineSeparator = System.getProperty("line.separator");
        String a="After application you have to send us below document"+lineSeparator;
        String b="1. Applicant Adhaar Card" + lineSeparator;
        String c="2. Applicant PAN Card";
        String d=a+b+c;
        document.setText(d);
        submitApplication=(Button)findViewById(R.id.submitApplication);
        ApplicationName=findViewById(R.id.ApplicationName);
        appicantEmail=findViewById(R.id.appicantEmail);
        applicantMobile=findViewById(R.id.applicantMobile);
        applicantAdhar=findViewById(R.id.applicantAdhar);
        panCard=findViewById(R.id.panCard);

        submitApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in screen order, and only the first empty one gets an error
                // per tap; the later branches run only once every field is filled.
                if (ApplicationName.getText().toString().trim().isEmpty())
                {
                    ApplicationName.setError("Enter Application Name");
                }else if (appicantEmail.getText().toString().trim().isEmpty())
                {
                    appicantEmail.setError("Enter Email Address");
                }else if (applicantMobile.getText().toString().trim().isEmpty()){
                    applicantMobile.setError("Enter Mobile Number");
                }else if (applicantAdhar.getText().toString().isEmpty())
                {
                    applicantAdhar.setError("Enter Adhaar Number ");
                }else if (panCard.getText().toString().isEmpty())
                {
                    panCard.setError("Enter Pan Card");
                }
                else if (mpayableAmount.getText().toString().trim().equals("--"))
                {
                    HelperFunction.showErrorDialog(DigitalSignatureActivity.this, "Slow internet connection !", "Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge("NDSC101");
                }
                else {
                    // The wallet TextView holds a plain number set by getWalletMoney. For example,
                    // a fee of 1500 and a wallet of 1600 submits directly.
                    Float walletAmount = Float.parseFloat(mwalletAmount.getText().toString().trim());
                    if (walletAmount >= serviceCharge) {
                        SubmitApplication();
                    } else {
                        // With a fee of 1500 and a wallet of 400.5, the shortfall is 1099.5, and
                        // that amount is sent to the payment screen.
                        addamount = serviceCharge - walletAmount;
                        addmoney();
                    }
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }
    /**
     * Same behaviour as in the services menu: dismiss when online; otherwise reuse the single
     * dialog with a Retry button that re-runs checkConnection.
     */
    public void showSnack(boolean isConnected) {
        if (isConnected) {
            dialog.dismiss();
        } else {
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DigitalSignatureActivity.this.checkConnection();
                }
            });
            dialog.show();
        }
    }
   /**
    * Posts ServiceCode to the service-charge URL. The response must be an array whose first object
    * holds a STATUS array and a SERVICEDETAILS array. Only a Status of 200 sets serviceCharge and
    * the payable text. Any other status, or a parse failure, leaves both unchanged.
    */
   private void getServiceCharge(final String cat) {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject servicechargeObject;
                try {
                    JSONArray sericejAray=new JSONArray(response);
                    servicechargeObject=sericejAray.getJSONObject(0);
                    JSONArray arry=servicechargeObject.getJSONArray("STATUS");
                    JSONObject status=arry.getJSONObject(0);
                    int mystatus=status.getInt("Status");
                    if (mystatus==200)
                    {
                        JSONArray details=servicechargeObject.getJSONArray("SERVICEDETAILS");
                        JSONObject myservicedetails=details.getJSONObject(0);
                        String servicechargeAmount=myservicedetails.getString("ServiceCharge");
                        // Both are set from the same string, so the parsed fee and the displayed
                        // "₹ 1500"-style text always agree.
                        DigitalSignatureActivity.this.serviceCharge = Float.parseFloat(servicechargeAmount);
                        DigitalSignatureActivity.this.mpayableAmount.setText("\u20B9 "+servicechargeAmount);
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
                Map<String, String> params = new HashMap<>();
                params.put("ServiceCode", ""+cat);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(request);

    }

  /**
   * Shows a progress dialog, packs the form, the fee and location data into jsonNewArray, and
   * posts it to the DSC registration URL.
   */
  private void SubmitApplication() {
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("Please wait...");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.show();
      JSONObject order = new JSONObject();
      try {
          order.put("UserMobile", userMobile);
          order.put("ApplicantName",ApplicationName.getText().toString().trim());
          order.put("ApplicantEmail",appicantEmail.getText().toString().trim());
          order.put("ApplicantNumber",applicantMobile.getText().toString().trim());
          order.put("ApplicantAadharCard",applicantAdhar.getText().toString().trim());
          order.put("AadharLink",adhaarLinkspinner.getSelectedItem().toString());
          order.put("ApplicantPanCard",panCard.getText().toString().trim());
          order.put("ApplicationPurpose","DIGITAL SIGNATURE CERTIFICATE");
          // The whole fee is recorded as paid from the wallet with nothing through the gateway.
          // This also holds after a top-up, because Paymentprocess credits the wallet before this
          // method runs.
          order.put("OrderAmount",""+ serviceCharge);
          order.put("WalletAmount",""+ serviceCharge);
          order.put("PaymentGatewayAmount","0");
          order.put("PaymentStatus","");
          // Location and IP values are read from static fields of MainActivity; the ""+ prefix
          // turns a null into the text "null" instead of failing.
          order.put("IpAddress",""+MainActivity.Ip.trim());
          order.put("City",""+MainActivity.city);
          order.put("Country",""+MainActivity.Country);
          order.put("Address",""+MainActivity.address);
          order.put("Longitude",""+MainActivity.longitude);
          order.put("Latitude",""+MainActivity.latitude);
          order.put("UtmSource","APP");
          jsonNewArray = new JSONArray();
          jsonNewArray.put(order);
      } catch (JSONException e) {
          e.printStackTrace();
      }

      // Each outcome (success, non-200 status, parse error or network error) dismisses the
      // progress dialog before anything else.
      StringRequest request = new StringRequest(Request.Method.POST, Constant.DSCRegistration, new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
              progressDialog.dismiss();
              JSONArray myarry;
              JSONObject mystatus;
              try {
                  myarry=new JSONArray(response);
                  mystatus=myarry.getJSONObject(0);
                  int status=mystatus.getInt("Status");
                  // The application number and transaction id come from the same first response
                  // object that carries Status, and are passed with the fee to
                  // ServiceSuccessActivity.
                  if (status==200)
                  {
                      String ApplicationNumber=myarry.getJSONObject(0).getString("ApplicationNumber");
                      String TransactionId=myarry.getJSONObject(0).getString("TransactionId");
                      Intent intent=new Intent(DigitalSignatureActivity.this,ServiceSuccessActivity.class);
                      intent.putExtra("MyStatus","DSC APPLICATION");
                      intent.putExtra("ApplicationNumber",""+ApplicationNumber);
                      intent.putExtra("TransactionId",""+TransactionId);
                      intent.putExtra("PaymentAmount",""+serviceCharge);
                      startActivity(intent);
                  }else {
                      // A non-200 status is shown to the user, and the screen closes when the
                      // dialog is dismissed.
                      HelperFunction.showInformationDialog(DigitalSignatureActivity.this, "Application Failed", "Application Failed due to(" + status + ")", new HelperFunction.DismissListener() {
                          @Override
                          public void onDismiss() {
                              DigitalSignatureActivity.this.finish();
                          }
                      });
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
                  HelperFunction.showErrorDialog(DigitalSignatureActivity.this, "Application Failed", "Could not read the application response.");
              }
          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
              progressDialog.dismiss();
              HelperFunction.showErrorDialog(DigitalSignatureActivity.this, "Application Failed", "Failed to submit application. Please try again.");
          }
      }) {
          @Override
          protected Map<String, String> getParams() throws AuthFailureError {
              Map<String, String> param = new HashMap<>();
              // The server receives the whole application as one form field holding the JSON array
              // text, for example [{"UserMobile":...}].
              param.put("jsonValueData", "" + jsonNewArray);
              return param;
          }
      };

      RequestHandler.getInstance(this).addToRequestQueue(request);
  }
    /**
     * Opens the payment screen for the shortfall in addamount, widened to double, and waits for
     * its result under Constant.PAYMENT.
     */
    private void addmoney() {
        Intent intent=new Intent(this, Payment.class);
        intent.putExtra("amount",(double)addamount);
        intent.putExtra("tag","DSC APPLICATION");
        startActivityForResult(intent,Constant.PAYMENT);

    }

    /**
     * Only results for Constant.PAYMENT with RESULT_OK are handled; a cancelled payment does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==Constant.PAYMENT){

            if(resultCode==RESULT_OK){
                // A missing status extra defaults to 0 and is therefore treated as a failed
                // payment.
                int status=data.getIntExtra("status",0);
                if(status==0){
                    HelperFunction.showErrorDialog(this,"Error","Payment Failed");
                }else {
                    // Records the payment id and order id from static fields of Payment, together
                    // with the shortfall actually paid, so the server can credit the wallet.
                    recepit=data.getStringExtra("receipt");
                    JSONObject order = new JSONObject();
                    try {
                        order.put("PaymentAmount", "" + addamount);
                        order.put("PaymentId", Payment.keyid.toString());
                        order.put("OrderId", "" + Payment.orderIdd);
                        order.put("UserMobile", userMobile);
                        // Unlike the application record, line breaks are removed from anywhere in
                        // the IP text, not only from its ends.
                        order.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
                        order.put("City", "" + MainActivity.city);
                        order.put("Country", "" + MainActivity.Country);
                        order.put("Address", "" + MainActivity.address);
                        order.put("Longitude", "" + MainActivity.longitude);
                        order.put("Latitude", "" + MainActivity.latitude);
                        order.put("UtmSource", "APP");
                        jsonArray = new JSONArray();
                        jsonArray.put(order);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The application is not submitted here; Paymentprocess submits it only after
                    // the server confirms the top-up.
                    Paymentprocess();
                }
            }
        }
    }


    /**
     * Posts the top-up record held in jsonArray to the add-money URL. A 200 status starts
     * SubmitApplication; any other status, a parse failure or a network error shows a dialog, and
     * the application is not sent.
     */
    private void Paymentprocess() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                JSONArray ar;
                JSONObject object;
                try {
                    ar = new JSONArray(response);
                    object = ar.getJSONObject(0);

                    int status = object.getInt("Status");
                    if (status == 200) {

                       SubmitApplication();

                    } else {

                        HelperFunction.showErrorDialog(DigitalSignatureActivity.this, "Parsing error", "Failed to update payment. (" + status + ")");
                    }


                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(DigitalSignatureActivity.this, "Exception", "Failed to update payment.");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                HelperFunction.showErrorDialog(DigitalSignatureActivity.this, "Error", "Failed to update payment.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();
                Map<String, String> param = new HashMap<>();
                param.put("jsonValueData", "" + jsonArray);
                return param;
            }
        };

        RequestHandler.getInstance(DigitalSignatureActivity.this).addToRequestQueue(request);

    }
    /**
     * Posts UserMobile to the user-details URL. A 200 response shows the rounded balance and hides
     * the loading image, and a "Block" user status logs the user out. Any other status, or a
     * network error, shows a dialog that closes the screen when dismissed.
     */
    private void getWalletMoney() {

        StringRequest request = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject object;
                try {
                    JSONArray ar = new JSONArray(response);
                    object = ar.getJSONObject(0);
                    JSONArray ar2 = object.getJSONArray("STATUS");
                    JSONObject object2 = ar2.getJSONObject(0);
                    int status = object2.getInt("Status");

                    if (status == 200) {

                        JSONArray userDetailsArray = object.getJSONArray("USERDETAILS");
                        String mwalletAmounts = (userDetailsArray.getJSONObject(0).getString("UserWallet"));
                        double woalletAmount = Double.parseDouble(mwalletAmounts);
                        // The "##.##" pattern rounds to at most two decimals with no grouping. The
                        // US symbols keep '.' as the separator so parseDouble works on any device
                        // locale. For example, "1234.567" becomes "1234.57", which is displayed as
                        // 1234.57.
                        DecimalFormat numberFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        String show = numberFormat.format(woalletAmount);
                        Double myamount = Double.parseDouble(show);

                        DigitalSignatureActivity.this.mwalletAmount.setText(""+myamount);
                        mwallet_loading_gif.setVisibility(View.GONE);
                        DigitalSignatureActivity.this.mwalletAmount.setVisibility(View.VISIBLE);
                        String UserStatus=userDetailsArray.getJSONObject(0).getString("UserStatus");
                        // A blocked account has both preference files cleared and is sent to the
                        // login screen. CLEAR_TASK with NEW_TASK removes every screen behind it,
                        // and finish closes this one.
                        if (UserStatus.equals("Block"))
                        {
                            SharedPreferences preferencex =getSharedPreferences("UserDataSP", MODE_PRIVATE);
                            SharedPreferences.Editor editorx = preferencex.edit();
                            editorx.clear();
                            editorx.commit();

                            SharedPreferences preference45 = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                            SharedPreferences.Editor editor45 = preference45.edit();
                            editor45.clear();
                            editor45.commit();
                            Intent intent = new Intent(DigitalSignatureActivity.this, loginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The wallet balance is needed to decide between paying and topping up, so
                        // the screen closes if it cannot be shown.
                        HelperFunction.showInformationDialog(DigitalSignatureActivity.this, "Parsing Error", "Error to show wallet balance. Error Code-" + status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                DigitalSignatureActivity.this.finish();
                            }
                        });
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The loading image is hidden before the dialog, and dismissing the dialog closes
                // the screen.
                Log.d("wallet_error", error.toString());
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(DigitalSignatureActivity.this, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        DigitalSignatureActivity.this.finish();
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);

                return params;
            }
        };


        RequestHandler.getInstance(DigitalSignatureActivity.this).addToRequestQueue(request);


    }
}
