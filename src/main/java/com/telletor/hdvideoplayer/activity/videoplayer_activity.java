/*
 * Plays either a list of VideoItem entries or the single URI in the launching intent's data in a
 * full-screen ExoPlayer view. It resumes at the intent's item index and millisecond position and
 * restores the saved speed and window brightness. onCreate builds the player, the media source and
 * the playlist dialog, then hands the activity to listener objects for the controls; those
 * listeners call back into the public methods here for speed, volume, brightness, mute, resize,
 * lock, share and the floating player. Lock state lives in controlsHidden, which hideControls and
 * showControls flip and which onBackPressed and onPause consult. The floating-player path runs
 * popup or requestOverlayPermission, then onActivityResult, then startFloatingService, which
 * passes the current item and time to the service and leaves this screen.
 */
package com.telletor.hdvideoplayer.activity;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import dialog.PlaylistDialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.service.floating;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ActivityBinder;
import listeners.BackClickListener;
import listeners.ForwardClickListener;
import listeners.FullscreenClickListener;
import listeners.LockClickListener;
import listeners.MuteClickListener;
import listeners.ResizeClickListener;
import listeners.PermissionCancelListener;
import listeners.PermissionSettingsListener;
import listeners.PlayerEventListener;
import listeners.PlaylistClickListener;
import listeners.PrevClickListener;
import listeners.UnlockClickListener;
import listeners.RewindClickListener;
import listeners.ShareClickListener;
import listeners.SpeedDecreaseClickListener;
import listeners.SpeedIncreaseClickListener;
import listeners.SpeedLabelClickListener;
import listeners.BrightnessSeekBarListener;
import listeners.VolumeSeekBarListener;

import app.video.PlaylistAdapter;

import model.VideoItem;

import app.prefs.AppSettings;
import app.prefs.GestureTouchListener;

public class videoplayer_activity extends AppCompatActivity {
    /**
     * Filled from the layout in onCreate and null before it runs.
     */
    public ImageButton speedUpButton, lockButton,
            muteButton, rewindButton, forwardButton, resizeButton, backButton,
            fullscreenButton, prevButton, showControlsButton, shareButton;
    /**
     * Created in onCreate and released in onBackPressed and onDestroy; the playlist adapter and
     * the gesture listener receive this same instance.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public TextView titleView, speedLabel, volumeLabel, speedButton;
    public PlaybackParameters playbackParams;
    /**
     * currentIndex is the list position from the "position" extra. screenWidth is the display's
     * shorter side in pixels: the real width when created in portrait and the real height in
     * landscape, so a 1080x2400 panel gives 1080 either way.
     */
    public int currentIndex, screenWidth;
    public PlaylistDialog playlistDialog;
    /**
     * Start offset in milliseconds from the "current" extra, used by the seek in onCreate.
     */
    public long currentPosition;
    public List<VideoItem> playlist;
    public MediaSource mediaSource;
    public SeekBar volumeBar;
    public AudioManager audioManager;
    public WindowManager.LayoutParams windowParams;

    /**
     * brightness is the saved window brightness applied in onCreate; lastSpeed is the saved
     * playback multiplier, 1.0 when none is stored.
     */
    public float brightness, lastSpeed;
    /**
     * Starts at FIT, and cycleResizeMode advances it.
     */
    public int resizeMode=AspectRatioFrameLayout.RESIZE_MODE_FIT;
    /**
     * Boxed flags: controlsHidden is true while the controls are locked away, and muted is true
     * while the player volume is 0.
     */
    public Boolean controlsHidden=false, muted =false;

    /**
     * ActivityBinder receives the instance before onCreate runs, when no views or player exist
     * yet.
     */
    public videoplayer_activity() {
        new ActivityBinder(this);
    }

    /**
     * Static entry point that forwards to showControls.
     */
    public static void accessShowControls(videoplayer_activity activity) {
        activity.showControls();
    }

    /**
     * Static entry point that forwards to requestOverlayPermission.
     */
    public static void accessRequestOverlayPermission(videoplayer_activity activity) {
        activity.requestOverlayPermission();
    }

    /**
     * Steps the shared percent counter down by 5 at or below 100 and by 10 above it, then applies
     * it through setSpeed. A step that lands below 24 is undone, so 25 stays 25, while 110 goes to
     * 100 and 100 goes to 95.
     */
    public void decreaseSpeed(AtomicInteger progress, View view) {
        if (progress.get() <= 100)
            progress.set(progress.get() - 5);
        else
            progress.set(progress.get() - 10);
        if (progress.get() < 24)
            progress.set(progress.get() + 5);
        setSpeed(progress.get());
    }


