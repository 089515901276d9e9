/*
 * Supplies the professional-tax registration fields to ServiceFormActivity, which handles charge
 * lookup, wallet check, top-up and submission. The constructor passes the layout, title, service
 * code PTAX101, endpoint and purpose. The base class calls bindForm from onCreate, hasEmptyField
 * on each submit tap and putFields while assembling the application.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

import android.widget.EditText;
import android.widget.Spinner;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Professional tax registration form: shows the charge of service code PTAX101 and the wallet balance, pays the
 * charge from the wallet (topping up the shortfall through Payment and Constant.PaymentAddMoney
 * first), posts the application to Constant.PtaxRegistration and opens ServiceSuccessActivity.
 */
public class PTaxRegistrationActivity extends ServiceFormActivity {
    Spinner BusinessTypeSpinner;
    EditText BusinessName, DateofStartingBusiness, GStinNumber, businessaddress, NoOfEmplyee, DirectorMobileNumber, DirectorEmailAddress;

    public PTaxRegistrationActivity() {
        // "PROFESSIONAL TAX REGISTRATION" is the purpose recorded with the application and passed
        // to Payment and the success screen.
        super(R.layout.activity_ptax_registration, "PROFESSIONAL TAX", "PTAX101", Constant.PtaxRegistration, "PROFESSIONAL TAX REGISTRATION");
    }

    @Override
    void bindForm() {
        // "Proprietorship" is selected by default. The label is sent as BusinessType.
        BusinessTypeSpinner = spinner(R.id.BusinessTypeSpinner, "Proprietorship", "Company");
        BusinessName = findViewById(R.id.BusinessName);
        DateofStartingBusiness = findViewById(R.id.DateofStartingBusiness);
        GStinNumber = findViewById(R.id.GStinNumber);
        businessaddress = findViewById(R.id.businessaddress);
        NoOfEmplyee = findViewById(R.id.NoOfEmplyee);
        DirectorMobileNumber = findViewById(R.id.DirectorMobileNumber);
        DirectorEmailAddress = findViewById(R.id.DirectorEmailAddress);
    }

    @Override
    boolean hasEmptyField() {
        // All seven boxes are required. Only the first blank one, in this order, is marked per
        // tap.
        return isEmpty(BusinessName, "Enter Business Name..") || isEmpty(DateofStartingBusiness, "Enter date of starting business")
                || isEmpty(GStinNumber, "Enter GSTIN Number") || isEmpty(businessaddress, "Enter Business Address")
                || isEmpty(NoOfEmplyee, "Enter No of Employee") || isEmpty(DirectorMobileNumber, "Enter Director Mobile Number")
                || isEmpty(DirectorEmailAddress, "Enter Director Email Address");
    }

    @Override
    void putFields(JSONObject object) throws JSONException {
        // The date and employee count go out as the raw trimmed text the user typed; no parsing is
        // done. The director's mobile and email are sent as ApplicantNumber and CompanyEmail.
        object.put("BusinessType", BusinessTypeSpinner.getSelectedItem().toString());
        object.put("CompanyName", BusinessName.getText().toString().trim());
        object.put("BusinessStartingDate", DateofStartingBusiness.getText().toString().trim());
        object.put("GSTNumber", GStinNumber.getText().toString().trim());
        object.put("BusinessAddress", businessaddress.getText().toString().trim());
        object.put("NoOfEmployee", NoOfEmplyee.getText().toString().trim());
        object.put("ApplicantNumber", DirectorMobileNumber.getText().toString().trim());
        object.put("CompanyEmail", DirectorEmailAddress.getText().toString().trim());
    }
}
