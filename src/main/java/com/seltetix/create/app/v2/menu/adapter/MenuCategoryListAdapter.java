/*
 * Feeds a ListView with menu categories kept in a public in-memory list, one row per category.
 * Callers fill the list through clearlist, addObject or addObjects, and each of these calls
 * notifyDataSetChanged so the list view asks again for getCount and getView. getView reuses rows
 * through a ViewHolder stored as the view tag. It sizes the image from the screen dimensions
 * inherited from GenericBaseAdapter, paints alternating row colors from the global app config, and
 * shows a localized name for the category whose id is 0.
 */
package com.seltetix.create.app.v2.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class MenuCategoryListAdapter extends GenericBaseAdapter{

    /**
     * getCount, getItem and getView all index this list by row position, so any direct change to
     * it must be followed by notifyDataSetChanged.
     */
    public ArrayList<MenuCategoryModel> menuCategoryList;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public MenuCategoryListAdapter(Context context) {
        super(context);
        menuCategoryList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return menuCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id belongs to a slot rather than to a
        // category.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MenuCategoryModel object = menuCategoryList.get(position);

        // Inflation and image sizing run only for a new row; a recycled row comes back with its
        // holder tag and an image that is already sized.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.menu_item_view, null);
            holder = new ViewHolder();

            holder.menuCategoryNameTV = (ListingTitleTextView) convertView.findViewById(R.id.menu_category_name);
            holder.menuCategoryImageView = (ImageView) convertView.findViewById(R.id.menu_category_image_view);
            ViewGroup.LayoutParams params = holder.menuCategoryImageView.getLayoutParams();
            // At deviceHeight 1920 this gives (int)(1920*0.08f) = 153 px, and each margin below is
            // 19 px; at deviceWidth 1080 the width is 194 px.
            params.height = (int) (deviceHeight * 0.08f);

            // This is the same LayoutParams object as params above, so the height just set is
            // kept; the cast needs the image view's parent in menu_item_view to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.menuCategoryImageView.getLayoutParams();
            layoutParams.topMargin = (int) (deviceHeight * 0.01f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
            layoutParams.width = (int) (deviceWidth * 0.18f);
            holder.menuCategoryImageView.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
        /*alternating row colors*/
        try {
            // Row 0 takes the odd-row config colors, row 1 the even-row ones, and so on in turn.
            // If a color fails to parse or a config value is null, the exception is only printed
            // and the row keeps the colors it had before.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.menuCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.menuCategoryNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The target size is a fraction of screen height in pixels (57 px at 1920); it is passed
        // with the typeface to ViewUtility.determineTextSize and applied in px.
        holder.menuCategoryNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.menuCategoryNameTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        setImageOnImageView(holder.menuCategoryImageView,object.getItemImage());

        // Id 0 marks the catch-all category, whose title comes from R.string.others; the category
        // fragment uses the same rule when it opens the product list.
        if(object.getId() == 0){
           holder.menuCategoryNameTV.setText(context.getString(R.string.others));
        }else {
            holder.menuCategoryNameTV.setText(object.getItemName());
        }
        return convertView;
    }

    /**
     * Caches the row's two child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        ListingTitleTextView menuCategoryNameTV;
        ImageView menuCategoryImageView;
    }

    public void clearlist() {
        menuCategoryList.clear();
        notifyDataSetChanged();
    }

    public void addObject(MenuCategoryModel object) {
        menuCategoryList.add(object);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<MenuCategoryModel> objectList) {
        menuCategoryList.addAll(objectList);
        notifyDataSetChanged();
    }
}
