/*
 * Holds one bank beneficiary's bank name, account number, IFSC code and ID as plain strings. The
 * constructor sets all four together, and setters can change each one later.
 */
package com.drabenia.lifeindia.app.Model;

public class BeneficiaryModel {
    String BankName;
    String AccountNumber;
    String IfscCode;

    public BeneficiaryModel(String bankName, String accountNumber, String ifscCode, String ID) {
        BankName = bankName;
        AccountNumber = accountNumber;
        IfscCode = ifscCode;
        this.ID = ID;
    }

    /**
     * Declared after the constructor but still assigned by it, because field position in the class
     * does not affect assignment here.
     */
    String ID;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getIfscCode() {
        return IfscCode;
    }

    public void setIfscCode(String ifscCode) {
        IfscCode = ifscCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
