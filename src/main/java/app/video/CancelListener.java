/*
 * Cancels the dialog when its button is clicked, whichever button that is.
 */
package app.video;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener
{
    public CancelListener(VideoAdapter.VideoViewHolder viewHolder)
    {
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
