/*
 * Lists about-us entries using the adapter that the hosting AboutUsListActivity built from the API
 * listing. Tapping a row opens AboutUsDetailActivity, passing the entry's image, description and
 * title as intent extras. The fragment carries no data of its own, so the host must be an
 * AboutUsListActivity whose adapter is already set when the view is created.
 */
package com.seltetix.create.app.v2.aboutus.fragment;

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
import com.seltetix.create.app.v2.aboutus.AboutUsDetailActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListAdapter;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

public class AboutUsListingFragment extends BaseFragment {

	private ListView           aboutUsListView;
	private TextView           emptyTextView;
	private AboutUsListAdapter listAdapter;

	public static Fragment newInstance( final Activity aboutUsListActivity ) {

		// The arguments are empty because all data comes from the host activity's adapter.
		Bundle args = new Bundle ( );

		AboutUsListingFragment menuDetailFragment = new AboutUsListingFragment ( );
		menuDetailFragment.setArguments ( args );
		return menuDetailFragment;
	}

	@Nullable
	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
		// The banner chosen depends on the ad service code: "1" shows an AdMob banner and "3"
		// shows an InMobi banner.
		final View rootView = inflater.inflate ( R.layout.activity_about_us_list, null );
		if ( globalSingleton.getAdService ( ).equals ( "1" ) ) {
			Utility.showAdmobBannerAdInFragment ( globalSingleton, rootView, getActivity ( ) );
		} else if ( globalSingleton.getAdService ( ).equals ( "3" ) ) {
			Utility.showInMobiBannerAdInFragment ( globalSingleton, rootView, getActivity ( ) );
		}
		Utility.showHideStartAdBanner ( globalSingleton, rootView );
		aboutUsListView = ( ListView ) rootView.findViewById ( R.id.Menu_list_view );
		emptyTextView = ( TextView ) rootView.findViewById ( R.id.empty_text_view );
		aboutUsListView.setDividerHeight ( getResources ( ).getInteger ( R.integer.divider_height_value ) );
		// The cast requires AboutUsListActivity as host. The adapter must be non-null here,
		// because getCount is called on it right away.
		listAdapter = ( ( AboutUsListActivity ) getActivity ( ) ).getAboutUsListAdapter ( );

		// With no entries, only the empty-text view is shown, and neither an adapter nor a click
		// listener is attached.
		if ( listAdapter.getCount ( ) > 0 ) {
			emptyTextView.setVisibility ( View.GONE );
			aboutUsListView.setAdapter ( listAdapter );
			aboutUsListView.setOnItemClickListener ( itemClickListener );
		} else {
			emptyTextView.setVisibility ( View.VISIBLE );
		}
		return rootView;
	}

	@Override
	public String getTitle() {
		return null;
	}

	/**
	 * Created along with the fragment, but it reads listAdapter, which is assigned in
	 * onCreateView. Clicks can only arrive after the list has been given that adapter.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener ( ) {
		@Override
		public void onItemClick( final AdapterView < ? > parent, final View view, final int position, final long id ) {
			AboutUsDetailModel aboutUsDetailModel = ( AboutUsDetailModel ) listAdapter.getItem ( position );
			Intent intent = new Intent ( getActivity ( ), AboutUsDetailActivity.class );
			// The extra keys "image", "description" and "name" are the ones the detail activity
			// has to read.
			intent.putExtra ( "image", aboutUsDetailModel.getImages ( ) );
			intent.putExtra ( "description", aboutUsDetailModel.getDescription ( ) );
			intent.putExtra ( "name", aboutUsDetailModel.getTitle ( ) );
			startNewActivity ( intent );
		}
	};

}
