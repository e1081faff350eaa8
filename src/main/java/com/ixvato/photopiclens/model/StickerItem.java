/*
 * Describes one sticker by id, image and thumbnail, plus a flag set by the constructor and the
 * setter.
 */
package com.ixvato.photopiclens.model;

public class StickerItem {
    private String id;
    private String image;
    private String thumb = "";
    /**
     * Public and boxed, so callers can change it without the setter, and it holds null when null
     * is passed in; the initial true is always overwritten by the constructor.
     */
    public Boolean isCheckOnlineDownload = true;

    public StickerItem(Boolean isCheckOnlineDownload,String id,String image, String thumb) {
        this.isCheckOnlineDownload = isCheckOnlineDownload;
        this.id = id;
        this.image = image;
        this.thumb = thumb;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public Boolean getIsCheckOnlineDownload() {
        return this.isCheckOnlineDownload;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsCheckOnlineDownload(Boolean isCheckOnlineDownload) {
        this.isCheckOnlineDownload = isCheckOnlineDownload;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


}
