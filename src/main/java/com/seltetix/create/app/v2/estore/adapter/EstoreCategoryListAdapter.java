/*
 * Shows category names in a plain list with alternating row colours and narrows them by a
 * case-insensitive name search. Two lists work together: categoryArray holds what is displayed and
 * listpicOrigin holds every category added, and filter rebuilds the first from the second.
 * addObject and clearlist change both lists and then notify the adapter so rows are redrawn.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EstoreCategoryListAdapter extends GenericBaseAdapter {

    /**
     * Rows currently shown; getCount, getItem and getView all read from it, so its contents decide
     * what the list displays.
     */
    private ArrayList<EstoreCategoryWrapper> categoryArray = new ArrayList<>();
    /**
     * Full unfiltered set that filter uses as its source when it rebuilds categoryArray.
     */
    private ArrayList<EstoreCategoryWrapper> listpicOrigin = new ArrayList<>();
    /**
     * Label for the category whose id is "0"; when null or empty the others string resource is
     * used instead.
     */
    private String otherCategory ;


    public EstoreCategoryListAdapter(Context context) {
        super(context);
    }

    public EstoreCategoryListAdapter(Context context, ArrayList<EstoreCategoryWrapper> categoryArray, String otherCategory) {
        super(context);
        this.otherCategory = otherCategory;
        // The passed list itself is kept, so later clearing or filtering changes the caller's list
        // object, while listpicOrigin below gets its own copy of the elements.
        this.categoryArray = categoryArray;
        listpicOrigin = new ArrayList<>();
        listpicOrigin.addAll(categoryArray);


    }

    public int getCount() {
        return categoryArray.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an item's id changes when filtering moves it.
        return i;
    }


    public View getView(final int position, View convertView, final ViewGroup parent) {
        final EstoreCategoryWrapper category = categoryArray.get(position);

        final ViewHolder holder;

        // Inflation and styling run only for a new row; recycled rows keep the font, size and
        // padding set here and only get their colours and text updated below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.estore_category_list_view, null);
            holder = new ViewHolder();
            holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);
            holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
            // Text size is fitted to a target of 3% of the device height, e.g. 1920 px gives (int)
            // 57.6 = 57 px.
            holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.estore_category_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
            // Padding is 2% of the device width on every side, e.g. 21 px on a 1080 px screen.
            final int padding =(int)(deviceWidth*0.02f);
            convertView.setPadding(padding, padding, padding, padding);
            holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setMinimumHeight((int) (deviceHeight * 0.06f));

        try {
            // Position 0 is the first visible row, so even positions take the odd-row colours. If
            // a configured colour is missing or cannot be parsed, the exception is caught and the
            // row keeps whatever colours it already had.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));//FIRST ROW CELL BackGround
                holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));//SECOND ROW CELL BackGround
                holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

            }
        } catch (Exception exception) {
            System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + exception);
        }



        // Id "0" marks a catch-all category whose label comes from otherCategory, not from the
        // category's own name.
        if(category.getCategoryId().equals("0"))
        {
            holder.estore_category_text_view.setText(otherCategory !=null && !TextUtils.isEmpty(otherCategory)?otherCategory:context.getString(R.string.others));
        }else {
            holder.estore_category_text_view.setText(category.getCategoryName());
        }

        return convertView;
    }

    /*
   ***********************************************************************************************************

                        PUBLIC METHODS

    *************************************************************************************************************
    * */

    public void clearlist() {
        categoryArray.clear();
        listpicOrigin.clear();
        notifyDataSetChanged();

    }

    public void addObject(EstoreCategoryWrapper category) {
        categoryArray.add(category);
        listpicOrigin.add(category);
        notifyDataSetChanged();

    }

    // Filter by category name
    public void filter(String charText) {
        // charText must not be null. Matching is a lower-cased substring test over listpicOrigin,
        // so "sh" keeps both "Shoes" and "T-Shirts"; an empty string restores every category.
        charText = charText.toLowerCase();
        categoryArray.clear();
        if (charText.length() == 0) {
            categoryArray.addAll(listpicOrigin);
        } else {

            for (EstoreCategoryWrapper category : listpicOrigin) {
                if (category.getCategoryName().toLowerCase().contains(charText)) {
                    categoryArray.add(category);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Stores the row's TextView in the view tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView  estore_category_text_view;
    }

}
