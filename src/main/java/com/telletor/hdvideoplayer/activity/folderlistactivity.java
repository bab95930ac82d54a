/*
 * Lists the device's video folders, built from MediaStore buckets, as a two-column grid or a
 * vertical list chosen by the stored main_view_type flag. onCreate applies the theme, requests
 * storage permission when needed, loads folders and wires a navigation drawer whose switch toggles
 * between theme indices 13 and 11. Menu and drawer items reload, share, rate, switch layout or
 * open theme_activity, some of them behind an interstitial ad with a loading dialog. onResume
 * recreates the activity once the stored theme differs from themeIndex.
 */
package com.telletor.hdvideoplayer.activity;

import ads.AdManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.telletor.hdvideoplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import listeners.FolderRefreshListener;
import listeners.NegativeDialogListener;
import listeners.PositiveDialogListener;
import listeners.ThemeSwitchListener;

import adcallbacks.AdDelayedOpen;
import adcallbacks.AdIntentListener;
import adcallbacks.AdLoadListener;
import adcallbacks.DismissDialogRunnable;

import app.prefs.AppSettings;
import app.prefs.ThemeApplier;
import app.video.FolderAdapter;
import media.FolderInfo;

public class folderlistactivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Shared settings instance; besides isMainViewType, its underlying preferences object is
     * written directly when the layout toggles.
     */
    public AppSettings prefs;
    //Swipe for reload folders
    public SwipeRefreshLayout swipeRefresh;
    //RecyclerView related
    public RecyclerView recyclerView;
    /**
     * Theme index read in onCreate and never updated afterwards, so any later stored change makes
     * onResume recreate the activity.
     */
    public int themeIndex;
    public NavigationView navigationView;


    /**
     * Checked stores theme 13 and unchecked stores 11. Calling onResume at once makes it see the
     * new index differ from themeIndex and recreate without waiting for a lifecycle change.
     */
    public void onThemeSwitched(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            AppSettings.getInstance(this.getApplicationContext()).setTheme(13);
            onResume();
        } else {
            AppSettings.getInstance(this.getApplicationContext()).setTheme(11);
            onResume();
        }
    }


    /**
     * Shown when the system advises a rationale before requesting, and again when the request is
     * denied; each button handler gets this activity.
     */
    public final void showPermissionDialog() {
        // setup a dialog window
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new PositiveDialogListener(this));

        builder.setNegativeButton("Cancel", new NegativeDialogListener(this));
        //now displays the dialog
        builder.show();
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the inflated views pick it up.
        new ThemeApplier().applyTheme(this);
        setContentView(R.layout.activity_folder_list);
        recyclerView = findViewById(R.id.recycler_view_folder);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Video folders");

        //remember the theme in use to detect later changes
        themeIndex = AppSettings.getInstance(this).getTheme();
        //config
        prefs = AppSettings.getInstance(getApplicationContext());

        // The background is the THEME_BG_COLORS entry at themeIndex, so the stored index must be a
        // valid position in that array or the lookup throws.
        ActionBar actionBar = getSupportActionBar();
        //apply theme
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getStringArray(R.array.THEME_BG_COLORS)[themeIndex])));
        //initialize swipe refresh
        swipeRefresh = findViewById(R.id.refreshLayout);
        swipeRefresh.setOnRefreshListener(new FolderRefreshListener(this));

        //Load folders, requesting the storage permission first if needed
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so folders load without a
            // runtime check.
            loadFolders(prefs.isMainViewType());
        } else {
            // Only the write permission is checked; the request below asks for both write and read
            // under request code 1, which onRequestPermissionsResult answers.
            boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                loadFolders(prefs.isMainViewType());
            } else {
                boolean shouldRequestSettings = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");

                // The rationale flag is true after an earlier denial, and then the settings dialog
                // is shown instead of a new system prompt.
                if (shouldRequestSettings) {
                    // will display a prompt to go to settings
                    showPermissionDialog();
                } else {
                    // ask for permission
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                            1);
                }

            }
        }

        //initiate drawer layout
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);

        // The toggle links the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Drawer taps go to onNavigationItemSelected, and the folder list entry is marked as
        // current.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.folderList);
        // A new Switch becomes the theme item's action view and is read back so its state and
        // listener can be set.
        navigationView.getMenu().findItem(R.id.themeswitch).setActionView(new Switch(this));
        Switch themeSwitch = (Switch) navigationView.getMenu().findItem(R.id.themeswitch).getActionView();


        // The switch starts checked only for theme index 13, the value onThemeSwitched stores when
        // checked.
        if(themeIndex==13) {
            themeSwitch.setChecked(true);
        } else {
            themeSwitch.setChecked(false);
        }

        // The listener is attached after the initial setChecked so setting the starting state does
        // not trigger a theme change.
        themeSwitch.setOnCheckedChangeListener(new ThemeSwitchListener(this));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The layout icon is ic_view_on when main_view_type is true, which loadFolders renders as
        // the grid, and ic_view_off for the list.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_folder_list, menu);

        MenuItem changeView = menu.findItem(R.id.changeView);
        if(prefs.isMainViewType()){
            changeView.setIcon(R.drawable.ic_view_on);
        } else {
            changeView.setIcon(R.drawable.ic_view_off);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        //respond to menu item selection
        if(item.getItemId() == R.id.refresh) {
            loadFolders(prefs.isMainViewType());
        }
        if(item.getItemId() == R.id.share) {
            // Sends plain text containing this package's store page, leaving the choice of target
            // app to the system.
            Intent in= new Intent();
            in.setAction(Intent.ACTION_SEND);
            in.putExtra(Intent.EXTRA_TEXT, "Hey check out this Video Player App on Play Store at: https://play.google.com/store/apps/details?id=" + getPackageName());
            in.setType("text/plain");
            startActivity(in);
        }
        if(item.getItemId() == R.id.changeView) {
            // The layout is switched first, then the icon changes and the flipped flag is stored
            // with commit, which writes synchronously; with the flag true, the list is loaded and
            // false is stored.
            if(prefs.isMainViewType()){
                loadFolders(false);
                item.setIcon(R.drawable.ic_view_off);
                prefs.prefs.edit().putBoolean("main_view_type", false).commit();
            } else {
                loadFolders(true);
                item.setIcon(R.drawable.ic_view_on);
                prefs.prefs.edit().putBoolean("main_view_type", true).commit();
            }
            // When AdManager allows an ad, its flags are set, a non-cancelable spinner is shown
            // and an interstitial starts loading with a listener holding the dialog and the ad. A
            // runnable holding the dialog runs after 10 000 ms whether or not the ad has loaded.
            if(AdManager.shouldShowAd(this)) {
                AdManager.showInterstitial = true;
                AdManager.adReady = true;
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setCancelable(false);
                dialog.setMessage("Ads is Loading...");
                dialog.setIndeterminate(true);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
                final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebookinterstital));
                interstitialAd.setAdListener(new AdLoadListener(dialog, interstitialAd));
                interstitialAd.loadAd();
                new Handler().postDelayed(new DismissDialogRunnable(dialog), 10000L);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Only request code 1 is handled, and only the first result is checked, which is the write
        // permission because it comes first in the requested array; an empty result counts as a
        // denial and shows the settings dialog.
        switch(requestCode) {
            case 1:
                if(grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    // pemission was granted
                    loadFolders(prefs.isMainViewType());
                } else {
                    // permission denied
                    showPermissionDialog();
                }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reached directly from onThemeSwitched, not only from the lifecycle.
        if(themeIndex!= AppSettings.getInstance(this).getTheme()){
            recreate();
        }
    }

    /**
     * loadFolders runs its queries synchronously on the calling thread, so the refresh spinner
     * stops only after the list has been rebuilt.
     */
    public void reloadFolders() {
        loadFolders(prefs.isMainViewType());
        swipeRefresh.setRefreshing(false);
    }

    //region OnNavigation
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every item, including ones with no case here, closes the drawer and returns true so it
        // shows as selected.
        Intent intent;
        switch (item.getItemId()) {
            case R.id.fb_gp:
                intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://app-homepage.example/"));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.rate:
                String packageName = getPackageName();
                // The market URI is tried first; if no activity handles it, the same listing opens
                // as a web URL.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ packageName)));

                }
                break;
            case R.id.share_app:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this Video Player App on Play Store at: https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case R.id.theme_settings:
                // With no ad due, theme_activity opens directly; otherwise the same spinner and ad
                // loading as the layout toggle run, and both the ad listener and a runnable posted
                // for 10 000 ms receive the intent.
                intent = new Intent(this,theme_activity.class);
                if(AdManager.shouldShowAd(this)) {
                    AdManager.showInterstitial = true;
                    AdManager.adReady = true;

                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Ads is Loading...");
                    dialog.setIndeterminate(true);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.show();

                    final InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebookinterstital));
                    interstitialAd.setAdListener(new AdIntentListener(dialog, this, intent, interstitialAd));
                    interstitialAd.loadAd();
                    new Handler().postDelayed(new AdDelayedOpen(dialog, this, intent), 10000L);
                } else {
                    startActivity(intent);
                }
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    //endregion

    //region LoadFolders
    public final void loadFolders(boolean viewtype) {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        Context context = this.getApplicationContext();

        Cursor mediaCursor;
        mediaCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Video.Media.BUCKET_ID}, null, null, null);
        Set<String> set = new LinkedHashSet<String>();
        while (mediaCursor.moveToNext()) {
            set.add(mediaCursor.getString(0));
        }
        mediaCursor.close();
        ArrayList<String> list = new ArrayList<>(set);
        ArrayList<FolderInfo> folders = new ArrayList<>();
        Cursor videoCursor;
        final String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID};
        for (int i = 0; i < list.size(); i++) {
            videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{list.get(i)}, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (videoCursor.moveToNext()) {
                FolderInfo folder = new FolderInfo();
                folder.name = videoCursor.getString(0);
                folder.path = videoCursor.getString(1);
                folder.id = videoCursor.getString(2);
                folder.count = String.valueOf(videoCursor.getCount());
                folders.add(folder);
            }
            videoCursor.close();
        }

        FolderAdapter folderAdapter;

        // true gives the two-column grid with the adapter flag false; false gives a vertical list
        // with the flag true.
        if(viewtype) {
            folderAdapter = new FolderAdapter(this, folders, screenWidth, false);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            folderAdapter = new FolderAdapter(this, folders, screenWidth, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(folderAdapter);
    }
    //endregion

    public void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        //open app settings so that the user can grant permissions
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
