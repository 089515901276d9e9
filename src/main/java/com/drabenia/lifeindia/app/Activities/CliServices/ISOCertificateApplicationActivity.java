/*
 * Supplies the ISO certificate fields to ServiceFormActivity, which owns the charge, wallet,
 * payment and submit flow. The constructor hands over the layout, title, service code ISO101,
 * endpoint and purpose. The base class calls bindForm from onCreate, hasEmptyField on every submit
 * tap, and putFields while it builds the application sent to the endpoint.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.widget.EditText;
import android.widget.Spinner;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISO certificate application form: shows the charge of service code ISO101 and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney
 * first), posts the application to Constant.ISOCertificateApplication and opens ServiceSuccessActivity.
 */
public class ISOCertificateApplicationActivity extends ServiceFormActivity {
    Spinner isoStandardSpinner;
    EditText CompanyName, BusinessAddress, CompanyPanCard, ApplicantNumber, CompanyEmail;

    public ISOCertificateApplicationActivity() {
        // "ISO CERTIFICATE APPLICATION" is the purpose string. It is recorded as
        // ApplicationPurpose, passed to Payment as its tag and shown as the success status.
        super(R.layout.activity_isocertificate_application, "ISO CERTIFICATE", "ISO101", Constant.ISOCertificateApplication, "ISO CERTIFICATE APPLICATION");
    }

    @Override
    void bindForm() {
        // These labels are the exact IsoStandard values sent. The first, "ISO 9001:2015", is
        // selected until the user changes it.
        isoStandardSpinner = spinner(R.id.isoStandardSpinner, "ISO 9001:2015", "ISO 14001:2015", "ISO 22000:2018", "ISO 27001:2013");
        CompanyName = findViewById(R.id.CompanyName);
        BusinessAddress = findViewById(R.id.BusinessAddress);
        CompanyPanCard = findViewById(R.id.CompanyPanCard);
        ApplicantNumber = findViewById(R.id.ApplicantNumber);
        CompanyEmail = findViewById(R.id.CompanyEmail);
    }

    @Override
    boolean hasEmptyField() {
        // Checks run top to bottom and stop at the first blank field, so one error is shown per
        // tap. A field holding only spaces counts as blank.
        return isEmpty(CompanyName, "Enter Company Name") || isEmpty(BusinessAddress, "Enter Business Address")
                || isEmpty(CompanyPanCard, "Enter Company Pancard") || isEmpty(ApplicantNumber, "Enter Mobile Number")
                || isEmpty(CompanyEmail, "Enter Email Address");
    }

    @Override
    void putFields(JSONObject object) throws JSONException {
        // The keys here are the server's names for the fields. CompanyEmail and ApplicantNumber
        // carry the email and mobile boxes, trimmed.
        object.put("IsoStandard", isoStandardSpinner.getSelectedItem().toString());
        object.put("CompanyName", CompanyName.getText().toString().trim());
        object.put("BusinessAddress", BusinessAddress.getText().toString().trim());
        object.put("CompanyPanCard", CompanyPanCard.getText().toString().trim());
        object.put("ApplicantNumber", ApplicantNumber.getText().toString().trim());
        object.put("CompanyEmail", CompanyEmail.getText().toString().trim());
    }
}
