/*
 * Represents a named album of photos with an id, a path and a list of PhotoItem. Equality and
 * hashing both use only the id, so two albums with the same id match in sets and maps even when
 * their names or photos differ.
 */
package com.ixvato.photopiclens.model;

import com.ixvato.photopiclens.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAlbum implements Serializable {
    private String id;
    private String name;
    private String path;
    private ArrayList<PhotoItem> photos;

    public PhotoAlbum(String name, String id, String path, ArrayList<PhotoItem> photos) {
        this.name = name;
        this.id = id;
        this.path = path;
        this.photos = photos;
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public ArrayList<PhotoItem> getPhotos() {
        return this.photos;
    }

    public String getName() {
        return this.name;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PhotoAlbum)) {
            return false;
        }
        return StringUtils.isEqual(this.id, ((PhotoAlbum) obj).getId());
    }

    public int hashCode() {
        // A null id falls back to the object's identity hash instead of dereferencing null.
        if (this.id == null) {
            return super.hashCode();
        }
        return this.id.hashCode();
    }

}
