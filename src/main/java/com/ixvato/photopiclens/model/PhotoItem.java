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

        public PhotoItem[] newArray(int i) {
            return new PhotoItem[i];
        }
    };

    public int describeContents() {
        return 0;
    }

    // Newest first, compared in seconds
    public int compareTo(PhotoItem photoItem) {
        // Items within 1000 of each other in dateAdded compare equal, e.g. 5000 and 5999 give 0.
        if (photoItem == null) {
            return 1;
        }
        return (int) ((photoItem.getDateAdded() - this.dateAdded) / 1000);
    }

    public long getDateAdded() {
        return this.dateAdded;
    }

    public String getImagePath() {
        return this.path;
    }

    /**
     * Write order (path, then dateAdded) must match the read order in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.path);
        parcel.writeLong(this.dateAdded);
    }

    public PhotoItem(String str, long j) {
        this.path = str;
        this.dateAdded = j;
    }

    public PhotoItem(Parcel parcel) {
        this.path = parcel.readString();
        this.dateAdded = parcel.readLong();
    }
}