    /**
     * Opens a brightness slider whose position is the saved brightness times 100, truncated, so
     * 0.45 gives 45. The label starts at the same number, and BrightnessSeekBarListener receives
     * that label.
     */
    public void showBrightnessDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View brightnessDialogView = LayoutInflater.from(videoplayer_activity.this).inflate(R.layout.brightness_dialog_layout, null);
        TextView label = brightnessDialogView.findViewById(R.id.label_tv);
        SeekBar seekBar = brightnessDialogView.findViewById(R.id.seek_bar);
        int lastProgress = (int) (AppSettings.getInstance(videoplayer_activity.this).getLastBrightness() * 100);
        seekBar.setProgress(lastProgress);
        label.setText(Integer.toString(lastProgress));
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(videoplayer_activity.this, label));
        alertDialogBuilder.setView(brightnessDialogView);
        alertDialogBuilder.show();
    }


    /**
     * Opens a slider for the music stream, ranged from 0 to the stream's maximum and started at
     * its current level. The bar and label are kept in public fields rather than locals, and the
     * listener is given only the activity.
     */
    public void showVolumeDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View volumeDialogView = LayoutInflater.from(videoplayer_activity.this).inflate(R.layout.volume_dialog_layout, null);
        volumeLabel = volumeDialogView.findViewById(R.id.label_tv);
        volumeBar = volumeDialogView.findViewById(R.id.seek_bar);
        int lastProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Max is set before progress so the current level is not clamped to the bar's previous
        // maximum.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(lastProgress);
        volumeLabel.setText(Integer.toString(lastProgress));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        alertDialogBuilder.setView(volumeDialogView);
        alertDialogBuilder.show();
    }
    /**
     * Opens the speed dialog. The saved multiplier becomes a percent counter, so 1.25 gives 125,
     * held in one AtomicInteger that both buttons' listeners share, so decreases and increases
     * walk the same value. speedLabel is assigned here, and setSpeed writes to it.
     */
    public void showSpeedDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View speedDialogView = LayoutInflater.from(videoplayer_activity.this).inflate(R.layout.speed_dialog_layout, null);
        ImageButton decrease = speedDialogView.findViewById(R.id.decrease_btn);
        ImageButton increase = speedDialogView.findViewById(R.id.increase_btn);
        speedLabel = speedDialogView.findViewById(R.id.speed_value_tv);

        float lastSpeed = AppSettings.getInstance(this).prefs.getFloat("last_speed", 1.0f);
        AtomicInteger speed = new AtomicInteger((int) (lastSpeed * 100));
        speedLabel.setText(Integer.toString(speed.get()));
        decrease.setOnClickListener(new SpeedDecreaseClickListener(this,speed));
        increase.setOnClickListener(new SpeedIncreaseClickListener(this, speed));
        alertDialogBuilder.setView(speedDialogView);
        alertDialogBuilder.show();
    }


    /**
     * Steps the counter up by 5 below 100 and by 10 from 100 up, then applies it. A step past 401
     * is undone, so 400 stays 400; 95 becomes 100 and 100 becomes 110.
     */
    public void increaseSpeed(AtomicInteger speed, View view) {
        if (speed.get() < 100)
            speed.set(speed.get() + 5);
        else {
            speed.set(speed.get() + 10);
            if (speed.get() > 401)
                speed.set(speed.get() - 10);
        }
        setSpeed(speed.get());
    }


    /**
     * Applies a percent value as the playback multiplier: 150 becomes 1.5f, shown as 150 in the
     * dialog and 1.5X on the speed button. It is stored as "last_speed" with a synchronous commit,
     * which onCreate and showSpeedDialog read back. speedLabel is set only by showSpeedDialog,
     * which must have run first.
     */
    public final void setSpeed(int progress) {
        speedLabel.setText(Integer.toString(progress));
        float speed = progress / (float) 100;
        speedButton.setText(String.format("%sX", speed));
        playbackParams = new PlaybackParameters(speed);
        player.setPlaybackParameters(playbackParams);
        AppSettings.getInstance(getApplicationContext()).prefs.edit().putFloat("last_speed", speed).commit();
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while the controls are locked
        if (!controlsHidden){
            // Playback is released before the dispatcher's default handling, which finishes the
            // activity when no other callback takes the press.
            player.release();
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the resources' current configuration. Landscape gives the
        // title the full short-side width and portrait a seventh of it, so 1080 becomes 154
        // pixels, matching what onCreate sets.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth;
            titleView.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth/7;
            titleView.setLayoutParams(params);
        }
    }

    /**
     * The source of the list's videos or, with no list, of the single uri. A single item is played
     * directly rather than wrapped in a concatenation. The floating player builds its source here
     * too.
     */
    public static MediaSource buildMediaSource(Context context, List<VideoItem> playlist, Uri uri) {
        // A new progressive source with the default extractors is made per entry, from the entry's
        // path parsed as a URI or, with no list, from uri.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "all.format.video.player.videoplayer.music.free.online.hd"));
        // One slot per list entry, or one for the single uri; an empty list gives no slots and so
        // an empty concatenation.
        MediaSource[] mediaSourcesList = new MediaSource[playlist != null ? playlist.size() : 1];
        for (int index = 0; index < mediaSourcesList.length; index++)
            mediaSourcesList[index] = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(playlist != null ? Uri.parse(playlist.get(index).path) : uri));
        return mediaSourcesList.length == 1 ? mediaSourcesList[0] : new ConcatenatingMediaSource(mediaSourcesList);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window's features; the fullscreen flag
        // hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_player);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        // Real metrics give the full display size, including areas used by system bars.
        display.getRealMetrics(realDisplayMetrics);

        brightness = AppSettings.getInstance(videoplayer_activity.this).getLastBrightness();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        lastSpeed = AppSettings.getInstance(this).prefs.getFloat("last_speed", 1.0f);

        playerView = findViewById(R.id.player_view);
        // "position" and "current" default to 0, so without them playback starts at the first item
        // from its beginning. When "list" is absent, playlist is null and the intent's data URI is
        // played instead.
        currentIndex = getIntent().getIntExtra("position", 0);
        playlist = (List<VideoItem>) getIntent().getSerializableExtra("list");
        currentPosition = getIntent().getLongExtra("current", 0);

        player = new SimpleExoPlayer.Builder(this).build();


        // With a list, currentIndex picks the window to seek to and must be a valid index into the
        // list. The title below reads playlist.get(currentIndex) directly.
        mediaSource = buildMediaSource(this, playlist, getIntent().getData());


        // Setting screenBrightness on the window changes brightness for this screen only, not the
        // system setting.
        windowParams = getWindow().getAttributes();
        windowParams.screenBrightness = brightness;
        getWindow().setAttributes(windowParams);

        playbackParams = new PlaybackParameters(lastSpeed);
        player.setPlaybackParameters(playbackParams);

        playerView.setPlayer(player);
        // The source is prepared before the seek to window currentIndex at currentPosition
        // milliseconds; a single URI has only window 0.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.seekTo(currentIndex, currentPosition);

        fullscreenButton = findViewById(R.id.fullscreen_btn);
        prevButton = findViewById(R.id.prev_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        ImageButton fastForwardButton = findViewById(R.id.fast_forward_btn);
        showControlsButton = findViewById(R.id.show_controls_btn);
        resizeButton = findViewById(R.id.resize_btn);
        backButton = findViewById(R.id.back_btn);
        shareButton = findViewById(R.id.share_btn);
        speedUpButton = findViewById(R.id.speed_up_btn);
        lockButton = findViewById(R.id.lock_btn);
        speedButton = findViewById(R.id.speed_tv);
        muteButton = findViewById(R.id.mute_btn);
        rewindButton = findViewById(R.id.rewind_btn);
        forwardButton = findViewById(R.id.forward_btn);

        // The playlist dialog is assembled once here and only shown later by playlist(View).
        playlistDialog = new PlaylistDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.playlist_dialog, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.playlist_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        // Scrolling before the adapter is set leaves the position pending, and the layout manager
        // applies it once the items are laid out.
        recyclerView.getLayoutManager().scrollToPosition(currentIndex);
        recyclerView.setAdapter(new PlaylistAdapter(this, playlist, player));
        playlistDialog.setContentView(dialogView);

        // Shows the restored multiplier in the same format setSpeed uses, so 1.0 appears as 1.0X.
        speedButton.setText(String.format("%sX", lastSpeed));
        // Each listener is given the activity. shareButton receives PlaylistClickListener and
        // speedUpButton receives ShareClickListener.
        backButton.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new PlaylistClickListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));
        showControlsButton.setOnClickListener(new UnlockClickListener(this));
        resizeButton.setOnClickListener(new ResizeClickListener(this));
        speedUpButton.setOnClickListener(new ShareClickListener(this));
        lockButton.setOnClickListener(new LockClickListener(this));

        speedButton.setOnClickListener(new SpeedLabelClickListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));


        titleView = findViewById(R.id.title_view);
        // screenWidth is the short side in both branches: the width in portrait and the height in
        // landscape. The title then gets a seventh of it in portrait and all of it otherwise.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = realDisplayMetrics.widthPixels;
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth/7;
            titleView.setLayoutParams(params);
        } else {
            screenWidth = realDisplayMetrics.heightPixels;
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth;
            titleView.setLayoutParams(params);
        }
        if (playlist != null)
            titleView.setText(playlist.get(currentIndex).title);
        else {
            // Without a list, the title comes from the data URI: the last path segment for file
            // URIs, the provider's display name for content URIs, and an empty string for any
            // other scheme or a query with no row.
            String fileScheme = getIntent().getData().getScheme();
            String fileName = "";

            if (fileScheme.equals(ContentResolver.SCHEME_FILE)) {
                fileName = getIntent().getData().getLastPathSegment();
            } else if (fileScheme.equals(ContentResolver.SCHEME_CONTENT)) {
                Cursor returnCursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
                if (returnCursor != null && returnCursor.moveToFirst()) {
                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    fileName = returnCursor.getString(nameIndex);
                } else {
                    fileName = "";
                }
                // The cursor is closed whether or not it had a row.
                if (returnCursor != null)
                    returnCursor.close();
            }
            titleView.setText(fileName);
        }

        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        // The event listener and the touch gesture handler are attached after the player is
        // prepared.
        PlayerEventListener eventListener = new PlayerEventListener(this);
        player.addListener(eventListener);
        playerView.setOnTouchListener(new GestureTouchListener(this, player, playerView, audioManager));


        rewindButton.setOnClickListener(new RewindClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));

    }

   /**
    * Flips only the player's own volume between 0 and full (1.0), leaving the device stream volume
    * untouched, and swaps the button icon. muted records the state so the next call reverses it.
    */
   public void toggleMute(View view){
        if (!muted){
            muteButton.setImageResource(R.drawable.ic_volume_on);
            player.setVolume(0f);
            muted = !muted;
        }
        else {
            muteButton.setImageResource(R.drawable.ic_volume_off);
            player.setVolume(1f);

            muted = !muted;
        }

    }

    @Override
    public void onDestroy() {
        // Also reached by finish() and by the system, which skip onBackPressed's release.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A locked screen is unlocked on pause, so the controls are visible again on return.
        // Playback is paused rather than stopped, so the position is kept.
        if (controlsHidden)
            showControls();
        player.setPlayWhenReady(false);
        super.onPause();
    }




    /**
     * resizeMode holds the AspectRatioFrameLayout constant currently in use, cycling FIT to
     * FILL to ZOOM and back to FIT. Any other value leaves the mode unchanged.
     */
    public void cycleResizeMode(){
        if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT){
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
            resizeButton.setImageResource(R.drawable.ic_zoomstretch_24dp);
        }
        else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL){
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            resizeButton.setImageResource(R.drawable.ic_zoom_24dp);
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
        }
        else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM){
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            resizeButton.setImageResource(R.drawable.ic_resize_24dp);
            this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        }
    }
    /**
     * Shows the dialog built in onCreate; it is not rebuilt per call.
     */
    public void playlist  (View v){
        playlistDialog.show();
    }


    public void popup(View v) {
        Intent intent=null;
        // Before Android 6.0 overlays need no runtime grant, so the service starts at once. From
        // 6.0 up, a missing grant first sends the user to this app's overlay settings, and
        // onActivityResult continues from there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())){

            String permissions = "package:"+ getPackageName();
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(permissions));
            startActivityForResult(intent,REQUEST_CODE_OVERLAY_ACTIVITY);
        }else {
            startFloatingService();
        }
    }

    /**
     * Opens the overlay settings for this package without checking the current grant; the result
     * arrives in onActivityResult under the same request code.
     */
    public final void requestOverlayPermission(){
        Intent intent = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String permissions = "package:"+getPackageName();
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(permissions));
        }
        startActivityForResult(intent,REQUEST_CODE_OVERLAY_ACTIVITY);
    }

    public final void  startFloatingService(){
        // Extras use the same keys that onCreate reads: "position", "list" and "current", and the
        // data is the single URI played without a list. This lets the floating player resume at
        // the same item and time.
        Intent intent =new Intent(videoplayer_activity.this, floating.class);
        intent.setData(getIntent().getData());
        intent.putExtra("position",currentIndex);
        intent.putExtra("list", (Serializable) playlist);
        // Takes the live playback position, not the start offset from the intent.
        intent.putExtra("current", player.getCurrentPosition());
        startService(intent);
        // Calling onBackPressed last releases this player and closes the screen, unless the
        // controls are locked, in which case it does nothing.
        onBackPressed();
    }

    /**
     * Tags the overlay-permission request so onActivityResult can tell its result apart from
     * others.
     */
    private static final int REQUEST_CODE_OVERLAY_ACTIVITY = 2084;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay-permission request is handled here; other request codes go to the
        // superclass. Refused, the dialog stays up, and its Cancel closes the player.
        if (requestCode != REQUEST_CODE_OVERLAY_ACTIVITY) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // The settings screen returns no result, so the permission itself is checked.
            if (Settings.canDrawOverlays(getApplicationContext())){
                startFloatingService();
            }
            else{
                // Built without the theme used by the speed, volume and brightness dialogs; each
                // button's listener holds the activity.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Need Permissions");
                String text = "This app needs permission to use this feature. You can grant them in app settings.";
                dialog.setMessage(text);
                dialog.setPositiveButton("GOTO SETTINGS", new PermissionSettingsListener(this));
                dialog.setNegativeButton("Cancel", new PermissionCancelListener(this));
                dialog.show();
            }
        }
    }





    /**
     * Requests the opposite orientation: from portrait, sensor landscape, which follows the device
     * between either landscape side; otherwise, fixed portrait. The request stays in force
     * afterwards, so the screen no longer turns between portrait and landscape on its own.
     */
    public void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Pauses before opening the chooser. The shared URI (the video's MediaStore content URI) and
     * title are read from playlist.get(currentIndex), or with no playlist from the intent's data
     * and the title shown.
     */
    public void shareVideo(){
        // Playback is paused before the chooser covers the screen.
        player.setPlayWhenReady(false);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        String title = playlist != null ? playlist.get(currentIndex).title : titleView.getText().toString();
        share.putExtra(Intent.EXTRA_STREAM, playlist != null ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, playlist.get(currentIndex).id) : getIntent().getData());
        // Read access is granted only for the MediaStore URI built from the item id; the intent's
        // own data URI is passed without a grant flag.
        if (playlist != null)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT,title);
        share.putExtra(Intent.EXTRA_SUBJECT,title);
        startActivity(Intent.createChooser(share, "Share Video"));
    }
    /**
     * Unlocks the screen: shows the four control containers, hides the unlock button and stores
     * "lock" as false. controlsHidden is flipped, not set, so calls must alternate with
     * hideControls; calling this while unlocked would mark the screen locked.
     */
    public final void showControls(){
        controlsHidden =!controlsHidden;
        findViewById(R.id.full_center_main_container).setVisibility(View.VISIBLE);
        findViewById(R.id.top_main_container).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_right_main_container).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_left_main_container).setVisibility(View.VISIBLE);
        showControlsButton.setVisibility(View.INVISIBLE);
        AppSettings.getInstance(getApplicationContext()).prefs.edit().putBoolean("lock",false).commit();
    }

    /**
     * Locks the screen as the mirror of showControls: it hides the containers, shows the unlock
     * button and records the lock through setLocked(true). While locked, back presses are ignored
     * and onPause unlocks.
     */
    public static void hideControls(videoplayer_activity activity) {
        activity.controlsHidden = !activity.controlsHidden;
        activity.findViewById(R.id.full_center_main_container).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.top_main_container).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.bottom_right_main_container).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.bottom_left_main_container).setVisibility(View.INVISIBLE);
        activity.showControlsButton.setVisibility(View.VISIBLE);
        AppSettings.getInstance(activity.getApplicationContext()).setLocked(true);
    }

}
