// Stand-in for the Facebook Audience Network SDK (not served by any registry): renders a loaded native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    /**
     * Only a loaded ad can be rendered, and this stand-in never loads one.
     */
    public static View render(Context context, NativeAd nativeAd) {
        throw new IllegalStateException("Native ad is not loaded");
    }
}
