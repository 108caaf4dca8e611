/*
 * Lists the contact categories held by the hosting ContactCategoryListActivity, or shows an
 * empty-state text when there are none. For a non-empty list it builds a ContactCategoryAdapter,
 * styles the list and attaches a click listener. Tapping a row opens ContactListActivity with that
 * category's id and display name.
 */
package com.seltetix.create.app.v2.contactus.fragment;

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
import com.seltetix.create.app.v2.contactus.ContactCategoryListActivity;
import com.seltetix.create.app.v2.contactus.ContactListActivity;
import com.seltetix.create.app.v2.contactus.adapter.ContactCategoryAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class ContactCategoryListFragment extends BaseFragment {
	
	private TextView emptyTextView;
	private ListView contactCategoryListView;
	private ContactCategoryAdapter contactCategoryAdapter;

	private ArrayList<ContactCategoryModel> categoryList;

	/**
	 * Returns a fragment with an empty argument bundle; its data are read from the host activity
	 * in onCreateView.
	 */
	public static Fragment newInstance(Activity activity) {
		Bundle args = new Bundle();
		ContactCategoryListFragment fragment = new ContactCategoryListFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_contact_us, container,false);
		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
		contactCategoryListView = (ListView) view.findViewById(R.id.contactlist);
		// The host must be a ContactCategoryListActivity, or this cast throws ClassCastException.
		categoryList=((ContactCategoryListActivity) getActivity()).getCategoryList();
		// For an empty list no adapter or listener is set, so contactCategoryAdapter stays null
		// and the click handler is never attached.
		if(categoryList.size()==0){
				emptyTextView.setVisibility(View.VISIBLE);
		}
		else {
			contactCategoryAdapter = new ContactCategoryAdapter(getActivity(), categoryList);
			contactCategoryListView.setAdapter(contactCategoryAdapter);
			contactCategoryListView.setOnItemClickListener(list);

			// Rows and dividers sit over the odd-row color, which also fills any space the rows
			// leave uncovered.
			contactCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			contactCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
			emptyTextView.setVisibility(View.GONE);
		}

		return view;
	}
	
	public AdapterView.OnItemClickListener list = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			ContactCategoryModel contactCategoryModel = (ContactCategoryModel) contactCategoryAdapter.getItem(position);
			Intent intent = new Intent(getActivity(), ContactListActivity.class);
			// The extras use the keys "categoryId" and "categoryNAme" as spelled, so
			// ContactListActivity must read those exact keys. For id "0" the name sent is the
			// localized "others" label, which matches the row's text.
			intent.putExtra("categoryId", contactCategoryModel.getCategoryId());
			if (contactCategoryModel.getCategoryId().equals("0")){
				intent.putExtra("categoryNAme",getString(R.string.others));

			}else {
				intent.putExtra("categoryNAme", contactCategoryModel.getCategoryName());
			}
			startNewActivity(intent);
		}
	};

	@Override
	public String getTitle() {
		return null;
	}

}
