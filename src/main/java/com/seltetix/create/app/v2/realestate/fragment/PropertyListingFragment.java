/*
 * Lists the properties held by the host activity's adapter and opens the description screen for
 * the property the user taps. The host may be either a PropertyListingActivity or a
 * PropertyCategoryListing, and both supply the adapter through getPropertyAdapter. The list is
 * wired up only if the adapter already holds items when the view is created. Otherwise the
 * empty-state text is shown. The layout is shared with the category list, so the view ids match
 * that screen.
 */
package com.seltetix.create.app.v2.realestate.fragment;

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
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.realestate.PropertyDescriptionActivity;
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.adapter.RealEstatePropertyAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyModel;
import com.seltetix.create.app.v2.staging.R;

public class PropertyListingFragment extends BaseFragment {

    private ListView realEstateCatgoryListView;
    private TextView emptyTextView;
    private RealEstatePropertyAdapter realEstatePropertyAdapter;

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The tapped row's model is read from the same adapter the list displays, so the click
            // position maps directly to an adapter item.
            RealEstatePropertyModel menu = (RealEstatePropertyModel) realEstatePropertyAdapter.getItem(position);

            Intent intent = new Intent(getActivity(), PropertyDescriptionActivity.class);

            // The id and name are passed as extras for the description screen, which
            // PropertyDescriptionFragment later uses as its propertyId.
            intent.putExtra("propertyId", menu.getRealEstateId());
            intent.putExtra("propertyName", menu.getName());
            startNewActivity(intent);
        }

    };

    public static Fragment newInstance(Activity context) {

        Bundle b = new Bundle();
        PropertyListingFragment f = new PropertyListingFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_property_category_listing, null);

        // The adapter comes from whichever of the two supported hosts holds this fragment. Any
        // other host would fail the cast in the else branch.
        if (getActivity() instanceof PropertyListingActivity)
            realEstatePropertyAdapter = ((PropertyListingActivity) getActivity()).getPropertyAdapter();
        else
            realEstatePropertyAdapter = ((PropertyCategoryListing) getActivity()).getPropertyAdapter();


        realEstateCatgoryListView = (ListView) v.findViewById(R.id.real_estate_category_list);

        // The count is checked only once, when the view is created. Items added to the adapter
        // later will not attach the list or hide the empty text.
        if (realEstatePropertyAdapter.getCount() > 0) {

            realEstateCatgoryListView.setAdapter(realEstatePropertyAdapter);
            realEstateCatgoryListView.setFadingEdgeLength(0);
            realEstateCatgoryListView.setCacheColorHint(0);
            realEstateCatgoryListView.setOnItemClickListener(item_detail_listener);

            // The configured colour string is trimmed because Color.parseColor rejects a value
            // with surrounding whitespace.
            realEstateCatgoryListView.setBackgroundColor(Color.parseColor(globalSingleton
                    .getAppConfigModel().getGlobalOddRowBarColor().trim()));

            realEstateCatgoryListView.setDividerHeight(getResources().getInteger(
                    R.integer.divider_height_value));

        } else {

            emptyTextView = (TextView) v.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public String getTitle() {

        return null;
    }

}
