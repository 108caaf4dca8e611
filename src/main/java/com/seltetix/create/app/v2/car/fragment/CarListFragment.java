/*
 * Shows a list of cars through an adapter owned by the hosting activity, so no list data is kept
 * in the fragment's arguments. When the view is created, the adapter is taken from
 * CarCategoryListActivity or otherwise from CarListingActivity. If it has items, the list is
 * styled and made clickable; if not, an empty-state text is shown. Tapping a row passes its model
 * to CarDetailActivity both through a static setter and as a JSON extra, then plays a slide
 * transition.
 */
package com.seltetix.create.app.v2.car.fragment;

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

import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.car.CarDetailActivity;
import com.seltetix.create.app.v2.car.CarListingActivity;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class CarListFragment extends BaseFragment {

    private CarListAdapter carListAdapter;
    private ListView carCategoryListView;
    private TextView emptyTextView;


    public CarListFragment() {
    }

    /**
     * The arguments bundle stays empty and the activity parameter is not read; all data comes from
     * the host activity in onCreateView.
     */
    public static Fragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        CarListFragment carListFragment = new CarListFragment();
        carListFragment.setArguments(args);
        return carListFragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_car_category_listing, null);

        // Any host that is not a CarCategoryListActivity is cast to CarListingActivity, so any
        // other host type throws ClassCastException.
        if (getActivity() instanceof CarCategoryListActivity) {
            carListAdapter = ((CarCategoryListActivity) getActivity()).getCarListAdapter();
        } else {
            carListAdapter = ((CarListingActivity) getActivity()).getCarListAdapter();
        }

        carCategoryListView = rootView.findViewById(R.id.car_category_list);
        // The count is checked only once here; in the empty branch the adapter is never attached,
        // so items added later will not appear until the view is created again.
        if (carListAdapter.getCount() > 0) {

            carCategoryListView.setAdapter(carListAdapter);
            carCategoryListView.setFadingEdgeLength(0);
            carCategoryListView.setCacheColorHint(0);
            carCategoryListView.setOnItemClickListener(item_detail_listener);
            // The color string from the app config is trimmed first because Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            carCategoryListView.setBackgroundColor(Color.parseColor((globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim())));

            carCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            emptyTextView = rootView.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

                // No header views are added to this ListView, so the click position indexes the
                // adapter directly.
                CarListDetailModel carDetailModel = (CarListDetailModel) carListAdapter.getItem(position);
                Intent carDetailIntent = new Intent(getActivity(), CarDetailActivity.class);
                CarDetailActivity.setCarDetailModel(carDetailModel);
                carDetailIntent.putExtra("carDetail", new Gson().toJson(carDetailModel));
                startActivity(carDetailIntent);
                // Called right after startActivity so the slide animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };
}
