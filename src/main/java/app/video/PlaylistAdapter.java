/*
 * Lists the player's items by title in its playlist dialog. Each row's click listener holds the
 * position it was bound at, and a click seeks the player to that item and closes the dialog.
 */
package app.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import java.util.List;

import model.VideoItem;

/**
 * Lists the titles of the player's list. A tap plays that item from its start; PlayerEventListener
 * then moves the title. A null list (a single URI) has no rows.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    public final videoplayer_activity activity;
    public final List<VideoItem> list;
    public final SimpleExoPlayer player;

    public PlaylistAdapter(videoplayer_activity activity, List<VideoItem> list, SimpleExoPlayer player) {
        this.activity = activity;
        this.list = list;
        this.player = player;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity as context and not attached; RecyclerView attaches the row
        // itself.
        return new PlaylistViewHolder(LayoutInflater.from(activity).inflate(R.layout.playlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.titleView.setText(list.get(position).title);
        // A new listener on every bind, so a recycled row always seeks to the item it shows now.
        holder.itemView.setOnClickListener(new PlaylistItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so onBindViewHolder is never called with it.
        return list == null ? 0 : list.size();
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        PlaylistViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.playlist_title_tv);
        }
    }

    class PlaylistItemClickListener implements View.OnClickListener {
        public final int position;

        PlaylistItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The row position is used as the player's item index, so the list order must match
            // the order of the player's items; the 0 starts that item from its beginning.
            player.seekTo(position, 0);
            // Closes the dialog after the seek; the activity's playlistDialog must exist whenever
            // a row can be tapped.
            activity.playlistDialog.dismiss();
        }
    }
}
