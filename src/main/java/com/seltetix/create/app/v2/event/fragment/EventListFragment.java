/*
 * Lists events through an adapter owned by the host EventsListActivity, and opens the tapped event
 * in EventDetailActivity. If the adapter holds no rows, the list is left unconfigured and an
 * empty-state text is shown instead. The chosen event is handed over through a static setter
 * before the new activity starts, and the list activity is then finished.
 */
package com.seltetix.create.app.v2.event.fragment;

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
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class EventListFragment extends BaseFragment {

    private ListView eventListView;
    private EventListAdapter eventListAdapter;
    private TextView emptyTextView;

    /**
     * The activity parameter is not used; the fragment gets an empty argument bundle.
     */
    public static Fragment newInstance(Activity activity) {
        Bundle args = new Bundle();
        EventListFragment fragment = new EventListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_events_list, null);
        // The host must be an EventsListActivity, since the adapter is taken from it. The
        // adapter's count decides between showing the list and showing the empty text.
        eventListAdapter = ((EventsListActivity) getActivity()).getEventListAdapter();
        eventListView = (ListView) rootView.findViewById(R.id.mEventListView);

        if(eventListAdapter.getCount() > 0){
            eventListView.setAdapter(eventListAdapter);
            eventListView.setFadingEdgeLength(0);
            eventListView.setCacheColorHint(0);
            eventListView.setOnItemClickListener(listItemListener);
            // The config color is trimmed first, because parseColor throws
            // IllegalArgumentException on a string it does not recognise, such as one with
            // surrounding spaces.
            eventListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            eventListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        }else{
            emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
            emptyTextView.setVisibility(View.VISIBLE);
        }

        return  rootView;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /*
     * List - Item Click Listener
     */
    public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            //open event detail on touch of item
            EventDetailModel event = (EventDetailModel) eventListAdapter
                    .getItem(position);
            // The model is stored through the static setter before the activity starts, because
            // the intent itself carries no event data. The list activity is finished after the new
            // screen is started.
            Intent intent = new Intent(getActivity(),EventDetailActivity.class);
            //Save event detail model
            EventDetailActivity.setEventDetail(event);
            startNewActivity(intent);
            getActivity().finish();

        }
    };
}
