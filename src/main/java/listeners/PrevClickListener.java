/*
 * Sends a click on the previous button straight to the player activity's ExoPlayer as previous().
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

public class PrevClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public PrevClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.player.previous();
    }
}
