/*
 * Home screen variant with a module drawer on the END side and a bottom bar. It sizes the drawer
 * and its background images to 70% of the device width and colours them from the app config. The
 * drawer and its toggle are enabled only when the global module list has more than five entries;
 * otherwise the drawer is locked shut and the toggle is hidden. An inherited handler runnable is
 * posted two seconds after each resume and removed on pause.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class HomeType8Activity extends HomeBaseActivity {


    private DrawerLayout drawerLayout;
    private ListView mDrawerList;
    private TextView navigationIcon;
    private ImageView moreLayout;
    private ImageView moreColorIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_8);

        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView),HomeType8Activity.this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton,(RelativeLayout) findViewById(R.id.containerForAdView),HomeType8Activity.this);
        }

        Utility.showHideStartAdBannerForHomeActivity(globalSingleton,(Banner)findViewById(R.id.startAppBanner));
        showFullPageAd();

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ViewGroup.LayoutParams params = mDrawerList.getLayoutParams();
        // 70% of the width, for example 756 px on a 1080 px screen; requestLayout applies the
        // change.
        params.width = (int) ((double) deviceWidth * 0.70);
        mDrawerList.setLayoutParams(params);
        mDrawerList.requestLayout();

        // The drawer adapter and drawer_item_listener both index this list by position, so they
        // must share this same instance.
        _drawerList = new ArrayList<AppModuleModel>();

        navigationIcon = (TextView) findViewById(R.id.navigationIcon);
        navigationIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
        moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);

        RelativeLayout.LayoutParams more4BgLayoutParams = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
        // The background image and the colour overlay get the same width as the drawer list, so
        // they stay the same size.
        more4BgLayoutParams.width = (int) (deviceWidth * 0.70F);
        moreLayout.setLayoutParams(more4BgLayoutParams);
        RelativeLayout.LayoutParams more4ColorLayoutParams = (RelativeLayout.LayoutParams) moreColorIV.getLayoutParams();
        more4ColorLayoutParams.width = (int) (deviceWidth * 0.70F);
        moreColorIV.setLayoutParams(more4ColorLayoutParams);

        ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
        moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // The tab opacity fraction is scaled to a 0–255 alpha; for example "0.7" gives 178.
        moreColorIV.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));
        imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), moreLayout, ImageLoadingSingleton.getIconDisplayOptions(), ImageLoadingSingleton.moduleIconLoadingListener);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// Toggles the END-side drawer: it closes it if open and opens it otherwise.
            	if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }else{
                    drawerLayout.openDrawer(Gravity.END);

                }
            }
        });

        ///////////////////Setting color of the navigation icon///////////

        try {

            // If the configured colour fails to parse, the exception is swallowed and the icon
            // keeps its default colour.
            navigationIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));


        } catch (Exception e) {


        }

        ////////////////////End Setting color to navigation Icon///////////////


        settingTopBar();

        settingHomeImagesAnimations();

        // The bottom bar is set up before the drawer adapter is built from _drawerList.
        settingBottomBar();
        // The count must be strictly greater than five: six modules enable the drawer, while five
        // lock it closed and hide the toggle.
        if (globalSingleton.getAppModuleList().size() > 5) {
            drawerEightAdapter = new HomeEightAdapter(HomeType8Activity.this, _drawerList, deviceHeight);
            mDrawerList.setAdapter(drawerEightAdapter);
            mDrawerList.setOnItemClickListener(drawer_item_listener);
            navigationIcon.setVisibility(View.VISIBLE);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            navigationIcon.setVisibility(View.GONE);
        }

    }

    AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The clicked position indexes _drawerList directly, so the adapter must show that
            // list in the same order.
            AppModuleModel appModel = _drawerList.get(position);
            myListener(appModel);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The handler can be null, so it is checked before posting the runnable with a 2000 ms
        // delay.
        if (handler != null)
            handler.postDelayed(runnable, 2000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending runnable so it does not fire while the screen is paused.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Frees the image loader's memory cache before the activity finishes.
        imageLoader.clearMemoryCache();
        finish();
    }
}
