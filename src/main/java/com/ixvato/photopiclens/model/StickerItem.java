package com.ixvato.photopiclens.model;

public class StickerItem {
    private String id;
    private String image;
    /**
     * Always overwritten by the constructor.
     */
    private String thumb = "";
    /**
     * Public, so it can change without going through the setter.
     */
    public Boolean isCheckOnlineDownload = true;

    public StickerItem(Boolean bool,String str,String img, String thumb) {
        this.isCheckOnlineDownload = bool;
        this.id = str;
        this.image = img;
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

    public void setId(String str) {
        this.id = str;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public void setIsCheckOnlineDownload(Boolean bool) {
        this.isCheckOnlineDownload = bool;
    }

    public void setThumb(String str) {
        this.thumb = str;
    }


}
