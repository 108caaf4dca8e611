/*
 * Shows the menu categories in a ListView and opens the product list for the one tapped. The
 * fragment owns no data of its own. It borrows the adapter from its host, which must be a
 * MenuCategoryListActivity. On a click it reads the tapped category back from that adapter and
 * starts MenuProductListActivity with the category's id and display name as extras.
 */
package com.seltetix.create.app.v2.menu.fragment;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.menu.MenuCategoryListActivity;
import com.seltetix.create.app.v2.menu.MenuProductListActivity;
import com.seltetix.create.app.v2.menu.adapter.MenuCategoryListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;
import com.seltetix.create.app.v2.staging.R;

public class MenuCategoryListFragment extends BaseFragment {

    private MenuCategoryListAdapter menuCategoryListAdapter;
    private ListView menuCategoryListView;
    private TextView emptyTextView;

    public static Fragment newInstance(Activity context) {
        Bundle args = new Bundle();
        MenuCategoryListFragment fragment = new MenuCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.menu_list_activity, container, false);
        menuCategoryListView = (ListView) view.findViewById(R.id.menu_category_list);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        menuCategoryListView.setFadingEdgeLength(0);
        menuCategoryListView.setCacheColorHint(0);
        menuCategoryListView.setOnItemClickListener(item_detail_listener);
        // The list background uses the odd-row bar color from the config, the same color the
        // adapter gives row 0, so space below the last row matches the first row.
        menuCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        menuCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        // The adapter comes from the host activity, so the activity and this list share one data
        // list; the cast fails under any other host.
        menuCategoryListAdapter = ((MenuCategoryListActivity)getActivity()).getCategoryAdapter();

        // Whether the empty message shows is decided once, from the count at the moment the view
        // is built.
        if(menuCategoryListAdapter.getCount() == 0){
            emptyTextView.setVisibility(View.VISIBLE);
        }else {
            emptyTextView.setVisibility(View.GONE);
        }

        menuCategoryListView.setAdapter(menuCategoryListAdapter);

        return view;
    }

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position from the click indexes the same adapter the list displays.
            MenuCategoryModel itemModel = (MenuCategoryModel) menuCategoryListAdapter.getItem(position);
            // The numeric id is turned into a String extra, for example 12 becomes "12".
            String menuId = "" + itemModel.getId();
            String menuName = itemModel.getItemName();

            Intent intent = new Intent(getActivity(), MenuProductListActivity.class);
            intent.putExtra("menuId", menuId);
            // Id 0 gets the localized "others" label, the same title the adapter shows for that
            // row.
            if(itemModel.getId() == 0){
                intent.putExtra("menuName",getString(R.string.others));
            }else {
                intent.putExtra("menuName", menuName);
            }
            startNewActivity(intent);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
