/*
 * Supplies pages of a ViewPager, one ProductViewFragment per food category in the model, each
 * titled by its category name. Every page is built from the same model and given its page index
 * and the owning ProductListFragment through setVariables. FragmentPagerAdapter calls getItem only
 * when it holds no fragment for that position.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.restaurant.fragment.ProductListFragment;
import com.seltetix.create.app.v2.restaurant.fragment.ProductViewFragment;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;

public class PagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final FoodCategoryModel model;
    private final ProductListFragment productListFragment;

    public PagerAdapter(FragmentManager fm, Context context, FoodCategoryModel model, ProductListFragment productListFragment) {
        super(fm);
        this.context = context;
        this.model = model;
        this.productListFragment = productListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws ClassCastException if the context given to the constructor is not an Activity.
        ProductViewFragment productViewFragment = (ProductViewFragment) ProductViewFragment.newInstance((Activity) context, model);
        productViewFragment.setVariables(position, productListFragment);
        return productViewFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the category list size, so page n corresponds to category n in
        // both getItem and getPageTitle.
        return model.getInfo().getCategory().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return model.getInfo().getCategory().get(position).getCategoryName();
    }
}
