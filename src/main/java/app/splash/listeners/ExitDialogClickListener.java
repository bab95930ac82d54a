/*
 * Click listener for a dialog choice on ARY_BackSplash: it dismisses the dialog, opens ARY_Thank
 * and shows a StartApp ad.
 */
package app.splash.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import com.telletor.hdvideoplayer.Splash.ARY_Thank;

public class ExitDialogClickListener implements View.OnClickListener {
    public final ARY_BackSplash splash;
    public final Dialog dialog;

    public ExitDialogClickListener(ARY_BackSplash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        splash.startActivity(new Intent(splash, ARY_Thank.class));
        // The back-splash activity is not finished here, unlike in DialogExitToStartClickListener,
        // so it stays on the back stack under ARY_Thank.
        StartAppAd.showAd(splash);

    }
}
