/*
 * Shows a full-screen thank-you layout, then posts itself to a Handler so that run() calls
 * finishAffinity, finishing this activity and every activity below it in the task.
 */
package com.telletor.hdvideoplayer.Splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.telletor.hdvideoplayer.R;

/**
 * Thank-you screen shown on exit. It closes every screen of the app thankDelayMs later.
 */
public class ARY_Thank extends AppCompatActivity implements Runnable {

	/**
	 * Read in onCreate, so a change affects only screens created afterwards.
	 */
	public static int thankDelayMs = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_thank);
		new Handler().postDelayed(this, thankDelayMs);
	}

	@Override
	public void run() {
		finishAffinity();
	}
}
