/*
 * Builds a two-tab pager of a channel's live and completed YouTube videos by chaining network
 * calls. The module data call yields the channel info, which drives a "live" list request, and
 * that request's success starts a "completed" list request that finally installs the pager
 * adapter. onCreateView styles the tab strip before starting the chain, so the views exist when
 * the callbacks arrive. The two list fields are shared across the callbacks and start empty, so
 * the fallback pager built without channel info shows empty lists. One progress dialog is shown
 * before the first call and is cancelled as the chain finishes or fails.
 */
package com.seltetix.create.app.v2.yt_live_streaming.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.yt_live_streaming.adapters.YouTubePagerAdapter;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LiveStreamUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that shows live and completed YouTube videos in tabs of a viewPager.
 */
public class YouTubeTabsFragment extends BaseFragment {

    private PagerSlidingTabStripFood mPagerSlidingTabStrip;
    private CharSequence[] mTabTitles;
    /**
     * Replaced by the live request's result; created empty in initViews so the fallback pager
     * receives an empty list rather than null.
     */
    private ArrayList<SeparateDataModel> mLiveVideoList;
    /**
     * Replaced by the completed request's result; also created empty in initViews for the same
     * fallback case.
     */
    private ArrayList<SeparateDataModel> mCompleteVideoList;
    private ViewPager mViewPager;
    private YouTubePagerAdapter mYouTubePagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_youtube_tabs, container, false);

        // Titles are loaded before the request chain starts because their count becomes the
        // adapter's page count.
        mTabTitles = getResources().getStringArray(R.array.pager_items);
        initViews(view);
        callLiveStreamDataApi();
        return view;
    }

    private void initViews(View view) {
        mLiveVideoList = new ArrayList<>();
        mCompleteVideoList = new ArrayList<>();
        // Both colors come from the app config; Color.parseColor throws IllegalArgumentException
        // if a code cannot be parsed.
        int textColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode());
        int tabColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        mViewPager = view.findViewById(R.id.pager);
        mPagerSlidingTabStrip = view.findViewById(R.id.slidingTabs);
        mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), 0);
        // A transparent underline and divider leave only the indicator, drawn in the text color,
        // visible on the tab background.
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setIndicatorColor(textColor);
        mPagerSlidingTabStrip.setTabTextColor(textColor);
        mPagerSlidingTabStrip.setSelectedTabTextColor(textColor);
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setBackgroundColor(tabColor);
        // The target size is 3.5% of the device height, e.g. deviceHeight 2000 gives (int)(2000 *
        // .035f) = 70, which determineTextSize fits to the strip's typeface.
        mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (deviceHeight * .035f)));

    }

    /**
     * method to call Live Streaming Menu Api to get complete Live Module data
     */
    private void callLiveStreamDataApi() {

        // The dialog is shown here and the same progressBar1 is passed to every request in the
        // chain, which cancels it at its end.
        setProgressDialog();
        ApiClient.ModuleManagement.getLiveStreamingData(getActivity(), progressBar1, ApiParameters.getAppId(getActivity()), GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {

                if (result != null) {

                    YouTubeLiveDataModel liveDataObj = (YouTubeLiveDataModel) result;
                    YouTubeLiveDataModel.Info infoObj = liveDataObj.getInfo();
                    // Without the info object there is no developer key or channel id, so both
                    // YouTube calls are skipped and an empty pager is shown.
                    if (infoObj != null)
                        callLiveVideoListApi(infoObj);
                    else {
                        progressBar1.cancel();
                        setViewPager();
                    }

                } else {
                    progressBar1.cancel();
                    setViewPager();
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.cancel();
                // On error no adapter is set, so the pager stays empty behind the error dialog.
                ApiClient.showErrorDialog(getActivity());
            }
        });

    }

    /**
     * call api and get current live video list
     */
    private void callLiveVideoListApi(YouTubeLiveDataModel.Info infoObj) {
        // The same key and channel are queried with "live" here and "completed" in the next call;
        // other arguments are identical.
        HashMap<String, String> paramsMap = ApiParameters.getYouTubeStreamMap(infoObj.getDeveloperKey(), infoObj.getChannelId(), "6", "live", "");
        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), progressBar1, paramsMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {

                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) result;
                    mLiveVideoList = LiveStreamUtility.getVideoList(channelVideoListModel);

                    // The completed request starts only after the live list is stored, so the
                    // adapter is built with both lists.
                    callCompletedVideoListApi(infoObj);

                } else {
                    // Falling back here shows an empty pager because the completed list has not
                    // been fetched and stays empty.
                    progressBar1.cancel();
                    setViewPager();
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.cancel();
                ApiClient.showErrorDialog(getActivity());
            }
        });

    }

    /**
     * call api and get completed Live Video list
     */
    private void callCompletedVideoListApi(YouTubeLiveDataModel.Info infoObj) {
        HashMap<String, String> paramsMap = ApiParameters.getYouTubeStreamMap(infoObj.getDeveloperKey(), infoObj.getChannelId(), "6", "completed", "");
        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), progressBar1, paramsMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                // The fragment may have been detached while the request ran, and
                // getChildFragmentManager needs it attached.
                if (!isAdded()) {
                    return;
                }
                if (result != null) {

                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) result;
                    mCompleteVideoList = LiveStreamUtility.getVideoList(channelVideoListModel);
                    // The adapter gets the token together with the info object, so the completed
                    // tab can request further pages of the same channel.
                    String nextPageToken = channelVideoListModel.getNextPageToken();
                    mYouTubePagerAdapter = new YouTubePagerAdapter(getChildFragmentManager(), infoObj, mLiveVideoList, mCompleteVideoList, mTabTitles,
                            mTabTitles.length, nextPageToken);
                    mViewPager.setAdapter(mYouTubePagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                }
                progressBar1.cancel();
            }

            @Override
            public void onError(RestError error) {
                progressBar1.cancel();
                ApiClient.showErrorDialog(getActivity());
            }
        });

    }

    /**
     * set viewPager
     */
    private void setViewPager() {
        // Same attachment check as in the completed callback, since this runs from request
        // callbacks.
        if (!isAdded()) {
            return;
        }
        // A null info object and an empty token are passed because no channel data is available on
        // this path.
        mYouTubePagerAdapter = new YouTubePagerAdapter(getChildFragmentManager(), null, mLiveVideoList, mCompleteVideoList, mTabTitles,
                mTabTitles.length , "");
        mViewPager.setAdapter(mYouTubePagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
