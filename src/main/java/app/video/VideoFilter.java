/*
 * Matches the typed text, ignoring case, as a substring of each title in the adapter's full items
 * list. It publishes the matches as the adapter's filteredItems and leaves items itself untouched.
 */
package app.video;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import model.VideoItem;

/**
 * Filters the items of a {@link VideoAdapter} by title, ignoring case. An empty text shows all.
 */
public class VideoFilter extends Filter
{
    /**Holds a reference to the {@link VideoAdapter} whose items are filtered.*/
    public final VideoAdapter adapter;

    public VideoFilter(VideoAdapter adapter)
    {
        this.adapter = adapter;
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        // Lower-casing both sides makes "cat" match a title "My Cat".
        String text = constraint.toString().toLowerCase();
        List<VideoItem> list = new ArrayList<>();

        for (VideoItem item : this.adapter.items)
        {
            if (item.title.toLowerCase().contains(text))
            {
                list.add(item);
            }
        }

        FilterResults results = new FilterResults();
        results.values = list;
        results.count = list.size();
        return results;
    }


    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        // Runs on the UI thread after performFiltering, and the new list replaces the shown one
        // wholesale.
        this.adapter.filteredItems = (List<VideoItem>) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
