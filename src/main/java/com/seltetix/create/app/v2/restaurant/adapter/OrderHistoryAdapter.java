/*
 * Renders past food orders from a FoodOrderHistoryModel, one row per entry in getInfo(). Each row
 * shows the order number, formatted creation date, rounded total, a currency-tagged total label
 * and a status badge. The status text is first set to the raw booking status, then replaced for
 * codes 0 to 3 by a localized label and a colored background. Rows are recycled through a
 * ViewHolder held in the view tag.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

public class OrderHistoryAdapter extends GenericBaseAdapter {

    private final FoodOrderHistoryModel mOrderHistory;

    public OrderHistoryAdapter(Context context, FoodOrderHistoryModel orderHistory) {
        super(context);
        mOrderHistory = orderHistory;
    }

    @Override
    public int getCount() {
        return mOrderHistory.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderHistory.getInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_food_order_history_items, null);

            holder = new ViewHolder();

            holder.orderDate = convertView.findViewById(R.id.order_date);
            holder.orderId = convertView.findViewById(R.id.order_id);
            holder.total = convertView.findViewById(R.id.total);
            holder.status = convertView.findViewById(R.id.order_status);
            holder.totalTitle = convertView.findViewById(R.id.total_title);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The label is the total_price string, then " :", the currency code and a trailing space.
        // With currency code USD the label ends in " :USD ", and the amount follows in its own
        // view.
        holder.totalTitle.setText(context.getString(R.string.total_price)+" :"+ mOrderHistory.getInfo().get(position).getCurrencyCode()+" ");

        holder.orderId.setText(mOrderHistory.getInfo().get(position).getOrderNumber());

        // A date that fails to parse is only logged, and the date view keeps its earlier text.
        try {
            holder.orderDate.setText(Utility.getDateTimeFormat(mOrderHistory.getInfo().get(position).getCreatedAt()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The raw code is set first, so a status outside 0 to 3 still appears as its code.
        holder.status.setText(mOrderHistory.getInfo().get(position).getBookingStatus());
        holder.total.setText(Utility.round(mOrderHistory.getInfo().get(position).getTotalPrice()));

        // A String switch throws NullPointerException on a null status. The mapping is 0 pending
        // gray, 1 confirmed yellow, 2 cancelled red, 3 completed green. Any other code keeps the
        // raw text and whatever background the view already had.
        switch (mOrderHistory.getInfo().get(position).getBookingStatus()) {
            case "0":
                holder.status.setText(R.string.status_pending);
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.background_status_gray));
                break;
            case "1":
                holder.status.setText(R.string.status_confimed);
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.backgroud_status_yellow));
                break;
            case "2":
                holder.status.setText(R.string.status_cancelled);
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.background_status_red));
                break;
            case "3":
                holder.status.setText(R.string.status_completed);
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.background_status_green));
                break;
        }

        return convertView;
    }

    public static class ViewHolder {
        TextView orderDate, orderId, total,status,totalTitle;
    }
}
