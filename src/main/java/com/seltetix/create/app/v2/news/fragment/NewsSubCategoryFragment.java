/*
 * Shows one news category as an endlessly paged list. The category is kept both in a field and as
 * JSON arguments. The first page is fetched when the view is created, and scrolling to the end of
 * the loaded rows fetches the next page until the server's total page count is reached. Fetched
 * pages flow from getNewsList to setData, which creates the adapter for page 1 and appends to it
 * for later pages. page, totalPage and totalItems are shared between the scroll listener and the
 * request callback and have to move together.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class NewsSubCategoryFragment extends BaseFragment {

    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    private ListView mRelatedNewsList;
    private TextView emptyTextView;
    private int mPosition;
    private NewsCategory categoryModel;
    private View footerView;
    private int page = 1;
    private int totalPage = 1;
    private int totalItems = 10;
    private boolean showProgress = true;
    private boolean isRefresh = true;
    private final int itemsToGet = 10;
    private NewsCategoryList model;
    /**
     * The category is also serialized into the arguments because arguments survive recreation of
     * the fragment, while the fields set here do not.
     */
    public static NewsSubCategoryFragment newInstance(NewsCategory model, int position) {
        NewsSubCategoryFragment fragment = new NewsSubCategoryFragment();
        fragment.categoryModel = model;
        fragment.mPosition = position;
        Bundle args = new Bundle();
        args.putString("categoryModel", new Gson().toJson(model));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subcategory_news_list, container, false);
        // The fields are empty after the system recreates the fragment, so the category is rebuilt
        // from its JSON argument.
        if (categoryModel == null)
            categoryModel = new Gson().fromJson(getArguments().getString("categoryModel"), NewsCategory.class);
        mRelatedNewsList = (ListView) view.findViewById(R.id.relatedNewsList);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        // Paging state is reset on every new view, so a recreated view starts again from page 1
        // with ten expected rows.
        page =1;
        totalPage = 1;
        totalItems = 10;
        showProgress = true;
        isRefresh = true;
        getNewsList();
        mRelatedNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Loads more only while pages remain and the last expected row is in view. For
                // example, on page 1 with rows 3 to 9 visible, 3 + 7 equals totalItems 10, so page
                // 2 is requested and totalItems becomes 20, which stops the same scroll position
                // from firing again. The check relies on each page holding itemsToGet rows.
                if (page < totalPage) {
                    if (firstVisibleItem + visibleItemCount == totalItems)
                    {

                        if (footerView == null) {
                            inflateFooterView();
                        }
                        // The loading footer is added only once the list has an adapter; it is
                        // removed again in the request callback.
                        if(mRelatedNewsList.getAdapter()!=null){
                            mRelatedNewsList.addFooterView(footerView);
                        }
                        showProgress = false;
                        isRefresh = false;
                        page++;
                        totalItems = totalItems+itemsToGet;
                        getNewsList();
                    }
                }
            }
        });
        return view;
    }

    private void inflateFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view, null);
    }

    @Override
    public String getTitle() {
        return null;
    }
    /**
     * Requests the current page of the category for the saved app id. On success with rows,
     * totalPage is read from the response through its string form and parsed, and the rows go to
     * setData; an empty response shows the empty message. The footer is removed after every
     * successful reply.
     */
    private void getNewsList() {
        setProgressDialog();
        SavedPreferences sp = SavedPreferences.getInstance();
        int appId =sp.getIntValue("app_id");
        ApiClient.NewsLayout.getNewsList(getActivity(), progressBar1, page, categoryModel.getId(), appId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                progressBar1.setProgressVisibility(View.GONE);
                if (object != null) {
                    if (object instanceof NewsCategoryList) {
                        model = (NewsCategoryList) object;
                        if(model.getInfo().size()>0){
                            totalPage = Integer.parseInt(String.valueOf(model.getTotalPage()));
                            setData(model);
                        }else {
                            emptyTextView.setVisibility(View.VISIBLE);
                        }

                    }
                }

                if(footerView!=null){
                    mRelatedNewsList.removeFooterView(footerView);
                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialogOnFragment(getActivity(),true);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setData(NewsCategoryList model){
            // Page 1 creates the adapter and later pages append to it, so those later pages need
            // page 1 to have loaded with rows first.
            if (page == 1) {
                if (model.getInfo().size() > 0) {
                    latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(getActivity(), model.getInfo());
                    mRelatedNewsList.setAdapter(latestTrendingNewsListAdapter);
                    emptyTextView.setVisibility(View.GONE);
                }

            } else {
                latestTrendingNewsListAdapter.addAll(model.getInfo());
            }
            // Clicks read the item from the adapter, so rows from appended pages resolve to their
            // own news entries.
            mRelatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final LatestNews newsModel = (LatestNews) latestTrendingNewsListAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("category_id", newsModel.getCategoryId());
                    intent.putExtra("news_id", newsModel.getId());
                    startNewActivity(intent);
                }
            });
    }
}
