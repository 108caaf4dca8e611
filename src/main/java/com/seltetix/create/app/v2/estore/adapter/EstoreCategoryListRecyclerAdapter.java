/*
 * Displays categories in a RecyclerView that switches between a striped list with thumbnails and a
 * two-column grid of square tiles. isListView decides both the layout that onCreateViewHolder
 * picks through getItemViewType and the styling that onBindViewHolder applies. categoryArray is
 * what is shown and listpicOrigin is the unfiltered source that filter reads from. Taps go to the
 * supplied CustomItemClickListener along with the row's current adapter position.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.create.app.v2.GenericRecyclerViewAdapter;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EstoreCategoryListRecyclerAdapter extends GenericRecyclerViewAdapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose the
     * layout.
     */
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    private ArrayList<EstoreCategoryWrapper> categoryArray;
    private ArrayList<EstoreCategoryWrapper> listpicOrigin;
    private String otherCategory;
    private CustomItemClickListener listener;
    boolean isListView = true;




    public EstoreCategoryListRecyclerAdapter(Context context, ArrayList<EstoreCategoryWrapper> objects, String otherCategory, boolean isListView, CustomItemClickListener listener) {
        super(context);
        this.listener = listener;
        // The caller's list is kept as is, so clearlist and filter act on that same list object;
        // listpicOrigin is a separate copy made from it here.
        this.categoryArray = objects;
        this.otherCategory = otherCategory ;
        listpicOrigin = new ArrayList<>();
        listpicOrigin.addAll(objects);
        this.isListView =isListView ;
    }

    @Override
    public int getItemCount() {

        return categoryArray.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View view = null;
        if (viewType == LIST_ITEM) {
            view = layoutInflater.
                    inflate(R.layout.category_list, parentView, false);
        } else {
            view = layoutInflater.
                    inflate(R.layout.estore_category_grid_view, parentView, false);
            // Grid tiles are made square at half the device width, e.g. 540 x 540 px on a 1080 px
            // screen, so two fit side by side.
            view.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth/2,deviceWidth/2));

        }
        final ItemViewHolder mViewHolder = new ItemViewHolder(view);


        // The position is read at click time rather than captured when the holder is made, so
        // after filtering or rebinding the listener gets the item's current index in
        // categoryArray.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getAdapterPosition());

            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EstoreCategoryWrapper category = categoryArray.get(position);
        // Id "0" shows otherCategory, falling back to the others string resource when that is null
        // or empty.
        if(category.getCategoryId().equals("0"))
        {
            ((ItemViewHolder) holder).estore_category_text_view.setText(otherCategory !=null && !TextUtils.isEmpty(otherCategory)?otherCategory:context.getString(R.string.others));
        }else {
            ((ItemViewHolder) holder).estore_category_text_view.setText(category.getCategoryName());
        }
        String imageUrl = category.getCategoryImage();
        setImageOnImageView(((ItemViewHolder) holder).imageView, imageUrl);

        if(isListView) {
            try {
                // Position 0 is the first row, so even positions take the odd-row colours. Any
                // failure in this block, such as an unparseable colour or image layout params of
                // another type, is caught and the remaining steps are skipped.
                if (position % 2 == 0) {
                    ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));//FIRST ROW CELL BackGround
                    ((ItemViewHolder) holder).estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

                } else {
                    ((ItemViewHolder) holder).itemView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));//SECOND ROW CELL BackGround
                    ((ItemViewHolder) holder).estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ItemViewHolder) holder).imageView.getLayoutParams();
                // Thumbnail size follows the screen: on 1920 x 1080 this gives height 230, width
                // 248 and 1 px top and bottom margins.
                layoutParams.height = (int) (deviceHeight * 0.12f);
                layoutParams.topMargin = (int) (deviceHeight * 0.001f);
                layoutParams.bottomMargin = (int) (deviceHeight * 0.001f);
                layoutParams.width = (int) (deviceWidth * 0.23f);
                ((ItemViewHolder) holder).imageView.setLayoutParams(layoutParams);
            }catch (Exception e)
            {
                System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + e);

            }
        }else
        {
            // Grid spacing is 2% and 1% of the width, e.g. 21 and 10 px on a 1080 px screen.
            int verticalpadding =(int)(deviceWidth *0.02f);
            int horizontalPadding =(int)(deviceWidth *0.01f);
            // Even positions form the left column, so they get no left padding and the right
            // column gets no right padding, keeping the tiles flush with the screen edges.
            // Positions 0 and 1 make up the top row and get the larger top padding, e.g. (0, 21,
            // 10, 10) and (10, 21, 0, 10).
            if(position % 2 ==0)
            {
                if(position == 0 ){
                    ((ItemViewHolder)holder).itemView.setPadding(0,verticalpadding, horizontalPadding,horizontalPadding );
                }else
                    ((ItemViewHolder)holder).itemView.setPadding(0,horizontalPadding, horizontalPadding,horizontalPadding );

            }else {
                if(position == 1){
                    ((ItemViewHolder)holder).itemView.setPadding(horizontalPadding,verticalpadding, 0,horizontalPadding );
                }else
                    ((ItemViewHolder)holder).itemView.setPadding(horizontalPadding,horizontalPadding, 0,horizontalPadding );

            }

        }
    }

    public Object getItem(int i) {
        return categoryArray.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        if (isListView) {
            return LIST_ITEM;
        }

        return GRID_ITEM;
    }

    /**
     * Flips the mode and returns the new value; it does not notify the adapter, so rows already
     * bound keep their old layout until the caller triggers a rebind.
     */
    public boolean toggleItemViewType() {
        isListView =! isListView;
        return isListView;
    }
    /*
       ***********************************************************************************************************

                            PUBLIC METHODS

      *************************************************************************************************************
      * */

    public void clearlist() {
        categoryArray.clear();
        notifyDataSetChanged();

    }

    public void addObject(EstoreCategoryWrapper category) {
        categoryArray.add(category);
        listpicOrigin.add(category);
        notifyDataSetChanged();

    }

    // Filter by category name
    public void filter(String charText) {
        // charText must be non-null. Rebuilds categoryArray from listpicOrigin by lower-cased
        // substring match on the name; an empty query restores all entries.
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
     * Looks up the title and image views once and sets the font, size and bold style. The size
     * target is 3% of the device height, which is read from the adapter because this is an inner
     * class.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView estore_category_text_view;
        ImageView imageView;

        public ItemViewHolder(View v) {
            super(v);
            estore_category_text_view = (TextView) v.findViewById(R.id.estore_category_text_view);
            imageView = (ImageView) v.findViewById(R.id.imageView1);
            estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
            estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(estore_category_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
            estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
            estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        }
    }


}
