/*
 * Feeds a view pager with one CarImageFragment per page, wrapping positions into the static
 * CONTENT array and passing the car image list to every page. It also supplies page titles and
 * icons for a pager indicator.
 */
package com.seltetix.create.app.v2.car.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.car.fragment.CarImageFragment;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class CarFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    public static String[] CONTENT = new String[] {};
    protected static final int[] ICONS = new int[] {};

    /**
     * Captured from CONTENT's length when the adapter is built, so the page count does not depend
     * on carImageList.
     */
    private int mCount = CONTENT.length;
    ArrayList<ZoomImageModel> carImageList;

    public CarFragmentAdapter(FragmentManager fm, ArrayList<ZoomImageModel> carImageList) {
        super(fm);
        this.carImageList = carImageList;
    }

    @Override
    public Fragment getItem(int position) {
        // The wrapped position is passed along with the title and the full image list.
        return CarImageFragment.newInstance(CONTENT[position % CONTENT.length], carImageList, position % CONTENT.length);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }

    @Override
    public int getIconResId(int index) {
      return ICONS[index % ICONS.length];
    }
}
