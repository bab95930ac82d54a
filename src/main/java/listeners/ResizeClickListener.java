/*
 * Forwards each click to videoplayer_activity.cycleResizeMode and keeps no state, so the activity
 * alone decides which mode comes next.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Set on resize_btn: cycles fit, fill and zoom. */
public class ResizeClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public ResizeClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cycleResizeMode();
    }
}
