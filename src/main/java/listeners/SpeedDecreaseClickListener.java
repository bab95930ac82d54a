/*
 * Passes the counter and the clicked view to videoplayer_activity.decreaseSpeed. The increase
 * button holds the same AtomicInteger object, so a step down here is the base for its next step
 * up.
 */
package listeners;

import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import java.util.concurrent.atomic.AtomicInteger;

/** The speed dialog's counter is shared with the other speed button. */
public class SpeedDecreaseClickListener implements View.OnClickListener {
    public final videoplayer_activity activity;
    public final AtomicInteger speed;

    public SpeedDecreaseClickListener(videoplayer_activity activity, AtomicInteger speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public void onClick(View v) {
        activity.decreaseSpeed(speed, v);
    }
}
