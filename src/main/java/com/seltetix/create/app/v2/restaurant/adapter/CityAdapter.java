/*
 * Adapts a list of LocationModel.Info cities to rows of layout_food_city, showing each city's name
 * in the row's name TextView. The list is stored as given, so the count and rows always read the
 * caller's current list.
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
 * The cities of the checkout's city spinners.
 */
public class CityAdapter extends GenericBaseAdapter {

    /**
     * Must not be null: getCount calls size() on it directly.
     */
    private final ArrayList<LocationModel.Info> cities;

    public CityAdapter(Context context, ArrayList<LocationModel.Info> cities) {
        super(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when no row is offered for reuse; a reused row still has
            // its old text, so the name must be set on every call, as the next lines do.
            convertView = layoutInflater.inflate(R.layout.layout_food_city, null);
        }
        // A null name is set as an empty string, so a recycled row never keeps another city's
        // name.
        String name = cities.get(position).getName();
        ((TextView) convertView.findViewById(R.id.name)).setText(name != null ? name : "");
        return convertView;
    }
}
