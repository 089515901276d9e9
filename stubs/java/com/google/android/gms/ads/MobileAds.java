// Stand-in for the ad service's SDK (an ad service is not rebuilt): it loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
