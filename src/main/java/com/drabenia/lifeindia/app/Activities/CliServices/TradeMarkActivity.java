/*
 * Supplies the trademark form's parts to ServiceFormActivity. The constructor passes the layout,
 * service name, service code, endpoint and title, and the three overrides bind the views, check
 * for blank fields and copy the entered values into the request JSON.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.widget.EditText;
import android.widget.Spinner;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trademark registration form: shows the charge of service code TMARK101 and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney
 * first), posts the application to Constant.TradeMarkApplication and opens ServiceSuccessActivity.
 */
public class TradeMarkActivity extends ServiceFormActivity {
    Spinner applicantType;
    EditText BrandName, ApplicationName, applicantEmail, Applicantmoblile, applicantAdhar, Pancard, BusinessAddress;

    public TradeMarkActivity() {
        super(R.layout.activity_trade_mark, "TRADEMARK", "TMARK101", Constant.TradeMarkApplication, "TRADEMARK REGISTRATION");
    }

    @Override
    void bindForm() {
        // Offers three applicant types in this order. The selected text is sent as it is under
        // ApplicantType.
        applicantType = spinner(R.id.applicantType, "Individual", "Proprietorship", "Company");
        BrandName = findViewById(R.id.BrandName);
        ApplicationName = findViewById(R.id.ApplicationName);
        applicantEmail = findViewById(R.id.applicantEmail);
        Applicantmoblile = findViewById(R.id.Applicantmoblile);
        applicantAdhar = findViewById(R.id.applicantAdhar);
        Pancard = findViewById(R.id.Pancard);
        BusinessAddress = findViewById(R.id.BusinessAddress);
    }

    @Override
    boolean hasEmptyField() {
        // The || chain stops at the first isEmpty call that returns true, so fields are checked in
        // form order and later fields are not checked once one has been reported.
        return isEmpty(BrandName, "Enter Brand / Mark Name") || isEmpty(ApplicationName, "Enter Applicant Name")
                || isEmpty(applicantEmail, "Enter Applicant Email Address") || isEmpty(Applicantmoblile, "Enter Applicant Mobile Number")
                || isEmpty(applicantAdhar, "Enter Applicant Aadhaar Number") || isEmpty(Pancard, "Enter Applicant PAN Number")
                || isEmpty(BusinessAddress, "Enter Business Address");
    }

    @Override
    void putFields(JSONObject object) throws JSONException {
        object.put("ApplicantType", applicantType.getSelectedItem().toString());
        object.put("BrandName", BrandName.getText().toString().trim());
        // JSON keys do not all follow the view names: ApplicationName is sent as ApplicantName,
        // and Applicantmoblile is sent as ApplicantNumber. Text values are trimmed before they are
        // put.
        object.put("ApplicantName", ApplicationName.getText().toString().trim());
        object.put("ApplicantEmail", applicantEmail.getText().toString().trim());
        object.put("ApplicantNumber", Applicantmoblile.getText().toString().trim());
        object.put("ApplicantAadharCard", applicantAdhar.getText().toString().trim());
        object.put("ApplicantPanCard", Pancard.getText().toString().trim());
        object.put("BusinessAddress", BusinessAddress.getText().toString().trim());
    }
}
