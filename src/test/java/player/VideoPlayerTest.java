/*
 * Robolectric tests that drive videoplayer_activity and the floating service through their
 * buttons, swipes and dialogs. They check the player's timeline, position, speed and volume, the
 * window's brightness and orientation, the saved settings, and the intents that are started. A
 * player is opened either with a serialized VideoItem list plus a start index and time, or with a
 * single VIEW URI. open idles the main looper after setup, so work the activity posts has run
 * before any assertion.
 */
package player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;
import com.telletor.hdvideoplayer.service.floating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;

import app.prefs.AppSettings;
import model.VideoItem;
import stubs.media.MediaProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * These are the four control containers that the lock hides and show_controls_btn restores.
     */
    private final int[] containers = {R.id.top_main_container, R.id.full_center_main_container,
            R.id.bottom_left_main_container, R.id.bottom_right_main_container};

    @Before
    public void freshSettings() {
        // Clearing the cached instance keeps settings such as speed or the lock state from leaking
        // between tests.
        AppSettings.instance = null;
    }

    /**
     * Builds n items titled "Clip 1" to "Clip n" with ids 1 to n. The id becomes the shared
     * content URI, as shareSendsThePlayingVideoPaused checks for id 2.
     */
    private static ArrayList<VideoItem> list(int n) {
        ArrayList<VideoItem> items = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            VideoItem item = new VideoItem();
            item.title = "Clip " + i;
            item.path = "/sdcard/Movies/clip" + i + ".mp4";
            item.id = i;
            items.add(item);
        }
        return items;
    }

    private videoplayer_activity open(Intent intent) {
        videoplayer_activity a = Robolectric.buildActivity(videoplayer_activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * position is the 0-based item to start at, and current is the start time in ms.
     */
    private videoplayer_activity open(int n, int position, long current) {
        return open(new Intent(app, videoplayer_activity.class).putExtra("list", list(n))
                .putExtra("position", position).putExtra("current", current));
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_view)).getText().toString();
    }

    /**
     * Sends DOWN, a single MOVE and UP, 10 ms apart, so the player view sees one straight drag
     * from (x0, y0) to (x1, y1).
     */
    private static void swipe(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void listOpensAtItemAndTimeWithSavedSpeedAndBrightness() {
        // Values saved before opening must be applied: speed 1.5 to the player and its label, and
        // brightness 0.3 to the window.
        AppSettings.getInstance(app).prefs.edit().putFloat("last_speed", 1.5f).putFloat("last_brightness", 0.3f).commit();
        // Opens 3 items at index 1 and 5000 ms, so the timeline has 3 windows and the title is
        // Clip 2.
        videoplayer_activity a = open(3, 1, 5000);
        assertEquals("Clip 2", title(a));
        assertEquals(3, a.player.getCurrentTimeline().getWindowCount());
        assertEquals(1, a.player.getCurrentWindowIndex());
        assertEquals(5000, a.player.getCurrentPosition());
        assertEquals(1.5f, a.player.getPlaybackParameters().speed, 0);
        assertEquals("1.5X", ((TextView) a.findViewById(R.id.speed_tv)).getText().toString());
        assertEquals(0.3f, a.getWindow().getAttributes().screenBrightness, 0);
    }

    @Test
    public void singleUriTitlesFromFileNameOrDisplayNameSharesAndPopsUpTheFile() {
        Uri walk = Uri.parse("file:///sdcard/Movies/walk.mp4");
        // For a file URI the title is the last path segment.
        videoplayer_activity a = open(new Intent(Intent.ACTION_VIEW, walk));
        assertEquals("walk.mp4", title(a));
        assertEquals(1, a.player.getCurrentTimeline().getWindowCount());
        // share_btn brings up playlistDialog, whose list is empty because a single URI carries no
        // list. speed_up_btn then starts the share chooser, which wraps the ACTION_SEND intent in
        // EXTRA_INTENT.
        a.findViewById(R.id.share_btn).performClick();
        assertEquals(0, ((RecyclerView) a.playlistDialog.findViewById(R.id.playlist_rv)).getAdapter().getItemCount());
        a.findViewById(R.id.speed_up_btn).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(walk, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("walk.mp4", send.getStringExtra(Intent.EXTRA_TEXT));

        // With the overlay permission granted, popup_btn starts floating with the URI and finishes
        // the activity. The service then plays a one-window timeline from 3000 ms.
        ShadowSettings.setCanDrawOverlays(true);
        a.player.seekTo(3000);
        a.findViewById(R.id.popup_btn).performClick();
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(walk, service.getData());
        assertTrue(a.isFinishing());
        floating f = Robolectric.buildService(floating.class, service).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, f.player.getCurrentTimeline().getWindowCount());
        assertEquals(3000, f.player.getCurrentPosition());

        // A media content URI takes its title from the row's _display_name column, not from the
        // file name in _data.
        MediaProviderStandIn.install();
        ContentValues values = new ContentValues();
        values.put("_data", "/sdcard/Movies/x.mp4");
        values.put("_display_name", "Holiday.mp4");
        Uri row = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        assertEquals("Holiday.mp4", title(open(new Intent(Intent.ACTION_VIEW, row))));
    }

    @Test
    public void speedDialogStepsSavesAndStaysInRange() {
        videoplayer_activity a = open(1, 0, 0);
        a.findViewById(R.id.speed_tv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // One press raises the speed by 0.1. The label reads 1.1X, the dialog shows the speed
        // times 100, and both the player and last_speed follow.
        d.findViewById(R.id.increase_btn).performClick();
        assertEquals("1.1X", ((TextView) a.findViewById(R.id.speed_tv)).getText().toString());
        assertEquals("110", ((TextView) d.findViewById(R.id.speed_value_tv)).getText().toString());
        assertEquals(1.1f, a.player.getPlaybackParameters().speed, 1e-6);
        assertEquals(1.1f, AppSettings.getInstance(app).prefs.getFloat("last_speed", 0), 1e-6);
        d.findViewById(R.id.decrease_btn).performClick(); // the counter is shared: back to 1.0
        assertEquals(1.0f, a.player.getPlaybackParameters().speed, 1e-6);

        // With 0.25 saved, decrease leaves the speed at 0.25. With 4.0 saved, increase leaves it
        // at 4.0X. These are the bounds the speed is kept within.
        AppSettings.getInstance(app).prefs.edit().putFloat("last_speed", 0.25f).commit();
        a.findViewById(R.id.speed_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.decrease_btn).performClick();
        assertEquals(0.25f, a.player.getPlaybackParameters().speed, 1e-6);
        AppSettings.getInstance(app).prefs.edit().putFloat("last_speed", 4.0f).commit();
        a.findViewById(R.id.speed_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.increase_btn).performClick();
        assertEquals("4.0X", ((TextView) a.findViewById(R.id.speed_tv)).getText().toString());
    }

    @Test
    public void lockHidesControlsAndIgnoresBackAndSwipesUntilUnlocked() {
        videoplayer_activity a = open(2, 0, 0);
        // Locking hides all four containers and stores the locked state.
        a.findViewById(R.id.lock_btn).performClick();
        for (int id : containers) assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
        assertTrue(AppSettings.getInstance(app).isLocked());
        // Back is ignored while the player is locked.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // A vertical swipe that would open a dialog when unlocked opens none while locked.
        swipe(a.playerView, 10, 10, 10, 300);
        assertNull(ShadowDialog.getLatestDialog());
        // show_controls_btn unlocks the player, restores all four containers and clears the stored
        // lock. After that back_btn finishes the activity.
        a.findViewById(R.id.show_controls_btn).performClick();
        for (int id : containers) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertFalse(AppSettings.getInstance(app).isLocked());
        a.findViewById(R.id.back_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void resizeCyclesAndMuteSilencesAndFullscreenRotates() {
        videoplayer_activity a = open(2, 0, 0);
        // Each press moves to the next resize mode after the current one: FILL, then ZOOM, then
        // FIT.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIT};
        for (int mode : modes) {
            a.findViewById(R.id.resize_btn).performClick();
            assertEquals(mode, a.playerView.getResizeMode());
        }
        // Mute sets the volume to 0 and leaves repeat mode at 0. A second press restores full
        // volume.
        a.findViewById(R.id.mute_btn).performClick();
        assertEquals(0f, a.player.getVolume(), 0);
        assertEquals(0, a.player.getRepeatMode());
        a.findViewById(R.id.mute_btn).performClick();
        assertEquals(1f, a.player.getVolume(), 0);
        // Fullscreen asks for sensor landscape orientation.
        a.findViewById(R.id.fullscreen_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
    }

    @Test
    public void playlistTapPrevAndSeekButtonsMoveTheTitleAlong() {
        videoplayer_activity a = open(3, 1, 30000);
        a.findViewById(R.id.share_btn).performClick();
        assertTrue(a.playlistDialog.isShowing());
        RecyclerView rv = a.playlistDialog.findViewById(R.id.playlist_rv);
        // Exact measure specs let the dialog's RecyclerView lay out its rows, so getChildAt(2)
        // exists. Each row is a TextView holding a title.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals("Clip 3", ((TextView) rv.getChildAt(2)).getText().toString());
        // Tapping the third row jumps to window 2 and changes the title to Clip 3. prev_btn then
        // steps back to index 1 and Clip 2.
        rv.getChildAt(2).performClick();
        assertEquals(2, a.player.getCurrentWindowIndex());
        assertEquals("Clip 3", title(a));
        a.findViewById(R.id.prev_btn).performClick();
        assertEquals(1, a.currentIndex);
        assertEquals("Clip 2", title(a));
        // From 30000 ms, rewind steps back 10 s to 20000, and two forwards add 10 s each to reach
        // 40000.
        a.player.seekTo(30000);
        a.findViewById(R.id.rewind_btn).performClick();
        assertEquals(20000, a.player.getCurrentPosition());
        a.findViewById(R.id.forward_btn).performClick();
        a.findViewById(R.id.forward_btn).performClick();
        assertEquals(40000, a.player.getCurrentPosition());
    }

    @Test
    public void shareSendsThePlayingVideoPaused() {
        // With item 2 of 2 playing, the stream is its content URI with id 2. Read permission is
        // granted to the receiving app, the title goes in EXTRA_TEXT, and the player is paused.
        videoplayer_activity a = open(2, 1, 0);
        a.findViewById(R.id.speed_up_btn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://media/external/video/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Clip 2", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(a.player.getPlayWhenReady());
    }

    @Test
    public void swipesOpenBrightnessAndVolumeDialogsAndSeek() {
        videoplayer_activity a = open(2, 0, 0);
        int w = a.playerView.getWidth(), h = a.playerView.getHeight();
        // An upward swipe on the left quarter opens the brightness dialog. Progress 80 sets window
        // brightness 0.8 and stores it as the last brightness.
        swipe(a.playerView, w / 4f, h - 10, w / 4f, 10);
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seek_bar)).setProgress(80);
        assertEquals("80", ((TextView) d.findViewById(R.id.label_tv)).getText().toString());
        assertEquals(0.8f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(0.8f, AppSettings.getInstance(app).getLastBrightness(), 1e-6);

        swipe(a.playerView, w * 3 / 4f, 10, w * 3 / 4f, h - 10);
        // A downward swipe on the right quarter opens the volume dialog. Its progress is the music
        // stream volume itself, so 4 gives volume 4 and the label "4".
        d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seek_bar)).setProgress(4);
        assertEquals(4, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", ((TextView) d.findViewById(R.id.label_tv)).getText().toString());

        // From position 0 this means 10 px of horizontal drag per second, so 200 px ends at 20000
        // ms.
        swipe(a.playerView, 10, h / 2f, 210, h / 2f); // 200 px right: +20 s
        assertEquals(20000, a.player.getCurrentPosition());
        TextView label = a.findViewById(R.id.gesture_tv);
        // The gesture label shows the new position as mm:ss and hides again after one second.
        assertEquals("00:20", label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, label.getVisibility());
    }

    @Test
    public void popupWithPermissionHandsOverToTheFloatingService() {
        ShadowSettings.setCanDrawOverlays(true);
        // Opens 3 items at index 2. After the seek to 7000, popup passes the list, position and
        // time to floating in its intent, then finishes the activity.
        videoplayer_activity a = open(3, 2, 0);
        a.player.seekTo(7000);
        a.findViewById(R.id.popup_btn).performClick();
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(floating.class.getName(), service.getComponent().getClassName());
        assertEquals(2, service.getIntExtra("position", 0));
        assertEquals(7000, service.getLongExtra("current", 0));
        assertEquals(3, ((ArrayList<?>) service.getSerializableExtra("list")).size());
        assertTrue(a.isFinishing());

        // startCommand builds the service's player from that intent and adds floatingView to the
        // window manager at the same index and time.
        ServiceController<floating> sc = Robolectric.buildService(floating.class, service).create().startCommand(0, 1);
        floating f = sc.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, f.player.getCurrentTimeline().getWindowCount());
        assertEquals(2, f.player.getCurrentWindowIndex());
        assertEquals(7000, f.player.getCurrentPosition());
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf(f.windowManager);
        assertTrue(wm.getViews().contains(f.floatingView));

        // A second popup replaces the first window and player.
        View first = f.floatingView;
        // withIntent swaps in a 2-item list for the second startCommand.
        sc.withIntent(new Intent(app, floating.class).putExtra("list", list(2))).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wm.getViews().contains(first));
        assertTrue(wm.getViews().contains(f.floatingView));
        assertEquals(2, f.player.getCurrentTimeline().getWindowCount());
        // The close button makes the service stop itself, and destroy then removes its window.
        f.floatingView.findViewById(R.id.floating_close_btn).performClick();
        assertTrue(shadowOf(f).isStoppedBySelf());
        sc.destroy();
        assertFalse(wm.getViews().contains(f.floatingView));
    }

    @Test
    public void refusedOverlayAsksAgainFromSettingsOrCancels() {
        // Without overlay permission, popup starts the overlay settings screen for a result.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<videoplayer_activity> c = Robolectric.buildActivity(videoplayer_activity.class,
                new Intent(app, videoplayer_activity.class).putExtra("list", list(1))).setup();
        videoplayer_activity a = c.get();
        a.findViewById(R.id.popup_btn).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // A cancelled result with the permission still missing brings up a dialog. Its positive
        // button asks again, and its negative button finishes the activity.
        a.onActivityResult(2084, Activity.RESULT_CANCELED, null);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        a.onActivityResult(2084, Activity.RESULT_CANCELED, null);
        d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
        // Finished this way, the player is released at destroy: its volume receiver is gone.
        assertEquals(1, volumeReceivers());
        // Destroying the activity releases the player, which removes its volume receiver.
        c.pause().stop().destroy();
        assertEquals(0, volumeReceivers());

        // Granted on the settings screen, which returns no result, the popup starts.
        videoplayer_activity b = open(1, 0, 0);
        b.findViewById(R.id.popup_btn).performClick();
        ShadowSettings.setCanDrawOverlays(true);
        // The result is RESULT_CANCELED even though the permission is now granted, so the popup
        // starts on the permission check alone, not on the result code.
        b.onActivityResult(2084, Activity.RESULT_CANCELED, null);
        assertEquals(floating.class.getName(), shadowOf(b).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Counts receivers registered on the application for the volume-changed broadcast action.
     */
    private long volumeReceivers() {
        return shadowOf((android.app.Application) app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION")).count();
    }
}
