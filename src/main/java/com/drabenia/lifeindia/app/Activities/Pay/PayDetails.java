/*
 * Takes the amount of a wallet transfer to the recipient chosen in PayActivity, checks it against
 * a freshly loaded balance, and submits the transfer. onCreate reads the recipient from
 * PayActivity's static fields and the sender's number from preferences, and init queues a balance
 * request before looking up the views. validate compares the typed amount with the balance text,
 * stores it in the static transferamount and calls submit. submit posts one JSON object to
 * Constant.SendWalletMoneyToWallet behind a blocking progress dialog. A 200 reply stores
 * TransactionId and opens PaySuccessful, which reads both statics.
 */
package com.drabenia.lifeindia.app.Activities.Pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.MySharedPreferenceData;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDetails extends AppCompatActivity {

    TextView mWalletAmount,mUserName;
    EditText mAmount;
    Button mSubmit;
    String mobileNo,authkey;
    float amount,walletAmount;
    Intent intent ;
    Context context;
    ProgressDialog dialog;
    JSONArray jsonNewArray;
    /**
     * Static hand-off read by PaySuccessful: transferamount is set in validate, TransactionId on a
     * 200 transfer reply.
     */
    public static String transferamount,TransactionId;
    String clientMobile,username,mobile_Number;
    private ProgressDialog progressDialog;
    ImageView mwallet_loading_gif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_details);
        intent=getIntent();
        // Must be set before getUserDetailFromPreference, which passes context to
        // MySharedPreferenceData.
        context = this;
        // Filled only by PayActivity.CheckProfile; if they are still null, the name is shown as
        // the text "null".
        clientMobile =PayActivity.userClientMobile;
        username=PayActivity.userClientName;
        mwallet_loading_gif=(ImageView)findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        // Reads the separate "mobile_number" key into mobileNo; the transfer itself uses
        // mobile_Number from UserDataSP, which init loads.
        getUserDetailFromPreference();
        init();
        mWalletAmount.setVisibility(View.GONE);
        setUpSubmitListener();
    }
    private void getUserDetailsFromPreferences() {
        SharedPreferences sp = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // Must be read before get_Wallet_money, whose getParams sends it as UserMobile.
        mobile_Number=sp.getString("UserMobile","");

        get_Wallet_money();
    }
    private void get_Wallet_money() {
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, Constant.UserDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject all_objects= new JSONArray(response).getJSONObject(0);
                            int status=all_objects.getJSONArray("STATUS").getJSONObject(0).getInt("Status");

                            if (status==200){
                                JSONArray jsonArray=all_objects.getJSONArray("USERDETAILS");
                                double unformWalletAmount = Double.parseDouble(jsonArray.getJSONObject(0).getString("UserWallet"));
                                DecimalFormat form = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                // Same rounding as in PayActivity: at most two decimals with a dot
                                // separator, so validate can parse the text.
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

                                    Intent intent = new Intent(PayDetails.this, loginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // To clean up all activities
                                    startActivity(intent);
                                    finish();
                                }

                            }
                            else {
                                // Any non-200 status closes the screen once the dialog is
                                // dismissed.
                                HelperFunction.showInformationDialog(PayDetails.this,"Parsing Error","Error to show wallet balance. Error Code-"+status, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // On a parse or network failure the balance stays hidden and the
                            // animation keeps running, so validate still sees the "0.0" set in
                            // init.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("wallet_error",error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                HashMap<String,String> stringStringHashMap=new HashMap<>();
                stringStringHashMap.put("UserMobile",mobile_Number);
                return stringStringHashMap;
            }
        };
        // Queued through the shared RequestHandler singleton rather than a queue owned by this
        // activity.
        RequestHandler.getInstance(PayDetails.this).addToRequestQueue(stringRequest2);
    }
    private void init() {
        // Runs before the views are found, so the balance request is already queued when onCreate
        // hides mWalletAmount.
        getUserDetailsFromPreferences();
        dialog=new ProgressDialog(this);
        mUserName=findViewById(R.id.clientName);
        mWalletAmount=findViewById(R.id.walletAmount);
        mAmount=findViewById(R.id.amount);
        mSubmit=findViewById(R.id.submit);
        mUserName.setText("" + username);
        // walletAmount is never assigned in this class, so this writes 0.0 until a balance reply
        // replaces it; onCreate keeps the view hidden meanwhile.
        mWalletAmount.setText(""+walletAmount);
    }

    private void getUserDetailFromPreference() {
        SharedPreferences sharedPreferences= MySharedPreferenceData.getSharedPreferences(context);
        mobileNo=sharedPreferences.getString("mobile_number","");
    }

    private void setUpSubmitListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void validate() {
        String amount_=mAmount.getText().toString().trim();
        // Empty input is flagged on the field and nothing is sent.
        if (amount_.equals("")){
            mAmount.setError("Please enter amount");
        }else
        {
            amount=Float.parseFloat(amount_);
            double my_amount = Double.parseDouble(mWalletAmount.getText().toString());
            // Until a balance reply arrives, the text is "0.0", so any positive amount is
            // rejected. With "123.46" shown, 200 is rejected and 100.5 goes through.
            if (amount>my_amount)
            {
                mAmount.setError("Entered amount is more than wallet amount");
            }
            else {
                // Stored as the float's string, so an entry of 50 shows as "50.0" on
                // PaySuccessful, while submit sends the field text "50".
                transferamount=""+amount;
                submit();
            }
        }
    }

    private void submit() {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.SendWalletMoneyToWallet, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both listeners dismiss the non-cancelable dialog first, so it stays up until the
                // server answers or the request fails.
                dialog.dismiss();
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    // The transfer reply has Status directly in the first array object, unlike the
                    // nested STATUS array of the details reply.
                    int status=jsonArray.getJSONObject(0).getInt("Status");

                    if (status==200)
                    {
                        // Stored before PaySuccessful starts, because that screen reads it in
                        // onCreate.
                        TransactionId=jsonArray.getJSONObject(0).getString("TransactionId");
                        Intent intent = new Intent(PayDetails.this,PaySuccessful.class);
                        startActivity(intent);
                    }else
                    {
                        // A failed transfer keeps this screen open so the amount can be changed;
                        // dismissing the dialog does nothing else.
                        HelperFunction.showInformationDialog(PayDetails.this, "Sorry !!", "Transaction Failed !",new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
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
                dialog.dismiss();
                Log.e("error",Log.getStackTraceString(error));
                HelperFunction.showInformationDialog(PayDetails.this, "Sorry !!", "Could not confirm the transaction. Please check your wallet balance before trying again.",new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                // The body is one form field, jsonValueData, holding a one-element JSON array with
                // this object, rebuilt each time Volley asks for params.
                JSONObject json = new JSONObject();
                try {
                    // UserMobile is the signed-in user's number, SenderUserMobile carries the
                    // recipient checked in PayActivity, and TransferAmount is the trimmed field
                    // text rather than the parsed float.
                    json.put("UserMobile",mobile_Number.trim());
                    json.put("SenderUserMobile",PayActivity.userClientMobile);
                    json.put("TransferAmount",mAmount.getText().toString().trim());
                    // Location and network details come from MainActivity statics; the ""+ prefix
                    // turns a null value into the text "null".
                    json.put("IpAddress",""+ MainActivity.Ip);
                    json.put("City",""+MainActivity.city);
                    json.put("Country",""+MainActivity.Country);
                    json.put("Address",MainActivity.address);
                    json.put("Longitude",""+MainActivity.longitude);
                    json.put("Latitude",""+MainActivity.latitude);
                    json.put("UtmSource","APP");


                    jsonNewArray = new JSONArray();
                    jsonNewArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();
                params.put("jsonValueData",""+jsonNewArray);

                return params;
            }
        };
        RequestHandler.getInstance(PayDetails.this).addToRequestQueue(request);// Adding the StringRequest object into requestQueue.
        // The dialog is shown right after queuing and covers the screen, so another submit cannot
        // be started while this one is pending.
        dialog.setTitle("Please wait");
        dialog.setMessage("Processing transaction");
        dialog.setCancelable(false);
        dialog.show();
    }
}
