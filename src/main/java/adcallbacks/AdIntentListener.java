/*
 * Extends AdLoadListener so the gated intent opens after the ad: it opens when the interstitial is
 * closed and when it fails.
 */
package adcallbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

/**
 * Like AdLoadListener, and opens the intent once the interstitial is dismissed or has failed.
 */
public class AdIntentListener extends AdLoadListener {
    public final Activity activity;
    public final Intent intent;

    public AdIntentListener(Dialog dialog, Activity activity, Intent intent, InterstitialAd ad) {
        super(dialog, ad);
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onInterstitialDismissed(Ad closed) {
        // Reached only after onAdLoaded has shown the ad, so the user goes on to the screen once
        // they close it.
        AdDelayedOpen.open(dialog, activity, intent);
    }

    @Override
    public void onError(Ad failed, AdError error) {
        // The parent clears showInterstitial and dismisses the spinner first, so a pending timeout
        // no longer acts; open then starts the intent if it has not started yet.
        super.onError(failed, error);
        AdDelayedOpen.open(dialog, activity, intent);
    }
}
