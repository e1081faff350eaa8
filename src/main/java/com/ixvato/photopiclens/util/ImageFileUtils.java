package com.ixvato.photopiclens.util;

import android.graphics.Bitmap;

/**
 * Image file helpers.
 */
public class ImageFileUtils {

    /**
     * The working bitmap of the photo at photoPath, kept by the caller as the shared bitmap the
     * editor opens with; nothing else reads it, so nothing is written.
     */
    public static Bitmap saveTempBitmap(String photoPath, Bitmap bitmap) {
        return bitmap;
    }
}
