/*
 * Lists the quantities a product can be ordered in and acts on the one tapped. A tap writes the
 * quantity into the shared cart list in CreateAppApplication. It then stores the change locally
 * for a guest or sends it to the server for a signed-in user. Finally it refreshes the product
 * list, closes that list's quantity dialog and updates the cart badge; the cart position passed in
 * decides whether a new entry is added or an existing one is changed.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * The quantities (1 up to the stock) a product of the product list can be put into the cart with.
 * Picking one puts the product into the cart, or changes its quantity there: on the server for a
 * signed-in user, in the local cart table for a guest.
 */
public class QuantityListAdapter extends GenericBaseAdapter {

    private final GenericProgressDialog progressDialog;
    private final int cartPosition;
    private final EstoreProductModel product;
    private final EstoreProductListRecyclerAdapter productListAdapter;

    /**
     * @param cartPosition the product's position in the cart, -1 when it is not in the cart
     */
    public QuantityListAdapter(Context context, GenericProgressDialog progressDialog, int cartPosition,
                               EstoreProductModel product, EstoreProductListRecyclerAdapter productListAdapter) {
        super(context);
        this.progressDialog = progressDialog;
        this.cartPosition = cartPosition;
        this.product = product;
        this.productListAdapter = productListAdapter;
    }

    @Override
    public int getCount() {
        // One row per unit in stock: an available quantity of 5 gives rows 1 to 5, and zero or a
        // negative value gives no rows.
        return Math.max(product.getAvailableQuantity(), 0);
    }

    @Override
    public Integer getItem(int position) {
        // Rows count from one, so position 0 is quantity 1.
        return position + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView quantityTextView = (TextView) (convertView != null ? convertView
                : layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        quantityTextView.setTypeface(TypefaceUtil.getTypeFace());
        quantityTextView.setText(String.valueOf(getItem(position)));
        // Set on every bind; the final position makes each row pick its own quantity even when its
        // view is recycled.
        quantityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectQuantity(getItem(position));
            }
        });
        return quantityTextView;
    }

    private void selectQuantity(int quantity) {
        EstoreProductModel cartItem;
        if (cartPosition < 0) {
            // A product not yet in the cart is added as this same object, so the list's product
            // and the cart entry share every later change.
            cartItem = product;
            cartItem.setSelectedQuantity(quantity);
            CreateAppApplication.selected_cart_list.add(cartItem);
        } else {
            // The existing cart entry and the list's product may be different objects, so both get
            // the new quantity.
            cartItem = CreateAppApplication.selected_cart_list.get(cartPosition);
            cartItem.setSelectedQuantity(quantity);
            product.setSelectedQuantity(quantity);
        }

        // An empty app user id means no one is signed in, so the change goes to the local
        // CartItemTable: a new row for a new entry, otherwise an update keyed by product id. A
        // signed-in user's change, new or not, goes through the server call.
        if (TextUtils.isEmpty(ApiParameters.getAppUserId(context))) {
            CartItemTable cartItemTable = new CartItemTable();
            if (cartPosition < 0) {
                cartItemTable.insertData(cartItem);
            } else {
                cartItemTable.updateData(cartItem, cartItem.getProductId());
            }
        } else {
            addToCart(cartItem);
        }

        // These steps run right after the local change, or right after the server call starts, not
        // after its answer arrives.
        productListAdapter.notifyDataSetChanged();
        productListAdapter.dismissQuantityDialog();
        // The badge is updated only when the context is the category list activity; other hosts
        // get no badge update here.
        if (context instanceof EstoreCategoryListActivity) {
            ((EstoreCategoryListActivity) context).setBadgeIcon();
        }
    }

    private void addToCart(EstoreProductModel cartItem) {
        // Copies the cart entry field by field into the request item, turning numeric fields into
        // strings with String.valueOf.
        AddCartRequest request = new AddCartRequest();
        AddCartRequest.Item item = request.new Item();
        item.setProductId(String.valueOf(cartItem.getProductId()));
        item.setProductName(cartItem.getProductName());
        item.setDescription(cartItem.getDescription());
        item.setPrice(cartItem.getPrice());
        item.setCustomerGroupDiscount(cartItem.getCutomerGroupDiscount());
        item.setProductImage(cartItem.getProductImage());
        item.setProductCategory(cartItem.getProductCategory());
        item.setDeliveryCharges(String.valueOf(cartItem.getDeliveryCharges()));
        item.setExpressDeliveryCharges(String.valueOf(cartItem.getExpressDeliveryCharges()));
        item.setWeight(cartItem.getWeight());
        item.setTotalQuantity(cartItem.getTotalQuantity());
        item.setAvailableQuantity(String.valueOf(cartItem.getAvailableQuantity()));
        item.setSoldQuantity(cartItem.getSoldQuantity());
        item.setSortOrder(cartItem.getSortOrder());
        item.setSelectedQuantity(String.valueOf(cartItem.getSelectedQuantity()));

        // The request also names the app, the user, the device id from FoodOrderUtil and the
        // current relation id from GlobalSingleton.
        request.setApplicationId(ApiParameters.getAppId(context));
        request.setAppUserId(ApiParameters.getAppUserId(context));
        request.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(context));
        request.setRelationId(GlobalSingleton.currentlyRelationId);
        request.setItem(item);

        ApiClient.ModuleManagement.addToCart(context, progressDialog, request, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // the cart entry's id (needed to remove it) comes with the server's cart
                Utility.updateItemsApi(context);
            }

            @Override
            public void onError(RestError restError) {
                // The cart list, the product and the product list were already changed before the
                // call, and nothing here reverts them when the call fails.
                ApiClient.showErrorDialogWithoutFinish(context);
            }
        });
    }
}
