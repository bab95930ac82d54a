/*
 * Handles an interstitial's load result while a spinner dialog is showing. It shows a loaded ad
 * only while AdManager.showInterstitial is still set, clears the flag on load and on error, and
 * closes the spinner in both cases.
 */
package adcallbacks;

import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ads.AdManager;

/**
 * Shows the interstitial once it has loaded, unless the spinner already gave up. Either way the
 * spinner goes.
 */
public class AdLoadListener implements InterstitialAdListener {
    public final Dialog dialog;
    public final InterstitialAd ad;

    public AdLoadListener(Dialog dialog, InterstitialAd ad) {
        this.dialog = dialog;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(Ad loaded) {
        // The flag is already false when a timeout runnable gave up first, so an ad that loads
        // late is never shown.
        if (AdManager.showInterstitial) {
            AdManager.showInterstitial = false;
            dialog.dismiss();
            // The flag is cleared before show(), so a second load callback cannot show the ad
            // again.
            ad.show();
        }
    }

    @Override
    public void onError(Ad failed, AdError error) {
        // Cleared so a pending timeout no longer acts on an ad that has already failed.
        AdManager.showInterstitial = false;
        dialog.dismiss();
    }

    @Override
    public void onInterstitialDisplayed(Ad shown) {
    }

    @Override
    public void onInterstitialDismissed(Ad closed) {
    }

    @Override
    public void onAdClicked(Ad clicked) {
    }

    @Override
    public void onLoggingImpression(Ad logged) {
    }
}
