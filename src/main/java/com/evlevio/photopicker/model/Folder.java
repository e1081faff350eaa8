package com.evlevio.photopicker.model;

import java.util.List;

/**
 * A directory holding images. Folders are equal when their paths are, so the list holds one per path.
 */
public class Folder {
    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        return o instanceof Folder && path.equals(((Folder) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
