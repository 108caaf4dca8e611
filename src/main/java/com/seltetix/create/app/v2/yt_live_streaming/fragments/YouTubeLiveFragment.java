/*
 * A tab that lists live YouTube channel videos and opens the player for the tapped one.
 * newInstance hands over the first page and the channel settings (info), keeping them in fields
 * and as JSON arguments; onCreateView restores them when the fields are empty and initViews wires
 * the adapter and listeners. Pull-to-refresh and scrolling to the bottom both call
 * callLiveVideoListApi, which stores the returned next-page token and updates the adapter.
 * Load-more runs only while mNextPageToken is non-empty and isLoadingMore is false.
 */
package com.seltetix.create.app.v2.yt_live_streaming.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubePlayerActivity;
import com.seltetix.create.app.v2.yt_live_streaming.adapters.YouTubeLiveVideoListAdapter;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LiveStreamUtility;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LoadingMoreView;

import java.util.ArrayList;
import java.util.HashMap;

public class YouTubeLiveFragment extends BaseFragment {

    /**
     * The adapter is given this same list object in initViews.
     */
    private ArrayList<SeparateDataModel> mLiveVideoList;
    /**
     * Only ever written by a successful response or onDestroy, so it starts null and load-more
     * stays off until a response supplies a token.
     */
    private String mNextPageToken;
    private LoadingMoreView mPaginationProgressView;
    private ListView mVideoList;
    private SwipeRefreshLayout mSwipeContainer;
    private TextView mNoVideoTV;
    private YouTubeLiveVideoListAdapter youTubeLiveVideoListAdapter;
    /**
     * Stops the repeated onScroll calls made while the list sits at the bottom from starting more
     * than one request; cleared in onSuccess.
     */
    private boolean isLoadingMore = false;
    private YouTubeLiveDataModel.Info info;

