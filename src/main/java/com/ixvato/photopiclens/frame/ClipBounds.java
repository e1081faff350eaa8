package com.ixvato.photopiclens.frame;

/**
 * Place and size of a clipped view inside its container, in pixels.
 */
public class ClipBounds {
    public int left;
    public int top;
    public int width;
    public int height;

    public ClipBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
