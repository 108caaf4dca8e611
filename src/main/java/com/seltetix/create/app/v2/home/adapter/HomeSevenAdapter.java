/*
 * List adapter that shows one row per app module, each with an icon drawn by the shared image
 * loader, a title and a badge. getView inflates and styles a row only when no recycled view is
 * passed in, and stores the child views in a ViewHolder tag. It then binds the module at that
 * position on every call. The badge is hidden on each bind and handed to Utility.manageBadgeCount
 * only for the module whose identifier is "messages"; badgeCountReceiver rebinds the rows when a
 * broadcast arrives.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

/**
 * This Adapter is using in Home Seven Layout
 */

public class HomeSevenAdapter extends GenericBaseAdapter
{

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * The list is kept by reference, so getCount and getView read the caller's list directly, and
     * changes to it show after notifyDataSetChanged.
     */
    private ArrayList<AppModuleModel> itemDetailsArrayList;

    public HomeSevenAdapter(Context context,ArrayList<AppModuleModel> itemDetailsArrayList, int screenWidth)
    {
        super(context);
        this.itemDetailsArrayList = itemDetailsArrayList;
        // Loader and display options come from ImageLoadingSingleton, so every row shares the same
        // instances.
        imageLoader =ImageLoadingSingleton.getInstance();
        options=ImageLoadingSingleton.getIconDisplayOptions();
    }

    @Override
    public int getCount()
    {
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.home_seven_drawer_item, null);
            holder = new ViewHolder();
            
            
            holder.badgeIconTV = convertView.findViewById(R.id.badge_icon_text);
            holder.menu_name_text_view = (TextView)convertView.findViewById(R.id.menu_name_text_view);
            holder.identifier_text_view = (TextView)convertView.findViewById(R.id.identifier_text_view_four);
            holder.app_access_text_view = (TextView)convertView.findViewById(R.id.app_access_text_view);
            holder.menu_image_view = (ImageView) convertView.findViewById(R.id.menu_image_view);
            
            
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.menu_image_view.getLayoutParams();
            // Sizes scale with the device height from the base class: at a height of 1920 px the
            // icon is 96 px square (1920 × 0.05), with top and bottom margins of 19 px (19.2
            // truncated).
            layoutParams.height = (int)(deviceHeight*0.05f);
            layoutParams.topMargin = (int) (deviceHeight * 0.01F);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01F);
            layoutParams.width = (int)(deviceHeight*0.05f);;
            holder.menu_image_view.setLayoutParams(layoutParams);
            Typeface typeface = TypefaceUtil.getTypeFace();
            holder.menu_name_text_view.setTypeface(typeface);
            holder.menu_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
            // ViewUtility.determineTextSize works out the size for this typeface and a target of
            // 3% of device height (57 px at a height of 1920), and the result is applied in raw
            // pixels.
            holder.menu_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.menu_name_text_view.getTypeface(),(int)(deviceHeight*0.030000001f)));
            // The colour string is trimmed before parsing, and Color.parseColor throws
            // IllegalArgumentException on a string it cannot read.
            holder.menu_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));

            // The styling above runs only when a row is inflated; recycled views keep it and reuse
            // the holder stored here.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        String image_url = itemDetailsArrayList.get(position).getModuleImage().toString().trim();
        imageLoader.displayImage (image_url, holder.menu_image_view, options, null);
        holder.menu_name_text_view.setText(itemDetailsArrayList.get(position).getTitle());

        // A recycled row may still show a badge from another module, so the badge is hidden first
        // and only the messages row can show it again.
        holder.badgeIconTV.setVisibility(View.GONE);
        if(itemDetailsArrayList.get(position).getIdentifier().equals("messages")){
           Utility.manageBadgeCount(context,badgeCountReceiver,holder.badgeIconTV);
        }

        return convertView;
    }

    public static class ViewHolder
    {

        TextView menu_name_text_view;
        TextView identifier_text_view;
        TextView app_access_text_view;
        TextView badgeIconTV;
        // ImageView
        ImageView menu_image_view;

    }
    /**
     * Passed to Utility.manageBadgeCount along with the badge view; each broadcast it receives
     * calls notifyDataSetChanged, which rebinds the rows and re-runs the badge update for the
     * messages row.
     */
    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyDataSetChanged();
        }
    };
}
