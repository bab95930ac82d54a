package app.splash.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telletor.hdvideoplayer.Splash.ARY_WebActivity;

/**
 * WebView client that shows load errors as a toast and hands non-http(s) links to other apps, or
 * toasts when none can open them.
 */
public class WebViewErrorClient extends WebViewClient {
    public final ARY_WebActivity activity;

    public WebViewErrorClient(ARY_WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(
            WebView view, int errorCode,
            String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urls) {
        // Non-web schemes are handed to another app instead of the WebView
        if (!(urls.startsWith("http:") || urls.startsWith("https:"))) {

            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
            try {
                activity.startActivity(in);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the scheme: told as a toast, like a load error.
                Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show();
            }
            // Returning true stops the WebView from loading the URL itself. Returning false lets
            // it load http and https pages.
            return true;

        }
        return false;
    }
}
