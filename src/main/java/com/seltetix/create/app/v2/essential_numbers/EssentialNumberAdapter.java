/*
 * Binds essential number detail models to list rows, each showing a contact name beside a call
 * icon. A view holder stored in the row's tag lets recycled rows skip inflation, typeface setup
 * and text sizing. Colors and the name are applied again on every bind. Row colors alternate
 * between the configured odd and even palettes.
 */
package com.seltetix.create.app.v2.essential_numbers;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EssentialNumberAdapter extends GenericBaseAdapter {
	/**
	 * Held by reference. The activity passes its own numbersList, so clearlist and addObject also
	 * change the caller's list.
	 */
	public ArrayList<EssentialNumberDetailModel> number_array;

	private class ViewHolder {
		ListingTitleTextView contact_name_text_view;
		TextView callIconTV;
	}

	public EssentialNumberAdapter(Context context, ArrayList<EssentialNumberDetailModel> object_array) {
		super(context);
		number_array = object_array;
	}

	@Override
	public int getCount() {
		return number_array.size();
	}

	@Override
	public Object getItem(int position) {
		return number_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		// Only freshly inflated rows get typefaces and text sizes, since recycled rows keep the
		// ones set earlier.
		if (convertView == null) {
			vi = layoutInflater.inflate(R.layout.essential_number_item_layout, null);
			holder = new ViewHolder();
			holder.contact_name_text_view = (ListingTitleTextView) vi.findViewById(R.id.contact_name_text_view);
			holder.callIconTV = (TextView) vi.findViewById(R.id.call_now_number_button);
			holder.contact_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
			holder.callIconTV.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
			// Text size is derived from 3% of the device height. For example, a height of 1920 px
			// gives (int) 57.6 = 57 px, which is passed to determineTextSize.
			holder.contact_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.contact_name_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
			holder.callIconTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.callIconTV.getTypeface(), (int) (deviceHeight * 0.030000001f)));
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// The minimum row height is 8% of the device height, for example (int) 153.6 = 153 px on a
		// 1920 px screen.
		vi.setMinimumHeight((int) (deviceHeight * 0.08f));

		// Even positions use the odd-row colors, so position 0 matches the list background that
		// the activity sets.
		if (position % 2 == 0) {
			vi.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.contact_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			holder.callIconTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		} else {
			vi.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.contact_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			holder.callIconTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}
		holder.contact_name_text_view.setText(number_array.get(position).getContactName());
		return vi;
	}

	public void clearlist() {
		number_array.clear();
		// Notifying makes the list view rebuild its rows to match the changed list.
		this.notifyDataSetChanged();
	}

	public void addObject(EssentialNumberDetailModel object) {

		number_array.add(object);
		this.notifyDataSetChanged();
	}

}
