/*
 * Queries MediaStore's external video table for one bucket id, ordered by a sort code that indexes
 * SORT_ORDERS. It turns each row into a VideoItem with duration, date and size as display text.
 * Columns are read by position, so the reads depend on the order of projection.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.VideoItem;

/**
 * Reads the videos of one bucket from MediaStore.
 */
public class VideoRepository {
    // Indexed by the sort code: name, size, length, date, each ascending then descending.
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DISPLAY_NAME + " ASC", MediaStore.Video.Media.DISPLAY_NAME + " DESC",
            MediaStore.Video.Media.SIZE + " ASC", MediaStore.Video.Media.SIZE + " DESC",
            MediaStore.Video.Media.DURATION + " ASC", MediaStore.Video.Media.DURATION + " DESC",
            MediaStore.Video.Media.DATE_MODIFIED + " ASC", MediaStore.Video.Media.DATE_MODIFIED + " DESC"};
    public final Context context;

    public VideoRepository(Context context) {
        this.context = context;
    }

    /**
     * sortCode must be 0 to 7, e.g. 5 sorts by duration descending; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<VideoItem> getVideos(String bucketId, int sortCode) {
        final String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.SIZE, MediaStore.Video.Media._ID};
        // The bucket id is passed as a selection argument rather than pasted into the where
        // clause.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucketId}, SORT_ORDERS[sortCode]);
        ArrayList<VideoItem> videos = new ArrayList<>();
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            video.title = cursor.getString(0);
            // Duration is in milliseconds, date_modified in seconds.
            video.subtitle = DateUtils.formatElapsedTime(cursor.getLong(1) / 1000);
            video.path = cursor.getString(2);
            video.folder = cursor.getString(3);
            // Multiplying by 1000 gives Date its milliseconds; the text follows the device's
            // default locale.
            video.dateModified = DateFormat.getDateTimeInstance().format(new Date(cursor.getLong(4) * 1000));
            // Turns the byte count into short, readable text in units such as MB.
            video.size = Formatter.formatFileSize(context, cursor.getLong(5));
            video.id = cursor.getLong(6);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }
}
