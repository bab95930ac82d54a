/*
 * Robolectric tests drive the promo flow end to end: the launch screen, the start screen with its
 * fetched app grid, the main screen, the exit screen with its rating dialog, the thank-you screen
 * and the privacy web page. Each test starts its own PromoServerStandIn and points AppLinks at it
 * through a system property, and tearDown undoes both, so no test shares a server or its request
 * count. Tests choose between fetching, showing a cached list and staying offline by writing the
 * cached JSON and its fetch time straight into ApiKeys. Background fetches are waited on with
 * await, which drains the paused main looper so that work posted from the fetch thread runs.
 */
package splash;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.Splash.*;
import com.telletor.hdvideoplayer.activity.folderlistactivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import config.ApiKeys;
import config.AppLinks;
import stubs.promo.PromoServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Prefix of each served app's link: entry n links to STORE followed by n, so STORE + n is the
     * expected target for app n.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.app";
    /**
     * Data string expected when the player itself is rated, both from the main screen's rate
     * button and from the exit dialog at four or five stars.
     */
    static final String RATE = "market://details?id=com.telletor.hdvideoplayer";
    /**
     * The Robolectric application, used for system services, permission grants and the ApiKeys
     * instance.
     */
    final Application app = RuntimeEnvironment.getApplication();
    ApiKeys keys;
    PromoServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Serves three apps, named "App 1" to "App 3" by the assertions below; a fresh server per
        // test keeps requests() counting from zero.
        server = PromoServerStandIn.start(PromoServerStandIn.apps(3));
        // Set before any screen is built, so every fetch made during the test reaches this server.
        System.setProperty(AppLinks.PROMO_URL_PROPERTY, server.url());
        // The same store the screens use; tests seed it before building a screen and read it
        // afterwards.
        keys = ApiKeys.getInstance(app);
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps a later test from reaching this
        // one's server.
        server.stop();
        System.clearProperty(AppLinks.PROMO_URL_PROPERTY);
    }

    // Waits for the fetch thread's work, running what it posts to the UI thread.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds in all; each round idles the main
        // looper, because Robolectric holds posted messages until then, and the fetch's result
        // only becomes visible once its posted callback runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false when the polling stops.
        assertTrue(done.getAsBoolean());
    }

    void offline() {
        // With no active network info the screens see no connection; tests use this to show that
        // cached lists still appear and that no request is made.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Stores a list as the start screen's cached JSON and back-dates its fetch time by hoursAgo
     * hours plus one minute: 5 gives 5h01m, 7 gives 7h01m. The extra minute keeps the age past the
     * whole hour. The time is written as day-month-year with a 24-hour clock.
     */
    void cacheSplashList(String json, int hoursAgo) {
        keys.putString("splash1_json", json);
        keys.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(System.currentTimeMillis() - hoursAgo * 3_600_000L - 60_000));
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so a second call gives the
     * next started activity or null.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String target(Activity a) {
        Intent i = next(a);
        // Gives the class name for an explicit intent, the data string for an implicit one such as
        // a store link, or null when nothing was started; like next, it consumes the intent.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflates each cell through the adapter without a parent and reads its name view,
            // giving the names in adapter order.
            names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.app_cell_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void newUserGoesFromSplashThroughStartScreenToMainScreen() throws Exception {
        ARY_Splash splash = Robolectric.buildActivity(ARY_Splash.class).setup().get();
        // At 4900 ms nothing has started; 100 ms later the start screen has, so the splash delay
        // lies between those two times.
        ShadowLooper.idleMainLooper(4900, MILLISECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        Intent toStart = next(splash);
        assertEquals(ARY_StartSplash.class.getName(), toStart.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the very intent the splash sent, so any extras it carries reach the start
        // screen.
        ARY_StartSplash start = Robolectric.buildActivity(ARY_StartSplash.class, toStart).setup().get();
        // The adapter appears only after the fetch's result has been posted back to the main
        // thread.
        await(() -> start.gridView.getAdapter() != null);
        List<String> names = names(start.gridView.getAdapter());
        assertEquals(Arrays.asList("App 1", "App 2", "App 3"), names);
        // One fetch fills both the grid and the stored app fields.
        assertEquals(1, server.requests());
        // The stored app is one of the list, all its values from the same entry.
        int n = names.indexOf(keys.getString(ApiKeys.KEY_APP_NAME)) + 1;
        // indexOf gives -1 when the stored name is not in the list, so n is 0 then; for "App 2" it
        // gives index 1, so n is 2 and the link, logo and banner must end in 2.
        assertTrue(n > 0);
        assertEquals(STORE + n, keys.getString(ApiKeys.KEY_APP_LINK));
        assertEquals("logo" + n + ".png", keys.getString(ApiKeys.KEY_APP_LOGO));
        assertEquals("banner" + n + ".png", keys.getString(ApiKeys.KEY_APP_BANNER));
        // The 4th position wraps round to app 1.
        start.gridView.performItemClick(null, 3, 3);
        // Position 3 with three apps lands on app 1, and position 4 in the exit test lands on app
        // 2, as the position taken modulo the app count would give.
        assertEquals(STORE + 1, target(start));

        // The first click has no permissions granted, so it requests requiredPermissions;
        // Robolectric records that request as a started REQUEST_PERMISSIONS activity.
        start.hotLunch.performClick();
        assertArrayEquals(start.requiredPermissions, shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(start).getAction());
        shadowOf(app).grantPermissions(start.requiredPermissions);
        // Once the permissions are granted, the same button goes on to the main screen.
        start.hotLunch.performClick();
        Intent toMain = next(start);
        assertEquals(ARY_MainSplash.class.getName(), toMain.getComponent().getClassName());

        ARY_MainSplash main = Robolectric.buildActivity(ARY_MainSplash.class, toMain).setup().get();
        // A stored app shows the app layout and hides the pro layout; the main-screen test checks
        // the reverse when nothing is stored.
        assertEquals(VISIBLE, main.appLayout.getVisibility());
        assertEquals(GONE, main.proLayout.getVisibility());
        assertEquals("App " + n, main.appNameTxt.getText().toString());
        main.button.performClick();
        assertEquals(STORE + n, target(main));
        // Back on the main screen opens the exit screen and finishes the main screen.
        main.onBackPressed();
        assertEquals(ARY_BackSplash.class.getName(), target(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitScreenListsAppsAndItsDialogRatesExitsOrReturns() throws Exception {
        ARY_BackSplash back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        // The exit screen fetches its own list and caches it under "exit_json", separate from the
        // start screen's cache.
        await(() -> back.gridView.getAdapter() != null);
        assertEquals(Arrays.asList("App 1", "App 2", "App 3"), names(back.gridView.getAdapter()));
        assertFalse(keys.getString("exit_json").isEmpty());
        back.gridView.performItemClick(null, 4, 4);
        assertEquals(STORE + 2, target(back));

        // Back on the exit screen opens the rating dialog rather than leaving.
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.one_star, R.id.two_star, R.id.three_star, R.id.four_star, R.id.five_star};
        // Clicking star k turns stars 1 to k blue and the rest white, checked by the drawable
        // resource each ImageView was created from. Four or five stars start the rate link, one to
        // three start nothing, and three also shows the thanks toast.
        for (int stars = 1; stars <= 5; stars++) {
            dialog.findViewById(ids[stars - 1]).performClick();
            for (int i = 0; i < 5; i++) {
                ImageView star = dialog.findViewById(ids[i]);
                assertEquals("star " + (i + 1) + " of " + stars, i < stars ? R.drawable.rating_bar_blue
                        : R.drawable.rating_bar_white, shadowOf(star.getDrawable()).getCreatedFromResId());
            }
            assertEquals(stars >= 4 ? RATE : null, target(back));
            if (stars == 3) assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
        }
        // The inner exit button closes the dialog and opens the thank-you screen.
        dialog.findViewById(R.id.InnerExit).performClick();
        assertFalse(dialog.isShowing());
        Intent toThank = next(back);
        assertEquals(ARY_Thank.class.getName(), toThank.getComponent().getClassName());
        ARY_Thank thank = Robolectric.buildActivity(ARY_Thank.class, toThank).setup().get();
        // The thank-you screen finishes itself once ARY_Thank.thankDelayMs has passed on the main
        // looper.
        ShadowLooper.idleMainLooper(ARY_Thank.thankDelayMs, MILLISECONDS);
        assertTrue(thank.isFinishing());

        // A second back press shows a dialog again; its outer exit button returns to the start
        // screen and finishes the exit screen.
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.OuterExit).performClick();
        assertEquals(ARY_StartSplash.class.getName(), target(back));
        assertTrue(back.isFinishing());
    }

    @Test
    public void staleListAnsweredEmptyKeepsStoredAppAndIsFetchedOnce() throws Exception {
        // A two-app list cached 7h01m ago is treated as stale, so building the start screen must
        // fetch.
        cacheSplashList(PromoServerStandIn.apps(2), 7);
        keys.putString(ApiKeys.KEY_APP_NAME, "Kept");
        String fetchedAt = keys.getString("time_of_get_app_splash");
        // The fetch answers with an empty user list.
        server.setJson("{\"user\":[]}");
        ARY_StartSplash start = Robolectric.buildActivity(ARY_StartSplash.class).setup().get();
        // The fetch stamps a new time even though the answer was empty; the test waits for that
        // change.
        await(() -> !keys.getString("time_of_get_app_splash").equals(fetchedAt));
        // An extra pause and drain give any second fetch or late UI post the chance to happen
        // before the counts are checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // After one request the stored app is left as it was, and the grid gets no adapter: the
        // empty answer is not shown and neither is the stale cache.
        assertEquals(1, server.requests());
        assertEquals("Kept", keys.getString(ApiKeys.KEY_APP_NAME));
        assertNull(start.gridView.getAdapter());
    }

    @Test
    public void listUnderSixHoursOrStaleWhileOfflineIsShownWithoutFetching() {
        // Cached 5h01m ago, the list is shown as soon as setup returns, with no await.
        cacheSplashList(PromoServerStandIn.apps(2), 5);
        ARY_StartSplash fresh = Robolectric.buildActivity(ARY_StartSplash.class).setup().get();
        assertEquals(Arrays.asList("App 1", "App 2"), names(fresh.gridView.getAdapter()));
        keys.putString("exit_json", PromoServerStandIn.apps(1));
        // Giving the exit cache the same fetch time makes it fresh as well.
        keys.putString("time_of_get_app_EXIT", keys.getString("time_of_get_app_splash"));
        ARY_BackSplash back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        assertEquals(Arrays.asList("App 1"), names(back.gridView.getAdapter()));

        offline();
        // An 8h01m-old list is shown while offline instead of being fetched.
        cacheSplashList(PromoServerStandIn.apps(1), 8);
        ARY_StartSplash stale = Robolectric.buildActivity(ARY_StartSplash.class).setup().get();
        assertEquals(Arrays.asList("App 1"), names(stale.gridView.getAdapter()));
        // None of the three screens made a request.
        assertEquals(0, server.requests());
    }

    @Test
    public void offlineBackAsksForASecondPressForgottenAfterTwoSecondsAndExitListOpensExitScreen() {
        offline();
        cacheSplashList(PromoServerStandIn.apps(1), 0);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // With no exit list cached, each screen's first back press shows a toast. After 2000 ms
        // that press is forgotten, so the next one toasts again instead of exiting, and a third
        // press within two seconds finishes the screen without starting anything.
        for (Class<? extends Activity> screen : Arrays.asList(ARY_StartSplash.class, ARY_MainSplash.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            a.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper(2000, MILLISECONDS);
            a.onBackPressed();
            assertFalse(screen.getSimpleName(), a.isFinishing());
            a.onBackPressed();
            assertTrue(screen.getSimpleName(), a.isFinishing());
            assertNull(next(a));
        }
        // Once an exit list is cached, back on the start screen opens the exit screen instead.
        keys.putString("exit_json", PromoServerStandIn.apps(1));
        ARY_StartSplash start = Robolectric.buildActivity(ARY_StartSplash.class).setup().get();
        start.onBackPressed();
        assertEquals(ARY_BackSplash.class.getName(), target(start));
    }

    @Test
    public void mainScreenButtonsDoTheirJobsAndPromoShowsWithoutStoredAppOrNetwork() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ARY_MainSplash main = Robolectric.buildActivity(ARY_MainSplash.class).setup().get();
        // With no stored app the pro layout shows and the app button starts nothing.
        assertEquals(GONE, main.appLayout.getVisibility());
        assertEquals(VISIBLE, main.proLayout.getVisibility());
        main.button.performClick();
        assertNull(next(main));
        main.findViewById(R.id.main_start).performClick();
        assertEquals(folderlistactivity.class.getName(), target(main));
        main.findViewById(R.id.main_privacy).performClick();
        assertEquals(ARY_WebActivity.class.getName(), target(main));
        main.findViewById(R.id.main_rate).performClick();
        assertEquals(RATE, target(main));
        main.findViewById(R.id.main_more).performClick();
        assertEquals(AppLinks.moreAppsUrl, target(main));
        // Share starts a chooser whose EXTRA_INTENT carries the share text, and the same text is
        // copied to the clipboard.
        main.findViewById(R.id.main_share).performClick();
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppLinks.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppLinks.shareText, app.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Offline, the rate button shows a toast and starts nothing.
        offline();
        main.findViewById(R.id.main_rate).performClick();
        assertNull(next(main));
        assertEquals("Please Check Your Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Offline, a stored app still leaves the pro layout shown on a newly built main screen.
        keys.putString(ApiKeys.KEY_APP_NAME, "App 1");
        keys.putString(ApiKeys.KEY_APP_LOGO, "logo1.png");
        keys.putString(ApiKeys.KEY_APP_LINK, STORE + 1);
        ARY_MainSplash offlineMain = Robolectric.buildActivity(ARY_MainSplash.class).setup().get();
        assertEquals(VISIBLE, offlineMain.proLayout.getVisibility());
    }

    @Test
    public void privacyPageLoadsPolicyHandsOtherSchemesOnAndToastsErrors() {
        ARY_WebActivity web = Robolectric.buildActivity(ARY_WebActivity.class).setup().get();
        // The privacy page loads its URL as soon as the activity is set up.
        assertEquals(AppLinks.privacyPolicyUrl, shadowOf(web.web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web.web).getWebViewClient();
        // A web link returns false, so the WebView loads it itself; other schemes return true and
        // are handed to an activity.
        assertFalse(client.shouldOverrideUrlLoading(web.web, "https://www.example.com/terms"));
        assertNull(next(web));
        assertTrue(client.shouldOverrideUrlLoading(web.web, "mailto:privacy@example.com"));
        assertEquals("mailto:privacy@example.com", target(web));
        shadowOf(app).checkActivities(true); // no app here handles mailto:
        // With activity checking on, the mailto intent resolves to nothing, so the client still
        // returns true and shows a toast.
        assertTrue(client.shouldOverrideUrlLoading(web.web, "mailto:privacy@example.com"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        // A load error is shown as a toast carrying the error's description.
        client.onReceivedError(web.web, -2, "net::ERR_NAME_NOT_RESOLVED", AppLinks.privacyPolicyUrl);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
