// Stand-in for the StartApp SDK (not served by any registry): an ad unit.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
