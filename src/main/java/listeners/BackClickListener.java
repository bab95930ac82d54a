/*
 * Routes a click to the player activity's onBackPressed, so the on-screen back button behaves like
 * the system back key.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

public class BackClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public BackClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
