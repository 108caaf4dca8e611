package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The food cart of the device: the products ordered, by product id, each with the sizes and quantities
 * ordered. Lives while the app runs; emptied when an order is placed.
 */
public class FoodOrderUtil {

    private static final int SUBTRACT = 0;
    private static final int ADD = 1;

    private static FoodOrderUtil instance;

    public HashMap<String, FoodLocalCartModel> restaurantCartMap = new LinkedHashMap<>();

    private FoodOrderUtil() {
    }

    public static synchronized FoodOrderUtil getInstance() {
        if (instance == null) {
            instance = new FoodOrderUtil();
        }
        return instance;
    }

    public String getDeviceId(Context context) {
        return Utility.getDeviceId(context);
    }

    /**
     * Counts one more ({@code flag} 1) or one less ({@code flag} 0) of a size of a product, starting from the
     * quantity the screen shows, which the caller put in {@code attribute}. A size that comes to 0 leaves the
     * cart, and so does a product without sizes left.
     */
    public void setRestaurantCart(Context context, String itemId, String categoryId, String itemName, String foodType,
                                  String maxOrder, ProductListInfo.Attribute attribute, int flag) {
        int quantity = attribute.getQuantity() + (flag == ADD ? 1 : -1);
        FoodLocalCartModel item = restaurantCartMap.get(itemId);
        if (quantity <= 0) {
            if (item != null) {
                item.removeAttributeById(attribute.getSizeId());
                if (item.getAttribute().isEmpty()) {
                    restaurantCartMap.remove(itemId);
                }
            }
            return;
        }
        if (item == null) {
            item = new FoodLocalCartModel(itemId, categoryId, itemName, foodType, maxOrder);
            restaurantCartMap.put(itemId, item);
        }
        ProductListInfo.Attribute size = item.getAttributeById(attribute.getSizeId());
        if (size == null) {
            size = new ProductListInfo().new Attribute();
            size.setSizeId(attribute.getSizeId());
            size.setSizeName(attribute.getSizeName());
            size.setSizePrice(attribute.getSizePrice());
            size.setDefaultPrice(attribute.getDefaultPrice());
            size.setAbsent(attribute.isAbsent());
            item.getAttribute().add(size);
        }
        size.setQuantity(quantity);
        if (flag == ADD) {
            MixPanelAnalytics.submitFoodATCData(itemName, context.getString(com.wang.avi.R.string.app_name),
                    attribute.getSizePrice(), MixPanelAnalytics.getCurrentDate(), true, null);
        }
    }

    public HashMap<String, FoodLocalCartModel> getRestaurantCartMap() {
        return restaurantCartMap;
    }

    public void setRestaurantCartMap(HashMap<String, FoodLocalCartModel> restaurantCartMap) {
        this.restaurantCartMap = restaurantCartMap;
    }

    /**
     * The products in the cart, in the order they were added.
     */
    public ArrayList<FoodLocalCartModel> getOrderDetailList() {
        return new ArrayList<>(restaurantCartMap.values());
    }

    /**
     * Puts these products in the cart in place of the ones there (same ids).
     */
    public void setLocalCartModels(ArrayList<FoodLocalCartModel> localCartModels) {
        for (FoodLocalCartModel item : localCartModels) {
            restaurantCartMap.put(item.getItemId(), item);
        }
    }

    /**
     * The cart as JSON (products with their sizes), as checkAvailability sends it.
     */
    public String getRestaurantCartList() {
        return new Gson().toJson(getOrderDetailList());
    }

    /**
     * Empties the cart.
     */
    public void resetData() {
        restaurantCartMap.clear();
    }
}
