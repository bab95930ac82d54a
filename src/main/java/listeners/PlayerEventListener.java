/*
 * Listens to the player activity's ExoPlayer and, whenever playback jumps, copies the window index
 * into currentIndex and shows that item's title.
 */
package listeners;

import com.google.android.exoplayer2.Player;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Keeps currentIndex and the title on the playing item after a seek or a move to the next one. */
public class PlayerEventListener implements Player.EventListener {
    public final videoplayer_activity activity;

    public PlayerEventListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // The window index is used as a position in playlist, so the list must hold one entry per
        // window, in the same order.
        activity.currentIndex = activity.player.getCurrentWindowIndex();
        // A single URI has no list; its title stays.
        if (activity.playlist != null)
            activity.titleView.setText(activity.playlist.get(activity.currentIndex).title);
    }
}
