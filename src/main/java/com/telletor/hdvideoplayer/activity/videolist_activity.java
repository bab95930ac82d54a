/*
 * Shows the videos of one folder, picked by the bucket id in the "id" extra and titled from
 * "KEY_NAME". VideoRepository loads them in the stored sort_order, 0 to 7, and updateLayout
 * rebuilds the adapter as a list or a two-column grid from the stored view_type flag. Menu actions
 * change layout or sort order and persist the choice, search text goes to SearchQueryListener, and
 * onResume recreates the activity when the stored theme no longer matches themeIndex.
 */
package com.telletor.hdvideoplayer.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletor.hdvideoplayer.R;

import java.util.List;

import listeners.SearchQueryListener;

import app.video.VideoAdapter;
import model.VideoItem;
import media.VideoRepository;

import app.prefs.AppSettings;
import app.prefs.ThemeApplier;

public class videolist_activity extends AppCompatActivity {
    /**
     * Current videos in the chosen order; sortVideos replaces them, and each new adapter from
     * updateLayout receives them.
     */
    public List<VideoItem> videos;
    public VideoRepository videoRepository;
    public RecyclerView recyclerView;
    public VideoAdapter videoAdapter;
    /**
     * Full display width in pixels from the real metrics, measured in onCreate before the first
     * updateLayout and passed to every adapter.
     */
    public int screenWidth;
    /**
     * Bucket id of the folder from the launching intent, reused for every requery.
     */
    public String folderId;
    /**
     * Theme index read in onCreate and compared in onResume.
     */
    public int themeIndex;
    public AppSettings prefs;
    //Video list related
    public SearchView searchView;

    /**
     * Creates a new adapter on each call rather than updating the old one. true means a vertical
     * list with the adapter flag true and false a two-column grid, the reverse of the folder
     * list's mapping, where true is the grid.
     */
    public final void updateLayout(Boolean viewtype) {
        recyclerView = findViewById(R.id.recycler_view_folder);
        recyclerView.setHasFixedSize(true);
        if (viewtype) {
            videoAdapter = new VideoAdapter(this, videos, screenWidth, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            videoAdapter = new VideoAdapter(this, videos, screenWidth, false);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme goes on before setContentView so inflated views use it.
        new ThemeApplier().applyTheme(this);
        setContentView(R.layout.activity_videolist);
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width is measured here because updateLayout, run at the end of onCreate, passes it to
        // the adapter.
        display.getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar color is the THEME_BG_COLORS entry at this index, so the index must be in
        // range for that array.
        themeIndex = AppSettings.getInstance(this).getTheme();
        //apply theme
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getStringArray(R.array.THEME_BG_COLORS)[themeIndex])));

        Intent intent = getIntent();
        String name = intent.getStringExtra("KEY_NAME");
        getSupportActionBar().setTitle(name);

        //Implemented to access prefs
        prefs = AppSettings.getInstance(this.getApplicationContext());

        //initialize swipe refresh
        SwipeRefreshLayout swipeRefresh = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is disabled here; the list reloads only through sorting.
        swipeRefresh.setEnabled(false);
        //define toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //video list on implementation
        // find out which folder video was clicked and pass to repository as id
        folderId = getIntent().getStringExtra("id");
        //initiate video repository
        videoRepository = new VideoRepository(this.getApplicationContext());
        //load the videos of the clicked folder in the saved sort order
        videos = videoRepository.getVideos(folderId, prefs.prefs.getInt("sort_order", 0));

        //call to update layoutmanager
        updateLayout(prefs.isViewType());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_video_list, menu);

        // The search field's text, hint and icon are forced to white, and the searchable
        // configuration is looked up for this activity's component.
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.searchView).getActionView();

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView searchImage = searchView.findViewById(R.id.search_button);
        searchImage.setColorFilter(Color.WHITE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The expanded search view is not capped in width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        // Query text is handled by SearchQueryListener, which receives this activity.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // The layout icon is ic_view_off when view_type is true, which is the list, and ic_view_on
        // for the grid.
        MenuItem changeView = menu.findItem(R.id.toggleView);
        if (prefs.isViewType()) {
            changeView.setIcon(R.drawable.ic_view_off);
        } else {
            changeView.setIcon(R.drawable.ic_view_on);
        }
        MenuItem sortBy = null;
        // Maps the stored order to its menu item: 0 and 1 name, 2 and 3 size, 4 and 5 length, 6
        // and 7 date, with each even value ascending and odd descending; 5 checks length
        // descending.
        switch (prefs.prefs.getInt("sort_order", 0)) {
            case 0:
                sortBy = menu.findItem(R.id.sort_by_name_asc);
                break;
            case 1:
                sortBy = menu.findItem(R.id.sort_by_name_desc);
                break;
            case 2:
                sortBy = menu.findItem(R.id.sort_by_size_asc);
                break;
            case 3:
                sortBy = menu.findItem(R.id.sort_by_size_desc);
                break;
            case 4:
                sortBy = menu.findItem(R.id.sort_by_length_asc);
                break;
            case 5:
                sortBy = menu.findItem(R.id.sort_by_length_desc);
                break;
            case 6:
                sortBy = menu.findItem(R.id.sort_by_date_asc);
                break;
            case 7:
                sortBy = menu.findItem(R.id.sort_by_date_desc);
                break;
        }
        sortBy.setChecked(true);

        return true;
    }

    /**
     * Stores the order with a synchronous commit, requeries the folder through the repository and
     * rebuilds the adapter in the current layout; choosing size descending stores 3 and reloads in
     * that order.
     */
    public final void sortVideos(int n) {
        prefs.prefs.edit().putInt("sort_order", n).commit();
        videos = videoRepository.getVideos(folderId, n);
        updateLayout(prefs.isViewType());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //change layout type
        switch (item.getItemId()) {
            // Flips view_type: the new layout is built first with the same videos, then the icon
            // changes and the flag is committed.
            case R.id.toggleView:
                // if list view is false then set it to true.
                // Note - list view is the one defined as LinearLayout manager
                // in updateLayout()
                if (!prefs.isViewType()) {
                    updateLayout(true);
                    item.setIcon(R.drawable.ic_view_off);
                    prefs.prefs.edit().putBoolean("view_type", true).commit();
                }// else video list in the other format
                else {
                    updateLayout(false);
                    item.setIcon(R.drawable.ic_view_on);
                    prefs.prefs.edit().putBoolean("view_type", false).commit();
                }
                break;
            case R.id.searchView:
                // return true so the search view can handle it
                return true;
            // Each sort item acts only when not already checked, so picking the current order does
            // not requery; otherwise it checks itself and passes its index to sortVideos.
            case R.id.sort_by_name_asc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(0);
                }
                break;
            case R.id.sort_by_name_desc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(1);
                }
                break;
            case R.id.sort_by_size_asc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(2);
                }
                break;
            case R.id.sort_by_size_desc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(3);
                }
                break;
            case R.id.sort_by_length_asc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(4);
                }
                break;
            case R.id.sort_by_length_desc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(5);
                }
                break;
            case R.id.sort_by_date_asc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(6);
                }
                break;
            case R.id.sort_by_date_desc:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    sortVideos(7);
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A theme picked elsewhere, as in theme_activity, shows here only after recreate runs
        // onCreate again.
        if (themeIndex != AppSettings.getInstance(this).getTheme()) {
            recreate();
        }
    }

}
