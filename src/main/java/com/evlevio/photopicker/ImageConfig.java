/*
 * Carries the picker's image filters between components as a Parcelable. writeToParcel writes the
 * four fields in a fixed order, and CREATOR reads them back in that same order into a new
 * instance.
 */
package com.evlevio.photopicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filters for the picker's image query, passed as "image_config". A minimum of 0 and null mime types
 * mean no filter.
 */
public class ImageConfig implements Parcelable {
    public int minWidth;
    public int minHeight;
    public long minSize;
    public String[] mimeTypes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is width, height, size, then mime types. createFromParcel reads in
        // exactly this order, so adding or moving a field means changing both places, or every
        // later field reads the wrong bytes.
        dest.writeInt(minWidth);
        dest.writeInt(minHeight);
        dest.writeLong(minSize);
        dest.writeStringArray(mimeTypes);
    }

    public static final Creator<ImageConfig> CREATOR = new Creator<ImageConfig>() {
        @Override
        public ImageConfig createFromParcel(Parcel in) {
            ImageConfig config = new ImageConfig();
            config.minWidth = in.readInt();
            config.minHeight = in.readInt();
            config.minSize = in.readLong();
            // Parcel gives back null for an array written as null, so the no-filter case survives
            // the trip.
            config.mimeTypes = in.createStringArray();
            return config;
        }

        @Override
        public ImageConfig[] newArray(int size) {
            return new ImageConfig[size];
        }
    };
}
