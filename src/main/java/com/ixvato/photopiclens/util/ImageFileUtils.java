package com.ixvato.photopiclens.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageFileUtils {

    /**
     * Keeps a PNG copy of a photo's working bitmap in the temp folder, named after the photo file
     * (e.g. "IMG_1.jpg" gives "IMG_1.jpg.png"), and returns the bitmap for use as the temp bitmap.
     */
    public static Bitmap saveTempBitmap(String photoPath, Bitmap bitmap) throws IOException {
        File out = new File(System.getProperty("java.io.tmpdir"), new File(photoPath).getName() + ".png");
        FileOutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            os.close();
        }
        return bitmap;
    }
}
