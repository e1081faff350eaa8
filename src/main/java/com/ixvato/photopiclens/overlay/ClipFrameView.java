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
import android.widget.RelativeLayout.LayoutParams;

import com.ixvato.photopiclens.frame.ClipBounds;
import com.ixvato.photopiclens.frame.ClippedFrameView;
import com.ixvato.photopiclens.util.BitmapUtils;

import d.h.b_2;
import d.h.c_2;
import d.h.f_2;
import d.h.g_2;

import java.io.IOException;

/**
 * Builds clickable clipped frame views from an asset inside the container and lays a filtered
 * image over them. The container is resized to the asset's aspect ratio.
 */
public class ClipFrameView {

    private Context context;
    private ViewGroup container;

    public abstract static class ClipClickListener { public abstract void onClip(); }

    private ClipClickListener callback;
    ClippedFrameView clipView;
    String lastAsset = "";
    Boolean changed = true;
    private Bitmap bitmap;
    int filterType = -1;
    String maskPath;
    int strength = 5;
    int assetWidth = 0;
    int assetHeight = 0;
    int scaledWidth = 0;
    int scaledHeight = 0;
    ImageView imageView;
    private Runnable pendingRender;

    public ClipFrameView(Context context, ViewGroup container, ClipClickListener callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
    }

    /**
     * Makes one view per path. The path is shifted to its own origin, and the view is placed with
     * margins at the path's old top-left, so it draws where the path was. Clicks go to
     * callback.onClip().
     */
    private ClippedFrameView createClipView(Path clip) {
        ClippedFrameView clippedFrameView = new ClippedFrameView(context, 0, 0, 0, new ClippedFrameView.OnClickCallback() {
            public void onClick() {
                callback.onClip();
            }
        });

        RectF rectF = new RectF();
        clip.computeBounds(rectF, true);
        // Bounds are cast down to ints, so fractional edges are truncated. For example, left 10.7
        // and right 50.2 give left 10 and width 40.
        int left = (int) rectF.left;
        int top = (int) rectF.top;
        int right = (int) rectF.right;
        int bottom = (int) rectF.bottom;

        int width = right - left;
        int height = bottom - top;

        ClipBounds clipBounds = new ClipBounds(left, top, width, height);

        // Must use the same left/top as the margins in clipBounds, or the drawn shape is offset by
        // that amount. The path is changed in place.
        translatePath(left, top, clip, width, height);

        clippedFrameView.setClip(clip);
        applyBounds(clippedFrameView, clipBounds);

        return clippedFrameView;
    }

