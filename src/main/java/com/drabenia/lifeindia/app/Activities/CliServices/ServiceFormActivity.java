/*
 * Runs a paid application form for its subclasses. onCreate fires the service-charge and wallet
 * requests without waiting, then binds the subclass form. A submit tap validates the form,
 * requires the charge to be loaded and compares wallet to charge. When the wallet covers the
 * charge the application is posted at once. Otherwise Payment collects the shortfall,
 * onActivityResult credits it through PaymentAddMoney, and success then triggers the same submit.
 * serviceCharge, addamount and the two payload arrays are shared between these steps and must be
 * set before the request that reads them in getParams.
 */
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
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paid service application form: shows the charge of the form's service code and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney first), posts the
 * application to the form's endpoint and opens its success screen. Each form gives its layout, title, service
 * code, endpoint and purpose, and finds, checks and sends its own fields.
 */
public abstract class ServiceFormActivity extends AppCompatActivity {
    /**
     * Set once by the subclass constructor and read throughout the flow.
     */
    final int layout;
    final String title, serviceCode, submitUrl, purpose;
    Toolbar mtoolbar;
    Button submitApplication;
    TextView mpayableAmount, mwalletAmount;
    ImageView mwallet_loading_gif;
    String userMobile;
    /**
     * Stays null until the service-charge reply arrives. Submit relies on the "--" text check so
     * it is not read before then.
     */
    Float serviceCharge;
    /**
     * The wallet shortfall sent to Payment and credited afterwards. For a charge of 499 and a
     * wallet of 120.5 it becomes 378.5.
     */
    Float addamount = 0.0f;
    /**
     * jsonArray holds the top-up credit and jsonNewArray the application. Each is assigned just
     * before its request is queued, because getParams reads it when Volley sends.
     */
    JSONArray jsonArray, jsonNewArray;

    /** purpose is the application's ApplicationPurpose, the Payment tag and the success screen's status. */
    ServiceFormActivity(int layout, String title, String serviceCode, String submitUrl, String purpose) {
        this.layout = layout;
        this.title = title;
        this.serviceCode = serviceCode;
        this.submitUrl = submitUrl;
        this.purpose = purpose;
    }

    /** Finds the form's own views. */
    abstract void bindForm();

    /** Marks the first empty field of the form and answers true, or answers false when all are filled. */
    abstract boolean hasEmptyField();

    /** Puts the form's own fields into the application. */
    abstract void putFields(JSONObject object) throws JSONException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain mytoolbar, payableAmount, walletAmount,
        // wallet_loading_gif and submitApplication, since each is looked up by id here.
        setContentView(layout);
        mtoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userMobile = getSharedPreferences("UserDataSP", MODE_PRIVATE).getString("UserMobile", "");

        mpayableAmount = findViewById(R.id.payableAmount);
        mwalletAmount = findViewById(R.id.walletAmount);
        mwallet_loading_gif = findViewById(R.id.wallet_loading_gif);
        // The loading indicator stays until the wallet reply or error hides it.
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        // The two requests are independent and may finish in either order.
        getServiceCharge(serviceCode);
        getWalletMoney();

