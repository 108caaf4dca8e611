/*
 * Builds a news home screen with four parts: a featured-story pager, a breaking-news marquee, a
 * category tab strip and a list of latest news fetched from the server. onCreate looks up views
 * through init. It then puts a local "latest" category in front of the categories cached in the
 * global singleton, and setUpTabs gives that combined list to the tab adapter. As a result, tab
 * index 0 is always the local entry and tab index n is server category n-1. The featured pager and
 * breaking-news bar read the singleton's cached news model, while the latest list is refetched on
 * every resume and filled by setData.
 */
package com.seltetix.create.app.v2.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.CustomNewsViewPager;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.NewsSubCategoryActivity;
import com.seltetix.create.app.v2.news.SearchActivity;
import com.seltetix.create.app.v2.news.adapter.FeatureNewsAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.adapter.NewsCategoryAdapter;
import com.seltetix.create.app.v2.news.model.BreakingNews;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeNewsActivity extends HomeBaseActivity {

    private TextView mBreakingNewsTextView, mBreakingNewsIcon;
    private CirclePageIndicator indicator;
    private RelativeLayout mBreakingNewsLayout;
    private FrameLayout featureNewsImage;
    private ViewPager featureNewsPager;
    private FeatureNewsAdapter featureNewsAdapter;
    /**
     * pages is the page number sent with each news request; nothing in this class changes it from
     * 1.
     */
    private int mTabTextColor, pages = 1;
    private String tabTextColor;
    /**
     * Tab data: the local "latest" entry at index 0, then the server categories, so the tab
     * listener's index lines up with this list.
     */
    private ArrayList<NewsCategory> mModel;
    private TextView emptyTextView;
    private TextView moduleIcon;

    // News Activity
    private NewsCategoryList model;
    private NewsCategoryAdapter mPagerAdapter;
    private PagerSlidingTabStripFood mPagerSlidingtabStrips;
    private CustomNewsViewPager newsViewPager;
    private TextView searchBar;
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    private ListView mRelatedNewsList;
    private ParallaxScrollView parallaxScrollView;

    private RelativeLayout action_bar_page_slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_news);

        // The ad service code picks which banner helper runs; any value other than these two shows
        // neither banner.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), HomeNewsActivity.this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), HomeNewsActivity.this);
        }

        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();

        // init must run before the setup calls below, because they use the views it looks up.
        init();

        // The local tab has an empty child list, so onPageSelected collapses the pager for it
        // instead of opening a subcategory screen.
        mModel = new ArrayList<NewsCategory>();
        NewsCategory newsCategory = new NewsCategory();
        newsCategory.setName(getString(R.string.latest_tab_heading));
        newsCategory.setId("1");
        newsCategory.setCategoryImage("1");
        newsCategory.setChildren(new ArrayList<NewsCategory>());
        mModel.add(newsCategory);
        // Appending after the local entry shifts every server category's index up by one;
        // onPageSelected subtracts 1 to get the group position back.
        mModel.addAll(globalSingleton.getNewsModel().getNewsCategory());

        setMoreModule();

        settingTopBar();
        setFeatureNews();
        setUpTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen resumes, for example after returning from a detail
        // screen; the result arrives asynchronously through setData.
        getNewsList("Latest");
    }

    /**
     * Only looks up views and sets the search icon font; it must be called after setContentView.
     */
    public void init() {

        mRelatedNewsList = (ListView) findViewById(R.id.relatedNewsList);
        featureNewsImage = (FrameLayout) findViewById(R.id.featureNewsImage);
        featureNewsPager = (ViewPager) findViewById(R.id.pager);
        mBreakingNewsTextView = (TextView) findViewById(R.id.breakingNewsText);
        mBreakingNewsIcon = (TextView) findViewById(R.id.breakingNewsIcon);
        mBreakingNewsLayout = (RelativeLayout) findViewById(R.id.breakingNewsLayout);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);

        //News
        mPagerSlidingtabStrips = (PagerSlidingTabStripFood) findViewById(R.id.tabStripTwo);
        newsViewPager = (CustomNewsViewPager) findViewById(R.id.view_pager_news_home);
        searchBar = (TextView) findViewById(R.id.searchBar);
        searchBar.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        action_bar_page_slider=(RelativeLayout)findViewById(R.id.actionBar1);

        parallaxScrollView = (ParallaxScrollView) findViewById(R.id.parallex_scroll);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setMoreModule() {
        moduleIcon = (TextView) findViewById(R.id.moduleIcon);
        moduleIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // If the configured colour string fails to parse, the exception is swallowed and the icon
        // keeps its default colour.
        try {
            moduleIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
        }

        removeSettingModule();
        // The module list is sorted and stored back before the settings entry is appended, so that
        // entry ends up last instead of being sorted in.
        globalSingleton.setAppModuleList(sortAppModuleList(globalSingleton.getAppModuleList()));

        if (GlobalSingleton.getInstance().isPrivate()) {
            AppModuleModel appModel = new AppModuleModel();
            appModel.setIdentifier("setting");
            appModel.setAppAccess("Public");
            appModel.setTitle(getString(R.string.settingsTitle));
            appModel.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());
            globalSingleton.getAppModuleList().add(appModel);
        }

        // The icon passes a throwaway module with identifier "more" to myListener, the same route
        // a module tap takes.
        moduleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppModuleModel appModuleModel = new AppModuleModel();
                appModuleModel.setIdentifier("more");
                appModuleModel.setAppAccess("Public");
                myListener(appModuleModel);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On leaving, clears the image memory cache and the singleton's gallery list.
        imageLoader.clearMemoryCache();
        globalSingleton.getGalleryList().clear();
        finish();
    }

    /**
     * currently is passed unchanged to the API as the listing type. The featured pager is reset to
     * its first page before each fetch.
     */
    public void getNewsList(String currently) {
        featureNewsPager.setCurrentItem(0);
        sp = SavedPreferences.getInstance();
        int app_id = sp.getIntValue("app_id");
        ApiClient.NewsLayout.getNewsList(HomeNewsActivity.this, null, pages, currently, app_id, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object responseObject) {
                // The instanceof check also rejects null, so any other response is ignored and the
                // previous list stays on screen.
                if (responseObject != null && responseObject instanceof NewsCategoryList) {
                    model = (NewsCategoryList) responseObject;
                    setData(model);
                }
            }

            @Override
            public void onError(RestError error) {
                // The dialog leaves the activity open, and the previously loaded list is kept.
                ApiClient.showErrorDialogWithoutFinish(HomeNewsActivity.this);
            }
        });
    }

    /**
     * Each successful load builds a fresh adapter. An empty info list only reveals the empty text,
     * so any earlier adapter stays attached.
     */
    private void setData(NewsCategoryList model) {

        if (model.getInfo().size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(HomeNewsActivity.this, model.getInfo());
            mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
            // The height is recomputed after each adapter swap so it follows the new row count.
            Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
            mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position and ids go into the intent, but the relation id is
                    // passed through the static GlobalSingleton field.
                    LatestNews latestNews = (LatestNews) latestTrendingNewsListAdapter.getItem(position);

                    Intent intent = new Intent(HomeNewsActivity.this, NewsDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("category_id", latestNews.getCategoryId());
                    intent.putExtra("news_id", latestNews.getId());
                    GlobalSingleton.currentlyRelationId = latestNews.getRelationId();
                    HomeNewsActivity.this.startActivity(intent);
                }
            });
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes at most five featured stories from the cached latest news, scanning in list order.
     * Example: if stories 0, 2, 3, 5, 6 and 8 are flagged "1", the pager gets 0, 2, 3, 5 and 6,
     * and 8 is never reached.
     */
    private void setFeatureNews() {

        featureNewsPager.setOffscreenPageLimit(3);
        featureNewsPager.removeAllViews();

        ArrayList<LatestNews> latestNews = new ArrayList<>();
        int size = GlobalSingleton.getInstance().getNewsModel().getLatestNews().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i).getIsFeatured().equalsIgnoreCase("1")) {
                    latestNews.add(GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i));
                    // Stops scanning as soon as five are collected, which keeps the cap.
                    if (latestNews.size() == 5) break;
                }
            }
        } else {
            // An empty cache hides the pager, but an adapter over an empty list is still attached
            // below.
            featureNewsPager.setVisibility(View.GONE);
        }

        featureNewsAdapter = new FeatureNewsAdapter(getSupportFragmentManager(), latestNews, featureNewsImage);
        featureNewsPager.setAdapter(featureNewsAdapter);
        indicator.setViewPager(featureNewsPager);
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xFFFFFFFF);
        indicator.notifyDataSetChanged();
        // One page hides only the dots, no pages hides the whole featured frame, and two or more
        // pages show both.
        if (featureNewsAdapter.getCount() == 1)
            indicator.setVisibility(View.GONE);
        if (featureNewsAdapter.getCount() == 0) featureNewsImage.setVisibility(View.GONE);
    }

    /**
     * Called from onStart, so it is rebuilt from the cached model every time the screen becomes
     * visible. Several titles are joined with " | ", and the last one gets a trailing space; for
     * example A, B, C becomes "A | B | C ". A single title is used as it is.
     */
    private void setBreakingNews() {

        if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 0) {
            mBreakingNewsLayout.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarBackgroundColor()));
            // The configured opacity is a fraction scaled to a 0–255 alpha; for example "0.5"
            // gives 127.
            mBreakingNewsLayout.getBackground().setAlpha((int) (Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()) * 255));
            // The text height is a tenth of the device height, for example 192 px on a 1920 px
            // screen.
            mBreakingNewsTextView.setHeight((int) (deviceHeight * 0.1F));
            mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
            mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            mBreakingNewsTextView.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            mBreakingNewsIcon.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            // A MARQUEE ellipsize only scrolls while the view is selected; turning focus off keeps
            // it from taking focus.
            mBreakingNewsTextView.setSelected(true);
            mBreakingNewsTextView.setEnabled(true);
            mBreakingNewsTextView.setFocusable(false);
            mBreakingNewsTextView.setGravity(Gravity.CENTER);
            mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            StringBuffer stringBuffer = new StringBuffer("");
            if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 1) {
                int length = GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size();
                for (int i = 0; i < length; i++) {
                    // With several titles, the font is switched to the icon font, replacing the
                    // regular typeface set above; a single title keeps the regular one.
                    mBreakingNewsTextView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                    if (i == length - 1) {
                        stringBuffer.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " ");
                    } else {
                        stringBuffer.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " | ");
                    }
                }
            } else {
                stringBuffer.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());
            }
            mBreakingNewsTextView.setText(stringBuffer.toString());
        } else {
            mBreakingNewsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Swiping is turned off on the category pager, so categories change only through the tab
     * strip.
     */
    private void setUpTabs() {


        tabTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
        mTabTextColor = Color.parseColor(tabTextColor);

        newsViewPager.setPagingEnabled(false);
        // Keeps up to five pages on each side of the current one alive.
        newsViewPager.setOffscreenPageLimit(5);
        newsViewPager.removeAllViews();

        mPagerAdapter = new NewsCategoryAdapter(getSupportFragmentManager(), getApplicationContext(), mModel);
        newsViewPager.setAdapter(mPagerAdapter);

        int tabColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());

        searchBar.setTextColor(mTabTextColor);
        searchBar.setTextSize(18);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeNewsActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        searchBar.setBackgroundColor(tabColor);
        mPagerSlidingtabStrips.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        mPagerSlidingtabStrips.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingtabStrips.setIndicatorColor(mTabTextColor);
        mPagerSlidingtabStrips.setTabTextColor(mTabTextColor);
        mPagerSlidingtabStrips.setSelectedTabTextColor(mTabTextColor);
        mPagerSlidingtabStrips.setBackgroundColor(tabColor);
        action_bar_page_slider.setBackgroundColor(tabColor);

        newsViewPager.setBackgroundColor(tabColor);
        // Same fraction-to-alpha scaling as the breaking-news background.
        newsViewPager.getBackground().setAlpha((int) (Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()) * 255));

        // Setting textSize for TabTitle
        mPagerSlidingtabStrips.setTextSize(30);

        // This must be called after the pager has its adapter, because the strip builds its tabs
        // from it.
        mPagerSlidingtabStrips.setViewPager(newsViewPager);

        mPagerSlidingtabStrips.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // The new LayoutParams replace the pager's existing params, so its height is
                // driven only by this listener.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // A category with children gets a pager height of 6.5% of the device height, for
                // example 124 px on a 1920 px screen. Any other category collapses the pager to
                // zero height.
                if (mModel.get(index).getChildren() != null && mModel.get(index).getChildren().size() > 0) {
                    params.height = (int) (deviceHeight * 0.065F);
                    newsViewPager.setLayoutParams(params);
                } else {
                    params.height = 0;
                    newsViewPager.setLayoutParams(params);
                    // Every tab except the local one at index 0 opens a subcategory screen. For
                    // example, tab 3 sends group_position 2, the third server category, and
                    // child_position 0.
                    if (index != 0) {
                        Intent subItemIntent = new Intent(HomeNewsActivity.this, NewsSubCategoryActivity.class);
                        subItemIntent.putExtra("group_position", index - 1);
                        subItemIntent.putExtra("child_position", 0);
                        startActivity(subItemIntent);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the breaking-news bar from the cached news model each time the screen starts.
        setBreakingNews();
    }
}
