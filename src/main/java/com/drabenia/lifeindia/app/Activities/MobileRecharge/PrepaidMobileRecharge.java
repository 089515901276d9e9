package com.drabenia.lifeindia.app.Activities.MobileRecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.Activities.BrowsePlansActivity;
import com.drabenia.lifeindia.app.Activities.CircleListActivity;
import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.Activities.Operator;
import com.drabenia.lifeindia.app.Activities.ProviderActivity;
import com.drabenia.lifeindia.app.Activities.RazorPay.Payment;
import com.drabenia.lifeindia.app.Activities.loginActivity;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.drabenia.lifeindia.app.Utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepaid mobile recharge: number, amount (typed or picked from the plan list), coupon, and payment
 * from the wallet, with any shortfall topped up through the payment screen first. Operator and
 * circle come from the Operator and CircleListActivity statics, or from the extras of the provider
 * path (CircleAdapter). Started with the "selected" extra (the home grid), it only opens the
 * operator grid of that service and closes.
 */
public class PrepaidMobileRecharge extends AppCompatActivity {

    /**
     * The plans of the chosen operator and circle, read by the plan tabs of BrowsePlansActivity.
     */
    public static JSONArray RechargePlanArray;
    /**
     * The amount of the plan last picked on the plan screen; it is put into the amount field when
     * the plan screen returns here.
     */
    public static String RecAmount;
    public static String TransactionId, PaymentAmount;

