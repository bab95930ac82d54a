/*
 * Turns finished swipes on the player view into seeking, brightness or volume. ACTION_DOWN records
 * the start point, and ACTION_UP compares the end with it and picks one action. Other events and
 * short moves return false, so the view handles them.
 */
package app.prefs;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import java.util.Formatter;

/**
 * Swipes on the player view: a horizontal one seeks by 100 ms a pixel and shows the new time for
 * a second; a vertical one opens the brightness dialog on the left half, the volume dialog on the
 * right. A tap is left to the view (its controller). While locked, touches do nothing.
 * The audioManager argument is not stored; the volume dialog reads the activity's.
 */
public class GestureTouchListener implements View.OnTouchListener {
    /**
     * Minimum movement in pixels along an axis before a touch counts as a swipe.
     */
    public static final int MIN_SWIPE = 50;
    public final videoplayer_activity activity;
    public final SimpleExoPlayer player;
    public final PlayerView playerView;
    /**
     * Set on ACTION_DOWN and read on ACTION_UP; a lone ACTION_UP uses the previous gesture's
     * start.
     */
    public float startX, startY;

    public GestureTouchListener(videoplayer_activity activity, SimpleExoPlayer player, PlayerView playerView, AudioManager audioManager) {
        this.activity = activity;
        this.player = player;
        this.playerView = playerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so while the flag is set not even the view's own
        // tap handling runs.
        if (activity.controlsHidden)
            return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - startX, dy = event.getY() - startY;
            // Horizontal wins only when it is at least MIN_SWIPE and longer than the vertical
            // move; dx 200, dy 30 seeks forward by 200 × 100 = 20 000 ms.
            if (Math.abs(dx) >= MIN_SWIPE && Math.abs(dx) > Math.abs(dy)) {
                // Clamped at zero: dx -300 at 10 000 ms gives 10 000 - 30 000, which becomes 0.
                long position = Math.max(player.getCurrentPosition() + (long) (dx * 100), 0);
                player.seekTo(position);
                TextView label = activity.findViewById(R.id.gesture_tv);
                label.setText(Util.getStringForTime(new StringBuilder(), new Formatter(), position));
                label.setVisibility(View.VISIBLE);
                // Posted on the label itself, so the new time disappears a second after the swipe.
                label.postDelayed(new HideViewRunnable(this, label), 1000);
                return true;
            } else if (Math.abs(dy) >= MIN_SWIPE) {
                // The side is chosen from where the swipe began, not where it ended.
                if (startX < playerView.getWidth() / 2)
                    activity.showBrightnessDialog();
                else
                    activity.showVolumeDialog();
                return true;
            }
        }
        // Returning false leaves taps and short moves to the view, which lets the controller show
        // or hide.
        return false;
    }
}
