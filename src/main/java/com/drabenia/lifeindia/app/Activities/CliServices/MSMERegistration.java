/*
 * Supplies the MSME registration fields to ServiceFormActivity and replaces its success step. The
 * base class calls bindForm from onCreate, hasEmptyField on each submit tap and putFields while
 * building the application. On a 200 reply it calls openSuccess, which here opens PanCardSuccess
 * rather than ServiceSuccessActivity, using that screen's extra names. Charge lookup, wallet check
 * and top-up are inherited unchanged.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MSME (Udyam) registration form: shows the charge of service code MSME101 and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney
 * first), posts the application to Constant.MSMERegistration and opens PanCardSuccess.
 */
public class MSMERegistration extends ServiceFormActivity {
    Spinner enterpriseTypeSpinner;
    EditText Msme_Name, Msme_Email, Msme_mobile, Msme_company, Msme_Pan_number, Msme_Aadhar, Msme_Address;

    public MSMERegistration() {
        // "MSME Registration" is the purpose, sent as ApplicationPurpose and as the Payment tag.
        // The success screen's status is set separately in openSuccess.
        super(R.layout.activity_msmeregistration, "MSME REGISTRATION", "MSME101", Constant.MSMERegistration, "MSME Registration");
    }

    @Override
    void bindForm() {
        // "Micro" is selected by default. The chosen label is sent verbatim as EnterpriseType.
        enterpriseTypeSpinner = spinner(R.id.enterpriseTypeSpinner, "Micro", "Small", "Medium");
        Msme_Name = findViewById(R.id.Msme_Name);
        Msme_Email = findViewById(R.id.Msme_Email);
        Msme_mobile = findViewById(R.id.Msme_mobile);
        Msme_company = findViewById(R.id.Msme_company);
        Msme_Pan_number = findViewById(R.id.Msme_Pan_number);
        Msme_Aadhar = findViewById(R.id.Msme_Aadhar);
        Msme_Address = findViewById(R.id.Msme_Address);
    }

    @Override
    boolean hasEmptyField() {
        // Seven fields are checked in screen order, and evaluation stops at the first blank one,
        // so only that field shows its error.
        return isEmpty(Msme_Name, "Enter Applicant Name") || isEmpty(Msme_Email, "Enter Applicant Email")
                || isEmpty(Msme_mobile, "Enter Applicant Mobile Number") || isEmpty(Msme_company, "Enter Business Name")
                || isEmpty(Msme_Pan_number, "Enter Pan Number") || isEmpty(Msme_Aadhar, "Enter Aadhar Number")
                || isEmpty(Msme_Address, "Enter Business Address");
    }

    @Override
    void putFields(JSONObject object) throws JSONException {
        // Text values are trimmed. Msme_company goes out as BusinessName, and the Aadhaar and PAN
        // boxes as AadharNumber and PanNumber.
        object.put("EnterpriseType", enterpriseTypeSpinner.getSelectedItem().toString());
        object.put("Name", Msme_Name.getText().toString().trim());
        object.put("EmailId", Msme_Email.getText().toString().trim());
        object.put("MobileNumber", Msme_mobile.getText().toString().trim());
        object.put("BusinessName", Msme_company.getText().toString().trim());
        object.put("PanNumber", Msme_Pan_number.getText().toString().trim());
        object.put("AadharNumber", Msme_Aadhar.getText().toString().trim());
        object.put("BusinessAddress", Msme_Address.getText().toString().trim());
    }

    @Override
    void openSuccess(JSONObject reply) throws JSONException {
        // PanCardSuccess reads the SucessfullActivity extras, so the application number travels as
        // MyOperatorRef rather than ApplicationNumber.
        Intent intent = new Intent(this, PanCardSuccess.class);
        intent.putExtra("MyStatus", "MSME APPLICATION");
        // getString throws JSONException when the reply lacks ApplicationNumber or TransactionId.
        // The base class's catch then shows its "Could not read the application status" dialog.
        intent.putExtra("MyOperatorRef", reply.getString("ApplicationNumber"));
        intent.putExtra("MyTransactionID", reply.getString("TransactionId"));
        // The charge is a Float, so a 499 charge is shown as "499.0".
        intent.putExtra("MyAmount", "" + serviceCharge);
        startActivity(intent);
    }
}
