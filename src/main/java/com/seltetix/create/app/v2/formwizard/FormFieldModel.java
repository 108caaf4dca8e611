/*
 * One form field as Gson reads it. FormsListActivity turns type into an EditText input type,
 * treats the field as required only when required is exactly "1", and sends the value under the
 * name "field_" plus id.
 */
package com.seltetix.create.app.v2.formwizard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One field of a form: its label, its type (text, email, number, phone or textarea) and whether it is
 * required ("1").
 */
public class FormFieldModel {

    /**
     * Forms the submitted parameter name, so two fields with the same id leave only the last value
     * in the map.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("label")
    private String label;

    /**
     * Matched case-sensitively; any other value, null included, gives plain text input.
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Only the exact string "1" makes the field required; "true", "yes" or null do not.
     */
    @Expose
    @SerializedName("required")
    private String required;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
