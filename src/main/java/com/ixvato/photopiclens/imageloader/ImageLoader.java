package com.ixvato.photopiclens.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixvato.photopiclens.util.BitmapUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails off the main thread into image views. A source is an http(s) URL or a file
 * path (decoded at about REQUIRED_SIZE). Decoded bitmaps stay in a memory cache shared by all
 * loaders, so a source is fetched once while it stays there.
 */
public class ImageLoader {
    private static final int REQUIRED_SIZE = 256;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    /**
     * Shows the cached bitmap at once, or clears the view and loads it in the background. A view
     * that has been given another source meanwhile keeps that one. A null source only clears.
     */
    public void displayImage(final String source, final ImageView imageView) {
        imageView.setTag(source);
        if (source == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap cached = memoryCache.get(source);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(source, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String source) {
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                InputStream in = new URL(source).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapUtils.decodeSampledBitmap(source, REQUIRED_SIZE, REQUIRED_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
