/*
 * Supplies list rows for contact outlets, each showing a logo, a name and an address. When a row
 * view is first inflated, its text sizes and image box are scaled from the device size held by the
 * base adapter, and the views are cached in a ViewHolder tag so recycled rows skip that setup.
 * Colors, logo and text are rebound on every call, alternating by position as in the category
 * list. addObjects swaps in a new list and refreshes the view.
 */
package com.seltetix.create.app.v2.contactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ContactListAdapter extends GenericBaseAdapter {
	/**
	 * getCount, getItem and getView all read whichever list addObjects last set.
	 */
	private ArrayList<ContactDetailModel> itemDetailsArrayList;

	public ContactListAdapter(Context context,ArrayList<ContactDetailModel> itemDetailsrrayList) {
		super(context);
		this.itemDetailsArrayList = itemDetailsrrayList;
	}

	@Override
	public int getCount() {
		return itemDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = (View)layoutInflater.inflate(R.layout.contact_us_sub_category_list_adapter,null);

			holder = new ViewHolder();
			holder.outlet_name = (ListingTitleTextView) convertView.findViewById(R.id.title);
			holder.address = (DescriptionTextView) convertView.findViewById(R.id.description);
			holder.mainimage = (ImageView) convertView.findViewById(R.id.mainimage);

			// The target heights are 3.5% of device height for the name and 2.8% for the address,
			// e.g. 67 px and 53 px on a 1920 px screen after the int cast. Raw pixel units stop
			// any further density scaling.
			holder.outlet_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.outlet_name.getTypeface(),(int) (deviceHeight * .035f)));
			holder.address.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(holder.address.getTypeface(),(int) (deviceHeight * .028f)));

			// The cast requires the image's parent in the row layout to be a RelativeLayout. On a
			// 1080 by 1920 screen the image becomes 153 px tall and 270 px wide, with 19 px
			// margins above and below.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainimage.getLayoutParams();
			layoutParams.height = (int) (deviceHeight*.08f);
			layoutParams.topMargin = (int) (deviceHeight*.01f);
			layoutParams.bottomMargin = (int) (deviceHeight*.01f);
			layoutParams.width = (int) (deviceWidth*.25f);
			holder.mainimage.setLayoutParams(layoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The floor equals the image height set above; the image margins add to the content height
		// on top of it.
		convertView.setMinimumHeight((int) (deviceHeight*.08f));

		// Both text views follow the row's stripe color.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.outlet_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			holder.address.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

		}else{
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.outlet_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			holder.address.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}
		// The logo is rebound on every call, recycled rows included, through the base adapter's
		// setImageOnImageView.
		String logo = itemDetailsArrayList.get(position).getOutletLogo();
		setImageOnImageView(holder.mainimage, logo);
		holder.outlet_name.setText(itemDetailsArrayList.get(position).getOutletName());
		holder.address.setText(itemDetailsArrayList.get(position).getAddress());

		return convertView;
	}

	/**
	 * Replaces the held list reference, and notifyDataSetChanged makes the ListView query getCount
	 * and getView again.
	 */
	public void addObjects(ArrayList<ContactDetailModel> itemDetailsArrayList){
		this.itemDetailsArrayList = itemDetailsArrayList;
		this.notifyDataSetChanged();
	}

	public static class ViewHolder {
		ListingTitleTextView outlet_name;
		DescriptionTextView address;
		ImageView mainimage;
	}
}
