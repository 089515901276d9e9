package com.drabenia.lifeindia.app.Model;

import java.io.Serializable;

/**
 * One recharge plan of the plan list: amount, validity and details, all as the server sends them.
 * Serializable, because the plan adapters hand the picked plan on as an intent extra. The other
 * plan tabs use the subclasses of this class.
 */
public class PlanModel implements Serializable {
    private String amount;
    private String validity;
    private String details;

    public PlanModel(String amount, String validity, String details) {
        this.amount = amount;
        this.validity = validity;
        this.details = details;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public String getDetails() {
        return details;
    }
}
