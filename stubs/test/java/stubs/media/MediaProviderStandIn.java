// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks; tests and the start example only.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android's MediaStore provider (authority "media"), for tests and the start example
 * only: one in-memory SQLite table of video rows with MediaStore's column names. Every URI of the
 * authority (Video.Media.EXTERNAL_CONTENT_URI, Files.getContentUri("external")) reads the same
 * rows; a URI ending in a number (content://media/external/video/media/ID) is that single row.
 * The size column is MediaStore's own name, "_size" (MediaStore.Video.Media.SIZE).
 */
public class MediaProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;
    /** Every cursor a query returned, so a test can check that its caller closed it. */
    public final List<Cursor> cursors = new ArrayList<>();

    /** Registers the provider under Robolectric for authority "media" and returns it. */
    public static MediaProviderStandIn install() {
        return Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
    }

    @Override
    public boolean onCreate() {
        // In memory only, so rows last as long as this provider; Android's MediaStore keeps them
        // on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " date_modified INTEGER, _size INTEGER, duration INTEGER, mime_type TEXT)");
        return true;
    }

    /** The selection, narrowed to the row's _id when the URI names one. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !TextUtils.isDigitsOnly(last)) return selection;
        return "_id=" + ContentUris.parseId(uri) + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor cursor = db.query("video", projection, where(uri, selection), args, null, null, sortOrder);
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every URI inserts into the one video table, and the row's URI always falls under
        // Video.Media.EXTERNAL_CONTENT_URI, unlike MediaStore.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, db.insertOrThrow("video", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("video", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("video", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Always null; Android's MediaStore provider returns a MIME type.
        return null;
    }
}
