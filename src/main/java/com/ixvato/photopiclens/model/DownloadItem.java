package com.ixvato.photopiclens.model;

/**
 * The four-argument constructor fills thumb from its third argument, and the three-argument one
 * fills image from its second. downloaded is the only other field set.
 */
public class DownloadItem {
    @com.google.gson.annotations.SerializedName("thumb")
    private String thumb = "";
    private String image;
    private Boolean downloaded = false;

    public DownloadItem(Boolean bool,String str,String img, String str3) {
        this.downloaded = bool;
        this.thumb = img;
    }

    public Boolean getDownloaded() {
        return this.downloaded;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getImage() {
        return this.image;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public DownloadItem(Boolean bool, String img, String str) {
        this.downloaded = bool;
        this.image = img;
    }

}
