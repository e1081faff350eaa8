package com.ixvato.photopiclens.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Folders of the app on external storage. baseDir is the folder older versions saved into; the
 * app directory under Pictures is where saved images go now.
 */
public class FileManager {
    private static final String FOLDER_NAME = "PhotoPicLens";
    private static FileManager instance;

    public String baseDir;
    private String appDir;

    private FileManager() {
        baseDir = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME).getAbsolutePath();
        appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                FOLDER_NAME).getAbsolutePath();
    }

    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * The app directory under Pictures, created when missing.
     */
    public String getIxvatoDirectory() {
        File dir = new File(appDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return appDir;
    }

    /**
     * Joins by plain concatenation, so dir must end with a separator.
     */
    public static boolean fileExists(String dir, String fileName) {
        return new File(dir + fileName).exists();
    }

    /**
     * Full asset paths ("folder/name") of the files in an asset folder, sorted by name so folders
     * with matching names line up by index. An unreadable folder gives an empty array.
     */
    public static String[] listAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            if (names == null) {
                return new String[0];
            }
            Arrays.sort(names);
            String[] paths = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                paths[i] = folder + "/" + names[i];
            }
            return paths;
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }
}
