package com.drabenia.lifeindia.app.Model;

/**
 * A plan of the "Full Talktime" tab.
 */
public class FullModel extends PlanModel {

    public FullModel(String amount, String validity, String details) {
        super(amount, validity, details);
    }
}
