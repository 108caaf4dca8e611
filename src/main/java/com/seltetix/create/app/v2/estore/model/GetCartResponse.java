package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The signed-in user's cart as kept on the server: one entry per product, with its cart id.
 */
public class GetCartResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private ArrayList<Datum> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public static class Datum {

        @Expose
        @SerializedName("cart_id")
        private String cartId;
        @Expose
        @SerializedName("items")
        private EstoreProductModel items;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        /**
         * @return the product of this cart entry, with the selected quantity
         */
        public EstoreProductModel getItems() {
            return items;
        }

        public void setItems(EstoreProductModel items) {
            this.items = items;
        }
    }
}
