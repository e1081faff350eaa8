package com.ixvato.photopiclens.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.ixvato.photopiclens.IxvatoApplication;

import d.h.b_2;
import d.h.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Bitmap helpers. sharedBitmap is the one bitmap handed from screen to screen: a screen writes it
 * before it finishes or starts the next one, and the next screen reads it.
 */
public class BitmapUtils {

    public static Bitmap sharedBitmap;

    /**
     * Decodes a file with the largest power-of-two sample size that still keeps both sides at
     * least reqWidth x reqHeight. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && reqWidth > 0 && reqHeight > 0) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes a file at full size. Null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes a file from the app's assets, e.g. "pattern/p1.png". Null when it cannot be opened.
     */
    public static Bitmap getBitmapFromAsset(Context context, String assetPath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A new bitmap turned clockwise by degrees; the source is left as it was.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A mutable ARGB_8888 copy.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * A sticker ready to be placed: a mutable ARGB_8888 copy, scaled down to fit the screen width
     * when it is wider or taller than that.
     */
    public static Bitmap prepareSticker(Bitmap bitmap) {
        int max = IxvatoApplication.getInstance().screenWidth;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > max || h > max) {
            float scale = (float) max / Math.max(w, h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * A blurred copy (two box-blur passes each way, radius in pixels); the source is left as it
     * was.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, tmp, w, h, radius);
                boxBlur(tmp, pixels, h, w, radius);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Adds a soft dark shadow below and right of the image. The result is larger than the source
     * by the shadow offset on each axis.
     */
    public static Bitmap addShadow(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int offset = Math.max(4, Math.min(w, h) / 50);
        int rw = w + offset;
        int rh = h + offset;
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);

        // Shadow: the source's alpha at half strength in black, moved by offset and blurred.
        int[] shadow = new int[rw * rh];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = Color.alpha(src[y * w + x]) / 2;
                shadow[(y + offset) * rw + x + offset] = a << 24;
            }
        }
        int[] tmp = new int[rw * rh];
        boxBlur(shadow, tmp, rw, rh, offset / 2);
        boxBlur(tmp, shadow, rh, rw, offset / 2);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * rw + x;
                shadow[i] = blendOver(shadow[i], src[y * w + x]);
            }
        }
        Bitmap result = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
        result.setPixels(shadow, 0, rw, 0, 0, rw, rh);
        return result;
    }

    /**
     * Frames the image with a border borderWidth pixels wide on every side: the asset pattern
     * patternName tiled, or the colour color when patternName is empty. The result is larger than
     * the source by twice the border width.
     */
    public static Bitmap applyBorder(Context context, Bitmap bitmap, int borderWidth, int color, String patternName) {
        int border = Math.max(0, borderWidth);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rw = w + 2 * border;
        int rh = h + 2 * border;
        int[] out = new int[rw * rh];

        Bitmap pattern = null;
        if (patternName != null && !patternName.equals("")) {
            pattern = getBitmapFromAsset(context, patternName);
        }
        if (pattern != null) {
            int pw = pattern.getWidth();
            int ph = pattern.getHeight();
            int[] tile = new int[pw * ph];
            pattern.getPixels(tile, 0, pw, 0, 0, pw, ph);
            for (int y = 0; y < rh; y++) {
                for (int x = 0; x < rw; x++) {
                    out[y * rw + x] = tile[(y % ph) * pw + (x % pw)];
                }
            }
        } else {
            Arrays.fill(out, color);
        }

        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = (y + border) * rw + x + border;
                out[i] = blendOver(out[i], src[y * w + x]);
            }
        }
        Bitmap result = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, rw, 0, 0, rw, rh);
        return result;
    }

    /**
     * Renders an SVG asset (e.g. "shape/mask/love.svg") at its own size into a PNG in the cache
     * folder and returns that file's path. A file rendered earlier is reused. Null when the asset
     * cannot be read or written.
     */
    public static String resolveImagePath(Context context, String asset) {
        File out = new File(new File(context.getCacheDir(), "rendered"), asset.replace('/', '_') + ".png");
        if (out.exists()) {
            return out.getAbsolutePath();
        }
        OutputStream os = null;
        try {
            b_2 svg = f_2.n(context.getAssets(), asset, 0, 0, 0, 0);
            int w = Math.max(1, svg.c().getWidth());
            int h = Math.max(1, svg.c().getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Drawable drawable = svg.a();
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            out.getParentFile().mkdirs();
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Builds a width x height overlay that outlines the shape in the image at imagePath (a file
     * when fromFile, else an asset): a band strength pixels wide around the shape's opaque part,
     * filled with source (stretched to width x height) or, without a source, with color. The
     * rest stays transparent. Null when the image cannot be read.
     */
    public static Bitmap buildFilteredBitmap(Context context, int width, int height, String imagePath, int strength,
                                             boolean fromFile, Bitmap source, int color) {
        if (imagePath == null) {
            return null;
        }
        Bitmap shape = fromFile ? decodeFile(imagePath) : getBitmapFromAsset(context, imagePath);
        if (shape == null) {
            return null;
        }
        shape = Bitmap.createScaledBitmap(shape, width, height, true);
        int n = width * height;
        int[] pixels = new int[n];
        shape.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] alpha = new int[n];
        for (int i = 0; i < n; i++) {
            alpha[i] = Color.alpha(pixels[i]);
        }

        // Grows the shape by strength pixels each way (square window), then keeps only the growth.
        int r = Math.max(0, strength);
        int[] tmp = new int[n];
        int[] grown = new int[n];
        maxFilter(alpha, tmp, width, height, r);
        maxFilter(tmp, grown, height, width, r);

        int[] fill = null;
        if (source != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            fill = new int[n];
            scaled.getPixels(fill, 0, width, 0, 0, width, height);
        }
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            int band = Math.max(0, grown[i] - alpha[i]);
            int c = fill != null ? fill[i] : color;
            out[i] = ((Color.alpha(c) * band / 255) << 24) | (c & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass along rows of a w x h image; writes the result transposed (h x w) into
     * out, so a second call with w and h swapped blurs along the columns.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        int window = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = in[row + clamp(k, w)];
                sa += c >>> 24;
                sr += (c >> 16) & 0xFF;
                sg += (c >> 8) & 0xFF;
                sb += c & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
                int cOut = in[row + clamp(x - radius, w)];
                int cIn = in[row + clamp(x + radius + 1, w)];
                sa += (cIn >>> 24) - (cOut >>> 24);
                sr += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
                sg += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
                sb += (cIn & 0xFF) - (cOut & 0xFF);
            }
        }
    }

    /**
     * Largest value within radius along rows of a w x h array; writes the result transposed,
     * like boxBlur.
     */
    private static void maxFilter(int[] in, int[] out, int w, int h, int radius) {
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int max = 0;
                int from = Math.max(0, x - radius);
                int to = Math.min(w - 1, x + radius);
                for (int k = from; k <= to; k++) {
                    if (in[row + k] > max) max = in[row + k];
                }
                out[x * h + y] = max;
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    /**
     * src drawn over dst (both unpremultiplied ARGB).
     */
    private static int blendOver(int dst, int src) {
        int sa = src >>> 24;
        if (sa == 255) return src;
        if (sa == 0) return dst;
        int da = dst >>> 24;
        int outA = sa + da * (255 - sa) / 255;
        if (outA == 0) return 0;
        int r = (((src >> 16) & 0xFF) * sa + ((dst >> 16) & 0xFF) * da * (255 - sa) / 255) / outA;
        int g = (((src >> 8) & 0xFF) * sa + ((dst >> 8) & 0xFF) * da * (255 - sa) / 255) / outA;
        int b = ((src & 0xFF) * sa + (dst & 0xFF) * da * (255 - sa) / 255) / outA;
        return (outA << 24) | (r << 16) | (g << 8) | b;
    }
}
