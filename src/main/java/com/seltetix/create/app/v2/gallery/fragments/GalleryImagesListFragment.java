/*
 * Loads the images of one gallery category from the server and shows them in the layout that the
 * response names. onCreateView reads the category id from the arguments and starts the request,
 * and the onSuccess callback picks a display: layouts "0", "1" and "4" fill the ViewPager through
 * CustomGalleryPagerAdapter, while "2" and "3" hand the list to GalleryImagesFragment in the host
 * activity's container. When the pager has more than one image, applyAnimationOnPager adds
 * auto-advance: a Runnable re-posts itself on the shared handler. Layout "1" smooth-scrolls every
 * 3500 ms with a replaced scroller, and layout "4" jumps every 7000 ms under a fading page
 * transformer. onPause removes the pending Runnable so the cycle stops.
 */
package com.seltetix.create.app.v2.gallery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.animations.FixedSpeedScroller;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.gallery.adapter.CustomGalleryPagerAdapter;
import com.seltetix.create.app.v2.gallery.fragments.grid.GalleryImagesFragment;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ApiInterface.OnComplete so the gallery request reports back to this fragment through
 * onSuccess or onError.
 */
public class GalleryImagesListFragment extends BaseFragment implements ApiInterface.OnComplete {
    private String categoryId;
    public CustomGalleryPagerAdapter galleryPagerAdapter;
    /**
     * Copy of the layout id for pager layouts. applyAnimationOnPager adds the page-change listener
     * only when this is "1" or "true", so layouts "0" and "4" never get it.
     */
    public String isSlideShow;
    /**
     * Starts as an empty string, so the equalsIgnoreCase checks never see a value that was never
     * set.
     */
    private String galleryLayoutId = "";
    public PagingControllerViewPager pager;
    private TextView emptyTextView;
    /**
     * Images from the last successful response. onPageScrolled compares the scrolled position with
     * its size, so it must be set before the listener is added.
     */
    private ArrayList<ZoomImageModel> imageUrls;
    /**
     * Bound to the looper of the thread that builds the fragment. Every auto-advance Runnable is
     * posted here, and onPause clears it.
     */
    private final Handler handler = new Handler();
    /**
     * Auto-advance step set by applyAnimationOnPager. The page-change listener and onPause share
     * it and cancel it by reference.
     */
    private Runnable runnable;

    /**
     * Stores the category id under "category_id", the same key onCreateView reads back, so the id
     * is kept when the framework re-creates the fragment from its arguments.
     */
    public static Fragment newInstance(Context context, String categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        return Fragment.instantiate(context, GalleryImagesListFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, null, false);
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }

