// Stand-in for the StartApp SDK (not served by any registry): an interstitial that never has an ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    private static boolean splashEnabled = true;
    private static boolean autoInterstitialEnabled = true;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    /**
     * There is no ad server behind this stand-in, so every request fails with no fill.
     */
    public void loadAd(AdEventListener listener) {
        errorMessage = "No fill";
        if (listener != null) {
            listener.onFailedToReceiveAd(this);
        }
    }

    /**
     * Nothing is ever loaded, so nothing is shown.
     */
    public boolean showAd(AdDisplayListener listener) {
        errorMessage = "Ad is not loaded";
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
        return false;
    }
}
