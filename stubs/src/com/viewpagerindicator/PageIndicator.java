package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for com.viewpagerindicator's PageIndicator (library not served): an indicator bound to an androidx ViewPager. */
public interface PageIndicator {

    void setViewPager(ViewPager viewPager);

    void notifyDataSetChanged();
}
