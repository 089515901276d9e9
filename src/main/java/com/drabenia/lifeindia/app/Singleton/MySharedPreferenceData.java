/*
 * Caches, in a static field, one SharedPreferences for the "MyPref" file in private mode. The file
 * is opened from the application context on the first getSharedPreferences call and reused after
 * that.
 */
package com.drabenia.lifeindia.app.Singleton;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferenceData {

    private static SharedPreferences sharedPreferences;

    private MySharedPreferenceData(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(Constant.MYPREFERENCE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            new MySharedPreferenceData(context);
        }
        return sharedPreferences;
    }
}
