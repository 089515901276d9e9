/*
 * Lists the user's wallet transactions, fetched once from the transaction-history endpoint.
 * onCreate checks connectivity, reads the mobile number from "UserDataSP", starts the request and
 * then looks up the views. The reply's TRANSACTIONS array is parsed into WalletTransactionModel
 * objects, which are collected in allTransaction and handed to a WalletAdapter on the
 * RecyclerView. Connectivity changes use the same reusable-dialog pattern as the wallet screen,
 * with the application listener registered only between onResume and onPause.
 */
package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Adapter.WalletAdapter;
import com.drabenia.lifeindia.app.ApplicationController.MyApplication;
import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Model.WalletTransactionModel;
import com.drabenia.lifeindia.app.Model.trans.TransHistory;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransationActivity extends AppCompatActivity implements Conectivitybrodcst.ConnectivityReceiverListener {

    Toolbar toolbar;
    private android.app.AlertDialog alertDialog;
    Context context;
    TextView show_wallet_amount, no_record;
    boolean dualViewPaper = false;
    float walletAmt = 0;
    private String wallet_amount;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private List<TransHistory> transHistoryList;

    /**
     * Collects every parsed transaction; getWalletHistory appends without clearing, so it relies
     * on being called once per activity instance, which is what onCreate does.
     */
    ArrayList<WalletTransactionModel> allTransaction = new ArrayList<WalletTransactionModel>();

    private boolean networkFlag = false;

    private String mobile_Number, id, user_uniqeId;

    String userMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transation);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Wallet History");

        context = WalletTransationActivity.this;

        checkConnection();

        SharedPreferences prefs1 = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
        userMobile = prefs1.getString("UserMobile", "");

        // The request starts before recyclerView and no_record are looked up below. Volley posts
        // its callbacks to the main thread, which is busy running onCreate, so neither callback
        // can run until those fields are assigned.
        getWalletHistory();

        no_record = (TextView) findViewById(R.id.no_record);
        recyclerView = (RecyclerView) findViewById(R.id.walletRecyler);
        transHistoryList = MyApplication.cashlessDBAdapter.getAddMoneyTransactionHistory();

    }


    private void getWalletHistory() {
        // Because the dialog is cancelable, the user can close it with Back while the request
        // keeps running; the callbacks still fill the list.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TransactionHistory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so the spinner is gone whether parsing succeeds or throws.
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                    JSONArray STATUS = jsonObj.getJSONArray("STATUS");
                    int status = STATUS.getJSONObject(0).getInt("Status");
                    // Same envelope as the user-details reply: a JSON array whose first object has
                    // a STATUS array holding the code and, on 200, the TRANSACTIONS array.
                    if (status == 200) {

                        // Each field is read by walking again from jsonArray to the i-th
                        // TRANSACTIONS entry. A missing key throws JSONException before the
                        // adapter is set, so only the toast appears.
                        for (int i = 0; i < jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS").length(); i++) {
                            int id = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getInt("Id");
                            String usermobile = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getString("UserMobile");
                            // Read as a double and narrowed to float, which keeps about seven
                            // significant digits; for example, 12345678.9 becomes 1.2345679E7.
                            float txnAmount = Double.valueOf(jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getDouble("TransactionAmount")).floatValue();
                            String txnId = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getString("TransactionId");

                            String txn_status = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getString("TransactionStatus");
                            String txnPurpose = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getString("TransactionPurpose");
                            String txnType = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getString("TransactionType");
                            // TransactionDate and TransactionTime are joined with one space into a
                            // single display string.
                            String txn_date = jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS")
                                    .getJSONObject(i).getString("TransactionDate") +
                                    " " + jsonArray.getJSONObject(0).getJSONArray("TRANSACTIONS").getJSONObject(i).getString("TransactionTime");

                            WalletTransactionModel walletModel = new WalletTransactionModel(id,
                                    usermobile, txnAmount, txnId, txn_status, txnPurpose, txnType, txn_date);
                            allTransaction.add(walletModel);
                        }


                        // If status is 200 but the TRANSACTIONS array is empty, an adapter is
                        // still set over an empty list; no_record becomes visible only for a
                        // non-200 status.
                        WalletAdapter adapter = new WalletAdapter(context, allTransaction);
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();

                    } else {
                        no_record.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(WalletTransationActivity.this, "Unable to load wallet history", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(WalletTransationActivity.this, "Unable to load wallet history", Toast.LENGTH_SHORT).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                // Sent as a form POST field; it is empty when "UserMobile" is absent from the
                // preferences.
                hashMap.put("UserMobile", userMobile);

                return hashMap;
            }
        };
        RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up clears any activities above MainActivity and finishes this one instead of
            // returning to the previous screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        networkFlag = isConnected;
        showSnack(isConnected);
    }

    public void showSnack(boolean isConnected) {
        if (alertDialog == null) alertDialog = new AlertDialog.Builder(this).create();
        if (isConnected) {
            alertDialog.dismiss();
        } else {
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Retry dismisses the dialog through the default button handling and checks again,
            // showing the dialog again while the device is still offline.
            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    checkConnection();
                }
            });

            alertDialog.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike the wallet screen, resuming here only re-registers for connectivity changes; the
        // history is not fetched again, so it shows the data loaded when the activity was created.
        MyApplication.getInstance().setConnectivityListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered so connectivity callbacks stop reaching an activity that is not in the
        // foreground.
        MyApplication.getInstance().setConnectivityListener(null);
    }
}
