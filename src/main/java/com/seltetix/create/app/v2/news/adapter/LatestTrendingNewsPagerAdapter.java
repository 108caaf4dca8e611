/*
 * Supplies the two fixed tabs of a ViewPager, latest news and trending news, with titles from
 * string resources; the titles list also fixes the page count at two. getItem creates the
 * fragments. instantiateItem and destroyItem keep a position-to-fragment map of the pages
 * currently attached, so callers can reach a live tab through getRegisteredFragment.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.news.fragment.LatestNewsFragment;
import com.seltetix.create.app.v2.news.fragment.TredingNewsFragment;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class LatestTrendingNewsPagerAdapter extends FragmentPagerAdapter
{
    private final Context context;
    /**
     * List order sets the page index, 0 for latest and 1 for trending, matching the cases in
     * getItem.
     */
    private final ArrayList<String> titles = new ArrayList<String>();
    private SparseArray<BaseFragment> registerdFragments = new SparseArray<BaseFragment>();

    public LatestTrendingNewsPagerAdapter(FragmentManager fm, Context context)
    {
        super(fm);
        this.context = context;
        titles.add(context.getString(R.string.latest_news));
        titles.add(context.getString(R.string.trending_news));
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }

    @Override
    public int getCount()
    {
        return titles.size();
    }

    @Override
    public Fragment getItem(int index)
    {
        Fragment fragment = null;
        switch (index)
        {
        case 0:
            // The context must be an Activity, because it is cast before being passed to the
            // fragment.
            fragment = (Fragment) LatestNewsFragment.newInstance((Activity) context);
            return fragment;
        case 1:
            fragment = (Fragment) TredingNewsFragment.newInstance((Activity) context);
            return fragment;
        default:
            return null;
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Every fragment that getItem makes must be a BaseFragment or this cast fails; super may
        // hand back an already existing fragment rather than a new one.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        registerdFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        registerdFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position whose page is not currently instantiated.
     */
    public BaseFragment getRegisteredFragment(int position)
    {
        return registerdFragments.get(position);
    }
}
