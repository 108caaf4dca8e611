/*
 * Maps one PDF object of a JSON reply onto five string fields. The accessors store and return them
 * unchanged, and a missing key leaves a field null.
 */
package com.seltetix.create.app.v2.pdf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One PDF of the PDF module: its file address, title, description and thumbnail.
 */
public class PdfDetailModel {

    /**
     * The field keeps the JSON key's underscore spelling, so its accessors are getPdf_id and
     * setPdf_id, unlike the camel-case names of the others.
     */
    @Expose
    @SerializedName("pdf_id")
    private String pdf_id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Kept as the address text received; nothing here checks or fetches it.
     */
    @Expose
    @SerializedName("pdf_file")
    private String pdfFile;

    @Expose
    @SerializedName("thumb_image")
    private String thumbImage;

    public String getPdf_id() {
        return pdf_id;
    }

    public void setPdf_id(String pdf_id) {
        this.pdf_id = pdf_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
