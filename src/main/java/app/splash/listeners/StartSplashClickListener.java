/*
 * Click listener on ARY_StartSplash. It calls launchMainSplash when hasPermissions accepts the
 * activity's requiredPermissions and otherwise asks the system for them.
 */
package app.splash.listeners;

import android.view.View;

import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;
import androidx.core.app.ActivityCompat;

public class StartSplashClickListener implements View.OnClickListener {
    public final ARY_StartSplash splash;

    public StartSplashClickListener(ARY_StartSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        if (!ARY_StartSplash.hasPermissions(
                splash.getApplicationContext(),
                splash.requiredPermissions)) {
            // The answer goes to the activity under splash.requestCode. This listener does not
            // wait for it, and it does not launch the main splash in this branch.
            ActivityCompat.requestPermissions(splash,
                    splash.requiredPermissions,
                    splash.requestCode);
        } else {
            ARY_StartSplash.launchMainSplash(splash);
        }

    }
}
