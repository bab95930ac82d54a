/*
 * Unlocks by calling the static videoplayer_activity.accessShowControls with the held activity; it
 * is the counterpart of LockClickListener.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Set on show_controls_btn, which hideControls shows: unlocks. */
public class UnlockClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public UnlockClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        videoplayer_activity.accessShowControls(activity);
    }
}
