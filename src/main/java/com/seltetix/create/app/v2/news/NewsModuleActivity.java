/*
 * Builds a news home screen with four parts: a pager of up to five featured stories with a dot
 * indicator, a scrolling breaking-news bar, a row of category tabs, and a list of latest stories
 * fetched from the server. onCreate builds the tab model by putting a local "latest" entry in
 * front of the categories held in the global singleton. It then looks up the views in init and
 * fills the featured pager, breaking-news bar and tabs from that same singleton data. Each
 * onResume requests the "Latest" list again, and a successful reply is drawn by setData. Selecting
 * a category tab that has no children opens NewsSubCategoryActivity.
 */
package com.seltetix.create.app.v2.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.adapter.FeatureNewsAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.adapter.NewsCategoryAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class NewsModuleActivity extends ModuleBaseActivity {
	private FeatureNewsAdapter featureNewsAdapter;
	private CirclePageIndicator indicator;
	private TextView mBreakingNewsIcon, emptyTextView;
	private TextView mBreakingNewsTextView;
	private NewsCategoryAdapter mPagerAdapter;
	private PagerSlidingTabStripFood mPagerSlidingtabStrips;
	private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
	private FrameLayout featureNewsImage;
	private ViewPager featureNewsPager;
	private RelativeLayout mBreakingNewsLayout;
	private ListView mRelatedNewsList;
	private TextView searchBar;
	/**
	 * Tab entries backing the category pager; index 0 is the synthetic latest tab, so index n
	 * matches category n-1 in the singleton's category list.
	 */
	private ArrayList<NewsCategory> mModel;
	private NewsCategoryList model;
	private CustomNewsViewPager newsViewPager;
	private RelativeLayout action_bar_page_slider;
	private SavedPreferences sp;
	/**
	 * Page number sent with every list request; nothing in this class changes it from 1.
	 */
	private int page = 1;
	private String tabTextColor;
	private int mTabTextColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setActionBarNewsMenu(false, R.layout.activity_news_module,
				getString(R.string.news), null);

		// The ad service code picks the banner: "1" uses the AdMob helper, "3" the InMobi helper,
		// and any other value shows neither, while the StartApp banner helper is called in every
		// case.
		if (globalSingleton.getAdService().equals("1")) {
		Utility.showAdmobBannerAdInActivity(globalSingleton,findViewById(R.id.adMobView), this);
		}else if (globalSingleton.getAdService().equals("3")){
			Utility.showInMobiBannerAdInActivity(globalSingleton,(RelativeLayout) findViewById(R.id.containerForAdView), this);
			}
		Utility.showHideStartAdBannerInActivity(globalSingleton,(Banner) findViewById(R.id.startAppBanner));
		mModel = new ArrayList<NewsCategory>();
		// This local variable shadows the model field. The synthetic tab gets an empty children
		// list, so onPageSelected treats it as a leaf and collapses the pager.
		NewsCategory model = new NewsCategory();
		model.setName(getString(R.string.latest_tab_heading));
		model.setId("1");
		model.setCategoryImage("1");
		model.setChildren(new ArrayList<>());
		mModel.add(model);
		mModel.addAll(globalSingleton.getNewsModel().getNewsCategory());
		// init must run before the three setup calls, since they use the views it assigns.
		init();

		setFeatureNews();
		setBreakingNews();
		setUpTabs();
	}

	public void init() {
		mRelatedNewsList = (ListView) findViewById(R.id.relatedNewsList);
		featureNewsImage = (FrameLayout) findViewById(R.id.featureNewsImage);
		// The featured area spans the full device width and a third of its height, so a 1920 px
		// tall screen gives a 640 px block.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(deviceWidth, deviceHeight / 3);
		featureNewsImage.setLayoutParams(params2);
		featureNewsPager = (ViewPager) findViewById(R.id.pager);
		mBreakingNewsTextView = (TextView) findViewById(R.id.breakingNewsText);
		mBreakingNewsIcon = (TextView) findViewById(R.id.breakingNewsIcon);
		mBreakingNewsLayout = (RelativeLayout) findViewById(R.id.breakingNewsLayout);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);

		mPagerSlidingtabStrips = (PagerSlidingTabStripFood) findViewById(R.id.tabStrip);
		newsViewPager = (CustomNewsViewPager) findViewById(R.id.view_pager_news);
		searchBar = (TextView) findViewById(R.id.searchBar);
		searchBar.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		action_bar_page_slider = (RelativeLayout) findViewById(R.id.actionBar1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Resets the featured pager to its first page, shows the progress dialog, reads the app id
	 * stored under "app_id", and requests page `page` of the list for param. On success only a
	 * NewsCategoryList result is drawn. On error a dialog is shown and the activity stays open.
	 */
	public void getNewsList(String param) {
		featureNewsPager.setCurrentItem(0);
		setProgressDialog(true);
		sp = SavedPreferences.getInstance();
		int appId = sp.getIntValue("app_id");
		ApiClient.NewsLayout.getNewsList(this, genericProgressDialog, page,
				param, appId, new ApiInterface.OnComplete() {

					@Override
					public void onSuccess(Object result) {
						// The progress indicator is hidden before the type check, so a null or
						// unexpected result still clears it and leaves the current list as it was.
						genericProgressDialog.setProgressVisibility(View.GONE);
						if (result != null
								&& result instanceof NewsCategoryList) {
							model = ((NewsCategoryList) result);
							setData(model);

						}
					}

					@Override
					public void onError(RestError error) {
						ApiClient.showErrorDialogWithoutFinish(NewsModuleActivity.this);
					}

				});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * With a non-empty info list, this builds a fresh adapter and click listener on every call.
	 * With an empty list it only shows the empty text and keeps whatever adapter was set before.
	 */
	private void setData(NewsCategoryList model) {
		if (model.getInfo().size() > 0) {
			emptyTextView.setVisibility(View.GONE);
			latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(
					this, model.getInfo());
			mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
			// This runs after setAdapter so the height helper measures the new rows.
			Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
			mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The detail screen receives the clicked row's position, its category id and
					// its news id.
					LatestNews obj = (LatestNews) latestTrendingNewsListAdapter
							.getItem(position);
					Intent in = new Intent(NewsModuleActivity.this,
							NewsDetailActivity.class);
					in.putExtra("position", position);
					in.putExtra("category_id", obj.getCategoryId());
					in.putExtra("news_id", obj.getId());
					startActivity(in);
				}
			});
		} else {
			emptyTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scans the singleton's latest news in order and keeps items whose featured flag is "1",
	 * ignoring case, stopping at five. For example, with eight items featured at indices 1, 2, 4,
	 * 5, 6 and 7, it keeps indices 1, 2, 4, 5 and 6. An empty latest list hides the pager but
	 * still attaches an adapter with zero items.
	 */
	private void setFeatureNews() {
		featureNewsPager.setOffscreenPageLimit(3);
		// Clears pages left from a previous adapter before the new one is attached.
		featureNewsPager.removeAllViews();
		ArrayList<LatestNews> list = new ArrayList<LatestNews>();
		if (GlobalSingleton.getInstance().getNewsModel().getLatestNews().size() > 0) {
			for (int i = 0; i < GlobalSingleton.getInstance().getNewsModel().getLatestNews().size(); i++) {
				if (GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i).getIsFeatured().equalsIgnoreCase("1")) {
					list.add(GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i));
					// at most five featured items are shown
					if (list.size() == 5) {
						break;
					}
				}
			}
		} else {
			featureNewsPager.setVisibility(View.GONE);
		}
		featureNewsAdapter = new FeatureNewsAdapter(getSupportFragmentManager(), list, featureNewsImage);
		featureNewsPager.setAdapter(featureNewsAdapter);
		indicator.setViewPager(featureNewsPager);
		indicator.setFillColor(-1879021927);
		indicator.setStrokeColor(-2013265920);
		indicator.setUnselectedColor(0xFFFFFFFF);
		indicator.notifyDataSetChanged();
		// A single page needs no dots, so the indicator is hidden. Zero pages hide the whole
		// featured frame.
		if (featureNewsAdapter.getCount() == 1) {
			indicator.setVisibility(View.GONE);
		}
		if (featureNewsAdapter.getCount() == 0) {
			featureNewsImage.setVisibility(View.GONE);
		}
	}

	/**
	 * When breaking news exists, this colours the bar from the app config and turns the opacity
	 * string into an alpha: "0.5" gives 255 × 0.5 = 127. It then joins the titles into one marquee
	 * line. Titles A, B, C become the leading spaces followed by "A | B | C ", and a single title
	 * is appended with no separator. With no breaking news the whole bar is hidden.
	 */
	private void setBreakingNews() {
		if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 0) {
			mBreakingNewsLayout.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarBackgroundColor()));
			mBreakingNewsLayout.getBackground().setAlpha((int) (255 * (Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()))));
			mBreakingNewsTextView.setHeight((int) (deviceHeight * 0.1f));
			mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
			mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
			mBreakingNewsTextView.setTextColor(Color.parseColor(GlobalSingleton
					.getInstance().getAppConfigModel()
					.getGlobalSectionBarTextColor()));
			mBreakingNewsIcon.setTextColor(Color.parseColor(GlobalSingleton
					.getInstance().getAppConfigModel()
					.getGlobalSectionBarTextColor()));
			// A TextView marquee only scrolls while it is selected, so this call is what starts
			// the ticker moving.
			mBreakingNewsTextView.setSelected(true);
			mBreakingNewsTextView.setEnabled(true);
			mBreakingNewsTextView.setFocusable(false);
			mBreakingNewsTextView.setGravity(Gravity.CENTER);
			mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			StringBuffer sb = new StringBuffer();
			sb.append("                       ");

			if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 1) {
				int size = GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size();
				for (int i = 0; i < size; i++) {
					// With more than one title, the typeface set above is replaced by the icon
					// font, and this is set again on each pass of the loop.
					mBreakingNewsTextView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
					if (i == size - 1) {
						sb.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle()+ " ");
					} else {
						sb.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle()+ " | ");
					}
				}
			} else {
				sb.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());
			}
			mBreakingNewsTextView.setText(sb.toString());
		} else {
			mBreakingNewsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads the Latest list every time the screen returns to the foreground, including right
	 * after onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getNewsList("Latest");
	}

	/**
	 * Parses the tab colours from the app config, turns off swiping on the news pager, and
	 * attaches the category adapter built from mModel. It also sends the search button to
	 * SearchActivity with no category, styles the tab strip, and binds the strip to the pager. The
	 * page listener then reacts to each tab selection.
	 */
	private void setUpTabs() {
		tabTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
		mTabTextColor = Color.parseColor(tabTextColor);
		newsViewPager.setPagingEnabled(false);
		newsViewPager.setOffscreenPageLimit(3);
		newsViewPager.removeAllViews();
		mPagerAdapter = new NewsCategoryAdapter(getSupportFragmentManager(),
				getApplicationContext(), mModel);
		newsViewPager.setAdapter(mPagerAdapter);
		int tabColor = android.graphics.Color
				.parseColor(globalSingleton.getAppConfigModel()
						.getTabColorCode());
		searchBar.setTextColor(mTabTextColor);
		searchBar.setTextSize(18.0f);
		searchBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsModuleActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

		searchBar.setBackgroundColor(tabColor);
		mPagerSlidingtabStrips.setTypeface(TypefaceUtil.getTypeFace(),
				Typeface.NORMAL);
		mPagerSlidingtabStrips.setUnderlineColor(getResources().getColor(
				R.color.transparent));
		mPagerSlidingtabStrips.setIndicatorColor(mTabTextColor);
		mPagerSlidingtabStrips.setTabTextColor(mTabTextColor);
		mPagerSlidingtabStrips.setSelectedTabTextColor(mTabTextColor);
		mPagerSlidingtabStrips.setBackgroundColor(tabColor);
		action_bar_page_slider.setBackgroundColor(tabColor);
		newsViewPager.setBackgroundColor(tabColor);
		// The opacity string is converted to an alpha the same way as for the breaking-news bar.
		newsViewPager.getBackground().setAlpha(
				(int) (255 * (Float.parseFloat(GlobalSingleton.getInstance()
						.getAppConfigModel().getPromotionBackgroundOpacity()))));
		mPagerSlidingtabStrips.setTextSize(30);
		mPagerSlidingtabStrips.setViewPager(newsViewPager);
		mPagerSlidingtabStrips.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1,
							int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						if (mModel.get(arg0).getChildren() != null
								&& mModel.get(arg0).getChildren().size() > 0) {
							p.height = (int) (deviceHeight * 0.065f);
							newsViewPager.setLayoutParams(p);
						} else {
							p.height = 0;
							newsViewPager.setLayoutParams(p);
							// tab 0 is the local "latest" tab, so categories start at index 1
							if(arg0 != 0){
								Intent mIntent = new Intent(NewsModuleActivity.this, NewsSubCategoryActivity.class);
								mIntent.putExtra("group_position", arg0-1);
								mIntent.putExtra("child_position", 0);
								startActivity(mIntent);
							}
						}
					}
				});

	}
}
