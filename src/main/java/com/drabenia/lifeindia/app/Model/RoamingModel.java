package com.drabenia.lifeindia.app.Model;

/**
 * A plan of the "Roaming" tab.
 */
public class RoamingModel extends PlanModel {

    public RoamingModel(String amount, String validity, String details) {
        super(amount, validity, details);
    }
}
