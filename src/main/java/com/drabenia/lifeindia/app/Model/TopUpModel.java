package com.drabenia.lifeindia.app.Model;

/**
 * A plan of the "Top Up" tab.
 */
public class TopUpModel extends PlanModel {

    public TopUpModel(String amount, String validity, String details) {
        super(amount, validity, details);
    }
}
