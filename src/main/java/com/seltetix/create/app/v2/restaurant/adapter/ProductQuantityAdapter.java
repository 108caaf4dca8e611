/*
 * Lists the size options of one product, the entry at mPosition in listInfo, each with a name,
 * price, currency and a quantity stepper. Displayed quantities come from the shared restaurant
 * cart in FoodOrderUtil, looked up by product id and then by size id. Plus and minus, by tap or
 * continuous long press, go through handleQuantity. It updates the on-screen count, pushes the
 * change into the cart with the category id and product details, enforces the product's max order,
 * then asks the ProductListFragment to refresh its checkout view. Each press also broadcasts
 * update_food_badge.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.List;

public class ProductQuantityAdapter extends GenericBaseAdapter {

    private List<ProductListInfo> listInfo;
    private List<ProductListInfo.Attribute> mAttribute;
    private Context mContext;
    /**
     * Index of the product in listInfo whose sizes are listed, fixed at construction and separate
     * from the row position that getView receives.
     */
    private int mPosition;
    private final LayoutInflater layoutInflater;

    /**
     * ADD and SUBTRACT are passed to setRestaurantCart as the direction of the change and matched
     * as 1 and 0 in handleQuantity's switch.
     */
    private final int ADD = 1;
    private final int SUBTRACT = 0;
    private final ProductListFragment productFragment;
    /**
     * Category id sent along with every cart change.
     */
    private String mCategoryId;

    public ProductQuantityAdapter(int position, Context context, List<ProductListInfo> listInfo, ProductListFragment productListFragment,String mCategoryId) {
        super(context);
        this.listInfo = listInfo;
        // Sizes are read once here, so listInfo must have an entry at position or get throws.
        mAttribute = this.listInfo.get(position).getAttribute();
        mContext = context;
        mPosition = position;
        this.mCategoryId = mCategoryId;
        layoutInflater = LayoutInflater.from(context);
        productFragment = productListFragment;

    }


    @Override
    public int getCount() {
        return mAttribute.size();
    }

    @Override
    public ProductListInfo.Attribute getItem(int position) {
        return mAttribute.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.product_quantity_item, null);

            viewHolder = new ViewHolder();

            viewHolder.itemName = convertView.findViewById(R.id.item_name);
            viewHolder.btnPlus = convertView.findViewById(R.id.btn_plus);
            viewHolder.btnMinus = convertView.findViewById(R.id.btn_minus);
            viewHolder.etQty = convertView.findViewById(R.id.et_qty);
            viewHolder.price = convertView.findViewById(R.id.price);
            viewHolder.priceCurrency = convertView.findViewById(R.id.currency);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemName.setText(mAttribute.get(position).getSizeName());
        // The quantity comes from the cart, not from the attribute, so sizes not yet in the cart
        // show 0.
        FoodLocalCartModel cartItem = FoodOrderUtil.getInstance().getRestaurantCartMap().get(listInfo.get(mPosition).getId());
        ProductListInfo.Attribute inCart = cartItem == null ? null : cartItem.getAttributeById(mAttribute.get(position).getSizeId());
        viewHolder.etQty.setText(String.valueOf(inCart == null ? 0 : inCart.getQuantity()));
        viewHolder.price.setText(Utility.round(mAttribute.get(position).getSizePrice()));
        viewHolder.priceCurrency.setText(globalSingleton.getAppConfigModel().getCurrency());

        final ViewHolder holder = viewHolder;
        // Listeners are replaced on every bind, so a recycled row always acts on its current
        // position.
        viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(holder.etQty, SUBTRACT, position);
                // The badge broadcast is sent even when handleQuantity changed nothing, such as
                // minus pressed at 0.
                BroadcastUtils.send(context, "update_food_badge",null);
            }
        });

        // button attached with ContinuousLongClickListener to run the action on long click
        new ContinuousLongClickListener(viewHolder.btnMinus, null,
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {

                        handleQuantity(holder.etQty, SUBTRACT, position);
                        BroadcastUtils.send(context, "update_food_badge",null);
                        return false;
                    }
                });

        viewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleQuantity(holder.etQty, ADD, position);
                BroadcastUtils.send(context, "update_food_badge",null);
            }
        });

        // button attached with ContinuousLongClickListener to run the action on long click
        new ContinuousLongClickListener(viewHolder.btnPlus, null,
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {

                        handleQuantity(holder.etQty, ADD, position);
                        BroadcastUtils.send(context, "update_food_badge",null);
                        return false;
                    }
                });


        return convertView;
    }

    /**
     * The count shown in the text view is what gets changed, so non-numeric text there throws
     * NumberFormatException.
     */
    private void handleQuantity(TextView editText, int flag, int position) {
        int qty = Integer.parseInt(editText.getText().toString());
        // The attribute in listInfo receives the count as read, before the plus or minus step is
        // applied.
        listInfo.get(mPosition).getAttribute().get(position).setQuantity(qty);
        switch (flag) {
            case 0: // subtract
                // At 0, minus does nothing: the text is unchanged and no cart update is sent.
                if (qty > 0) {
                    qty -= 1;
                    editText.setText(String.valueOf(qty));

                    FoodOrderUtil.getInstance().setRestaurantCart(context, listInfo.get(mPosition).getId()
                            , mCategoryId
                            , listInfo.get(mPosition).getItemName(), listInfo.get(mPosition).getFoodType()
                            , listInfo.get(mPosition).getMaxOrder()
                            , getItem(position), SUBTRACT);
                }
                break;
            case 1: // add

                // A max order of 0 or less means no limit and takes the else branch. parseInt
                // throws if max order is null or non-numeric.
                if (Integer.parseInt(listInfo.get(mPosition).getMaxOrder()) > 0) {


                    // With max 3 and 3 shown, the toast appears and the count stays at 3. With 2
                    // shown, the count becomes 3 and the cart is updated.
                    if (qty < Integer.parseInt(listInfo.get(mPosition).getMaxOrder())) {
                        qty += 1;
                        editText.setText(String.valueOf(qty));


                        FoodOrderUtil.getInstance().setRestaurantCart(context, listInfo.get(mPosition).getId(), mCategoryId
                                , listInfo.get(mPosition).getItemName(), listInfo.get(mPosition).getFoodType()
                                , listInfo.get(mPosition).getMaxOrder(), getItem(position), ADD);
                    } else {
                        Toast.makeText(mContext, "One time order limit has been exceeded for this product.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // With no limit, each add raises the count by one without bound.
                    qty += 1;
                    editText.setText(String.valueOf(qty));


                    FoodOrderUtil.getInstance().setRestaurantCart(context, listInfo.get(mPosition).getId(), mCategoryId
                            , listInfo.get(mPosition).getItemName(), listInfo.get(mPosition).getFoodType()
                            , listInfo.get(mPosition).getMaxOrder(), getItem(position), ADD);
                }
                break;
        }

        // Runs after every press, including presses that changed nothing, so the fragment's
        // checkout view is refreshed each time.
        productFragment.setCheckoutView();
    }

    public static class ViewHolder {
        TextView itemName, btnPlus, btnMinus, etQty, price, priceCurrency;
    }
}
