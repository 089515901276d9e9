/*
 * Carries one transaction record as plain private fields, each with a getter and setter; all of
 * them are Strings except the two booleans isRowIDExist and isAddMoneyFlag. Unlike the Gson-mapped
 * classes, it has no @SerializedName annotations, so if it is read or written with Gson's default
 * settings the upper-case field names are the JSON keys. Amounts, dates and ids are all held as
 * text, so callers must convert them wherever numbers or dates are needed. Only PAY2_STATUS and
 * isAddMoneyFlag start with initial values, and every other String field starts null.
 */
package com.drabenia.lifeindia.app.Model.trans;

import java.io.Serializable;

@SuppressWarnings("all")
public class TransHistory implements Serializable {

    /**
     * PAY2_PAY_ID, PAY2_OPERATAR_REF, PAY2_STATUS, PAY2_MESSAGE and PAY2_TX_STATUS_DESC line up by
     * name with the payid, operator_ref, status, message and txstatus_desc fields of
     * Pay2AllResponse.
     */
    private String PAY2_PAY_ID ;
    private String PAY2_OPERATAR_REF ;
    /**
     * Starts as "Pending", so a record whose status has not yet been set reads as pending rather
     * than null; setPAY2_STATUS can still overwrite it, null included.
     */
    private String PAY2_STATUS = "Pending";
    private String PAY2_MESSAGE ;
    private String PAY2_TX_STATUS_DESC ;

    private String USER_UNIQUE_ID ;
    /**
     * SERVER_ROW_ID and ROW_ID are separate fields with separate setters, so setting one never
     * changes the other, and isRowIDExist changes only through setRowIDExist.
     */
    private String SERVER_ROW_ID ;
    private boolean isRowIDExist;
    private String ROW_ID ;
    private String USER_ID ;
    private String TRANS_ID ;
    private String TRANS_DATE ;
    /**
     * Stored as text, for example "250.00", so any sum or comparison needs the value parsed first.
     */
    private String TRANS_AMOUNT ;
    private String TRANS_STATUS ;
    private String USER_MOBILE_NUM ;
    private String USER_EMAIL_ID ;
    private String RECHARGE_NUM ;
    /**
     * The INSTA_* fields below form their own group of six values, and each is written and read
     * only through its own accessor pair.
     */
    private String INSTA_TRANS_DATE ;
    private String INSTA_PAYMENT_ID ;
    private String INSTA_TXN_ID ;
    private String INSTA_STATUS ;
    private String INSTA_TOKEN ;
    private String INSTA_ORDER_ID ;
    private String PROVIDER_ID ;
    private String PROVIDER_NAME ;
    private String PROVIDER_IMAGE ;
    private String SERVICE ;
    private String SERVICE_ID ;
    /**
     * MAV_YEAR and QUANTITY_MAV are strings too, so a quantity such as "3" has to be parsed before
     * any arithmetic.
     */
    private String MAV_YEAR;
    private String QUANTITY_MAV;
    /**
     * Defaults to false and becomes true only when setAddMoneyFlag(true) is called.
     */
    private boolean isAddMoneyFlag = false;



    public String getPAY2_MESSAGE() {
        return PAY2_MESSAGE;
    }

    public void setPAY2_MESSAGE(String value) {
        this.PAY2_MESSAGE = value;
    }


    public String getPAY2_TX_STATUS_DESC() {
        return PAY2_TX_STATUS_DESC;
    }

    public void setPAY2_TX_STATUS_DESC(String value) {
        this.PAY2_TX_STATUS_DESC = value;
    }

    public String getPAY2_PAY_ID() {
        return PAY2_PAY_ID;
    }

    public void setPAY2_PAY_ID(String value) {
        this.PAY2_PAY_ID = value;
    }

    public String getPAY2_OPERATAR_REF() {
        return PAY2_OPERATAR_REF;
    }

    public void setPAY2_OPERATAR_REF(String value) {
        this.PAY2_OPERATAR_REF = value;
    }

    public String getPAY2_STATUS() {
        return PAY2_STATUS;
    }

    public void setPAY2_STATUS(String value) {
        this.PAY2_STATUS = value;
    }

    /**
     * The boolean accessors follow the is/set naming pair, so isRowIDExist() reads the field and
     * setRowIDExist writes it even though their names differ.
     */
    public boolean isRowIDExist() {
        return isRowIDExist;
    }

    public void setRowIDExist(boolean rowIDExist) {
        isRowIDExist = rowIDExist;
    }


