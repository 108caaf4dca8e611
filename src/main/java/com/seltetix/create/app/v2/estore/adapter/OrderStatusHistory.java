/*
 * Adapter that draws an order's status history as a vertical timeline, with one row per
 * OrderStatusModel. The constructor's trackIndex marks the last step reached. Rows at or before
 * that step get a check or cross glyph, a coloured label and their date; later rows are greyed out
 * and show no date. The connecting line of each row is coloured, except on the last row, where it
 * is painted white.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.OrderStatusModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

public class OrderStatusHistory extends GenericBaseAdapter {
    /**
     * Used only to resolve colour resources in getView.
     */
    Context context;
    ArrayList<OrderStatusModel> orderStatus;
    /**
     * Position of the last reached step; the constructor replaces the starting 0 with trackIndex.
     */
    int indexOfitem = 0;

    public OrderStatusHistory(Context context, int trackIndex, String message, ArrayList<OrderStatusModel> orderStatus) {
        super(context);
        this.context = context;
        this.orderStatus = orderStatus;
        this.indexOfitem = trackIndex;
    }

    @Override
    public int getCount() {
        return orderStatus.size();
    }

    @Override
    public Object getItem(int position) {
        return orderStatus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_status_history, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The four views are looked up again on every call, whether the row was just inflated or
        // recycled, so the holder fields always point at this row's views.
        viewHolder.status = (TextView) convertView.findViewById(R.id.tvstatus_title);
        viewHolder.selector = (TextView) convertView.findViewById(R.id.tv_selector_view);
        viewHolder.trackDate = (TextView) convertView.findViewById(R.id.tv_track_date);
        viewHolder.view = convertView.findViewById(R.id.tv_lineView);
        viewHolder.status.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.selector.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        viewHolder.trackDate.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.status.setText(orderStatus.get(position).getOrderStatusLabel());
        // This branch handles reached steps: with trackIndex 2 and a list of four, positions 0 to
        // 2 come here and position 3 takes the grey branch.
        if (position <= indexOfitem) {
            // The match ignores case, so "Cancelled" also gets the cross; a null status code
            // throws NullPointerException here.
            if (orderStatus.get(position).getOrderStatusCode().equalsIgnoreCase("cancelled")) {
                viewHolder.selector.setText(R.string.cross_fontawesome);
                viewHolder.selector.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.estore_order_cancelled));
                viewHolder.selector.setTextColor(context.getResources().getColor(R.color.estore_order_cancelled));
            } else {
                viewHolder.selector.setText(R.string.check_cross);
                viewHolder.selector.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.estore_payment_grand_green));
                viewHolder.selector.setTextColor(context.getResources().getColor(R.color.estore_payment_grand_green));

            }
            viewHolder.trackDate.setText(orderStatus.get(position).getOrderStatusDate());  // Date for order status History
            viewHolder.status.setText(orderStatus.get(position).getOrderStatusLabel());
        } else {
            // Pending steps are recoloured grey and their date is cleared, so a recycled row does
            // not keep a date it showed before.
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.contact_text_color));
            viewHolder.selector.setTextColor(context.getResources().getColor(R.color.light_gray_selector));
            viewHolder.trackDate.setText("");
            viewHolder.status.setText(orderStatus.get(position).getOrderStatusLabel());
        }
        // On the final row, for example position 3 in a list of four, the line is painted white so
        // the timeline does not run on past the last step.
        if (position + 1 == orderStatus.size()) {
            viewHolder.view.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.view.setBackgroundColor(context.getResources().getColor(R.color.colorOrderStatusLine));

        }
        return convertView;
    }

    /**
     * view holds the timeline's connecting line; the three text views are the label, the glyph and
     * the date.
     */
    private class ViewHolder {
        View view;
        TextView status, selector, trackDate;
    }
}
