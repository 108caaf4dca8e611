/*
 * Shows the around us categories that the hosting AroundUsCategoryListActivity has already loaded,
 * or an empty-text view when it has none. Rows alternate between the odd and even colors from the
 * app configuration. Tapping a row opens AroundUsOutletListActivity with the category's id and
 * display name as extras. categoryName supplies the label both for the rows and for the extra, so
 * category "0" reads as the others label in both places.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsOutletListActivity;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * The categories of the around us module; one chosen lists its outlets.
 */
public class AroundUsCategoryListFragment extends BaseFragment {

    /**
     * Set only when the list has entries; the click listener reads items from it, and clicks can
     * only occur once it is attached.
     */
    private CategoryAdapter categoryAdapter;

    public static Fragment newInstance(Context context) {
        // The fragment gets an empty argument bundle, since the categories come from the hosting
        // activity rather than from arguments.
        AroundUsCategoryListFragment fragment = new AroundUsCategoryListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.around_us_list_layout, container, false);
        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        ListView categoryListView = (ListView) view.findViewById(R.id.around_us_list_view);

        // The cast ties this fragment to AroundUsCategoryListActivity: hosted by any other
        // activity, it throws ClassCastException when the view is built.
        ArrayList<AroundUsCategoryModel> categoryList = ((AroundUsCategoryListActivity) getActivity()).getAroundUsDetailsList();
        // Null and empty are treated alike: only the empty text shows, and the list view gets no
        // adapter and no listener.
        if (categoryList == null || categoryList.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            categoryAdapter = new CategoryAdapter(getActivity(), categoryList);
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.setOnItemClickListener(categoryClickListener);
            // trim strips spaces around the configured color, such as " #FFFFFF ", before
            // Color.parseColor reads it.
            categoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            // Divider thickness comes from an integer resource rather than from the layout.
            categoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        }
        return view;
    }

    private AdapterView.OnItemClickListener categoryClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the row's index in the adapter, so the category picked is the one the
            // row shows.
            AroundUsCategoryModel category = (AroundUsCategoryModel) categoryAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), AroundUsOutletListActivity.class);
            // The outlet list receives both the id and the label the row showed.
            intent.putExtra("category_id", category.getId());
            intent.putExtra("category_name", categoryName(category));
            startNewActivity(intent);
        }
    };

    /**
     * Category "0" holds the outlets of no category.
     */
    private String categoryName(AroundUsCategoryModel category) {
        // Shared by the row text and the extra sent to the outlet list, so the two labels always
        // agree.
        return "0".equals(category.getId()) ? getString(R.string.others) : category.getName();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Adapter over the category list it is given. Item ids are simply the positions, and rows
     * reuse convertView, so each call resets only the text, height and colors.
     */
    private class CategoryAdapter extends GenericBaseAdapter {

        private final ArrayList<AroundUsCategoryModel> categories;

        CategoryAdapter(Context context, ArrayList<AroundUsCategoryModel> categories) {
            super(context);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered.
                convertView = layoutInflater.inflate(R.layout.contact_us_adapter, null);
            }
            ListingTitleTextView nameTextView = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            // Each row is at least a tenth of deviceHeight tall: with a deviceHeight of 1920 that
            // is (int) 192.0, so 192.
            convertView.setMinimumHeight((int) (deviceHeight * .10f));
            try {
                // Rows alternate by index: positions 0, 2 and 4 take the odd row colors and 1, 3
                // and 5 the even ones, since counting starts at zero. Both colors are set on every
                // call because a recycled view may still carry the other pair.
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                    nameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
                } else {
                    convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                    nameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
                }
            } catch (Exception e) {
                // Any failure while reading or parsing the colors leaves the row's earlier colors
                // in place, and the name is still set below.
                e.printStackTrace();
            }
            nameTextView.setText(categoryName(categories.get(position)));
            return convertView;
        }
    }
}
