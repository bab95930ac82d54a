package com.telletor.hdvideoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.telletor.hdvideoplayer.R;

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
        List<VideoItem> playlist = (List<VideoItem>) intent.getSerializableExtra("list");
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_window, null);
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) floatingView.findViewById(R.id.floating_player_view)).setPlayer(player);
        floatingView.findViewById(R.id.floating_close_btn).setOnClickListener(v -> stopSelf());

        // A single URI comes without a list, as the intent's data.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "all.format.video.player.videoplayer.music.free.online.hd"));
        MediaSource[] mediaSources = new MediaSource[playlist != null ? playlist.size() : 1];
        for (int index = 0; index < mediaSources.length; index++)
            mediaSources[index] = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(playlist != null ? Uri.parse(playlist.get(index).path) : intent.getData()));
        player.prepare(mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources));
        player.setPlayWhenReady(true);
        player.seekTo(intent.getIntExtra("position", 0), intent.getLongExtra("current", 0));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(floatingView, params);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }

    private void removeWindow() {
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            player.release();
            floatingView = null;
        }
    }
}
