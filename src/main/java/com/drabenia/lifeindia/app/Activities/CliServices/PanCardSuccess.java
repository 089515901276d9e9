package com.drabenia.lifeindia.app.Activities.CliServices;

import com.drabenia.lifeindia.app.Activities.SucessfullActivity;

/**
 * Success screen of the PAN, GST, MSME, food license and website applications. It reads the same
 * extras as SucessfullActivity: MyStatus, MyOperatorRef (the application number), MyTransactionID
 * and MyAmount.
 */
public class PanCardSuccess extends SucessfullActivity {
}
