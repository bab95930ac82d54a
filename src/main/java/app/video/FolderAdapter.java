/*
 * Adapts a list of FolderInfo to folder rows or grid cells of a RecyclerView. The layout choice
 * and the grid cell's thumbnail height are fixed when a view is inflated. Binding fills a recycled
 * holder with the folder at that position and remembers it. The holder's own click listener then
 * starts the video list for whichever folder it last bound.
 */
package app.video;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videolist_activity;

import java.util.List;

import media.FolderInfo;

/**
 * A {@link RecyclerView.Adapter} that shows the video folders: name, video count and the newest
 * video's thumbnail. A tap opens the folder's video list.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder>
{
    public final Context context;
    public final List<FolderInfo> folders;
    /**The full screen width; a grid cell's thumbnail is a third of it high.*/
    public final int screenWidth;
    /**true: one folder a row; false: the two-column grid.*/
    public final boolean list;

    public FolderAdapter(Context context, List<FolderInfo> folders, int screenWidth, boolean list)
    {
        this.context = context;
        this.folders = folders;
        this.screenWidth = screenWidth;
        this.list = list;
    }

    @Override
    public int getItemCount()
    {
        return this.folders.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The layout is picked per adapter, not per row, so list and grid never mix in one
        // adapter.
        View view = LayoutInflater.from(this.context).inflate(this.list ? R.layout.folder_item_list : R.layout.folder_item, viewGroup, false);
        if (!this.list)
        {
            // Set once per inflated grid view and kept as the view is recycled; a 1080-px-wide
            // screen gives 360-px-high thumbnails.
            view.findViewById(R.id.folderThumbnail).getLayoutParams().height = this.screenWidth / 3;
        }
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position)
    {
        FolderInfo folder = this.folders.get(position);
        // Stored so the click handler opens the folder now shown in this recycled view, not the
        // one bound first.
        holder.folder = folder;
        holder.nameView.setText(folder.name);
        // The count is formatted as text, so 12 shows as "12 videos".
        holder.countView.setText(String.format("%s videos", folder.count));
        // Glide loads the folder's path into the thumbnail and replaces any earlier request on
        // this recycled view.
        Glide.with(this.context).load(folder.path).into(holder.thumbnail);
    }

    /**
     * Inner, not static, so onClick can use the adapter's context to start the activity.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final ImageView thumbnail;
        public final TextView nameView;
        public final TextView countView;
        public FolderInfo folder;

        public FolderViewHolder(View view)
        {
            super(view);
            this.thumbnail = view.findViewById(R.id.folderThumbnail);
            this.nameView = view.findViewById(R.id.folderName);
            this.countView = view.findViewById(R.id.folderCount);
            // The whole row is the click target and the holder is its own listener.
            view.setOnClickListener(this);
        }

        /** Opens the folder's videos: "id" is the bucket id, "KEY_NAME" the title. */
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(FolderAdapter.this.context, videolist_activity.class);
            intent.putExtra("id", this.folder.id);
            intent.putExtra("KEY_NAME", this.folder.name);
            FolderAdapter.this.context.startActivity(intent);
        }
    }
}
