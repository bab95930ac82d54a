/*
 * Acts as the timeout half of the ad-then-open flow; AdIntentListener is the callback half. Both
 * reach open, and the flags in AdManager make sure the intent starts only once.
 */
package adcallbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import ads.AdManager;

/**
 * Runs 10 s after the ad was requested: if the ad has neither shown nor failed by then, the
 * spinner goes and the intent opens without it.
 */
public class AdDelayedOpen implements Runnable {
    public final Dialog dialog;
    public final Activity activity;
    public final Intent intent;

    public AdDelayedOpen(Dialog dialog, Activity activity, Intent intent) {
        this.dialog = dialog;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Acts only when no ad callback has cleared the flag; clearing it here also stops
        // AdLoadListener.onAdLoaded from showing an ad that loads later.
        if (AdManager.showInterstitial) {
            AdManager.showInterstitial = false;
            open(dialog, activity, intent);
        }
    }

    // Opens the intent unless it was already opened for this ad.
    static void open(Dialog dialog, Activity activity, Intent intent) {
        dialog.dismiss();
        // Testing and clearing adReady makes a second call a no-op, for example a timeout followed
        // by the ad's dismissal.
        if (AdManager.adReady) {
            AdManager.adReady = false;
            activity.startActivity(intent);
        }
    }
}
