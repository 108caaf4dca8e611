/*
 * Maps the settings reply onto four string fields that are stored and returned unchanged.
 */
package com.seltetix.create.app.v2.pdf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the PDF settings call: whether PDFs may be sent by e-mail ("1") and the colours of the list's buttons.
 */
public class PdfSettingModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept as text, not a boolean, so reading the flag means comparing it with "1". A missing key
     * leaves it null.
     */
    @Expose
    @SerializedName("allow_pdf_download")
    private String allowPdfDownload;

    /**
     * Both colours stay as the strings received; nothing here parses or checks them.
     */
    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    @Expose
    @SerializedName("icon_color")
    private String iconColor;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAllowPdfDownload() {
        return allowPdfDownload;
    }

    public void setAllowPdfDownload(String allowPdfDownload) {
        this.allowPdfDownload = allowPdfDownload;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }
}
