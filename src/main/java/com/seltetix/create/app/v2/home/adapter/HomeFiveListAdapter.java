/*
 * Lists store categories as rows with alternating colours and bold text, and filters them by text
 * in place. category_array is the list the adapter counts. listpicOrigin holds a snapshot copied
 * in the two-argument constructor, and filter rebuilds category_array from it, while clearlist and
 * addObject edit category_array directly; each of these calls notifyDataSetChanged. The row label
 * is read from the global store category list at the same position, and category id "0" shows the
 * configured other-category label or the others string resource.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class HomeFiveListAdapter extends GenericBaseAdapter {
	/**
	 * The two-argument constructor keeps the caller's list by reference, so filter and clearlist
	 * also empty the caller's list.
	 */
	public ArrayList<EstoreCategoryWrapper> category_array;

	private ArrayList<EstoreCategoryWrapper> listpicOrigin;
	Typeface calibri;

	public HomeFiveListAdapter(Context context) {
		super(context);
		category_array = new ArrayList<EstoreCategoryWrapper>();
	}

	public HomeFiveListAdapter(Context context, ArrayList<EstoreCategoryWrapper> category_array) {
		super(context);
		this.category_array = category_array;
		// The snapshot that filter draws from is set only by this constructor.
		listpicOrigin = new ArrayList<EstoreCategoryWrapper>();
		listpicOrigin.addAll(category_array);
	}

	@Override
	public int getCount() {
		return category_array.size();

	}

	@Override
	public Object getItem(int pos) {
		return category_array.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;

	}

	private class ViewHolder {
		TextView estore_category_text_view;

	}

	// Builds or recycles the row view for a store category
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.estore_category_list_activity5, null);
			holder.estore_category_text_view = (TextView) convertView.findViewById(R.id.estore_category_text_view);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		try {
			// Position 0 is treated as an odd row, so even indexes use the odd-row colours: index
			// 0 gets the odd bar and index 1 the even bar.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
				holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
			} else {
				convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
				holder.estore_category_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
			}
		} catch (Exception e) {
			System.out.println("Exception in setting Background color and text color in WebsiteListArrayadapter " + e);
		}

		try {
			holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// The pixel text size is chosen by ViewUtility to fit a height of 3% of device height.
			holder.estore_category_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.estore_category_text_view.getTypeface(),
							(int) (deviceHeight * 0.030000001f)));
		} catch (Exception e) {
			System.out.println("Exception in setting typeface WebsiteListArrayadapter " + e);
		}



		// The label comes from the global category list by position rather than from
		// category_array.
		if (((EstoreCategoryWrapper) globalSingleton.getEstoreCategoryList().get(position)).getCategoryId().equals("0")) {
			// Category id "0" uses the app-wide other-category label when it is set, and otherwise
			// the others string.
			if (!TextUtils.isEmpty(globalSingleton.getOtherCategory())) {
				holder.estore_category_text_view.setText(globalSingleton.getOtherCategory());
			} else {
				holder.estore_category_text_view.setText(context.getString(R.string.others));
			}

		} else {
			holder.estore_category_text_view.setText(((EstoreCategoryWrapper) globalSingleton.getEstoreCategoryList().get(position))
					.getCategoryName().toString().trim());

		}

		// The typeface is set again with bold style, replacing the plain one applied above for
		// sizing.
		holder.estore_category_text_view.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

		return convertView;
	}


	/**
	 * Only the shown list is emptied, not listpicOrigin, so a later filter with empty text
	 * restores every item.
	 */
	public void clearlist() {
		category_array.clear();
		notifyDataSetChanged();
	}

	/**
	 * The item is appended only to the shown list; it is not in listpicOrigin, so the next filter
	 * drops it.
	 */
	public void addObject(EstoreCategoryWrapper object) {
		
    	category_array.add(object);
    	notifyDataSetChanged();
	}

	// Case-insensitive filter on category name; empty text restores the full list
	public void filter(String charText) {
		// Query and names are both lower-cased with the default locale, so "Sho" matches "Shoes"
		// and "Workshop".
		charText = charText.toLowerCase();
		// Clearing first means matches keep the snapshot's order and none appears twice.
		category_array.clear();
		
		if (charText.length() == 0) {
			category_array.addAll(listpicOrigin);
		} else {
			for (EstoreCategoryWrapper note : listpicOrigin) {
				if (note.getCategoryName().toLowerCase().contains(charText)) {
					category_array.add(note);
				}
			}
		}
		notifyDataSetChanged();
	}
}
