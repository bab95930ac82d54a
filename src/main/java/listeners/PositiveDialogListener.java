/*
 * Passes the dialog and the pressed button unchanged to folderlistactivity.openAppSettings, so the
 * activity decides how its settings page is opened.
 */
package listeners;

import android.content.DialogInterface;

import com.telletor.hdvideoplayer.activity.folderlistactivity;

/**
 * GOTO SETTINGS of the permission dialog opens this app's settings page.
 */
public class PositiveDialogListener implements DialogInterface.OnClickListener {
    public final folderlistactivity activity;

    public PositiveDialogListener(folderlistactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openAppSettings(dialog, which);
    }
}
