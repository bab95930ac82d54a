/*
 * Shows a grid of promoted apps read from a cached JSON list, and shows an exit dialog with star
 * ratings on back press. onCreate starts the ad SDK, the layout and the settings. It then calls
 * checkTimeAndLoad, which compares the current time with the saved time_of_get_app_EXIT stamp to
 * choose between loadExitApps and startFetch. loadExitApps fills the three static lists side by
 * side, one entry per app, and posts an ImageAdapter over them to the UI thread. The settings,
 * pendingUri and retried fields are also reachable through static accessors that take the activity
 * as an argument.
 */
package com.telletor.hdvideoplayer.Splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.telletor.hdvideoplayer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.splash.listeners.DialogExitToStartClickListener;
import app.splash.listeners.ExitAdRequestTask;
import app.splash.listeners.ExitDialogClickListener;
import app.splash.listeners.PlayStoreItemClickListener;
import app.splash.listeners.RatingFiveStarClickListener;
import app.splash.listeners.RatingFourStarClickListener;
import app.splash.listeners.RatingOneStarClickListener;
import app.splash.listeners.RatingThreeStarClickListener;
import app.splash.listeners.RatingTwoStarClickListener;
import app.splash.listeners.SetAdapterTask;

import adapters.ImageAdapter;

import config.ApiKeys;

public class ARY_BackSplash extends Activity {

	public GridView gridView;

	public ApiKeys settings;

	/**
	 * Static, so these lists outlive any one activity instance. loadExitApps clears all three
	 * together and adds to each once per app, so index i of every list describes the same app.
	 */
	public static ArrayList<String> name_array = new ArrayList<>();
	public static ArrayList<String> photos_Array = new ArrayList<>();
	public static ArrayList<String> urls_array = new ArrayList<>();

	public Uri pendingUri = null;
	/**
	 * Decides whether an empty or malformed cached list starts one more fetch. The setter is
	 * static and takes the activity as its argument.
	 */
	public boolean retried = false;
	public StartAppAd startAppAd;
	/**
	 * Whole hours between now and the saved exit-list stamp, truncated toward zero. It is 0 when
	 * either time cannot be parsed.
	 */
	public int hoursSinceExit;

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ad SDK is started with the developer_id string resource, and its splash and
		// automatic interstitial are switched off.
		StartAppSDK.init(this, getResources().getString(R.string.developer_id), false);
		startAppAd = new StartAppAd(this);
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();

		setContentView(R.layout.activity_back_splash);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		settings = ApiKeys.getInstance(this);

		// gridView must be set before checkTimeAndLoad runs, because loadExitApps sets its item
		// click listener on every path.
		gridView = findViewById(R.id.grid_view);

