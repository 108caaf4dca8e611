/*
 * Shows the real-estate categories as a clickable list and opens the property listing for the
 * category the user taps. The fragment loads no data of its own. onCreateView borrows the adapter
 * from the host activity, so the host must be a PropertyCategoryListing. The adapter must already
 * be filled when the view is created, because an empty adapter shows the empty-state text and the
 * list is never wired up.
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
import com.seltetix.create.app.v2.realestate.PropertyListingActivity;
import com.seltetix.create.app.v2.realestate.adapter.RealEstateCategoryAdapter;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryModel;
import com.seltetix.create.app.v2.staging.R;

public class PropertyCategoryFragment extends BaseFragment {

	private ListView realEstateCatgoryListView;
	private TextView emptyTextView;
	private RealEstateCategoryAdapter realEstateCategoryAdapter;

	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The tapped row's model is read from the same adapter the list displays, so the click
			// position maps directly to an adapter item.
			RealEstateCategoryModel menu = (RealEstateCategoryModel) realEstateCategoryAdapter.getItem(position);

			Intent intent = new Intent(getActivity(), PropertyListingActivity.class);
			intent.putExtra("categoryId", menu.getCategoryId());

			// Category id 0 is treated as the catch-all group, so the next screen's title comes
			// from the localized "others" string rather than the model's own name.
			if (menu.getCategoryId() == 0) {
				intent.putExtra("categoryName", getString(R.string.others));
			} else {
				intent.putExtra("categoryName", menu.getName());
			}

			startNewActivity(intent);
		}

	};

	public static Fragment newInstance(Activity context) {

		Bundle b = new Bundle();
		PropertyCategoryFragment f = new PropertyCategoryFragment();
		f.setArguments(b);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_property_category_listing, null);

		realEstateCategoryAdapter = ((PropertyCategoryListing)getActivity()).getCategoryAdapter();
		
		realEstateCatgoryListView = (ListView) v.findViewById(R.id.real_estate_category_list);

		// The count is checked only once, when the view is created. Items added to the adapter
		// later will not attach the list or hide the empty text.
		if (realEstateCategoryAdapter.getCount() > 0) {

			realEstateCatgoryListView.setAdapter(realEstateCategoryAdapter);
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
