package com.ixvato.photopiclens.imageloader;

import android.content.Context;

/**
 * The loader the adapters use for photos already on the device.
 */
public class MemoryImageLoader extends ImageLoader {

    public MemoryImageLoader(Context context) {
        super(context);
    }
}
