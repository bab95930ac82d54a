/*
 * Serves as a dialog button listener whose click runs no code of its own.
 */
package app.video;

import android.content.DialogInterface;

public class OkListener implements DialogInterface.OnClickListener
{
    public OkListener(VideoAdapter.VideoViewHolder viewHolder)
    {
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
