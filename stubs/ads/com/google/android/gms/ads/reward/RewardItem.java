/*
 * Stand-in for the ad service (com.google.android.gms.ads is not served): no ad ever fills, no
 * listener is called.
 */
package com.google.android.gms.ads.reward;

/**
 * Lacks getAmount and getType.
 */
public interface RewardItem {
}
