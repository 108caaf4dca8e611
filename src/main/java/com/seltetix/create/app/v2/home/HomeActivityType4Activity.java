/*
 * Builds the fourth home screen layout, which shows the gallery images either as a cover flow or
 * through the inherited image animation. The inherited animation is used when the effect is "fade
 * in" or there is a single image. With the "SLIDING" effect, a runnable on handlerSliding advances
 * the cover flow every 3.5 s; onResume starts that runnable or the inherited fade runnable, and
 * onPause removes both. Tapping a cover builds a module model from that image's linked module and
 * passes it to the inherited moduleItemClick.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.home.adapter.CoverFlowAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

public class HomeActivityType4Activity extends HomeBaseActivity {

    private FeatureCoverFlow mCoverFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_4);

        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }

        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        settingTopBar();
        // Created before the gallery checks, so onPause always has a handler to remove callbacks
        // from, even when no sliding runnable exists.
        handlerSliding = new Handler();

        if (globalSingleton.getGalleryList().size() > 0) {
            mCoverFlow = findViewById(R.id.coverflow);
            // Effect names are compared ignoring case. With exactly one image the cover flow is
            // hidden even when another effect is configured.
            if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in") || globalSingleton.getGalleryList().size() == 1) {
                mCoverFlow.setVisibility(View.GONE);
                settingHomeImagesAnimations();
            } else {
                CoverFlowAdapter mAdapter = new CoverFlowAdapter(this);
                mAdapter.setData(globalSingleton.getGalleryList());
                mCoverFlow.setReflectionHeight(1);
                // Covers are half the device height; their width is set further down from the
                // image count.
                mCoverFlow.setCoverHeight((int) (deviceHeight * 0.50));

                mCoverFlow.setAdapter(mAdapter);
                mCoverFlow.computeScroll();
                mCoverFlow.scrollToPosition(0);
                mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        AppModuleModel appModuleModel = new AppModuleModel();
                        // The linked identifier and access are trimmed. The child id is copied
                        // only when it is non-empty and otherwise stays unset on the model.
                        appModuleModel.setIdentifier(globalSingleton.getGalleryList().get(position).getImageLinkedModuleIdentifier().trim());
                        appModuleModel.setAppAccess(globalSingleton.getGalleryList().get(position).getImageLinkedModuleIdentifierAppAccess().trim());
                        if (!TextUtils.isEmpty(globalSingleton.getGalleryList().get(position).getImageLinkedModuleChildId()))
                            appModuleModel.setChildViewId(globalSingleton.getGalleryList().get(position).getImageLinkedModuleChildId().trim());
                        v.setTag(appModuleModel);
                        moduleItemClick(v);
                    }
                });
                mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {

                    @Override
                    public void onScrolledToPosition(int position) {
                    }

                    @Override
                    public void onScrolling() {
                    }
                });
                // More than two images get covers at 50% of device width, otherwise 90%: 540 or
                // 972 px on a 1080 px screen.
                if (globalSingleton.getGalleryList().size() > 2)
                    mCoverFlow.setCoverWidth((int) (deviceWidth * 0.50));
                else
                    mCoverFlow.setCoverWidth((int) (deviceWidth * 0.90));

                if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
                    // Advances the cover flow to the next image, wrapping back to the first
                    runnableSliding = new Runnable() {
                        @Override
                        public void run() {
                            // Wraps to 0 after the last item: with 5 covers, position 4 goes to 0
                            // and position 2 goes to 3.
                            int currentPosition = mCoverFlow.getSelectedItemPosition();
                            int nextPosition = 0;
                            if (currentPosition < mCoverFlow.getAdapter().getCount() - 1)
                                nextPosition = currentPosition + 1;

                            // Nudges the flow before jumping. On a 1080 px screen, (int)(1080 ×
                            // 0.60) = 648, times -0.5 gives -324, minus 10 gives a scroll of -334.
                            mCoverFlow.scroll((int) (((int) (deviceWidth * 0.60)) * -1 * 0.5f) - 10);
                            mCoverFlow.scrollToPosition(nextPosition);
                            // Reposts itself every 3500 ms until onPause removes it.
                            handlerSliding.postDelayed(runnableSliding, 3500);
                        }
                    };
                }
            }
        }

        settingBottomBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // At most one timer starts per resume, chosen by effect after null checks on the home
        // model and the effect. Fade in waits 7000 ms and sliding waits 3500 ms.
        if (handler != null && globalSingleton.getAppHomeModel() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in")) {
            handler.postDelayed(runnable, 7000);
        } else if (handlerSliding != null && globalSingleton.getAppHomeModel() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
            handlerSliding.postDelayed(runnableSliding, 3500);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (handler != null)
            handler.removeCallbacks(runnable);

        if (handlerSliding != null)
            handlerSliding.removeCallbacks(runnableSliding);
    }

    private Handler handlerSliding;
    private Runnable runnableSliding;


    @Override
    public void onBackPressed() {
        // Finishes directly, without calling super.onBackPressed and without clearing the image
        // cache.
        finish();
    }

}