        // bindForm runs before the click listener exists, so subclass fields are set before any
        // submit tap can use them.
        bindForm();
        submitApplication = findViewById(R.id.submitApplication);
        submitApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation comes first, so an incomplete form never triggers payment or
                // submission.
                if (hasEmptyField()) {
                    return;
                }
                // "--" means the charge never arrived. Only the charge is fetched again, and the
                // user must tap submit once more.
                if (mpayableAmount.getText().toString().trim().equals("--")) {
                    HelperFunction.showErrorDialog(ServiceFormActivity.this, "Slow internet connection !", "Something wrong due to slow internet connection. Refresh it again ang try again");
                    getServiceCharge(serviceCode);
                } else {
                    // The wallet is read back from the text getWalletMoney wrote, such as
                    // "120.46".
                    Float wallet = Float.parseFloat(mwalletAmount.getText().toString().trim());
                    // Equality counts as enough. A wallet of 499.0 against a charge of 499 submits
                    // directly.
                    if (wallet >= serviceCharge) {
                        SubmitApplication();
                    } else {
                        // Only the difference is collected. A charge of 499 with a wallet of 120.5
                        // sends 378.5 to Payment.
                        addamount = serviceCharge - wallet;
                        addmoney();
                    }
                }
            }
        });
    }

    /** Finds the spinner and fills it with the given choices. */
    Spinner spinner(int id, String... choices) {
        Spinner spinner = findViewById(id);
        // The choices become the spinner's entries in the given order, and the first is selected
        // by default.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choices);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        return spinner;
    }

    /** Marks an empty field with the error and answers true. */
    boolean isEmpty(EditText field, String error) {
        // Trimming makes a field holding only spaces count as empty.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(error);
            return true;
        }
        return false;
    }

    /** Opens ServiceSuccessActivity with the reply's application number and transaction id. */
    void openSuccess(JSONObject reply) throws JSONException {
        // The extra names match what ServiceSuccessActivity reads. MSMERegistration overrides this
        // method to use PanCardSuccess names instead.
        Intent intent = new Intent(this, ServiceSuccessActivity.class);
        intent.putExtra("MyStatus", purpose);
        intent.putExtra("ApplicationNumber", reply.getString("ApplicationNumber"));
        intent.putExtra("TransactionId", reply.getString("TransactionId"));
        // Float concatenation gives "499.0" for a charge of 499.
        intent.putExtra("PaymentAmount", "" + serviceCharge);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getServiceCharge(final String cat) {
        // Posts the service code and expects [{STATUS:[{Status}],
        // SERVICEDETAILS:[{ServiceCharge}]}].
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainOBJECT = new JSONArray(response).getJSONObject(0);
                            if (mainOBJECT.getJSONArray("STATUS").getJSONObject(0).getInt("Status") == 200) {
                                String ServiceCharge = mainOBJECT.getJSONArray("SERVICEDETAILS").getJSONObject(0).getString("ServiceCharge");
                                // The numeric field and the displayed text are set together, so a
                                // payable text other than "--" means serviceCharge is loaded.
                                serviceCharge = Float.parseFloat(ServiceCharge);
                                // The server string is shown as-is after the rupee sign.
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
                        // A network failure is only logged. The user finds out through the "--"
                        // check on the next submit.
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
        // The application is a single JSON object, wrapped in a one-element array and sent as a
        // string.
        JSONObject object = new JSONObject();
        try {
            object.put("UserMobile", userMobile);
            // Subclass fields go in before the fixed keys. Because JSONObject.put replaces
            // existing values, a subclass key with the same name as a fixed key such as
            // ApplicationPurpose would be overwritten.
            putFields(object);
            object.put("ApplicationPurpose", purpose);
            object.put("OrderAmount", "" + serviceCharge);
            // This path is reached only when the wallet covers the charge, directly or after a
            // top-up. So the whole charge is recorded as wallet money and the gateway amount as
            // "0".
            object.put("WalletAmount", "" + serviceCharge);
            object.put("PaymentGatewayAmount", "0");
            object.put("PaymentStatus", "");
            // Location and IP come from static fields on MainActivity. The "" prefix turns a null
            // into "null" instead of throwing.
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

        StringRequest stringRequest = new StringRequest(Request.Method.POST, submitUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reply = new JSONArray(response).getJSONObject(0);
                            // This reply carries Status at the top level of its first element, not
                            // inside a STATUS array as the charge and wallet replies do.
                            int Status = reply.getInt("Status");
                            if (Status == 200) {
                                openSuccess(reply);
                            } else {
                                // Any non-200 status is shown with its code, and the form closes
                                // when the dialog is dismissed.
                                HelperFunction.showInformationDialog(ServiceFormActivity.this, "Application Failed", "Application Failed due to(" + Status + ")", new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable reply does not show whether the charge was taken, so
                            // the form stays open and the message points the user to their wallet
                            // and applications.
                            HelperFunction.showErrorDialog(ServiceFormActivity.this, "Exception", "Could not read the application status. Please check your wallet and applications before applying again.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                        HelperFunction.showErrorDialog(ServiceFormActivity.this, "Network error", "Could not confirm the application. Please check your wallet and applications before applying again.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The whole application goes in one form field as JSON text, for example
                // [{"UserMobile":"...","ApplicationPurpose":"..."}].
                params.put("jsonValueData", "" + jsonNewArray);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void addmoney() {
        Intent intent = new Intent(this, Payment.class);
        // Payment receives the shortfall as a double and the purpose as its tag. Its result comes
        // back to onActivityResult under Constant.PAYMENT.
        intent.putExtra("amount", addamount.doubleValue());
        intent.putExtra("tag", purpose);
        startActivityForResult(intent, Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the payment request is handled. A cancelled payment does nothing
        // and leaves the form as it was.
        if (requestCode == Constant.PAYMENT && resultCode == RESULT_OK) {
            // A missing status extra defaults to 0, which is treated as a failed payment.
            if (data.getIntExtra("status", 0) == 0) {
                HelperFunction.showErrorDialog(this, "Error", "Payment Failed");
                return;
            }
            JSONObject object = new JSONObject();
            try {
                // The credited amount is the shortfall computed at submit, such as "378.5", not
                // the full charge.
                object.put("PaymentAmount", "" + addamount);
                // The payment and order ids are read from Payment's static fields after it
                // returns.
                object.put("PaymentId", Payment.keyid);
                object.put("OrderId", "" + Payment.orderIdd);
                object.put("UserMobile", userMobile);
                // Newlines are stripped from the IP as well as trimmed, unlike the application
                // payload, which only trims.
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
            // The credit request is sent only after jsonArray holds this payload.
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
                            // The credit reply's Status is read from the first element's top
                            // level.
                            int status = new JSONArray(response).getJSONObject(0).getInt("Status");
                            if (status == 200) {
                                // After a successful credit the application is sent at once. The
                                // wallet is not read again, and the full charge is recorded as
                                // WalletAmount.
                                SubmitApplication();
                            } else {
                                HelperFunction.showErrorDialog(ServiceFormActivity.this, "Parsing error", "Failed to update payment. (" + status + ")");
                            }
                        } catch (JSONException e) {
                            HelperFunction.showErrorDialog(ServiceFormActivity.this, "Exception", "Failed to update payment.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", String.valueOf(error));
                        HelperFunction.showErrorDialog(ServiceFormActivity.this, "Error", "Failed to update payment.");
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
        // Posts the mobile number and expects [{STATUS:[{Status}], USERDETAILS:[{UserWallet,
        // UserStatus, TransactionStatus}]}].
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
                                // The balance is rounded to at most two decimals with US symbols,
                                // so the text always uses "." and parses back in submit. HALF_EVEN
                                // rounding applies: 120.456 shows as "120.46", and 100 shows as
                                // "100.0" after the double round trip.
                                mwalletAmount.setText(String.valueOf(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mymoney))));
                                mwallet_loading_gif.setVisibility(View.GONE);
                                mwalletAmount.setVisibility(View.VISIBLE);
                                // A blocked user has both preference stores wiped and is sent to
                                // login on a cleared task. The return skips the transaction check.
                                if (details.getString("UserStatus").equals("Block")) {
                                    SharedPreferences.Editor editor = getSharedPreferences("UserDataSP", MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences.Editor editorlogin = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                                    editorlogin.clear();
                                    editorlogin.commit();
                                    Intent i = new Intent(ServiceFormActivity.this, loginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                    return;
                                }
                                // A blocked transaction status only shows a dialog; dismissing it
                                // opens MainActivity without finishing this form.
                                if (details.getString("TransactionStatus").equals("Block")) {
                                    HelperFunction.showInformationDialog(ServiceFormActivity.this, "Sorry !", "You can not apply for " + title + " now. Your transaction status is not active", new HelperFunction.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        }
                                    });
                                }
                            } else {
                                // A non-200 status closes the form on dismiss, because payment
                                // cannot be judged without a balance.
                                HelperFunction.showInformationDialog(ServiceFormActivity.this, "Parsing Error", "Error to show wallet balance. Error Code-" + Status, new HelperFunction.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A parse error leaves the loading indicator visible and the balance
                            // hidden.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("wallet_error", String.valueOf(error));
                        // On a network error the indicator is hidden and the form closes when the
                        // dialog is dismissed.
                        mwallet_loading_gif.setVisibility(View.GONE);
                        HelperFunction.showInformationDialog(ServiceFormActivity.this, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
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
