/*
 * Adapts a list of LocationModel.Store entries to rows of layout_food_city, showing each store's
 * location text in the row's name TextView. The list is stored as given, so the count and rows
 * always read the caller's current list.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * The stores of a city where an order can be picked up, for the checkout's pickup store spinner.
 */
public class PickupLocationAdapter extends GenericBaseAdapter {

    /**
     * Must not be null: getCount calls size() on it directly.
     */
    private final ArrayList<LocationModel.Store> stores;

    public PickupLocationAdapter(Context context, ArrayList<LocationModel.Store> stores) {
        super(context);
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when no row is offered for reuse; a reused row keeps its
            // old text until it is set again below.
            convertView = layoutInflater.inflate(R.layout.layout_food_city, null);
        }
        // A null location is set as an empty string, so a recycled row never shows another store's
        // location.
        String location = stores.get(position).getLocation();
        ((TextView) convertView.findViewById(R.id.name)).setText(location != null ? location : "");
        return convertView;
    }
}
