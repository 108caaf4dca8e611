/*
 * Lists the cars of one category, whose id and name arrive as intent extras under CAR_CATEGORY_ID
 * and CAR_CATEGORY_NAME. onCreate titles the screen with the name, creates the adapter and
 * requests the listing with this activity as the callback. The response fills the adapter and
 * shows CarDetailFragment when it holds exactly one car, otherwise CarListFragment. Failures hide
 * the progress indicator and show the shared error dialog.
 */
package com.seltetix.create.app.v2.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarListAdapter;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.fragment.CarListFragment;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.HashMap;

public class CarListingActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	private int carCatId;
	private String carCatName;
	
	public static final String CAR_CATEGORY_ID = "carCatId";
	public static final String CAR_CATEGORY_NAME = "carCatName";
	
	private CarListAdapter carListAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Intent intent = getIntent();
		// A missing id extra defaults to 0, which is then sent as "0"; a missing name leaves
		// carCatName null.
		carCatId = intent.getIntExtra(CAR_CATEGORY_ID, 0);
		carCatName = intent.getStringExtra(CAR_CATEGORY_NAME);

		setActionBar(false, R.layout.activity_about_us_container_layout, carCatName);

		// Created before the request so onSuccess can append to it.
		carListAdapter = new CarListAdapter(this);

		getCarListing();
	}

	public CarListAdapter getCarListAdapter() {
		return carListAdapter;
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void getCarListing() {

		HashMap<String, String> map = ApiParameters.getCarListingMap(this, "" + carCatId);

		ApiClient.ModuleManagement.getCarListing(this, genericProgressDialog, map, this);

	}

	@Override
	public void onSuccess(Object response) {
		if (response != null && response instanceof CarListModel) {
			try {

				genericProgressDialog.setProgressVisibility(View.INVISIBLE);

				CarListModel model = (CarListModel) response;

				// A status other than "1" shows the list screen with no rows. A null status or
				// info throws into the catch.
				if (model.getStatus().equalsIgnoreCase("1")) {

					carListAdapter.addObject(model.getInfo());

					// The adapter starts empty and is filled only here, so 1 means the response
					// held one car. The title then changes from the category name to brand and
					// model joined by " - ".
					if (carListAdapter.getCount() == 1) {

						CarListDetailModel carListDetailModel = model.getInfo().get(0);
						setScreenTitle(carListDetailModel.getCarBrand() + " - " + carListDetailModel.getModel());

						addFragment(R.id.fragment_container,
								CarDetailFragment.newInstance(CarListingActivity.this, carListDetailModel));

					} else {
						addFragment(R.id.fragment_container, CarListFragment.newInstance(CarListingActivity.this));
					}

				} else {
					addFragment(R.id.fragment_container, CarListFragment.newInstance(CarListingActivity.this));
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
}
