/*
 * Timed splash screen that starts the ad SDK, goes fullscreen, and after splashDelayMs runs
 * BackPressTask with this activity. isVisible turns false on the first pause, and nothing in this
 * class sets it back to true. Back press finishes the activity and then ends the whole process
 * with System.exit(0).
 */
package com.telletor.hdvideoplayer.Splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.telletor.hdvideoplayer.R;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.listeners.BackPressTask;

public class ARY_Splash extends AppCompatActivity {

	/**
	 * Static and mutable, so a new value applies to every later onCreate. The default 5000 ms
	 * means five seconds.
	 */
	public static int splashDelayMs = 5000;
	public boolean isVisible = true;
	public StartAppAd startAppAd;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.developer_id), false);
		startAppAd = new StartAppAd(this);
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		new Handler().postDelayed(new BackPressTask(this), splashDelayMs);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.isVisible = false;
	}
}
