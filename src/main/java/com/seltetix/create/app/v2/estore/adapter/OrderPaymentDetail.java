/*
 * Adapter that turns a list of OrderPaymentDetails into the rows of a payment summary, each row
 * showing one label and one amount. getView inflates layout_payment_list_detail through the
 * inherited layoutInflater and keeps the divider and the two text views in a ViewHolder stored as
 * the view's tag. It then styles each row according to the item's total type. Amounts read as the
 * currency code, a space and the total, with a plus or minus sign in front for charge and discount
 * types.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.OrderPaymentDetails;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

public class OrderPaymentDetail extends GenericBaseAdapter {
    /**
     * Used only by the grand total row, to resolve its colour resources.
     */
    Context context;
    /**
     * Backing list read on every call: its size is the row count and positions index straight into
     * it, so it must not be null.
     */
    private ArrayList<OrderPaymentDetails> orderPaymentDetails;

    public OrderPaymentDetail(Context context, ArrayList<OrderPaymentDetails> orderPaymentDetails) {
        super(context);
        this.context = context;
        this.orderPaymentDetails = orderPaymentDetails;
    }

    @Override
    public int getCount() {
        return orderPaymentDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return orderPaymentDetails.get(position);
    }

    /**
     * The id is simply the position, so ids change whenever the list is reordered or edited.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse; a recycled view gives back its
        // three views through the holder in its tag, without another lookup.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_payment_list_detail, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.view = convertView.findViewById(R.id.v_divider);

            viewHolder.totalLabel = (TextView) convertView.findViewById(R.id.tv_total_label);
            viewHolder.totalAmount = (TextView) convertView.findViewById(R.id.tv_total_value);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Picks the row style by an exact, case-sensitive match on the total type, and any type
        // not listed falls to default; a null type throws NullPointerException.
        switch (orderPaymentDetails.get(position).getTotalType()) {
            // Charge rows use the regular face, hide the divider and put a plus sign before the
            // amount, so code USD with total 5 shows as "+ USD 5".
            case "gst":
                viewHolder.totalAmount.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.totalLabel.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.view.setVisibility(View.GONE);
                viewHolder.totalLabel.setText(orderPaymentDetails.get(position).getLabel());
                viewHolder.totalAmount.setText("+ " + orderPaymentDetails.get(position).getCurrencyCode() + " " + orderPaymentDetails.get(position).getTotal());
                break;
            // The grand total is the only case that shows the divider, makes both texts bold and
            // colours them, with the label in black and the amount in the green payment colour.
            case "grandtotal":
                viewHolder.view.setVisibility(View.VISIBLE);
                viewHolder.totalAmount.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                viewHolder.totalLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
                viewHolder.totalLabel.setText(orderPaymentDetails.get(position).getLabel());
                viewHolder.totalLabel.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.totalAmount.setTextColor(context.getResources().getColor(R.color.estore_payment_grand_green));
                viewHolder.totalAmount.setText(orderPaymentDetails.get(position).getCurrencyCode() + " " + orderPaymentDetails.get(position).getTotal());
                break;
            // Shipping is styled exactly like gst.
            case "shipping":
                viewHolder.totalAmount.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.totalLabel.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.view.setVisibility(View.GONE);
                viewHolder.totalLabel.setText(orderPaymentDetails.get(position).getLabel());
                viewHolder.totalAmount.setText("+ " + orderPaymentDetails.get(position).getCurrencyCode() + " " + orderPaymentDetails.get(position).getTotal());
                break;
            // Handling fees use the same plus-sign style as the other charges.
            case "handlingfee":
                viewHolder.totalAmount.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.totalLabel.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.view.setVisibility(View.GONE);
                viewHolder.totalLabel.setText(orderPaymentDetails.get(position).getLabel());
                viewHolder.totalAmount.setText("+ " + orderPaymentDetails.get(position).getCurrencyCode() + " " + orderPaymentDetails.get(position).getTotal());
                break;
            // Discounts differ from charges only in the sign, so a total of 3 shows as "- USD 3";
            // the total is printed as stored.
            case "discount":
                viewHolder.totalAmount.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.totalLabel.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.view.setVisibility(View.GONE);
                viewHolder.totalLabel.setText(orderPaymentDetails.get(position).getLabel());
                viewHolder.totalAmount.setText("- "+ orderPaymentDetails.get(position).getCurrencyCode() + " " + orderPaymentDetails.get(position).getTotal());
                break;
            // Any other type prints the currency and amount with no sign.
            default:
                viewHolder.totalAmount.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.totalLabel.setTypeface(TypefaceUtil.getTypeFace());
                viewHolder.view.setVisibility(View.GONE);
                viewHolder.totalLabel.setText(orderPaymentDetails.get(position).getLabel());
                viewHolder.totalAmount.setText(orderPaymentDetails.get(position).getCurrencyCode() + " " + orderPaymentDetails.get(position).getTotal());
                break;
        }
        return convertView;
    }

    /**
     * Keeps the views found at inflation so recycled rows can skip findViewById; view is the
     * divider.
     */
    private class ViewHolder {
        TextView totalLabel, totalAmount;
        View view;
    }
}
