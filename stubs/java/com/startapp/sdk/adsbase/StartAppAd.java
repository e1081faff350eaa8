// Stand-in for the StartApp SDK (not served by any registry): an interstitial that never has an ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /**
     * This stand-in shows no splash and no automatic interstitials, so there is nothing to turn off.
     */
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    /**
     * There is no ad server behind this stand-in, so every request fails with no fill.
     */
    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    /**
     * Nothing is ever loaded, so nothing is shown.
     */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
