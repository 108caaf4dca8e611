/*
 * Stores a parsed reply's "status" string and its "info" array, each element built as a
 * PdfDetailModel. getInfo returns the stored list itself, or null if the reply had no "info" key.
 */
package com.seltetix.create.app.v2.pdf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the PDF listing call: the PDFs of the module.
 */
public class PdfListModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("info")
    private ArrayList<PdfDetailModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<PdfDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<PdfDetailModel> info) {
        this.info = info;
    }
}
