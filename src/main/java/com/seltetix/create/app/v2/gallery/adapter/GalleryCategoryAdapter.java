/*
 * Feeds a list of gallery categories to a list view, one row per category showing its name and
 * icon. Rows alternate their background and text colors, taken from the app config in
 * globalSingleton. Icons are sized from the device dimensions. addObject appends to the list and
 * clearlist empties it, and both notify the view so that it redraws.
 */
package com.seltetix.create.app.v2.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class GalleryCategoryAdapter extends GenericBaseAdapter {

    /**
     * model for gallery category list manipulations
     */
    public ArrayList<GalleryCategoryModel> categoryList;

    public GalleryCategoryAdapter(Context context) {
        super(context);
        categoryList = new ArrayList<GalleryCategoryModel>();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        final GalleryCategoryModel model = categoryList.get(i);

        // Layout params are set only when a row is first inflated; a recycled row keeps the sizes
        // and holder from its first use.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.menu_item_view, null);

            holder = new ViewHolder();
            // Get references of all widgets
            holder.galleryCategoryNameTV = (TextView) view.findViewById(R.id.menu_category_name);
            holder.galleryCategoryImageView = (ImageView) view.findViewById(R.id.menu_category_image_view);

            // Size the category icon relative to the screen dimensions
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.galleryCategoryImageView
                    .getLayoutParams();
            // With deviceHeight 1920 and deviceWidth 1080, the icon becomes 153 by 237 pixels with
            // 19-pixel top and bottom margins.
            layoutParams.height = (int) (deviceHeight * 0.08f);
            layoutParams.topMargin = (int) (deviceHeight * 0.01f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
            layoutParams.width = (int) (deviceWidth * 0.22f);
            holder.galleryCategoryImageView.setLayoutParams(layoutParams);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        view.setMinimumHeight((int) (deviceHeight * 0.08f));

        try {
            // Odd indices take the EvenRow colors and even indices take the OddRow colors, so
            // index 0, the first row shown, uses the OddRow pair.
            if (i % 2 != 0) {
                view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalEvenRowBarColor().trim()));
                holder.galleryCategoryNameTV.setTextColor(Color.parseColor(globalSingleton
                        .getAppConfigModel().getGlobalEvenRowTextColor().trim()));

            } else {
                view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalOddRowBarColor().trim()));
                holder.galleryCategoryNameTV.setTextColor(Color.parseColor(globalSingleton
                        .getAppConfigModel().getGlobalOddRowTextColor().trim()));

            }
        } catch (Exception e) {
            // A missing or unparsable color string ends up here. The row then keeps its earlier
            // colors, which on a recycled view are those of the row it showed before.
            e.printStackTrace();
        }

        // A category id of 0 is listed under the localized "others" label instead of its own name.
        if (model.getCategoryId() == 0) {
            holder.galleryCategoryNameTV.setText(context.getString(R.string.others));
        } else {
            holder.galleryCategoryNameTV.setText(model.getName());
        }
        setImageOnImageView(holder.galleryCategoryImageView, model.getIcon());
        return view;
    }


    /**
     * clear the list and notify the new settings to listview
     */
    public void clearlist() {
        categoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * add the new list
     */
    public void addObject(ArrayList<GalleryCategoryModel> data) {
        // Appends rather than replaces, so calling it twice with the same data lists each category
        // twice.
        categoryList.addAll(data);
        notifyDataSetChanged();
    }


    private class ViewHolder {
        TextView galleryCategoryNameTV;
        ImageView galleryCategoryImageView;
    }

}
