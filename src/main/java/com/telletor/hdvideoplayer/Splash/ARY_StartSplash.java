/*
 * Shows a grid of promoted apps from a cached splash JSON list. It also picks one app at random
 * and stores it as the promoted app that ARY_MainSplash displays. onCreate builds the four lists
 * and the settings, then calls checkSplashTime, which compares now with the saved
 * time_of_get_app_splash stamp. Under six hours the cache is loaded. Otherwise an active network
 * starts FetchSplashJsonTask on a new thread, and no network falls back to the cache.
 * loadSplashApps refills the lists in step and posts a SplashAdapter to the UI thread. Static
 * methods taking the activity expose the settings, pendingUri, the time check and the
 * ARY_MainSplash launch.
 */
package com.telletor.hdvideoplayer.Splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telletor.hdvideoplayer.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.splash.listeners.ClearSplashFlagTask;
import app.splash.listeners.FetchSplashJsonTask;
import app.splash.listeners.SetSplashAdapterTask;
import app.splash.listeners.SplashItemClickListener;
import app.splash.listeners.StartSplashClickListener;

import adapters.SplashAdapter;

import config.ApiKeys;

public class ARY_StartSplash extends AppCompatActivity {
	public int requestCode = 1;
	public String[] requiredPermissions = new String[]{
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.ACCESS_NETWORK_STATE"};

	public GridView gridView;

	/**
	 * Per-instance lists created in onCreate. loadSplashApps keeps them in step, so index i of
	 * each describes the same app.
	 */
	public ArrayList<String> photos_Array;
	public ArrayList<String> name_array;
	public ArrayList<String> urls_array;
	public ArrayList<String> banners_array;

	public ImageView hotLunch;
	public ApiKeys ioMethods;
	public boolean retried = false;
	public boolean back_pressed_once = false;

	public long milliseconds = 0;
	public int hoursAgo = 0;
	public Uri pendingUri = null;
	/**
	 * Index picked by the last full run of loadSplashApps. It is valid only for the lists as that
	 * run filled them.
	 */
	public int randomNumber;

	public final void startFetch() {
		// start fresh
		Thread thread = new Thread(new FetchSplashJsonTask(this));
		// The task runs on a new thread, so the caller returns without waiting for it.
		thread.start();
	}

	public static boolean hasPermissions(Context context, String...
			Permissions) {
		// A null context, a null array or an empty array all give true. Otherwise it returns false
		// at the first permission that is not granted.
		if (context != null && Permissions != null) {
			for (String permission : Permissions) {
				if
				(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Check if we have exit JSON to show backsplash
		String exitJson = ioMethods.getString("exit_json");
		if (!TextUtils.isEmpty(exitJson) || isNetworkAvailable()) {
			// BackSplash available ⇒ go directly into ARY_BackSplash
			startActivity(new Intent(this, ARY_BackSplash.class));
			finish();
			return;
		}

		// Otherwise fall back to double-back-to-exit behavior
		if (back_pressed_once) {
			super.onBackPressed();
			return;
		}
		// Same two-press rule as ARY_MainSplash, but the task scheduled 2000 ms later is
		// ClearSplashFlagTask.
		back_pressed_once = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new ClearSplashFlagTask(this), 2000);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		photos_Array = new ArrayList<>();
		name_array = new ArrayList<>();
		urls_array = new ArrayList<>();
		banners_array = new ArrayList<>();

		ioMethods = ApiKeys.getInstance(this);
		gridView = findViewById(R.id.grid_apps);
		hotLunch = findViewById(R.id.hotLunch);

		// ioMethods and gridView must be set first, because loadSplashApps reads the settings and
		// sets the grid listener.
		checkSplashTime();

		hotLunch.setOnClickListener(new StartSplashClickListener(this));
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public static ApiKeys getSettings(ARY_StartSplash splash) {
		return splash.ioMethods;
	}

	public static void checkSplashTime(ARY_StartSplash splash) {
		splash.checkSplashTime();
	}

	public static void setPendingUri(ARY_StartSplash splash, Uri uri) {
		splash.pendingUri = uri;
	}

	public static Uri getPendingUri(ARY_StartSplash splash) {
		return splash.pendingUri;
	}

	public static void launchMainSplash(ARY_StartSplash splash) {
		splash.openMainSplash();
	}

	public final void openMainSplash() {
		startActivity(new Intent(this, ARY_MainSplash.class));
	}

	public final void checkSplashTime() {
		// Get Current Time
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		String getCurrentDate = sdf.format(cal.getTime());

		// Get last fetch time from settings
		String lastSplashTime = this.ioMethods.getString("time_of_get_app_splash");


		try {

			Date getLastClick = sdf.parse(getCurrentDate);
			Date getLastTime = sdf.parse(lastSplashTime);


			// Formatting and then parsing now trims it to whole seconds, matching the precision of
			// the saved stamp.
			milliseconds = getLastClick.getTime() - getLastTime.getTime();

			// Example: a stamp 20 hours old gives 72,000,000 / 3,600,000 = 20, so a fetch starts
			// if a network is up.
			hoursAgo = (int) (milliseconds / (60 * 60 * 1000));

		} catch (Exception e) {
			e.printStackTrace();
			// A missing or unparsable stamp counts as 0 hours and takes the cached path.
			hoursAgo = 0;
		}

		if (hoursAgo >= 0 && hoursAgo < 6) {
			// less than 6 hours ⇒ load cached apps
			loadSplashApps();
		} else {
			if (isNetworkAvailable()) {
				startFetch();
			} else {

				loadSplashApps();
			}
		}
	}

	public void saveSplashTime() {

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		String date = sdf.format(cal.getTime());

		// Restarts the six-hour window that checkSplashTime measures.
		this.ioMethods.putString("time_of_get_app_splash", date);
	}

	public final void loadSplashApps() {
		String splashJson = ioMethods.getString("splash1_json");
		// Null or empty JSON goes straight to a fetch without checking retried.
		if (!TextUtils.isEmpty(splashJson)) {
			try {
				JSONObject obj = new JSONObject(splashJson);
				JSONArray jsonArray = obj.getJSONArray("user");

				// An empty array leaves the lists and the stored promoted app unchanged, and
				// fetches again only while retried is false.
				if (jsonArray.length() != 0) {
					photos_Array.clear();
					name_array.clear();
					urls_array.clear();
					banners_array.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String photo_name = jsonObject.getString("app_name");
						String photo_link = jsonObject.getString("app_package_name");
						String photo_icon = jsonObject.getString("app_logo");
						// Unlike the exit list, the banner is kept, so banners_array stays in step
						// with the other three lists.
						String app_banner = jsonObject.getString("app_banner");
						System.out.println("photo_name -" + photo_name);
						System.out.println("photo_link -" + photo_link);
						System.out.println("photo_icon -" + photo_icon);
						photos_Array.add(photo_icon);
						name_array.add(photo_name);
						urls_array.add("https://play.google.com/store/apps/details?id=" + photo_link);
						banners_array.add(app_banner);
					}

					Random random = new Random();
					// This line is reached only after every entry was added, so size is at least
					// 1. nextInt then returns 0 to size-1; for 4 apps that is 0, 1, 2 or 3.
					randomNumber = random.nextInt(name_array.size());

					// One index is used for all four keys, so the stored name, logo, link and
					// banner describe the same app.
					ioMethods.putString(ApiKeys.KEY_APP_NAME, name_array.get(randomNumber));
					ioMethods.putString(ApiKeys.KEY_APP_LOGO, photos_Array.get(randomNumber));
					ioMethods.putString(ApiKeys.KEY_APP_LINK, urls_array.get(randomNumber));
					ioMethods.putString(ApiKeys.KEY_APP_BANNER, banners_array.get(randomNumber));

					SplashAdapter adapter = new SplashAdapter(this, urls_array, photos_Array, name_array);
					runOnUiThread(new SetSplashAdapterTask(this, adapter));
				} else {
					if (!retried) startFetch();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed cached list is fetched again once, as an empty one is.
				if (!retried) startFetch();
			}
		} else {
			startFetch();
		}
		// Set on every path, so grid taps reach SplashItemClickListener even before a fetch
		// finishes.
		gridView.setOnItemClickListener(new SplashItemClickListener(this));
	}
}
