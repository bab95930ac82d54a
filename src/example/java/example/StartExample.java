package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import config.AppLinks;
import stubs.media.MediaProviderStandIn;
import stubs.promo.PromoServerStandIn;

/**
 * The start example (mvn -Pstart test), not a test: launches the manifest's launcher activity
 * under Robolectric with the promo server and MediaStore stand-ins of stubs/, lets the splash's
 * 5 s pass, and prints the screen reached. -Dvideos.dir=FOLDER fills the MediaStore stand-in with
 * that folder's video files.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The server must be up before its URL is published below, and it is stopped only at the
        // very end.
        PromoServerStandIn promo = PromoServerStandIn.start(PromoServerStandIn.apps(3));
        // Set before any activity is built, so the app reads this URL instead of its own when it
        // fetches the promo list.
        System.setProperty(AppLinks.PROMO_URL_PROPERTY, promo.url());
        MediaProviderStandIn.install();
        // listFiles returns null when the folder is missing or not a directory; the loop then runs
        // over an empty array and inserts nothing.
        File[] videos = new File(System.getProperty("videos.dir", "videos")).listFiles();
        for (File file : videos == null ? new File[0] : videos) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Video.Media.TITLE, file.getName());
            row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            // Files in the same folder share one bucket id, because it comes from the hash of the
            // parent's absolute path, so the app groups them as one folder.
            row.put(MediaStore.Video.Media.BUCKET_ID, file.getParentFile().getAbsolutePath().hashCode());
            row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            // The column is in seconds and lastModified is in milliseconds; 5 500 ms becomes 5.
            row.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
            row.put(MediaStore.Video.Media.SIZE, file.length());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        }

        // Matches only this app's MAIN/LAUNCHER activity, the same one a home screen would start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcherName = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        System.out.println("Launcher activity: " + launcherName);
        // setup() takes the activity through create, start, resume and visible, so the splash has
        // scheduled its delayed work by now.
        Activity splash = Robolectric.buildActivity(activityClass(launcherName), launcher).setup().get();
        // Moves the main looper's clock forward 5 s and runs the tasks due in that time, including
        // the splash's delayed start of the next screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 5 s the splash opened " + next.getComponent().getClassName());
        // Built from the splash's own intent, so the next screen gets the same extras it would get
        // on a device.
        Activity screen = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        // The promo list arrives on a background thread and is posted to the main thread.
        for (int i = 0; i < 500 && promo.requests() == 0; i++) Thread.sleep(10);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Printing starts at the decor view, so the window's frame views appear above the
        // activity's own layout.
        print(screen.getWindow().getDecorView(), "");
        promo.stop();
    }

    /**
     * asSubclass throws ClassCastException when the named class is not an Activity.
     */
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return Class.forName(name).asSubclass(Activity.class);
    }

    /**
     * Prints one line per view, with two more spaces of indent per level: the class name, then the
     * id, quoted text, adapter item count and any visibility other than visible.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no entry name and the lookup throws; the numeric id is
                // printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            line.append(" items=").append(((AdapterView<?>) view).getAdapter().getCount());
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            // Children are printed in child order, each with its whole subtree before the next
            // sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
