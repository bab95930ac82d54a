/*
 * Receives the reply to the request started by ExitAdRequestTask and writes it into the
 * ARY_BackSplash that the task holds.
 */
package app.splash.listeners;

import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;
import remote.JsonRequester;

public class ExitJsonListener implements JsonRequester.JsonResponseListener {
    public final ExitAdRequestTask task;

    public ExitJsonListener(ExitAdRequestTask task) {
        this.task = task;
    }

    /**
     * Errors are ignored: the retried flag, exit_json and the saved exit time stay as they were.
     */
    @Override
    public void onError(int errorCode, String errorBody) {

    }

    /**
     * On success this marks the activity as retried, stores the raw body under exit_json, saves
     * the exit time and then calls recheckTime, in that order.
     */
    @Override public void onResponse(int responseCode, String responseBodyAsString) {
        ARY_BackSplash.setRetried(task.splash, true);
        System.out.println("Response-"+ responseBodyAsString);
        System.out.println("Code-"+responseCode);
        ARY_BackSplash.getSettings(task.splash).putString("exit_json",responseBodyAsString);
        task.splash.saveExitTime();
        ARY_BackSplash.recheckTime(task.splash);
    }
}
