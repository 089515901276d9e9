/*
 * Plain data holder for one bank's details. Every field is a String, and each field is reached
 * through a matching getter and setter.
 */
package com.drabenia.lifeindia.app.Activities;

/**
 * Fields are package-private, so code in this package can also read and write them directly,
 * bypassing the accessors.
 */
public class BankListClass {
    String bankid;
    String bank_name;
    /**
     * Flag-like values such as imps_enabled, aeps_enabled and is_down are kept as text; nothing
     * here converts or checks them.
     */
    String imps_enabled;
    String aeps_enabled;
    String bank_sort_name;
    String branch_ifsc;
    String ifsc_alias;
    String bank_iin;
    String is_down;


    /**
     * Lets an instance be created empty and filled field by field through the setters.
     */
    public BankListClass() {
    }

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getImps_enabled() {
        return imps_enabled;
    }

    public void setImps_enabled(String imps_enabled) {
        this.imps_enabled = imps_enabled;
    }

    public String getAeps_enabled() {
        return aeps_enabled;
    }

    public void setAeps_enabled(String aeps_enabled) {
        this.aeps_enabled = aeps_enabled;
    }

    public String getBank_sort_name() {
        return bank_sort_name;
    }

    public void setBank_sort_name(String bank_sort_name) {
        this.bank_sort_name = bank_sort_name;
    }

    public String getBranch_ifsc() {
        return branch_ifsc;
    }

    public void setBranch_ifsc(String branch_ifsc) {
        this.branch_ifsc = branch_ifsc;
    }

    public String getIfsc_alias() {
        return ifsc_alias;
    }

    public void setIfsc_alias(String ifsc_alias) {
        this.ifsc_alias = ifsc_alias;
    }

    public String getBank_iin() {
        return bank_iin;
    }

    public void setBank_iin(String bank_iin) {
        this.bank_iin = bank_iin;
    }

    public String getIs_down() {
        return is_down;
    }

    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }
}
