// Stand-in for the StartApp SDK (not served by any registry): SDK set-up, which has no ad server to reach.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
