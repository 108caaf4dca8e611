/*
 * Builds each row of a food product list: a veg or non-veg icon, name, description, price and
 * currency, plus either an inline quantity stepper for a product with exactly one size or a select
 * button that opens a size dialog for a product with several. Taps on plus and minus, and their
 * long-click callbacks, all go through handleQuantity. That method reads the count shown in the
 * row, applies the product's max order, records the change in the shared restaurant cart from
 * FoodOrderUtil, and asks the fragment to refresh its checkout view. Each of these calls is
 * followed by an "update_food_badge" broadcast.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * Adapter for the product list of a food category.
 */
public class ProductViewAdapter extends GenericBaseAdapter {

	private final ProductListModel mProductListModel;
	private final LayoutInflater layoutInflater;
	private final Context mContext;
	private final ProductListFragment productFragment;
	private final String categoryId;
	/**
	 * Direction flags passed to handleQuantity and forwarded unchanged to the cart, so that both
	 * sides agree on what 1 and 0 mean.
	 */
	private final int ADD = 1;
	private final int SUBTRACT = 0;
	//Used in the List View item click Listener to avoid it being called multiple times.
	private long mLastClickTimeListViewItem = 0;

	/**
	 * Constructor of the class
	 *
	 * @param productListModel
	 *            List of products
	 */
	public ProductViewAdapter(Context context,ProductListFragment fragment, ProductListModel productListModel, String catergoryId) {
		super(context);
		mContext = context;
		this.mProductListModel = productListModel;
		layoutInflater = LayoutInflater.from(context);
		this.productFragment = fragment;
		this.categoryId = catergoryId;
	}

	@Override
	public int getCount() {
		// The row count follows the model's info list, and getItemId returns the position itself,
		// so ids are only valid until that list changes.
		return mProductListModel.getInfo().size();
	}

	@Override
	public Object getItem(int position) {
		return mProductListModel.getInfo().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// A new row is inflated only when there is no recycled view to reuse; its child lookups
		// are cached in a ViewHolder stored as the view's tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.food_product_list_item, null);
			holder = new ViewHolder();
			holder.foodCategoryImage = convertView.findViewById(R.id.veg_non_veg);
			holder.itemSize = convertView.findViewById(R.id.item_size);
			holder.itemName = convertView.findViewById(R.id.item_name);
			holder.description = convertView.findViewById(R.id.description);
			holder.btnPlus = convertView.findViewById(R.id.btn_plus);
			holder.btnMinus = convertView.findViewById(R.id.btn_minus);
			holder.etQty = convertView.findViewById(R.id.et_qty);
			holder.price = convertView.findViewById(R.id.price);
			holder.currency = convertView.findViewById(R.id.currency);
			holder.btnSelect = convertView.findViewById(R.id.select_btn);
			holder.container = convertView.findViewById(R.id.container);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// A food type of "veg", in any letter case, shows the veg icon; every other value shows
		// the non-veg icon.
		if (mProductListModel.getInfo().get(position).getFoodType().equalsIgnoreCase("veg")){
			holder.foodCategoryImage.setImageResource(R.drawable.veg);
		}
		else {
			holder.foodCategoryImage.setImageResource(R.drawable.non_veg);
		}



		// More than one size hides the stepper and shows the select button, because a single count
		// field cannot hold several sizes.
		if (mProductListModel.getInfo().get(position).getAttribute().size() > 1){
			holder.btnSelect.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.GONE);
		}
		else if (mProductListModel.getInfo().get(position).getAttribute().size() == 1){
			holder.btnSelect.setVisibility(View.GONE);
			holder.container.setVisibility(View.VISIBLE);
			holder.itemSize.setText("("+mProductListModel.getInfo().get(position).getAttribute().get(0).getSizeName()+")");
			// The cart map is keyed by product id, and the cart entry is searched for the first
			// size's id. If either is missing, the field shows 0, so a recycled row never keeps
			// another product's count. For example, a cart entry holding 3 of that size shows "3".
			FoodLocalCartModel cartItem = FoodOrderUtil.getInstance().getRestaurantCartMap().get(mProductListModel.getInfo().get(position).getId());
			ProductListInfo.Attribute inCart = cartItem == null ? null : cartItem.getAttributeById(mProductListModel.getInfo().get(position).getAttribute().get(0).getSizeId());
			holder.etQty.setText(String.valueOf(inCart == null ? 0 : inCart.getQuantity()));
		}

