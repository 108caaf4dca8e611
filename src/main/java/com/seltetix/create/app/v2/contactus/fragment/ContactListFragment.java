/*
 * Shows a list of contacts whose adapter belongs to the hosting activity, and opens a detail
 * screen when a row is tapped. onCreateView accepts the adapter from either of two host types,
 * colors the list from the global app configuration, and toggles an empty-state label by item
 * count. The click listener passes the chosen model to ContactDetailActivity through a static
 * setter before starting that activity.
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
import com.seltetix.create.app.v2.contactus.ContactDetailActivity;
import com.seltetix.create.app.v2.contactus.ContactListActivity;
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class ContactListFragment extends BaseFragment {
    private ListView contactListView;
    private TextView emptyTextView;
    private ContactListAdapter contactListAdapter;

    public static Fragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        ContactListFragment fragment = new ContactListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_contact_us, container, false);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        contactListView = (ListView) view.findViewById(R.id.contactlist);
        contactListView.setOnItemClickListener(contactListItemListener);
        // The background comes from the configured odd-row color after trimming; Color.parseColor
        // throws IllegalArgumentException if that string is not a valid color.
        contactListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        contactListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // Any host other than ContactListActivity is cast to ContactCategoryListActivity, so this
        // fragment may only live in one of those two activities.
        if (getActivity() instanceof ContactListActivity) {
            ContactListActivity contactListActivity = (ContactListActivity) getActivity();
            contactListAdapter = contactListActivity.getContactListAdapter();
        } else {
            ContactCategoryListActivity contactListActivity = (ContactCategoryListActivity) getActivity();
            contactListAdapter = contactListActivity.getContactListAdapter();
        }
        // The empty label is chosen once, from the count at view creation, and is not updated if
        // the adapter changes later.
        if (contactListAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        contactListView.setAdapter(contactListAdapter);

        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public AdapterView.OnItemClickListener contactListItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the same adapter the list shows, so the cast is to the model
            // type that adapter holds.
            ContactDetailModel contactModel = (ContactDetailModel) contactListAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
            // The model is handed over through a static setter, not an extra, and it must be set
            // before the activity starts so the new screen finds it.
            ContactDetailActivity.setContactDetailModel(contactModel);
            startNewActivity(intent);

        }
    };

}
