package com.ixvato.photopiclens.imageloader;

import android.content.Context;

/**
 * The loader for photos already on the device. Their thumbnails are kept in the memory cache
 * only; the file cache of ImageLoader holds downloads, which local paths never need.
 */
public class MemoryImageLoader extends ImageLoader {

    public MemoryImageLoader(Context context) {
        super(context);
    }
}
