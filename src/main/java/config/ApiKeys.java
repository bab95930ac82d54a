/*
 * Wraps the private "api_keys" SharedPreferences file as plain string reads and writes, with named
 * keys for the promoted app's fields.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash screens' settings store: the cached promo lists, their fetch times and the one
 * promoted app stored under the KEY_APP_* keys.
 */
public class ApiKeys {

    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_APP_LOGO = "app_logo";
    public static final String KEY_APP_LINK = "app_link";
    public static final String KEY_APP_BANNER = "app_banner";

    public final SharedPreferences prefs;

    public ApiKeys(Context context) {
        prefs = context.getSharedPreferences("api_keys", Context.MODE_PRIVATE);
    }

    // Every instance reads and writes the same preferences file.
    public static ApiKeys getInstance(Context context) {
        // Uses the application context, so no Activity is held by the preferences.
        return new ApiKeys(context.getApplicationContext());
    }

    // "" when the key was never set.
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit() writes to disk before returning and blocks the calling thread, so a read right
        // after, even from a new instance, sees the value.
        prefs.edit().putString(key, value).commit();
    }
}
