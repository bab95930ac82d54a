/*
 * Cancels the permission dialog; cancel, unlike dismiss, also fires any OnCancelListener the
 * dialog has.
 */
package listeners;

import android.content.DialogInterface;

import com.telletor.hdvideoplayer.activity.folderlistactivity;

/**
 * Cancel of the permission dialog only closes it. The activity argument is not stored.
 */
public class NegativeDialogListener implements DialogInterface.OnClickListener {
    public NegativeDialogListener(folderlistactivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
