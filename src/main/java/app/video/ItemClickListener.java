package app.video;

import android.content.Intent;
import android.view.View;

import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import java.util.ArrayList;

/**
 * Plays the clicked item with the shown items as the play list or, in SelectionMode, toggles its
 * selection like a long click.
 */
public class ItemClickListener implements View.OnClickListener
{
    /**Holds a reference to the {@link VideoAdapter.VideoViewHolder} of the clicked item.*/
    public final VideoAdapter.VideoViewHolder viewHolder;
    /**Holds a reference to the {@link VideoAdapter} that owns the clicked item.*/
    private final VideoAdapter adapter;

    public ItemClickListener(VideoAdapter.VideoViewHolder videoViewHolder, VideoAdapter videoAdapter)
    {
        this.viewHolder = videoViewHolder;
        this.adapter = videoAdapter;
    }


    @Override
    public final void onClick(View view)
    {
        if (this.adapter.selectionMode)
        {
            // While selecting, a tap behaves exactly like a long press, through a fresh long-click
            // listener on the same holder.
            new ItemLongClickListener(this.viewHolder, this.adapter).onLongClick(view);
            return;
        }

        Intent intent = new Intent(this.adapter.context, videoplayer_activity.class);
        // The list is copied, so later filtering of the adapter does not change what the player
        // gets; it plays the items now shown, not the full list.
        intent.putExtra("list", new ArrayList<>(this.adapter.filteredItems));
        // The holder's position is the index of the clicked item in that copied list.
        intent.putExtra("position", this.viewHolder.position);
        this.adapter.context.startActivity(intent);
    }
}
