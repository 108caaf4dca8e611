/*
 * Shows a list of subcategory entries, each with a name and an image, in square cells one third of
 * the screen width wide. The adapter reads straight from the list handed to its constructor.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryListAdapter extends GenericBaseAdapter {

	private List<EstoreCategoryWrapper> subCategoryList;

	/**
	 * Keeps the reference to the caller's list, so later changes to that list show up after
	 * notifyDataSetChanged.
	 */
	public SubCategoryListAdapter(Context context,
			ArrayList<EstoreCategoryWrapper> subCatList) {
		super(context);

		subCategoryList = subCatList;
	}

	@Override
	public Object getItem(int position) {
		return subCategoryList.get(position);
	}

	@Override
	public int getCount() {
		return subCategoryList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.sub_category_list_item_estore, null);
			holder = new ViewHolder();

			// locate all references for further use
			holder.subCategoryImage = (ImageView) view.findViewById(
					R.id.sub_category_image_estore);
			holder.subCategoryName = (TextView) view
					.findViewById(R.id.text_sub_category_name);

			// Each cell is a square one third of the screen width; a 1080 px wide screen gives 360
			// by 360 px cells. This is set only when a row is inflated.
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					deviceWidth / 3, deviceWidth / 3);

			view.setLayoutParams(param);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		holder.subCategoryName.setText(subCategoryList.get(position)
				.getCategoryName());
		// The typeface is applied on every bind, not only when the row is created.
		holder.subCategoryName.setTypeface(TypefaceUtil.getTypeFace());

		setImageOnImageView(holder.subCategoryImage, subCategoryList
				.get(position).getCategoryImage());

		return view;
	}

	class ViewHolder {
		ImageView subCategoryImage;
		TextView subCategoryName;
	}
}
