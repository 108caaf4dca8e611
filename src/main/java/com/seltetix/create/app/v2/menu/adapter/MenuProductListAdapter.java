/*
 * Lists the products of one menu category, with a name, an optional price and an image in each
 * row. It works like the category adapter: a public in-memory list is filled by clearlist,
 * addObject or addObjects, each followed by notifyDataSetChanged, and a ViewHolder kept in the row
 * tag lets recycled rows skip inflation and sizing. Row colors alternate using values from the
 * global app config, and text sizes scale with screen height. The price shows with the global
 * currency in front when present and is hidden when the product has none.
 */
package com.seltetix.create.app.v2.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class MenuProductListAdapter extends GenericBaseAdapter{

    /**
     * Rows are looked up here by position; a direct edit must be followed by notifyDataSetChanged.
     */
    public ArrayList<MenuProductModel> menuProductList;

    public MenuProductListAdapter(Context context) {
        super(context);
        menuProductList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return menuProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MenuProductModel object = menuProductList.get(position);

        // Inflation, view lookup and image sizing happen once per new row; recycled rows go
        // straight to the tag lookup below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.menu_product_item, null);
            holder = new ViewHolder();

            holder.menuProductNameTV = (ListingTitleTextView) convertView.findViewById(R.id.menu_product_name);
            holder.menuProductPriceTV = (DescriptionTextView) convertView.findViewById(R.id.menu_product_price);
            holder.menuProductImageView = (ImageView) convertView.findViewById(R.id.menu_product_image_view);
            ViewGroup.LayoutParams params = holder.menuProductImageView.getLayoutParams();
            // With deviceHeight 1920 the image gets (int)(1920*0.08f) = 153 px of height and 19 px
            // top and bottom margins; with deviceWidth 1080 its width is 194 px.
            params.height = (int) (deviceHeight * 0.08f);

            // This is the same params object as above, and the cast only holds if the image view
            // sits in a RelativeLayout in menu_product_item.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.menuProductImageView.getLayoutParams();
            layoutParams.topMargin = (int) (deviceHeight * 0.01f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
            layoutParams.width = (int) (deviceWidth * 0.18f);
            holder.menuProductImageView.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The minimum row height uses the same factor as the image height, 153 px at a screen
        // height of 1920.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
        try {
            // Even positions, starting with row 0, use the odd-row config colors and odd positions
            // the even-row ones; name and price share one text color. A parse failure or a null
            // config value is printed and the row keeps its earlier colors.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.menuProductNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                holder.menuProductPriceTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.menuProductNameTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                holder.menuProductPriceTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both text views aim at the same fraction of screen height in pixels (57 px at 1920),
        // which ViewUtility.determineTextSize adjusts for each typeface.
        holder.menuProductNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.menuProductNameTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        holder.menuProductPriceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.menuProductPriceTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        holder.menuProductNameTV.setText(object.getProductName());
        setImageOnImageView(holder.menuProductImageView, object.getImage());

        // TextUtils.isEmpty treats both null and "" as no price. INVISIBLE rather than GONE keeps
        // the price view's space, so the row layout does not shift. For example, price "4.50" with
        // currency "$" shows "$ 4.50".
        if(!TextUtils.isEmpty(object.getPrice())){
            holder.menuProductPriceTV.setVisibility(View.VISIBLE);
            holder.menuProductPriceTV.setText(globalSingleton.getCurrency() + " " + object.getPrice());
        }else {
            holder.menuProductPriceTV.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the three child views of a row so the lookups are not repeated when the row is
     * recycled.
     */
    private class ViewHolder {
        ListingTitleTextView menuProductNameTV;
        DescriptionTextView menuProductPriceTV;
        ImageView menuProductImageView;
    }

    public void clearlist() {
        menuProductList.clear();
        notifyDataSetChanged();
    }

    public void addObject(MenuProductModel object) {
        menuProductList.add(object);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<MenuProductModel> objectList) {
        menuProductList.addAll(objectList);
        notifyDataSetChanged();
    }
}
