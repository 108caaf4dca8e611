/*
 * Serves as the Gson target for listed products and also as a cart entry that callers edit through
 * its setters. Unlike the sibling models, several values are typed. Product id and the available
 * and selected quantities are int, the delivery charges and grand total are double, and the
 * availability flag is boolean, so each defaults to 0, 0.0 or false when its key is absent. Fields
 * that have only a getter, such as weight and sort order, are filled only by deserialization in
 * this class.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product of the e-store, as listed by the server and as kept in the cart (with the quantity the
 * user selected and, for a logged-in user, the id of the server's cart entry).
 */
public class EstoreProductModel {

    /**
     * No setter exists, so a product built in code rather than read from JSON keeps id 0.
     */
    @Expose
    @SerializedName("product_id")
    private int productId;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("customer_group_discount")
    private String customerGroupDiscount;
    @Expose
    @SerializedName("product_image")
    private String productImage;
    @Expose
    @SerializedName("product_category")
    private String productCategory;
    @Expose
    @SerializedName("delivery_charges")
    private double deliveryCharges;
    @Expose
    @SerializedName("express_delivery_charges")
    private double expressDeliveryCharges;
    @Expose
    @SerializedName("weight")
    private String weight;
    @Expose
    @SerializedName("total_quantity")
    private String totalQuantity;
    /**
     * Stored as an int but set from text through setAvailableQuantity, which parses it.
     */
    @Expose
    @SerializedName("available_quantity")
    private int availableQuantity;
    @Expose
    @SerializedName("sold_quantity")
    private String soldQuantity;
    @Expose
    @SerializedName("sort_order")
    private String sortOrder;
    /**
     * The count the user picked. Nothing here keeps it above zero or within availableQuantity.
     */
    @Expose
    @SerializedName("selected_quantity")
    private int selectedQuantity;
    /**
     * Null until the reply provides it or setCartId is called.
     */
    @Expose
    @SerializedName("cart_id")
    private String cartId;
    @Expose
    @SerializedName("grand_total")
    private double grandTotal;
    /**
     * No getter is declared. The value is written by the setter or by deserialization, and
     * serialization writes it out as is_not_available.
     */
    @Expose
    @SerializedName("is_not_available")
    private boolean isNotAvailable;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return the price for the user's customer group, "0" or empty when there is none
     */
    public String getCutomerGroupDiscount() {
        return customerGroupDiscount;
    }

    public void setCutomerGroupDiscount(String customerGroupDiscount) {
        this.customerGroupDiscount = customerGroupDiscount;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public double getExpressDeliveryCharges() {
        return expressDeliveryCharges;
    }

    public void setExpressDeliveryCharges(double expressDeliveryCharges) {
        this.expressDeliveryCharges = expressDeliveryCharges;
    }

    public String getWeight() {
        return weight;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(String availableQuantity) {
        // Integer.parseInt turns "12" into 12. Null, "", "12.0" or " 12" throw
        // NumberFormatException before the assignment, so the previous value stays in place.
        this.availableQuantity = Integer.parseInt(availableQuantity);
    }

    public String getSoldQuantity() {
        return soldQuantity;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    /**
     * Stored as given; nothing here computes it from price and selectedQuantity.
     */
    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setIsNotAvailable(boolean isNotAvailable) {
        this.isNotAvailable = isNotAvailable;
    }
}
