/*
 * Item click listener for the ARY_BackSplash grid. It maps the tapped position onto the static
 * urls_array and stores that link as the activity's pending URI. It then opens the pending URI
 * with an ACTION_VIEW intent.
 */
package app.splash.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telletor.hdvideoplayer.Splash.ARY_BackSplash;

public class PlayStoreItemClickListener implements AdapterView.OnItemClickListener {
    public final ARY_BackSplash splash;

    public PlayStoreItemClickListener(ARY_BackSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Positions past the end of the link list wrap around to the start
        if (position / ARY_BackSplash.urls_array.size() >= 1) {

            // urls_array must not be empty, or this division throws. Example: with 5 links,
            // position 12 gives divisible 2 and position 2.
            int divisible = position / ARY_BackSplash.urls_array.size();

            position = position - divisible * ARY_BackSplash.urls_array.size();
            // This store is overwritten by the call below with the same link, because position has
            // already been reduced.
            ARY_BackSplash.setPendingUri(
                    splash, Uri.parse(ARY_BackSplash.urls_array.get(position)));

        }


        // For positions inside the list, such as 3 with 5 links (3 / 5 is 0), this is the only
        // store. getPendingUri then reads back the URI just set, so these two steps must stay in
        // this order.
        ARY_BackSplash.setPendingUri(splash, Uri.parse(ARY_BackSplash.urls_array.get(position)));
        Intent intent = new Intent(Intent.ACTION_VIEW, ARY_BackSplash.getPendingUri(splash));
        // If no app can open the link, startActivity throws and the user gets a toast instead of a
        // crash.
        try {
            splash.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(splash,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }
}
