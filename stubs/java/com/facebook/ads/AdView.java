// Stand-in for the Facebook Audience Network SDK (not served by any registry): a banner that never has an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight(Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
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
