/*
 * Gson answer of the gallery images call, with the images and the layout code nested under info.
 * The images are parsed directly into ZoomImageModel, so no conversion step appears here. The
 * status string and the Info fields are null whenever their keys are missing.
 */
package com.seltetix.create.app.v2.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Answer of the gallery images call: the images of one category and the layout to show them in
 * ("0", "1", "4": slide show; "2", "3": grid).
 */
public class GalleryImageListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Static nested class mirroring the info object, so Gson can create it on its own.
     */
    public static class Info {

        @Expose
        @SerializedName("gallery")
        private ArrayList<ZoomImageModel> gallery;

        /**
         * Kept as a string, so a check must compare with "2", not the number 2, and a null value
         * matches none of the listed codes.
         */
        @Expose
        @SerializedName("gallery_layout")
        private String galleryLayout;

        public ArrayList<ZoomImageModel> getGallery() {
            return gallery;
        }

        public void setGallery(ArrayList<ZoomImageModel> gallery) {
            this.gallery = gallery;
        }

        public String getGalleryLayout() {
            return galleryLayout;
        }

        public void setGalleryLayout(String galleryLayout) {
            this.galleryLayout = galleryLayout;
        }
    }
}
