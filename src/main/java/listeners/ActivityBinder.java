/*
 * Its constructor takes the player activity and does nothing with it.
 */
package listeners;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/**
 * Called from videoplayer_activity's constructor. AppCompatActivity's own constructor already
 * sets the activity up, so nothing is left to do here.
 */
public class ActivityBinder {
    public ActivityBinder(videoplayer_activity activity) {
    }
}