    /**
     * Reads the container's measured size, so it has to run after layout; setup posts it for that
     * reason.
     */
    private void renderAsset(ViewGroup container, String asset) {
        try {
            b_2 svgDocument = f_2.n(context.getAssets(), asset, 0, 0, 0, 0);

            int measuredWidth = container.getMeasuredWidth();
            int measuredHeight = container.getMeasuredHeight();

            assetWidth = svgDocument.c().getWidth();
            assetHeight = svgDocument.c().getHeight();

            // Worked example: a 1080x1920 container and a 500x1000 asset give fits 2.16 and 1.92.
            // The smaller one wins, so the result is 960x1920.
            float fit_img_width = (float) measuredWidth / assetWidth;
            float fit_img_height = (float) measuredHeight / assetHeight;

            // Fit the asset inside the container while keeping its aspect ratio
            if (fit_img_width > fit_img_height) {
                scaledHeight = measuredHeight;
                scaledWidth = (int)(assetWidth * fit_img_height);
            } else {
                scaledWidth = measuredWidth;
                scaledHeight = (int)(assetHeight * fit_img_width);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaledWidth, scaledHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(lp);

            // These equal the fit factor apart from int truncation, e.g. 960/500 = 1.92.
            float scale_x = (float)scaledWidth / assetWidth;
            float scale_y = (float)scaledHeight / assetHeight;

            b_2 rendered_asset = g_2.n(context.getAssets(), asset, scale_x, scale_y);
            String renderedImgpath = BitmapUtils.resolveImagePath(context, asset);
            // As in setup's refresh: with no mask path and type 0 the photo is the filter input.
            Bitmap mask_bitmap = maskPath.equals("") && filterType == 0 ? bitmap : BitmapUtils.getBitmapFromAsset(context, maskPath);

            Bitmap newBitmap = BitmapUtils.buildFilteredBitmap(context, scaledWidth, scaledHeight, renderedImgpath, strength,true,mask_bitmap,filterType);

            // One clipped view per path of the asset
            for (int i = 0; i < rendered_asset.b().size(); i++) {
                ClippedFrameView waveFrameView = this.createClipView(rendered_asset.b().get(i));
                // After the loop, clipView holds the last created view; the unchanged branch of
                // setup refreshes every clipped view in the container.
                clipView = waveFrameView;
                if (bitmap != null) {
                    clipView.setImageView(bitmap);
                }

                container.addView(waveFrameView);
            }


            // Added after the clip views so it draws on top of them, stretched over the whole
            // container by FIT_XY.
            imageView = new ImageView(context);
            RelativeLayout.LayoutParams filterLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setLayoutParams(filterLayoutParams);
            imageView.setImageBitmap(newBitmap);
            container.addView(imageView);

        } catch (c_2 e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Moves the path so that its bounds start at the origin
    private Path translatePath(int leftmost, int topmost, Path path, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-leftmost, -topmost);
        path.transform(matrix);
        return path;
    }

    /**
     * ALIGN_PARENT_TOP together with the margins places the view at an absolute offset inside the
     * container.
     */
    private void applyBounds(View view, ClipBounds clipBounds) {
        LayoutParams layoutParams = new LayoutParams(clipBounds.width, clipBounds.height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.leftMargin = clipBounds.left;
        layoutParams.topMargin = clipBounds.top;
        layoutParams.height = clipBounds.height;
        layoutParams.width = clipBounds.width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Stores the new state, then either rebuilds every view (asset changed) or only refreshes
     * bitmaps. The refresh path runs only once a render has filled the container, since it uses
     * imageView; a render still posted reads the new state itself.
     */
    public void setup(final Bitmap image, final String asset, int type, String mask,int strength) {
        if (!lastAsset.equals(asset)) {
            changed = true;
        } else {
            changed = false;
        }

        lastAsset = asset;
        bitmap = image;
        this.filterType = type;
        this.maskPath = mask;
        this.strength = strength;

        // A new asset rebuilds all views once the container is laid out
        if (changed) {
            // Reset to MATCH_PARENT so the next measure gives the full available size; renderAsset
            // then shrinks the container to fit.
            container.removeAllViews();
            LayoutParams assetLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            assetLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(assetLayoutParams);
            // Deferred to the next loop pass, after the layout change is measured.
            // A render still posted for an earlier asset is dropped, so only the newest one runs.
            container.removeCallbacks(pendingRender);
            container.post(pendingRender = new Runnable() {
                public void run() {
                    renderAsset(container, asset);
                }
            });
        } else if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof ClippedFrameView) {
                    ((ClippedFrameView) container.getChildAt(i)).setImageView(image);
                }
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(layoutParams);
            Bitmap finalNewBitmap;
            // With no mask path and type 0, the current photo bitmap is the filter input;
            // otherwise the bitmap loaded from maskPath is. maskPath must be non-null here.
            if (maskPath.equals("") && type == 0) {

                String blurImg = BitmapUtils.resolveImagePath(context, asset);

                Bitmap finalNewBitmap1 = BitmapUtils.buildFilteredBitmap(context, scaledWidth, scaledHeight, blurImg, this.strength, true, bitmap, filterType);
                imageView.setImageBitmap(finalNewBitmap1);
            } else {
                String blurImg = BitmapUtils.resolveImagePath(context, asset);
                Bitmap mask_bitmap = BitmapUtils.getBitmapFromAsset(context, this.maskPath);

               finalNewBitmap = BitmapUtils.buildFilteredBitmap(context, scaledWidth, scaledHeight, blurImg, this.strength, true, mask_bitmap, filterType);
                imageView.setImageBitmap(finalNewBitmap);

            }
        }
    }

    /**
     * Snapshot of the container at its current size. It must have been laid out with non-zero
     * width and height, or createBitmap throws.
     */
    public Bitmap getResultBitmap() {
        Bitmap result = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        container.draw(canvas);
        return result;
    }
}
