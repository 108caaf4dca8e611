/*
 * Lists tax entries from a FoodOrderSettingModel, one row each, showing the tax name followed by
 * its rounded rate and a percent sign. Rows are recycled through a ViewHolder kept in the view
 * tag, and the size of the list passed in drives the row count.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class FoodTaxAdapter extends GenericBaseAdapter {
    private final ArrayList<FoodOrderSettingModel.Taxes> mTaxesList;

    public FoodTaxAdapter(Context context, ArrayList<FoodOrderSettingModel.Taxes> mTaxesList) {
        super(context);
        this.mTaxesList = mTaxesList;
    }

    @Override
    public int getCount() {
        return mTaxesList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTaxesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_food_tax, null);

            holder = new ViewHolder();

            holder.taxTitle = convertView.findViewById(R.id.tax_title);
            holder.taxTotal = convertView.findViewById(R.id.sub_total);

            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The row text is name + " @ " + Utility.round(price) + "%", so the tax price is shown as
        // a percentage rate. For example, a tax named VAT with price 12.5 shows VAT @, then the
        // rounded 12.5, then %.
        holder.taxTitle.setText(mTaxesList.get(position).getTaxName() + " @ " +
                Utility.round(mTaxesList.get(position).getTaxPrice()) + "%");

        return convertView;
    }

    public static class ViewHolder {
        TextView taxTitle, taxTotal;
    }
}
