/*
 * Hub screen that, on Android 6.0 and later, asks for storage permissions. It then shows either
 * one promoted app, read from the name, logo, link and banner keys in ApiKeys, or a fallback promo
 * layout. ARY_StartSplash writes those same keys when it picks a random app. If the keys are empty
 * or there is no network, the promo layout shows instead. The methods taking a View open the
 * store, the privacy page, a share sheet or the folder list. Back press goes to ARY_BackSplash
 * when an exit list is cached or a network is up. Otherwise the user must press back twice to
 * leave.
 */
package com.telletor.hdvideoplayer.Splash;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telletor.hdvideoplayer.R;
import com.telletor.hdvideoplayer.activity.folderlistactivity;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.splash.listeners.OpenMoreAppsClickListener;
import app.splash.listeners.ResetFlagTask;

import config.ApiKeys;
import config.AppLinks;

public class ARY_MainSplash extends AppCompatActivity {

	public Button button;

	public TextView appNameTxt;

	public ImageView imageHot, appIcon;

	public LinearLayout appLayout, proLayout;

	public ApiKeys ioMethods;

	/**
	 * Starts false. A first back press sets it, and a press while it is true calls
	 * super.onBackPressed().
	 */
	public boolean back_pressed_once = false;

	public static ApiKeys getSettings(ARY_MainSplash splash) {
		return splash.ioMethods;
	}

	public void more(View view) {
		// Uses a fixed AppLinks URL. If no installed activity handles the view intent, the
		// ActivityNotFoundException is caught and a toast is shown.
		Uri uri = Uri.parse(AppLinks.moreAppsUrl);
		Intent in = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(in);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	@Override
	public void onBackPressed() {
		// Check if we have exit JSON to show backsplash
		String exitJson = ioMethods.getString("exit_json");
		// A network alone is enough, even with no cached list. In that case ARY_BackSplash finds
		// exit_json empty and starts a fetch.
		if (!TextUtils.isEmpty(exitJson) || isNetworkAvailable()) {
			// BackSplash available ⇒ go directly into ARY_BackSplash
			startActivity(new Intent(this, ARY_BackSplash.class));
			// finish takes this screen off the back stack, so leaving ARY_BackSplash does not land
			// here again.
			finish();
			return;
		}

		// Otherwise fall back to double-back-to-exit behavior
		if (back_pressed_once) {
			super.onBackPressed();
			return;
		}
		// The first press only sets the flag and schedules ResetFlagTask 2000 ms later. A press
		// while the flag is set calls super.onBackPressed().
		back_pressed_once = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new ResetFlagTask(this), 2000);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Runtime permission requests exist only from API 23 on. Below that, nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			List<String> permissionsNeeded = new ArrayList<String>();
			List<String> permissions = new ArrayList<String>();
			if (!collectPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				permissionsNeeded.add("Read Storage");
			}
			if (!collectPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionsNeeded.add("Read Storage");
			}

			// collectPermission adds every permission not yet granted whatever it returns, so all
			// missing ones are requested together with request code 100.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), 100);
			}
		}

		ioMethods = ApiKeys.getInstance(this);

		proLayout = findViewById(R.id.promo_LinearLayout);
		appLayout = findViewById(R.id.app_LinearLayout);
		appIcon = findViewById(R.id.app_icon);
		imageHot = findViewById(R.id.luncIcon);
		button = findViewById(R.id.button);
		appNameTxt = findViewById(R.id.appNameTxt);
		// Needs a network plus non-empty name, logo and link. The banner key is not checked before
		// it is loaded.
		if (isNetworkAvailable()) {
			if (!ioMethods.getString(ApiKeys.KEY_APP_NAME).isEmpty() && !ioMethods.getString(ApiKeys.KEY_APP_LOGO).isEmpty()
					&& !ioMethods.getString(ApiKeys.KEY_APP_LINK).isEmpty()) {
				appLayout.setVisibility(View.VISIBLE);
				proLayout.setVisibility(View.GONE);
				appNameTxt.setText(ioMethods.getString(ApiKeys.KEY_APP_NAME));
				// Glide shows the placeholder drawable while the image loads.
				Glide.with(this).load(ioMethods.getString(ApiKeys.KEY_APP_LOGO))
						.placeholder(R.drawable.ic_app_default).into(appIcon);

				Glide.with(this).load(ioMethods.getString(ApiKeys.KEY_APP_BANNER))
						.placeholder(R.drawable.splash_banner_default).into(imageHot);
			} else {
				appLayout.setVisibility(View.GONE);
				proLayout.setVisibility(View.VISIBLE);
			}
		} else {
			appLayout.setVisibility(View.GONE);
			proLayout.setVisibility(View.VISIBLE);
		}
		button.setOnClickListener(new OpenMoreAppsClickListener(this));
	}

	/**
	 * Returns true when the permission is already granted, when the system would show a rationale
	 * for it, or below API 23. It returns false when the permission is missing and no rationale is
	 * due. Every permission that is not granted is appended to the permissions list.
	 */
	public final boolean collectPermission(List<String> permissions, String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

				permissions.add(permission);
				// Check for Rationale Option
				if (!shouldShowRequestPermissionRationale(permission))
					return false;
			}
		}
		return true;
	}

	public void privacy(View view) {
		startActivity(new Intent(this, ARY_WebActivity.class));
	}

	public void rate(View view) {

		// Checks for a network first and shows a toast without trying the store when offline.
		if (isNetworkAvailable()) {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent in = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(in);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "You don't have Google Play installed.", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "Please Check Your Internet Connection..", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens a share chooser with AppLinks.shareText, then copies the same text to the clipboard.
	 * Any exception is printed and otherwise ignored.
	 */
	public void share(View v) {
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, AppLinks.shareText);
			startActivity(Intent.createChooser(i, "Share"));

			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Photo Zone App ", AppLinks.shareText);
			clipboard.setPrimaryClip(clip);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start(View view) {
		startActivity(new Intent(this, folderlistactivity.class));
	}
}
