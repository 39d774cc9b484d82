/*
 * Stand-in for the ad service (com.google.android.gms.ads is not served): no ad ever fills, no
 * listener is called.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Drops deviceId, while the real builder registers a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
