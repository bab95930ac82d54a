package app.video;

import android.content.DialogInterface;

/**
 * Listener for the delete dialog's positive button, so deletion runs only after the user confirms.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    /**Holds a reference to the {@link VideoAdapter.VideoViewHolder} whose video is deleted.*/
    public final VideoAdapter.VideoViewHolder viewHolder;

    /**
     * Parameterized constructor.
     *
     * @param videoViewHolder the reference to the {@link VideoAdapter.VideoViewHolder} used to handle the {@link RecyclerView} items.
     */
    public DeleteConfirmListener(VideoAdapter.VideoViewHolder videoViewHolder)
    {
        /* Assign values to the fields. */
        this.viewHolder = videoViewHolder;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The holder deletes the item at its current position.
        this.viewHolder.deleteVideo(dialog, which);
    }
}
