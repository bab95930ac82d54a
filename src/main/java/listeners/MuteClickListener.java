/*
 * Forwards a click on the mute button, along with the clicked view, to the player activity's
 * toggleMute.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

public class MuteClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public MuteClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMute(v);
    }
}
