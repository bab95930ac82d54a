/*
 * Runnable that starts a JsonRequester request whose SplashJsonListener reads the ARY_StartSplash
 * held here when the reply comes back.
 */
package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;
import remote.JsonRequester;

public class FetchSplashJsonTask implements Runnable {
    public final ARY_StartSplash splash;

    public FetchSplashJsonTask(ARY_StartSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        JsonRequester.request(new SplashJsonListener(this));
    }
}
