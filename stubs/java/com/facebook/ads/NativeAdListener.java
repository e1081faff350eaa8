// Stand-in for the Facebook Audience Network SDK (not served by any registry): native ad callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
