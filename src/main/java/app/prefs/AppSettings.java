/*
 * Reads and writes app-wide settings in the default SharedPreferences through one shared instance,
 * which getInstance creates on its first call. Getters return a fixed default when a key is
 * absent. Setters write with commit, so the value is stored before the call returns.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This classes retrives all the preferences related to the application
 */
public class AppSettings {

    public static AppSettings instance;
    public final SharedPreferences prefs;

    public AppSettings(Context applicationContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
    }

    /**
     * The first caller's context decides the store and later contexts are ignored. Passing the
     * application context on keeps the instance from holding an activity.
     */
    public static AppSettings getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new AppSettings(applicationContext.getApplicationContext());
        }
        return instance;
    }

    public boolean isLocked() {
        return prefs.getBoolean("lock", false);
    }

    public boolean isMainViewType() {
        return prefs.getBoolean("main_view_type", true);
    }

    public int getTheme() {

        // An unsaved theme gives 6, which ThemeApplier maps to the black-red style.
        return prefs.getInt("theme", 6);
    }

    public boolean isViewType() {
        return prefs.getBoolean("view_type", true);
    }

    public void setLastBrightness(float brightness) {
        prefs.edit().putFloat("last_brightness", brightness).commit();
    }

    public float getLastBrightness() {
        return prefs.getFloat("last_brightness", 0.5f);
    }

    public void setTheme(int theme) {
        prefs.edit().putInt("theme", theme).commit();
    }

    public void setLocked(Boolean locked) {
        prefs.edit().putBoolean("lock", locked).commit();
    }

}
