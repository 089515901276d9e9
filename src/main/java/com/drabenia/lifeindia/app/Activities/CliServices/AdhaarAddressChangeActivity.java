/*
 * Supplies the Aadhaar address-change fields to ServiceFormActivity, which runs the charge,
 * wallet, payment and submit flow. The constructor passes the layout, toolbar title, service code,
 * endpoint and purpose. The base onCreate calls bindForm once. Each submit tap calls hasEmptyField
 * before any wallet check, and putFields runs while the application JSON is built.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.widget.EditText;
import android.widget.Spinner;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aadhaar address change form: shows the charge of service code ADHAR101 and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney
 * first), posts the application to Constant.AdharCardAddress and opens ServiceSuccessActivity.
 */
public class AdhaarAddressChangeActivity extends ServiceFormActivity {
    Spinner adhaarLinkspinner;
    EditText ApplicationName, appicantEmail, applicantMobile, applicantAdhar, newAddress;

    public AdhaarAddressChangeActivity() {
        // The last argument is the purpose, so "AADHAAR ADDRESS CHANGE" becomes the
        // ApplicationPurpose, the Payment tag and the success screen's status.
        super(R.layout.activity_adhaar_address_change, "AADHAAR ADDRESS CHANGE", "ADHAR101", Constant.AdharCardAddress, "AADHAAR ADDRESS CHANGE");
    }

    @Override
    void bindForm() {
        // Android selects a spinner's first entry by default, so AadharLink is sent as "NO" unless
        // the user picks "YES".
        adhaarLinkspinner = spinner(R.id.adhaarLinkspinner, "NO", "YES");
        ApplicationName = findViewById(R.id.ApplicationName);
        appicantEmail = findViewById(R.id.appicantEmail);
        applicantMobile = findViewById(R.id.applicantMobile);
        applicantAdhar = findViewById(R.id.applicantAdhar);
        newAddress = findViewById(R.id.newAddress);
    }

    @Override
    boolean hasEmptyField() {
        // The || chain short-circuits, so only the first empty field in this order gets an error
        // mark. If both name and email are blank, only the name is marked.
        return isEmpty(ApplicationName, "Enter Application Name") || isEmpty(appicantEmail, "Enter Email Address")
                || isEmpty(applicantMobile, "Enter Mobile Number") || isEmpty(applicantAdhar, "Enter Adhaar Number")
                || isEmpty(newAddress, "Enter New Address");
    }

    @Override
    void putFields(JSONObject object) throws JSONException {
        // The spinner choice is sent exactly as shown, and each text field is trimmed first.
        object.put("AadharLink", adhaarLinkspinner.getSelectedItem().toString());
        object.put("ApplicantName", ApplicationName.getText().toString().trim());
        object.put("ApplicantEmail", appicantEmail.getText().toString().trim());
        object.put("ApplicantNumber", applicantMobile.getText().toString().trim());
        object.put("ApplicantAadharCard", applicantAdhar.getText().toString().trim());
        object.put("NewAddress", newAddress.getText().toString().trim());
    }
}
