/*
 * Opens the speed dialog by calling videoplayer_activity.showSpeedDialog when the speed label is
 * clicked; it keeps no state.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

public class SpeedLabelClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;

    public SpeedLabelClickListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSpeedDialog();
    }
}
