/*
 * Shows the categories held by the host activity's adapter, or an empty-state message when there
 * are none, and opens a video list screen for the tapped category. The fragment does not own its
 * adapter. onCreateView borrows it from the hosting YouTubeCategoryListActivity, so that activity
 * must fill the adapter before this view is created. The click listener later reads items from
 * that same adapter by position.
 */
package com.seltetix.create.app.v2.youtube.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.youtube.YouTubeCategoryListActivity;
import com.seltetix.create.app.v2.youtube.YouTubeVideoListActivity;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;

public class YouTubeCategoryListFragment extends BaseFragment {

    private YouTubeCategoryListAdapter youTubeListingAdapter;

    private ListView youTubeListView;

    private TextView emptyTextView;

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The argument bundle is null because every piece of data this fragment shows comes from the
     * host activity, not from arguments.
     */
    public static Fragment newInstance(Activity context) {
        return Fragment.instantiate(context,
                YouTubeCategoryListFragment.class.getName(), null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_category_list, null, false);

        // The cast requires the host to be YouTubeCategoryListActivity; with any other host it
        // throws ClassCastException.
        youTubeListingAdapter = ((YouTubeCategoryListActivity) getActivity()).getCategoryAdapter();
        youTubeListView = view.findViewById(R.id.youTubeListView);
        emptyTextView = view.findViewById(R.id.empty_text_view);

        // The choice between the empty message and the list is made once, when the view is
        // created. When the count is 0, no adapter or click listener is attached to the list view.
        if (youTubeListingAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            youTubeListView.setFadingEdgeLength(0);
            youTubeListView.setCacheColorHint(0);
            youTubeListView.setOnItemClickListener(itemClickListener);
            // The background is the app config's odd-row color string, trimmed before
            // Color.parseColor, which accepts forms such as "#RRGGBB".
            youTubeListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            youTubeListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
            youTubeListView.setAdapter(youTubeListingAdapter);

        }

        return view;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CategoryModel categoryModel = (CategoryModel) youTubeListingAdapter.getItem(position);
            Intent categoryIntent = new Intent(getActivity(), YouTubeVideoListActivity.class);
            // The id goes out as a string extra, while the check below compares it as a number. A
            // category with id 0 is labelled with the localized "others" string instead of its own
            // name.
            categoryIntent.putExtra("categoryId", categoryModel.getCategoryId().toString());
            if (categoryModel.getCategoryId() == 0) {
                categoryIntent.putExtra("categoryName", getString(R.string.others));
            } else {
                categoryIntent.putExtra("categoryName", categoryModel.getCategoryName());
            }
            startNewActivity(categoryIntent);
        }
    };
}
