/*
 * Runnable that sets the given ImageAdapter on ARY_BackSplash's gridView when run. Android views
 * may only be changed on the main thread, so it must run there.
 */
package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import adapters.ImageAdapter;

public class SetAdapterTask implements Runnable {
    public final ARY_BackSplash splash;
    public final ImageAdapter adapter;

    public SetAdapterTask(ARY_BackSplash splash, ImageAdapter adapter) {
        this.splash = splash;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        splash.gridView.setAdapter(adapter);
    }
}
