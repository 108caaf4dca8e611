/*
 * Builds the sixth home layout as a paged grid of modules. After the same banner and full-page ad
 * setup, it may append a public settings module, copies every module title into the static
 * HomeLayoutPagerAdapter.CONTENT, and splits the module list into pages of up to nine that feed a
 * ViewPager. A CirclePageIndicator follows the pager and is shown only when there is more than one
 * page.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.seltetix.create.app.v2.home.adapter.HomeLayoutPagerAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;
import com.startapp.android.publish.ads.banner.Banner;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class HomeActivityType6Activity extends HomeBaseActivity {

    public HomeLayoutPagerAdapter mAdapter;
    public ViewPager mPager;
    public PageIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_6);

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

        // removeSettingModule runs before the conditional add, and the settings module is added
        // only for a private app, so when present it is the last module.
        removeSettingModule();
        if (GlobalSingleton.getInstance().isPrivate()) {
            AppModuleModel settingModule = new AppModuleModel();
            settingModule.setIdentifier("setting");
            settingModule.setAppAccess("Public");
            settingModule.setTitle(getString(R.string.settingsTitle));
            settingModule.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());
            globalSingleton.getAppModuleList().add(settingModule);

        }
        // CONTENT is sized after the settings module may have been added, so its length equals the
        // module count used for paging.
        HomeLayoutPagerAdapter.CONTENT = new String[globalSingleton.getAppModuleList().size()];
        for (int i = 0; i < globalSingleton.getAppModuleList().size(); i++) {
            HomeLayoutPagerAdapter.CONTENT[i] = globalSingleton.getAppModuleList()
                    .get(i).getTitle()
                    + "";
        }

        // split the modules into pages of nine
        int pages = HomeLayoutPagerAdapter.CONTENT.length / 9;
        // Ceiling division: 20 modules give 20 / 9 = 2 with a remainder, so 3 pages.
        if (HomeLayoutPagerAdapter.CONTENT.length % 9 != 0)
            pages = pages + 1;
        ArrayList<ButtonWrapper> homePageComponentsList = new ArrayList<ButtonWrapper>();
        int k = 0;
        for (int i = 0; i < pages; i++) {

            ButtonWrapper homeComponent = new ButtonWrapper();

            ArrayList<AppModuleModel> list = new ArrayList<AppModuleModel>();

            // k carries on from the previous page, and the loop stops at nine per page or at the
            // list end; for 20 modules the pages hold indices 0 to 8, 9 to 17 and 18 to 19.
            for (int j = k; j < (i + 1) * 9 && j < globalSingleton.getAppModuleList().size(); j++) {

                list.add(globalSingleton.getAppModuleList().get(j));
                k++;
            }

            homeComponent.setModuleList(list);

            homePageComponentsList.add(homeComponent);

        }

        mAdapter = new HomeLayoutPagerAdapter(getSupportFragmentManager(),
                homePageComponentsList);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        ((CirclePageIndicator) mIndicator).setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        ((CirclePageIndicator) mIndicator).setBackgroundColor(Color.TRANSPARENT);

        ((CirclePageIndicator) mIndicator).setPageColor(0xFFCCCCCC);

        ((CirclePageIndicator) mIndicator).setFillColor(0x880000FF);

        ((CirclePageIndicator) mIndicator).setStrokeColor(0xFFCCCCCC);

        // With zero modules there are zero pages, and with one page there is nothing to swipe, so
        // the indicator is hidden in both cases.
        if (homePageComponentsList.size() > 1) {
            ((CirclePageIndicator) mIndicator).setVisibility(View.VISIBLE);
        } else {
            ((CirclePageIndicator) mIndicator).setVisibility(View.GONE);
        }

        settingTopBar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
