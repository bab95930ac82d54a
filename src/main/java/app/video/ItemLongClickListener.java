package app.video;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Listens to the long click events for items in {@link RecyclerView} and toggles their selection.
 */
public class ItemLongClickListener implements View.OnLongClickListener

{
    /**Holds a reference to the {@link VideoAdapter.VideoViewHolder} of the clicked item.*/
    public final VideoAdapter.VideoViewHolder viewHolder;
    /**Holds a reference to the {@link VideoAdapter} that owns the clicked item.*/
    private final VideoAdapter adapter;

    /**
     * Parameterized constructor.
     *
     * @param videoViewHolder the reference to the {@link VideoAdapter.VideoViewHolder} used to handle the {@link RecyclerView} items.
     * @param videoAdapter    the {@link VideoAdapter} that owns the item.
     */
    public ItemLongClickListener(VideoAdapter.VideoViewHolder videoViewHolder, VideoAdapter videoAdapter)
    {
        /* Assign values to the fields. */
        this.viewHolder = videoViewHolder;
        // Both references are kept per holder. The holder's position field is read at click time,
        // so the listener acts on whatever item the holder was last bound to.
        this.adapter = videoAdapter;
    }


    /**
     * Called when a long click event occurs.
     *
     * @param view  the {@link View} that triggered the event.
     * @return      {@code true}, the event is always consumed.
     */
    @Override
    public final boolean onLongClick(View view)
    {
        /* Check if there is no active SelectionMode. */
        if (this.adapter.actionMode == null)
        {
            /* Start the ActionMode. */
            this.adapter.actionMode = ((AppCompatActivity) this.adapter.context).startSupportActionMode(this.adapter.selectionCallback);

            /* Notify the underlying DataSet of the changes. */
            this.adapter.notifyDataSetChanged();
        }

        /* Enter SelectionMode. */
        this.adapter.selectionMode = true;

        /* If the item is already selected. */
        if (this.adapter.selectedItems.get(this.viewHolder.position))
        {
            /* Deselect. */
            this.viewHolder.checkBox.setChecked(false);
            // Both the checkbox and the item view are cleared, matching what onBindViewHolder
            // restores from selectedItems on rebind.
            view.setSelected(false);
            // Keys are adapter positions. Deleting the key keeps size() equal to the number of
            // selected items.
            this.adapter.selectedItems.delete(this.viewHolder.position);

            /* If there are no more active selections. */
            if (this.adapter.selectedItems.size() == 0)
            {
                /* End ActionMode and consume event. */
                this.adapter.actionMode.finish();
                // The title update is skipped because the ActionMode has just been ended with no
                // selections left.
                return true;
            }
        } else /* The item is not already selected. */
        {
            /* Mark as selected. */
            this.viewHolder.checkBox.setChecked(true);
            view.setSelected(true);
            // Storing true keeps the key present, so the next long click and the next bind both
            // read this item as selected.
            this.adapter.selectedItems.put(this.viewHolder.position, true);
        }

        /* Update the ActionMode title. */
        this.adapter.actionMode.setTitle(String.format("%d selected", this.adapter.selectedItems.size()));

        /* Consume event. */
        return true;
    }
}
