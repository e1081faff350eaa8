package com.ixvato.photopiclens.util;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * The start screen's interstitial: init prepares it, load requests it and shows it once it
 * arrives. The listener hears whether it was shown, closed, or failed to come or show.
 */
public class AdHelper {
    private static AdListener2 listener;
    private static StartAppAd interstitial;

    public static void setConfig(AdConfig adConfig) {
    }

    public static void setListener(AdListener2 adListener) {
        listener = adListener;
    }

    public static void init(Context context) {
        interstitial = new StartAppAd(context);
    }

    public static void load(Context context) {
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                interstitial.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        listener.onAdClosed();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        listener.onAdShown();
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        listener.onAdFailed();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onAdFailed();
            }
        });
    }

    /**
     * The start screen passes two numbers here; load makes one request and reads neither.
     */
    public static class AdConfig {
        public AdConfig(int first, int second) {
        }
    }

    public interface AdListener2 {
        void onAdShown();

        void onAdClosed();

        void onAdFailed();
    }
}
