package com.drabenia.lifeindia.app.Activities;

/**
 * Gas bill payment: the bill screen of Electricity, for the gas operators. Its toolbar
 * is set by Electricity.onCreate with setSupportActionBar(toolbar), so it needs a theme without an
 * action bar.
 */
public class GasActivity extends Electricity {

    public GasActivity() {
        billName = "Gas Bill";
        couponService = "GAS10";
        numberHint = "Customer ID";
    }
}
