/*
 * Maps one message object of a JSON reply onto eight string fields, whose accessors store values
 * unchanged. Besides the text, the image and two time fields, three fields carry the module link
 * the class comment describes. All fields are strings, so a missing key leaves a field null rather
 * than a default.
 */
package com.seltetix.create.app.v2.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message sent to the app's users; it may point to a module (and one item of it) to open.
 */
public class MessageDetailModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Date and time arrive as two separate strings and are kept as text; nothing here parses or
     * joins them.
     */
    @Expose
    @SerializedName("creation_date")
    private String creationDate;

    @Expose
    @SerializedName("time")
    private String time;

    /**
     * This field and the two ids below keep the module link exactly as sent. Nothing in this class
     * checks that they are present or that they agree with each other.
     */
    @Expose
    @SerializedName("module")
    private String module;

    @Expose
    @SerializedName("module_relation_id")
    private String moduleRelationId;

    @Expose
    @SerializedName("module_view_id")
    private String moduleViewId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleRelationId() {
        return moduleRelationId;
    }

    public void setModuleRelationId(String moduleRelationId) {
        this.moduleRelationId = moduleRelationId;
    }

    public String getModuleViewId() {
        return moduleViewId;
    }

    public void setModuleViewId(String moduleViewId) {
        this.moduleViewId = moduleViewId;
    }
}
