package com.ixvato.photopiclens.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails off the main thread into image views. A source is an http(s) URL or a file
 * path. Decoded bitmaps stay in a memory cache shared by all loaders; downloads are also kept as
 * files in the app's cache folder, so a URL is fetched once.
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
    private final File cacheDir;

    public ImageLoader(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "images");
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

    private Bitmap load(String source) {
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                return decodeFile(download(source));
            }
            return decodeFile(new File(source));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the cached copy of the URL, downloading it first when there is none.
     */
    private File download(String url) throws Exception {
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (file.exists()) {
            return file;
        }
        cacheDir.mkdirs();
        File partial = new File(cacheDir, file.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        partial.renameTo(file);
        return file;
    }

    /**
     * Decodes with a power-of-two sample size so the longer side is near REQUIRED_SIZE.
     */
    private static Bitmap decodeFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int scale = 1;
        while (bounds.outWidth / (scale * 2) >= REQUIRED_SIZE && bounds.outHeight / (scale * 2) >= REQUIRED_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
