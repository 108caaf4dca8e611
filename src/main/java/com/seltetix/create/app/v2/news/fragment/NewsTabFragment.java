/*
 * Builds one tab page from a shared category list and a tab index, both set by newInstance before
 * the fragment is shown. The page lists the children of categories.get(position) in a
 * HorizontalListView. A tap starts NewsSubCategoryActivity with the group index and the tapped
 * child's index as extras.
 */
package com.seltetix.create.app.v2.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.news.HorizontalListView;
import com.seltetix.create.app.v2.news.NewsSubCategoryActivity;
import com.seltetix.create.app.v2.news.adapter.NewsChildAdapter;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * Page of one news category tab: its sub categories side by side; a tap opens the sub category's news.
 * Tab 0 is the local "latest" tab, so the category of tab {@code position} is the configuration's
 * category {@code position - 1}.
 */
public class NewsTabFragment extends BaseFragment {

    private ArrayList<NewsCategory> categories = new ArrayList<>();
    private int position;

    public static Fragment newInstance(ArrayList<NewsCategory> categories, int position) {
        NewsTabFragment fragment = new NewsTabFragment();
        // The fields are assigned directly rather than through arguments. A fragment recreated
        // with the no-argument constructor therefore gets the empty list and position 0.
        fragment.categories = categories;
        fragment.position = position;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_tab_fragment, container, false);
        HorizontalListView childListView = view.findViewById(R.id.childCategoryListView);
        ArrayList<NewsCategory> children = new ArrayList<>();
        // Falls back to an empty list when the index is past the end or the category has no
        // children, so the page then shows no rows.
        if (position < categories.size() && categories.get(position).getChildren() != null) {
            children = categories.get(position).getChildren();
        }
        childListView.setAdapter(new NewsChildAdapter(getActivity(), children));
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), NewsSubCategoryActivity.class);
                // The group index is one less than the tab, and the tapped row's index goes
                // alongside it. For example, tab 3 sends group_position 2.
                intent.putExtra("group_position", position - 1);
                intent.putExtra("child_position", childPosition);
                startNewActivity(intent);
            }
        });
        return view;
    }
}
