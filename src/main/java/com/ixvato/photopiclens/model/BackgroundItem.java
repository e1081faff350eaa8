/*
 * Holds one background choice in one of two forms: the four-argument constructor fills id, thumb
 * and image, while the three-argument constructor fills the two resource strings instead and
 * leaves the other form's fields null. The Boolean flag is stored alongside either form, and
 * callers read whichever pair of getters matches how the item was built.
 */
package com.ixvato.photopiclens.model;

public class BackgroundItem {
    private String id;
    private String thumb;
    private String image;

    private String mResourceThumbs;
    private String mResourceImage;

    /**
     * Boxed Boolean, so it holds null when a constructor receives null, and unboxing it in a
     * condition would then throw.
     */
    private Boolean isResourceBoolean;

    public BackgroundItem(String id,
                          String thumb,
                          String image,
                          Boolean isResourceBoolean) {
        this.id = id;
        this.isResourceBoolean = isResourceBoolean;
        this.thumb = thumb;
        this.image = image;
    }

    public BackgroundItem(String mResourceThumbs,
                          String mResourceImage,
                          Boolean isResourceBoolean) {
        this.mResourceThumbs = mResourceThumbs;
        this.mResourceImage = mResourceImage;
        this.isResourceBoolean = isResourceBoolean;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public Boolean getIsResourceBoolean() {
        return this.isResourceBoolean;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getmResourceImage() {
        return mResourceImage;
    }

    public String getmResourceThumbs() {
        return mResourceThumbs;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsResourceBoolean(Boolean isResourceBoolean) {
        this.isResourceBoolean = isResourceBoolean;
    }

    /**
     * Writes the id field, so getId returns the value passed here.
     */
    public void setName(String name) {
        this.id = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setmResourceImage(String mResourceImage) {
        this.mResourceImage = mResourceImage;
    }

    public void setmResourceThumbs(String mResourceThumbs) {
        this.mResourceThumbs = mResourceThumbs;
    }
}
