package com.ixvato.photopiclens.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.ixvato.photopiclens.model.PhotoAlbum;
import com.ixvato.photopiclens.model.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's images from the media store and writes bitmaps to files.
 */
public class MediaUtils {

    /**
     * Every image the media store knows, grouped by the folder that holds it. Folders come in the
     * order of their newest image; each album's path is its newest image (the cover), its id the
     * folder path, and its photos are sorted newest first.
     */
    public static ArrayList<PhotoAlbum> loadImageFolders(Context context) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        Map<String, ArrayList<PhotoItem>> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    if (path == null) continue;
                    File parent = new File(path).getParentFile();
                    String folder = parent != null ? parent.getAbsolutePath() : "";
                    ArrayList<PhotoItem> photos = folders.get(folder);
                    if (photos == null) {
                        photos = new ArrayList<>();
                        folders.put(folder, photos);
                    }
                    // DATE_ADDED is in seconds; PhotoItem keeps milliseconds.
                    photos.add(new PhotoItem(path, cursor.getLong(dateColumn) * 1000L));
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList<PhotoAlbum> albums = new ArrayList<>();
        for (Map.Entry<String, ArrayList<PhotoItem>> entry : folders.entrySet()) {
            ArrayList<PhotoItem> photos = entry.getValue();
            Collections.sort(photos);
            String folder = entry.getKey();
            albums.add(new PhotoAlbum(new File(folder).getName(), folder, photos.get(0).getImagePath(), photos));
        }
        return albums;
    }

    /**
     * Writes the bitmap as PNG to path and returns path.
     */
    public static String saveBitmapToPath(String path, Bitmap bitmap) throws IOException {
        return saveBitmap(path, true, bitmap);
    }

    /**
     * Writes the bitmap to path, as PNG when asPng, else as JPEG, and returns path.
     */
    public static String saveBitmap(String path, boolean asPng, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return path;
    }
}
