// Stand-in for the StartApp SDK (not served by any registry): an ad unit and why it failed.
package com.startapp.sdk.adsbase;

public abstract class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
