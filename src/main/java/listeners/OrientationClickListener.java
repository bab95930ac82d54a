package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Set on resize_btn: cycles fit, fill and zoom. */
public class OrientationClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public OrientationClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cycleResizeMode();
    }
}
