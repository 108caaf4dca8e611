/*
 * Supplies the rows of the website link ListView, one per WebsiteLinkModel in the list passed to
 * the constructor. The adapter keeps that list object itself rather than a copy. Each row shows
 * the link text and image, sized from the inherited device dimensions, and alternates between two
 * colour pairs read from the app config. Rows are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.seltetix.create.app.v2.website_link;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class WebsiteLinkListAdapter extends GenericBaseAdapter {

    /**
     * This is the same list object the activity passes in, so positions here match the activity's
     * click indexes.
     */
    public ArrayList<WebsiteLinkModel> websiteLinkList;

    public WebsiteLinkListAdapter(Context context, ArrayList<WebsiteLinkModel> websiteLinkList) {
        super(context);
        this.websiteLinkList = websiteLinkList;
    }

    @Override
    public int getCount() {
        return websiteLinkList.size();
    }

    @Override
    public Object getItem(int position) {
        return websiteLinkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is a recycled row. Only a null one is inflated and given a new holder.
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.website_list_item, null);
            holder = new ViewHolder();
            holder.imageIV = (ImageView) view.findViewById(R.id.comment_user_image);
            holder.titleTextView = (ListingTitleTextView) view.findViewById(R.id.Heading);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleTextView.setText(websiteLinkList.get(position).getLinkText());
        // Sizes scale with the screen. With deviceHeight 1920, the title is 153 px high, the image
        // is 230 px square and the row is at least 192 px. With deviceWidth 1080, the left padding
        // is 32 px.
        holder.titleTextView.getLayoutParams().height = (int) (deviceHeight * 0.08f);
        holder.titleTextView.setPadding((int) (deviceWidth * 0.03f), 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageIV.getLayoutParams();
        layoutParams.height = (int) (deviceHeight * 0.12f);
        layoutParams.width = (int) (deviceHeight * 0.12f);
        holder.imageIV.setLayoutParams(layoutParams);
        view.setMinimumHeight((int) (deviceHeight * 0.1f));
        try {
            // Position 0 is the first row, so even positions take the "Odd" config colours.
            if (position % 2 == 0) {
                view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                holder.titleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                holder.titleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            // If a configured colour is missing or rejected by Color.parseColor, the row keeps the
            // colours it already had. On a recycled view, those are the colours from its earlier
            // position.
            e.printStackTrace();
        }

        // Image loading for the row is left to the base adapter's helper.
        setImageOnImageView(holder.imageIV, websiteLinkList.get(position).getImageUrl());
        return view;
    }

    /**
     * Caches the two child views so that a recycled row skips findViewById.
     */
    public class ViewHolder {
        ListingTitleTextView titleTextView;
        ImageView imageIV;
    }


}
