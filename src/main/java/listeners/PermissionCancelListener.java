/*
 * Handles the negative button of the player's overlay-permission dialog by first cancelling the
 * dialog and then finishing the held videoplayer_activity.
 */
package listeners;

import android.content.DialogInterface;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Cancel: closes the dialog and the player, which the refused popup was to replace. */
public class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final videoplayer_activity activity;

    public PermissionCancelListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
