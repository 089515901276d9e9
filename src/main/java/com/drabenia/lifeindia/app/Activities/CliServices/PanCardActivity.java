/*
 * Runs a PAN card application form: it shows the service charge for the chosen category and the
 * user's wallet balance, both fetched with Volley POST requests, and submits the application once
 * the wallet covers the charge. On start, onCreate reads the stored mobile number, requests the
 * wallet balance and fills the spinners; choosing a category calls getServiceCharge, which writes
 * the payable amount. The submit button checks the fields in a fixed order, copies their trimmed
 * text into the pan_* fields, and then either calls PanCardPostData or shows the add-money button
 * with the shortfall in mamount. Add-money opens the Payment activity; onActivityResult builds a
 * payment record and Paymentprocess posts it, and only a 200 reply leads on to PanCardPostData.
 * PanCardPostData therefore reads values that a submit click must already have set: the pan_*
 * fields, value, validCoupon and the radio texts.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanCardActivity extends AppCompatActivity {
    Toolbar mtoolbar;

    private ProgressDialog progressBar;
    private DatePickerDialog datePickerDialog;

    Spinner mApplication_Type, mIncomeSourceid, mCategory, mTitle;

    EditText mcoupon_code, name, email, phone, address, dateofBirth, FatherName, Aadhar, mpan_NameMother;

    Button submit, maddmoney, mapplynow;
    TextInputLayout textInputlayoutemail, textInputLayoutname, textInputLayoutphone, textInputLayoutaddress, textinputlayoutfather, textinputlayoutdate, textinputlayoutAadhdar, mtextinputlayoutmother;

    RadioButton mMale, mOther, mFemale;
    RadioGroup mradioGroupid, mMaritalStatusid;

    /**
     * Set inside the submit handler just before it is matched, so it holds null until the first
     * click.
     */
    String emailPattern;

    /**
     * Snapshot of the trimmed form text taken on each submit click; PanCardPostData sends these
     * values and not the live EditText contents.
     */
    String pan_name;
    String pan_email;
    String pan_phone;
    String pan_address;
    String pan_fatherName;
    String pan_Aadhar;
    String pan_Date;

    /**
     * Gender and marital-status labels. They stay null when no radio button is checked, and
     * org.json's put drops a name whose value is null, so that key is then left out of the posted
     * application.
     */
    String selectedRadioButtonText, selectedRadioButtond;

    String userMobile;
    TextView mbillamount, mpayableamount, mdisamount, mcoupon_text;
    float payPayment, payWallet;
    float walletAmt;
    CheckBox mWalletCheck;
    TextView mWalletAmount;
    String wallet_amount;


    ImageView mwallet_loading_gif;

    /**
     * Shortfall between the payable amount and the wallet balance. It is set only in the submit
     * branch where the wallet is short, and both addmoney and onActivityResult read it.
     */
    Float mamount;


    String url_Pan = Constant.PancardApplication;


    public static String PaymentAmount;
    /**
     * Public static copy of the marital-status label, written both at create time and on submit.
     */
    public static String mt = "";
    public static JSONArray jsonArrayService;

    /**
     * Public static; holds the TransactionId from the last successful application response.
     */
    public static String TransactionId;

    Spinner mmobileaadharlink;
    String ApplicationType;
    private ProgressDialog progressDialog;
    String status;

    JSONArray jsonArray;
    JSONArray jsonNewArray;

    Context context;
    String recepit;
    String id;
    String orderId;
    List<String> title;
    private AdView adViewTop;
    List<String> income;

    /**
     * Parsed from the payable-amount and wallet TextViews on submit. value is later sent as both
     * OrderAmount and WalletAmount and is passed to the success screen.
     */
    float value, valueWallet;
    String user_uniqeId;
    /**
     * An empty validCoupon means no coupon, and it is posted as an empty Coupon value; only a
     * Status 200 coupon check fills it.
     */
    String transactionId = "";
    String validCoupon = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_card);

        mApplication_Type = (Spinner) findViewById(R.id.Application_Type);
        mIncomeSourceid = (Spinner) findViewById(R.id.IncomeSourceid);

        mCategory = (Spinner) findViewById(R.id.Category);
        mTitle = (Spinner) findViewById(R.id.Title);

        // The loading animation stays visible until the wallet request succeeds or fails at the
        // network level.
        mwallet_loading_gif = (ImageView) findViewById(R.id.wallet_loading_gif);
        mwallet_loading_gif.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.loadingif).into(mwallet_loading_gif);

        textInputLayoutname = (TextInputLayout) findViewById(R.id.textinputlayoutName);
        textInputlayoutemail = (TextInputLayout) findViewById(R.id.textinputlayoutemail);
        textInputLayoutphone = (TextInputLayout) findViewById(R.id.textinputlayoutmobile);
        textInputLayoutaddress = (TextInputLayout) findViewById(R.id.textinputlayoutAddress);
        textinputlayoutfather = (TextInputLayout) findViewById(R.id.textinputlayoutfather);
        textinputlayoutAadhdar = (TextInputLayout) findViewById(R.id.textinputlayoutAadhdar);
        textinputlayoutdate = (TextInputLayout) findViewById(R.id.textinputlayoutdate);

        //textview
        mpayableamount = (TextView) findViewById(R.id.payableamount);

        //edittext
        name = (EditText) findViewById(R.id.pan_Name);
        email = (EditText) findViewById(R.id.pan_Email);
        phone = (EditText) findViewById(R.id.pan_moblile);
        address = (EditText) findViewById(R.id.pan_Address);
        FatherName = (EditText) findViewById(R.id.pan_Namefather);
        Aadhar = (EditText) findViewById(R.id.pan_Addhar);

        // submit button
        submit = (Button) findViewById(R.id.submit);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);

        // radio button
        mMale = (RadioButton) findViewById(R.id.Male);
        mFemale = (RadioButton) findViewById(R.id.Female);
        mOther = (RadioButton) findViewById(R.id.Other);

        //Date of Birth
        dateofBirth = findViewById(R.id.pan_datebirth);

        //        Both radio id
        mradioGroupid = (RadioGroup) findViewById(R.id.radioGroupid);
        mMaritalStatusid = (RadioGroup) findViewById(R.id.MaritalStatusid);

        mWalletAmount = (TextView) findViewById(R.id.walletAmount);


