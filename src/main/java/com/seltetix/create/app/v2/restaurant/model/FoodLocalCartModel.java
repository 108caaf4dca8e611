/*
 * One product in the cart kept on the device: the product fields are fixed when it is constructed,
 * and a mutable list holds the ProductListInfo.Attribute sizes ordered. Sizes are looked up and
 * removed by size id, and available starts true until setAvailable changes it. The @SerializedName
 * keys give each entry a JSON form.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A product in the food cart, kept on the device: the sizes ordered with their quantities.
 */
public class FoodLocalCartModel {

    @Expose
    @SerializedName("item_id")
    private String itemId;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("item_name")
    private String itemName;

    @Expose
    @SerializedName("food_type")
    private String foodType;

    @Expose
    @SerializedName("max_order")
    private String maxOrder;

    /**
     * Gson has no no-argument constructor to call on this class, so the initial values here and
     * below apply only to objects made with the constructor.
     */
    @Expose
    @SerializedName("available")
    private boolean available = true;

    /**
     * Starts empty; getAttribute returns this list itself, so callers add or change sizes directly
     * on it.
     */
    @Expose
    @SerializedName("attribute")
    private ArrayList<ProductListInfo.Attribute> attribute = new ArrayList<>();

    public FoodLocalCartModel(String itemId, String categoryId, String itemName, String foodType, String maxOrder) {
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.itemName = itemName;
        this.foodType = foodType;
        this.maxOrder = maxOrder;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public ArrayList<ProductListInfo.Attribute> getAttribute() {
        return attribute;
    }

    /**
     * The size of this product in the cart, or null.
     */
    public ProductListInfo.Attribute getAttributeById(String sizeId) {
        // Returns the first match. Entries with a null id are skipped, and a null sizeId matches
        // nothing.
        for (ProductListInfo.Attribute size : attribute) {
            if (size.getSizeId() != null && size.getSizeId().equals(sizeId)) {
                return size;
            }
        }
        return null;
    }

    public void removeAttributeById(String sizeId) {
        // The iterator's remove is used, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException; every entry with the id is removed, so
        // duplicates go together.
        Iterator<ProductListInfo.Attribute> sizes = attribute.iterator();
        while (sizes.hasNext()) {
            String id = sizes.next().getSizeId();
            if (id != null && id.equals(sizeId)) {
                sizes.remove();
            }
        }
    }
}
