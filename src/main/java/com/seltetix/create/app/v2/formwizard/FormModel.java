/*
 * One form as Gson reads it, with an id, a title and an ordered field list. The order matters
 * because FormsListActivity pairs the i-th field with the i-th EditText and the i-th submitted
 * value. An ArrayAdapter shows each form through toString.
 */
package com.seltetix.create.app.v2.formwizard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One form: its title and the fields to fill in.
 */
public class FormModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Its order decides both the layout order and which typed value each field id is sent with.
     */
    @Expose
    @SerializedName("fields")
    private ArrayList<FormFieldModel> fields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<FormFieldModel> getFields() {
        return fields;
    }

    public void setFields(ArrayList<FormFieldModel> fields) {
        this.fields = fields;
    }

    /**
     * The title, shown in the list of forms.
     */
    @Override
    public String toString() {
        // A null title reaches the ArrayAdapter as null.
        return title;
    }
}