//        Set all id
        mmobileaadharlink = (Spinner) findViewById(R.id.mobileaadharlink);
        mtextinputlayoutmother = (TextInputLayout) findViewById(R.id.textinputlayoutmother);
        mpan_NameMother = (EditText) findViewById(R.id.pan_NameMother);
        maddmoney = (Button) findViewById(R.id.addmoney);
        mapplynow = (Button) findViewById(R.id.applynow);
        mcoupon_text = (TextView) findViewById(R.id.coupon_text);

        mcoupon_code = (EditText) findViewById(R.id.coupon_code);

        setSupportActionBar(mtoolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle("Apply for New Pan Card ");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before get_Wallet_money, whose getParams sends userMobile when the request is
        // built.
        getUserDetailsFromPreferences();

        // The wallet dialogs use context, and those callbacks only run after this assignment.
        context = PanCardActivity.this;

        MobileAds.initialize(this, Constant.GoogleAdMobID);

        adViewTop = (AdView) findViewById(R.id.adViewTop);
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewTop.loadAd(adRequest);

        // Starts the asynchronous balance fetch. Its reply later sets the wallet TextView that
        // submit parses.
        get_Wallet_money();

        //        adding the missing amount
        maddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addmoney();

            }
        });

        mapplynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty coupon field sends no request, so an earlier validCoupon is left as it
                // was.
                if (!mcoupon_code.getText().toString().trim().isEmpty()) {
                    CheckCouponCode();
                }
            }
        });

