/*
 * Hands the swipe-to-refresh gesture on the folder list to folderlistactivity.reloadFolders; this
 * class keeps no state of its own.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletor.hdvideoplayer.activity.folderlistactivity;

/**
 * A swipe on the folder list reloads the folders.
 */
public class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final folderlistactivity activity;

    public FolderRefreshListener(folderlistactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadFolders();
    }
}
