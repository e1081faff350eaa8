/*
 * Represents one photo by image path and date added, passed between Android components as a
 * Parcelable and sorted newest first by date. writeToParcel and the Parcel constructor must keep
 * the same field order, path then date.
 */
package com.ixvato.photopiclens.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoItem implements Parcelable, Comparable<PhotoItem> {
    private long dateAdded;
    private String path;

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        public PhotoItem createFromParcel(Parcel parcel) {
            return new PhotoItem(parcel);
        }

        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    // Newest first
    public int compareTo(PhotoItem photoItem) {
        if (photoItem == null) {
            return 1;
        }
        // The arguments are reversed so that larger dates sort first: with this item at 200 and
        // the other at 100, the result is negative, which places this item ahead.
        return Long.compare(photoItem.getDateAdded(), this.dateAdded);
    }

    public long getDateAdded() {
        return this.dateAdded;
    }

    public String getImagePath() {
        return this.path;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        parcel.writeLong(this.dateAdded);
    }

    public PhotoItem(String path, long dateAdded) {
        this.path = path;
        this.dateAdded = dateAdded;
    }

    public PhotoItem(Parcel parcel) {
        this.path = parcel.readString();
        this.dateAdded = parcel.readLong();
    }
}
