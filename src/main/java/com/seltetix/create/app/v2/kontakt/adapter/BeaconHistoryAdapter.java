/*
 * Binds a list of beacon sightings to list rows, one row per BeaconDeviceModel, showing its
 * proximity text and a date and time formatted from the model's single time string. getView
 * inflates a row only when no recycled view is passed in, and caches its three text views in a
 * ViewHolder tag. On every call it then sets a minimum height from the inherited device height and
 * applies alternating colours from the shared app config. getCount and getItem read the list given
 * to the constructor.
 */
package com.seltetix.create.app.v2.kontakt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.text.ParseException;
import java.util.ArrayList;

public class BeaconHistoryAdapter extends GenericBaseAdapter {

    /**
     * Backing list as handed in; getCount, getItem and getView all index into it, so a null list
     * fails on first use.
     */
    ArrayList<BeaconDeviceModel> itemDetailsrrayList;

    public BeaconHistoryAdapter(Context context, ArrayList<BeaconDeviceModel> detailsArrayList) {
        super(context);
        this.itemDetailsrrayList = detailsArrayList;
    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only when nothing is recycled; the holder stored as
        // the tag lets later calls skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewrow, null);
            holder = new ViewHolder();
            holder.descriptionTextView = (TextView) convertView.findViewById(R.id.description);
            holder.dateTextView = (TextView) convertView.findViewById(R.id.date);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.time);
            holder.descriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.dateTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.timeTextView.setTypeface(TypefaceUtil.getTypeFace());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //set minimum height for listview items
        convertView.setMinimumHeight((int) (deviceHeight * 0.10f));

        // Colours are reapplied on every call because a recycled view keeps the previous row's
        // colours. Position 0, the first row, gets the config's odd-row colours, and position 1
        // the even-row ones. Color.parseColor throws IllegalArgumentException if a trimmed config
        // value is not a colour string.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }

        // Date and time both come from the same stored time string, formatted two ways by Utility.
        String time = itemDetailsrrayList.get(position).getTime();
        String date = itemDetailsrrayList.get(position).getTime();
        // Both parses must succeed before either text is set; a ParseException leaves the date and
        // time views untouched for this call.
        try {
            date = Utility.getBeaconDate(date);
            time = Utility.getBeaconTime(time);
            holder.dateTextView.setText(date);
            holder.timeTextView.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.descriptionTextView.setText(itemDetailsrrayList.get(position).getProximityText());

        return convertView;
    }


    public static class ViewHolder {
        TextView descriptionTextView;
        TextView dateTextView;
        TextView timeTextView;
    }


}
