// Stand-in for the ad service's SDK (an ad service is not rebuilt): the ad events, which never fire.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
