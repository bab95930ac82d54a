/*
 * A click handler that holds the player activity and seeks its player from the current position.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Seeks 10 s forward. */
public class ForwardClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public ForwardClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Not capped at the duration: at 95 s it asks for 105 s.
        activity.player.seekTo(activity.player.getCurrentPosition() + 10000);
    }
}
