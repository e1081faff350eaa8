package com.ixvato.photopiclens.filters;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlevio.photopicker.widget.HorizontalListView;
import com.ixvato.photopiclens.adapter.EffectAdapter;
import com.ixvato.photopiclens.util.BitmapUtils;
import com.ixvato.photopiclens.util.FileManager;

/**
 * Texture effects. Each thumbnail "effect/thumbs/NAME" in the effect list stands for the texture
 * "effect/NAME"; position 0 is "no effect".
 */
public class EffectUtils {

    /**
     * Fills the list with the effect thumbnails.
     */
    public static void loadEffects(Context context, HorizontalListView listView) {
        listView.setAdapter(new EffectAdapter(context));
    }

    /**
     * A new bitmap: the source multiplied by the texture of the effect at position, stretched
     * over it and weighted by the texture's alpha. Position 0 returns the source itself.
     */
    public static Bitmap applyEffect(Context context, Bitmap source, int position) {
        if (position == 0) {
            return source;
        }
        String thumb = FileManager.listAssets(context, "effect/thumbs")[position];
        Bitmap texture = BitmapUtils.getBitmapFromAsset(context, "effect/" + thumb.substring(thumb.lastIndexOf('/') + 1));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] overlay = new int[w * h];
        Bitmap.createScaledBitmap(texture, w, h, true).getPixels(overlay, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int o = overlay[i];
            int a = o >>> 24;
            int r = multiply((c >> 16) & 0xFF, (o >> 16) & 0xFF, a);
            int g = multiply((c >> 8) & 0xFF, (o >> 8) & 0xFF, a);
            int b = multiply(c & 0xFF, o & 0xFF, a);
            pixels[i] = (c & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** base * blend / 255, mixed with base by the blend's alpha. */
    private static int multiply(int base, int blend, int alpha) {
        int product = base * blend / 255;
        return (product * alpha + base * (255 - alpha)) / 255;
    }
}
