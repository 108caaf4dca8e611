/*
 * Feeds a pager with one NewsSubCategoryFragment per sub-category, passing the category and its
 * page index, and uses the category name as the page title.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltetix.create.app.v2.news.fragment.NewsSubCategoryFragment;
import com.seltetix.create.app.v2.news.model.NewsCategory;

import java.util.List;

public class NewsSubCategoryAdapter extends FragmentStatePagerAdapter {
    private List<NewsCategory> subCategoryPagerList;

    public NewsSubCategoryAdapter(FragmentManager fm, List<NewsCategory> newsCategoryModel) {
        super(fm);
        this.subCategoryPagerList = newsCategoryModel;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsSubCategoryFragment.newInstance(subCategoryPagerList.get(position), position);
    }

    @Override
    public int getCount() {
        return subCategoryPagerList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return subCategoryPagerList.get(position).getName();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no saved state from this adapter, so the fragment states
        // that FragmentStatePagerAdapter normally keeps are not carried across a save and restore.
        return null;
    }
}
