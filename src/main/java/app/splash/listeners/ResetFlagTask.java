package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_MainSplash;

/**
 * Clears back_pressed_once so that the next back press counts as a first press again.
 */
public class ResetFlagTask implements Runnable {
    public final ARY_MainSplash splash;

    public ResetFlagTask(ARY_MainSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.back_pressed_once = false;
    }
}