        pager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // The request starts each time the view is built, so a re-created view fetches the gallery
        // again.
        getGalleryImages();
        return view;
    }

    /**
     * Shows the progress dialog, builds the request parameters for categoryId and sends them with
     * this fragment as the callback. onSuccess or onError hides progressBar1 again.
     */
    private void getGalleryImages() {
        setProgressDialog();
        HashMap<String, String> getImageMap = ApiParameters.getImageGalleryMap(getActivity(), categoryId);
        ApiClient.ModuleManagement.getImageGallery(getActivity(), progressBar1, getImageMap, this);
    }

    @Override
    public void onSuccess(Object response) {
        progressBar1.setProgressVisibility(View.INVISIBLE);

        // A null response, or one of another type, is handled like a failed request and only shows
        // the error dialog.
        if (response != null && response instanceof GalleryImageListModel) {
            try {


                GalleryImageListModel model = (GalleryImageListModel) response;
                // A null layout id makes the String switch below throw NullPointerException, and
                // the catch turns that into the error dialog, as it does for a null getInfo(). An
                // unknown id matches no case and leaves the screen blank without the empty text.
                galleryLayoutId = model.getInfo().getGalleryLayout();
                imageUrls = model.getInfo().getGallery();


                switch (galleryLayoutId) {
                    case "0":
                    case "4":
                    case "1": // show images in slider and start auto scroll
                        isSlideShow = galleryLayoutId;
                        // A missing or empty list shows the empty text instead of the pager.
                        if (imageUrls != null && imageUrls.size() > 0) {
                            galleryPagerAdapter = new CustomGalleryPagerAdapter(getActivity(), imageUrls);
                            pager.setAdapter(galleryPagerAdapter);
                            pager.setCurrentItem(0);
                            // Keeps three pages on each side of the current one attached, so the
                            // neighbours are ready when the auto-advance moves on.
                            pager.setOffscreenPageLimit(3);
                            pager.setPageMargin(0);
                            // A single image gets no auto-advance and no transformer, since there
                            // is nothing to cycle to.
                            if (imageUrls.size() > 1) {
                                applyAnimationOnPager();
                            }
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "2":
                    case "3": // show images in the grid fragment
                        // The grid goes into the host activity's fragment_container. The host must
                        // be a ModuleBaseActivity, otherwise the cast throws ClassCastException
                        // and the catch below shows the error dialog.
                        if (imageUrls != null && imageUrls.size() > 0) {
                            ((ModuleBaseActivity) getActivity()).addFragment(R.id.fragment_container, GalleryImagesFragment.newInstance(getActivity(), imageUrls, galleryLayoutId));
                        } else {
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(getActivity());
            }
        } else {
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError restError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Wires auto-advance and effects into the pager. It is only called once the adapter holds at
     * least two images, and which parts are added depends on isSlideShow and galleryLayoutId.
     */
    private void applyAnimationOnPager() {

        // Only layout "1" (or the value "true") gets this listener. When the app-wide gallery
        // effect is "SLIDING", it restarts the 3500 ms delay on every scroll; with any other
        // effect it does nothing.
        if (isSlideShow.equals("1") || isSlideShow.equals("true")) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                int pos = pager.getCurrentItem();

                @Override
                public void onPageSelected(int arg0) {
                    // Selecting a page cancels the pending step, and the scroll callbacks that
                    // follow post it again.
                    if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
                        handler.removeCallbacks(runnable);
                    }

                }

                @Override
                public void onPageScrolled(int position, float arg1, int arg2) {
                    // A scroll position equal to the image count snaps back to the first page
                    // without animation.
                    if (position == imageUrls.size()) {
                        pager.setCurrentItem(0, false);
                    } else {

                        if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
                            pos = pos + 1;
                            // Removing before posting keeps at most one step pending. Each scroll
                            // callback therefore pushes the next advance to 3500 ms after the
                            // latest movement.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 3500L);
                        } // auto scroll if is sliding if fading do nothing.

                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

            });
        }

        // Layout "4": swiping is turned off, so pages change only through the 7000 ms Runnable,
        // and the transformer below applies fades based on each page's position.
        if (galleryLayoutId.equalsIgnoreCase("4")) {
            pager.setPagingEnabled(false);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {

                    // Shifts each page against its offset by three page widths. For a 1000 px page
                    // at position 0.5 this gives -1500 px; the [-1,0] branch then resets it to 0.
                    page.setTranslationX(page.getWidth() * 3 * -position);
                    if (position < -1) { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        Animation animation = new AlphaAnimation(position, 1f);
                        animation.setDuration(3500);
                        // Each branch pairs its 3500 ms fade with a listener that, when the fade
                        // ends, sets a 1 to 0 fade-out of the same length on the page.
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                                alphaAnimation.setDuration(3500);
                                page.setAnimation(alphaAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);

                    } else if (position <= 0) { // [-1,0]
                        // This page is partially on-screen to the left.
                        page.setTranslationX(0);
                        page.setScaleX(1);
                        page.setScaleY(1);
                        // Fade the page in.

                        Animation animation = new AlphaAnimation(position, 1f);
                        animation.setDuration(3500);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                                alphaAnimation.setDuration(3500);
                                page.setAnimation(alphaAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);

                    } else if (position <= 1) { // (0,1]
                        // Fade the page out.
                        Animation animation = new AlphaAnimation(position, 1f - position);
                        // Scale the page down (between MIN_SCALE and 1)
                        float MIN_SCALE = 0.75f;
                        // Shrinks the page as it moves away: position 0.5 gives 0.75 + 0.25 * 0.5
                        // = 0.875, and position 1 gives 0.75.
                        float scaleFactor1 = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                        page.setScaleX(scaleFactor1);
                        page.setScaleY(scaleFactor1);

                        animation.setDuration(3500);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                                alphaAnimation.setDuration(3500);
                                page.setAnimation(alphaAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);

                    } else { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        Animation animation = new AlphaAnimation(position, 1f);
                        animation.setDuration(3500);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                                alphaAnimation.setDuration(3500);
                                page.setAnimation(alphaAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        page.setAnimation(animation);
                    }
                }
            });
            runnable = new Runnable() {

                @Override
                public void run() {
                    int currentPos = pager.getCurrentItem();
                    System.out.println("Position in handler:" + currentPos);
                    // Wraps to the first page after the last. With 5 pages, currentPos 4 meets 4 -
                    // 0 and goes to 0. The jump is not animated, so the transformer alone gives
                    // the visual change.
                    if (currentPos >= pager.getAdapter().getCount() - 1) {
                        System.out.println("in if");
                        pager.setCurrentItem(0, false);

                    } else {
                        System.out.println("in else");
                        pager.setCurrentItem(currentPos + 1, false);
                    }
                    // Re-posts itself so the cycle continues every 7000 ms until onPause removes
                    // it.
                    handler.postDelayed(runnable, 7000L);
                }
            };
            handler.postDelayed(runnable, 7000L);

        } else if (galleryLayoutId.equalsIgnoreCase("1")) {
            // change scrolling speed of view pager
            try {
                Field mScroller;
                // Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller
                // to change the slide speed. If the field is not found, the stack trace is printed
                // and the default scroller stays.
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                System.out.println("mScroller:" + mScroller);
                mScroller.setAccessible(true);

                FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new LinearInterpolator());
                // Whether swiping is allowed follows the new scroller's finished state at the
                // moment it is installed.
                if (scroller.isFinished()) {
                    pager.setPagingEnabled(true);
                } else {
                    pager.setPagingEnabled(false);
                }
                mScroller.set(pager, scroller);


            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                System.out.println("mScroller:exception");
            } catch (IllegalArgumentException | IllegalAccessException e) {

            }

            runnable = new Runnable() {
                @Override
                public void run() {
                    int currentPos = pager.getCurrentItem();
                    // Uses the same wrap rule as layout "4", but with smooth scrolling and a 3500
                    // ms period; the page-change listener also re-posts this Runnable on each
                    // scroll.
                    if (currentPos >= pager.getAdapter().getCount() - 1) {
                        System.out.println("in if");
                        pager.setCurrentItem(0, true);

                    } else {
                        System.out.println("in else");
                        pager.setCurrentItem(currentPos + 1, true);
                    }
                    handler.postDelayed(runnable, 3500L);
                }
            };
            handler.postDelayed(runnable, 3500L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending step, so nothing advances the pager while the fragment is paused.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

}
