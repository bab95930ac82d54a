/*
 * A click handler that seeks the player activity's ExoPlayer back from its current position.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Seeks 10 s back, not before the start. */
public class RewindClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public RewindClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Math.max floors the target at 0: at 4 s, 4000 - 10000 = -6000 becomes 0.
        activity.player.seekTo(Math.max(activity.player.getCurrentPosition() - 10000, 0));
    }
}
