/*
 * Passes the click and its view to videoplayer_activity.playlist; the listener holds nothing but
 * the activity.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Set on share_btn: opens the playlist dialog. */
public class PlaylistClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public PlaylistClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playlist(v);
    }
}