//        Date of birth select
        dateofBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH);
                int dd = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date and writes its choice back into the date field.
                datePickerDialog = new DatePickerDialog(PanCardActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so picking 5 March 1990 gives month 2
                        // and the text "5-3-1990", with no zero padding.
                        dateofBirth.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                    }
                }, yy, mm, dd);
                datePickerDialog.show();
            }
        });

        List<String> application_type = new ArrayList<String>();
        application_type.add("New PAN - INDIAN Citizen ");
        application_type.add("Change or Correction in exiting PAN Card");

        // The listener does nothing; the chosen type is read from the spinner when submit is
        // clicked.
        mApplication_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, application_type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mApplication_Type.setAdapter(dataAdapter);
        //assigning adapter to the spinner


        List<String> mobili_connect = new ArrayList<String>();
        // The chosen NO or YES text is posted as AadharLinkWithMobile.
        mobili_connect.add("NO");
        mobili_connect.add("YES");


        ArrayAdapter<String> mobile_number = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mobili_connect);
        mobile_number.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mmobileaadharlink.setAdapter(mobile_number);

        List<String> third_operator_pan_list = new ArrayList<String>();

        third_operator_pan_list.add("Individual Pan Card");
        third_operator_pan_list.add("Association of Persons");
        third_operator_pan_list.add("Company");
        third_operator_pan_list.add("Trust");
        third_operator_pan_list.add("Limited Liability Partnership");
        third_operator_pan_list.add("Firm");
        third_operator_pan_list.add("Government");
        third_operator_pan_list.add("Hindu Undivided Family");
        third_operator_pan_list.add("Artefactual Juridical Person");
        third_operator_pan_list.add("Local Authority");


        // Only "Individual Pan Card" maps to service code IDPAN01, and every other category maps
        // to OTPAN02; CheckCouponCode and PanCardPostData repeat the same mapping. A Spinner
        // reports its first item once after the adapter is set, so the individual charge loads
        // without any user action.
        mCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mCategory.getSelectedItem().toString().equals("Individual Pan Card")) {
                    getServiceCharge("IDPAN01");
                } else {
                    getServiceCharge("OTPAN02");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, third_operator_pan_list);

        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mCategory.setAdapter(dataAdapter1);


        title = new ArrayList<String>();
        title.add("M/s");
        title.add("Shri");
        title.add("Smt");

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, title);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mTitle.setAdapter(dataAdapter3);


        income = new ArrayList<String>();
        income.add("No Income");
        income.add("Business/Profession");
        income.add("Salary");
        income.add("House Property");
        income.add("Capitals Gains ");
        income.add("Other Sources");

        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, income);

        dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mIncomeSourceid.setAdapter(dataAdapter5);


        //radio button

        int genderId = mradioGroupid.getCheckedRadioButtonId();
        if (genderId != View.NO_ID) { // If any radio button checked from radio group
            // Get the instance of radio button using id
            RadioButton myRadio = (RadioButton) findViewById(genderId);
            selectedRadioButtonText = myRadio.getText().toString(); //get its text

        }
        int maritalStatusId = mMaritalStatusid.getCheckedRadioButtonId();
        if (maritalStatusId != View.NO_ID) { // If any radio button checked from radio group
            // Get the instance of radio button using id
            RadioButton myRadio = (RadioButton) findViewById(maritalStatusId);
            selectedRadioButtond = myRadio.getText().toString(); //get its text
            mt = myRadio.getText().toString();//get its text
            // Shown only if the layout pre-checks a marital-status button.
            Toast.makeText(PanCardActivity.this, " selected  " + selectedRadioButtond, Toast.LENGTH_SHORT).show();

        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read again at click time, because the user may have changed the radio selection
                // since onCreate.
                int selectedId = mradioGroupid.getCheckedRadioButtonId();
                if (selectedId != View.NO_ID) { // If any radio button checked from radio group
                    // Get the instance of radio button using id
                    RadioButton myRadio = (RadioButton) findViewById(selectedId);
                    selectedRadioButtonText = myRadio.getText().toString(); //get its text

                }
                int maritalStatusId = mMaritalStatusid.getCheckedRadioButtonId();
                if (maritalStatusId != View.NO_ID) { // If any radio button checked from radio group
                    // Get the instance of radio button using id
                    RadioButton myRadio = (RadioButton) findViewById(maritalStatusId);
                    selectedRadioButtond = myRadio.getText().toString(); //get its text
                    mt = myRadio.getText().toString();

                }


                emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
                pan_name = name.getText().toString().trim();
                pan_email = email.getText().toString().trim();
                pan_phone = phone.getText().toString().trim();
                pan_address = address.getText().toString().trim();
                pan_fatherName = FatherName.getText().toString().trim();
                pan_Aadhar = Aadhar.getText().toString().trim();
                pan_Date = dateofBirth.getText().toString().trim();

                ApplicationType = mApplication_Type.getSelectedItem().toString();
                // Checks run in order: name, father, email empty, email format, phone, address,
                // Aadhar, date, then mother's name; only the first failing field gets a message.
                // Each branch resets the error of the field checked just before it, so an error
                // set earlier on another field can stay visible.
                if (pan_name.isEmpty()) {
                    textInputLayoutname.setError(" Fill Applicant Name");
                } else if (pan_fatherName.isEmpty()) {
                    textInputLayoutname.setError("");

                    textinputlayoutfather.setError(" Fill Applicant Father");
                } else if (pan_email.isEmpty()) {
                    textinputlayoutfather.setError("");

                    textInputlayoutemail.setError("Fill Applicant  Email Address ");
                } else if (pan_email.matches(emailPattern)) {
                    textInputlayoutemail.setError(" ");

                    textInputlayoutemail.setError(null);
                    if (pan_phone.isEmpty()) {
                        textInputlayoutemail.setError(" ");

                        textInputLayoutphone.setError("Fill Applicant Mobile Number ");
                    } else if (pan_address.isEmpty()) {
                        textInputLayoutphone.setError("");

                        textInputLayoutaddress.setError("Fill Applicant Address");
                    } else if (pan_Aadhar.isEmpty()) {
                        textInputLayoutaddress.setError(" ");

                        textinputlayoutAadhdar.setError("Fill Applicant Aadhar Number");
                    } else if (pan_Date.isEmpty()) {
                        textinputlayoutAadhdar.setError(" ");

                        textinputlayoutdate.setError("Double click Fill Date");
                    } else {
                        textinputlayoutdate.setError(" ");

                        // Both TextViews must already hold numeric text, which the service-charge
                        // and wallet responses write; parseFloat throws NumberFormatException on
                        // any other text.
                        value = Float.parseFloat(mpayableamount.getText().toString());
                        valueWallet = Float.parseFloat(mWalletAmount.getText().toString());

                        // Mother's name is checked only after every other field passes and both
                        // amounts have been parsed.
                        if (mpan_NameMother.getText().toString().isEmpty()) {
                            mtextinputlayoutmother.setError("Enter Applicant Mother's Name");
                        } else {
                            mtextinputlayoutmother.setError("");

                            // Example: with a payable amount of 107 and a wallet of 50.5, mamount
                            // becomes 56.5 and the button reads "Add Rs.56.5 And Apply". Submit is
                            // hidden, so from then on the only way forward is add-money and the
                            // payment flow.
                            if (valueWallet >= value) {
                                maddmoney.setVisibility(View.GONE);
                                PanCardPostData();
                            } else {
                                mamount = value - valueWallet;
                                maddmoney.setVisibility(View.VISIBLE);
                                maddmoney.setText("Add Rs." + mamount + " And Apply");
                                submit.setVisibility(View.GONE);

                            }
                        }


                    }
                } else {
                    textInputlayoutemail.setError("Fill Applicant Correct Email Address ");
                }

            }

        });

    }

    private void CheckCouponCode() {

        // Trimmed and upper-cased, so " save10 " is sent as "SAVE10".
        final String couponcode = mcoupon_code.getText().toString().trim().toUpperCase();
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.CouponCodeValidate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray myroot = new JSONArray(response);
                    JSONObject parent = myroot.getJSONObject(0);

                    // On Status 200 the field is read again at response time to fill validCoupon,
                    // while the label shows the code that was actually sent.
                    if (parent.getInt("Status") == 200) {
                        validCoupon = mcoupon_code.getText().toString().trim().toUpperCase();
                        mcoupon_text.setText("Coupon code applied (" + couponcode + ")");
                    } else {
                        validCoupon = "";
                        mcoupon_text.setText("Invalid Coupon Code");

                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves the label and validCoupon unchanged;
                    // the error listener below also does nothing on a network failure.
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
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the request body, so the category is read at
                // send time.
                params.put("ServiceCode", mCategory.getSelectedItem().toString().equals("Individual Pan Card") ? "IDPAN01" : "OTPAN02");
                params.put("CouponCode", couponcode);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(sr);
    }

    private void addmoney() {
        Intent intent = new Intent(PanCardActivity.this, Payment.class);
        // The boxed shortfall is unboxed to double for the Payment screen, and the result comes
        // back under Constant.PAYMENT.
        intent.putExtra("amount", (double) mamount);
        intent.putExtra("tag", "Pan Card Application");
        startActivityForResult(intent, Constant.PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code is ignored without a message.
        if (requestCode == Constant.PAYMENT && resultCode == RESULT_OK) {
            // A missing status extra defaults to 0, which counts as a failed payment.
            int paystatus = data.getIntExtra("status", 0);
            boolean success = (paystatus == 0) ? false : true;
            if (!success) {
                HelperFunction.showErrorDialog(PanCardActivity.this, "Error", "Payment Failed");
                return;
            }
            // The receipt is stored but not included in the record posted below.
            recepit = data.getStringExtra("receipt");
            JSONObject postData = new JSONObject();
            try {
                postData.put("PaymentAmount", "" + mamount);
                // The payment and order ids come from static fields on Payment, which the Payment
                // screen is expected to have filled.
                postData.put("PaymentId", "" + Payment.keyid.toString());
                postData.put("OrderId", "" + Payment.orderIdd);
                postData.put("UserMobile", userMobile);


                // Line breaks are removed from the IP text here, while PanCardPostData only trims
                // its ends.
                postData.put("IpAddress", "" + MainActivity.Ip.replace("\n", "").trim());
                postData.put("City", "" + MainActivity.city);
                postData.put("Country", "" + MainActivity.Country);
                postData.put("Address", "" + MainActivity.address);
                postData.put("Longitude", "" + MainActivity.longitude);
                postData.put("Latitude", "" + MainActivity.latitude);
                postData.put("UtmSource", "" + "APP");
                // jsonArray is rebuilt on each successful payment and is read later by
                // Paymentprocess's getParams.
                jsonArray = new JSONArray();
                jsonArray.put(postData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called even when building the record threw, in which case jsonArray keeps whatever
            // it held before.
            Paymentprocess();
        }
    }

    private void Paymentprocess() {

        // Posts the wallet top-up record; only a 200 reply goes on to submit the application
        // itself.
        StringRequest sr = new StringRequest(Request.Method.POST, Constant.PaymentAddMoney, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray myroot = new JSONArray(response);
                    JSONObject parent = myroot.getJSONObject(0);

                    if (parent.getInt("Status") == 200) {
                        PanCardPostData();
                    } else {
                        int Errorcode = parent.getInt("Status");
                        // The server status code is shown in the message, for example "(500)".
                        HelperFunction.showErrorDialog(PanCardActivity.this, "Parsing error", "Failed to update payment. (" + Errorcode + ")");
                    }
                } catch (JSONException e) {

                    HelperFunction.showErrorDialog(PanCardActivity.this, "Exception", "Failed to update payment.");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                HelperFunction.showErrorDialog(PanCardActivity.this, "Network Error", "Failed to update payment.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Calendar.getInstance().getTime();
                HashMap<String, String> parms = new HashMap<>();
                // Concatenation uses JSONArray.toString, so the body carries compact JSON such as
                // [{"PaymentAmount":"56.5",...}] under jsonValueData.
                parms.put("jsonValueData", "" + jsonArray);
                return parms;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(sr);
    }


    //    all data push in  this webservices
    private void PanCardPostData() {
        // The dialog can be cancelled by the user, but both response callbacks also dismiss it.
        progressDialog = new ProgressDialog(PanCardActivity.this);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(true);
        progressDialog.show();

        JSONObject postData = new JSONObject();
        try {
            postData.put("UserMobile", userMobile);
            // Same category-to-code mapping as the spinner listener and CheckCouponCode.
            postData.put("ServiceCode", mCategory.getSelectedItem().toString().equals("Individual Pan Card") ? "IDPAN01" : "OTPAN02");
            postData.put("OrderPurpose", "PAN CARD APPLICATION ");
            // Both amounts are the full payable value and the gateway part is "0", because by this
            // point the wallet either already covered the charge or has just been topped up.
            postData.put("OrderAmount", "" + value);
            postData.put("WalletAmount", "" + value);
            postData.put("PaymentGatewayAmount", "" + "0");
            postData.put("Coupon", "" + validCoupon);


            // Reads location and network details from MainActivity's static fields; their "" +
            // prefix turns a null into the text "null".
            postData.put("IpAddress", "" + MainActivity.Ip.trim());
            postData.put("City", "" + MainActivity.city);
            postData.put("Country", "" + MainActivity.Country);
            postData.put("Address", "" + MainActivity.address);
            postData.put("Longitude", "" + MainActivity.longitude);
            postData.put("Latitude", "" + MainActivity.latitude);
            postData.put("UtmSource", "" + "APP");
            postData.put("ImageUrl", "");

            postData.put("ApplicationType", ApplicationType);
            postData.put("ApplicationCategory", mCategory.getSelectedItem().toString());
            // The title and name are joined with a hyphen, so "Shri" and "X Y" give "Shri-X Y".
            postData.put("FullName", mTitle.getSelectedItem().toString() + "-" + pan_name);
            postData.put("FatherName", pan_fatherName);
            postData.put("MotherName", mpan_NameMother.getText().toString());
            postData.put("EmailId", pan_email);
            postData.put("PhoneNumber", pan_phone);
            // State and district are always sent empty.
            postData.put("State", "");
            postData.put("District", "");
            postData.put("FullAddress", pan_address);
            postData.put("AadharNumber", pan_Aadhar);
            // The NO or YES text comes straight from the spinner.
            postData.put("AadharLinkWithMobile", mmobileaadharlink.getSelectedItem().toString());
            postData.put("DateOfBirth", pan_Date);
            postData.put("IncomeSource", mIncomeSourceid.getSelectedItem().toString());
            postData.put("Gender", selectedRadioButtonText);
            postData.put("Maritalstatus", selectedRadioButtond);
            postData.put("ApplicationSource", "APP");

            // The request below is sent as a one-element array under jsonValueData, just as in
            // Paymentprocess.
            jsonNewArray = new JSONArray();
            jsonNewArray.put(postData);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final StringRequest sr = new StringRequest(Request.Method.POST, url_Pan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();

                try {
                    JSONArray myroot = new JSONArray(response);
                    JSONObject parent = myroot.getJSONObject(0);
                    int Status_code = parent.getInt("Status");
                    // Both 200 and 201 count as success. This screen stays on the back stack after
                    // PanCardSuccess opens, while a failure status closes it once the dialog is
                    // dismissed.
                    if (Status_code == 200 || Status_code == 201) {

                        // Stored in the public static field as well as passed to the success
                        // screen.
                        TransactionId = myroot.getJSONObject(0).getString("TransactionId");
                        String applicationNumber = myroot.getJSONObject(0).getString("ApplicationNumber");
                        Intent intent = new Intent(PanCardActivity.this, PanCardSuccess.class);
                        intent.putExtra("MyStatus", " Application Successful.");
                        intent.putExtra("MyOperatorRef", "" + applicationNumber);
                        intent.putExtra("MyTransactionID", "" + TransactionId);
                        intent.putExtra("MyAmount", "" + value);
                        startActivity(intent);

                    } else  {
                        HelperFunction.showInformationDialog(PanCardActivity.this, "Application Failed", "Application Failed due to(" + Status_code + ")", new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON shows an error but keeps the form open, so
                    // the user can try again.
                    HelperFunction.showErrorDialog(PanCardActivity.this, "Application Failed", "Application could not be submitted.");
                }




            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                HelperFunction.showErrorDialog(PanCardActivity.this, "Network Error", "Application could not be submitted.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parms = new HashMap<>();
                // Reads jsonNewArray at send time; PanCardPostData built it just before queuing.
                parms.put("jsonValueData", "" + jsonNewArray);

                return parms;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(sr);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    private void get_Wallet_money() {

        // Expects a reply of the form
        // [{"STATUS":[{"Status":..}],"USERDETAILS":[{"UserWallet":..,"UserStatus":..,"TransactionStatus":..}]}].
        final StringRequest sr = new StringRequest(Request.Method.POST, Constant.UserDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray mybigroot = new JSONArray(response);
                    JSONObject root = mybigroot.getJSONObject(0);
                    JSONArray jsonArray = root.getJSONArray("STATUS");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int status_code = jsonObject.getInt("Status");
                    if (status_code == 200) {
                        JSONArray jsonArray1 = root.getJSONArray("USERDETAILS");
                        double userAmt = Double.parseDouble(jsonArray1.getJSONObject(0).getString("UserWallet"));
                        // Rounds to at most two decimals with DecimalFormat's default HALF_EVEN
                        // rounding, using US symbols so the output uses a dot and parseDouble can
                        // read it in any locale. For example, 123.456 becomes "123.46", and 10.0
                        // becomes "10", which displays as 10.0.
                        double userAmt1 = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(userAmt));
                        mWalletAmount.setText(String.valueOf(userAmt1));
                        mwallet_loading_gif.setVisibility(View.GONE);
                        mWalletAmount.setVisibility(View.VISIBLE);
                        String userstatus = jsonArray1.getJSONObject(0).getString("UserStatus");
                        // A blocked user is logged out: both preference files are cleared, the
                        // task is replaced with the login screen, and the return skips the
                        // transaction check.
                        if (userstatus.equals("Block")) {
                            SharedPreferences sharedPreferences = getSharedPreferences("UserDataSP", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences sharedPreferences1 = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.clear();
                            editor1.commit();

                            Intent intent = new Intent(PanCardActivity.this, loginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        String Status = jsonArray1.getJSONObject(0).getString("TransactionStatus");
                        // On dismiss, MainActivity opens on top of this screen without finishing
                        // it.
                        if (Status.equals("Block")) {
                            HelperFunction.showInformationDialog(PanCardActivity.this, "Sorry !", "Your Transaction Status is blocked. You 'can't' apply for new pan card. ",new HelperFunction.DismissListener(){
                                @Override
                                public void onDismiss() {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                                }
                            });
                        }


                    } else {
                        // A non-200 status closes this screen once the dialog is dismissed; the
                        // loading animation is not hidden in this branch.
                        HelperFunction.showInformationDialog(context, "Parsing Error", "Error to show wallet balance. Error Code-" + status_code, new HelperFunction.DismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });

                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the animation running and the wallet text unset, so
                    // submit later parses whatever text the layout holds.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mwallet_loading_gif.setVisibility(View.GONE);
                HelperFunction.showInformationDialog(context, "Network Error", "Error to show wallet balance.", new HelperFunction.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Sends an empty string when no mobile number was stored.
                params.put("UserMobile", userMobile);
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(sr);
    }

    //    get the user preference
    private void getUserDetailsFromPreferences() {
        SharedPreferences sharedPrefs = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // Defaults to "" when the UserDataSP preferences have no UserMobile entry.
        userMobile = sharedPrefs.getString("UserMobile", "");
    }

    //    fetch the service charge for the given service code
    private void getServiceCharge(final String cat) {
        // Expects [{"STATUS":[{"Status":..}],"SERVICEDETAILS":[{"ServiceCharge":..}]}]. The charge
        // text is copied into the payable view unchanged, and submit parses it as a float.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Service_Charge_Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("STATUS");
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    int status_code = jsonObject1.getInt("Status");
                    // Any other status leaves the previously shown charge in place, as do a parse
                    // or network failure.
                    if (status_code == 200) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("SERVICEDETAILS");

                        String amount = jsonArray2.getJSONObject(0).getString("ServiceCharge");
                        mpayableamount.setText(amount);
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
                HashMap<String, String> parms = new HashMap<>();
                // cat is one of the two service codes chosen by the category listener.
                parms.put("ServiceCode", "" + cat);
                return parms;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);

    }

}
