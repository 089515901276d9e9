// Stand-in for the ad service's SDK (an ad service is not rebuilt): a full-screen ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Always false: no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /** The ad never loads, so the listener is never called. */
    public void setAdListener(AdListener listener) {
    }
}
