package com.drabenia.lifeindia.app.Model;

/**
 * A plan of the "2G/3G/4G Data" tab.
 */
public class DataModel extends PlanModel {

    public DataModel(String amount, String validity, String details) {
        super(amount, validity, details);
    }
}
