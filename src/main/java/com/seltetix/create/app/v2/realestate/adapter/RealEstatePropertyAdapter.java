/*
 * Renders properties as list rows showing an icon and a "name - asking price" label, using the
 * same row layout as the category list. Items live in the public categoryList, which
 * PropertyListingActivity fills through addObjects. getView inflates and sizes a row once and
 * caches its views in a ViewHolder kept as the tag. On each bind it applies alternating row
 * colours, the label, its text size and the image.
 */
package com.seltetix.create.app.v2.realestate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class RealEstatePropertyAdapter extends GenericBaseAdapter {
    public RealEstatePropertyAdapter(Context context) {
        super(context);
    }

    public ArrayList<RealEstatePropertyModel> categoryList = new ArrayList<RealEstatePropertyModel>();

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id; the property's own id is not used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        RealEstatePropertyModel catModel = categoryList.get(position);

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.real_estate_category_item_view, null);

            viewHolder = new ViewHolder();

            viewHolder.realEstateCategoryNameTV = (ListingTitleTextView) convertView.findViewById(R.id.real_estate_category_name);
            viewHolder.realEstateCategoryIcon = (ImageView) convertView.findViewById(R.id.real_estate_category_icon);

            // The cast holds only while the icon's parent in this layout is a RelativeLayout;
            // sizes follow the screen, e.g. 2000 × 1080 px gives a 160 × 194 px icon with 20 px
            // margins.
            RelativeLayout.LayoutParams iconLP = (RelativeLayout.LayoutParams) viewHolder.realEstateCategoryIcon.getLayoutParams();
            iconLP.height = (int) (deviceHeight * 0.08F);
            iconLP.topMargin = (int) (deviceHeight * 0.01F);
            iconLP.bottomMargin = (int) (deviceHeight * 0.01F);
            iconLP.width = (int) (deviceWidth * 0.18F);
            viewHolder.realEstateCategoryIcon.setLayoutParams(iconLP);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reapplied on every bind: 8% of screen height, 160 px on a 2000 px screen.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08F));

        try {
            // Even indices, starting with the first row at index 0, take the odd-row colours; a
            // bad colour string is logged and the row keeps its previous colours.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.realEstateCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.realEstateCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String concatenation prints null parts literally, e.g. a missing price yields "Name -
        // null".
        viewHolder.realEstateCategoryNameTV.setText(catModel.getName() + " - " + catModel.getAskingPrice());

        // Unlike the category adapter, the text size is recomputed on each bind, for a 3% of
        // screen height target.
        viewHolder.realEstateCategoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.realEstateCategoryNameTV.getTypeface(), (int) (deviceHeight * 0.030000001F)));

        setImageOnImageView(viewHolder.realEstateCategoryIcon, catModel.getImage());

        return convertView;
    }

    public void clearList() {
        categoryList.clear();
        notifyDataSetChanged();
    }

    public void addObject(RealEstatePropertyModel object) {
        categoryList.add(object);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<RealEstatePropertyModel> object) {
        // Appends without calling notifyDataSetChanged, unlike addObject; PropertyListingActivity
        // reads getCount right after this call to choose a fragment.
        categoryList.addAll(object);
    }

    private class ViewHolder {
        ListingTitleTextView realEstateCategoryNameTV;
        ImageView realEstateCategoryIcon;
    }
}
