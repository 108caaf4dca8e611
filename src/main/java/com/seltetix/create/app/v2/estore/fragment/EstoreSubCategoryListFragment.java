/*
 * Shows one level of the store's category tree: a horizontal strip of subcategories and a
 * searchable list or grid of the products fetched for the current category. Tapping a subcategory
 * stores its id and name in static EstoreUtils fields. It then pushes either a product list
 * fragment, if the subcategory has no children, or another instance of this fragment onto the host
 * EstoreCategoryListActivity, passing id, name and children as arguments. Fetched products are
 * merged with the app-wide selected cart list so quantities and cart ids carry over. The
 * list-or-grid choice is kept in SavedPreferences and read when the adapter is built, when data
 * arrives and when the toggle is tapped.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreProductListRecyclerAdapter;
import com.seltetix.create.app.v2.estore.adapter.SubCategoryListAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.news.HorizontalListView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class EstoreSubCategoryListFragment extends BaseFragment {

	private String categoryId, categoryName;
	/**
	 * Full unfiltered products from the last response; the search watcher rebuilds the adapter
	 * from this list, and getProductList exposes it.
	 */
	private ArrayList<EstoreProductModel> productList;
	/**
	 * Children of this category, read from the arguments; an empty list is one condition for
	 * showing the empty message.
	 */
	private ArrayList<EstoreCategoryWrapper> subCategoryList;
	private EstoreProductListRecyclerAdapter estoreProductAdapter;
	private EstoreProductListModel categoryListModel;
	private EditText estoreSearchEditText;

	private RecyclerView estoreProductListView;

	private TextView emptyTextView;

	/**
	 * Returns a fragment with an empty Bundle and ignores the context; callers then replace the
	 * arguments with setArguments, as the subcategory click handler does.
	 */
	public static Fragment newInstance(Activity context) {
		Bundle args = new Bundle();

		EstoreSubCategoryListFragment fragment = new EstoreSubCategoryListFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments must carry categoryId, categoryName and subCategoryList, since later code
		// reads all three.
		categoryId = getArguments().getString("categoryId");
		categoryName = getArguments().getString("categoryName");
		subCategoryList = getArguments().getParcelableArrayList("subCategoryList");

		View rootView = inflater.inflate(R.layout.fragment_estore_sub_category_list, container, false);
		HorizontalListView listview = rootView.findViewById(R.id.subCategory1ListView);

		// The ad service code picks the banner provider: "1" shows AdMob, "3" shows InMobi, and
		// any other value shows neither.
		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInFragment(globalSingleton, rootView, getActivity());
		} else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInFragment(globalSingleton, rootView, getActivity());
		}
		Utility.showHideStartAdBanner(globalSingleton, rootView);

		// The strip is one third of the device width tall, and its margins are fractions of the
		// device height. For example, a width of 1080 gives a height of 360, and a height of 1920
		// gives side margins of 1 px (1.92 cast down) and a bottom margin of 3 px (3.84 cast
		// down).
		RelativeLayout.LayoutParams lLayoutParam = (RelativeLayout.LayoutParams) listview.getLayoutParams();
		lLayoutParam.height = deviceWidth / 3;
		lLayoutParam.leftMargin = (int) (deviceHeight * .001f);
		lLayoutParam.rightMargin = (int) (deviceHeight * .001f);
		lLayoutParam.bottomMargin = (int) (deviceHeight * .002f);

		lLayoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		listview.setLayoutParams(lLayoutParam);

		SubCategoryListAdapter adapter = new SubCategoryListAdapter(getActivity(), subCategoryList);
		listview.setAdapter(adapter);
		setProgressDialog();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These static fields are shared state that other screens read after this click.
				EstoreUtils.categoryId = subCategoryList.get(position).getCategoryId();

				// Id "0" marks the catch-all category, named from the global other-category label,
				// or from the string resource when that label is empty.
				if (subCategoryList.get(position).getCategoryId().equals("0")) {
					EstoreUtils.catName = TextUtils.isEmpty(globalSingleton.getOtherCategory()) ? getString(R.string.others) : globalSingleton.getOtherCategory();
				} else {
					EstoreUtils.catName = subCategoryList.get(position).getCategoryName();
				}

				// A leaf subcategory opens the product list with isChangeTitle set; otherwise this
				// fragment recurses one level deeper with the children as its subCategoryList.
				if (subCategoryList.get(position).getSubinfo().size() == 0) {
					Bundle b = new Bundle();
					b.putString("categoryId", subCategoryList.get(position).getCategoryId());
					b.putString("categoryName", EstoreUtils.catName);
					b.putBoolean("isChangeTitle", true);

					ProductListFragmentNew objFrag = (ProductListFragmentNew) ProductListFragmentNew
							.newInstance(getActivity());
					objFrag.setArguments(b);

					((EstoreCategoryListActivity) getActivity()).addFragment(R.id.fragment_container, objFrag);
				} else {
					Bundle b = new Bundle();
					b.putString("categoryId", subCategoryList.get(position).getCategoryId());
					b.putString("categoryName", EstoreUtils.catName);
					b.putParcelableArrayList("subCategoryList", subCategoryList.get(position).getSubinfo());

					EstoreSubCategoryListFragment objFrag = (EstoreSubCategoryListFragment) EstoreSubCategoryListFragment
							.newInstance(getActivity());
					objFrag.setArguments(b);

					((EstoreCategoryListActivity) getActivity()).addFragment(R.id.fragment_container, objFrag);
				}
			}
		});
		estoreSearchEditText = rootView.findViewById(R.id.estore_search_edit_text);
		ViewUtility.setEditTextDimension(estoreSearchEditText, (int) (deviceHeight * 0.02f), 0, 0, 0);
		ViewUtility.showDoneButtonInKeyboard(estoreSearchEditText);

		// True means list mode, so the icon shows the grid symbol as the mode the user can switch
		// to.
		if (SavedPreferences.getInstance().isCategoryDisplayType()) {

			((ImageView) rootView.findViewById(R.id.image_swich_list_grid))
					.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
		} else {

			((ImageView) rootView.findViewById(R.id.image_swich_list_grid))
					.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));

		}

		rootView.findViewById(R.id.image_swich_list_grid).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A true result from toggleItemViewType means list mode. The preference and layout
				// manager are updated together so they match the adapter's view type, and
				// notifyDataSetChanged rebinds every row with it.
				if (estoreProductAdapter.toggleItemViewType()) {
					SavedPreferences.getInstance().setCategoryDisplayType(true);
					estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
					((ImageView) v.findViewById(R.id.image_swich_list_grid)).setImageDrawable(
							getResources().getDrawable(R.drawable.ic_grid_estore));

				} else {

					SavedPreferences.getInstance().setCategoryDisplayType(false);
					estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
					((ImageView) v.findViewById(R.id.image_swich_list_grid))
							.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));

				}

				estoreProductAdapter.notifyDataSetChanged();

			}
		});
		// Cart items are refreshed only when a user id is stored.
		if (!TextUtils.isEmpty(ApiParameters.getAppUserId(getActivity()))) {
			Utility.updateItemsApi(getActivity());
		}
		// This builds estoreProductAdapter, which the toggle handler above dereferences.
		getEstoreProductList(rootView);

		// These views are looked up after the request starts; the success callback uses them to
		// show results.
		emptyTextView = rootView.findViewById(R.id.empty_text_view);
		estoreProductListView = rootView.findViewById(R.id.product_grid_view);

		return rootView;
	}

	private void getEstoreProductList(final View v) {

		// Each call starts a fresh list, so results from an earlier call are not kept.
		productList = new ArrayList<EstoreProductModel>();

		estoreProductAdapter = new EstoreProductListRecyclerAdapter(getActivity(),
				SavedPreferences.getInstance().isCategoryDisplayType(), progressBar1,
				new CustomItemClickListener() {

					@Override
					public void onItemClick(View v, int position) {
						// The tapped product is handed to ProductDescriptionActivity through its
						// static setter before the activity starts.
						EstoreProductModel model = estoreProductAdapter.getItem(position);
						Intent mIntent = new Intent(getActivity(), ProductDescriptionActivity.class);
						ProductDescriptionActivity.setProductDetailModel(model);
						startNewActivity(mIntent);

					}
				});

		// Only the category id is filled in; the two remaining parameters are passed as empty
		// strings.
		HashMap<String, String> map = ApiParameters.getEstoreProductListMap(getActivity(), categoryId, "", "");
		ApiClient.ModuleManagement.getEstoreProductList(getActivity(), progressBar1, map,
				new ApiInterface.OnComplete() {

					@Override
					public void onSuccess(Object data) {
						progressBar1.setProgressVisibility(View.INVISIBLE);

						if (data != null && data instanceof EstoreProductListModel) {
							try {
								categoryListModel = (EstoreProductListModel) data;

								// Only status "1" builds the list; other statuses skip it but
								// still refresh the badge below.
								if (categoryListModel.getStatus().equalsIgnoreCase("1")) {
									ArrayList<EstoreProductModel> list = categoryListModel.getInfo();
									estoreProductAdapter.clearlist();
									// For each product, the first cart entry with the same
									// productId supplies its selected quantity and cart id. For
									// example, if the cart holds product 7 with quantity 2,
									// product 7 in this list shows 2.
									for (int i = 0; i < list.size(); i++) {
										EstoreProductModel productModel = list.get(i);

										for (int j = 0; j < CreateAppApplication.selected_cart_list.size(); j++) {
											if (CreateAppApplication.selected_cart_list
													.get(j).getProductId() == productModel
															.getProductId()) {
												productModel.setSelectedQuantity(CreateAppApplication.selected_cart_list.get(
														j).getSelectedQuantity());
												productModel.setCartId(CreateAppApplication.selected_cart_list.get(j).getCartId());
												break;
											}
										}
										productList.add(productModel);
									}
									final ArrayList<EstoreProductModel> search_list = new ArrayList<EstoreProductModel>();
									// The watcher is attached only on success, so searching has no
									// effect until products have loaded.
									estoreSearchEditText.addTextChangedListener(new TextWatcher() {

										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {
											String searchString = estoreSearchEditText.getText().toString().trim();

											int textLength = searchString.length();

											// An empty or whitespace-only query restores every
											// product and the search hint.
											if (textLength == 0) {

												estoreProductAdapter.clearlist();
												estoreSearchEditText.setHint(getResources().getString(R.string.serach));

												for (int i = 0; i < productList.size(); i++) {
													estoreProductAdapter.addObject(productList.get(i));
												}

												estoreProductAdapter.notifyDataSetChanged();

											} else {
												// Matching is a case-insensitive substring test on
												// the product name, so "tea" matches "Green Tea".
												search_list.clear();
												estoreProductAdapter.clearlist();

												for (int j = 0; j < productList.size(); j++) {
													EstoreProductModel productModel = productList.get(j);
													if (productModel.getProductName().toLowerCase().contains(
															searchString.toLowerCase())) {

														search_list.add(productModel);

														estoreProductAdapter.addObject(productModel);
													}
													estoreProductAdapter.notifyDataSetChanged();
												}

											}

										}

										@Override
										public void beforeTextChanged(CharSequence s, int start, int count,
												int after) {

										}

										@Override
										public void afterTextChanged(Editable s) {

										}
									});

									progressBar1.setProgressVisibility(View.INVISIBLE);

									// The adapter was cleared above and receives the merged
									// products only here.
									estoreProductAdapter.addObjects(productList);
									estoreProductListView.setFadingEdgeLength(0);
									// This uses the same preference the toggle writes, so the
									// layout survives a reload.
									if (SavedPreferences.getInstance().isCategoryDisplayType()) {

										estoreProductListView.setLayoutManager(new LinearLayoutManager(getActivity()));
									} else {

										estoreProductListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
									}
									estoreProductListView.setAdapter(estoreProductAdapter);
									estoreProductListView.setFadingEdgeLength(0);

									// With no products, the search box and toggle are hidden. The
									// empty message appears only when there are also no
									// subcategories, so a category that has only children shows
									// just the strip.
									if (estoreProductAdapter.getItemCount() == 0) {

										if (subCategoryList.isEmpty()) {
											emptyTextView.setVisibility(View.VISIBLE);
										}
										estoreSearchEditText.setVisibility(View.GONE);
										v.findViewById(R.id.image_swich_list_grid).setVisibility(View.GONE);
									}
								}

								((EstoreCategoryListActivity) getActivity()).setBadgeIcon();

							} catch (Exception e) {
								// Any exception while reading the response or binding views shows
								// the generic error dialog.
								ApiClient.showErrorDialog(getActivity());
							}
						} else {
							ApiClient.showErrorDialog(getActivity());
						}
					}

					@Override
					public void onError(RestError error) {
						// A failed request hides the progress indicator and shows the same error
						// dialog as a bad response.
						progressBar1.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialog(getActivity());
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, so coming back from a pushed child fragment restores
		// this category's name.
		setScreenTitle(categoryName);
	}

	public EstoreProductListRecyclerAdapter getProductAdapter() {
		return estoreProductAdapter;
	}

	public ArrayList<EstoreProductModel> getProductList() {
		return productList;
	}

	/**
	 * Returns null; the visible title comes from setScreenTitle in onResume.
	 */
	@Override
	public String getTitle() {
		return null;
	}


	@Override
	public void onStart() {
		super.onStart();
		// Clearing focus keeps the search box from grabbing input when the screen returns.
		estoreSearchEditText.clearFocus();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the text triggers the watcher, if one was attached, with an empty query, which
		// restores the full list before the keypad is hidden.
		estoreSearchEditText.setText("");
		Utility.hideSoftKeypad(getActivity());
	}
}
