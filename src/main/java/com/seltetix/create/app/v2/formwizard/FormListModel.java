/*
 * Gson answer of the form list call; FormsListActivity shows info in its list when status is "1"
 * and shows the empty message for any other status.
 */
package com.seltetix.create.app.v2.formwizard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The forms of a form wizard module.
 */
public class FormListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * When status is "1", FormsListActivity calls isEmpty on this list, so it needs to be present
     * in that case.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<FormModel> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<FormModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<FormModel> info) {
        this.info = info;
    }
}
