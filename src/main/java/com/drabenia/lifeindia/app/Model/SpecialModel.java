package com.drabenia.lifeindia.app.Model;

/**
 * A plan of the "Special Recharge" tab.
 */
public class SpecialModel extends PlanModel {

    public SpecialModel(String amount, String validity, String details) {
        super(amount, validity, details);
    }
}
