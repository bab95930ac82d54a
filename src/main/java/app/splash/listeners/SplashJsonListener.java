/*
 * Receives the reply to the request started by FetchSplashJsonTask and writes it into the
 * ARY_StartSplash that the task holds.
 */
package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_StartSplash;
import remote.JsonRequester;

public class SplashJsonListener implements JsonRequester.JsonResponseListener {
    public final FetchSplashJsonTask task;

    public SplashJsonListener(FetchSplashJsonTask task) {
        this.task = task;
    }

    /**
     * Errors are ignored: retried, splash1_json and the saved splash time stay unchanged.
     */
    @Override
    public void onError(int errorCode, String errorBody) {

    }

    /**
     * On success this sets retried, stores the raw body under splash1_json, saves the splash time
     * and then calls checkSplashTime, in that order.
     */
    @Override
    public void onResponse(int responseCode, String responseBodyAsString) {
        task.splash.retried = true;
        System.out.println("Response-" + responseBodyAsString);
        System.out.println("Code-" + responseCode);
        ARY_StartSplash.getSettings(task.splash).putString("splash1_json", responseBodyAsString);
        task.splash.saveSplashTime();
        ARY_StartSplash.checkSplashTime(task.splash);
    }
}
