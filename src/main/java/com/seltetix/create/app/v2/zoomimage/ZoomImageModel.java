package com.seltetix.create.app.v2.zoomimage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image shown full screen (gallery, menu product, car, about us, order, Instagram images): its address and caption.
 */
public class ZoomImageModel {

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("caption")
    private String caption;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
