/*
 * Builds a second home screen variant with one fixed layout. It follows the same steps as the
 * first variant: a banner ad by configured service, a full-page ad, then image animations, top bar
 * and bottom bar, with the animations set up before the bars here.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeActivityType2Activity extends HomeBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_2);

        // "1" selects the AdMob view and "3" the InMobi container; other values add no banner
        // here, and the StartApp banner is handled separately below.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {

            RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.containerForAdView);
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, containerLayout, this);

        }
        Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, startAppBanner);
        //Full Page Ad
        showFullPageAd();
        settingHomeImagesAnimations();
        settingTopBar();
        settingBottomBar();

    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Posts the base runnable 2000 ms after resume, only when a handler exists. onPause
        // cancels it.
        if(handler!=null)
            handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(handler!=null)
            handler.removeCallbacks(runnable);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Frees cached images held in memory as this screen closes.
        imageLoader.clearMemoryCache();
        finish();
    }


}
