/*
 * Bundles a font's name, file path and Typeface, each set separately and null until set.
 */
package com.ixvato.photopiclens.model;

import android.graphics.Typeface;

public class FontItem {
    String name;
    String path;
    /**
     * Null until setTypeface is called, because neither getter loads anything from the path.
     */
    Typeface typeface;

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }


    public void setLabel(String label) {
    }

}
