/*
 * Robolectric tests that drive folderlistactivity from start to finish. Each test first sets up
 * media rows, permissions or network state, then builds the activity and checks the folder grid,
 * the menu and drawer actions, the permission dialogs, theme switching, and the ad gate that runs
 * before another screen opens. setUp resets the static AppSettings instance and the AdManager
 * flags, because both outlive a test and would otherwise carry its state into the next one. It
 * also grants storage access and installs MediaProviderStandIn, so rows inserted with video are
 * the ones the activity queries.
 */
package folders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.*;
import android.provider.*;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.*;
import com.google.android.material.navigation.NavigationView;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.*;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import adcallbacks.*;
import ads.AdManager;
import app.prefs.AppSettings;
import app.video.FolderAdapter;
import stubs.media.MediaProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {
    /**
     * Both storage permissions are always granted or denied together in these tests.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE", READ = "android.permission.READ_EXTERNAL_STORAGE";
    Application app;
    MediaProviderStandIn media;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dropping the cached instance means each test gets an AppSettings it creates itself, not
        // one left by an earlier test.
        AppSettings.instance = null;
        // These flags are static, so they are cleared here to keep one test's ad state out of the
        // next.
        AdManager.showInterstitial = AdManager.adReady = false;
        shadowOf(app).grantPermissions(WRITE, READ);
        media = MediaProviderStandIn.install();
    }

    /**
     * Inserts one row with only the columns the folder list uses: bucket_id and
     * bucket_display_name group rows into folders, date_modified orders them, and _data is the
     * path that the newest row gives its folder.
     */
    void video(int bucket, String name, String path, long modified) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", name);
        v.put("date_modified", modified);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * A null active network makes the activity see no connection, so drawer items and menu actions
     * run without the ad gate.
     */
    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. The 1080 by 4000 px
     * layout is tall enough for every row here, so getChildAt can return them.
     */
    static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_folder);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Throws ClassCastException if the toolbar background is anything other than a plain
     * ColorDrawable.
     */
    static int barColor(Activity a, int toolbar) {
        return ((ColorDrawable) a.findViewById(toolbar).getBackground()).getColor();
    }

    static Menu nav(Activity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the folders have been loaded
     * by the time the activity is returned.
     */
    static folderlistactivity start() {
        return Robolectric.buildActivity(folderlistactivity.class).setup().get();
    }

    /**
     * Removes and returns the next queued start intent, or null when none is left. Tests use a
     * null result to prove that nothing else was opened.
     */
    Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Movies (bucket 7) has 3 rows, the newest at 300 with path /m/new.mp4. Clips (bucket 9) has 2
     * rows, the newest at 100. Movies therefore lists first and takes /m/new.mp4 as its path.
     */
    @Test
    public void listsBucketsNewestFirstAndOpensOne() {
        video(7, "Movies", "/m/a.mp4", 100);
        video(9, "Clips", "/c/a.mp4", 100);
        video(7, "Movies", "/m/new.mp4", 300);
        video(9, "Clips", "/c/b.mp4", 50);
        video(7, "Movies", "/m/b.mp4", 200);
        folderlistactivity a = start();
        assertEquals("Video folders", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView rv = list(a);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Movies", text(rv.getChildAt(0), R.id.folderName));
        assertEquals("3 videos", text(rv.getChildAt(0), R.id.folderCount));
        assertEquals("Clips", text(rv.getChildAt(1), R.id.folderName));
        assertEquals("2 videos", text(rv.getChildAt(1), R.id.folderCount));
        assertEquals("/m/new.mp4", ((FolderAdapter) rv.getAdapter()).folders.get(0).path);
        assertEquals(3, media.cursors.size()); // the bucket ids, then one per bucket
        // Every cursor the activity opened, including one per bucket, must be closed after
        // loading.
        for (android.database.Cursor c : media.cursors) assertTrue(c.isClosed());

        // Clicking the second row, Clips, starts videolist_activity and passes the bucket id as
        // the string "9" together with the bucket name.
        rv.getChildAt(1).performClick();
        Intent i = next(a);
        assertEquals(videolist_activity.class.getName(), i.getComponent().getClassName());
        assertEquals("9", i.getStringExtra("id"));
        assertEquals("Clips", i.getStringExtra("KEY_NAME"));
    }

    /**
     * Runs with no videos and no network. The toggle still works on an empty list, and the saved
     * view type carries over to a newly started activity.
     */
    @Test
    public void changeViewTogglesAndIsKeptEvenWithNoVideos() {
        offline();
        folderlistactivity a = start();
        assertEquals(0, list(a).getAdapter().getItemCount());
        shadowOf(a).clickMenuItem(R.id.changeView);
        assertFalse(list(a).getLayoutManager() instanceof GridLayoutManager);
        assertNull("no ad offline", ShadowDialog.getLatestDialog());

        // The second activity reads the saved view type, so it opens as a linear list. Toggling it
        // back to a grid stores true, so isMainViewType true means grid.
        folderlistactivity b = start();
        assertFalse(list(b).getLayoutManager() instanceof GridLayoutManager);
        shadowOf(b).clickMenuItem(R.id.changeView);
        assertTrue(list(b).getLayoutManager() instanceof GridLayoutManager);
        assertTrue(AppSettings.getInstance(app).isMainViewType());
    }

    @Test
    public void menuRefreshAndSwipeReload() throws Exception {
        video(1, "A", "/a/1.mp4", 1);
        folderlistactivity a = start();
        // A row inserted after start stays hidden until a reload, so refresh must query again and
        // find two buckets.
        video(2, "B", "/b/1.mp4", 1);
        shadowOf(a).clickMenuItem(R.id.refresh);
        assertEquals(2, list(a).getAdapter().getItemCount());

        video(3, "C", "/c/1.mp4", 1);
        SwipeRefreshLayout swipe = a.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout calls its listener only on a real pull gesture. The test therefore
        // sets the spinner on, reads the private mListener field by reflection and calls onRefresh
        // directly, then checks that the reload turned the spinner off.
        swipe.setRefreshing(true);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void deniedPermissionShowsDialogWhoseButtonsWork() {
        // This overrides the grant from setUp, so the activity has to ask and loads nothing until
        // it gets an answer.
        shadowOf(app).denyPermissions(WRITE, READ);
        video(1, "A", "/a/1.mp4", 1);
        folderlistactivity a = start();
        assertNull("nothing loads unasked", list(a).getAdapter());
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // The activity asks with request code 1. The same code and permission array are passed
        // back to onRequestPermissionsResult below.
        assertEquals(1, r.requestCode);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, which brings up the
        // explanation dialog.
        a.onRequestPermissionsResult(1, r.requestedPermissions, new int[] {-1, -1});
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's dismissal is posted, so the looper must idle before isShowing reflects it.
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        Intent i = next(a);
        // The positive button opens this app's own details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + app.getPackageName(), i.getDataString());

        // asked before and refused: the dialog comes at once; Cancel only closes it
        shadowOf(app).clearNextStartedActivities();
        // When a rationale should be shown, the activity opens the dialog at start instead of
        // asking the system again. Clearing the start queue above keeps the earlier settings
        // intent from showing up as next(b).
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        folderlistactivity b = start();
        AlertDialog d2 = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog must have been built, not the first one found again.
        assertNotSame(d, d2);
        assertTrue(d2.isShowing());
        d2.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d2.isShowing());
        assertNull(next(b));

        // granted after asking: the folders load
        folderlistactivity c = start();
        // 0 is PERMISSION_GRANTED. The grant loads the folders, and the single row inserted
        // earlier gives one folder.
        c.onRequestPermissionsResult(1, r.requestedPermissions, new int[] {0, 0});
        assertEquals(1, list(c).getAdapter().getItemCount());
    }

    @Test
    public void drawerItemsAndBack() {
        // With no network the drawer items start their screens at once, so each next(a) sees its
        // intent straight away.
        offline();
        folderlistactivity a = start();
        Menu m = nav(a);
        m.performIdentifierAction(R.id.share_app, 0);
        Intent i = next(a);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        // The shared text ends with this app's package id.
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        m.performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=" + app.getPackageName(), next(a).getDataString());
        m.performIdentifierAction(R.id.theme_settings, 0);
        assertEquals(theme_activity.class.getName(), next(a).getComponent().getClassName());

        // the homepage opens only where something can show it
        m.performIdentifierAction(R.id.fb_gp, 0);
        // Nothing resolves the homepage VIEW intent yet, so the item starts nothing.
        assertNull(next(a));
        // Registering a resolver for that exact intent lets the package manager report a handler,
        // and after that the item starts the intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-homepage.example/")), browser);
        m.performIdentifierAction(R.id.fb_gp, 0);
        assertEquals(Intent.ACTION_VIEW, next(a).getAction());

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so one idle is enough for it to count as open.
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer, so the activity must not finish.
        a.onBackPressed();
        // Advancing the clock alone does not finish the close, so the window is also drawn once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the slide runs as the drawer is drawn
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
    }

    /**
     * b comes from the same controller after the looper idles. The test expects it to show the new
     * theme's toolbar colour and a checked switch. The switch stores 13 when turned on and 11 when
     * turned off.
     */
    @Test
    public void themeSwitchSetsThirteenOrElevenAndRecreates() {
        ActivityController<folderlistactivity> c = Robolectric.buildActivity(folderlistactivity.class).setup();
        folderlistactivity a = c.get();
        Switch sw = (Switch) nav(a).findItem(R.id.themeswitch).getActionView();
        assertFalse(sw.isChecked());
        sw.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(13, AppSettings.getInstance(app).getTheme());
        folderlistactivity b = c.get();
        assertEquals(Color.parseColor("#64B5F6"), barColor(b, R.id.toolbar));
        sw = (Switch) nav(b).findItem(R.id.themeswitch).getActionView();
        assertTrue(sw.isChecked());
        sw.performClick();
        assertEquals(11, AppSettings.getInstance(app).getTheme());
    }

    /**
     * Runs online with the ad flags cleared. The theme item shows a ProgressDialog, dismisses it
     * and starts theme_activity exactly once, and a further 10 s of idle must not start it again.
     */
    @Test
    public void adGateOpensThemeScreenOnceAfterTheAd() {
        folderlistactivity a = start();
        nav(a).performIdentifierAction(R.id.theme_settings, 0);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse("the ad took the spinner's place", spinner.isShowing());
        assertEquals(theme_activity.class.getName(), next(a).getComponent().getClassName());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(next(a));

        // changeView goes through the same gate with a new dialog, and it starts no activity even
        // after the 10 s delay.
        shadowOf(a).clickMenuItem(R.id.changeView);
        ProgressDialog spinner2 = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotSame(spinner, spinner2);
        assertFalse(spinner2.isShowing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(next(a));
    }

    /**
     * Calls AdIntentListener and AdDelayedOpen directly, sharing one ProgressDialog and one
     * intent. Whichever comes first of ad closed, ad failed or timeout, the screen opens exactly
     * once and later events add nothing.
     */
    @Test
    public void adGateOpensOnceWhenTheAdStaysFailsOrIsLate() {
        folderlistactivity a = start();
        Intent in = new Intent(a, theme_activity.class);
        ProgressDialog d = new ProgressDialog(a);
        // shown counts calls to show(). The override always returns true and displays nothing.
        int[] shown = {0};
        // an ad that stays on screen until dismissed
        InterstitialAd ad = new InterstitialAd(a, "id") {
            @Override public boolean show() { return ++shown[0] > 0; }
        };
        AdIntentListener l = new AdIntentListener(d, a, in, ad);
        // Calling run() directly fires the delayed opener without waiting for the real delay.
        AdDelayedOpen timeout = new AdDelayedOpen(d, a, in);

        // still watched at 10 s: the screen opens only once the ad is closed
        d.show();
        // Each round shows the dialog again and sets both AdManager flags before sending its
        // event.
        AdManager.showInterstitial = AdManager.adReady = true;
        l.onAdLoaded(ad);
        assertEquals(1, shown[0]);
        assertFalse(d.isShowing());
        timeout.run();
        assertNull(next(a));
        l.onInterstitialDismissed(ad);
        assertNotNull(next(a));

        // the ad fails: open now, not again at 10 s
        d.show();
        AdManager.showInterstitial = AdManager.adReady = true;
        l.onError(ad, new AdError());
        assertFalse(d.isShowing());
        assertNotNull(next(a));
        timeout.run();
        assertNull(next(a));

        // 10 s pass first: open then; a late ad is not shown, a late failure opens nothing more
        d.show();
        AdManager.showInterstitial = AdManager.adReady = true;
        timeout.run();
        assertFalse(d.isShowing());
        assertNotNull(next(a));
        // shown stays at 1, which proves the late onAdLoaded did not call show().
        l.onAdLoaded(ad);
        l.onError(ad, new AdError());
        assertEquals(1, shown[0]);
        assertNull(next(a));
    }

    @Test
    public void pickedThemeShowsHereAndOnTheCallingScreen() {
        ActivityController<folderlistactivity> fc = Robolectric.buildActivity(folderlistactivity.class).setup();
        // Pausing and stopping keeps folderlistactivity alive behind the theme screen, as when
        // that screen is opened from it.
        fc.pause().stop();
        ActivityController<theme_activity> tc = Robolectric.buildActivity(theme_activity.class).setup();
        theme_activity t = tc.get();
        RecyclerView rv = list(t);
        // The theme screen offers 15 themes in a 3-column grid.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Clicking the third cell, index 2, stores theme 2 and recolours the theme screen's own
        // toolbar.
        rv.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, AppSettings.getInstance(app).getTheme());
        int orange = Color.parseColor("#F57C00");
        assertEquals(orange, barColor(tc.get(), R.id.theme_toolbar));

        tc.pause().stop().destroy();
        // The folder screen is restarted after the theme changed while it was stopped. The idle
        // lets any recreation posted on resume run before its toolbar colour is read.
        fc.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(orange, barColor(fc.get(), R.id.toolbar));
    }

    @Test
    public void homeIsThemedAndOpensFolders() {
        // Theme 2 is saved before HomeActivity starts, so its colorPrimary must resolve to the
        // same colour the theme screen showed above.
        AppSettings.getInstance(app).setTheme(2);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TypedValue v = new TypedValue();
        h.getTheme().resolveAttribute(R.attr.colorPrimary, v, true);
        assertEquals(Color.parseColor("#F57C00"), v.data);
        h.findViewById(R.id.actionIcon).performClick();
        assertEquals(folderlistactivity.class.getName(), next(h).getComponent().getClassName());
    }
}
