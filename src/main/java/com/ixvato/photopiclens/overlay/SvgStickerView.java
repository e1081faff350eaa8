/*
 * Turns an SVG asset into clipped frame views inside a container, one per path, each showing the
 * same bitmap through its shape, and lays an outline image over them. setup is the entry point. A
 * new SVG key empties the container, resets it to fill its parent and posts renderSvg, which
 * scales the drawing to fit the measured container and adds the views. A repeated key only hands
 * the new bitmap to the existing clip views. getResultBitmap draws the whole container into one
 * bitmap.
 */
package com.ixvato.photopiclens.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvato.photopiclens.frame.ClipBounds;
import com.ixvato.photopiclens.frame.ClippedFrameView;
import com.ixvato.photopiclens.util.BitmapUtils;

import d.h.b_2;
import d.h.c_2;
import d.h.f_2;
import d.h.g_2;

import java.io.IOException;

public class SvgStickerView {

    ClippedFrameView currentView;
    /**
     * The keyAsset of the previous setup call, compared to choose between a rebuild and a bitmap
     * swap.
     */
    String lastKey = "";
    private Context context;
    /**
     * true centers the container in its parent, and false pins it to the bottom right.
     */
    Boolean centered = true;
    private ViewGroup container;
    private ClipListener listener;
    /**
     * Drawing size from the first load and the size it is fitted to, all written by renderSvg.
     */
    int width = 0;
    int height = 0;
    int scaledWidth = 0;
    int scaledHeight = 0;
    private Bitmap bitmap;
    Boolean changed = true;
    String assetName = "";
    /**
     * The render last posted by setup, kept so that a newer setup can remove it before it runs.
     */
    private Runnable pendingRender;

    public SvgStickerView(Context context, ViewGroup container, Boolean centered, ClipListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.centered = centered;

    }

    /**
     * Each view is sized to its path's bounds and placed at their offset, with the path shifted to
     * start at the view's origin. Example: bounds from 40.7, 100.2 to 240.9, 300.0 truncate to
     * left 40, top 100, width 200 and height 200. The path then moves by -40, -100, and the view
     * gets margins 40 and 100.
     */
    private ClippedFrameView createClipView(Path path) {

        ClippedFrameView clippedView = new ClippedFrameView(context, 0, 0, 0,
                new ClippedFrameView.OnClickCallback() {
                    @Override
                    public void onClick() {
                        listener.onClip();
                    }
                });

        RectF rectF = new RectF();
        path.computeBounds(rectF, true);

        int left = (int) rectF.left;
        int top = (int) rectF.top;
        int right = (int) rectF.right;
        int bottom = (int) rectF.bottom;

        int width = right - left;
        int height = bottom - top;

        ClipBounds clipBounds = new ClipBounds(left, top, width, height);

        // Path.transform changes the given Path itself, which is then returned.
        path = translatePath(left, top, path, width, height);

        clippedView.setClip(path);
        applyLayout(clippedView, clipBounds);
        return clippedView;
    }

