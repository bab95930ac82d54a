/*
 * Runnable that sets the given SplashAdapter on ARY_StartSplash's gridView when run. Because
 * Android views may only be changed on the main thread, it must run there.
 */
package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;
import adapters.SplashAdapter;

public class SetSplashAdapterTask implements Runnable {
    public final ARY_StartSplash splash;
    public final SplashAdapter adapter;

    public SetSplashAdapterTask(ARY_StartSplash splash, SplashAdapter adapter) {
        this.splash = splash;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        splash.gridView.setAdapter(adapter);
    }
}
