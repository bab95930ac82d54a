/*
 * A plain Dialog subclass that adds nothing beyond the Context constructor.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

/** Holds the playlist; videoplayer_activity sets its content view. */
public class PlaylistDialog extends Dialog {
    public PlaylistDialog(Context context) {
        super(context);
    }
}
