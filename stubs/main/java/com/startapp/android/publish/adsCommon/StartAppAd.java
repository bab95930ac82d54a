// Stand-in for the StartApp ad SDK's StartAppAd (not served from a registry): no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    /**
     * Empty body, whereas StartApp's showAd displays an interstitial.
     */
    public static void showAd(Context context) {
    }
}
