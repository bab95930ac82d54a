/*
 * Holds the ad gate's global state: two flags that the ad callbacks and timeout runnables test and
 * clear, and a connectivity check that decides whether to try an ad at all.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The ad gate of the folder list. A gate that shows an ad sets both flags, and the ad callbacks
 * clear them, so the ad shows and the gated screen opens at most once.
 */
public class AdManager {
    // True while the requested interstitial may still be shown: cleared once it is shown, fails
    // or the spinner gives up.
    public static boolean showInterstitial;
    // True while the gated screen is still to open: cleared once it opens.
    public static boolean adReady;

    // An interstitial can load only online.
    public static boolean shouldShowAd(Context context) {
        // Reads the active network; getActiveNetworkInfo returns null when there is no default
        // network, so offline counts as false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connecting counts as online, so an ad may be requested while the link is still coming
        // up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
