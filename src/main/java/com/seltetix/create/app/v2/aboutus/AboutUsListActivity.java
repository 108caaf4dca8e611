/*
 * Shows the about-us module either as a single entry or as a list, depending on moduleViewId and
 * on how many entries the server returns. If moduleViewId is empty or "0", it asks the API for the
 * listing and receives the result in onSuccess or onError. Otherwise it hosts a detail fragment
 * that fetches the entry by id itself. A listing with exactly one entry goes straight to a detail
 * fragment. Any other count is wrapped in an adapter kept here, which the listing fragment pulls
 * through getAboutUsListAdapter when it builds its view.
 */
package com.seltetix.create.app.v2.aboutus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsDetailFragment;
import com.seltetix.create.app.v2.aboutus.fragment.AboutUsListingFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class AboutUsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Stays null until onSuccess receives a listing whose entry count is not one.
	 * AboutUsListingFragment reads it in onCreateView, so it must be assigned before that fragment
	 * is added.
	 */
	private AboutUsListAdapter aboutUsListAdapter;

	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		setActionBar ( false, R.layout.activity_about_us_container_layout , "" );

		// moduleViewId is inherited from the base activity, and "0" counts the same as empty: both
		// mean fetch the whole listing rather than one entry.
		if ( TextUtils.isEmpty ( moduleViewId ) || moduleViewId.equals ( "0" ) ) {
			getAboutUsListing ( );
		} else {
			addFragment ( R.id.fragment_container, AboutUsDetailFragment.newInstance ( AboutUsListActivity.this, moduleViewId ) );
		}
	}

	public AboutUsListAdapter getAboutUsListAdapter ( ) {
		return aboutUsListAdapter;
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// Back closes the activity and plays a slide transition instead of the default animation.
		overridePendingTransition ( R.anim.slide_in_left, R.anim.slide_out_right );
	}

	private void getAboutUsListing ( ) {

		SavedPreferences savedPreferences = SavedPreferences.getInstance ();
		// Concatenating onto "" turns the stored int into the string the API call takes, for
		// example 42 becomes "42".
		String appCode = "" + savedPreferences.getIntValue ( "app_id" );
		ApiClient.ModuleManagement.getAboutUsListing ( this,
				genericProgressDialog, appCode, GlobalSingleton.currentlyRelationId, this );
	}

	@Override
	public void onSuccess( final Object object ) {
		genericProgressDialog.setProgressVisibility ( View.INVISIBLE );
		if ( object != null && object instanceof AboutUsListModel ) {
			AboutUsListModel aboutUsListModel = ( AboutUsListModel ) object;
			// Exactly one entry skips the list and shows its detail directly under its title. A
			// listing with zero entries falls to the else branch, where the listing fragment then
			// shows its empty-text view.
			if ( aboutUsListModel.getInfo ( ).size ( ) == 1 ) {
				AboutUsDetailModel aboutUsDetailModel = aboutUsListModel.getInfo ( ).get ( 0 );
				setScreenTitle( aboutUsDetailModel.getTitle() );
				addFragment ( R.id.fragment_container,
						AboutUsDetailFragment.newInstance ( AboutUsListActivity.this, aboutUsDetailModel.getDescription ( ), aboutUsDetailModel.getImages ( ) ) );
			} else {
				// Assigned before the fragment is added because AboutUsListingFragment fetches
				// this adapter from the activity in onCreateView.
				aboutUsListAdapter = new AboutUsListAdapter ( this, aboutUsListModel.getInfo ( ) );
				addFragment ( R.id.fragment_container, AboutUsListingFragment.newInstance ( AboutUsListActivity.this ) );
			}

		} else {
			// Reached when the result is null or not an AboutUsListModel.
			ApiClient.showErrorDialog ( this );
		}
	}

	@Override
	public void onError( final RestError restError ) {
		genericProgressDialog.setProgressVisibility ( View.INVISIBLE );
		ApiClient.showErrorDialog ( this );
	}

}
