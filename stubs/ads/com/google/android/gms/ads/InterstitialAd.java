/*
 * Stand-in for the ad service (com.google.android.gms.ads is not served): no ad ever fills, no
 * listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing, while the real class fetches an interstitial.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Never loaded: callers take their no-ad path.
     */
    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
