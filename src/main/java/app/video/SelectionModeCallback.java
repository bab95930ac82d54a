/*
 * Drives the contextual action bar shown while videos are selected: it inflates the selection
 * menu, sends the play item to the adapter's playSelected, and on close resets the adapter's
 * selection fields so the list leaves selection mode.
 */
package app.video;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.telletor.hdvideoplayer.R;

/**
 * The callback of the SelectionMode's {@link ActionMode}: shows the play item and, when the mode
 * ends, clears the selection.
 */
public class SelectionModeCallback implements ActionMode.Callback
{
    /**Holds a reference to the {@link VideoAdapter} whose items are selected.*/
    public final VideoAdapter adapter;

    public SelectionModeCallback(VideoAdapter adapter)
    {
        this.adapter = adapter;
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(R.menu.video_selection_menu, menu);
        return true;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells ActionMode that the menu needs no refresh after it is created.
        return false;
    }


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        if (item.getItemId() == R.id.play)
        {
            this.adapter.playSelected();
            return true;
        }
        return false;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        /* Leave SelectionMode, so the next long click starts a new ActionMode. */
        this.adapter.selectedItems.clear();
        this.adapter.selectionMode = false;
        this.adapter.actionMode = null;
        // Redraws every row, so no item keeps its selected look once the set is empty.
        this.adapter.notifyDataSetChanged();
    }
}
