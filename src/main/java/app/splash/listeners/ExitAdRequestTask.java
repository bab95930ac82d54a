/*
 * Runnable that starts a JsonRequester request whose ExitJsonListener reaches this task's
 * ARY_BackSplash when the reply arrives.
 */
package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import remote.JsonRequester;

public class ExitAdRequestTask implements Runnable {
    public final ARY_BackSplash splash;

    public ExitAdRequestTask(ARY_BackSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        JsonRequester.request(new ExitJsonListener(this));
    }
}
