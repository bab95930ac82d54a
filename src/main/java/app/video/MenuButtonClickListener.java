/*
 * Sends a tap on an item's menu button to its holder, which shows the item's popup menu anchored
 * on the button.
 */
package app.video;

import android.view.View;

/**
 * Opens the popup menu of an item when its menu button is pressed.
 */
public class MenuButtonClickListener implements View.OnClickListener
{
    /**Holds a reference to the {@link VideoAdapter.VideoViewHolder} whose button was pressed.*/
    public final VideoAdapter.VideoViewHolder viewHolder;

    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    public MenuButtonClickListener(VideoAdapter.VideoViewHolder videoViewHolder, VideoAdapter videoAdapter)
    {
        this.viewHolder = videoViewHolder;
    }


    @Override
    public final void onClick(View view)
    {
        this.viewHolder.showPopupMenu(view);
    }
}
