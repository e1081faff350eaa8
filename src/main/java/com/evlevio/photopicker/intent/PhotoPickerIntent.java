package com.evlevio.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.evlevio.photopicker.PhotoPickerActivity;
import com.evlevio.photopicker.SelectMode;

/**
 * Opens PhotoPickerActivity with the extras it reads.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * Placement id of the picker's banner ad.
     */
    public void setPlacementId(String placementId) {
        this.putExtra("id_fb", placementId);
    }

    public void setSelectMode(SelectMode mode) {
        this.putExtra("select_count_mode", mode.value);
    }

    /**
     * With addFullPhoto, Done only returns once exactly maxCount images are picked.
     */
    public void setMaxSelectCount(int maxCount, boolean addFullPhoto) {
        this.putExtra("max_select_count", maxCount);
        this.putExtra("is_add_full_photo", addFullPhoto);
    }
}
