package listeners;

import android.content.DialogInterface;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

/** Cancel: closes the dialog. The activity argument is not stored. */
public class PermissionCancelListener implements DialogInterface.OnClickListener {
    public PermissionCancelListener(videoplayer_activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
