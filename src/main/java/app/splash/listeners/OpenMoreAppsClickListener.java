/*
 * Click listener on ARY_MainSplash that opens the link stored in its settings under
 * ApiKeys.KEY_APP_LINK with an ACTION_VIEW intent.
 */
package app.splash.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telletor.hdvideoplayer.Splash.ARY_MainSplash;
import config.ApiKeys;

public class OpenMoreAppsClickListener implements View.OnClickListener {
    public final ARY_MainSplash splash;

    public OpenMoreAppsClickListener(ARY_MainSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        // An empty stored link makes the tap do nothing. The settings are read twice, once for
        // this check and once for parsing.
        if (!ARY_MainSplash.getSettings(splash).getString(ApiKeys.KEY_APP_LINK).isEmpty()) {

            Uri uri = Uri.parse(ARY_MainSplash.getSettings(splash).getString(ApiKeys.KEY_APP_LINK));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // ActivityNotFoundException means no installed app handles the URI; it is caught, so
            // the tap shows a toast instead of crashing.
            try {
                splash.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(splash, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
