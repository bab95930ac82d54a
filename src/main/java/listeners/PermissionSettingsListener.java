/*
 * Handles the positive button of the player's overlay-permission dialog by calling the static
 * videoplayer_activity.accessRequestOverlayPermission with the held activity.
 */
package listeners;

import android.content.DialogInterface;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** GOTO SETTINGS: asks for the overlay permission again. */
public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final videoplayer_activity activity;

    public PermissionSettingsListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        videoplayer_activity.accessRequestOverlayPermission(activity);
    }
}
