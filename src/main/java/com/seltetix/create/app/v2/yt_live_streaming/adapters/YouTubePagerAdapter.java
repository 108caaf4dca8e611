/*
 * Supplies the pages of a tabbed pager. Position 0 builds a YouTubeLiveFragment from the live
 * list, and position 1 builds a YouTubeCompletedFragment from the completed list. Both fragments
 * receive the same info object and next-page token. The caller fixes the tab titles and the tab
 * count when it constructs the adapter.
 */
package com.seltetix.create.app.v2.yt_live_streaming.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.yt_live_streaming.fragments.YouTubeCompletedFragment;
import com.seltetix.create.app.v2.yt_live_streaming.fragments.YouTubeLiveFragment;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;

import java.util.ArrayList;

public class YouTubePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SeparateDataModel> mLiveVideoList, mCompleteVideoList;
    /**
     * getCount reports this value as given. getItem builds fragments only for positions 0 and 1.
     */
    private int mNumberOfTabs;
    private CharSequence[] mTabTitles;
    private String mNextPageToken;
    private YouTubeLiveDataModel.Info info;

    public YouTubePagerAdapter(FragmentManager fragmentManager, YouTubeLiveDataModel.Info youTubeInfo, ArrayList<SeparateDataModel> liveVideoList, ArrayList<SeparateDataModel> completeVideoList, CharSequence[] tabTitles, int numberOfTabs, String nextPageToken) {
        super(fragmentManager);
        info = youTubeInfo;
        mLiveVideoList = liveVideoList;
        mCompleteVideoList = completeVideoList;
        mTabTitles = tabTitles;
        mNumberOfTabs = numberOfTabs;
        mNextPageToken = nextPageToken;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 fall through the switch, and null is returned for them.
        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = YouTubeLiveFragment.newInstance(mLiveVideoList, info, mNextPageToken);
                break;

            case 1:
                fragment = YouTubeCompletedFragment.newInstance(mCompleteVideoList, info, mNextPageToken);
                break;

        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array is indexed directly, so it needs at least getCount entries to avoid an
        // ArrayIndexOutOfBoundsException.
        return mTabTitles[position];
    }

    @Override
    public int getCount() {
        return mNumberOfTabs;
    }
}
