/*
 * Robolectric tests of the video list screen for one bucket, backed by a MediaProviderStandIn that
 * fill seeds with three videos in bucket 1 and one in bucket 2. They cover the saved sort order,
 * the list and grid toggle, tap-to-play, search filtering, selection mode and the per-item popup
 * actions. open builds a fresh activity each time, so reopening shows what AppSettings kept.
 * settle drains every looper so the background filter and the main-thread updates finish before
 * rows are read.
 */
package videolist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videolist_activity;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;
import model.VideoItem;
import stubs.media.MediaProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    private videolist_activity activity;

    @Before
    public void fill() {
        // Clearing the cached singleton makes the next getInstance build a new one instead of
        // reusing one from an earlier test.
        AppSettings.instance = null;
        // Installed before any insert so the rows go into the provider the activity will query.
        MediaProviderStandIn.install();
        // b newest and longest in size, a longest in time, c oldest; x is another bucket's.
        add("b.mp4", 1, 30_000_000, 120_000, 3_000);
        add("a.mp4", 1, 10_000_000, 300_000, 2_000);
        add("c.mp4", 1, 20_000_000, 60_000, 1_000);
        // x is in bucket 2 and never appears, showing the screen lists only bucket "1".
        add("x.mp4", 2, 5, 5, 5);
    }

    /**
     * Rows are inserted in call order, so b, a, c and x get media ids 1 to 4; the share test
     * relies on c being 3. The title is the name's first letter, and date_modified is in seconds.
     */
    private static void add(String name, int bucket, long size, long duration, long date) {
        ContentValues v = new ContentValues();
        v.put("_data", "/sdcard/Movies/" + name);
        v.put("title", name.substring(0, 1));
        v.put("_display_name", name);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", "Movies");
        v.put("date_modified", date);
        v.put(MediaStore.Video.Media.SIZE, size);
        v.put("duration", duration);
        v.put("mime_type", "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    private videolist_activity open() {
        // "id" selects bucket 1 and "KEY_NAME" becomes the toolbar title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), videolist_activity.class)
                .putExtra("id", "1").putExtra("KEY_NAME", "Trips");
        activity = Robolectric.buildActivity(videolist_activity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the filter thread and the main looper until both are idle. */
    private static void settle() {
        // Idles every looper, including the filter thread's, then the main looper again, because
        // the filter posts its results back to the main thread.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view_folder);
    }

    private View row(int i) {
        // All three rows are laid out, so the child index matches the adapter position.
        return list().getChildAt(i);
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++)
            titles.add(((TextView) row(i).findViewById(R.id.titleTextView)).getText().toString());
        return titles;
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private void pick(int id) {
        // Runs the item's handler as a tap on the menu entry would.
        menu().performIdentifierAction(id, 0);
        settle();
    }

    private static List<String> titles(Intent played) {
        List<String> titles = new ArrayList<>();
        // "list" holds the serializable list of items handed to the player.
        for (VideoItem v : (List<VideoItem>) played.getSerializableExtra("list")) titles.add(v.title);
        return titles;
    }

    @Test
    public void listsBucketInEachSavedOrder() {
        open();
        assertEquals("Trips", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The default order is name ascending, and its menu item is checked.
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), shown());
        assertTrue(menu().findItem(R.id.sort_by_name_asc).isChecked());
        TextView subtitle = row(0).findViewById(R.id.subtitleTextView);
        TextView size = row(0).findViewById(R.id.sizeTextView);
        // a lasts 300,000 ms, shown as 05:00.
        assertEquals("05:00", subtitle.getText().toString());
        assertTrue(size.getText().toString(), size.getText().toString().matches("Size: 10.*MB"));

        // From the seeded values: size descending gives b 30M, c 20M, a 10M; length ascending
        // gives c 60 s, b 120 s, a 300 s; date ascending gives c 1000, a 2000, b 3000.
        pick(R.id.sort_by_size_desc);
        assertEquals(List.of("b.mp4", "c.mp4", "a.mp4"), shown());
        pick(R.id.sort_by_length_asc);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), shown());
        pick(R.id.sort_by_date_asc);
        assertEquals(List.of("c.mp4", "a.mp4", "b.mp4"), shown());
        assertTrue(menu().findItem(R.id.sort_by_date_asc).isChecked());
        Object adapter = activity.videoAdapter;
        pick(R.id.sort_by_date_asc); // the checked order again: no re-query
        assertSame(adapter, activity.videoAdapter);

        // A reopened screen comes up in the saved date order with its item checked.
        open();
        assertEquals(List.of("c.mp4", "a.mp4", "b.mp4"), shown());
        assertTrue(menu().findItem(R.id.sort_by_date_asc).isChecked());
        // Name descending gives c, b, a.
        pick(R.id.sort_by_name_desc);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), shown());
    }

    @Test
    public void toggleSwitchesToGridAndIsKept() {
        open();
        // Grid cells have no size view, and isViewType false is how the grid choice is stored.
        pick(R.id.toggleView);
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
        assertNull(row(0).findViewById(R.id.sizeTextView));
        assertFalse(AppSettings.getInstance(activity).isViewType());
        // A reopened screen is still a grid and still in name order, since this test never changed
        // the sort.
        open();
        assertTrue(list().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), shown());
        pick(R.id.toggleView);
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void tapPlaysShownItemsAndSearchFilters() {
        open();
        // A tap plays the whole shown list starting at the tapped position, here 2.
        row(2).performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(videoplayer_activity.class.getName(), played.getComponent().getClassName());
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), titles(played));
        assertEquals(2, played.getIntExtra("position", -1));

        SearchView search = (SearchView) menu().findItem(R.id.searchView).getActionView();
        // "B" matches b.mp4, and "b" matches it in the delete test too, so the filter ignores
        // case.
        search.setQuery("B", false);
        settle();
        assertEquals(List.of("b.mp4"), shown());
        // While filtered, the player gets only the filtered list, and the position refers to that
        // list.
        row(0).performClick();
        played = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("b.mp4"), titles(played));
        assertEquals(0, played.getIntExtra("position", -1));
        // Selected while filtered, the shown item is the one played.
        row(0).performLongClick();
        activity.videoAdapter.actionMode.getMenu().performIdentifierAction(R.id.play, 0);
        assertEquals(List.of("b.mp4"), titles(shadowOf(activity).getNextStartedActivity()));

        // Clearing the query brings all three rows back.
        search.setQuery("", false);
        settle();
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), shown());
    }

    @Test
    public void selectionModePlaysSelectedAndEnds() {
        open();
        // A long press starts selection with that row selected and shows the checkbox on every
        // row.
        row(0).performLongClick();
        settle();
        assertEquals("1 selected", activity.videoAdapter.actionMode.getTitle());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.select_checkbox).getVisibility());
        // In selection mode a tap toggles the row instead of playing it.
        row(2).performClick();
        assertEquals("2 selected", activity.videoAdapter.actionMode.getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Play sends the selected items in list order, a then c, from position 0. It then ends the
        // action mode and brings back the menu icons.
        activity.videoAdapter.actionMode.getMenu().performIdentifierAction(R.id.play, 0);
        settle();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("a.mp4", "c.mp4"), titles(played));
        assertEquals(0, played.getIntExtra("position", -1));
        assertNull(activity.videoAdapter.actionMode);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.menuImageView).getVisibility());

        // A later long press starts it again; deselecting the last item ends it.
        row(1).performLongClick();
        assertEquals("1 selected", activity.videoAdapter.actionMode.getTitle());
        // Deselecting the only selected row ends selection mode.
        row(1).performClick();
        settle();
        assertNull(activity.videoAdapter.actionMode);
        assertFalse(activity.videoAdapter.selectionMode);
        // With selection over, a tap plays the full list again.
        row(1).performClick();
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), titles(shadowOf(activity).getNextStartedActivity()));
    }

    /**
     * Opens the row's popup from its menu icon and runs the given entry.
     */
    private void itemMenu(int row, int id) {
        row(row).findViewById(R.id.menuImageView).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
        settle();
    }

    @Test
    public void itemMenuDeletesShowsDetailsAndShares() {
        open();
        itemMenu(0, R.id.details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("/sdcard/Movies/a.mp4", ((TextView) details.findViewById(R.id.locationTextView)).getText().toString());
        assertEquals("Movies", ((TextView) details.findViewById(R.id.pathTextView)).getText().toString());
        // A date_modified of 2000 is formatted as a 1970 date.
        assertTrue(((TextView) details.findViewById(R.id.dateModifiedTextView)).getText().toString().contains("1970"));
        details.dismiss();

        // Row 2 is c.mp4 with media id 3; it is shared through a chooser wrapping ACTION_SEND with
        // its content URI as the stream.
        itemMenu(2, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://media/external/video/media/3", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // In the popup, the select_checkbox entry asks for deletion; the negative button cancels,
        // so nothing is removed.
        itemMenu(0, R.id.select_checkbox);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), shown());
        // Deleted while a search is on, the video stays gone once the search is cleared.
        SearchView search = (SearchView) menu().findItem(R.id.searchView).getActionView();
        // With "b" searched, deleting the only shown row empties the list. Clearing the search
        // then shows a and c, and stored() confirms the provider row itself is gone.
        search.setQuery("b", false);
        settle();
        delete(0);
        assertEquals(List.of(), shown());
        search.setQuery("", false);
        settle();
        assertEquals(List.of("a.mp4", "c.mp4"), shown());
        assertEquals(List.of("a.mp4", "c.mp4"), stored());
        delete(0);
        assertEquals(List.of("c.mp4"), shown());
        assertEquals(List.of("c.mp4"), stored());
    }

    private void delete(int row) {
        itemMenu(row, R.id.select_checkbox);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Queries the provider directly for bucket 1 ordered by name, independent of what the activity
     * shows.
     */
    private List<String> stored() {
        List<String> names = new ArrayList<>();
        Cursor rows = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name"}, "bucket_id=?", new String[]{"1"}, "_display_name");
        while (rows.moveToNext()) names.add(rows.getString(0));
        rows.close();
        return names;
    }
}
