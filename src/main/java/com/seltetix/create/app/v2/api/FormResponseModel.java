/*
 * Holds the status, message and error strings that Gson reads from the JSON keys named in each
 * @SerializedName. A field stays null when its key is absent from the reply.
 */
package com.seltetix.create.app.v2.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of the calls that send a form (appointment, reservation, newsletter, attendee, fan wall post).
 */
public class FormResponseModel {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("error")
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
