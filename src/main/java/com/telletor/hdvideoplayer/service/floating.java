/*
 * Runs a popup video player as a started service. Each start command tears down any earlier
 * window, builds a new ExoPlayer on the source that videoplayer_activity.buildMediaSource makes
 * from the intent, seeks, and adds the player layout as an overlay window. The player and view
 * stay in fields until removeWindow, which both onDestroy and the next start call; the close
 * button's stopSelf leads to onDestroy.
 */
package com.telletor.hdvideoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.videoplayer_activity;

import java.util.List;

import model.VideoItem;

/**
 * The popup player: plays the "list" videoplayer_activity passes, or with no list the intent's
 * data, from item "position" at time "current" in a small overlay window, until its close button
 * stops the service.
 */
public class floating extends Service {
    public SimpleExoPlayer player;
    public WindowManager windowManager;
    public View floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start replaces the window and the player already showing.
        removeWindow();
        // The list is null when the extra is missing and is passed on as null.
        List<VideoItem> playlist = (List<VideoItem>) intent.getSerializableExtra("list");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_window, null);
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) floatingView.findViewById(R.id.floating_player_view)).setPlayer(player);
        floatingView.findViewById(R.id.floating_close_btn).setOnClickListener(v -> stopSelf());

        // A single URI comes without a list, as the intent's data.
        player.prepare(videoplayer_activity.buildMediaSource(this, playlist, intent.getData()));
        player.setPlayWhenReady(true);
        // The item index comes first, then the position in ms within that item; both default to
        // the start.
        player.seekTo(intent.getIntExtra("position", 0), intent.getLongExtra("current", 0));

        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY, with TYPE_PHONE before
        // that; FLAG_NOT_FOCUSABLE leaves key input to whatever lies underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(floatingView, params);
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }

    private void removeWindow() {
        // floatingView doubles as the flag that a window and player exist, so a second call does
        // nothing.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            player.release();
            floatingView = null;
        }
    }
}
