/*
 * Gson fills this object from the login reply's JSON, binding each field to the key named in its
 * @SerializedName, with the nested Info holding the user id. Callers read getStatus first to
 * decide whether getInfo or getError carries the answer.
 */
package com.seltetix.create.app.v2.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of the login: the user's id in info when status is "1", the reason in error when not.
 */
public class LoginRegisterModel {

    /**
     * Kept as a String; a reply without this key leaves it null.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("info")
    private Info info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Maps the JSON object under "info"; when that object is absent, getInfo returns null, so
     * check it before reading the id.
     */
    public static class Info {

        @Expose
        @SerializedName("app_user_id")
        private String appUserId;

        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }
    }
}