		// Check if below 6 hours
		checkTimeAndLoad();
	}

	public static void setRetried(ARY_BackSplash splash, boolean retried) {
		splash.retried = retried;
	}

	public static ApiKeys getSettings(ARY_BackSplash splash) {
		return splash.settings;
	}

	public static void recheckTime(ARY_BackSplash splash) {
		splash.checkTimeAndLoad();
	}

	public static void setPendingUri(ARY_BackSplash splash, Uri uri) {
		splash.pendingUri = uri;
	}

	public static Uri getPendingUri(ARY_BackSplash splash) {
		return splash.pendingUri;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo, as when no network is active, gives false rather than throwing.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public final void loadExitApps() {
		String exitJson = settings.getString("exit_json");
		// TextUtils.isEmpty treats null and "" alike. Either one skips parsing and fetches without
		// checking retried.
		if (!TextUtils.isEmpty(exitJson)) {
			try {
				JSONObject obj = new JSONObject(exitJson);
				JSONArray jsonArray = obj.getJSONArray("user");

				// An empty user array leaves the lists as they were and fetches again only while
				// retried is false.
				if (jsonArray.length() > 0) {
					photos_Array.clear();
					name_array.clear();
					urls_array.clear();

					// getString throws JSONException when a key is missing. That ends the loop and
					// jumps to the catch, with the lists holding only the entries read so far.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String photo_name = jsonObject.getString("app_name");
						String photo_link = jsonObject.getString("app_package_name");
						String photo_icon = jsonObject.getString("app_logo");
						// The banner value is discarded, but the call still throws if app_banner
						// is absent, so every entry must carry that key.
						jsonObject.getString("app_banner");
						System.out.println("photo_name -" + photo_name);
						System.out.println("photo_link -" + photo_link);
						System.out.println("photo_icon -" + photo_icon);
						photos_Array.add(photo_icon);
						name_array.add(photo_name);
						// For app_package_name com.example.app, the stored link is the Play Store
						// details URL ending in id=com.example.app.
						urls_array.add("https://play.google.com/store/apps/details?id=" + photo_link);
					}

					ImageAdapter adapter = new ImageAdapter(this, urls_array, photos_Array, name_array);
					// runOnUiThread runs the task at once when already on the UI thread and queues
					// it otherwise.
					runOnUiThread(new SetAdapterTask(this, adapter));
				} else {
					if (!retried) startFetch();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed cached list is fetched again once, as an empty one is.
				if (!retried) startFetch();
			}
		} else {
			// no cached exit list, fetch fresh
			startFetch();
		}
		// Set after every branch, so grid taps reach PlayStoreItemClickListener even while a fetch
		// is still running.
		gridView.setOnItemClickListener(new PlayStoreItemClickListener(this));
	}

	public final void startFetch() {
		// Start fresh request in background
		Thread thread = new Thread(new ExitAdRequestTask(this));
		// The task runs on a new thread, so the caller returns without waiting for it.
		thread.start();
	}

	// Time-based loading logic
	public final void checkTimeAndLoad() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String currentTime = sdf.format(cal.getTime());
		String exitTime = this.settings.getString("time_of_get_app_EXIT");

		try {
			// Formatting and then parsing the current time drops milliseconds, so both dates
			// compare at whole-second precision.
			Date date1 = sdf.parse(currentTime);
			Date date2 = sdf.parse(exitTime);
			long diffInMillis = date1.getTime() - date2.getTime();
			// Example: a stamp from 09:00 checked at 14:30 the same day gives 19,800,000 ms /
			// 3,600,000 = 5.5, truncated to 5, so the cache is used.
			hoursSinceExit = (int) (diffInMillis / (60 * 60 * 1000));
		} catch (Exception e) {
			e.printStackTrace();
			// A missing stamp makes parse throw, and that lands here too. It counts as 0 hours,
			// which takes the cached path.
			hoursSinceExit = 0;
		}

		// A negative difference, from a stamp in the future, falls to the else branch just as an
		// old stamp does.
		if (hoursSinceExit >= 0 && hoursSinceExit < 6) {
			loadExitApps();
		} else {

			if (isNetworkAvailable()) {
				startFetch();
			} else {
				// Offline with a stale list, the old cache is still shown rather than nothing.
				loadExitApps();
			}
		}
	}

	/**
	 * Writes the current time in the same pattern checkTimeAndLoad parses, which starts a new
	 * six-hour window.
	 */
	public void saveExitTime() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String time = sdf.format(cal.getTime());
		settings.putString("time_of_get_app_EXIT", time);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called here, so the activity stays open unless something in
		// the dialog closes it.
		Dialog dialog = new Dialog(ARY_BackSplash.this, R.style.DialogAnimation);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.exit_ticket);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogScale;

		ImageView innerExit = dialog.findViewById(R.id.InnerExit);
		final ImageView outerExit = dialog.findViewById(R.id.OuterExit);


		ImageView OneS = dialog.findViewById(R.id.one_star);
		ImageView twoS = dialog.findViewById(R.id.two_star);
		ImageView ThreeS = dialog.findViewById(R.id.three_star);
		ImageView FourS = dialog.findViewById(R.id.four_star);
		ImageView FiveS = dialog.findViewById(R.id.five_star);

		// Each star listener receives its own star first and the other four stars after it.
		OneS.setOnClickListener(new RatingOneStarClickListener(this, OneS, twoS, ThreeS, FourS, FiveS));
		twoS.setOnClickListener(new RatingTwoStarClickListener(this, twoS, OneS, ThreeS, FourS, FiveS));
		ThreeS.setOnClickListener(new RatingThreeStarClickListener(this, ThreeS, OneS, twoS, FourS, FiveS));
		FourS.setOnClickListener(new RatingFourStarClickListener(this, FourS, OneS, twoS, ThreeS, FiveS));
		FiveS.setOnClickListener(new RatingFiveStarClickListener(this, FiveS, OneS, twoS, FourS, ThreeS));

		innerExit.setOnClickListener(new ExitDialogClickListener(this, dialog));
		outerExit.setOnClickListener(new DialogExitToStartClickListener(this, dialog));

		dialog.show();
	}
}
