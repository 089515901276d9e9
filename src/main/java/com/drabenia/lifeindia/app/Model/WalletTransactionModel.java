/*
 * Carries one history row from parsing to display: the constructor takes all eight values at once
 * and six getters hand values out unchanged. With no setters, changing a row means building a new
 * instance.
 */
package com.drabenia.lifeindia.app.Model;

/**
 * One wallet movement of the transaction history, as WalletTransationActivity parses it and
 * WalletAdapter shows it.
 */
public class WalletTransactionModel {
    private int id;
    private String userMobile;
    /**
     * A float, so a whole amount such as 100 becomes the text 100.0 under Java's usual string
     * conversion.
     */
    private float amount;
    private String transactionId;
    private String transactionStatus;
    private String transactionPurpose;
    private String type;
    /** Date and time joined with a space. */
    private String date;

    /**
     * Several String parameters sit in a row, so arguments passed in the wrong order still
     * compile; callers must keep this order.
     */
    public WalletTransactionModel(int id, String userMobile, float amount, String transactionId,
                                  String transactionStatus, String transactionPurpose, String type, String date) {
        this.id = id;
        this.userMobile = userMobile;
        this.amount = amount;
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
        this.transactionPurpose = transactionPurpose;
        this.type = type;
        this.date = date;
    }

    public float getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionPurpose() {
        return transactionPurpose;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
