/*
 * Loads Facebook Audience Network banner and native ads into containers the caller supplies. Each
 * container is shown when its ad loads and hidden when it fails. Every ad created is recorded in
 * one list, so a single destroyAds call releases all of them, whether or not they ever loaded.
 */
package com.ixvato.photopiclens.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner and native ads of one screen. An ad that fails to load hides its container;
 * destroyAds releases every ad this manager created.
 */
public class AdManager {
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";

    /**
     * Every ad created by this manager, in creation order. destroyAds walks this list, so an ad
     * left out of it would never be destroyed.
     */
    private final List<Ad> ads = new ArrayList<>();

    public void loadBannerAd(Context context, final ViewGroup container) {
        AdView adView = new AdView(context, BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        ads.add(adView);
        // The banner view joins the container before it loads, so from here on the listener's
        // visibility changes alone decide whether the banner area shows.
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    public void loadNativeAd(final Context context, String placementId, final ViewGroup container) {
        final NativeAd nativeAd = new NativeAd(context, placementId);
        ads.add(nativeAd);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears the container first, so loading a native ad again into the same container
                // replaces the old rendered ad instead of stacking a second one beside it.
                container.removeAllViews();
                container.addView(NativeAdView.render(context, nativeAd));
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void destroyAds() {
        for (Ad ad : ads) {
            ad.destroy();
        }
        // Emptied after destroying, so a repeated destroyAds call does not destroy the same ads
        // twice, and later loads start a fresh list.
        ads.clear();
    }
}
