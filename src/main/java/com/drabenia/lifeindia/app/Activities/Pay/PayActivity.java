/*
 * Lets the signed-in user choose a recipient for a wallet transfer, by scanning a QR code or
 * typing a number, after loading the user's own balance. onCreate reads the stored user number,
 * queues a balance request to Constant.UserDetails and wires up the scanner and the submit button.
 * The balance text that request fills in is what validate later parses to decide whether a
 * transfer may start. validate runs local checks, then CheckProfile asks the same endpoint about
 * the recipient. On success it stores the recipient's number and name in static fields and opens
 * PayDetails, which reads them. onResume and onPause pair starting and stopping the camera with
 * setting and clearing the connectivity listener.
 */
package com.drabenia.lifeindia.app.Activities.Pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.CustomEditText;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Utils.HelperFunction;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends AppCompatActivity implements Conectivitybrodcst.ConnectivityReceiverListener, QRCodeReaderView.OnQRCodeReadListener {
    TextView mWalletAmount;
    EditText mMobileNo;
    Button mSubmit;
    String mobileNo,userMobile;
    float walletAmount;
    CustomEditText pay_Mobile;
    ProgressDialog dialog;
    /**
     * Static hand-off to later screens: both are set only by a 200 reply in CheckProfile and read
     * by PayDetails and PaySuccessful, so they hold the last checked recipient until overwritten.
     */
    public static  String userClientMobile,userClientName;
    ImageView mwallet_loading_gif;
    String id,cId,clientName, user_uniqeId,TransactionStatus;
    private QRCodeReaderView qrCodeReaderView;
    Vibrator vibrator;
    AlertDialog noInternetDialog;
    /**
     * Created by whichever request method runs first and then shared by both; onDestroy stops it.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pay");
        // Must run before the view setup below and get_Wallet_money, because their code and
        // callbacks use the views and vibrator that init looks up.
        init();
        checkConnection();
        SharedPreferences sp = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // Empty string when no number is stored; this value is sent to fetch the balance and is
        // compared against the recipient in validate.
        userMobile=sp.getString("UserMobile","");
        //------------loading gif
        mwallet_loading_gif=(ImageView)findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        // The balance stays hidden behind the loading animation until get_Wallet_money fills it in
        // and shows it.
        mWalletAmount.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);


        //------------QR code
        qrCodeReaderView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setBackCamera();
        //------------
        get_Wallet_money();
        setUpSubmitButton();
    }
    private void init() {
        dialog=new ProgressDialog(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mWalletAmount=findViewById(R.id.walletAmount);
        mMobileNo=findViewById(R.id.mobileNo);
        mSubmit=findViewById(R.id.submit);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement

        if (id == android.R.id.home) {
            Intent i = new Intent(PayActivity.this, MainActivity.class);
            // Clear-top plus single-top returns to an existing MainActivity in the back stack
            // instead of stacking a new one; this screen then finishes.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    // Shows a non-cancelable retry dialog while there is no connection
    public void showSnack(boolean isConnected) {
        // Going online hides the retry dialog through this dismiss, and dismissing first keeps
        // repeated offline events from stacking dialogs.
        if (noInternetDialog != null) noInternetDialog.dismiss();
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            alertDialog.dismiss();
        } else {

            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            alertDialog.setCancelable(false);

            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Retry re-reads the connection state; if still offline, showSnack replaces
                    // this dialog with a fresh one.
                    checkConnection();
                }
            });
            alertDialog.show();
            noInternetDialog = alertDialog;
        }

    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground; onPause stops it again.
        qrCodeReaderView.startCamera();
        // Routes connectivity changes to onNetworkConnectionChanged; onPause sets the listener
        // back to null.
        MyApplication.getInstance().setConnectivityListener(this);
    }
    @Override
    public void onQRCodeRead(String text, PointF[] points) {

        Log.e("text",text);
        // Scanned text is trimmed and must pass the same phone-format check used in validate; any
        // other QR content only shows a toast and the camera keeps running.
        String re_text=text.trim();
        if (!PhoneNumberUtils.isGlobalPhoneNumber(re_text)) {
            Toast.makeText(PayActivity.this, "Invalid phone number" , Toast.LENGTH_LONG).show();
        }else {
            mMobileNo.setText("" + re_text);
            // The camera stops after the first valid number so later scans do not overwrite the
            // field; it restarts on the next onResume.
            qrCodeReaderView.stopCamera();
            // VibrationEffect exists from API 26 (O); older releases use the millisecond overload,
            // and both paths vibrate for 500 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
        MyApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue only if a request ever created it.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
    private void get_Wallet_money() {
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Reply shape: a JSON array whose first object holds STATUS[0].Status
                            // and USERDETAILS[0]; a missing key throws JSONException and lands in
                            // the catch below.
                            JSONObject all_objects= new JSONArray(response).getJSONObject(0);
                            int status=all_objects.getJSONArray("STATUS").getJSONObject(0).getInt("Status");

                            if (status==200){
                                JSONArray jsonArray=all_objects.getJSONArray("USERDETAILS");
                                double unformWalletAmount = Double.parseDouble(jsonArray.getJSONObject(0).getString("UserWallet"));
                                DecimalFormat form = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                // Formatting with at most two fraction digits and parsing back
                                // rounds the balance: 123.456 becomes "123.46" and then 123.46,
                                // while 10.0 becomes "10" and is shown as 10.0. US symbols keep a
                                // dot separator so parseDouble here and in validate can read it.
                                double Wallet_amount = Double.parseDouble(form.format(unformWalletAmount));
                                mWalletAmount.setText("" +Wallet_amount);
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mWalletAmount.setVisibility(View.VISIBLE);
                                // Blocked account: clear stored session and return to login
                                if (jsonArray.getJSONObject(0).getString("UserStatus").equals("Block")){

                                    SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences.Editor editor_ = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                                    editor_.clear();
                                    editor_.commit();

                                    Intent intent = new Intent(PayActivity.this, loginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // To clean up all activities
                                    startActivity(intent);
                                    finish();
                                    // Returning skips the TransactionStatus check, since a blocked
                                    // account is already being sent to login.
                                    return;
                                }
                                TransactionStatus= jsonArray.getJSONObject(0).getString("TransactionStatus");
                                // A transfer-blocked user still sees the balance, but gets a
                                // dialog whose dismissal closes this screen.
                                if (TransactionStatus.equals("Block")){
                                    HelperFunction.showInformationDialog(PayActivity.this,"Sorry !","You are not eligible to send wallet balance", new HelperFunction.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    });

                                }
                            }
                            else {
                                // Any non-200 status closes the screen once the dialog is
                                // dismissed; the loading animation is left as it is.
                                HelperFunction.showInformationDialog(PayActivity.this,"Parsing Error","Error to show wallet balance. Error Code-"+status, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the balance stays hidden, so the animation is
                            // removed before the closing dialog.
                            mwallet_loading_gif.setVisibility(View.GONE);
                            HelperFunction.showInformationDialog(PayActivity.this,"Exception","Error to show wallet balance.", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mwallet_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showInformationDialog(PayActivity.this,"Network Error","Error to show wallet balance.", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                HashMap<String,String> stringStringHashMap=new HashMap<>();
                // Uses the number read from UserDataSP in onCreate, captured when Volley builds
                // the request body.
                stringStringHashMap.put("UserMobile",userMobile);
                return stringStringHashMap;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest2);
    }
    private void setUpSubmitButton() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
     }
     private void validate(){
         // Trimmed so spaces around a scanned or typed number do not fail the checks below.
         mobileNo=mMobileNo.getText().toString().trim();
         if (!PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
             Toast.makeText(PayActivity.this, "Invalid phone number" , Toast.LENGTH_LONG).show();
         }
         else if (mobileNo.equals(userMobile)) {
             Toast.makeText(PayActivity.this, "You can not send money to your own account" , Toast.LENGTH_LONG).show();
         }
         else
         {
             // Besides the format check, the length must be exactly 10: for example, a 12-digit
             // number passes isGlobalPhoneNumber but is rejected here.
             if (mobileNo.length()==10){
                 // Parses the balance text written by get_Wallet_money; a transfer proceeds only
                 // when it is above zero, and the amount itself is checked later in PayDetails.
                 double my_amount = Double.parseDouble(mWalletAmount.getText().toString());
                 if (my_amount>0){
                     CheckProfile();
                 }
                 else {
                     Toast.makeText(PayActivity.this, "insufficient wallet amount" , Toast.LENGTH_LONG).show();

                 }
             }
             else {
                 Toast.makeText(PayActivity.this, "Invalid phone number" , Toast.LENGTH_LONG).show();
             }

         }

     }
    /**
     * Looks up the recipient on the same details endpoint used for the balance; only a 200 reply
     * changes the static recipient fields and opens PayDetails.
     */
    private void CheckProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject all_objects= new JSONArray(response).getJSONObject(0);

                            int status=all_objects.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                            switch (status){
                                case 200:
                                    // The recipient number is read again from the field when the
                                    // reply arrives, not taken from mobileNo.
                                    userClientMobile= mMobileNo.getText().toString().trim();
                                    JSONArray jsonArray=all_objects.getJSONArray("USERDETAILS");
                                    userClientName=jsonArray.getJSONObject(0).getString("UserFullName");


                                    Intent intent = new Intent(PayActivity.this, PayDetails.class);
                                    startActivity(intent);


                                    break;
                                // 400 is treated as an unknown recipient; any other code is shown
                                // in the message, e.g. "(500)".
                                case 400:
                                    HelperFunction.showErrorDialog(PayActivity.this,"Sorry !..","Invalid User..");
                                    break;
                                default:
                                    HelperFunction.showErrorDialog(PayActivity.this,"Sorry !..","You can not transfer this amount..("+status+")");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PayActivity.this, "Unable to check this user. Please try again." , Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("wallet_error",error.toString());
                        Toast.makeText(PayActivity.this, "Could not reach the server. Please try again." , Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                HashMap<String,String> stringStringHashMap=new HashMap<>();
                stringStringHashMap.put("UserMobile",mMobileNo.getText().toString());
                return stringStringHashMap;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
