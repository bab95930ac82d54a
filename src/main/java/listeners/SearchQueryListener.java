/*
 * Feeds each change of the search text to the video adapter's Filter, which matches off the UI
 * thread and then republishes the list.
 */
package listeners;

import androidx.appcompat.widget.SearchView;

import com.telletor.hdvideoplayer.activity.videolist_activity;

/**
 * Filters the video list by the text typed in the toolbar's SearchView.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final videolist_activity activity;

    public SearchQueryListener(videolist_activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to the SearchView's default handling, since filtering already ran
        // while typing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.videoAdapter.getFilter().filter(newText);
        return true;
    }
}
