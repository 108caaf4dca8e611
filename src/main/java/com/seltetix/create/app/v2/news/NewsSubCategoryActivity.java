/*
 * Shows one news category, chosen by the group_position extra, either as swipeable tabs of its
 * child categories or as a single page of the category itself when it has none. The title is the
 * category name, or the generic news string when the singleton's category list is null or empty.
 * In that empty case the tab strip is hidden and no pager adapter is set. The action bar's search
 * action opens SearchActivity limited to this category's id. The child_position extra picks the
 * tab shown first.
 */
package com.seltetix.create.app.v2.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.news.adapter.NewsSubCategoryAdapter;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.List;

public class NewsSubCategoryActivity extends ModuleBaseActivity {
    protected GlobalSingleton globalSingleton;
    private PagerSlidingTabStripFood subCategoryTabStrip;
    private ViewPager subCategoryViewPager;
    private int mPosition, mChildPosition;
    private NewsSubCategoryAdapter subCategoryPagerAdapter;
    /**
     * Passed to the action bar setup; navigation does nothing, and search opens SearchActivity
     * only when categories exist, otherwise it shows a short "no data" toast.
     */
    private NewsCallback newsCallback = new NewsCallback()
    {
        @Override
        public void navigationCallback()
        {
        }

        @Override
        public void searchCallback()
        {
            if (globalSingleton.getNewsModel().getNewsCategory() != null && globalSingleton.getNewsModel().getNewsCategory().size() > 0)
            {
                String categoryId = globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getId();
                Intent intent = new Intent(NewsSubCategoryActivity.this, SearchActivity.class);
                intent.putExtra("category_id", categoryId);
                startActivity(intent);
            }
            else
                Toast.makeText(NewsSubCategoryActivity.this, getString(R.string.noDataAvailable), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        globalSingleton = GlobalSingleton.getInstance();
        Intent intent = getIntent();

        // Both values default to 0 when the extras are absent. They index the singleton's category
        // list and that category's children, and NewsModuleActivity sends its tab index minus one
        // as the group.
        mPosition = intent.getIntExtra("group_position", 0);
        mChildPosition = intent.getIntExtra("child_position", 0);

        if (globalSingleton.getNewsModel().getNewsCategory() != null && globalSingleton.getNewsModel().getNewsCategory().size() > 0)
            setActionBarNewsMenu(true, R.layout.news_subcategory, globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getName(), newsCallback);
        else
            setActionBarNewsMenu(true, R.layout.news_subcategory, getString(R.string.news), newsCallback);

        subCategoryViewPager = (ViewPager) findViewById(R.id.subCategoryViewPager);
        subCategoryTabStrip = (PagerSlidingTabStripFood) findViewById(R.id.subCategoryTabStrip);
        subCategoryViewPager = (ViewPager) findViewById(R.id.subCategoryViewPager);

        // Returning here leaves the pager without any adapter, so the screen shows only the action
        // bar.
        if (globalSingleton.getNewsModel().getNewsCategory() == null || globalSingleton.getNewsModel().getNewsCategory().isEmpty())
        {
            subCategoryTabStrip.setVisibility(View.GONE);
            return;
        }

        if (globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getChildren().size() > 0)
            setUpTabs();
        else
        {
            // no subcategories: show the category itself as a single page
            subCategoryTabStrip.setVisibility(View.GONE);
            // Wrapping the category in a one-item list lets the same sub-category adapter render a
            // category that has no children.
            List<NewsCategory> newCatList = new ArrayList<NewsCategory>();
            newCatList.add(0, globalSingleton.getNewsModel().getNewsCategory().get(mPosition));
            subCategoryPagerAdapter = new NewsSubCategoryAdapter(getSupportFragmentManager(), newCatList);
            subCategoryViewPager.removeAllViewsInLayout();
            subCategoryViewPager.setAdapter(subCategoryPagerAdapter);
        }
    }

    /**
     * Attaches an adapter over the chosen category's children, then moves to mChildPosition; that
     * move must follow setAdapter so the pager has pages to select. The tab text size comes from
     * 3.5% of the device height, so 1920 px gives 67, which is passed to
     * ViewUtility.determineTextSize. The strip is bound to the pager last, after all its styling
     * is set.
     */
    public void setUpTabs()
    {
        subCategoryTabStrip.setVisibility(View.VISIBLE);
        subCategoryViewPager.setOffscreenPageLimit(3);
        subCategoryViewPager.removeAllViews();
        subCategoryPagerAdapter = new NewsSubCategoryAdapter(getSupportFragmentManager(), globalSingleton.getNewsModel().getNewsCategory().get(mPosition).getChildren());
        subCategoryViewPager.setAdapter(subCategoryPagerAdapter);
        int tabTextColor = Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getTabTextColorCode());
        int tabColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());
        subCategoryViewPager.setCurrentItem(mChildPosition);

        subCategoryTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        subCategoryTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        subCategoryTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        subCategoryTabStrip.setIndicatorColor(tabTextColor);
        subCategoryTabStrip.setTabTextColor(tabTextColor);
        subCategoryTabStrip.setSelectedTabTextColor(tabTextColor);
        subCategoryTabStrip.setMaxChar(20);
        subCategoryTabStrip.setBackgroundColor(tabColor);
        subCategoryTabStrip.setTextSize(ViewUtility.determineTextSize(subCategoryTabStrip.getTypeface(), (int) (deviceHeight * 0.035f)));
        subCategoryTabStrip.setViewPager(subCategoryViewPager);
    }

    /**
     * Calls the default back handling and then finish, so the activity is closed either way.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
