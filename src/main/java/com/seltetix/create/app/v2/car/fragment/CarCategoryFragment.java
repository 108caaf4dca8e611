/*
 * Shows the car categories held by the host CarCategoryListActivity's adapter in a list, or an
 * empty-state label when that adapter has no items. The fragment keeps no data of its own: it
 * borrows the activity's adapter when its view is built. Tapping a row opens CarListingActivity
 * with the category id and a display name. Category id 0 is sent with the localized "others" label
 * instead of the model's name. The host must be a CarCategoryListActivity and must fill the
 * adapter before this view is created.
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

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.car.CarListingActivity;
import com.seltetix.create.app.v2.car.adapter.CarCategoryListAdapter;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class CarCategoryFragment extends BaseFragment {

    private CarCategoryListAdapter adapter;
    private ListView carCategoryListView;
    private TextView emptyTextView;


    public CarCategoryFragment() {
    }

    /**
     * Returns a new fragment with an empty argument bundle; the data it shows comes from the host
     * activity in onCreateView.
     */
    public static Fragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        CarCategoryFragment carCategoryFragment = new CarCategoryFragment();
        carCategoryFragment.setArguments(args);
        return carCategoryFragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_car_category_listing, null);
        // The cast requires the host to be CarCategoryListActivity; any other host throws
        // ClassCastException here. The adapter instance is shared with the activity.
        adapter = ((CarCategoryListActivity) getActivity()).getCategoryAdapter();

        carCategoryListView = rootView.findViewById(R.id.car_category_list);
        // The count is checked once, when the view is created. If the adapter is empty at that
        // moment, this view shows the empty label and the list gets no adapter.
        if (adapter.getCount() > 0) {

            carCategoryListView.setAdapter(adapter);
            carCategoryListView.setFadingEdgeLength(0);
            carCategoryListView.setCacheColorHint(0);
            carCategoryListView.setOnItemClickListener(carCategoryListener);
            // The background uses the configured odd-row colour after surrounding spaces are
            // trimmed. Color.parseColor throws IllegalArgumentException if the string is not a
            // colour it recognises.
            carCategoryListView.setBackgroundColor(Color.parseColor((globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim())));

            carCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        } else {
            emptyTextView = rootView.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Field initialiser, so the listener exists before onCreateView attaches it to the list.
     */
    AdapterView.OnItemClickListener carCategoryListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The list has no header rows, so the click position maps directly to the adapter
            // item.
            CarCategoryDetailModel carCategoryDetailModel = (CarCategoryDetailModel) adapter.getItem(position);
            Intent carListIntent = new Intent(getActivity(), CarListingActivity.class);
            carListIntent.putExtra("carCatId", carCategoryDetailModel.getCategoryId());
            // Category id 0 gets the localized "others" label instead of the model's own name.
            if (carCategoryDetailModel.getCategoryId() == 0) {
                carListIntent.putExtra("carCatName", getString(R.string.others));
            } else {
                carListIntent.putExtra("carCatName", carCategoryDetailModel.getName());
            }
            startActivity(carListIntent);
            // The activity transition is overridden right after startActivity, so the new screen
            // slides in from the right.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

}
