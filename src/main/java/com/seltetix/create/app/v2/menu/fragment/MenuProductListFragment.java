/*
 * Displays a list of menu products inside whichever menu activity hosts it, and opens a product's
 * detail screen when a row is tapped. The fragment does not load its own data. onCreateView
 * borrows the product adapter from the host activity, shows or hides the empty-state text from
 * that adapter's count, and attaches the adapter to the list. The click listener reads the tapped
 * model back from the same adapter and passes its fields as intent extras to
 * MenuProductDescActivity.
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
import com.seltetix.create.app.v2.menu.MenuProductDescActivity;
import com.seltetix.create.app.v2.menu.MenuProductListActivity;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.staging.R;

public class MenuProductListFragment extends BaseFragment {

    private TextView emptyTextView;
    private ListView menuProductListView;
    private MenuProductListAdapter menuProductListAdapter;
    // Opens the product detail screen for the tapped product
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        // The position indexes the same adapter that backs the list, so the model read here is the
        // one shown in the tapped row.
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            MenuProductModel item = (MenuProductModel) menuProductListAdapter
                    .getItem(position);
            String price = item.getPrice();
            String desc = item.getDescription();
            String image = item.getImage();
            String title = item.getProductName();
            Intent i = new Intent(getActivity(), MenuProductDescActivity.class);
            i.putExtra("product_id", item.getId());
            i.putExtra("product_price", price);
            i.putExtra("product_desc", desc);
            i.putExtra("product_image", image);
            i.putExtra("product_title", title);
            startNewActivity(i);
        }
    };

    public MenuProductListFragment() {
    }

    /**
     * The activity argument is not read. The fragment gets an empty arguments bundle, so it
     * carries no state of its own and depends on its host for data.
     */
    public static Fragment newInstance(Activity activity) {
        Bundle bundle = new Bundle();
        MenuProductListFragment menuProductListFragment = new MenuProductListFragment();
        menuProductListFragment.setArguments(bundle);
        return menuProductListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_list_activity, container, false);
        menuProductListView = (ListView) rootView
                .findViewById(R.id.menu_category_list);
        emptyTextView = (TextView) rootView
                .findViewById(R.id.empty_text_view);
        menuProductListView.setFadingEdgeLength(0);
        menuProductListView.setCacheColorHint(0);
        menuProductListView.setOnItemClickListener(item_detail_listener);
        // The config color is trimmed because Color.parseColor throws IllegalArgumentException on
        // any text it cannot parse, including surrounding spaces.
        menuProductListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        menuProductListView.setDividerHeight(getResources().getInteger(
                R.integer.divider_height_value));

        // The host must be either MenuCategoryListActivity or MenuProductListActivity; any other
        // host makes the cast in the else branch throw ClassCastException.
        if (getActivity() instanceof MenuCategoryListActivity) {  // MenuProductListFragment Adapter
            menuProductListAdapter = ((MenuCategoryListActivity) getActivity()).getProductAdapter();
        } else {
            menuProductListAdapter = ((MenuProductListActivity) getActivity()).getProductAdapter();
        }

        // Check the adapter count and display corresponding view
        if (menuProductListAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }

        // The empty-state check above runs only when the view is created, so items added to the
        // adapter later do not hide the text until the view is created again.
        menuProductListView.setAdapter(menuProductListAdapter);
        return rootView;
    }

    @Override
    public String getTitle() {
        // Returns null, so this fragment supplies no title to callers of getTitle.
        return null;
    }
}