    /**
     * The nextPageToken argument is neither kept in a field nor put into the arguments; only the
     * list and info are stored, the list as an empty JSON array when null is passed.
     */
    public static Fragment newInstance(ArrayList<SeparateDataModel> mLiveVideoList, YouTubeLiveDataModel.Info info,
                                       String mNextPageToken) {
        YouTubeLiveFragment youTubeLiveFragment = new YouTubeLiveFragment();
        youTubeLiveFragment.mLiveVideoList = new ArrayList<>();
        if (mLiveVideoList != null) {
            youTubeLiveFragment.mLiveVideoList = mLiveVideoList;
        }
        youTubeLiveFragment.info = info;
        Bundle args = new Bundle();
        args.putString("videoList", new Gson().toJson(youTubeLiveFragment.mLiveVideoList));
        args.putString("info", new Gson().toJson(info));
        youTubeLiveFragment.setArguments(args);
        return youTubeLiveFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null list means the fields were not set by newInstance, so the list and info are read
        // back from the JSON arguments.
        if (mLiveVideoList == null) {
            mLiveVideoList = new Gson().fromJson(getArguments().getString("videoList"), new TypeToken<ArrayList<SeparateDataModel>>() {
            }.getType());
            info = new Gson().fromJson(getArguments().getString("info"), YouTubeLiveDataModel.Info.class);
        }
        View rootView = inflater.inflate(R.layout.fragment_youtube_live, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        mVideoList = view.findViewById(R.id.list_live);
        mNoVideoTV = view.findViewById(R.id.tv_no_data);
        mSwipeContainer = view.findViewById(R.id.swipeContainer);
        mPaginationProgressView = view.findViewById(R.id.pagination_progress_view);
        // Color.parseColor throws IllegalArgumentException if the configured tab colour string
        // cannot be parsed.
        int color = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        mPaginationProgressView.setBarColor(color);

        youTubeLiveVideoListAdapter = new YouTubeLiveVideoListAdapter(getActivity(), mLiveVideoList);
        mVideoList.setAdapter(youTubeLiveVideoListAdapter);
        mNoVideoTV.setTypeface(TypefaceUtil.getTypeFace());
        // Only the list passed in at creation decides this; later pages set the label in
        // onSuccess.
        if (mLiveVideoList.size() > 0) {
            mNoVideoTV.setVisibility(View.GONE);
        } else {
            mNoVideoTV.setVisibility(View.VISIBLE);
        }

        mVideoList.setOnScrollListener(videoListScrollListener);
        mVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeparateDataModel itemDetails = (SeparateDataModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                intent.putExtra("video_id", itemDetails.getVideoId());
                intent.putExtra("video_title", itemDetails.getTitle());
                // Without info only the video id and title reach the player.
                if (info != null) {
                    intent.putExtra("developer_key", info.getDeveloperKey());
                    intent.putExtra("autoplay", info.getAutoplayLiveVideo());
                    intent.putExtra("autoplay_muted", info.getAutoplayMuted());
                    intent.putExtra("video_title_bar", info.getVideoTitleBar());
                    intent.putExtra("video_control", info.getVideoControl());
                }
                startNewActivity(intent);
            }
        });

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // info supplies the developer key and channel id, so nothing is requested when it
                // is null.
                if (info != null) {
                    callLiveVideoListApi(info, true);
                }
            }
        });
        mSwipeContainer.setColorSchemeColors(color);
    }

    AbsListView.OnScrollListener videoListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Example: first visible 3 + 3 visible = 6 of 6 rows means the end is on screen; an
            // empty list (0 + 0 == 0) counts as well, but the empty-token check still blocks it
            // until a token exists.
            if (firstVisibleItem + visibleItemCount == totalItemCount
                    && !isLoadingMore
                    && !TextUtils.isEmpty(mNextPageToken)) {

                showProgressBar();
                isLoadingMore = true;
                callLiveVideoListApi(info, false);
            }
        }
    };

    //calling live video list
    private void callLiveVideoListApi(YouTubeLiveDataModel.Info info, final boolean isSwipe) {

        // A refresh sends an empty token to get the first page again; load-more sends the stored
        // token. "6" and "live" are passed on to ApiParameters.getYouTubeStreamMap.
        String pageToken = "";
        if (!isSwipe) {
            pageToken = mNextPageToken;
        }
        HashMap<String, String> params = ApiParameters.getYouTubeStreamMap(info.getDeveloperKey(),
                info.getChannelId(), "6", "live", pageToken);

        ApiClient.YoutubeLiveManagement.getChannelVideoList(getActivity(), null, params, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    ChannelVideoListModel channelVideoListModel = (ChannelVideoListModel) result;
                    // Overwritten even with null, which ends load-more after the last page.
                    mNextPageToken = channelVideoListModel.getNextPageToken();
                    ArrayList<SeparateDataModel> videoList = LiveStreamUtility.getVideoList(channelVideoListModel);

                    // Only this page's size decides whether the no-data label shows.
                    if (videoList.size() > 0) {
                        mNoVideoTV.setVisibility(View.GONE);
                    } else {
                        mNoVideoTV.setVisibility(View.VISIBLE);
                    }
                    // isSwipe tells the adapter whether the rows come from a refresh or from
                    // load-more.
                    youTubeLiveVideoListAdapter.updateLiveVideoList(videoList, isSwipe);
                }
                // Reached whether or not result is null, so the spinner or bottom bar is always
                // cleared on success.
                if (isSwipe) {
                    mSwipeContainer.setRefreshing(false);
                } else {
                    isLoadingMore = false;
                    hideProgressBar();
                }
            }

            @Override
            public void onError(RestError error) {
                // Failure stops the refresh spinner, hides the bottom bar and shows an error
                // dialog.
                if (isSwipe) {
                    mSwipeContainer.setRefreshing(false);
                }
                hideProgressBar();
                ApiClient.showErrorDialog(getActivity());
            }
        });


    }

    private void showProgressBar() {
        mPaginationProgressView.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mPaginationProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the token cleared, a later scroll to the end on this instance does not start a
        // request.
        mNextPageToken = "";
    }

    @Override
    public String getTitle() {
        return null;
    }
}
