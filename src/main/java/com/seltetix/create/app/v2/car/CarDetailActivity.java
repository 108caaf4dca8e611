/*
 * Shows one car's details: the model comes from the static field, set earlier through
 * setCarDetailModel, or else from Gson parsing the "carDetail" JSON extra, then goes to a
 * CarDetailFragment titled with brand and model.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class CarDetailActivity extends ModuleBaseActivity {

	/**
	 * Static, so once set it is shared across instances and the intent extra is ignored.
	 */
	private static CarListDetailModel carDetail;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (carDetail == null)
			carDetail = new Gson().fromJson(getIntent().getStringExtra("carDetail"), CarListDetailModel.class);

		if (carDetail != null) {

			setActionBar(false, R.layout.activity_about_us_container_layout, carDetail.getCarBrand() + " - "
					+ carDetail.getModel());

			addFragment(R.id.fragment_container, CarDetailFragment.newInstance(this, carDetail));
		}
	}

	public static void setCarDetailModel(CarListDetailModel carListDetailModel) {
		carDetail = carListDetailModel;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Applies the slide animation to this closing transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
