/*
 * Shows the locations held by a LocationModel.Info as rows carrying each location's name. Count,
 * items and text are read from info.getLocations() on every call rather than cached here.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.staging.R;

public class LocationAdapter extends GenericBaseAdapter {
    private final LocationModel.Info info;

    public LocationAdapter(Context context,LocationModel.Info info) {
        super(context);
        this.info = info;
    }

    @Override
    public int getCount() {
        // getLocations() must be non-null for the list to show at all, since size() is called on
        // it directly.
        return info.getLocations().size();
    }

    @Override
    public Object getItem(int position) {
        return info.getLocations().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_food_city, null);

            holder = new ViewHolder();

            holder.name = convertView.findViewById(R.id.name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A null entry skips binding. A null location name is shown as an empty string.
        if (info.getLocations()!=null && info.getLocations().get(position)!=null){
            holder.name.setText(info.getLocations().get(position).getLocation() != null ? info.getLocations().get(position).getLocation() : "");
        }


        return convertView;

    }

    public static class ViewHolder {
        TextView name;
    }
}
