/*
 * Supplies one HomeLayout6Fragment per ButtonWrapper, giving each a title from the static CONTENT
 * array. CONTENT and the button list are both static, so the most recently constructed adapter
 * replaces the list for every instance, and CONTENT must be set before pages or titles are
 * requested.
 */
package com.seltetix.create.app.v2.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.home.HomeLayout6Fragment;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;

import java.util.ArrayList;

public  class HomeLayoutPagerAdapter extends FragmentPagerAdapter {
 

    public static  String[] CONTENT;
    public  static ArrayList<ButtonWrapper> _objViewPagerList;

    public HomeLayoutPagerAdapter(FragmentManager fm, ArrayList<ButtonWrapper> list) {
        super(fm);
        _objViewPagerList = list;
    }
 
    @Override
    public  Fragment getItem(int position) {

        // The title index wraps with modulo, so position 5 with 3 titles uses CONTENT[2];
        // getPageTitle indexes directly and so needs a title for each button.
        return HomeLayout6Fragment.newInstance(CONTENT[position % CONTENT.length],_objViewPagerList.get(position), position);
    }
 
    @Override
    public int getCount() {

        return _objViewPagerList.size();
    }
 
    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position];
    }
}
