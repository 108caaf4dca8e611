/*
 * Builds circular tab views for a set of app modules: an icon over a tinted circular background
 * and a round-cropped background image, with an optional title and a badge for the "messages"
 * module. A view is inflated once and recycled through the ViewHolder tag. Sizes and typeface are
 * set at inflation, while colours, images, title visibility and badge are applied on every bind
 * from the global app config. Icon and circle sizes are fractions of device width, and text size
 * and row height are fractions of device height. The public badgeCountReceiver is handed to
 * Utility.manageBadgeCount and rebinds every row whenever it receives a broadcast.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.MyRoundCornerDrawable;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class HomeScreenSixAdapter extends GenericBaseAdapter {
/**
 * Caches one tab's child views so that rebinding a recycled view skips findViewById.
 */
public static class ViewHolder {
	
	TextView badgeIconTV;
	LinearLayout parentLayout;
	ImageView galleryIconImageView;
	TextView galleryTextView;
	ImageView menuBgImageView;
	ImageView menuColorImageView;
}

	/**
	 * Kept by reference, not copied, so the caller's later edits show after notifyDataSetChanged.
	 */
	private ArrayList<AppModuleModel> itemDetailsArrayList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public HomeScreenSixAdapter(Context context,ArrayList<AppModuleModel> itemDetailsArrayList) {
		super(context);
		this.itemDetailsArrayList = itemDetailsArrayList;
		imageLoader = ImageLoadingSingleton.getInstance();
		options = ImageLoadingSingleton.getIconDisplayOptions();
	}

	@Override
	public int getCount() {
		return itemDetailsArrayList.size();

	}

	@Override
	public Object getItem(int pos) {
		return itemDetailsArrayList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is just the position, so ids are not stable when the list changes.
		return pos;

	}
	// Builds or recycles the circular tab view for a module
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		 final ViewHolder holder;
		// A null convertView means no recycled view is available; only then is the view inflated
		// and sized.
		if(convertView==null){
			convertView=layoutInflater.inflate(R.layout.home_layout_six_item, null);

			holder = new ViewHolder();

			holder.badgeIconTV = (TextView)convertView.findViewById(R.id.badge_icon_text);
			holder.badgeIconTV = (TextView)convertView.findViewById(R.id.badge_icon_text);
			holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.galleryLinearLayout);
			holder.galleryTextView = (TextView) convertView.findViewById(R.id.galleryTextView);
			holder.galleryIconImageView = (ImageView) convertView.findViewById(R.id.galleryIconImageView);
			holder.menuBgImageView = (ImageView) convertView.findViewById(R.id.tab_bg);
			holder.menuColorImageView = (ImageView) convertView.findViewById(R.id.tab_bg_color);
			
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.galleryIconImageView
					.getLayoutParams();
			// The icon is a square of 8% of device width and both circle layers are 20%: on a 1000
			// px wide screen that is 80 px and 200 px.
			imageParams.width = (int) (deviceWidth * 0.080);
			imageParams.height = (int) (deviceWidth * 0.080);
			holder.galleryIconImageView.setLayoutParams(imageParams);
			
			FrameLayout.LayoutParams imageParams1 = (FrameLayout.LayoutParams) holder.menuBgImageView
					.getLayoutParams();
			imageParams1.width = (int) (deviceWidth * 0.200);
			imageParams1.height = (int) (deviceWidth * 0.200);
			holder.menuBgImageView.setLayoutParams(imageParams1);

			FrameLayout.LayoutParams imageParams2 = (FrameLayout.LayoutParams) holder.menuColorImageView
					.getLayoutParams();
			imageParams2.width = (int) (deviceWidth * 0.200);
			imageParams2.height = (int) (deviceWidth * 0.200);
			holder.menuColorImageView.setLayoutParams(imageParams2);

			Typeface favouriteTypeFace = TypefaceUtil.getTypeFace();

			holder.galleryTextView.setTypeface(favouriteTypeFace);
			// The pixel text size is chosen by ViewUtility to fit a height of 3.2% of device
			// height.
			holder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.galleryTextView.getTypeface(),
							(int) (deviceHeight * 0.032f)));
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The minimum height is 12% of device height, which is 240 px on a 2000 px screen.
		convertView.setMinimumHeight((int) (deviceHeight * 0.12f));

		// Text colour is read again on every bind, trimmed before parsing.
		holder.galleryTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));
		
		 AppModuleModel moduleModel = itemDetailsArrayList.get(position);
		 imageLoader.displayImage(moduleModel.getModuleImage(), holder.galleryIconImageView, options, null);

		try {
			// The circular drawable is tinted with the tab colour using SRC_ATOP, so only its
			// painted pixels take the colour.
			Drawable res = context.getResources().getDrawable(R.drawable.circular_imageview_bg);
			res.setColorFilter(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()), PorterDuff.Mode.SRC_ATOP);
			holder.menuColorImageView.setBackgroundDrawable(res);
		}catch (Exception e){
			// A missing or malformed tab colour falls back to a blue MyRoundCornerDrawable built
			// with 1% of device height.
			holder.menuColorImageView.setBackgroundDrawable(new MyRoundCornerDrawable(Color.BLUE, (int) (deviceHeight * 0.010f)));
		}
															
		// Alpha applies to whichever background was set, so "0.8" gives 204; a non-numeric opacity
		// throws here because this line is outside the try.
		holder.menuColorImageView.getBackground().setAlpha((int) (255*Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity())));

		 // The tab background image loads again on each bind; on success the listener swaps in a
		 // circular crop from Utility and stretches it with FIT_XY.
		 imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), holder.menuBgImageView,
				 ImageLoadingSingleton.getIconDisplayOptions(), new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								ImageView imageView = (ImageView) view;
								imageView.setImageBitmap(Utility.getCircularBitmap(loadedImage));
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
														
		// The title shows only when ShowTabText equals "1", ignoring case; otherwise GONE removes
		// the text view from the layout.
		if(globalSingleton.getAppConfigModel().getShowTabText().equalsIgnoreCase("1")){
			 holder.galleryTextView.setText(moduleModel.getTitle());
			 holder.galleryTextView.setVisibility(View.VISIBLE);
		}else{
			holder.galleryTextView.setVisibility(View.GONE);
		}

		// Hidden on every bind so a view recycled from the messages tab does not keep its badge.
		holder.badgeIconTV.setVisibility(View.GONE);


		// The match is exact and case-sensitive, and a null identifier throws here.
		if(moduleModel.getIdentifier().equals("messages")) {
			Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
		}

		return convertView;
	}



	/**
	 * Any broadcast this receiver gets rebinds every visible tab.
	 */
	public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyDataSetChanged();
		}
	};

}
