package com.viewpagerindicator;

/** Stand-in for com.viewpagerindicator's IconPagerAdapter (library not served): a pager adapter giving an icon per page. */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
