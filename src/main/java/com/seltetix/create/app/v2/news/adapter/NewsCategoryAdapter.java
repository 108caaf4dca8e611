/*
 * Builds one ViewPager page per news category. Each page is a NewsTabFragment given the whole
 * category list and its own position, and each tab title is that category's name.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.news.fragment.NewsTabFragment;
import com.seltetix.create.app.v2.news.model.NewsCategory;

import java.util.ArrayList;

public class NewsCategoryAdapter extends FragmentPagerAdapter {
    private ArrayList<NewsCategory> newsCategoryModel;
    private Context context;

    public NewsCategoryAdapter(FragmentManager fm, Context context, ArrayList<NewsCategory> newsCategoryModel) {
        super(fm);
        this.context = context;
        this.newsCategoryModel = newsCategoryModel;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = NewsTabFragment.newInstance(newsCategoryModel, position);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the category list size, so an empty list shows no pages.
        return newsCategoryModel.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsCategoryModel.get(position).getName();
    }
}
