// Stand-in for the Facebook Audience Network SDK (not served by any registry): a native ad that never loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * There is no ad server behind this stand-in, so every request ends in NO_FILL.
     */
    public void loadAd() {
        adListener.onError(this, AdError.NO_FILL);
    }

    /**
     * Nothing was loaded, so there is nothing to release.
     */
    @Override
    public void destroy() {
    }
}
