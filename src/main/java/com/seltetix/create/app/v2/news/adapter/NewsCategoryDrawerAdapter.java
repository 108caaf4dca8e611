/*
 * Builds the rows of a two-level expandable drawer of news categories: each group row is a
 * top-level category from the header list, and its children come from the map keyed by that same
 * category object. Both row builders inflate a layout when no recycled view is given, tint the
 * text with the configured tab text colour, size a square icon from the screen width and load the
 * category image into it asynchronously through the shared image loader. Group rows also show an
 * up or down arrow glyph in the icon font, depending on whether the group is expanded, and hide it
 * when the group has no children. The constructor casts the context to Activity to read the screen
 * width, so it must be given an Activity.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsCategoryDrawerAdapter extends BaseExpandableListAdapter {
    /**
     * URL of the icon being loaded, overwritten by every child and group row built, so it only
     * holds the value from the latest call.
     */
    private String logo_image;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<NewsCategory> listDataHeader; // header titles
    /**
     * Every header object must be a key here: a missing key makes HashMap.get return null, and
     * getChild and getChildrenCount then throw NullPointerException.
     */
    private HashMap<NewsCategory, ArrayList<NewsCategory>> listDataChild;
    /**
     * Screen width in pixels, read once at construction and used to size every row icon.
     */
    private int deviceWidth;
    private ImageLoader imageLoader;

    public NewsCategoryDrawerAdapter(Context context, ArrayList<NewsCategory> listDataHeader, HashMap<NewsCategory, ArrayList<NewsCategory>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        layoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoadingSingleton.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final NewsCategory childText = (NewsCategory) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // A view is inflated only when the list has none to recycle; a recycled view is
            // re-filled below with this row's text and icon.
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.news_child_list, null);
        }
        //get list item text view
        TextView listItemTV = (TextView) convertView.findViewById(R.id.lblListItem);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // anything it cannot parse, so the configured code must be a valid colour.
        listItemTV.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getTabTextColorCode().trim()));
        listItemTV.setText(childText.getName());
        ImageView menuImageView = (ImageView) convertView.findViewById(R.id.menu_image_view);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) menuImageView.getLayoutParams();
        // The icon is a square of 8% of the width with a 1.5% bottom margin, e.g. a 1080 px screen
        // gives an 86 px square and a 16 px margin.
        imageParams.width = (int) (deviceWidth * 0.08);
        imageParams.height = (int) (deviceWidth * 0.08);
        imageParams.bottomMargin = (int) (deviceWidth * 0.015);
        menuImageView.setLayoutParams(imageParams);
        menuImageView.setPadding(10, 10, 10, 10);
        // The URL is taken from the header's own getChildren list, not from listDataChild, so both
        // must hold the same children in the same order for the icon to match the text.
        logo_image = listDataHeader.get(groupPosition).getChildren().get(childPosition).getCategoryImage().toString().trim();
        // Only a non-empty URL starts a load.
        if (!TextUtils.isEmpty(logo_image)) {
            imageLoader.displayImage(logo_image, menuImageView, ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(loadedImage);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Used both by the list and by getGroupView to decide whether the arrow is shown.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosititon) {
        return this.listDataHeader.get(groupPosititon);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NewsCategory headerTitle = (NewsCategory) getGroup(groupPosition);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.news_group_list, null);
        }
        TextView menuTitleTV = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        menuTitleTV.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getTabTextColorCode().trim()));
        ImageView menuImageView = (ImageView) convertView.findViewById(R.id.menu_image_view);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) menuImageView.getLayoutParams();
        imageParams.width = (int) (deviceWidth * 0.08);
        imageParams.height = (int) (deviceWidth * 0.08);
        imageParams.bottomMargin = (int) (deviceWidth * 0.015);
        menuImageView.setLayoutParams(imageParams);
        menuImageView.setPadding(10, 10, 10, 10);
        // Unlike child rows, the group URL is passed to the loader without an empty check.
        logo_image = listDataHeader.get(groupPosition).getCategoryImage().toString().trim();
        imageLoader.displayImage(logo_image, menuImageView, ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(loadedImage);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        TextView upDownArrow = (TextView) convertView.findViewById(R.id.level1icon);
        upDownArrow.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getTabTextColorCode()));
        menuTitleTV.setText(headerTitle.getName());
        upDownArrow.setPadding(10, 10, 10, 10);
        upDownArrow.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // The glyph reflects the current expansion state each time the row is rebuilt, so the list
        // must redraw groups when they expand or collapse.
        if (isExpanded) {
            upDownArrow.setText(context.getString(R.string.icon_up_arrow));
        } else {
            upDownArrow.setText(context.getString(R.string.icon_down_arrow));
        }
        // A group with no children gets no arrow, since it has nothing to expand.
        if (getChildrenCount(groupPosition) == 0) {
            upDownArrow.setVisibility(View.GONE);
        } else {
            upDownArrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the data lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row can be selected.
        return true;
    }
}
