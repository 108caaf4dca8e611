/*
 * Shows one restaurant category's products as swipeable tabs, with a footer that sums up the
 * shared cart. newInstance keeps the category model and start tab both in static fields and as
 * JSON fragment arguments. onCreateView falls back to those arguments when the statics are null,
 * then finds the views, styles the tab strip and footer from app-config colours and fills in the
 * cart footer. While the fragment lives, a local "update_food_badge" broadcast re-runs the cart
 * calculation. onDestroy unregisters that receiver.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.PagerAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.Collection;

public class ProductListFragment extends BaseFragment
{

	/**
	 * Static, so every instance shares these values and each newInstance call overwrites them;
	 * onCreateView and setUpTabs read them.
	 */
	private static FoodCategoryModel mModel;
	private static int mPosition;
	/**
	 * Set only in newInstance, from HomeSelectorActivity; setUpTabs uses it to size the tab text.
	 */
	private static float deviceHeight;
	private TextView totalAmountTV, totalAmount;
	private TextView badgeIcon;
	private PagerAdapter mPagerAdapter;
	private PagerSlidingTabStripFood mPagerSlidingTabStrip;
	private ViewPager viewPager;
	private TextView cartIcon, checkout;
	private SnackBar bar;
	private LinearLayout footerContainerLayout;
	private String tabTextColor;
	private int mTabTextColor;


	/**
	 * Fills the statics for immediate use and also stores the model as Gson JSON plus the position
	 * in the arguments Bundle, so a recreated fragment can rebuild them.
	 */
	public static BaseFragment newInstance(Activity activity, FoodCategoryModel model, int position)
	{
		ProductListFragment fragment = new ProductListFragment();
		mModel = model;
		mPosition = position;
		deviceHeight=HomeSelectorActivity.deviceHeight;
		Bundle args = new Bundle();
		args.putString("model", new Gson().toJson(model));
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The statics are null when newInstance never ran in this process, for example after the
		// process was recreated, so the model is decoded back from the argument JSON.
		if (mModel == null) {
			mModel = new Gson().fromJson(getArguments().getString("model"), FoodCategoryModel.class);
			mPosition = getArguments().getInt("position");
		}
		View view = inflater.inflate(R.layout.fragment_restaurant_product_list, container, false);
		setBackground(view, com.gc.materialdesign.R.id.content);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		badgeIcon = (TextView) view.findViewById(R.id.badge_icon_text);
		cartIcon = (TextView) view.findViewById(R.id.add_to_cart_textview);
		cartIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		checkout = (TextView) view.findViewById(R.id.checkout_btn);
		totalAmountTV = (TextView) view.findViewById(R.id.total_cart_amount_label);
		totalAmountTV.setTypeface(TypefaceUtil.getTypeFace());
		totalAmountTV.setText(getString(R.string.total_amount));
		totalAmount = (TextView) view.findViewById(R.id.total_cart_amount);
		totalAmount.setTypeface(TypefaceUtil.getTypeFace());
		mPagerSlidingTabStrip = (PagerSlidingTabStripFood) view.findViewById(R.id.tabStrip);
		footerContainerLayout= (LinearLayout) view.findViewById(R.id.footer_container);
		((ModuleBaseActivity) getActivity()).setViewColor(footerContainerLayout);
		tabTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
		// Color.parseColor throws IllegalArgumentException on an unparseable code; this has to run
		// before setUpTabs and setTabTextColors, which both read mTabTextColor.
		mTabTextColor = Color.parseColor(tabTextColor);
		setUpTabs();
		setTabTextColors();
		setCheckoutView();
		// Registered on every view creation and paired with the unregister in onDestroy.
		IntentFilter intentFilter= new IntentFilter("update_food_badge");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
		return view;
	}

	private void setTabTextColors()
	{
		checkout.setTextColor(mTabTextColor);
		totalAmountTV.setTextColor(mTabTextColor);
		totalAmount.setTextColor(mTabTextColor);
	}

	/** BroadcastReceiver that refreshes the cart badge and total on "update_food_badge" */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String event = intent.getAction();
			// The filter admits only this action, so this check is always true for broadcasts
			// arriving through the registered filter.
			if (event.equals("update_food_badge"))
			{
				setCheckoutView();
			}
		}
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
	}

	/**
	 * Setting up tabs
	 */
	public void setUpTabs()
	{

		// Keeps up to three pages on each side of the current one alive, so their child fragments
		// are not rebuilt while swiping nearby.
		viewPager.setOffscreenPageLimit(3);
		viewPager.removeAllViews();
		mPagerAdapter = new PagerAdapter(getChildFragmentManager(), getActivity(), mModel, this);

		viewPager.setAdapter(mPagerAdapter);

		int tab_color = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
		// Runs before the strip is attached with setViewPager, so the strip starts on the
		// requested tab.
		viewPager.setCurrentItem(mPosition);

		mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
		mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
		mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
		mPagerSlidingTabStrip.setIndicatorColor(mTabTextColor);
		mPagerSlidingTabStrip.setTabTextColor(mTabTextColor);
		mPagerSlidingTabStrip.setSelectedTabTextColor(mTabTextColor);
		mPagerSlidingTabStrip.setBackgroundColor(tab_color);

		// The target height is 3.5% of the screen; for example, a deviceHeight of 1920 gives (int)
		// 67.2 = 67, which is passed to determineTextSize.
		mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(mPagerSlidingTabStrip.getTypeface(),(int) (deviceHeight* 0.035f)));
		mPagerSlidingTabStrip.setViewPager(viewPager);
	}

	@Override
	public String getTitle()
	{
		return getResources().getString(R.string.select_order);
	}
	public void setCheckoutView()
    {
		// The badge counts every attribute entry in every cart item, absent ones included, while
		// the total adds quantity × rounded size price only for entries that are not absent. For
		// example, quantity 2 at price "3.50" adds 7.0.
		int cartItemValue=0;
		float totalAmountValue=0;

		final Collection<FoodLocalCartModel> list = FoodOrderUtil.getInstance().restaurantCartMap.values();
		for (FoodLocalCartModel info : list)
		{
			for (int j = 0; j < info.getAttribute().size(); j++)
			{
				if(!info.getAttribute().get(j).isAbsent())
					totalAmountValue+= (float)info.getAttribute().get(j).getQuantity() * Float.parseFloat(Utility.round(info.getAttribute().get(j).getSizePrice()));

				cartItemValue++;
			}
		}
		// Copied into a final local so the anonymous listener can capture it. Each call replaces
		// the listener, so the click always checks the latest count.
		final int finalCartItemValue = cartItemValue;

		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A non-empty cart opens MyOrderFragment in the activity's fragment container. The
				// cast needs the host to be a FoodCategoryActivity.
				if (finalCartItemValue > 0)
				{
					((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, MyOrderFragment.newInstance());
				}
				else
				{
					bar = new SnackBar(getActivity(), getString(R.string.empty_cart), getString(R.string.ok), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							bar.dismiss();
						}
					});
					// The snackbar auto-dismisses after 10000 ms (10 seconds) unless OK dismisses
					// it first.
					bar.setDismissTimer(10000);
					bar.show();
				}
			}
		});
		badgeIcon.setText(String.valueOf(cartItemValue));
		// Shown as ": " followed by the configured currency, a space, and the total rounded by
		// Utility.round.
		totalAmount.setText(": "+globalSingleton.getAppConfigModel().getCurrency() + " " + Utility.round(String.valueOf(totalAmountValue)));
	}
}
