package app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Forwards a click in a holder's popup menu to that holder's onMenuItemSelected.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    /**Holds a reference to the {@link VideoAdapter.VideoViewHolder} whose menu was opened.*/
    public final VideoAdapter.VideoViewHolder viewHolder;

    /**
     * Parameterized constructor.
     *
     * @param videoViewHolder the reference to the {@link VideoAdapter.VideoViewHolder} used to handle the {@link RecyclerView} items.
     */
    public MenuItemClickListener(VideoAdapter.VideoViewHolder videoViewHolder)
    {
        /* Assign values to the fields. */
        this.viewHolder = videoViewHolder;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        this.viewHolder.onMenuItemSelected(item);

        // The click is always reported as handled, whatever the holder returned.
        return true;
    }
}
