package com.ixvato.photopiclens.customview;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlevio.stickerview.view.StickerView;
import com.ixvato.photopiclens.model.LayerSettings;
import com.ixvato.photopiclens.util.BitmapUtils;

/**
 * A photo or image sticker on the overlap screen. It keeps the bitmap without shadow next to the
 * one shown, so the shadow can be switched off and on, plus the source path and the editor's
 * LayerSettings for reopening the photo in the editor.
 */
public class PhotoStickerView extends StickerView {

    private final int layoutWidth;
    private final int layoutHeight;
    private String pathPhoto;
    private boolean shadowPhoto;
    private Bitmap bmProcessNoShadow;
    private LayerSettings stickerViewDetail = new LayerSettings();

    /**
     * width and height are the size of the layout the sticker is placed in; photos are laid out
     * over that area by setPhoto.
     */
    public PhotoStickerView(Context context, int width, int height) {
        super(context);
        this.layoutWidth = width;
        this.layoutHeight = height;
    }

    /**
     * Shows photo number i (1-based) of len. The layout is split into a near-square grid of len
     * cells and the photo fits into 80% of its cell, e.g. 3 photos give 2 x 2 cells and the
     * first goes top left. A null path marks an image sticker. Unless noShadow is set the photo
     * is shown with a shadow.
     */
    public void setPhoto(int len, int i, String path, Bitmap bitmap, boolean noShadow) {
        pathPhoto = path;
        isSticker = path == null;
        bmProcessNoShadow = bitmap;
        shadowPhoto = !noShadow;
        mBitmap = noShadow ? bitmap : BitmapUtils.addShadow(bitmap);
        if (layoutWidth > 0 && layoutHeight > 0) {
            int columns = (int) Math.ceil(Math.sqrt(len));
            int rows = (len + columns - 1) / columns;
            float cellWidth = (float) layoutWidth / columns;
            float cellHeight = (float) layoutHeight / rows;
            int index = i - 1;
            place(index % columns * cellWidth + cellWidth * 0.1f, index / columns * cellHeight + cellHeight * 0.1f,
                    cellWidth * 0.8f, cellHeight * 0.8f);
        }
        setBitmap(mBitmap);
    }

    public LayerSettings getStickerViewDetail() {
        return stickerViewDetail;
    }

    public void setStickerViewDetail(LayerSettings stickerViewDetail) {
        this.stickerViewDetail = stickerViewDetail;
    }

    /** True while the sticker is the selected one (in edit mode). */
    public boolean getFocus() {
        return isInEdit;
    }

    /** Source file of the photo, null for image stickers. */
    public String getPathPhoto() {
        return pathPhoto;
    }

    public boolean isShadowPhoto() {
        return shadowPhoto;
    }

    public void setShadowPhoto(boolean shadowPhoto) {
        this.shadowPhoto = shadowPhoto;
    }

    public Bitmap getBmProcessNoShadow() {
        return bmProcessNoShadow;
    }

    public void setBitmapProcessNoShadow(Bitmap bitmap) {
        this.bmProcessNoShadow = bitmap;
    }

    /** Replaces the bitmap shown, keeping the sticker's place, size and angle. */
    public void setBitmapProcessing(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    /** Frees both bitmaps; the sticker draws nothing afterwards. */
    public void recycle() {
        if (mBitmap != null) mBitmap.recycle();
        if (bmProcessNoShadow != null) bmProcessNoShadow.recycle();
        mBitmap = null;
        bmProcessNoShadow = null;
    }
}
