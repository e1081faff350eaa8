/*
 * Lazily created singleton that holds a DisplayMetrics reference. The reference stays null until a
 * caller stores one through setDisplayMetrics.
 */
package com.ixvato.photopiclens.util;

import android.util.DisplayMetrics;

/**
 * Keeps the display metrics read at application start.
 */
public class ScreenMetrics {
    private static ScreenMetrics instance;
    private DisplayMetrics displayMetrics;

    /**
     * Synchronized, so two first calls cannot create two instances.
     */
    public static synchronized ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }
}
