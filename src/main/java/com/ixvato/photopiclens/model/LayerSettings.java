/*
 * Serializable bundle of per-layer values: alpha, padding, font name, text, a key-value pair and a
 * start and end position, each reached through plain getters and setters.
 */
package com.ixvato.photopiclens.model;

import java.io.Serializable;

public class LayerSettings implements Serializable {
    int alpha;
    String fontName;
    KeyValue keyValue;
    int padding;
    String text;
    int endPosition;
    int startPosition;

    /**
     * The defaults set both positions to -1 and both strings to empty, while keyValue stays null
     * until setKeyValue is called.
     */
    public LayerSettings() {
        this.alpha = 0;

        this.padding = 0;
        fontName = "";
        text = "";
        this.startPosition = -1;
        endPosition = -1;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public KeyValue getKeyValue() {
        return this.keyValue;
    }

    public String getText() {
        return this.text;
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getEndPosition() {
        return this.endPosition;
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    public int getPadding() {
        return this.padding;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Ends with keyValue equal to the argument, null included, because the empty pair created on
     * the first call is replaced on the next line.
     */
    public void setKeyValue(KeyValue keyValue) {
        if (this.keyValue == null) {
            this.keyValue = new KeyValue("", "");
        }
        this.keyValue = keyValue;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

}
