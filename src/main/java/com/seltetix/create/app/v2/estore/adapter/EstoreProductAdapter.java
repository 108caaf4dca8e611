/*
 * Shows a growing list of products that callers fill through addObjects or addObject and empty
 * through clearlist, with each change refreshing the list at once. Rows reuse the category product
 * layout with its cart button hidden. The price text comes from EstoreUtils.getActualPrice and is
 * compared with the product's own price to decide whether to show a struck-through line.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

/**
 * The products of a category as a plain list: image, name, and price (the customer group's price
 * with the usual price struck through, when there is one).
 */
public class EstoreProductAdapter extends GenericBaseAdapter {

    /**
     * Starts empty and belongs to the adapter; addObjects copies the given items' references into
     * it rather than keeping the caller's list.
     */
    private final ArrayList<EstoreProductModel> products = new ArrayList<>();

    public EstoreProductAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_estore_category_product_list_adapter, parent, false);
            holder = new ViewHolder();
            holder.productImageView = convertView.findViewById(R.id.estore_category_product_image);
            holder.productNameTextView = convertView.findViewById(R.id.estore_category_product_name_text_view);
            holder.productPriceTextView = convertView.findViewById(R.id.estore_category_product_price_text_view);
            holder.productDiscountTextView = convertView.findViewById(R.id.estore_category_product_discount_text_view);
            // The cart button is hidden once at inflation, and recycled rows keep it hidden
            // because every row view comes from this branch.
            convertView.findViewById(R.id.cart_button_layout).setVisibility(View.GONE);
            holder.productNameTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.productPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.productDiscountTextView.setTypeface(TypefaceUtil.getTypeFace());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EstoreProductModel product = products.get(position);
        holder.productNameTextView.setText(product.getProductName());
        String price = EstoreUtils.getActualPrice(product);
        holder.productPriceTextView.setText(globalSingleton.getCurrency() + " " + price);
        // Plain text equality decides. With price "20.00" and actual price "18.00", the row shows
        // the currency with 18.00 plus a struck 20.00. When the two texts match, the struck line
        // goes INVISIBLE, which still takes its space in the layout.
        if (price.equals(product.getPrice())) {
            holder.productDiscountTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.productDiscountTextView.setVisibility(View.VISIBLE);
            EstoreUtils.setStrikeThroughText(holder.productDiscountTextView, globalSingleton.getCurrency() + " " + product.getPrice());
        }
        setImageOnImageView(holder.productImageView, product.getProductImage());
        return convertView;
    }

    public void clearlist() {
        products.clear();
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<EstoreProductModel> collection) {
        products.addAll(collection);
        notifyDataSetChanged();
    }

    public void addObject(EstoreProductModel product) {
        // Each single add refreshes the list, so adding many items one at a time redraws after
        // every item, while addObjects refreshes once.
        products.add(product);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView productImageView;
        TextView productNameTextView, productPriceTextView, productDiscountTextView;
    }
}
