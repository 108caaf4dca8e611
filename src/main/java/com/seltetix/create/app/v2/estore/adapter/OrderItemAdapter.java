/*
 * Fills a ListView with the products of a single order. The status, addonDate and currencyCode
 * passed to the constructor are shared by every row. Each row shows the product's image, its name
 * with a capital first letter, the quantity, a line total of price times quantity, a status label,
 * and a "status on date" line when a date is present.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.WordsCapitalizer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends GenericBaseAdapter {
    List<EstoreOrderHistoryModel.Product> products = new ArrayList<>();
    String status, addonDate, currencyCode;
    Context context;

    public OrderItemAdapter(Context context, List<EstoreOrderHistoryModel.Product> products, String status, String addonDate, String currencyCode) {
        super(context);
        this.context = context;
        // The list passed in is kept as is, so getCount and getView reflect later changes made to
        // it by the caller.
        this.products = products;
        this.status = status;
        this.addonDate = addonDate;
        this.currencyCode = currencyCode;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Recycled rows carry their
        // ViewHolder as the view tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_detail_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Initialization of views

        viewHolder.productImage = convertView.findViewById(R.id.iv_productImage);
        // Views are looked up again on every call, even for recycled rows whose holder already has
        // them.
        viewHolder.productName = convertView.findViewById(R.id.tv_productname);
        viewHolder.productQty = convertView.findViewById(R.id.tv_qty_val);
        viewHolder.productStatus = convertView.findViewById(R.id.tv_product_status);
        viewHolder.productStatusDate = convertView.findViewById(R.id.tv_product_status_on_date);
        viewHolder.productPrice = convertView.findViewById(R.id.tv_product_price);


        TextView qt_str = convertView.findViewById(R.id.tv_Qty_title);
        //Customizing text
        qt_str.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.productStatus.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.productName.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.productQty.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.productStatusDate.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.productPrice.setTypeface(TypefaceUtil.getTypeFace());

        //Customizing the first letter to upper case of the product name

        StringBuilder str = new StringBuilder(products.get(position).getProductName().toLowerCase());
        // The name is lowercased and then its first character is upper-cased, so "BLUE SHIRT"
        // becomes "Blue shirt". An empty name throws StringIndexOutOfBoundsException.
        str.setCharAt(0, Character.toUpperCase(str.charAt(0)));
        String str1 = str.toString();


        // Setting up the views

        setImageOnImageView(viewHolder.productImage, products.get(position).getProductImage());
        viewHolder.productName.setText(str1);
        viewHolder.productQty.setText(products.get(position).getQuantity());
        // Both strings are parsed as floats and multiplied before rounding. For example, price
        // "12.5" and quantity "3" give 37.5 with the currency code in front.
        viewHolder.productPrice.setText(currencyCode + " " + Utility.round(String.valueOf(Float.parseFloat(products.get(position).getProductPrice()) * Float.parseFloat(products.get(position).getQuantity()))));
        // A status of "confirm" uses the confirmed string. Any other status goes through
        // Utility.getOrderStatus with underscores turned into spaces, and then each word is
        // capitalized.
        viewHolder.productStatus.setText(WordsCapitalizer.capitalizeEveryWord(status.replace("_", " ").equalsIgnoreCase("confirm") ? context.getString(R.string.confirmed) : Utility.getOrderStatus(status, context).replace("_", " ")));

        //Setting up the status date

        if (addonDate == null || addonDate.equalsIgnoreCase("")) {
            viewHolder.productStatusDate.setVisibility(View.GONE);
        } else {
            // Unlike the label above, "processing" is also mapped here, to the processed string,
            // before " on " and the formatted addonDate are appended.
            viewHolder.productStatusDate.setVisibility(View.VISIBLE);
            try {
                viewHolder.productStatusDate.setText(WordsCapitalizer.capitalizeEveryWord((status.replace("_", " ").equalsIgnoreCase("processing") ? context.getResources().getString(R.string.processed) : status.replace("_", " ").equalsIgnoreCase("confirm") ? context.getResources().getString(R.string.confirmed) : Utility.getOrderStatus(status, context).replace("_", " ")) + " " + context.getString(R.string.on) + " " + Utility.getFormattedDate(addonDate)));
            } catch (ParseException e) {
                // If the date cannot be parsed, the line stays visible but keeps whatever text it
                // already had, possibly from a recycled row.
                e.printStackTrace();
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView productName, productQty, productStatus, productStatusDate, productPrice;
        ImageView productImage;
    }
}
