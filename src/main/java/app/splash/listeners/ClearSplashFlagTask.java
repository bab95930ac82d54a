package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;

/**
 * Resets back_pressed_once so that a later back press is treated as the first again.
 */
public class ClearSplashFlagTask implements Runnable {
    public final ARY_StartSplash splash;

    public ClearSplashFlagTask(ARY_StartSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.back_pressed_once = false;
    }
}
