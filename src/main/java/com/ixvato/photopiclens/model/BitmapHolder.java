/*
 * Mutable wrapper around one Bitmap reference, null until setBitmap is called.
 */
package com.ixvato.photopiclens.model;

import android.graphics.Bitmap;

public class BitmapHolder {
    Bitmap bitmap;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
