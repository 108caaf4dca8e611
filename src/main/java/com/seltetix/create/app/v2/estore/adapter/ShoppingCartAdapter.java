/*
 * Renders each product in the app-wide cart list as a row, showing its name, image, quantity,
 * price, any shipping charge and line total, and lets the user edit or delete it. The row's state
 * depends on the verification model passed to setVerifyModel: a product the model marks
 * unavailable is greyed out and locked, and a quantity above stock shows a warning. Whether a
 * shipping charge appears depends on the free-shipping flag, the cart subtotal and the shipping
 * type held in static fields of EstoreCategoryListActivity. When a quantity is confirmed with the
 * Done key, it is written to the cart list, then to CartItemTable, the cart totals are refreshed,
 * and for a logged-in user it is also sent to the server through callAddToCartApi.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.CartItemTable;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.estore.model.AddCartRequest;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;

/**
 * Adapter class to show list of items selected by user for purchase
 */

public class ShoppingCartAdapter extends GenericBaseAdapter {
	/**
	 * Server verification result, matched to rows by product id. While it is null, no row finds a
	 * match, so every row shows quantity "0" and its bare price.
	 */
	private EstoreVerifyItemsModel mVerifyModel;
	/**
	 * Picks between express and standard delivery charges for shipping type 1, both in the charge
	 * label and in the total from EstoreUtils.getItemTotal.
	 */
	private boolean isExpress = false;
	private boolean quantityStatus = true;

	/**
	 * Listener to show item detail
	 */

	View.OnClickListener itemDetailListener = new View.OnClickListener() {

		// The row position comes from the tag that getView sets on the image and name views on
		// every bind, so a recycled view still opens the right product.
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			EstoreProductModel selectedItem = getItem(position);
			Intent intent = new Intent(context,
					ProductDescriptionActivity.class);
			// The product is handed over through a static setter rather than through the Intent,
			// so it must be set before startActivity.
			ProductDescriptionActivity.setProductDetailModel(selectedItem);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};


	private DecimalFormat formatter;

	public ShoppingCartAdapter(Context context) {
		super(context);

		formatter = EstoreUtils.getDecimalFormatter();

	}

	@Override
	public int getCount() {
		// Count and items are read straight from the shared static cart list, so any change made
		// elsewhere shows up after the next notifyDataSetChanged.
		return CreateAppApplication.selected_cart_list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public EstoreProductModel getItem(int position) {
		return CreateAppApplication.selected_cart_list.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// Views are looked up and styled only when a row is first inflated; recycled rows reuse
		// the holder stored in the view's tag.
		if (convertView == null) {
			// Inflate the view
			view = layoutInflater.inflate(R.layout.shopping_cart_item, null);
			holder = new ViewHolder();
			holder.errorMsg = (TextView) view.findViewById(R.id.error_msg);
			// find all reference for further use
			holder.cartProductImageView = (ImageView) view
					.findViewById(R.id.cart_product_image_view);
			holder.cartProductDescTextView = (TextView) view
					.findViewById(R.id.cart_product_desc_text_view);

			holder.cartTotalTextView = (TextView) view
					.findViewById(R.id.total_price_textview);

			holder.cartTotalPriceTitleTextview = (TextView) view
					.findViewById(R.id.total_price__title_textview);

			holder.priceTextView = (TextView) view
					.findViewById(R.id.price_text_view);

			holder.shippingChargesTextview = (TextView) view
					.findViewById(R.id.shipping_charges_textview);

			holder.cartItemDeleteButton = (Button) view
					.findViewById(R.id.cart_item_delete_button);

			// Text sizes scale with screen height; for example, deviceHeight 1920 gives (int)(1920
			// * 0.028f) = 53 px as the target passed to determineTextSize.
			holder.cartItemDeleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.cartItemDeleteButton.getTypeface(),
							(int) (deviceHeight * .028f)));

			holder.cartQtyTextView = (EditText) view
					.findViewById(R.id.total_product_quantity_textview);

			holder.quantityTextview = (TextView) view
					.findViewById(R.id.quantity_textview);
			holder.parentLayout = (RelativeLayout) view
					.findViewById(R.id.parent_layout);

			// If any styling step throws, the error dialog is shown and the remaining styling in
			// this block is skipped, but the row is still bound and returned.
			try {
				holder.cartProductDescTextView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						ViewUtility.determineTextSize(holder.cartProductDescTextView.getTypeface(),
								(int) (deviceHeight * .032f)));
				holder.cartTotalPriceTitleTextview
						.setTypeface(TypefaceUtil.getTypeFace());

				holder.cartTotalPriceTitleTextview.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						ViewUtility.determineTextSize(holder.cartTotalPriceTitleTextview.getTypeface(),
								(int) (deviceHeight * .03f)));

