/*
 * Builds a home screen whose module list lives in a left navigation drawer that is 70% of the
 * device width. onCreate picks a banner ad from the ad service code and styles the drawer
 * background from the app config. It then fills the drawer from the sorted module list held in
 * globalSingleton, plus a settings entry for private apps, and adds a header whose top bar and
 * logo are sized from the device height. Drawer taps hand an AppModuleModel to the inherited
 * myListener, and the logo view carries one as its tag. onResume and onPause start and stop the
 * inherited delayed runnable.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class HomeActivityType7Activity  extends HomeBaseActivity {
    private ListView mDrawerList;
    private DrawerLayout drawerLayout;
    private ImageView moreLayout,moreColorIV;


    /**
     * A header view is added in onCreate, so list position n maps to _drawerList index n - 1. For
     * example, tapping position 1 opens the first module. The drawer is closed before myListener
     * runs.
     */
    AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            // position 0 is the list header
            if (position != 0) {
                ((DrawerLayout) findViewById(R.id.drawer_layout))
                        .closeDrawer(Gravity.LEFT);
                AppModuleModel app = _drawerList.get(position - 1);
                myListener(app);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_7);

        // Ad service "1" puts an AdMob banner into adMobView and "3" puts an InMobi banner into
        // containerForAdView; any other code shows neither. The StartApp banner call below runs
        // whatever the code is.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton,findViewById(R.id.adMobView),
                    this);
        }

        else if(globalSingleton.getAdService().equals("3")){
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton,(RelativeLayout)findViewById(R.id.containerForAdView),this);


        }

        Utility.showHideStartAdBannerForHomeActivity(globalSingleton,(Banner)findViewById(R.id.startAppBanner));


        showFullPageAd();

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ViewGroup.LayoutParams layoutParams = mDrawerList.getLayoutParams();
        // For example, a deviceWidth of 1080 gives a 756 px drawer. The two background image views
        // below get the same width, so they line up behind the list.
        layoutParams.width = (int) (deviceWidth * 0.70);
        mDrawerList.setLayoutParams(layoutParams);
        mDrawerList.requestLayout();
        // This is the list the item click listener indexes into, so it must be filled before any
        // tap can arrive.
        _drawerList = new ArrayList<AppModuleModel>();


        moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
        moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);
        RelativeLayout.LayoutParams moreLP = (android.widget.RelativeLayout.LayoutParams) moreLayout
                .getLayoutParams();
        moreLP.width = (int) (deviceWidth *0.70f);
        moreLayout.setLayoutParams(moreLP);

        RelativeLayout.LayoutParams moreBGLP = (android.widget.RelativeLayout.LayoutParams) moreColorIV
                .getLayoutParams();
        moreBGLP.width = (int) (deviceWidth * 0.70f);
        moreColorIV.setLayoutParams(moreBGLP);

        ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
        moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // Opacity is a fraction string scaled to a 0 to 255 alpha; for example "0.5" gives 127.
        moreColorIV.getBackground().setAlpha((int) (255 * Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity())));
       imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), moreLayout, ImageLoadingSingleton.getIconDisplayOptions(), ImageLoadingSingleton.moduleIconLoadingListener);


        TextView navigationIcon = (TextView) findViewById(R.id.navigationIcon);
        navigationIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon toggles the drawer: it closes the drawer if it is open and opens it
                // otherwise.
                if(drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.START);

                }

            }
        });


        // A missing or malformed navigation bar color leaves the icon's default text color; the
        // exception is only logged.
        try {
            navigationIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));


        }
     catch (Exception e) {

       e.printStackTrace();
        }

        settingTopBar();
        settingHomeImagesAnimations();
        // With an empty module list, no adapter, header or click listener is set, and lock mode 1
        // (LOCK_MODE_LOCKED_CLOSED) keeps the drawer shut.
        if (globalSingleton.getAppModuleList().size() > 0) {
            // The sorted list replaces the singleton's list first and is then copied into
            // _drawerList, so the drawer follows the sorted order.
            globalSingleton.setAppModuleList(sortAppModuleList(globalSingleton.getAppModuleList()));
            _drawerList.addAll(globalSingleton.getAppModuleList());
            // Private apps get a synthetic "setting" entry with Public access. It is appended
            // after all modules, so it is always the last drawer row.
            if (GlobalSingleton.getInstance().isPrivate()) {
                AppModuleModel appModuleModel = new AppModuleModel();
                appModuleModel.setIdentifier("setting");
                appModuleModel.setAppAccess("Public");
                appModuleModel.setTitle(getString(R.string.settingsTitle));
                appModuleModel.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());

                _drawerList.add(appModuleModel);


            }


            drawerAdapter = new HomeEightAdapter(this, _drawerList,
                    deviceHeight);

            mDrawerList.setAdapter(drawerAdapter);

            // The header takes list position 0, which is why drawer_item_listener ignores position
            // 0 and subtracts one from the others.
            View headerView = getLayoutInflater().inflate(R.layout.home_seven_list_header_layout,null);
            mDrawerList.addHeaderView(headerView);

            addHeaderToList(headerView);
            mDrawerList.setOnItemClickListener(drawer_item_listener);


        } else
            drawerLayout.setDrawerLockMode(1);



    }
    @Override
    public void onResume() {
        super.onResume();
        // Both handler and runnable are inherited. The runnable is posted with a 2000 ms delay on
        // each resume and removed on pause, so it does not fire while the screen is in the
        // background.
        if (handler != null)
            handler.postDelayed(runnable, 2000);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Clearing the loader's memory cache releases the cached bitmaps once this screen is left.
        imageLoader.clearMemoryCache();
        finish();
    }

    /**
     * Does nothing when the app config is null. The frame, image and sub frame of the header each
     * take 15% of the device height; for example, a deviceHeight of 1920 gives 288 px. The sub
     * frame also spans the full device width.
     */
    private void addHeaderToList(View view){

        if(globalSingleton.getAppConfigModel()!=null) {


            topBarFrame = (FrameLayout) view.findViewById(R.id.topBarFrame);
            RelativeLayout.LayoutParams topBarFrameLP = (RelativeLayout.LayoutParams) topBarFrame.getLayoutParams();
            topBarFrameLP.height = (int) (deviceHeight * 0.15f);
            topBarFrame.setLayoutParams(topBarFrameLP);


            topBarImage = (ImageView) view.findViewById(R.id.topBarImage);
            FrameLayout.LayoutParams topBarLP = (FrameLayout.LayoutParams) topBarImage.getLayoutParams();
            topBarLP.height = (int) (deviceHeight * 0.15f);
            topBarImage.setLayoutParams(topBarLP);


            topBarSubFrame = (ImageView) view.findViewById(R.id.topBarSubFrame);
            FrameLayout.LayoutParams topSubBarLP = (FrameLayout.LayoutParams) topBarSubFrame.getLayoutParams();
            topSubBarLP.height = (int) (deviceHeight * 0.15f);
            topSubBarLP.width=deviceWidth;
            topBarSubFrame.setLayoutParams(topSubBarLP);





            // When the layout id is 8, no header background image, color or opacity is applied.
            // For any other id, the background image is loaded and a bad color code falls back to
            // white.
            if(ApiParameters.getLayoutId(this)!=8) {
                imageLoader.displayImage(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundImage(), topBarImage, options, ImageLoadingSingleton.moduleIconLoadingListener);
                try {
                    topBarSubFrame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor()));

                }catch(Exception e){
                    e.printStackTrace();
                    topBarSubFrame.setBackgroundColor(getResources().getColor(R.color.white));
                }


                // The opacity string is used directly as a 0 to 1 view alpha. An empty value skips
                // this step, and an unparsable value leaves the alpha unchanged.
                if(!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity())){
                    try {
                        topBarSubFrame.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity()));


                    }
                    catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                }

            }

            appIcon = (ImageView) view.findViewById(R.id.appIcon);
            // The logo gets a module model built from the home model's logo link fields and stored
            // as the view's tag. The child view id is only set when one is given.
            AppModuleModel logoAppModuleModel = new AppModuleModel();
            logoAppModuleModel.setIdentifier(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifier());
            logoAppModuleModel.setAppAccess(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifierAppAccess());
            if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId()))
                logoAppModuleModel.setChildViewId(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId());
            appIcon.setTag(logoAppModuleModel);


            imageLoader.displayImage(globalSingleton.getAppHomeModel().getLogo(), appIcon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The height is fixed at 10% of the device height and the width follows the
                    // bitmap's aspect ratio. Both branches compute the same values. For example,
                    // with a deviceHeight of 1920 and a 400x200 bitmap, the height is 192, the
                    // factor is 2.0 and the width is 384.
                    if (bitmap != null) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        if (width > height) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appIcon.getLayoutParams();
                            layoutParams.height = (int) (deviceHeight * 0.10f);
                            float factor = (float) width / height;
                            layoutParams.width = (int) (deviceHeight * 0.10f * factor);
                            appIcon.setLayoutParams(layoutParams);
                            appIcon.setImageBitmap(bitmap);
                        } else {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) appIcon.getLayoutParams();
                            layoutParams.height = (int) (deviceHeight * 0.10f);
                            float factor = (float) width / height;
                            layoutParams.width = (int) (deviceHeight * 0.10f * factor);
                            appIcon.setLayoutParams(layoutParams);
                            appIcon.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }
}
