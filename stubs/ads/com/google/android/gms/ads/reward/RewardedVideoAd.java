/*
 * Stand-in for the ad service (com.google.android.gms.ads is not served): no ad ever fills, no
 * listener is called.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /**
     * Fetches nothing, while the real one loads a video.
     */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void show() {
    }
}
