/*
 * Holds app update details from JSON: the application id, the current API version URL, and whether
 * an update is required, each filled by Gson from its annotated key.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info {

    @SerializedName("current_api_version_url")
    @Expose
    private String currentApiVersionUrl;
    @SerializedName("application_id")
    @Expose
    private String applicationId;

    public Boolean getIsUpdateRequired() {
        return isUpdateRequired;
    }

    public void setIsUpdateRequired(Boolean isUpdateRequired) {
        this.isUpdateRequired = isUpdateRequired;
    }

    /**
     * A boxed Boolean, null when the key is absent; unboxing it in a condition then throws a
     * NullPointerException.
     */
    @SerializedName("is_update_required")
    @Expose
    private Boolean isUpdateRequired;

    /**
     * @return The applicationId
     */
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * @param applicationId The application_id
     */
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * @return The currentApiVersionUrl
     */
    public String getCurrentApiVersionUrl() {
        return currentApiVersionUrl;
    }

    /**
     * @param currentApiVersionUrl The current_api_version_url
     */
    public void setCurrentApiVersionUrl(String currentApiVersionUrl) {
        this.currentApiVersionUrl = currentApiVersionUrl;
    }
}
