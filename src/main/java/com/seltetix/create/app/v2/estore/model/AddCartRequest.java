/*
 * Builds a cart change that Gson writes as JSON, with each exposed field under its snake_case key.
 * The application, user, device and relation ids sit at the top and the product is nested under
 * "item". The caller fills everything through setters. Item declares no getters, so its values are
 * read back only by serializing the request. Item is a non-static inner class, so it must be
 * created from an existing request, as request.new Item(), before being passed to setItem.
 */
package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product put into (or its quantity changed in) the signed-in user's cart on the server.
 */
public class AddCartRequest {

    /**
     * The top-level ids are plain strings set by the caller and none is checked here. An unset one
     * stays null, and Gson leaves a null field out of the JSON unless it is configured to
     * serialize nulls.
     */
    @Expose
    @SerializedName("app_id")
    private String applicationId;
    @Expose
    @SerializedName("app_user_id")
    private String appUserId;
    @Expose
    @SerializedName("device_id")
    private String deviceId;
    @Expose
    @SerializedName("relation_id")
    private String relationId;
    /**
     * Null until setItem is called. The request then keeps that same Item instance, so setter
     * calls made on the Item afterwards still appear when the request is serialized.
     */
    @Expose
    @SerializedName("item")
    private Item item;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * The product, under the names the cart gives back as an {@link EstoreProductModel}.
     */
    public class Item {

        /**
         * Every product value here is a String, including the prices, charges and quantities that
         * EstoreProductModel holds as int or double. A caller copying a product converts them
         * first; for example, String.valueOf turns an available quantity of 12 into "12" and a
         * delivery charge of 5.0 into "5.0". Item has no cart_id, grand_total or is_not_available
         * field, so those values never reach this request.
         */
        @Expose
        @SerializedName("product_id")
        private String productId;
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
        private String deliveryCharges;
        @Expose
        @SerializedName("express_delivery_charges")
        private String expressDeliveryCharges;
        @Expose
        @SerializedName("weight")
        private String weight;
        @Expose
        @SerializedName("total_quantity")
        private String totalQuantity;
        @Expose
        @SerializedName("available_quantity")
        private String availableQuantity;
        @Expose
        @SerializedName("sold_quantity")
        private String soldQuantity;
        @Expose
        @SerializedName("sort_order")
        private String sortOrder;
        /**
         * Carries the quantity the user chose as text, for example "3". Nothing in this class
         * bounds it against available_quantity.
         */
        @Expose
        @SerializedName("selected_quantity")
        private String selectedQuantity;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCustomerGroupDiscount(String customerGroupDiscount) {
            this.customerGroupDiscount = customerGroupDiscount;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        public void setDeliveryCharges(String deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
        }

        public void setExpressDeliveryCharges(String expressDeliveryCharges) {
            this.expressDeliveryCharges = expressDeliveryCharges;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public void setAvailableQuantity(String availableQuantity) {
            this.availableQuantity = availableQuantity;
        }

        public void setSoldQuantity(String soldQuantity) {
            this.soldQuantity = soldQuantity;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setSelectedQuantity(String selectedQuantity) {
            this.selectedQuantity = selectedQuantity;
        }
    }
}
