/*
 * Loads the serif font from assets at most once and applies it to text views. applyTypeface loads
 * the font itself, so calling preloadFonts first is optional and only moves the cost earlier.
 */
package com.ixvato.photopiclens.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app font from assets/fonts, loaded once and shared.
 */
public class FontUtils {
    private static final String FONT_PATH = "fonts/Serif.ttf";
    private static Typeface typeface;

    public static synchronized void preloadFonts(Context context) {
        if (typeface == null) {
            // Builds the font from the application context's assets; the synchronized null check
            // keeps concurrent first calls from creating two typefaces.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
    }

    public static void applyTypeface(Context context, TextView textView) {
        preloadFonts(context);
        textView.setTypeface(typeface);
    }

    public static void applyTypefaceToAll(Context context, TextView[] textViews) {
        for (TextView textView : textViews) {
            applyTypeface(context, textView);
        }
    }
}
