/*
 * Binds each module to a grid cell showing its icon, title and identifier over a tinted, imaged
 * tab background. Views are sized as fractions of the device width and height from
 * GenericBaseAdapter. Cells are recycled through a ViewHolder kept in the view tag, so sizing and
 * typeface setup run only on first inflation, while colours, images and text are reapplied on
 * every bind. The "messages" module also gets a badge handled by Utility, and the adapter's
 * receiver redraws the grid whenever it gets a broadcast.
 */
package com.seltetix.create.app.v2.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class MoreListAdapter extends GenericBaseAdapter{
	/**
	 * The caller's list is kept by reference, so count and items follow whatever that list holds.
	 */
	public ArrayList<AppModuleModel> moduleList;
	public MoreListAdapter(Context context, ArrayList<AppModuleModel> appModuleList) {
		super(context);
		moduleList=appModuleList;
		this.options=ImageLoadingSingleton.getIconDisplayOptions();
	}

	@Override
	public int getCount() {
		return moduleList.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids; the id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and lookups happen only when no recycled view is offered; otherwise the holder
		// comes from the tag set below.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.more_item_layout,
					null);
			viewHolder = new ViewHolder();
			viewHolder.badgeIconTV = (TextView) convertView
					.findViewById(R.id.badge_icon_text);
			viewHolder.galleryTextView = (TextView) convertView
					.findViewById(R.id.galleryTextView);
			viewHolder.identifier_text_view = (TextView) convertView
					.findViewById(R.id.identifier_text_view);
			viewHolder.galleryIconImageView = (ImageView) convertView
					.findViewById(R.id.galleryIconImageView);
			RelativeLayout.LayoutParams galleryImageviewParam = (RelativeLayout.LayoutParams) viewHolder.galleryIconImageView
					.getLayoutParams();
			// The icon is a square of 8% of the width; on a 1080 px wide device that is 86 px
			// (86.4 cast down), with a 16 px bottom margin.
			galleryImageviewParam.width = (int) (0.08 * deviceWidth);
			galleryImageviewParam.height = (int) (0.08 * deviceWidth);
			galleryImageviewParam.bottomMargin = (int) (0.015 * deviceWidth);
			viewHolder.galleryIconImageView
					.setLayoutParams(galleryImageviewParam);
			Typeface typeFace=TypefaceUtil.getTypeFace();
			viewHolder.galleryTextView.setTypeface(typeFace);
			// The target height is 3.2% of the device height, about 61 px on a 1920 px screen, and
			// determineTextSize turns it into a pixel size for this typeface.
			viewHolder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(viewHolder.galleryTextView.getTypeface(),
							(int) (0.032f * deviceHeight)));
			
			viewHolder.menuBgImageView = (ImageView) convertView
					.findViewById(R.id.tab_bg);
			viewHolder.menuColorImageView = (ImageView) convertView
					.findViewById(R.id.tab_bg_color);
			viewHolder.parentLayout = (FrameLayout) convertView.findViewById(R.id.parentLayout);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.parentLayout.getLayoutParams();
			// The cell frame is 20% of the device height, 384 px on a 1920 px screen.
			layoutParams.height = (int) (0.2f*deviceHeight);
			viewHolder.parentLayout.setLayoutParams(layoutParams);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This runs on every bind, not just on inflation, so recycled cells also keep an 18%
		// minimum height.
		convertView.setMinimumHeight((int) (0.18f * deviceHeight));
		// trim strips whitespace that Color.parseColor would reject with an exception.
		viewHolder.galleryTextView.setTextColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getTabTextColorCode().trim()));
		viewHolder.menuColorImageView.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getTabColorCode()));
		viewHolder.menuColorImageView.getBackground().setAlpha(
				(int) (255 * Float.parseFloat(globalSingleton
						.getAppConfigModel().getTabColorOpacity())));
		AppModuleModel model=moduleList.get(position);
		imageLoader.displayImage(model.getModuleImage(),
				viewHolder.galleryIconImageView, options, null);
		// The listener sets the bitmap itself and stretches it with FIT_XY so the backdrop fills
		// the cell; the other callbacks do nothing.
		imageLoader.displayImage(globalSingleton.getAppConfigModel()
				.getTabBackgroundImage(), viewHolder.menuBgImageView, ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						ImageView imgView = (ImageView) view;
						imgView.setImageBitmap(loadedImage);
						imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
		viewHolder.galleryTextView.setText(model.getTitle());
		viewHolder.identifier_text_view.setText(model.getIdentifier());
		// The badge is hidden first so a recycled cell that last showed "messages" does not keep a
		// badge for another module.
		viewHolder.badgeIconTV.setVisibility(View.GONE);
		if (model.getIdentifier().equals("messages")) {
			Utility.manageBadgeCount(context, badgeCountReceiver,
					viewHolder.badgeIconTV);
		}
		return convertView;
	}
	
	/**
	 * notifyDataSetChanged rebinds the visible cells, which calls manageBadgeCount again for the
	 * "messages" cell.
	 */
	public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyDataSetChanged();
		}
	};
	/**
	 * Caches the child views of one cell so a recycled view needs no fresh findViewById calls.
	 */
	private class ViewHolder {
		ImageView galleryIconImageView,menuBgImageView,menuColorImageView;
		TextView galleryTextView;
		TextView identifier_text_view;
		TextView badgeIconTV;
		FrameLayout parentLayout;
	}

}
