package com.ixvato.photopiclens.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * The start screen's interstitial: init prepares it, load requests it and shows it once it
 * arrives. A failed request is retried as the AdConfig says; when the attempts are used up the
 * listener hears onAdFailed.
 */
public class AdHelper {
    private static final String TAG = "AdHelper";

    private static AdConfig config = new AdConfig(1, 0);
    private static AdListener2 listener;
    private static StartAppAd interstitial;
    private static int attempts;

    public static void setConfig(AdConfig adConfig) {
        config = adConfig;
    }

    public static void setListener(AdListener2 adListener) {
        listener = adListener;
    }

    public static void init(Context context) {
        interstitial = new StartAppAd(context);
        attempts = 0;
    }

    public static void load(final Context context) {
        attempts++;
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                interstitial.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        if (listener != null) listener.onAdClosed();
                    }

                    @Override
                    public void adDisplayed(Ad ad) {
                        if (listener != null) listener.onAdShown();
                    }

                    @Override
                    public void adClicked(Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        if (listener != null) listener.onAdFailed();
                    }
                });
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.d(TAG, "No interstitial: " + ad.getErrorMessage());
                if (attempts < config.maxAttempts) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            load(context);
                        }
                    }, config.retryDelaySeconds * 1000L);
                } else if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }

    /**
     * maxAttempts requests at most, retryDelaySeconds apart.
     */
    public static class AdConfig {
        final int maxAttempts;
        final int retryDelaySeconds;

        public AdConfig(int maxAttempts, int retryDelaySeconds) {
            this.maxAttempts = maxAttempts;
            this.retryDelaySeconds = retryDelaySeconds;
        }
    }

    public interface AdListener2 {
        void onAdShown();

        void onAdClosed();

        void onAdFailed();
    }
}
