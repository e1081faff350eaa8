package com.evlevio.photopicker;

/**
 * How many images the picker takes: SINGLE returns at the first pick, MULTI collects picks up to the
 * maximum. The value is what PhotoPickerActivity reads from "select_count_mode".
 */
public enum SelectMode {
    SINGLE(0),
    MULTI(1);

    public final int value;

    SelectMode(int value) {
        this.value = value;
    }
}
