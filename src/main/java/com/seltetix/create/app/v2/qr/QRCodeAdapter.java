package com.seltetix.create.app.v2.qr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * Adapter for a grid or list of StarDetail images. It keeps the caller's list by reference, so
 * outside changes to that list show up on the next notifyDataSetChanged().
 */
public class QRCodeAdapter extends GenericBaseAdapter {
	private ArrayList<StarDetail> deptList;
	private LayoutInflater mInflater;

	public QRCodeAdapter(Context context, ArrayList<StarDetail> deptList) {

		super(context);
		this.deptList = deptList;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		System.out.println("Size is:" + deptList.size());
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable once the list changes.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		StarDetail sdetail = deptList.get(position);
		// Items of type 1 cannot be clicked or selected.
		if (sdetail.getType() == 1)
			return false;
		else
			return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid
		// unneccessary calls to findViewById() on each row.
		StarDetail sdetail = deptList.get(position);
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need to reinflate it. We only inflate a new View when the convertView
		// supplied by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.star_image_view, null);

			// Creates a ViewHolder and stores a reference to the child view.
			holder = new ViewHolder();
			holder.star_image = (ImageView) convertView
					.findViewById(R.id.star_image);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.star_image
					.getLayoutParams();
			// The image is a square sized from the device width. For example, a width of 1080
			// gives (int) 129.6 = 129 px on each side. Size is set only when the view is inflated,
			// and recycled rows keep it.
			params.width = (int) (deviceWidth * .12);
			params.height = (int) (deviceWidth * .12);
			holder.star_image.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the ImageView.
			holder = (ViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		holder.star_image.setImageDrawable(sdetail.getImg());

		return convertView;
	}

	public void clearlist() {
		// This empties the list passed to the constructor, not a copy of it.
		deptList.clear();
		notifyDataSetChanged();
	}

	private class ViewHolder {

		ImageView star_image;

	}

}
