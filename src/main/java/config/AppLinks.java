/*
 * Keeps the splash screens' fixed addresses and share text as constants, and resolves the promo
 * list's address at call time from a system property with a built-in default.
 */
package config;

/**
 * Addresses and texts of the splash screens.
 */
public class AppLinks {

    // Placeholders: the maker's developer page and privacy policy are not known here.
    public static final String moreAppsUrl = "https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_NAME";
    public static final String privacyPolicyUrl = "https://www.example.com/privacy-policy.html";
    public static final String shareText =
            "Watch your videos with HD Video Player: https://play.google.com/store/apps/details?id=com.telletor.hdvideoplayer";

    /** System property that overrides the promo list's address (the tests point it at a local server). */
    public static final String PROMO_URL_PROPERTY = "promo.url";

    public static String promoUrl() {
        // The property is read on each call, so setting it later still takes effect.
        return System.getProperty(PROMO_URL_PROPERTY, "https://www.example.com/promo/apps.json");
    }
}
