/*
 * Runnable that handles a back press on the ARY_Splash screen. While isVisible is set, it opens
 * ARY_StartSplash, shows a StartApp ad and finishes this activity; otherwise it passes the press
 * to the activity's own onBackPressed.
 */
package app.splash.listeners;

import android.content.Intent;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.telletor.hdvideoplayer.Splash.ARY_Splash;
import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;

public class BackPressTask implements Runnable {
    public final ARY_Splash splash;

    public BackPressTask(ARY_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if (splash.isVisible) {
            Intent intent = new Intent(splash, ARY_StartSplash.class);
            splash.startActivity(intent);
            StartAppAd.showAd(splash);
            // Finishing after startActivity drops this screen from the back stack, so backing out
            // of the start screen does not land here again.
            splash.finish();
        } else {
            splash.onBackPressed();
        }
    }
}