				holder.cartTotalTextView
						.setTypeface(TypefaceUtil.getTypeFace());

				holder.cartTotalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ViewUtility.determineTextSize(holder.cartTotalTextView.getTypeface(),
								(int) (deviceHeight * .03f)));

				holder.priceTextView.setTypeface(TypefaceUtil.getTypeFace());

				holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ViewUtility.determineTextSize(holder.priceTextView.getTypeface(),
								(int) (deviceHeight * .03f)));

				holder.shippingChargesTextview.setTypeface(TypefaceUtil.getTypeFace());

				holder.shippingChargesTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ViewUtility.determineTextSize(holder.shippingChargesTextview.getTypeface(),
								(int) (deviceHeight * .03f)));

				holder.cartQtyTextView
						.setTypeface(TypefaceUtil.getTypeFace());
				
				holder.quantityTextview.setTypeface(TypefaceUtil.getTypeFace());

				holder.quantityTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ViewUtility.determineTextSize(holder.cartQtyTextView.getTypeface(),
								(int) (deviceHeight * .03f)));
			}catch (Exception e){
				ApiClient.showErrorDialog(context);
			}
			// The image box is 10% of screen height and 20% of screen width; on a 1080x1920 screen
			// that gives 192 px high, 216 px wide and 19 px margins.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cartProductImageView
					.getLayoutParams();
			layoutParams.height = (int) (deviceHeight * .1f);
			layoutParams.topMargin = (int) (deviceHeight * .01f);
			layoutParams.bottomMargin = (int) (deviceHeight * .01f);
			layoutParams.width = (int) (deviceWidth * .2f);
			holder.cartProductImageView.setLayoutParams(layoutParams);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		EstoreProductModel model = getItem(position);
		EstoreVerifyItemsModel.Info info = null;

		// Takes the first verification entry whose product id matches. The entry's id is a String
		// and is parsed to int for the comparison.
		if (mVerifyModel != null) {
			for (int i = 0; i < mVerifyModel.getInfo().size(); i++) {

				if (model.getProductId() == Integer.parseInt(mVerifyModel
						.getInfo().get(i).getProductId())) {
					info = mVerifyModel.getInfo().get(i);
					break;
				}
			}
		}

		holder.cartProductDescTextView.setText(model
				.getProductName());
		// A row gets full pricing only when it has both a verification entry and a selected
		// quantity above zero.
		if (info != null && model.getSelectedQuantity() > 0) {

			// Only an explicit false marks the product unavailable; a null flag falls into the
			// available branch.
			if (info.getAvailable() != null && !info.getAvailable()) {
				holder.parentLayout.setBackgroundColor(context
						.getResources().getColor(R.color.gray_light_disable));
				holder.errorMsg.setVisibility(View.VISIBLE);
				holder.errorMsg.setText(context
						.getString(R.string.product_not_available));
				holder.cartQtyTextView.setText(""
						+ model.getSelectedQuantity());
				holder.cartQtyTextView.setClickable(false);
				holder.cartQtyTextView.setFocusable(false);
				holder.cartQtyTextView.setFocusableInTouchMode(false);
				holder.cartProductImageView.setOnClickListener(null);
				holder.cartProductDescTextView.setOnClickListener(null);
			} else {
				holder.errorMsg.setVisibility(View.GONE);
				holder.parentLayout.setBackgroundColor(context
						.getResources().getColor(R.color.white));

				// Over-stock case: with available quantity "3" and 5 selected, the row keeps
				// showing 5, adds the available-quantity message and stays editable.
				if (Boolean.TRUE.equals(info.getAvailable())
						&& Integer.parseInt(info.getAvailableQuantity()) < model
								.getSelectedQuantity()) {
					holder.cartQtyTextView.setText(""
							+ model.getSelectedQuantity());
					String msg = context
							.getString(R.string.estore_available_quantity)
							+ context
									.getString(R.string.estore_available_qty_is)
							+ info.getAvailableQuantity();
					holder.errorMsg.setText(msg);
					holder.errorMsg.setVisibility(View.VISIBLE);
				} else {
					holder.errorMsg.setVisibility(View.GONE);
					holder.cartQtyTextView.setText(""
							+ model.getSelectedQuantity());
				}
				// Listeners and focusability are set again here because a recycled view may have
				// been locked by the unavailable branch.
				holder.cartProductImageView.setOnClickListener(itemDetailListener);
				holder.cartProductDescTextView.setOnClickListener(itemDetailListener);

				holder.cartQtyTextView.setClickable(true);
				holder.cartQtyTextView.setFocusable(true);
				holder.cartQtyTextView.setFocusableInTouchMode(true);
			}

			// The unit price comes from EstoreUtils.getActualPrice and is shown as is, while the
			// line totals below go through the shared decimal formatter.
			String price = EstoreUtils.getActualPrice(model);

			holder.priceTextView
					.setText(context.getResources().getString(
							R.string.shopping_cart_price)
							+ " "
							+ globalSingleton.getCurrency()
							+ " "
							+ price);

			// checking free shipping
			if (EstoreCategoryListActivity.IS_FREE == 0) {
				// Type 1 shows the per-item charge and a total that includes it; types 2, 3 and 4
				// hide the charge and show the price without charges. Any other value leaves both
				// views as the recycled row had them.
				switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
				case 1:
					holder.shippingChargesTextview.setVisibility(View.VISIBLE);
					if (isExpress) {
						holder.shippingChargesTextview
								.setTextColor(context.getResources().getColor(
										R.color.black));
						holder.shippingChargesTextview
								.setText(context
										.getResources()
										.getString(
												R.string.shopping_cart_express_charges)
										+ " "
										+ globalSingleton.getCurrency()
										+ " "
										+ model.getExpressDeliveryCharges());
					} else {
						holder.shippingChargesTextview
								.setTextColor(context.getResources().getColor(
										R.color.black));
						holder.shippingChargesTextview
								.setText(context
										.getResources()
										.getString(
												R.string.shopping_cart_shipping_charges)
										+ " "
										+ globalSingleton.getCurrency()
										+ " "
										+ model.getDeliveryCharges());
					}
					holder.cartTotalTextView
							.setText(" "
									+ globalSingleton.getCurrency()
									+ " "
									+ formatter.format(EstoreUtils
											.getItemTotal(position, isExpress)));
					break;
				case 2:
					holder.shippingChargesTextview.setVisibility(View.GONE);
					holder.cartTotalTextView
							.setText(" "
									+ globalSingleton.getCurrency()
									+ " "
									+ formatter
											.format(EstoreUtils
													.getItemPriceWithoutCharges(position)));
					break;
				case 3:
					holder.shippingChargesTextview.setVisibility(View.GONE);
					holder.cartTotalTextView
							.setText(" "
									+ globalSingleton.getCurrency()
									+ " "
									+ formatter
											.format(EstoreUtils
													.getItemPriceWithoutCharges(position)));
					break;
				case 4:
					holder.shippingChargesTextview.setVisibility(View.GONE);
					holder.cartTotalTextView
							.setText(" "
									+ globalSingleton.getCurrency()
									+ " "
									+ formatter
											.format(EstoreUtils
													.getItemPriceWithoutCharges(position)));
					break;
				}
			} else {
				// Free shipping applies only once the cart subtotal reaches the minimum; for
				// example, a subtotal of 500 against a minimum of 400 hides the charge and shows
				// the price without charges.
				if (EstoreUtils.getSubTotalAmount() >= EstoreCategoryListActivity.MINIMUM_CART_VALUE) {
					holder.shippingChargesTextview.setVisibility(View.GONE);
					holder.cartTotalTextView
							.setText(" "
									+ globalSingleton.getCurrency()
									+ " "
									+ formatter
											.format(EstoreUtils
													.getItemPriceWithoutCharges(position)));
				} else {
					// Below the minimum, rows are shown exactly as in the non-free case above.
					switch (EstoreCategoryListActivity.SHIPPING_TYPE) {
					case 1:
						holder.shippingChargesTextview.setVisibility(View.VISIBLE);
						if (isExpress) {
							holder.shippingChargesTextview
									.setTextColor(context.getResources()
											.getColor(R.color.black));
							holder.shippingChargesTextview
									.setText(context
											.getResources()
											.getString(
													R.string.shopping_cart_express_charges)
											+ " "
											+ globalSingleton.getCurrency()
											+ " "
											+ model.getExpressDeliveryCharges());
						} else {
							holder.shippingChargesTextview
									.setTextColor(context.getResources()
											.getColor(R.color.black));
							holder.shippingChargesTextview
									.setText(context
											.getResources()
											.getString(
													R.string.shopping_cart_shipping_charges)
											+ " "
											+ globalSingleton.getCurrency()
											+ " "
											+ model.getDeliveryCharges());
						}
						holder.cartTotalTextView
								.setText(" "
										+ globalSingleton.getCurrency()
										+ " "
										+ formatter.format(EstoreUtils
												.getItemTotal(position,
														isExpress)));
						break;
					case 2:
						holder.shippingChargesTextview.setVisibility(View.GONE);
						holder.cartTotalTextView
								.setText(" "
										+ globalSingleton.getCurrency()
										+ " "
										+ formatter
												.format(EstoreUtils
														.getItemPriceWithoutCharges(position)));
						break;
					case 3:
						holder.shippingChargesTextview.setVisibility(View.GONE);
						holder.cartTotalTextView
								.setText(" "
										+ globalSingleton.getCurrency()
										+ " "
										+ formatter
												.format(EstoreUtils
														.getItemPriceWithoutCharges(position)));
						break;
					case 4:
						holder.shippingChargesTextview.setVisibility(View.GONE);
						holder.cartTotalTextView
								.setText(" "
										+ globalSingleton.getCurrency()
										+ " "
										+ formatter
												.format(EstoreUtils
														.getItemPriceWithoutCharges(position)));
						break;
					}
				}
			}

		}  else {
            // no verify info or zero quantity selected
            holder.cartQtyTextView.setText("0");
            // This branch shows the unformatted price without a currency label, and the price and
            // charge views keep whatever the recycled row held.
            String price = EstoreUtils.getActualPrice(model);
            holder.cartTotalTextView.setText("" + price);
         }


		// The position tag is read back by the editor listener, so edits apply to the row
		// currently bound to this view.
		holder.cartQtyTextView.setTag(position);

		// A new listener is attached on every bind and replaces the previous one on the recycled
		// EditText.
		holder.cartQtyTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the Done action is handled; returning false for other actions
						// leaves them to the default handling.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							Utility.hideSoftKeypad(context);
							int position = (Integer) v.getTag();
							try {
								// Empty input just puts "1" in the field and refreshes the list;
								// no quantity is stored on this path.
								if (TextUtils.isEmpty(v.getText().toString())) {
									if (context instanceof ShoppingCartActivity) {
										v.setText("1");
										notifyDataSetChanged();
									}
								} else if (EstoreUtils
										.getItemAvailableQuantity(position) > 0
										&& Integer.parseInt(v.getText()
												.toString()) <= EstoreUtils
												.getItemAvailableQuantity(position)) {
									// Accepted only when stock is above zero and the typed value
									// does not exceed it; for example, with 4 available, typing 6
									// reverts the field and shows a toast.
									int qty = Integer.parseInt(v.getText()
											.toString());
									// A typed zero is not applied: the existing quantity is
									// written back and the totals and rows are redrawn.
									if (qty == 0) {
										if (context instanceof ShoppingCartActivity) {
											EstoreUtils
													.setItemQuantity(
															position,
															EstoreUtils
																	.getItemQuantity(position));
											((ShoppingCartActivity) context)
													.updateTotalAmountView();
											notifyDataSetChanged();
										}
									} else {
										// Order matters: the in-memory list is updated first, the
										// updated entry is then written to CartItemTable keyed by
										// product id, and only after that are the totals and rows
										// refreshed.
										EstoreUtils
												.setItemQuantity(position, qty);

										CartItemTable cartItemsTable = new CartItemTable();
										int tableId = CreateAppApplication.selected_cart_list
												.get(position).getProductId();
										cartItemsTable
												.updateData(
														CreateAppApplication.selected_cart_list
																.get(position),
														tableId);

										notifyDataSetChanged();
										if (context instanceof ShoppingCartActivity) {
											((ShoppingCartActivity) context)
													.updateTotalAmountView();
										}

										//update quantity on server
										if (!TextUtils.isEmpty(ApiParameters.getAppUserId(context))) {
											AddCartRequest request = new AddCartRequest();
											// Item is an inner class of AddCartRequest, so it is
											// created through the request instance.
											AddCartRequest.Item item = request.new Item();

											item.setProductName(CreateAppApplication.selected_cart_list.get(position).getProductName());
											item.setPrice(CreateAppApplication.selected_cart_list.get(position).getPrice());
											item.setTotalQuantity(CreateAppApplication.selected_cart_list.get(position).getTotalQuantity());
											item.setAvailableQuantity(String.valueOf(CreateAppApplication.selected_cart_list.get(position).getAvailableQuantity()));
											item.setCustomerGroupDiscount(CreateAppApplication.selected_cart_list.get(position).getCutomerGroupDiscount());
											item.setDeliveryCharges(String.valueOf(CreateAppApplication.selected_cart_list.get(position).getDeliveryCharges()));
											item.setDescription(CreateAppApplication.selected_cart_list.get(position).getDescription());
											item.setExpressDeliveryCharges(String.valueOf(CreateAppApplication.selected_cart_list.get(position).getExpressDeliveryCharges()));
											item.setProductCategory(CreateAppApplication.selected_cart_list.get(position).getProductCategory());
											item.setProductId(String.valueOf(CreateAppApplication.selected_cart_list.get(position).getProductId()));
											item.setProductImage(CreateAppApplication.selected_cart_list.get(position).getProductImage());
											item.setWeight(CreateAppApplication.selected_cart_list.get(position).getWeight());
											item.setSoldQuantity(CreateAppApplication.selected_cart_list.get(position).getSoldQuantity());
											item.setSortOrder(CreateAppApplication.selected_cart_list.get(position).getSortOrder());
											// Every other field is copied from the stored product,
											// but the quantity sent is the value just typed.
											item.setSelectedQuantity(String.valueOf(qty));

											request.setApplicationId(ApiParameters.getAppId(context));
											request.setAppUserId(ApiParameters.getAppUserId(context));
											request.setDeviceId(FoodOrderUtil.getInstance().getDeviceId(context));
											request.setRelationId(GlobalSingleton.currentlyRelationId);
											request.setItem(item);

											callAddToCartApi(request);
										}

									}

								} else {
									v.setText(String.valueOf(EstoreUtils
											.getItemQuantity(position)));
									Toast.makeText(
											context,
											context.getResources()
													.getString(
															R.string.product_not_avaleble),
											Toast.LENGTH_LONG).show();
								}

								((ShoppingCartActivity)context).removeCoupon();
								return true;
							} catch (Exception e) {
								// Exceptions are swallowed, for example from non-numeric input
								// reaching parseInt. The action is still reported as handled and
								// the field keeps the typed text.
								return true;
							}
						}
						return false;
					}
				});

		// For a logged-in user, removal goes through updateCart(position, true) with no refresh
		// here. A guest gets updateCart(position, false) followed by an immediate list refresh.
		holder.cartItemDeleteButton.setTag(position);
		holder.cartItemDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				int position = (Integer) view.getTag();
				if (context instanceof ShoppingCartActivity) {
					if (!TextUtils.isEmpty(ApiParameters.getAppUserId(context))) {
						((ShoppingCartActivity) context).updateCart(position, true);
					}else{ //user is not logged in
						((ShoppingCartActivity) context).updateCart(position, false);
						notifyDataSetChanged();
					}
				}
			}
		});

		holder.cartProductImageView.setTag(position);
		holder.cartProductDescTextView.setTag(position);

		// The image is loaded on every bind, so a recycled view never keeps the previous product's
		// picture.
		setImageOnImageView(holder.cartProductImageView,
				model.getProductImage());
		return view;
	}

	/**
	 * Caches the row's child views so that findViewById runs only once per inflated row.
	 */
	private class ViewHolder {
		ImageView cartProductImageView;
		TextView cartProductDescTextView, cartTotalTextView, priceTextView,
				cartTotalPriceTitleTextview, shippingChargesTextview;
		EditText cartQtyTextView;
		Button cartItemDeleteButton;
		TextView errorMsg, quantityTextview;
		RelativeLayout parentLayout;
	}

	/**
	 * Does not refresh the list; the new model takes effect from the next getView call.
	 */
	public void setVerifyModel(EstoreVerifyItemsModel model) {
		mVerifyModel = model;
	}


	/**
	 * Like setVerifyModel, this takes effect only when rows are bound again.
	 */
	public void setIsExpress(boolean isExpress) {
		this.isExpress = isExpress;
	}

	/**
	 * Sends one item's updated quantity to the server, passing null as the second argument. On
	 * failure it shows the shared error dialog; a success response is read but changes nothing on
	 * screen.
	 */
	private void callAddToCartApi(AddCartRequest request) {

		ApiClient.ModuleManagement.addToCart(context, null, request, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object result) {
				SuccessResponseModel model = (SuccessResponseModel) result;
				if (model.getStatus().equals("1")) {

				} else if (model.getStatus().equals("0")) {
				}
			}

			@Override
			public void onError(RestError restError) {
				ApiClient.showErrorDialog(context);
			}
		});
	}
}
