/*
 * Describes one downloadable entry with a thumbnail, an image and a downloaded flag, and each
 * constructor fills only some of these.
 */
package com.ixvato.photopiclens.model;

public class DownloadItem {
    /**
     * Gson maps this field to the JSON key thumb, and its empty default remains when the
     * three-argument constructor is used.
     */
    @com.google.gson.annotations.SerializedName("thumb")
    private String thumb = "";
    private String image;
    private Boolean downloaded = false;

    public DownloadItem(Boolean downloaded,String name,String thumb, String path) {
        this.downloaded = downloaded;
        this.thumb = thumb;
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

    public DownloadItem(Boolean downloaded, String image, String itemPath) {
        this.downloaded = downloaded;
        this.image = image;
    }

}
