/*
 * Shows the latest news held in the shared news model: a pager of up to five featured stories, a
 * scrolling breaking-news bar and a full list whose rows open the detail screen. onCreate takes
 * the list from the singleton. onCreateView binds the views through init and fills the pager and
 * the list from that same singleton data. onStart then styles and fills the breaking-news bar from
 * the app configuration. getNewsList can later replace the list with one category's items fetched
 * from the server, and setData then rebinds the adapter and the click handler. The view fields are
 * only set in init, so every method that touches them needs onCreateView to have run first.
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
import com.seltetix.create.app.v2.news.model.BreakingNews;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class LatestNewsFragment extends BaseFragment {
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    private FeatureNewsAdapter featureNewsAdapter;
    private ArrayList<LatestNews> mModel;
    private ListView mRelatedNewsList;
    private FrameLayout featureNewsImage;
    private ViewPager featureNewsPager;
    private TextView mBreakingNewsTextView;
    private TextView mBreakingNewsIcon;
    private RelativeLayout mBreakingNewsLayout;
    private CirclePageIndicator indicator;
    private SavedPreferences sp;
    private TextView emptyTextView;
    /**
     * page is sent with every request in getNewsList and is never changed in this class, so each
     * fetch asks for the first page.
     */
    private int page = 1;
    private NewsCategoryList model;
    public static LatestNewsFragment newInstance(Activity activity) {
        LatestNewsFragment fragment = new LatestNewsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a reference to the singleton's latest-news list; clicks from the first list setup
        // are resolved against it by position, so its order has to match the adapter's rows.
        mModel = globalSingleton.getNewsModel().getLatestNews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list_layout, container, false);
        init(view);
        // With no latest news only the empty message is shown, and the pager and list get no
        // adapter here; the breaking-news bar is still handled in onStart.
        if (mModel.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            setFeatureNews();
            latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(getActivity(), GlobalSingleton.getInstance().getNewsModel().getLatestNews());
            mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
            mRelatedNewsList.setFocusable(false);
            mRelatedNewsList.setFocusableInTouchMode(false);
            Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
            mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // The position indexes mModel directly; no header views are added to this
                    // list, so row positions equal list indexes.
                    intent.putExtra("news_id", mModel.get(position).getId());
                    intent.putExtra("category_id",mModel.get(position).getCategoryId());
                    startNewActivity(intent);
                    // The slide transition is applied right after starting the activity, which is
                    // when overridePendingTransition has to be called for it to affect that
                    // launch.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void init(View view) {
        mRelatedNewsList = (ListView) view.findViewById(R.id.relatedNewsList);
        featureNewsImage = (FrameLayout) view.findViewById(R.id.featureNewsImage);
        featureNewsPager = (ViewPager) view.findViewById(R.id.pager);
        mBreakingNewsTextView = (TextView) view.findViewById(R.id.breakingNewsText);
        mBreakingNewsIcon = (TextView) view.findViewById(R.id.breakingNewsIcon);
        mBreakingNewsLayout = (RelativeLayout) view.findViewById(R.id.breakingNewsLayout);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Loads one category into the list. The pager is reset to its first page, the progress
     * indicator is shown, and the app id read from saved preferences is sent along with the
     * category id and page. On success a NewsCategoryList result is handed to setData; a null
     * result or any other type is dropped once the progress is hidden.
     */
    public void getNewsList(String categoryId) {
        featureNewsPager.setCurrentItem(0);
        setProgressDialog();
        sp = SavedPreferences.getInstance();
        int appId = sp.getIntValue("app_id");
        ApiClient.NewsLayout.getNewsList(getActivity(), progressBar1, page, categoryId, appId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                progressBar1.setProgressVisibility(View.GONE);
                if (object != null) {
                    if (object instanceof NewsCategoryList) {
                        model = (NewsCategoryList) object;
                        setData(model);
                    }
                }
            }

            @Override
            public void onError(RestError error) {
               ApiClient.showErrorDialogWithoutFinish(getActivity());
            }
        });
    }

    /**
     * Replaces the list contents rather than appending. A non-empty info list gets a fresh adapter
     * and click handler. An empty one shows the empty message and leaves the previous adapter in
     * place.
     */
    private void setData(NewsCategoryList model){

        if(model.getInfo().size() >0){
            emptyTextView.setVisibility(View.GONE);
            latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(getActivity(), model.getInfo());
            mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
            Utility.setListViewHeightBasedOnChildren(mRelatedNewsList);
            mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items come from the adapter here rather than mModel, because the list now
                    // shows the fetched category; the row position is also passed on to the detail
                    // screen.
                    final LatestNews newsModel = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("category_id", newsModel.getCategoryId());
                    intent.putExtra("news_id", newsModel.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }else {
            emptyTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the featured pager with at most five items whose featured flag equals "1", ignoring
     * case, taken in list order. For example, with eight latest items flagged featured at indexes
     * 0, 2, 3, 5, 6 and 7, the loop collects 0, 2, 3, 5 and 6 and breaks before reaching 7.
     */
    private void setFeatureNews() {
        featureNewsPager.setOffscreenPageLimit(3);
        featureNewsPager.removeAllViews();
        ArrayList<LatestNews> modelList = new ArrayList<>();
        int newsLength = GlobalSingleton.getInstance().getNewsModel().getLatestNews().size();
        // Only an empty latest-news list hides the pager itself; a non-empty list with no featured
        // items gives an adapter count of 0, and the frame is hidden below instead.
        if (newsLength > 0) {

            for (int i = 0; i < newsLength; i++)
            {
                if (GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i).getIsFeatured().equalsIgnoreCase("1")) {
                    modelList.add(GlobalSingleton.getInstance().getNewsModel().getLatestNews().get(i));
                    if (modelList.size() == 5) {
                        break;
                    }

                }

            }

        } else {
            featureNewsPager.setVisibility(View.GONE);
        }
        featureNewsAdapter = new FeatureNewsAdapter(getChildFragmentManager(), modelList, featureNewsImage);
        featureNewsPager.setAdapter(featureNewsAdapter);
        indicator.setViewPager(featureNewsPager);
        // Indicator colours are ARGB ints; the unselected dots are opaque white.
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xFFFFFFFF);
        indicator.notifyDataSetChanged();
        // A single page needs no position dots, and with no pages the whole featured frame is
        // hidden.
        if (featureNewsAdapter.getCount() == 1) {
            indicator.setVisibility(View.GONE);
        }
        if (featureNewsAdapter.getCount() == 0) {
            featureNewsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Styles and fills the breaking-news bar from the singleton, or hides the bar when there are
     * no breaking items. Colours come from app configuration strings through Color.parseColor,
     * which throws on a string it cannot parse.
     */
    private void setBreakingNews() {

        if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 0) {
            mBreakingNewsLayout.setBackgroundColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarBackgroundColor()));
            // The configured opacity is a fraction scaled to the 0-255 alpha range and truncated
            // by the cast; for example "0.5" gives 127.5 and an alpha of 127.
            double opacity = Float.parseFloat(GlobalSingleton.getInstance().getAppConfigModel().getPromotionBackgroundOpacity()) * 255.0F;
            mBreakingNewsLayout.getBackground().setAlpha((int) opacity);
            // The bar height is a tenth of deviceHeight; for example 1920 gives 192.
            mBreakingNewsTextView.setHeight((int) (deviceHeight * 0.1F));
            mBreakingNewsTextView.setTypeface(TypefaceUtil.getTypeFace());
            mBreakingNewsIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            mBreakingNewsTextView.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            mBreakingNewsIcon.setTextColor(Color.parseColor(GlobalSingleton.getInstance().getAppConfigModel().getGlobalSectionBarTextColor()));
            // A marquee only scrolls while its TextView is selected, so setSelected(true) is what
            // starts the ticker.
            mBreakingNewsTextView.setSelected(true);
            mBreakingNewsTextView.setEnabled(true);
            mBreakingNewsTextView.setFocusable(false);
            mBreakingNewsTextView.setGravity(Gravity.CENTER);
            mBreakingNewsTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            StringBuffer breakingNewsTextBuffer = new StringBuffer("");
            // With several titles, each is followed by a space except the second-to-last, which
            // gets " | ". Three titles A, B and C give "A B | C ". The loop also switches the text
            // to the icon typeface, replacing the typeface set above.
            if (GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() > 1) {
                int maxLength = GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() - 1;
                for (int i = 0; i <= maxLength; i++) {
                    mBreakingNewsTextView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                    if (i == GlobalSingleton.getInstance().getNewsModel().getBreakingNews().size() - 1 - 1) {
                        breakingNewsTextBuffer.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " | ");
                    } else {

                        breakingNewsTextBuffer.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(i).getBreakingNewsTitle() + " ");

                    }
                }
            } else {
                // A single title is used as is, with no separator.
                breakingNewsTextBuffer.append(GlobalSingleton.getInstance().getNewsModel().getBreakingNews().get(0).getBreakingNewsTitle());
            }
            mBreakingNewsTextView.setText(breakingNewsTextBuffer.toString());
        } else {
            mBreakingNewsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment shows the first featured page again.
        featureNewsPager.setCurrentItem(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the bar picks up the current breaking news and colours whenever
        // the fragment becomes visible.
        setBreakingNews();
    }

}
