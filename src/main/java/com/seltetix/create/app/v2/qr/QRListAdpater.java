/*
 * Binds each QRItemDetail to a list row holding a title and a promo image, sizing the views from
 * the device dimensions and colouring rows alternately from the app configuration. Rows are
 * recycled through a ViewHolder kept in the view tag, so sizing, typeface and text size are set
 * only when a row is first inflated. Text, colours and image are bound again on every call.
 */
package com.seltetix.create.app.v2.qr;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class QRListAdpater extends GenericBaseAdapter {

	/**
	 * The list passed in is used directly, and each item's id is simply its position.
	 */
	ArrayList<QRItemDetail> qrList;

	public QRListAdpater(Context context, ArrayList<QRItemDetail> qrList) {
		super(context);
		this.qrList = qrList;

	}

	@Override
	public int getCount() {
		return qrList.size();
	}

	@Override
	public Object getItem(int position) {
		return qrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		QRItemDetail qrItemDetails = qrList.get(position);

		if (convertView == null) {
			convertView = (View) layoutInflater.inflate(
					R.layout.activity_qrlist_adpater, null);
			holder = new ViewHolder();
			holder.textView1 = (ListingTitleTextView) convertView
					.findViewById(R.id.textView1);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);

			// Sizes scale with the screen: on a 1080 by 1920 display the image gets height 153,
			// width 162 and side margins of 15 pixels, because the casts truncate 153.6 and 15.36.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView1
					.getLayoutParams();
			params.height = (int) (deviceHeight * .08f);
			params.rightMargin = (int) (deviceHeight * .008f);
			params.leftMargin = (int) (deviceHeight * .008f);
			params.width = (int) (deviceWidth * .15f);
			holder.imageView1.setLayoutParams(params);

			holder.textView1.setTypeface(TypefaceUtil.getTypeFace());
			// The pixel text size is derived by ViewUtility from 3.2 percent of the device height
			// (61 pixels for a height of 1920) and the row's typeface.
			holder.textView1.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(
							holder.textView1.getTypeface(),
							(int) (deviceHeight * .032f)));

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the row's views.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView1.setText(Html.fromHtml(qrItemDetails
				.getRewardDescription()));

		// The minimum height of 9 percent of the device height (172 pixels for 1920) is applied on
		// every bind, for new and recycled rows alike.
		convertView.setMinimumHeight((int) (deviceHeight * .09f));

		// Position 0 is the first row, so zero-based even positions take the odd-row colours.
		// Colour strings are trimmed before Color.parseColor reads them.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.textView1.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		} else {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.textView1.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}

		holder.textView1.setText(Html.fromHtml(qrItemDetails.getTitle()));

		setImageOnImageView(holder.imageView1, qrItemDetails.getPromoImage());

		return convertView;
	}

	private class ViewHolder {

		ImageView imageView1;
		ListingTitleTextView textView1;

	}

}
