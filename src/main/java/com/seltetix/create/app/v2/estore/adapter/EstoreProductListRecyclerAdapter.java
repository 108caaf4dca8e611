/*
 * Shows a list of EstoreProductModel items as either list rows or grid cells. The isListView flag
 * picks the layout, because getItemViewType reads it. Each bind sizes views from the inherited
 * deviceHeight and deviceWidth, alternates row colors from the app config, and checks the shared
 * CreateAppApplication.selected_cart_list to show either an add-to-cart label or the chosen
 * quantity. Tapping the cart area opens a quantity dialog backed by QuantityListAdapter, which is
 * given this adapter and the cart index. Tapping the left area opens ProductDescriptionActivity.
 * clearlist, addObjects and addObject each change product_array and then call
 * notifyDataSetChanged.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.GenericRecyclerViewAdapter;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EstoreProductListRecyclerAdapter extends GenericRecyclerViewAdapter {
    /**
     * Backing list for every position, and it is public. Changes made to it directly are not shown
     * until a notify method is called.
     */
    public ArrayList<EstoreProductModel> product_array = new ArrayList<>();
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * The constructor overwrites this default with switchAdapters. onCreateViewHolder and
     * onBindViewHolder read it through getItemViewType and the layout branch.
     */
    boolean isListView = true;
    /**
     * Holds the most recent quantity dialog. It stays null until a cart button with stock has been
     * tapped.
     */
    private AlertDialog alertDialog;
    private GenericProgressDialog progressBar1;
    private CustomItemClickListener listener;

    public EstoreProductListRecyclerAdapter(Context _context, boolean switchAdapters, GenericProgressDialog _progressBar1, CustomItemClickListener listener) {
        super(_context);
        this.listener = listener;

        isListView = switchAdapters;
        progressBar1 = _progressBar1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // viewType comes from getItemViewType, so every holder created while isListView is true
        // uses the list layout.
        if (viewType == LIST_ITEM) {
            itemView = layoutInflater.inflate(R.layout.activity_estore_category_product_list_adapter, parent, false);
        } else {
            itemView = layoutInflater.inflate(R.layout.activity_estore_category_product_grid_adapter, parent, false);
        }


        final ProductViewHolder mViewHolder;
        mViewHolder = new ProductViewHolder(itemView);
        // The position is read with getAdapterPosition at click time rather than captured at
        // creation. This keeps it correct after items shift, though it can be -1 if the item is
        // gone.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getAdapterPosition());
            }
        });

        return mViewHolder;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EstoreProductModel productDetails = product_array.get(position);
        String product_url;
        ProductViewHolder viewHolder = (ProductViewHolder) holder;

        // Color.parseColor throws IllegalArgumentException when the configured color string is not
        // a valid color, and the same holds for every parseColor call in this method.
        viewHolder.addToCartButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        viewHolder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));

        viewHolder.productPriceTextView.setTypeface(TypefaceUtil.getTypeFace());
        // Text sizes scale with screen height. For example, deviceHeight 1920 gives (int)(1920 *
        // 0.030000001f) = 57 px as the target handed to ViewUtility.determineTextSize.
        viewHolder.productPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.productPriceTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        viewHolder.productDiscountTextView.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.productDiscountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.productDiscountTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));

        viewHolder.productNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.productNameTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        viewHolder.addToCartButton.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.addToCartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.addToCartButton.getTypeface(), (int) (deviceHeight * 0.025f)));

        viewHolder.cartIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        viewHolder.cartIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.cartIcon.getTypeface(), (int) (deviceHeight * 0.035f)));


        // The casts below assume the image and the cart layout sit inside a RelativeLayout in both
        // row layouts, or a ClassCastException follows.
        if (isListView) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.productImageView.getLayoutParams();
            // With a 1080 x 1920 screen, the image becomes 248 px wide and 230 px high, with 19 px
            // top and bottom margins.
            layoutParams.height = (int) (deviceHeight * 0.12f);
            layoutParams.topMargin = (int) (deviceHeight * 0.010f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.010f);
            layoutParams.width = (int) (deviceWidth * 0.23f);
            viewHolder.productImageView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParamsCart = (RelativeLayout.LayoutParams) viewHolder.cartButtonLayout.getLayoutParams();
            layoutParamsCart.height = (int) (deviceHeight * 0.065f);
            layoutParamsCart.width = (int) (deviceWidth * 0.35f);
            viewHolder.cartButtonLayout.setLayoutParams(layoutParamsCart);

           // Positions are zero-based, so odd indexes are the second, fourth and later rows on
           // screen. That is why they take the "Even" colors.
           if (position % 2 != 0) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.productPriceTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                viewHolder.productNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                viewHolder.productDiscountTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            } else {

                viewHolder.itemView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.productPriceTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                viewHolder.productNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                viewHolder.productDiscountTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            }

        } else {

            RelativeLayout.LayoutParams layoutParamsImage = (RelativeLayout.LayoutParams) viewHolder.productImageView.getLayoutParams();
            layoutParamsImage.height = (int) (deviceHeight * 0.15f);
            layoutParamsImage.topMargin = (int) (deviceHeight * 0.020f);
            layoutParamsImage.bottomMargin = (int) (deviceHeight * 0.010f);
            layoutParamsImage.width = (int) (deviceWidth * 0.35f);

            viewHolder.productImageView.setLayoutParams(layoutParamsImage);

            // With deviceWidth 1080, espace_from_top is 21 px and espace is 10 px.
            int espace_from_top = (int) (deviceWidth * 0.020f);
            int espace = (int) (deviceWidth * 0.010f);

            // Even positions are padded on the right and odd positions on the left, so two
            // neighbouring cells are separated by 2 * espace. Positions 0 and 1 alone get the
            // larger top padding.
            if (position % 2 == 0) {

                if (position == 0) {
                    viewHolder.itemView.setPadding(0, espace_from_top, espace, espace);
                } else {
                    viewHolder.itemView.setPadding(0, espace, espace, espace);
                }

            } else {
                if (position == 1) {
                    viewHolder.itemView.setPadding(espace, espace_from_top, 0, espace);
                } else {
                    viewHolder.itemView.setPadding(espace, espace, 0, espace);
                }

            }

            // Same cart size as in list mode, plus a bottom margin so the button does not touch
            // the cell edge.
            RelativeLayout.LayoutParams layoutParamsCart = (RelativeLayout.LayoutParams) viewHolder.cartButtonLayout.getLayoutParams();
            layoutParamsCart.height = (int) (deviceHeight * 0.065f);
            layoutParamsCart.width = (int) (deviceWidth * 0.35f);
            layoutParamsCart.bottomMargin = (int) (deviceHeight * 0.020f);
            viewHolder.cartButtonLayout.setLayoutParams(layoutParamsCart);

            if (position % 2 != 0) {

                // Here the color goes on gridMainContainer rather than itemView, so the padding
                // set above keeps itemView's own background around each cell.
                viewHolder.gridMainContainer.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.productPriceTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                viewHolder.productNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                viewHolder.productDiscountTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

            } else {

                viewHolder.gridMainContainer.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.productPriceTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                viewHolder.productNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                viewHolder.productDiscountTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            }

        }

        viewHolder.productNameTextView.setText(productDetails.getProductName());
        viewHolder.leftLayout.setTag(position);

        product_url = productDetails.getProductImage();
        setImageOnImageView(viewHolder.productImageView, product_url);


        // Holders are recycled and may still show a quantity from a previous product. With an
        // empty cart the loop below never runs, so the label is reset here.
        if (CreateAppApplication.selected_cart_list.size() == 0) {
            viewHolder.addToCartButton.setText(context.getString(R.string.add_to_cart));
            viewHolder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            viewHolder.addToCartButton.setCompoundDrawables(null, null, null, null);
        }
        // A non-matching entry resets the button, and a matching entry shows its quantity with a
        // down-arrow and stops the loop. The result is a quantity whenever the product is anywhere
        // in the cart, otherwise the add-to-cart label.
        for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {
            if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productDetails.getProductId()) {
                viewHolder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));

                viewHolder.addToCartButton.setText("" + CreateAppApplication.selected_cart_list.get(i).getSelectedQuantity());
                Drawable img = context.getResources().getDrawable(R.drawable.ic_down_white);
                viewHolder.addToCartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                break;
            } else {

                viewHolder.addToCartButton.setText(context.getString(R.string.add_to_cart));
                viewHolder.cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
                viewHolder.addToCartButton.setCompoundDrawables(null, null, null, null);

            }

        }


        // A group discount of zero means there is no special price. A string that is not numeric
        // throws NumberFormatException, and a null one throws NullPointerException. With price
        // "100" and group discount "80", the discount view shows a struck-through "<currency> 100"
        // and the price view shows "<currency> 80".
        if (0 == Float.parseFloat(productDetails.getCutomerGroupDiscount())) {
            // INVISIBLE rather than GONE keeps the row height the same with or without a discount.
            viewHolder.productDiscountTextView.setVisibility(View.INVISIBLE);
            viewHolder.productPriceTextView.setText(globalSingleton.getCurrency() + " " + productDetails.getPrice());

        } else {

            viewHolder.productDiscountTextView.setVisibility(View.VISIBLE);
            EstoreUtils.setStrikeThroughText(viewHolder.productDiscountTextView, globalSingleton.getCurrency() + " " + productDetails.getPrice());
            viewHolder.productPriceTextView.setText(globalSingleton.getCurrency() + " " + productDetails.getCutomerGroupDiscount());
        }
        viewHolder.productNameTextView.setText(productDetails.getProductName());
        viewHolder.cartButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Products with no stock only show the already-sold snackbar and never open the
                // dialog.
                if (productDetails.getAvailableQuantity() > 0) {
                    ((ProductViewHolder) holder).cartButtonLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));

                    // Index of this product in the shared cart, or -1 when it is not in the cart.
                    // It goes to QuantityListAdapter together with the product.
                    int pos = -1;
                    for (int i = 0; i < CreateAppApplication.selected_cart_list.size(); i++) {

                        if (CreateAppApplication.selected_cart_list.get(i).getProductId() == productDetails.getProductId()) {
                            pos = i;
                            break;
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // context must be an AppCompatActivity here, or the cast fails.
                    LayoutInflater inflater = ((AppCompatActivity) context).getLayoutInflater();

                    final View dialogView = inflater.inflate(R.layout.dialog_select_quantity, null);

                    ListView listViewQuantity = dialogView.findViewById(R.id.list_quantity);
                    ViewGroup.LayoutParams params = listViewQuantity.getLayoutParams();
                    float p;
                    // deviceHeight / 2 is integer division before widening to float. For example,
                    // 1921 gives 960, so the quantity list is half the screen tall.
                    p = deviceHeight / 2;
                    int _height = (int) p;
                    params.height = _height;
                    listViewQuantity.setLayoutParams(params);
                    listViewQuantity.setAdapter(new QuantityListAdapter(context, progressBar1, pos, productDetails, EstoreProductListRecyclerAdapter.this));

                    int max_height = deviceHeight;
                    builder.setView(dialogView);

                    builder.setCancelable(true);
                    // Stored in the field so that dismissQuantityDialog can close it. Each tap
                    // replaces the previous reference.
                    alertDialog = builder.create();
                    // A transparent window background means only the inflated layout's own
                    // background is drawn.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();

                } else {
                    showDialogAlreadySold();
                }
            }
        });

        viewHolder.leftLayout.setTag(position);
        // Opens the detail screen for the item at the position captured when this row was bound.
        // The model is handed over through the static
        // ProductDescriptionActivity.setProductDetailModel before the activity starts.
        viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                EstoreProductModel currentObject = (EstoreProductModel) getItem(position);
                Intent intent = new Intent(context, ProductDescriptionActivity.class);
                ProductDescriptionActivity.setProductDetailModel(currentObject);
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        return product_array.size();
    }

    public EstoreProductModel getItem(int position) {
        return product_array.get(position);
    }

    /**
     * Callers must only use this after a quantity dialog has been created, because alertDialog is
     * null before that.
     */
    public void dismissQuantityDialog() {
        if (alertDialog.isShowing())
            alertDialog.dismiss();

    }

    public void clearlist() {
        product_array.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it need a notify call to
     * appear.
     */
    public ArrayList<EstoreProductModel> getListing() {
        return product_array;
    }

    public void addObjects(ArrayList<EstoreProductModel> collection) {
        product_array.addAll(collection);
        notifyDataSetChanged();
    }

    public void addObject(EstoreProductModel obj) {
        product_array.add(obj);
        notifyDataSetChanged();
    }

    /**
     * Looks up all view references once per inflated view. The same ids are searched in both
     * layouts, and gridMainContainer is touched only in grid mode.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cartButtonLayout;
        TextView productPriceTextView;
        TextView productDiscountTextView;
        TextView productNameTextView;
        ImageView productImageView;
        TextView addToCartButton;
        TextView cartIcon;
        RelativeLayout leftLayout;
        RelativeLayout gridMainContainer;

        public ProductViewHolder(View itemView) {
            super(itemView);

            productPriceTextView = itemView.findViewById(R.id.estore_category_product_price_text_view);
            productDiscountTextView = itemView.findViewById(R.id.estore_category_product_discount_text_view);
            productNameTextView = itemView.findViewById(R.id.estore_category_product_name_text_view);
            productImageView = itemView.findViewById(R.id.estore_category_product_image);
            addToCartButton = itemView.findViewById(R.id.add_to_cart_button);
            cartIcon = itemView.findViewById(R.id.cart_icon);
            leftLayout = itemView.findViewById(R.id.leftLayout);
            cartButtonLayout = itemView.findViewById(R.id.cart_button_layout);
            gridMainContainer = itemView.findViewById(R.id.estore_product_grid_container);

        }


    }

    /**
     * Shown when a product has no available stock. It closes by itself after 5000 ms, and its OK
     * button has an empty listener.
     */
    private void showDialogAlreadySold() {
        SnackBar snackBar;

        // context must be an Activity for this cast.
        snackBar = new SnackBar((Activity) context, context.getString(R.string.already_sold), context.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        snackBar.setDismissTimer(5000);
        snackBar.show();


    }

    /**
     * Every position gets the same type, so the whole list is either rows or grid cells at any one
     * time.
     */
    @Override
    public int getItemViewType(int position) {
        if (isListView)
            return LIST_ITEM;
        else
            return GRID_ITEM;
    }

    /**
     * Flips the mode and returns the new value. Views already on screen keep their old layout
     * until the adapter rebinds them.
     */
    public boolean toggleItemViewType() {
        isListView = !isListView;
        return isListView;
    }

}
