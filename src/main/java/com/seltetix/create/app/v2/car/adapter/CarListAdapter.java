/*
 * Backs a list of cars: addObject appends models to carList and refreshes, and getView binds each
 * row with brand and model as the title, the asking price and an image. Row views are inflated
 * once and reused through a ViewHolder. They are sized and given fonts from the device dimensions,
 * and coloured alternately from the app config.
 */
package com.seltetix.create.app.v2.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class CarListAdapter extends GenericBaseAdapter {

	/**
	 * Its size is the row count, and the activities test that count for exactly one car to skip
	 * the list screen.
	 */
	public ArrayList<CarListDetailModel> carList;

	public CarListAdapter(Context context) {
		super(context);
		carList = new ArrayList<CarListDetailModel>();
	}

	public int getCount() {
		return carList.size();
	}

	public Object getItem(int position) {
		return carList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		CarListDetailModel model = carList.get(position);

		if (convertView == null) {

			// Font, text size and image size are set only here, on first inflation; recycled views
			// keep them.
			convertView = layoutInflater.inflate(R.layout.car_item_view, null);

			holder = new ViewHolder();

			holder.car_name_text_view = (ListingTitleTextView) convertView.findViewById(R.id.car_name_text_view);
			holder.car_price_text_view = (DescriptionTextView) convertView.findViewById(R.id.car_price_text_view);
			holder.car_image_view = (ImageView) convertView.findViewById(R.id.car_image_view);

			// The name's size is computed with the inflated typeface, before the shared typeface
			// replaces it on the next line, while the price's size is computed after its typeface
			// is set. Targets are 3.5% and 2.5% of device height, which is 67 and 48 px at 1920.
			holder.car_name_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.car_name_text_view.getTypeface(), (int) (deviceHeight * 0.035f)));

			holder.car_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
			holder.car_price_text_view.setTypeface(TypefaceUtil.getTypeFace());

			holder.car_price_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.car_price_text_view.getTypeface(), (int) (deviceHeight * 0.025f)));

			// With deviceHeight 1920 and deviceWidth 1080, this gives an image 153 px high and 216
			// px wide with 19 px margins.
			RelativeLayout.LayoutParams imageview_params = (RelativeLayout.LayoutParams) holder.car_image_view.getLayoutParams();
			imageview_params.height = (int) (deviceHeight * 0.08f);
			imageview_params.topMargin = (int) (deviceHeight * 0.01f);
			imageview_params.bottomMargin = (int) (deviceHeight * 0.01f);
			imageview_params.leftMargin = (int) (deviceHeight * 0.01f);
			imageview_params.width = (int) (deviceWidth * 0.2f);
			holder.car_image_view.setLayoutParams(imageview_params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setMinimumHeight((int) (deviceHeight * 0.1f));

		try {
			// Even positions, starting with the first row, use the "odd" config colours. A parse
			// failure is only logged, so the row may keep colours from an earlier bind.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowBarColor().trim()));
				holder.car_price_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowTextColor().trim()));
				holder.car_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalEvenRowBarColor().trim()));
				holder.car_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalEvenRowTextColor().trim()));
				holder.car_price_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalEvenRowTextColor().trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.car_price_text_view.setText(model.getAskingPrice());
		// The title joins brand and model with " - ", the same form the activities use for a
		// single car's screen title.
		holder.car_name_text_view.setText(model.getCarBrand() + " - " + model.getModel());

		setImageOnImageView(holder.car_image_view, model.getImage());

		return convertView;

	}

	public void addObject(ArrayList<CarListDetailModel> carList) {
		this.carList.addAll(carList);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ListingTitleTextView car_name_text_view;
		DescriptionTextView car_price_text_view;
		ImageView car_image_view;
	}
}
