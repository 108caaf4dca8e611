/*
 * Backs a list of car categories: addObject appends models to carCategoryList and refreshes,
 * clearList empties it, and getView binds each row. Rows reuse the real estate category layout,
 * are sized from the device dimensions and coloured alternately from the app config. Each row is
 * labelled with the category name and given the category image.
 */
package com.seltetix.create.app.v2.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.car.model.CarCategoryDetailModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

public class CarCategoryListAdapter extends GenericBaseAdapter {

	/**
	 * getCount, getItem and getView all read this list, so its size is the row count.
	 */
	public ArrayList<CarCategoryDetailModel> carCategoryList;

	public CarCategoryListAdapter(Context c) {
		super(c);
		carCategoryList = new ArrayList<CarCategoryDetailModel>();
	}

	public int getCount() {
		return carCategoryList.size();
	}

	public Object getItem(int position) {
		return carCategoryList.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they are not tied to a category once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CarCategoryDetailModel model = carCategoryList.get(position);

		// Inflation, holder lookup and icon sizing run only for new views; a recycled view keeps
		// the sizes it was given. With deviceHeight 1920 and deviceWidth 1080, the icon is 153 px
		// high and 216 px wide, with 19 px margins.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.real_estate_category_item_view, null);
			holder = new ViewHolder();
			holder.real_estate_category_name = (ListingTitleTextView) convertView
					.findViewById(R.id.real_estate_category_name);

			holder.real_estate_category_icon = (ImageView) convertView.findViewById(R.id.real_estate_category_icon);
			holder.real_estate_category_icon.setImageResource(R.drawable.loader_animation);
			RelativeLayout.LayoutParams imageview_params = (RelativeLayout.LayoutParams) holder.real_estate_category_icon
					.getLayoutParams();
			imageview_params.height = (int) (deviceHeight * 0.08f);
			imageview_params.topMargin = (int) (deviceHeight * 0.01f);
			imageview_params.bottomMargin = (int) (deviceHeight * 0.01f);
			imageview_params.leftMargin = (int) (deviceHeight * 0.01f);
			imageview_params.width = (int) (deviceWidth * 0.2f);
			holder.real_estate_category_icon.setLayoutParams(imageview_params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Applied on every bind, for example 192 px when deviceHeight is 1920.
		convertView.setMinimumHeight((int) (deviceHeight * 0.1f));

		try {
			// Position 0 is the first row, so even positions take the "odd" row colours and odd
			// positions take the "even" ones. A colour that fails to parse is only logged, leaving
			// a recycled view with its earlier colours.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowBarColor().trim()));
				holder.real_estate_category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalEvenRowBarColor().trim()));
				holder.real_estate_category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
						.getGlobalEvenRowTextColor().trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Others
		if (model.getCategoryId() == 0) {
			holder.real_estate_category_name.setText(context.getString(R.string.others));
		} else {
			holder.real_estate_category_name.setText(model.getName());
		}

		setImageOnImageView(holder.real_estate_category_icon, model.getImage().toString().trim());

		return convertView;
	}

	public void clearList() {
		carCategoryList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces, so repeated calls accumulate rows, duplicates included.
	 */
	public void addObject(ArrayList<CarCategoryDetailModel> carCategoryList) {
		this.carCategoryList.addAll(carCategoryList);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ListingTitleTextView real_estate_category_name;
		ImageView real_estate_category_icon;
	}

}
