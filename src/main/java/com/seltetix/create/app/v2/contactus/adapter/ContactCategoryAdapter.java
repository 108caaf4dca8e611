/*
 * Supplies the rows of a ListView of contact categories, each showing a name on a background
 * striped by position with colors from the app config. Row views are recycled through a ViewHolder
 * kept as the view's tag, so inflation and lookup run once per view, while colors and text are
 * reset on every bind. A category whose id is "0" shows the localized "others" label instead of
 * its own name.
 */
package com.seltetix.create.app.v2.contactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * Adapter Class for Contact Category List
 *
 */
public class ContactCategoryAdapter extends GenericBaseAdapter {
	Context context;
	/**
	 * Held by reference, so later changes to the caller's list appear only when the ListView
	 * redraws.
	 */
	private ArrayList<ContactCategoryModel> contactUsCategoryList;
	private LayoutInflater l_Inflater;

	public ContactCategoryAdapter(Context context,ArrayList<ContactCategoryModel> itemDetailsrrayList) {
		super(context);
		this.contactUsCategoryList = itemDetailsrrayList;
		this.context=context;
		l_Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contactUsCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactUsCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.contact_us_adapter, null);
			holder = new ViewHolder();
			holder.category_name = (ListingTitleTextView) convertView.findViewById(R.id.category_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The minimum height is a tenth of the device height, e.g. 192 px on a 1920 px screen.
		convertView.setMinimumHeight((int) (deviceHeight * .10f));
		// Zero-based even positions 0, 2, 4 are the first, third and fifth rows and take the
		// odd-row colors. A color string that parseColor cannot read makes it throw.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
		}else{
			convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.category_name.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
		}

		// The id is compared as text, so only exactly "0" matches, and a null id would throw here.
		if (contactUsCategoryList.get(position).getCategoryId().equals("0")){
			holder.category_name.setText(context.getString(R.string.others));
		}else {
		holder.category_name.setText(contactUsCategoryList.get(position).getCategoryName());
		}
		return convertView;
	}

	public static class ViewHolder {
		ListingTitleTextView category_name;
	}

}
