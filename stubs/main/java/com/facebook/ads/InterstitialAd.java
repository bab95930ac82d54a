// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here).
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served here, ads are not
 * rebuilt): nothing is drawn; loadAd reports loaded at once, show reports displayed, then dismissed.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reports loaded before returning, with no network request; the Audience Network SDK loads
        // in the background and calls back later.
        listener.onAdLoaded(this);
    }

    public boolean show() {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
