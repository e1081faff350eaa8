package com.ixvato.photopiclens.util;

import android.content.Context;

import java.io.File;

/**
 * Start-up work of the start screen: makes sure the app directory and the download folders
 * exist before anything is saved or moved into them.
 */
public class AppStartupHelper {

    /**
     * The folders are on shared storage, so nothing is read from the context.
     */
    public AppStartupHelper(Context context) {
    }

    public void start() {
        FileManager.getInstance().getIxvatoDirectory();
        String[] dirs = {StoragePaths.stickerDir, StoragePaths.thumbsStickerDir,
                StoragePaths.backgroundDir, StoragePaths.thumbsBgDir,
                StoragePaths.shapeDir, StoragePaths.thumbsShapeDir};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