    private void renderSvg(ViewGroup container, String key) {
        b_2 svgDocument = null;
        try {
            svgDocument = f_2.n(context.getAssets(), key, 0, 0, 0, 0);


            // Measured sizes are only valid after a layout pass, which is why setup posts this
            // call.
            int containerWidth = container.getMeasuredWidth();
            int containerHeight = container.getMeasuredHeight();

            width = svgDocument.c().getWidth();
            height = svgDocument.c().getHeight();

            // Fits the drawing inside the container while keeping its aspect ratio. Example: a
            // 1080x1920 container and a 500x400 drawing give scales 2.16 and 4.8. The width scale
            // is smaller, so the size becomes 1080 by (int)(400*2.16) = 864.
            float widthScale = (float) containerWidth / width;
            float heightScale = (float) containerHeight / height;

            if (widthScale > heightScale) {
                scaledHeight = containerHeight;
                scaledWidth = (int) (width * heightScale);
            } else {
                scaledWidth = containerWidth;
                scaledHeight = (int) (height * widthScale);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
            if (centered) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            // The container shrinks from match-parent to the fitted size, so the clip margins and
            // the outline share the drawing's coordinates.
            container.setLayoutParams(layoutParams);

            // The scales are recomputed from the truncated integer sizes so that the second load
            // matches the container's new size exactly.
            widthScale = (float)scaledWidth / width;
            heightScale = (float)scaledHeight / height;

            svgDocument = g_2.n(context.getAssets(), key, widthScale, heightScale);

            for (int i = 0; i < svgDocument.b().size(); i++) {
                Path path = svgDocument.b().get(i);
                // currentView ends up as the last path's view; setup() refreshes every clip view
                // when the key is unchanged.
                currentView = createClipView(path);
                // A null bitmap leaves the clip views empty until a later setup with the same key
                // supplies one.
                if (bitmap != null)
                    currentView.setImageView(bitmap);
                container.addView(currentView);
            }

            // Added last, so it draws above every clip view, and stretched with FIT_XY to the
            // container's size.
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams outlineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(outlineLayoutParams);

            Bitmap bitmapOutline = BitmapUtils.getBitmapFromAsset(context, assetName);
            imageView.setImageBitmap(bitmapOutline);
            container.addView(imageView);
        } catch (c_2 e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Path translatePath(int left, int top, Path path, int width, int height) {

        Matrix matrix = new Matrix();
        matrix.postTranslate(-left, -top);
        path.transform(matrix);
        return path;
    }

    /**
     * ALIGN_PARENT_TOP with left and top margins places the view at those offsets inside the
     * RelativeLayout container.
     */
    private void applyLayout(View view, ClipBounds clipBounds) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(clipBounds.width, clipBounds.height);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.leftMargin = clipBounds.left;
        layoutParams.topMargin = clipBounds.top;
        layoutParams.height = clipBounds.height;
        layoutParams.width = clipBounds.width;

        view.setLayoutParams(layoutParams);
    }

    /**
     * bitmap is shown in every clip region, key names the outline image asset and keyAsset names
     * the SVG asset. Must be called on the main thread, because it changes views.
     */
    public void setup(Bitmap bitmap, String key, String keyAsset) {

        // A new keyAsset rebuilds every view. The same key only swaps the bitmap on the clip views
        // (none while the render is still posted, which then reads this.bitmap itself).
        if (!lastKey.equals(keyAsset)) {
            changed = true;
        } else {
            changed = false;
        }
        lastKey = keyAsset;
        this.bitmap = bitmap;
        this.assetName = key;

        if (changed) {
            container.removeAllViews();
            // Resetting to match-parent lets the next layout pass measure the full space the fit
            // is computed against. Otherwise a container still shrunk from an earlier asset would
            // limit the new fit.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (centered) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            container.setLayoutParams(layoutParams);

            // Posted so that renderSvg reads the container's size after the match-parent layout
            // pass.
            // A render still posted for an earlier asset is dropped, so only the newest one runs.
            container.removeCallbacks(pendingRender);
            container.post(pendingRender = new Runnable() {
                @Override
                public void run() {
                    renderSvg(container, keyAsset);
                }
            });
        } else {
            // Only ClippedFrameView children get the bitmap; the outline ImageView keeps its
            // image.
            for (int i = 0; i < container.getChildCount(); i++)
                if (container.getChildAt(i) instanceof ClippedFrameView)
                    ((ClippedFrameView) container.getChildAt(i)).setImageView(this.bitmap);
        }
    }

    /**
     * Draws the container at its current size into an ARGB_8888 bitmap. Before layout the size is
     * zero, so createBitmap throws and null is returned.
     */
    public Bitmap getResultBitmap() {
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            container.draw(canvas);
            return returnedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called from each clip view's click callback, so a tap on any region reaches the caller.
     */
    public static abstract class ClipListener {
        public abstract void onClip();
    }
}
