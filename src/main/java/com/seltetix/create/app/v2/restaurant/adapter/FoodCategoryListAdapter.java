/*
 * Backs a list of food categories from a FoodCategoryModel, one row per category showing its name
 * and image. Rows are recycled through a ViewHolder stored in the view tag. Font, text size and
 * image height are applied only when a row is first inflated, sized from the device height held in
 * HomeSelectorActivity. The adapter keeps the list returned by getCategory and appends to that
 * same list.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class FoodCategoryListAdapter extends GenericBaseAdapter {

    private final List<FoodCategoryModel.Category> categoryList;

    public FoodCategoryListAdapter(Context context, FoodCategoryModel foodCategoryModel) {
        super(context);
        categoryList = foodCategoryModel.getInfo().getCategory();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    /**
     * Appends without notifying the list view, so the caller has to trigger a refresh before the
     * new rows appear.
     */
    public void addAllData(ArrayList<FoodCategoryModel.Category> indexedCategory) {
        categoryList.addAll(indexedCategory);
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.food_category_list_item, null);
            holder = new ViewHolder();
            holder.foodCategoryImage = convertView.findViewById(R.id.foodImageView);
            holder.foodCategoryName = convertView.findViewById(R.id.foodCategoryNameTextView);


            holder.foodCategoryName.setTypeface(TypefaceUtil.getTypeFace());
            // The target size is 3.7% of device height: 1920 px gives (int) 71.04 = 71. That value
            // is passed to determineTextSize with the typeface, and the result is applied in raw
            // pixels.
            holder.foodCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.foodCategoryName.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.037f)));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.foodCategoryImage.getLayoutParams();
            // Image height is a quarter of the device height, so 1920 px gives 480 px. The cast
            // requires the image's parent to be a RelativeLayout.
            params.height = (int) (HomeSelectorActivity.deviceHeight * 0.250f);
            holder.foodCategoryImage.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name and image are bound on every call, including recycled rows, so a reused row is
        // overwritten with the current category.
        FoodCategoryModel.Category category = categoryList.get(position);

        holder.foodCategoryName.setText(category.getCategoryName());
        setImageOnImageView(holder.foodCategoryImage, category.getCategoryImage());

        return convertView;

    }

    public static class ViewHolder {
        TextView foodCategoryName;
        ImageView foodCategoryImage;
    }
}
