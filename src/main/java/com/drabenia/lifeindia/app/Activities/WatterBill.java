package com.drabenia.lifeindia.app.Activities;

/**
 * Water bill payment: the bill screen of Electricity, for the water boards. Its toolbar
 * is set by Electricity.onCreate with setSupportActionBar(toolbar), so it needs a theme without an
 * action bar.
 */
public class WatterBill extends Electricity {

    public WatterBill() {
        billName = "Water Bill";
        couponService = "WATER10";
        numberHint = "Connection Number";
    }
}
