// Stand-in for the StartApp ad SDK's StartAppSDK (not served from a registry): only the members the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Ignores its arguments; StartApp's init registers the app id.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
