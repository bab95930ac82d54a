package app.video;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.VideoItem;

/**
 * A subclass of {@link androidx.recyclerview.widget.RecyclerView.Adapter} that displays a list of videos.
 */
public class VideoAdapter extends RecyclerView.Adapter implements Filterable
{
    /**Holds a reference to host's {@link Context} associated with the {@link RecyclerView.Adapter}.*/
    public final Context context;
    /**Holds a {@link List} of items associated with the {@link RecyclerView.Adapter}.*/
    public final List<VideoItem> items;
    /**Holds the list of items that is currently displayed.*/
    public List<VideoItem> filteredItems;
    /**Contains a reference to the ActionMode of the SelectionMode, or null when it is not active.*/
    public ActionMode actionMode;
    /**Holds the callback used when starting the ActionMode.*/
    public final ActionMode.Callback selectionCallback;
    /**Tells whether the {@link RecyclerView} is in SelectionMode.*/
    public boolean selectionMode;
    /**Stores the thumbnail size; half of it is used as the thumbnail height in the compact layout.*/
    public final int imageHeight;
    /**Holds a list of active selections where the key is the position of the selected item and the value is whether it is selected.*/
    public final SparseBooleanArray selectedItems;
    /**Holds a boolean value that is set true when the user wishes to show detailed information in the RecyclerView, false otherwise.*/
    public final Boolean detailed;

    /**
     * Initializes the values of the constructor parameters.
     *
     * @param context   the {@link Context} of the Activity that calls the constructor.
     * @param imageSize the thumbnail size of each item.
     */
    public VideoAdapter(Context context, List<VideoItem> items, int imageSize, boolean detailed)
    {
        /* Mark that RecyclerView is not in SelectionMode. */
        this.selectionMode = false;
        // One callback instance is created here and reused each time an ActionMode starts.
        this.selectionCallback = new SelectionModeCallback(this);
        // Keyed by adapter position. A selection follows the position, not the video at it.
        this.selectedItems = new SparseBooleanArray();

        /* Assign values to the fields. */
        this.context = context;
        this.items = items;
        // Halved for the compact layout; e.g. 301 gives a height of 150 by integer division.
        this.imageHeight = imageSize;
        // filteredItems starts as the same list object as items, so removing from one removes from
        // the other until a filter assigns a new list.
        this.filteredItems = items;
        this.detailed = detailed;
    }

    /**
     * Returns the total number of items in the data set held by the {@link RecyclerView.Adapter}.
     *
     * @return The total number of items in this {@link RecyclerView.Adapter}.
     */
    @Override
    public int getItemCount()
    {
        // The count follows filteredItems, so positions used in bind, menu and delete index the
        // filtered list.
        return this.filteredItems.size();
    }


    /**
     * Binds a {@link VideoViewHolder} to the {@link RecyclerView}.
     *
     * @param holder   The {@link VideoViewHolder} which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        // Stored so the listeners created once in the holder's constructor read the current item
        // after the holder is recycled.
        videoViewHolder.position = position;
        videoViewHolder.titleView.setText(this.filteredItems.get(position).title);
        videoViewHolder.subtitleView.setText(this.filteredItems.get(position).subtitle);

        // sizeView and modifiedView are only looked up in detailed mode. detailed always comes
        // from a primitive, so unboxing it cannot fail.
        if (this.detailed)
        {
            videoViewHolder.sizeView.setText(String.format("Size: %s", this.filteredItems.get(position).getSize()));
            videoViewHolder.modifiedView.setText(String.format("Modified: %s", this.filteredItems.get(position).getModified()));
        }

        Glide.with(this.context).load(this.filteredItems.get(position).path).into(videoViewHolder.thumbnail);

        // Both visibilities are set on every bind, so a recycled holder never keeps the previous
        // mode's state.
        if (this.selectionMode)
        {
            videoViewHolder.menuButton.setVisibility(View.INVISIBLE);
            videoViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else
        {
            videoViewHolder.menuButton.setVisibility(View.VISIBLE);
            videoViewHolder.checkBox.setVisibility(View.INVISIBLE);
        }

        // Both branches are set because holders are reused. Selection state lives only in
        // selectedItems, not in the view.
        if (this.selectedItems.get(position))
        {
            videoViewHolder.itemView.setSelected(true);
            videoViewHolder.checkBox.setChecked(true);
        } else
        {
            videoViewHolder.itemView.setSelected(false);
            videoViewHolder.checkBox.setChecked(false);
        }
    }


    /**
     * Returns a {@link Filter} that filters the items of this {@link RecyclerView.Adapter}.
     *
     * @return a new {@link VideoFilter} for this adapter.
     */
    @Override
    public Filter getFilter()
    {
        // A new filter is created on every call.
        return new VideoFilter(this);
    }


