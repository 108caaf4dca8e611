package com.seltetix.create.app.v2.dpex.model;

/**
 * One step of a parcel's way (document prepared, collected, in transit, ..., delivered): the id the
 * tracking service gives the step, and its name.
 */
public class DpexStatusModel {

    private String statusId;

    private String statusName;

    public DpexStatusModel(String statusId, String statusName) {
        this.statusId = statusId;
        this.statusName = statusName;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }
}
