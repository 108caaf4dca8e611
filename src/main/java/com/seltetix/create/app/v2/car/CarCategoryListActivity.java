/*
 * Loads car categories for the current app and relation, then picks a screen from how many came
 * back. The category response fills carCategoryListAdapter. A single category skips the category
 * screen and at once requests that category's cars; otherwise CarCategoryFragment is shown. The
 * car response fills a fresh carListAdapter and shows CarDetailFragment for exactly one car, or
 * CarListFragment otherwise. Every failure path hides the progress indicator and shows the shared
 * error dialog.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarCategoryListAdapter;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarCategoryFragment;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.fragment.CarListFragment;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.car.model.CarCategoryListModel;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class CarCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Reached through the getters below by code holding this activity. The category adapter lives
	 * as long as the activity, while carListAdapter stays null until getCarListing runs.
	 */
	private CarCategoryListAdapter carCategoryListAdapter;
	private CarListAdapter carListAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_about_us_container_layout, "");

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		carCategoryListAdapter = new CarCategoryListAdapter(this);
		getCarCategoryListing();
	}

	public CarCategoryListAdapter getCategoryAdapter() {
		return carCategoryListAdapter;
	}
	
	public CarListAdapter getCarListAdapter() {
		return carListAdapter;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Results arrive in this activity's own onSuccess or onError, since it passes itself as the
	 * callback.
	 */
	private void getCarCategoryListing() {
		ApiClient.ModuleManagement.getCarCategoryListing(this, genericProgressDialog, ApiParameters.getAppId(this),
				GlobalSingleton.currentlyRelationId, this);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null && response instanceof CarCategoryListModel) {
			try {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);

				CarCategoryListModel model = (CarCategoryListModel) response;

				// Any status other than "1" still shows the category screen, with the adapter left
				// empty. A null status or info throws and ends in the catch below.
				if (model.getStatus().equalsIgnoreCase("1")) {

					carCategoryListAdapter.addObject(model.getInfo());

					// The count is checked after appending, and the adapter is fed only once per
					// activity, so 1 means this response held exactly one category.
					if (carCategoryListAdapter.getCount() == 1) {

						CarCategoryDetailModel carCategoryDetailModel = model.getInfo().get(0);
						// The numeric id becomes a string by concatenation, so 12 becomes "12",
						// the form getCarListing and getCarListingMap take.
						getCarListing("" + carCategoryDetailModel.getCategoryId(), carCategoryDetailModel.getName());
						
					} else {
						addFragment(R.id.fragment_container, CarCategoryFragment.newInstance(this));
					}					

				} else {
					addFragment(R.id.fragment_container, CarCategoryFragment.newInstance(this));
				}

			} catch (Exception e) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(this);
			}
		} else {
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}

	}

	@Override
	public void onError(RestError error) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}
	
	/**
	 * Uses an anonymous callback rather than this activity, so the car response is not routed to
	 * the category handler above.
	 */
	private void getCarListing(final String carCatId, final String catName) {

		// A new adapter on each call means the count test below sees only this response's cars.
		carListAdapter = new CarListAdapter(this);

		HashMap<String, String> map = ApiParameters.getCarListingMap(this, "" + carCatId);

		ApiClient.ModuleManagement.getCarListing(this, genericProgressDialog, map, new ApiInterface.OnComplete() {

			@Override
			public void onSuccess(Object response) {
				if (response != null && response instanceof CarListModel) {
					try {

						genericProgressDialog.setProgressVisibility(View.INVISIBLE);

						CarListModel model = (CarListModel) response;

						if (model.getStatus().equalsIgnoreCase("1")) {

							carListAdapter.addObject(model.getInfo());

							// One car goes straight to its detail screen, titled with brand and
							// model joined by " - ".
							if (carListAdapter.getCount() == 1) {

								CarListDetailModel carListDetailModel = model.getInfo().get(0);
								setScreenTitle(carListDetailModel.getCarBrand() + " - " + carListDetailModel.getModel());

								addFragment(R.id.fragment_container,
										CarDetailFragment.newInstance(CarCategoryListActivity.this, carListDetailModel));

							} else {

								// Category id "0" keeps the existing title; any other id shows the
								// category name.
								if (!carCatId.equalsIgnoreCase("0")) {
									setScreenTitle(catName);
								}
								
								addFragment(R.id.fragment_container,
										CarListFragment.newInstance(CarCategoryListActivity.this));
							}

						} else {

							// Unlike the branch above, the category name becomes the title here
							// even when the id is "0".
							setScreenTitle(catName);
							addFragment(R.id.fragment_container,
									CarListFragment.newInstance(CarCategoryListActivity.this));
						}

					} catch (Exception e) {
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialog(CarCategoryListActivity.this);
					}
				} else {
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					ApiClient.showErrorDialog(CarCategoryListActivity.this);
				}
			}

			@Override
			public void onError(RestError error) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(CarCategoryListActivity.this);
			}

		});

	}

}
