// Stand-in for the Facebook Audience Network SDK (not served by any registry): why no ad came.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
