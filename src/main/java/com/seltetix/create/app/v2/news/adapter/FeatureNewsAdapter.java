/*
 * Feeds a ViewPager of featured news with one page per LatestNews. Each page is a
 * FeatureNewsFragment built from the whole list, its own index and a FrameLayout.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.news.fragment.FeatureNewsFragment;
import com.seltetix.create.app.v2.news.model.LatestNews;

import java.util.ArrayList;
import java.util.List;

public class FeatureNewsAdapter extends FragmentStatePagerAdapter
{

    private List<LatestNews> objViewPagerlist = new ArrayList<>();
    private FrameLayout frameLayout;

    public FeatureNewsAdapter(FragmentManager fm, ArrayList<LatestNews> objViewPagerlist, FrameLayout frameLayout)
    {
        super(fm);
        this.objViewPagerlist = objViewPagerlist;
        this.frameLayout = frameLayout;
    }
    
	
	/**
	 * Leaves frameLayout null, so the fragments built by getItem receive null for it.
	 */
	public FeatureNewsAdapter(FragmentManager fm, List<LatestNews> objViewPagerlist)
	{
		super(fm); 
		this.objViewPagerlist=objViewPagerlist;    
	}

	@Override
	public Fragment getItem(int index)
	{
		// The list must really be an ArrayList, because it is cast here, and the List constructor
		// does not check that.
		return FeatureNewsFragment.newInstance((ArrayList<LatestNews>) objViewPagerlist, index,frameLayout);			
	}
	@Override
	public int getCount() {
		return objViewPagerlist.size();	
	}

}
