/*
 * Sets up process-wide state when the app starts. onCreate stores the instance, sets the upload
 * service namespace to the package name, builds a shared CashlessDBAdapter and GetOperator
 * singleton in static fields, and registers a connectivity receiver.
 */
package com.drabenia.lifeindia.app.ApplicationController;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.drabenia.lifeindia.app.db.CashlessDBAdapter;

import net.gotev.uploadservice.UploadService;

public class MyApplication extends Application {
    public static CashlessDBAdapter cashlessDBAdapter;
    public static GetOperator getOperatorMyApp;
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        UploadService.NAMESPACE = getPackageName();
        cashlessDBAdapter = new CashlessDBAdapter(this);
        getOperatorMyApp = GetOperator.getOperatorSingleTon(this);
        registerReceiver(new Conectivitybrodcst(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * The listener is held in a static field of Conectivitybrodcst, so each call replaces the
     * previous one.
     */
    public void setConnectivityListener(Conectivitybrodcst.ConnectivityReceiverListener listener) {
        Conectivitybrodcst.connectivityReceiverListener = listener;
    }
}
