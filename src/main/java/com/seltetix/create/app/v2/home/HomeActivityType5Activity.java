/*
 * Builds the fifth home layout. It first picks a banner ad by the ad-service code and shows a
 * full-page ad, then fills a horizontal gallery with one tile per e-store product and a list with
 * the e-store categories, both read from globalSingleton. Bar and text sizes are fractions of
 * deviceHeight and deviceWidth, which, like imageLoader and the top and bottom bar setup, come
 * from HomeBaseActivity. Tapping a product or a category runs the same access check: a logged-in
 * user, an empty estore relation id, or a module whose access is not "Private" opens the product
 * or category screen; otherwise LoginActivity opens with a bundle flagged isFromLayout5.
 */
package com.seltetix.create.app.v2.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.home.adapter.HomeFiveListAdapter;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeActivityType5Activity extends HomeBaseActivity {

	private DisplayImageOptions productImageOptions;

	private HomeFiveListAdapter adapter;

	private LinearLayout myGallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_5);

		// Ad service "1" puts an AdMob banner in adMobView and "3" puts an InMobi banner in
		// containerForAdView; any other value skips both of these calls.
		if (globalSingleton.getAdService().equals("1")) {
			Utility.showAdmobBannerAdInHomeActivity(globalSingleton,
					findViewById(R.id.adMobView), this);
		} else if (globalSingleton.getAdService().equals("3")) {
			Utility.showInMobiBannerAdInHomeActivity(globalSingleton,
					(RelativeLayout) findViewById(R.id.containerForAdView),
					this);
		}

		Utility.showHideStartAdBannerForHomeActivity(globalSingleton,
				(Banner) findViewById(R.id.startAppBanner));
		showFullPageAd();
		
		// myGallery must be looked up before set_gallery_images runs, because every product tile
		// is added to it.
		myGallery = (LinearLayout) findViewById(R.id.mygallery);
		productImageOptions = ImageLoadingSingleton
				.getDefaultImageDisplayOptions();
		settingTopBar();
		settingBottomBar();
		set_gallery_images();
		set_category_list();
	}

	/**
	 * Sets up the featured and category section bars, then inflates one home_five_item tile per
	 * product into myGallery, each showing price and name with its image loaded asynchronously.
	 */
	public void set_gallery_images() {

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.Featured_frame);
		frameLayout.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams_frameLayout = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
		layoutParams_frameLayout.topMargin = 10;
		// The bar is 8% of device height, e.g. 1920 px gives 153 px; the text view below gets the
		// same height so its centred text sits in the middle of the bar.
		layoutParams_frameLayout.height = (int) ((0.080f) * deviceHeight);
		frameLayout.setLayoutParams(layoutParams_frameLayout);

		frameLayout.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getGlobalSectionBarBackgroundColor()));

		TextView textView = new TextView(getApplicationContext());
		textView.setHeight((int) ((0.080f) * deviceHeight));
		textView.setText(getString(R.string.featured_title));
		// A colour string that Color.parseColor rejects leaves the default text colour instead of
		// aborting the screen setup.
		try {
			textView.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalSectionBarTextColor()));
		} catch (Exception e) {
		}
		textView.setTypeface(TypefaceUtil.getTypeFace());
		// determineTextSize gets a target of 4% of device height (76 px on a 1920 px screen), and
		// its result is applied in raw pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
				textView.getTypeface(), (int) ((0.040000003f) * deviceHeight)));
		textView.setGravity(Gravity.CENTER);
		frameLayout.addView(textView);

		FrameLayout categoryLayout = (FrameLayout) findViewById(R.id.category_frame);

		// The category bar is made visible only when at least one category exists; with none it
		// keeps the visibility set in the layout.
		if (globalSingleton.getEstoreCategoryList().size() > 0) {
			categoryLayout.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams layoutParams_categoryLayout = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
		layoutParams_categoryLayout.topMargin = 10;
		layoutParams_categoryLayout.height = (int) ((0.080f) * deviceHeight);
		categoryLayout.setLayoutParams(layoutParams_categoryLayout);

		categoryLayout.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getGlobalSectionBarBackgroundColor()));

		TextView catTextView = new TextView(getApplicationContext());
		catTextView.setHeight((int) ((0.080f) * deviceHeight));
		catTextView.setPadding(10, 0, 0, 0);
		catTextView.setText(getString(R.string.category_title));
		try {
			catTextView.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalSectionBarTextColor()));
		} catch (Exception e) {
		}
		catTextView.setTypeface(TypefaceUtil.getTypeFace());
		catTextView
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
						textView.getTypeface(), (int) ((0.040000003f) * deviceHeight)));
		catTextView.setGravity(Gravity.CENTER_VERTICAL);
		categoryLayout.addView(catTextView);

		for (int i = 0; i < globalSingleton.getEstoreProductList().size(); i++) {

			final View child = getLayoutInflater().inflate(
					R.layout.home_five_item, null);

			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			// Each tile is square at 30% of device width, e.g. 324 by 324 px on a 1080 px wide
			// screen, so about three tiles span the screen with their 5 px side margins.
			param1.height = (int) ((0.30f) * deviceWidth);

			param1.width = (int) ((0.30f) * deviceWidth);

			param1.topMargin = 10;
			param1.bottomMargin = 5;
			param1.leftMargin = 5;
			param1.rightMargin = 5;
			child.setLayoutParams(param1);

			// the loaded product image becomes the tile background
			imageLoader.loadImage(
					globalSingleton.getEstoreProductList().get(i)
							.getProductImage().toString().trim(),
					new SimpleImageLoadingListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							// The listener holds a final reference to its own tile, so each image
							// lands on the tile it was requested for even when loads finish out of
							// order.
							BitmapDrawable ob = new BitmapDrawable(loadedImage);

							child.setBackgroundDrawable(ob);

						}
					});

			TextView productPrice = (TextView) child
					.findViewById(R.id.price_text_view);

			if (globalSingleton.getEstoreProductList() != null
					&& globalSingleton.getEstoreProductList().size() > 0) {
				// The price text reads the currency, a space, then the trimmed price string from
				// getActualPrice.
				final String outputPrice = EstoreUtils
						.getActualPrice(globalSingleton.getEstoreProductList()
								.get(i));
				productPrice.setText(globalSingleton.getCurrency() + " "
						+ outputPrice.trim());
				TextView productTitle = (TextView) child
						.findViewById(R.id.product_name_text_view);
				productTitle.setText(globalSingleton.getEstoreProductList()
						.get(i).getProductName().toString().trim());

				child.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						String relationId = Utility.getRelationId("estore");

						// Short-circuit evaluation means getAppModuleConfigList is consulted only
						// when the user id is empty and relationId is not.
						if (!TextUtils.isEmpty(ApiParameters
								.getAppUserId(getApplicationContext()))
								|| TextUtils.isEmpty(relationId)
								|| !globalSingleton.getAppModuleConfigList()
										.get(relationId).getAppAccess()
										.equals("Private")) {
							// The position comes from the tag set on the tile further down, not
							// from the loop variable, so the product is read by its index when the
							// click happens.
							int pos = (Integer) v.getTag();

							EstoreProductModel model = globalSingleton
									.getEstoreProductList().get(pos);
							Intent intent = new Intent(
									getApplicationContext(),
									ProductDescriptionActivity.class);
							// The model is handed over through a static setter rather than the
							// intent, so it has to be set before startActivity.
							ProductDescriptionActivity
									.setProductDetailModel(model);
							Utility.updateAnalytics("estore");
							GlobalSingleton.currentlyClicked = "estore";
							
							 // Records the relation id of the first module whose identifier is
							 // estore; if none matches, currentlyRelationId keeps its earlier
							 // value.
							 for (AppModuleModel appModule : globalSingleton
					                    .getAppModuleList()) {
					                if (appModule.getIdentifier().equals("estore")) {
					                    GlobalSingleton.currentlyRelationId = appModule
					                            .getRelationId();

					                    break;
					                }
					            }
							
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_right,
									R.anim.slide_out_left);
						} else {
							// A private estore with no logged-in user goes to LoginActivity, and
							// the isFromLayout5 flag is all that is passed.
							Bundle bundle = new Bundle();
							bundle.putBoolean("isFromLayout5", true);
							navigateToNextScreenWithData(LoginActivity.class,
									bundle);
						}
					}
				});

				productPrice.setTypeface(TypefaceUtil.getTypeFace());
				productPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
						.determineTextSize(productPrice.getTypeface(),
								(int) ((0.030000001f) * deviceHeight)));
				productTitle.setTypeface(TypefaceUtil.getTypeFace());
				productTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility
						.determineTextSize(productTitle.getTypeface(),
								(int) ((0.030000001f) * deviceHeight)));
				// The tag is what the click handler above reads to find its product.
				child.setTag(i);
				myGallery.addView(child);

			}

		}
	}

	/**
	 * Rebuilds the category adapter from the global category list in list order and refreshes the
	 * list once, after all items are added.
	 */
	public void set_category_list() {
		adapter = new HomeFiveListAdapter(this);
		adapter.clearlist();

		final ListView listview = (ListView) findViewById(R.id.category_list_view);

		listview.setAdapter(adapter);
		listview.setFadingEdgeLength(0);
		listview.setCacheColorHint(0);
		listview.setOnItemClickListener(item_detail_listener);

		for (int i = 0; i < globalSingleton.getEstoreCategoryList().size(); i++) {
			adapter.addObject(globalSingleton.getEstoreCategoryList().get(i));
		}
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			GlobalSingleton.currentlyClicked = "estore";
			String relationId = Utility.getRelationId("estore");
			EstoreCategoryWrapper model = (EstoreCategoryWrapper) adapter
					.getItem(position);
			// Category id "0" takes the configured other-category name and falls back to the
			// others string when that name is empty; EstoreUtils.catName is set in both branches
			// before the access check.
			if (((EstoreCategoryWrapper) model).getCategoryId().equals("0")) {
				EstoreUtils.catName = !TextUtils.isEmpty(globalSingleton
						.getOtherCategory()) ? globalSingleton
						.getOtherCategory() : getString(R.string.others);
			} else {
				EstoreUtils.catName = ((EstoreCategoryWrapper) model)
						.getCategoryName();
			}
			// Same access rule as the product tiles; unlike that path, the login branch also
			// carries categoryId, categoryName and subCategoryList, the same fields the category
			// screen would receive.
			if (!TextUtils.isEmpty(ApiParameters
					.getAppUserId(getApplicationContext()))
					|| TextUtils.isEmpty(relationId)
					|| !globalSingleton.getAppModuleConfigList()
							.get(relationId).getAppAccess()
							.equals("Private")) {
				Intent intent = new Intent(HomeActivityType5Activity.this,
						EstoreCategoryListActivity.class);
				intent.putExtra("fromHome", true);
				intent.putExtra("categoryId",
						((EstoreCategoryWrapper) model).getCategoryId());
				intent.putExtra("categoryName", EstoreUtils.catName);
				intent.putParcelableArrayListExtra("subCategoryList",
						((EstoreCategoryWrapper) model).getSubinfo());
				for (AppModuleModel appModule : globalSingleton
						.getAppModuleList()) {
					if (appModule.getIdentifier().equals("estore")) {
						GlobalSingleton.currentlyRelationId = appModule
								.getRelationId();
						break;
					}
				}

				Utility.updateAnalytics("estore");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("categoryId", ((EstoreCategoryWrapper) model)
						.getCategoryId());
				bundle.putString("categoryName", EstoreUtils.catName);
				bundle.putParcelableArrayList("subCategoryList",
						((EstoreCategoryWrapper) model).getSubinfo());
				bundle.putBoolean("isFromLayout5", true);
				navigateToNextScreenWithData(LoginActivity.class, bundle);
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The image loader's in-memory cache is cleared after the back handling, and finish() then
		// ends this activity.
		imageLoader.clearMemoryCache();

		finish();
	}

}