		holder.itemName.setText(mProductListModel.getInfo().get(position).getItemName());
		holder.description.setText(mProductListModel.getInfo().get(position).getDescription());

		// The loop stops at the first size whose default-price flag is "1". If no size has the
		// flag, each pass overwrites the text, so the last size's price stays. Sizes S(0), M(1),
		// L(0) show M's price; sizes S(0), L(0) show L's price.
		for (int i = 0; i< mProductListModel.getInfo().get(position).getAttribute().size(); i++){
			if(mProductListModel.getInfo().get(position).getAttribute().get(i).getDefaultPrice().equalsIgnoreCase("1")){
				holder.price.setText(Utility.round(mProductListModel.getInfo().get(position).getAttribute().get(i).getSizePrice()));
				break;
			}
			else {
				holder.price.setText(Utility.round(mProductListModel.getInfo().get(position).getAttribute().get(i).getSizePrice()));
			}
		}

		// Listeners are attached again on every bind so that they capture this bind's position and
		// holder rather than those of the row the view was last used for.
		holder.btnSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last-click time is one field shared by all rows, so a select tap on any row
				// within 1000 ms of the previous one is ignored.
				if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000) {
					// mis-clicking prevention, using threshold of 1000 ms
					return;
				}
				mLastClickTimeListViewItem = SystemClock.elapsedRealtime();
				showDialog(position);
			}
		});

		holder.btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleQuantity(holder.etQty, SUBTRACT, position, categoryId);
				// The badge broadcast is sent after every tap, including taps where handleQuantity
				// changed nothing.
				BroadcastUtils.send(context, "update_food_badge",null);
			}
		});

		// The long-click callback runs the same step as a tap; returning false reports the long
		// click as not consumed.
		new ContinuousLongClickListener(holder.btnMinus, null, new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				handleQuantity(holder.etQty, SUBTRACT, position, categoryId);
				BroadcastUtils.send(context, "update_food_badge",null);
				return false;
			}
		});

		holder.btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleQuantity(holder.etQty, ADD, position, categoryId);
				BroadcastUtils.send(context, "update_food_badge",null);
			}

		});

		new ContinuousLongClickListener(holder.btnPlus, null, new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				handleQuantity(holder.etQty, ADD, position, categoryId);
				BroadcastUtils.send(context, "update_food_badge", null);
				return false;
			}
		});

		holder.btnSelect.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));

		// The row's outline gets a 2 px stroke in the tab color and a 10 px corner radius.
		GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.estore_blue_backgraound);

		drawable.setStroke(2, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
		drawable.setCornerRadius(10.0f);
		holder.btnSelect.setBackground(drawable);

		// The target text size is 3% of the device height; for a height of 2000 px, 60 is passed
		// to determineTextSize.
		holder.btnSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.btnSelect.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.03f)));

		holder.btnSelect.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
		holder.currency.setText(globalSingleton.getAppConfigModel().getCurrency());

		return convertView;
	}

	/**
	 * Opens a title-less dialog that lists the sizes of the product at this position. Its Done
	 * button only dismisses the dialog.
	 */
	private void showDialog(final int position) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_restaurant_qty);

		ListView qtyList = dialog.findViewById(R.id.qty_list);
		Button doneBtn = dialog.findViewById(R.id.btn_done);
		((ModuleBaseActivity)context).setButtonColor(doneBtn);
		doneBtn.setTypeface(TypefaceUtil.getTypeFace());
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The quantity adapter receives the whole product list together with the row position, the
		// fragment and the category id, rather than a single product.
		ProductQuantityAdapter adapter = new ProductQuantityAdapter(position, context, mProductListModel.getInfo(), productFragment, categoryId);
		qtyList.setAdapter(adapter);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qtyList.getLayoutParams();
		// The margins are a fraction of the device width; a width of 1080 px gives 21 px on the
		// left and 10 px on the right after truncation.
		layoutParams.leftMargin = (int) ((HomeSelectorActivity.deviceWidth) * 0.02f);
		layoutParams.rightMargin = (int) ((HomeSelectorActivity.deviceWidth) * 0.01f);

		// The first row is built and measured with unspecified constraints to get one row's
		// height, which is then used to size the list.
		View view = adapter.getView(0, null, qtyList);
		view.measure(0, 0);

		// The list is as tall as all its rows, up to a cap of four rows. For example, six sizes
		// with 120 px rows give 480 px, and the remaining rows scroll.
		layoutParams.height = (adapter.getCount() * view.getMeasuredHeight());

		if (adapter.getCount() > 4){
			layoutParams.height = (4 * view.getMeasuredHeight());
		}

		qtyList.setLayoutParams(layoutParams);

		dialog.show();
	}

	public static class ViewHolder {
		ImageView foodCategoryImage;
		TextView itemSize;
		TextView itemName;
		TextView description;
		TextView btnPlus;
		TextView btnMinus;
		TextView etQty;
		TextView price;
		TextView currency;
		TextView btnSelect;
		RelativeLayout container;
	}

	/**
	 * Only the first size is changed here, which matches the stepper being shown only for
	 * single-size products. The starting count is parsed from the row's text, which this adapter
	 * always sets to a number.
	 */
	private void handleQuantity(@NonNull TextView etQty, int flag,int position,String categoryId) {
		if (mProductListModel.getInfo().get(position).getAttribute().size() > 0) {
			int qty = Integer.parseInt(etQty.getText().toString());
			// The count shown before the change is written into the size object before the cart
			// call, so the cart receives the previous count together with the direction flag.
			mProductListModel.getInfo().get(position).getAttribute().get(0).setQuantity(qty);
			switch (flag) {
				case ADD:
					// A max order above zero is a limit, and zero or less means no limit. With a
					// max of "3", a count of 2 becomes 3, while a count of 3 shows the limit toast
					// and stays unchanged.
					if (Integer.parseInt(mProductListModel.getInfo().get(position).getMaxOrder()) > 0) {
						if (qty < Integer.parseInt(mProductListModel.getInfo().get(position).getMaxOrder())) {
							qty++;
							etQty.setText(String.valueOf(qty));
							FoodOrderUtil.getInstance().setRestaurantCart(context, mProductListModel.getInfo().get(position).getId(), categoryId, mProductListModel.getInfo().get(position).getItemName(),
									mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getMaxOrder(), mProductListModel.getInfo().get(position).getAttribute().get(0), ADD);
						} else {
							Toast.makeText(mContext, "One time order limit has been exceeded for this product.", Toast.LENGTH_SHORT).show();
						}
					} else {
						qty++;
						etQty.setText(String.valueOf(qty));
						FoodOrderUtil.getInstance().setRestaurantCart(context, mProductListModel.getInfo().get(position).getId(), categoryId, mProductListModel.getInfo().get(position).getItemName(),
								mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getMaxOrder(), mProductListModel.getInfo().get(position).getAttribute().get(0), ADD);
					}

					break;
				case SUBTRACT:
					// Subtracting stops at zero; a row already at 0 makes no cart call.
					if (qty > 0) {
						qty--;
						etQty.setText(String.valueOf(qty));
						FoodOrderUtil.getInstance().setRestaurantCart(context, mProductListModel.getInfo().get(position).getId(), categoryId, mProductListModel.getInfo().get(position).getItemName(),
								mProductListModel.getInfo().get(position).getFoodType(), mProductListModel.getInfo().get(position).getMaxOrder(), mProductListModel.getInfo().get(position).getAttribute().get(0), SUBTRACT);
					}

					break;

			}
			// The checkout view is refreshed after every call that reaches this point, even when
			// the limit or zero floor left the count unchanged.
			productFragment.setCheckoutView();
		}
	}

}