    ImageView ivselected_operator_logo, mwallet_loading_gif;
    String operatorname, operatorimage, operatorcode, circlecode, circlename, userMobile;
    TextView tvselected_operator, tvselected_circle, mwalletamount, mcoupon_text, mbrowseplans;
    Button btn_recharge, maddmoney, mapplynow;
    EditText mmobileNumber, mrechargeammount, mcoupon_code;
    /**
     * Shortfall between the entered amount and the wallet balance, sent as the top-up amount.
     */
    Double value = 0.0;
    private static final int REQUEST_CODE = Constant.PAYMENT;
    JSONArray jsonNewArray, jsonArray;
    String recepit, TransactionStatus;
    String validCoupon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("selected")) {
            // 1 lists the prepaid operators, 4 the postpaid ones; the pick comes back through
            // CircleActivity with the provider extras.
            List<ProvidersItem> providers = GetOperator.getOperatorSingleTon(this).getRechargeProvider(intent.getIntExtra("selected", 1));
            if (providers == null) {
                Toast.makeText(this, "Operators are loading, please try again", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(this, ProviderActivity.class).putExtra(ProvidersItem.class.getSimpleName(), new ArrayList<>(providers)));
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_prepaid_mobile_recharge);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Prepaid Mobile Recharge");

        mmobileNumber = (EditText) findViewById(R.id.mobileNumber);
        tvselected_operator = (TextView) findViewById(R.id.selected_operator);
        ivselected_operator_logo = (ImageView) findViewById(R.id.selected_operator_logo);
        tvselected_circle = (TextView) findViewById(R.id.selected_circle);
        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwalletamount = (TextView) findViewById(R.id.walletamount);
        btn_recharge = (Button) findViewById(R.id.recharge);
        mapplynow = (Button) findViewById(R.id.applynow);
        maddmoney = (Button) findViewById(R.id.addmoney);
        mbrowseplans = (TextView) findViewById(R.id.browseplans);
        mrechargeammount = (EditText) findViewById(R.id.rechargeammount);
        mcoupon_code = (EditText) findViewById(R.id.coupon_code);
        mcoupon_text = (TextView) findViewById(R.id.coupon_text);

        if (intent.hasExtra("providerId")) {
            operatorname = intent.getStringExtra("providerName");
            operatorcode = intent.getStringExtra("providerId");
            operatorimage = "Image Not Provide";
            circlename = intent.getStringExtra("providerCircleName");
            circlecode = GetOperator.getOperatorSingleTon(this).getCircleResponse().getCircles()
                    .get(intent.getIntExtra("circlePosition", 0)).getCircleCode();
        } else {
            operatorname = Operator.OperatorName;
            operatorcode = Operator.OperatorCode;
            operatorimage = Operator.OperatorImage;
            circlename = CircleListActivity.CircleName;
            circlecode = CircleListActivity.CircleCode;
        }
        tvselected_circle.setText("Circle : " + circlename);
        tvselected_operator.setText("Operator : " + operatorname);
        if (operatorimage.equals("Image Not Provide")) {
            Glide.with(getApplicationContext()).load(R.drawable.avtar).into(ivselected_operator_logo);
        } else {
            Glide.with(getApplicationContext()).load(operatorimage).into(ivselected_operator_logo);
        }

        SharedPreferences sharedPref = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = sharedPref.getString("UserMobile", "");

        mwalletamount.setText("0.00");
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);
        btn_recharge.setEnabled(false);
        get_Wallet_money();

        mbrowseplans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPlans();
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mmobileNumber.setError(null);
                mrechargeammount.setError(null);

                if (mmobileNumber.getText().toString().trim().length() != 10) {
                    mmobileNumber.setError("Enter 10 digit Mobile Number");
                } else if (mrechargeammount.getText().toString().trim().equals("")) {
                    mrechargeammount.setError("Enter Amount");
                } else {
                    int rechargeamount = Integer.parseInt(mrechargeammount.getText().toString().trim());
                    if (rechargeamount < 10) {
                        mrechargeammount.setError("Minimum Amount is ₹10");
                    } else {
                        double walletamount = Double.parseDouble(mwalletamount.getText().toString());
                        double RoundWalletamount = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(walletamount));
                        if (!Conectivitybrodcst.isConnected()) {
                            checkConnection();
                            return;
                        }
                        if (rechargeamount > RoundWalletamount) {
                            value = rechargeamount - RoundWalletamount;
                            maddmoney.setVisibility(View.VISIBLE);
                            btn_recharge.setVisibility(View.GONE);
                            addmoney();
                        } else {
                            RechargeProcess();
                        }
                    }
                }
            }
        });

        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mcoupon_code.getText().toString().trim().isEmpty()) {
                    CheckCouponCode();
                }
            }
        });

        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mrechargeammount.getText().toString().trim().equals("")) {
                    mrechargeammount.setError("Enter Amount");
                    return;
                }
                int rechargeamount = Integer.parseInt(mrechargeammount.getText().toString().trim());
                double walletamount = Double.parseDouble(mwalletamount.getText().toString());
                double _walletamount = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(walletamount));
                if (rechargeamount > _walletamount) {
                    value = rechargeamount - _walletamount;
                    addmoney();
                } else {
                    RechargeProcess();
                }
            }
        });
    }

    /**
     * The plan screen comes back here (CLEAR_TOP) with the picked plan's amount in RecAmount.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (RecAmount != null) {
            mrechargeammount.setText(RecAmount);
        }
    }

    /**
     * Loads the plans of the operator and circle into RechargePlanArray, then opens the plan screen.
     */
    private void getPlans() {
        mbrowseplans.setEnabled(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PlanFetch, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mbrowseplans.setEnabled(true);
                try {
                    JSONObject jObject = new JSONArray(response).getJSONObject(0);
                    int status = jObject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        RechargePlanArray = jObject.getJSONArray("PLANDETAILS");
                        startActivity(new Intent(PrepaidMobileRecharge.this, BrowsePlansActivity.class));
                    } else {
                        HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Sorry !", "No plans found (" + status + ")");
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Exception", "Failed to load plans.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mbrowseplans.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("OperatorCode", "" + operatorcode);
                params.put("CircleCode", "" + circlecode);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void CheckCouponCode() {
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        validCoupon = couponcode;
                        mcoupon_text.setText("Coupon code applied (" + couponcode + ")");
                    } else {
                        validCoupon = "";
                        mcoupon_text.setText("Invalid Coupon Code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("ServiceCode", "PMOB10");
                params.put("CouponCode", couponcode);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Loads the wallet balance and enforces the account state, as the other payment screens do.
     */
    private void get_Wallet_money() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONArray(response).getJSONObject(0);
                    int status = jObject.getJSONArray("STATUS").getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        JSONObject user = jObject.getJSONArray("USERDETAILS").getJSONObject(0);
                        double myamount = Double.parseDouble(user.getString("UserWallet"));
                        double roundamount = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(myamount));
                        mwalletamount.setText(String.valueOf(roundamount));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mwalletamount.setVisibility(View.VISIBLE);
                        btn_recharge.setEnabled(true);

                        if (user.getString("UserStatus").equals("Block")) {
                            getSharedPreferences("UserDataSP", Context.MODE_PRIVATE).edit().clear().commit();
                            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().clear().commit();
                            Intent intent = new Intent(PrepaidMobileRecharge.this, loginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        TransactionStatus = user.getString("TransactionStatus");
                        if (TransactionStatus.equals("Block")) {
                            HelperFunction.showInformationDialog(PrepaidMobileRecharge.this, "Sorry !", "You are not eligible for prepaid mobile recharge", new HelperFunction.DismissListener() {
                                @Override
                                public void onDismiss() {
                                    finish();
                                }
                            });
                        }
                    } else {
                        HelperFunction.showInformationDialog(PrepaidMobileRecharge.this, "Parsing Error", "Error to show wallet balance. Error Code-" + status, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mwallet_loading_gif.setVisibility(View.GONE);
                    HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Parsing Error", "Error to show wallet balance.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(PrepaidMobileRecharge.this, "Error", "Failed to load wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Sends the recharge, fully paid from the wallet. 200 (done) and 300 (pending) open the
     * receipt; any other status shows the failure and reloads the wallet.
     */
    private void RechargeProcess() {
        btn_recharge.setText("Please Wait..");
        btn_recharge.setEnabled(false);
        JSONObject objData = new JSONObject();
        try {
            objData.put("UserMobile", userMobile);
            objData.put("ServiceCode", "10");
            objData.put("OrderPurpose", "PREPAID RECHARGE");
            objData.put("OperatorName", "" + operatorname);
            objData.put("OperatorCode", "" + operatorcode);
            objData.put("CircleCode", "" + circlecode);
            objData.put("OrderFor", "" + mmobileNumber.getText().toString().trim());
            objData.put("OrderAmount", "" + mrechargeammount.getText().toString().trim());
            objData.put("WalletAmount", "" + mrechargeammount.getText().toString().trim());
            objData.put("PaymentGatewayAmount", "0");
            objData.put("Coupon", validCoupon);
            objData.put("IpAddress", "" + MainActivity.Ip);
            objData.put("City", "" + MainActivity.city);
            objData.put("Country", "" + MainActivity.Country);
            objData.put("Address", MainActivity.address);
            objData.put("Longitude", "" + MainActivity.longitude);
            objData.put("Latitude", "" + MainActivity.latitude);
            objData.put("UtmSource", "APP");
            objData.put("ImageUrl", "" + operatorimage);

            jsonNewArray = new JSONArray();
            jsonNewArray.put(objData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PrepaidMobileRecharge, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                btn_recharge.setText("Recharge Now");
                btn_recharge.setEnabled(true);
                try {
                    JSONObject jObject = new JSONArray(response).getJSONObject(0);
                    int status = jObject.getInt("Status");
                    if (status == 200 || status == 300) {
                        TransactionId = jObject.getString("TransactionId");
                        Intent intent = new Intent(PrepaidMobileRecharge.this, PrepaidRechargeSuccess.class);
                        intent.putExtra("RechargeStatus", "" + status);
                        intent.putExtra("MyOperatorRef", "" + jObject.getString("OperatorRefferenceId"));
                        intent.putExtra("MyTransactionID", "" + TransactionId);
                        intent.putExtra("RechargeMobileNumber", mmobileNumber.getText().toString().trim());
                        intent.putExtra("MyAmount", mrechargeammount.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Failed", "Recharge Failed (" + status + ")");
                        get_Wallet_money();
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Exception", "Failed to prepaid mobile recharge.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "" + error);
                btn_recharge.setText("Recharge Now");
                btn_recharge.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonNewArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void checkConnection() {
        if (!Conectivitybrodcst.isConnected()) {
            AlertDialog ad = new AlertDialog.Builder(this).create();
            ad.setTitle("No Internet");
            ad.setMessage("you need to have mobile data or wifi connection to  access this");
            ad.setCancelable(false);
            ad.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    checkConnection();
                }
            });
            ad.show();
        }
    }

    private void addmoney() {
        Intent intent = new Intent(this, Payment.class);
        intent.putExtra("amount", value.doubleValue());
        intent.putExtra("tag", "Prepaid Mobile Recharge");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.getIntExtra("status", 0) == 0) {
                HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Error", "Payment Failed");
                return;
            }
            recepit = data.getStringExtra("receipt");
            JSONObject objData = new JSONObject();
            try {
                objData.put("PaymentAmount", "" + value);
                objData.put("PaymentId", Payment.keyid.toString());
                objData.put("OrderId", "" + Payment.orderIdd);
                objData.put("UserMobile", userMobile);
                objData.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
                objData.put("City", "" + MainActivity.city);
                objData.put("Country", "" + MainActivity.Country);
                objData.put("Address", "" + MainActivity.address);
                objData.put("Longitude", "" + MainActivity.longitude);
                objData.put("Latitude", "" + MainActivity.latitude);
                objData.put("UtmSource", "APP");
                PaymentAmount = "" + value;

                jsonArray = new JSONArray();
                jsonArray.put(objData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Paymentprocess();
        }
    }

    /**
     * Credits the paid top-up to the wallet; only then is the recharge sent.
     */
    private void Paymentprocess() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                    if (status == 200) {
                        maddmoney.setVisibility(View.GONE);
                        btn_recharge.setVisibility(View.VISIBLE);
                        RechargeProcess();
                    } else {
                        HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Parsing error", "Failed to update payment. (" + status + ")");
                    }
                } catch (JSONException e) {
                    HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Exception", "Failed to update payment.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "" + error);
                HelperFunction.showErrorDialog(PrepaidMobileRecharge.this, "Error", "Failed to update payment.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("jsonValueData", "" + jsonArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
