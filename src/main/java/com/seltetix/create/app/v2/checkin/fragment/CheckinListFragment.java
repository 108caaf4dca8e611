/*
 * Shows the host activity's check-ins in a ListView, or an empty-state text when there are none.
 * It reuses the adapter owned by the host activity instead of building its own. Tapping a row
 * passes the chosen CheckInDetailModel to CheckInDetailActivity through a static setter, starts
 * that activity and finishes the current one.
 */
package com.seltetix.create.app.v2.checkin.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.seltetix.create.app.v2.checkin.CheckInAdapter;
import com.seltetix.create.app.v2.checkin.CheckInDetailActivity;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class CheckinListFragment extends BaseFragment {

    private TextView emptyTextView;
    private ListView checkInListView;
    private CheckInAdapter checkInAdapter;

    public static Fragment newInstance(Activity mContext) {
        Bundle bun = new Bundle();
        CheckinListFragment fragment = new CheckinListFragment();
        fragment.setArguments(bun);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_in_list, null);
        checkInListView = (ListView) view.findViewById(R.id.listView1);
        // The cast requires the host to be a CheckInListActivity; any other host throws
        // ClassCastException here.
        checkInAdapter = ((CheckInListActivity) getActivity()).getCheckInAdapter();
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        // The choice between list and empty state is made once, from the adapter's count when the
        // view is created; with zero items the ListView gets no adapter and no click listener.
        if (checkInAdapter.getCount() > 0) {
            checkInListView.setAdapter(checkInAdapter);
            checkInListView.setFadingEdgeLength(0);
            // A cache color hint of 0 (transparent) keeps the list background visible while
            // scrolling.
            checkInListView.setCacheColorHint(0);
            checkInListView.setOnItemClickListener(item_detail_listener);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            CheckInDetailModel checkInDetailModel = (CheckInDetailModel) checkInAdapter
                    .getItem(position);

            Intent gotoCheckInDetailActivity = new Intent(getActivity(),
                    CheckInDetailActivity.class);

            // The model is stored statically before the start call so the detail screen can read
            // it when it is created.
            CheckInDetailActivity.setCheckInDetailModel(checkInDetailModel);
            startNewActivity(gotoCheckInDetailActivity);
            // Finishing here removes the list screen from the back stack once the detail screen is
            // launched.
            getActivity().finish();

        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
