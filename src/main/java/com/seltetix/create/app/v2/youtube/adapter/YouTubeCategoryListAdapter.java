/*
 * Feeds a list of YouTube categories to a list view, one title row each. Rows alternate background
 * and text colors taken from the app configuration. Rows reuse a view holder, so view lookups
 * happen only when a row is inflated. The backing list is the one passed in, and it grows through
 * addObjects, which refreshes the view.
 */
package com.seltetix.create.app.v2.youtube.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

import java.util.ArrayList;


public class YouTubeCategoryListAdapter extends GenericBaseAdapter {

    private ArrayList<CategoryModel> youTubeCategoryList;

    public YouTubeCategoryListAdapter(Context context, ArrayList<CategoryModel> youTubeList) {
        super(context);
        this.youTubeCategoryList = youTubeList;
    }

    @Override
    public int getCount() {
        return youTubeCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return youTubeCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.contact_us_adapter, null);

            holder = new ViewHolder();
            holder.categoryNameTextView = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Minimum row height is 9% of the device height; on a 1920-pixel screen that is 172.8,
        // truncated to 172 by the int cast.
        convertView.setMinimumHeight((int) (deviceHeight * 0.09f));
        // Odd positions get the configured even-row colors and even positions the odd-row ones.
        // Position 0, the first row, therefore takes the odd-row colors, so the names match when
        // rows are counted from one.
        if (position % 2 != 0) {
            convertView.setBackgroundColor((Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim())));
            holder.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        } else if (position % 2 == 0) {
            convertView.setBackgroundColor((Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim())));
            holder.categoryNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        }
        // Category id 0 shows the localized others label rather than its own name.
        if (youTubeCategoryList.get(position).getCategoryId() == 0) {
            holder.categoryNameTextView.setText(context.getString(R.string.others));
        } else {
            holder.categoryNameTextView.setText(youTubeCategoryList.get(position).getCategoryName());
        }
        return convertView;
    }

    public static class ViewHolder {
        ListingTitleTextView categoryNameTextView;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list duplicates entries.
     */
    public void addObjects(ArrayList<CategoryModel> cList) {
        youTubeCategoryList.addAll(cList);
        notifyDataSetChanged();
    }

}
