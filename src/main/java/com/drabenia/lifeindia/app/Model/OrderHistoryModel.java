/*
 * Gson-mapped record of one order-history entry that holds every JSON value as a String, including
 * amount, dates and IDs, so any parsing or arithmetic falls to callers. Each private field is
 * filled from the exact key in its @SerializedName, so a Java field can be renamed freely but the
 * annotation text must match the server's key. Setters and getters only store and return values
 * without checks, and toString renders the whole record for logging. ViewTicketListener passes
 * instances of it together with a list position.
 */
package com.drabenia.lifeindia.app.Model;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryModel {

    /**
     * A key missing from the JSON leaves its field null and its getter then returns null, so
     * callers comparing status strings must expect that.
     */
    @SerializedName("transaction_status")
    private String transactionStatus;

    /**
     * Kept as raw text; no date format is parsed or checked here.
     */
    @SerializedName("instamojo_trans_date")
    private String instamojoTransDate;

    /**
     * The insta_ prefixed fields (token, txn id, status, order id, payment id) are stored
     * separately from the pay2_ fields, so each set is read on its own.
     */
    @SerializedName("insta_token")
    private String instaToken;

    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * The pay2_ prefixed fields keep their own status, message, description, pay id and operator
     * reference, independent of the insta_ values and of transaction_status.
     */
    @SerializedName("pay2_operator_ref")
    private String pay2OperatorRef;

    @SerializedName("pay2_txstatus_desc")
    private String pay2TxstatusDesc;

    /**
     * userid and mobile_no are plain text like the rest; no format or length is checked.
     */
    @SerializedName("userid")
    private String userid;

    @SerializedName("insta_txn_id")
    private String instaTxnId;

    @SerializedName("service_id")
    private String serviceId;

    @SerializedName("id")
    private String id;

    @SerializedName("provider_name")
    private String providerName;

    /**
     * The key is spelled uniqe_id; the annotation must keep that spelling or Gson leaves this
     * field null.
     */
    @SerializedName("uniqe_id")
    private String uniqeId;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("transaction_date")
    private String transactionDate;

    /**
     * Amount arrives and stays as text, e.g. "150.00"; turning it into a number is the caller's
     * job, and a blank or null value has to be handled there.
     */
    @SerializedName("amount")
    private String amount;

    /**
     * Only the URL string is kept; nothing here loads or validates it.
     */
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("insta_status")
    private String instaStatus;

    @SerializedName("pay2_payid")
    private String pay2Payid;

    @SerializedName("insta_order_id")
    private String instaOrderId;

    @SerializedName("insta_payment_id")
    private String instaPaymentId;

    @SerializedName("pay2_status")
    private String pay2Status;

    /**
     * created_on is separate from transaction_date and instamojo_trans_date; the three are stored
     * side by side and never compared here.
     */
    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("service")
    private String service;

    /**
     * Stored next to provider_name, so both the ID and the name come from the same response.
     */
    @SerializedName("provider_id")
    private String providerId;

    @SerializedName("pay2_message")
    private String pay2Message;

    /**
     * Setters overwrite without validation and let code build or adjust an entry by hand, while
     * Gson fills the fields directly through reflection.
     */
    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setInstamojoTransDate(String instamojoTransDate) {
        this.instamojoTransDate = instamojoTransDate;
    }

    public String getInstamojoTransDate() {
        return instamojoTransDate;
    }

    public void setInstaToken(String instaToken) {
        this.instaToken = instaToken;
    }

    public String getInstaToken() {
        return instaToken;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setPay2OperatorRef(String pay2OperatorRef) {
        this.pay2OperatorRef = pay2OperatorRef;
    }

    public String getPay2OperatorRef() {
        return pay2OperatorRef;
    }

    public void setPay2TxstatusDesc(String pay2TxstatusDesc) {
        this.pay2TxstatusDesc = pay2TxstatusDesc;
    }

    public String getPay2TxstatusDesc() {
        return pay2TxstatusDesc;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setInstaTxnId(String instaTxnId) {
        this.instaTxnId = instaTxnId;
    }

    public String getInstaTxnId() {
        return instaTxnId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setUniqeId(String uniqeId) {
        this.uniqeId = uniqeId;
    }

    public String getUniqeId() {
        return uniqeId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setInstaStatus(String instaStatus) {
        this.instaStatus = instaStatus;
    }

    public String getInstaStatus() {
        return instaStatus;
    }

    public void setPay2Payid(String pay2Payid) {
        this.pay2Payid = pay2Payid;
    }

    public String getPay2Payid() {
        return pay2Payid;
    }

    public void setInstaOrderId(String instaOrderId) {
        this.instaOrderId = instaOrderId;
    }

    public String getInstaOrderId() {
        return instaOrderId;
    }

    public void setInstaPaymentId(String instaPaymentId) {
        this.instaPaymentId = instaPaymentId;
    }

    public String getInstaPaymentId() {
        return instaPaymentId;
    }

    public void setPay2Status(String pay2Status) {
        this.pay2Status = pay2Status;
    }

    public String getPay2Status() {
        return pay2Status;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setPay2Message(String pay2Message) {
        this.pay2Message = pay2Message;
    }

    public String getPay2Message() {
        return pay2Message;
    }

    /**
     * Lists the fields in declaration order under their JSON key names rather than their Java
     * names, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        // For example, amount "150" and a missing pay2_message produce amount = '150' and
        // pay2_message = 'null', since string concatenation prints null as the text null.
        return
                "OrderHistoryModel{" +
                        "transaction_status = '" + transactionStatus + '\'' +
                        ",instamojo_trans_date = '" + instamojoTransDate + '\'' +
                        ",insta_token = '" + instaToken + '\'' +
                        ",mobile_no = '" + mobileNo + '\'' +
                        ",pay2_operator_ref = '" + pay2OperatorRef + '\'' +
                        ",pay2_txstatus_desc = '" + pay2TxstatusDesc + '\'' +
                        ",userid = '" + userid + '\'' +
                        ",insta_txn_id = '" + instaTxnId + '\'' +
                        ",service_id = '" + serviceId + '\'' +
                        ",id = '" + id + '\'' +
                        ",provider_name = '" + providerName + '\'' +
                        ",uniqe_id = '" + uniqeId + '\'' +
                        ",transaction_id = '" + transactionId + '\'' +
                        ",transaction_date = '" + transactionDate + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",image_url = '" + imageUrl + '\'' +
                        ",insta_status = '" + instaStatus + '\'' +
                        ",pay2_payid = '" + pay2Payid + '\'' +
                        ",insta_order_id = '" + instaOrderId + '\'' +
                        ",insta_payment_id = '" + instaPaymentId + '\'' +
                        ",pay2_status = '" + pay2Status + '\'' +
                        ",created_on = '" + createdOn + '\'' +
                        ",service = '" + service + '\'' +
                        ",provider_id = '" + providerId + '\'' +
                        ",pay2_message = '" + pay2Message + '\'' +
                        "}";
    }
}