    /**
     * Creates a {@link VideoViewHolder} with the detailed or the compact layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view;

        if (this.detailed)
        {
            // The parent is passed so layout params from XML apply. attachToRoot is false because
            // RecyclerView attaches the view itself.
            view = inflater.inflate(R.layout.video_item_detailed, viewGroup, false);
        } else
        {
            view = inflater.inflate(R.layout.video_item, viewGroup, false);

            ImageView imageView = view.findViewById(R.id.thumbnailImageView);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // Only the compact layout resizes its thumbnail. The detailed layout keeps its XML
            // size.
            layoutParams.height = this.imageHeight / 2;
            imageView.setLayoutParams(layoutParams);
        }


        /* Return the ViewHolder. */
        return new VideoViewHolder(view);
    }


    /**
     * Plays the selected items in the video player.
     */
    public void playSelected()
    {
        /* Initialize and populate the list of selected items with the selected items. */
        ArrayList<VideoItem> selectedItems = new ArrayList<>();

        // SparseBooleanArray keys come out in ascending order, so the play list follows list
        // order, not the order of selection.
        for (int i = 0; i < this.selectedItems.size(); i++)
        {
            selectedItems.add(this.filteredItems.get(this.selectedItems.keyAt(i)));
        }

        /* Create the Intent to start videoplayer_activity. */
        Intent intent = new Intent(this.context, videoplayer_activity.class);

        /* Add the arguments. */
        intent.putExtra("list", selectedItems);
        // Playback starts at the first selected item.
        intent.putExtra("position", 0);

        /* Start the activity. */
        this.context.startActivity(intent);

        /* End the ActionMode. */
        this.actionMode.finish();
    }

    /**
     * A {@link RecyclerView.ViewHolder} used as the ViewHolder for each item in the {@link RecyclerView}.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder
    {
        /**Holds a reference to the {@link View} displaying the video thumbnail.*/
        public final ImageView thumbnail;
        /**Holds a reference to the {@link View} that opens a {@link PopupMenu} when pressed.*/
        public final ImageView menuButton;
        /**Holds a reference to the {@link View} displaying the video title.*/
        public final TextView titleView;
        /**Holds a reference to the {@link View} displaying the video subtitle.*/
        public final TextView subtitleView;
        /**Holds a reference to the {@link View} used to select the {@link View}.*/
        public final CheckBox checkBox;
        /**Holds a reference to the {@link View} displaying the video size.*/
        public TextView sizeView;
        /**Holds a reference to the {@link View} displaying the last modified date of the video.*/
        public TextView modifiedView;
        /**Stores the position of the item that is displayed by this {@link VideoViewHolder}.*/
        public int position;

        /**
         * A Constructor that is used to initialize all the view components of the {@link RecyclerView.ViewHolder}
         * and add the click listeners to the clickable {@link View}s.
         *
         * @param view {@link View} object representing the {@link RecyclerView.ViewHolder}
         */
        @SuppressLint("DefaultLocale")
        public VideoViewHolder(View view)
        {
            super(view);

            /* Assign values to the fields. */
            this.thumbnail = view.findViewById(R.id.thumbnailImageView);
            this.menuButton = view.findViewById(R.id.menuImageView);
            this.titleView = view.findViewById(R.id.titleTextView);
            this.subtitleView = view.findViewById(R.id.subtitleTextView);
            this.checkBox = view.findViewById(R.id.select_checkbox);

            // These views are only looked up for the detailed layout and stay null otherwise.
            if (VideoAdapter.this.detailed)
            {
                this.sizeView = view.findViewById(R.id.sizeTextView);
                this.modifiedView = view.findViewById(R.id.dateModifiedTextView);
            }


            /* Set up the listeners. */
            view.setOnClickListener(new ItemClickListener(this, VideoAdapter.this));
            // Each listener holds this holder and reads its position when the event fires, not
            // when the listener is created.
            this.menuButton.setOnClickListener(new MenuButtonClickListener(VideoViewHolder.this, VideoAdapter.this));
            view.setOnLongClickListener(new ItemLongClickListener(this, VideoAdapter.this));
        }

        /**
         * Creates and displays a popup menu when the button is pressed.
         *
         * @param view the View that is pressed
         */
        public void showPopupMenu(View view)
        {
            /* Inflate the menu. */
            PopupMenu popupMenu = new PopupMenu(VideoAdapter.this.context, this.menuButton);
            // The popup is anchored to menuButton rather than to the view parameter.
            popupMenu.getMenuInflater().inflate(R.menu.video_options_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(VideoViewHolder.this));

            /* Show the popup menu. */
            popupMenu.show();
        }


        /**
         * Called when a menu item is selected.
         *
         * @param item {@link MenuItem} that is selected.
         * @return always {@code true}
         */
        public boolean onMenuItemSelected(MenuItem item)
        {
            int id = item.getItemId();

            if (id == R.id.select_checkbox)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoAdapter.this.context);
                builder.setTitle("Delete video from device?");
                builder.setMessage("Video will be deleted permanently from device.");
                DeleteConfirmListener deleteListener = new DeleteConfirmListener(this);
                builder.setPositiveButton("DELETE", deleteListener);
                CancelListener cancelListener = new CancelListener(this);
                builder.setNegativeButton("CANCEL", cancelListener);
                builder.show();
            } else if (id == R.id.details)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoAdapter.this.context);
                LayoutInflater inflater = LayoutInflater.from(VideoAdapter.this.context);

                builder.setTitle("Properties");

                // Inflated without a parent because the dialog supplies the container.
                View v = inflater.inflate(R.layout.details, null);
                ((TextView) v.findViewById(R.id.titleTextView)).setText(VideoAdapter.this.filteredItems.get(position).title);
                ((TextView) v.findViewById(R.id.subtitleTextView)).setText(VideoAdapter.this.filteredItems.get(position).subtitle);
                ((TextView) v.findViewById(R.id.pathTextView)).setText(VideoAdapter.this.filteredItems.get(position).folder);
                ((TextView) v.findViewById(R.id.locationTextView)).setText(VideoAdapter.this.filteredItems.get(position).path);
                ((TextView) v.findViewById(R.id.dateModifiedTextView)).setText(VideoAdapter.this.filteredItems.get(position).dateModified);

                builder.setView(v);
                OkListener okListener = new OkListener(this);
                builder.setPositiveButton("OK", okListener);

                builder.show();
            } else if (id == R.id.share)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // The video's MediaStore content URI, which receiving apps may read through the grant.
                intent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoAdapter.this.filteredItems.get(position).id));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, VideoAdapter.this.filteredItems.get(position).title);
                intent.putExtra(Intent.EXTRA_SUBJECT, VideoAdapter.this.filteredItems.get(position).title);
                // createChooser shows the app picker with this title instead of a default target.
                VideoAdapter.this.context.startActivity(Intent.createChooser(intent, "Share Video"));
            }

            return true;
        }

        /**
         * Deletes the video shown by this holder and removes it from the list.
         *
         * @param dialog unused
         * @param which  unused
         */
        public void deleteVideo(DialogInterface dialog, int which)
        {
            // The path is read before the list removal below shifts later positions down by one.
            File file = new File(VideoAdapter.this.filteredItems.get(this.position).path);
            // The absolute path is the argument for the _data column match, so only rows for this
            // exact file are deleted.
            String[] proj = {file.getAbsolutePath()};
            ContentResolver contentResolver = VideoAdapter.this.context.getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(filesUri, "_data=?", proj);
            if (file.exists())
            {
                // The file is deleted from storage too when removing its row left it on disk.
                file.delete();
            }
            // Removed from items too, which a filter keeps apart from filteredItems, so clearing the
            // search does not list the deleted video again.
            VideoAdapter.this.items.remove(VideoAdapter.this.filteredItems.remove(this.position));
            VideoAdapter.this.notifyItemRangeRemoved(this.position, 1);
            VideoAdapter.this.notifyItemRangeChanged(this.position, VideoAdapter.this.filteredItems.size());
        }
    }
}