    public String getQUANTITY_MAV() {
        return QUANTITY_MAV;
    }
    public void setQUANTITY_MAV(String value) {
        this.QUANTITY_MAV = value;
    }

    public String getMAV_YEAR() {
        return MAV_YEAR;
    }
    public void setMAV_YEAR(String value) {
        this.MAV_YEAR = value;
    }


    /**
     * Pairs with setAddMoneyFlag below, and this getter shares its name, isAddMoneyFlag, with the
     * field it reads.
     */
    public boolean isAddMoneyFlag() {
        return isAddMoneyFlag;
    }
    public void setAddMoneyFlag(boolean addMoneyFlag) {
        isAddMoneyFlag = addMoneyFlag;
    }



    public String getSERVER_ROW_ID() {
        return SERVER_ROW_ID;
    }

    public void setSERVER_ROW_ID(String value) {
        this.SERVER_ROW_ID = value;
    }

    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String value) {
        this.ROW_ID = value;
    }

    public String getUSER_UNIQUE_ID() {
        return USER_UNIQUE_ID;
    }

    public void setUSER_UNIQUE_ID(String value) {
        this.USER_UNIQUE_ID = value;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String value) {
        this.USER_ID = value;
    }

    public String getTRANS_ID() {
        return TRANS_ID;
    }

    public void setTRANS_ID(String value) {
        this.TRANS_ID = value;
    }

    public String getTRANS_DATE() {
        return TRANS_DATE;
    }

    public void setTRANS_DATE(String value) {
        this.TRANS_DATE = value;
    }

    public String getTRANS_AMOUNT() {
        return TRANS_AMOUNT;
    }

    public void setTRANS_AMOUNT(String value) {
        this.TRANS_AMOUNT = value;
    }

    public String getTRANS_STATUS() {
        return TRANS_STATUS;
    }

    public void setTRANS_STATUS(String value) {
        this.TRANS_STATUS = value;
    }

    public String getUSER_MOBILE_NUM() {
        return USER_MOBILE_NUM;
    }

    public void setUSER_MOBILE_NUM(String value) {
        this.USER_MOBILE_NUM = value;
    }

    public String getUSER_EMAIL_ID() {
        return USER_EMAIL_ID;
    }

    public void setUSER_EMAIL_ID(String value) {
        this.USER_EMAIL_ID = value;
    }

    public String getRECHARGE_NUM() {
        return RECHARGE_NUM;
    }

    public void setRECHARGE_NUM(String value) {
        this.RECHARGE_NUM = value;
    }

    public String getINSTA_TRANS_DATE() {
        return INSTA_TRANS_DATE;
    }

    public void setINSTA_TRANS_DATE(String value) {
        this.INSTA_TRANS_DATE = value;
    }

    public String getINSTA_PAYMENT_ID() {
        return INSTA_PAYMENT_ID;
    }

    public void setINSTA_PAYMENT_ID(String value) {
        this.INSTA_PAYMENT_ID = value;
    }

    public String getINSTA_TXN_ID() {
        return INSTA_TXN_ID;
    }

    public void setINSTA_TXN_ID(String value) {
        this.INSTA_TXN_ID = value;
    }

    public String getINSTA_STATUS() {
        return INSTA_STATUS;
    }

    public void setINSTA_STATUS(String value) {
        this.INSTA_STATUS = value;
    }

    public String getINSTA_TOKEN() {
        return INSTA_TOKEN;
    }

    public void setINSTA_TOKEN(String value) {
        this.INSTA_TOKEN = value;
    }

    public String getINSTA_ORDER_ID() {
        return INSTA_ORDER_ID;
    }

    public void setINSTA_ORDER_ID(String value) {
        this.INSTA_ORDER_ID = value;
    }

    public String getPROVIDER_ID() {
        return PROVIDER_ID;
    }

    public void setPROVIDER_ID(String value) {
        this.PROVIDER_ID = value;
    }

    public String getPROVIDER_NAME() {
        return PROVIDER_NAME;
    }

    public void setPROVIDER_NAME(String value) {
        this.PROVIDER_NAME = value;
    }

    public String getPROVIDER_IMAGE() {
        return PROVIDER_IMAGE;
    }

    public void setPROVIDER_IMAGE(String value) {
        this.PROVIDER_IMAGE = value;
    }

    public String getSERVICE() {
        return SERVICE;
    }

    public void setSERVICE(String value) {
        this.SERVICE = value;
    }

    public String getSERVICE_ID() {
        return SERVICE_ID;
    }

    public void setSERVICE_ID(String value) {
        this.SERVICE_ID = value;
    }
}
