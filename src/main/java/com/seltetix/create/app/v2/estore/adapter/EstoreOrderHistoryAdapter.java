/*
 * Shows the order history as an expandable list in which each order is a group header and up to
 * three of its products are its children. getGroupView expands each group as it is drawn, fills in
 * the order number, date and a manage or PDF action, and opens a detail fragment on tap.
 * getChildView renders one product with its image, capitalised name and a status line built from
 * the order's status. Images load through the shared ImageLoader, with a loader animation shown
 * until the load finishes or fails.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.estore.EstoreOrderHistoryActivity;
import com.seltetix.create.app.v2.estore.fragment.EstoreOrderHistoryDetailFragment;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.WordsCapitalizer;

import java.text.ParseException;
import java.util.ArrayList;

public class EstoreOrderHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * Orders in display order; group positions index into it, and each order's products supply the
     * children.
     */
    private final ArrayList<EstoreOrderHistoryModel.Info> mOrderHistory;
    private LayoutInflater inflater;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;
    private Context context;
    private ArrayList<EstoreOrderHistoryModel.Product> products = new ArrayList<>();

    /**
     * Kept so that getGroupView can expand each group itself.
     */
    private ExpandableListView expandableListView;


    public EstoreOrderHistoryAdapter(Context context, ArrayList<EstoreOrderHistoryModel.Info> objects, ExpandableListView expandableListView) {
        this.context = context;
        this.mOrderHistory = objects;
        inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoadingSingleton.getInstance();
        this.options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
        this.expandableListView = expandableListView;

    }


    @Override
    public int getGroupCount() {
        return mOrderHistory.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Caps the children at three, e.g. an order with 5 products shows 3 rows and one with 2
        // shows 2; getChild is only asked for positions below this count.
        return mOrderHistory.get(groupPosition).getProducts().size() <= 3 ? mOrderHistory.get(groupPosition).getProducts().size() : 3;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrderHistory.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mOrderHistory.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds returns false to match.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Expanding on every draw means a group is opened again whenever its header is drawn.
        expandableListView.expandGroup(groupPosition);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_order_history_items, null);
            holder = new ViewHolder();

            holder.rlOrderHistoryMainView = (RelativeLayout) view.findViewById(R.id.rl_mainview);
            holder.orderDate = (TextView) view.findViewById(R.id.order_date);
            holder.orderId = (TextView) view.findViewById(R.id.order_id);
            holder.orderDatetitle = (TextView) view.findViewById(R.id.order_date_title);
            holder.orderTitle = (TextView) view.findViewById(R.id.order_id_title);
            holder.manage = (TextView) view.findViewById(R.id.tv_manage);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The first order gets no top margin and every later one gets a 15 px gap above it. Both
        // branches set the margin, so a recycled header does not keep a stale value.
        ViewGroup.MarginLayoutParams mLayoutParams =
                (ViewGroup.MarginLayoutParams) holder.rlOrderHistoryMainView.getLayoutParams();
        if (groupPosition == 0) {
            mLayoutParams.setMargins(0, 0, 0, 0);
            holder.rlOrderHistoryMainView.setLayoutParams(mLayoutParams);
        } else {
            mLayoutParams.setMargins(0, 15, 0, 0);
            holder.rlOrderHistoryMainView.setLayoutParams(mLayoutParams);
        }

        holder.orderTitle.setTypeface(TypefaceUtil.getTypeFace());
        holder.orderDatetitle.setTypeface(TypefaceUtil.getTypeFace());
        holder.orderId.setTypeface(TypefaceUtil.getTypeFace());
        holder.orderDate.setTypeface(TypefaceUtil.getTypeFace());
        holder.manage.setTypeface(TypefaceUtil.getTypeFace());

        holder.orderId.setText("#" + mOrderHistory.get(groupPosition).getOrderId());
        // Orders whose status is processing or pending, compared case-insensitively, offer the
        // manage label; all other statuses offer the view PDF label.
        if (mOrderHistory.get(groupPosition).getStatus().equalsIgnoreCase("processing") || mOrderHistory.get(groupPosition).getStatus().equalsIgnoreCase("pending")) {
            holder.manage.setText(context.getString(R.string.manage));
        } else {
            holder.manage.setText(context.getString(R.string.view_pdf));
        }
        // If the creation date cannot be parsed, the stack trace is printed and the date view
        // keeps its previous text.
        try {
            holder.orderDate.setText(Utility.getDateTimesFormat(mOrderHistory.get(groupPosition).getCreationDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A new listener is set on each bind so that it refers to this group's order. The context
        // must be an EstoreOrderHistoryActivity, or the cast throws when the view is tapped.
        holder.manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EstoreOrderHistoryActivity) context).addFragment(R.id.fragment_container, EstoreOrderHistoryDetailFragment.newInstance(mOrderHistory.get(groupPosition)));

            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_product_list, null);
            holder = new ChildViewHolder();
            holder.productName = (TextView) view.findViewById(R.id.tv_productname);
            holder.productStatusWithDate = (TextView) view.findViewById(R.id.tv_product_status_on_date);
            holder.imageView = (ImageView) view.findViewById(R.id.iv_productImage);
            holder.produtStatus = (TextView) view.findViewById(R.id.tv_product_status);


            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        holder.productName.setTypeface(TypefaceUtil.getTypeFace());
        holder.productStatusWithDate.setTypeface(TypefaceUtil.getTypeFace());
        holder.produtStatus.setTypeface(TypefaceUtil.getTypeFace());

        // Lower-cases the whole name and then upper-cases the first character, e.g. "BLUE SHIRT"
        // becomes "Blue shirt"; an empty name is left empty.
        StringBuilder stringBuilder = new StringBuilder(mOrderHistory.get(groupPosition).getProducts().get(childPosition).getProductName().toLowerCase());
        if (stringBuilder.length() > 0) {
            stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
        }
        String capitalised = stringBuilder.toString();

        // The dated status line uses the order's addedOn, so all children of one order show the
        // same status and date; the line is hidden when addedOn is null or empty.
        if (mOrderHistory.get(groupPosition).getAddedOn() != null && !mOrderHistory.get(groupPosition).getAddedOn().equalsIgnoreCase("")) {
            holder.productStatusWithDate.setVisibility(View.VISIBLE);
            try {
                // Underscores become spaces before comparing: "processing" shows the processed
                // string, "confirm" shows the confirmed string, and any other status goes through
                // Utility.getOrderStatus. The result is word-capitalised and followed by the on
                // string and the formatted date. If the date fails to parse, nothing is set and
                // the old text stays.
                holder.productStatusWithDate.setText(WordsCapitalizer.capitalizeEveryWord(mOrderHistory.get(groupPosition).getStatus().replace("_", " ").equalsIgnoreCase("processing") ? context.getString(R.string.processed) : (mOrderHistory.get(groupPosition).getStatus().replace("_", " ").equalsIgnoreCase("confirm")) ? context.getString(R.string.confirmed) : Utility.getOrderStatus(mOrderHistory.get(groupPosition).getStatus(), context).replace("_", " ")) + " " + context.getString(R.string.on) + " " + Utility.getDateTimesFormat(mOrderHistory.get(groupPosition).getAddedOn()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.productStatusWithDate.setVisibility(View.GONE);
        }
        setImageOnImageView(holder.imageView, mOrderHistory.get(groupPosition).getProducts().get(childPosition).getProductImage());
        holder.productName.setText(capitalised);
        // The plain status row uses the same mapping as above, minus the processing case.
        holder.produtStatus.setText(WordsCapitalizer.capitalizeEveryWord((mOrderHistory.get(groupPosition).getStatus().replace("_", " ").equalsIgnoreCase("confirm")) ? context.getString(R.string.confirmed) : Utility.getOrderStatus(mOrderHistory.get(groupPosition).getStatus(), context).replace("_", " ")));


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return false;
    }

    /**
     * Holds the header's views in the row tag so recycled headers skip findViewById.
     */
    public static class ViewHolder {
        TextView orderTitle;
        TextView orderId;
        TextView orderDatetitle;
        TextView orderDate;
        TextView manage;
        RelativeLayout rlOrderHistoryMainView;

    }

    public static class ChildViewHolder {
        TextView productName;
        TextView productStatusWithDate;
        ImageView imageView;
        TextView produtStatus;

    }

    /**
     * A non-empty URL first shows the animated loader drawable and then hands the URL to the image
     * loader, whose listener stops the animation once loading fails or completes. Otherwise the
     * default image is set directly.
     */
    protected void setImageOnImageView(final ImageView imageView, Object imageUrl) {
        if (!TextUtils.isEmpty(String.valueOf(imageUrl))) {
            imageView.setImageResource(R.drawable.loader_animation);
            // The cast relies on loader_animation being an animation-list drawable.
            final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            frameAnimation.setVisible(true, true);
            // The animation is started only when it is not already running.
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
            imageLoader.displayImage(String.valueOf(imageUrl), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }
    }

}
