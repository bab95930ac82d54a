/*
 * Forwards a click to videoplayer_activity.shareVideo and keeps nothing but the activity it was
 * built with.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Set on speed_up_btn: shares the playing video. */
public class ShareClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public ShareClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareVideo();
    }
}
