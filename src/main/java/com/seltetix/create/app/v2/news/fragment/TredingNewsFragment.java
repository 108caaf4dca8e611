/*
 * Shows the trending news list for the current app. When the view is created it requests the
 * "Trending" category through ApiClient, and the success callback passes the NewsCategoryList to
 * setData. setData fills a featured-story pager and a list of all items. The pager and its circle
 * indicator hold up to five items flagged as featured, while the list shows every item and opens
 * NewsDetailActivity on tap. Separately, onStart builds a scrolling breaking-news banner from the
 * global singleton's news model and config colours. Views are bound in onCreateView, so both the
 * request and the banner depend on that having run first.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.adapter.FeatureNewsAdapter;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TredingNewsFragment extends BaseFragment {
    /**
     * Page number sent with each request; nothing here changes it, so every call asks for page 1.
     */
    private int page = 1;
    /**
     * Holds the last list received; it is set only when the response is a NewsCategoryList.
     */
    private NewsCategoryList model;
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    private TextView emptyTextView;

    private ListView mRelatedNewsList;
    private FrameLayout featureNewsImage;
    private ViewPager featureNewsPager;
    private FeatureNewsAdapter featureNewsAdapter;
    private CirclePageIndicator indicator;

    private TextView mBreakingNewsIcon;
    private TextView mBreakingNewsTextView;
    private RelativeLayout mBreakingNewsLayout;

    public TredingNewsFragment() {
    }

    public static TredingNewsFragment newInstance(Activity activity) {
        return new TredingNewsFragment();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list_layout, container, false);
        featureNewsImage = (FrameLayout) view.findViewById(R.id.featureNewsImage);
        mRelatedNewsList = (ListView) view.findViewById(R.id.relatedNewsList);
        featureNewsPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        mBreakingNewsTextView = (TextView) view.findViewById(R.id.breakingNewsText);
        mBreakingNewsIcon = (TextView) view.findViewById(R.id.breakingNewsIcon);
        mBreakingNewsLayout = (RelativeLayout) view.findViewById(R.id.breakingNewsLayout);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        mRelatedNewsList.setFocusable(false);
        mRelatedNewsList.setFocusableInTouchMode(false);
        // The request starts only after all views are bound, because getNewsList and its callback
        // use featureNewsPager, emptyTextView and the list.
        getNewsList("Trending");
        return view;
    }

    /**
     * Resets the pager to its first page, shows the progress indicator, and fetches the given
     * category for the app id stored in SavedPreferences under "app_id". The result reaches
     * setData only through onSuccess.
     */
    public void getNewsList(String categoryId) {
        featureNewsPager.setCurrentItem(0);
        setProgressDialog();
        int appId = SavedPreferences.getInstance().getIntValue("app_id");

        ApiClient.NewsLayout.getNewsList(getActivity(), progressBar1, page, categoryId,
                appId, new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        progressBar1.setProgressVisibility(View.GONE);
                        // A null or differently typed response is ignored, leaving the views as
                        // they were apart from the hidden progress bar.
                        if (object != null && object instanceof NewsCategoryList) {
                            model = (NewsCategoryList) object;
                            setData(model);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        ApiClient.showErrorDialogWithoutFinish(getActivity());
                    }

                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills the screen from one response. A non-empty info list drives both the featured pager and
     * the full list; an empty one shows the empty text and hides the pager.
     */
    private void setData(NewsCategoryList model) {
        if (model.getInfo().size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            setFeatureNews(model);

            // The list adapter gets every item, featured ones included, so a featured story
            // appears in both the pager and the list.
            latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(getActivity(), model.getInfo());
            mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
            Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            featureNewsPager.setVisibility(View.GONE);
        }
        mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped item in the adapter by position and passes its category and
                // id to the detail screen as "category_id" and "news_id".
                LatestNews latestNews = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("category_id", latestNews.getCategoryId());
                intent.putExtra("news_id", latestNews.getId());
                startNewActivity(intent);

            }
        });
    }

    /**
     * Picks featured items in list order and stops at five. For example, with items flagged
     * 1,0,1,1,1,1,1, only the first, third, fourth, fifth and sixth are taken.
     */
    private void setFeatureNews(NewsCategoryList model) {
        featureNewsPager.setVisibility(View.VISIBLE);
        featureNewsPager.setOffscreenPageLimit(3);
        featureNewsPager.removeAllViews();
        ArrayList<LatestNews> featureNewsList = new ArrayList<>();
        int featureNewsList_size;
        featureNewsList_size = model.getInfo().size();
        for (int i = 0; i < featureNewsList_size; i++) {
            // An item counts as featured when its flag equals "1" ignoring case; any other value
            // skips it.
            if (model.getInfo().get(i).getIsFeatured().equalsIgnoreCase("1")) {
                featureNewsList.add(model.getInfo().get(i));
                if (featureNewsList.size() == 5)
                    break;
            }
        }
        featureNewsAdapter = new FeatureNewsAdapter(getChildFragmentManager(), featureNewsList);
        featureNewsPager.setAdapter(featureNewsAdapter);
        indicator.setViewPager(featureNewsPager);
        // Colours are ARGB ints, so the top byte of each sets its transparency.
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xFFFFFFFF);
        indicator.notifyDataSetChanged();
        // With a single page the dots are hidden; with no pages the whole featured frame is
        // hidden. Neither view is made visible again in this method, so a later load with more
        // featured items keeps them hidden.
        if (featureNewsAdapter.getCount() == 1)
            indicator.setVisibility(View.GONE);
        if (featureNewsAdapter.getCount() == 0)
            featureNewsImage.setVisibility(View.GONE);
    }

    /**
     * Builds the breaking-news banner from the global news model, or hides the banner when the
     * model has no items. It runs from onStart, so the text is rebuilt each time the fragment
     * starts.
     */
    private void setBreakingNews() {
        if (globalSingleton.getNewsModel().getBreakingNews().size() > 0) {
            mBreakingNewsLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
            // Opacity is a string fraction scaled to 0–255 and truncated, e.g. "0.5" gives 127.
            mBreakingNewsLayout.getBackground().setAlpha((int) (255 * Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity())));
            // Banner text height is a tenth of the device height, e.g. 192 px on a 1920 px screen.
            mBreakingNewsTextView.setHeight((int) (0.1f * deviceHeight));
            mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());

            mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            mBreakingNewsTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
            mBreakingNewsIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
            // A TextView with marquee ellipsizing scrolls only while selected or focused, so
            // selection is set here while focus stays off.
            mBreakingNewsTextView.setSelected(true);
            mBreakingNewsTextView.setEnabled(true);
            mBreakingNewsTextView.setFocusable(false);
            mBreakingNewsTextView.setGravity(Gravity.CENTER);
            mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            StringBuffer breakingNews = new StringBuffer("");
            // Each title is followed by a space, except the second-to-last, which is followed by "
            // | ". For example, titles A, B, C join as "A B | C ".
            if (globalSingleton.getNewsModel().getBreakingNews().size() > 1) {
                int newsSize = globalSingleton.getNewsModel().getBreakingNews().size() - 1;
                for (int i = 0; i <= newsSize; i++) {
                    mBreakingNewsTextView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                    if (i == globalSingleton.getNewsModel().getBreakingNews().size() - 1 - 1) {
                        breakingNews.append(globalSingleton.getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " | ");
                    } else {
                        breakingNews.append(globalSingleton.getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " ");
                    }
                }
            } else {
                // With exactly one item, its title is used as is, with no separator.
                breakingNews.append(globalSingleton.getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());
            }
            mBreakingNewsTextView.setText(breakingNews.toString());
        } else {
            mBreakingNewsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the featured pager to its first page each time the fragment resumes.
        featureNewsPager.setCurrentItem(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        setBreakingNews();
    }




}
