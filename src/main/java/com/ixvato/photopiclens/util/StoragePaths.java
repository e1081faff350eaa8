package com.ixvato.photopiclens.util;

/**
 * Folders for downloaded stickers, backgrounds and shapes and their thumbnails, inside the app's
 * folder on external storage. Each path ends with a separator, so a file name can be appended.
 */
public class StoragePaths {
    private static final String ROOT = FileManager.getInstance().baseDir + "/data/";

    public static String stickerDir = ROOT + "sticker/";
    public static String thumbsStickerDir = ROOT + "sticker_thumbs/";
    public static String backgroundDir = ROOT + "background/";
    public static String thumbsBgDir = ROOT + "background_thumbs/";
    public static String shapeDir = ROOT + "shape/";
    public static String thumbsShapeDir = ROOT + "shape_thumbs/";
}
