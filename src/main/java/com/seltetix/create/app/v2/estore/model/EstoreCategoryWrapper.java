/*
 * One category node with its child categories in subinfo, forming a tree that Gson can map from
 * JSON and that can travel in a Parcel. writeToParcel writes the id, name, image, sort order and
 * children in a fixed order. The Parcel constructor reads them back in that same order, so the two
 * must change together. getSortOrder turns the stored string into an int for ordering.
 */
package com.seltetix.create.app.v2.estore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EstoreCategoryWrapper implements Parcelable {

    @Expose
    @SerializedName("sort_order")
    private String sortOrder;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Child categories of the same type, so the tree can nest to any depth; it starts empty and
     * does not become null through Gson when the key is absent.
     */
    @Expose
    @SerializedName("subinfo")
    private ArrayList<EstoreCategoryWrapper> subinfo = new ArrayList<>();
    @Expose
    @SerializedName("image")
    private String categoryImage;

    public EstoreCategoryWrapper() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other assigns values to the wrong fields.
     */
    protected EstoreCategoryWrapper(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        categoryImage = in.readString();
        sortOrder = in.readString();
        subinfo = new ArrayList<>();
        // The class loader lets readList rebuild each child through CREATOR.
        in.readList(subinfo, EstoreCategoryWrapper.class.getClassLoader());
    }

    public ArrayList<EstoreCategoryWrapper> getSubinfo() {
        return subinfo;
    }

    public void setSubinfo(ArrayList<EstoreCategoryWrapper> subinfo) {
        this.subinfo = subinfo;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String      getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Parses the stored string, returning 0 for null or non-numeric input; for example, "3" gives
     * 3, while "abc" and " 3" both give 0, since parseInt does not trim.
     */
    public int getSortOrder() {
        try {
            return Integer.parseInt(sortOrder);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(categoryImage);
        dest.writeString(sortOrder);
        // Each child is written as a Parcelable, which writes its own subinfo, so the whole
        // subtree goes into the Parcel.
        dest.writeList(subinfo);
    }

    /**
     * The Parcelable contract requires this field for rebuilding instances from a Parcel.
     */
    public static final Creator<EstoreCategoryWrapper> CREATOR = new Creator<EstoreCategoryWrapper>() {
        @Override
        public EstoreCategoryWrapper createFromParcel(Parcel in) {
            return new EstoreCategoryWrapper(in);
        }

        @Override
        public EstoreCategoryWrapper[] newArray(int size) {
            return new EstoreCategoryWrapper[size];
        }
    };
}
