/*
 * Locks the player screen by calling the static videoplayer_activity.hideControls with the held
 * activity; UnlockClickListener is its counterpart.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

public class LockClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public LockClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        videoplayer_activity.hideControls(activity);
    }
}
