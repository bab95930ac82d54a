/*
 * Gives up on an ad without opening anything: it clears the show flag so a late load is ignored,
 * then closes the spinner.
 */
package adcallbacks;

import android.app.Dialog;

import ads.AdManager;

/**
 * Runs 10 s after the ad was requested: the spinner goes, and an ad that loads later is not shown.
 */
public class DismissDialogRunnable implements Runnable {
    public final Dialog dialog;

    public DismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AdManager.showInterstitial = false;
        dialog.dismiss();
    }
}
