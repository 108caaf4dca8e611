/*
 * Supplies rows for a list of app modules, each showing the module's icon and title, plus a badge
 * for the module whose identifier is "messages". A row is inflated once and then recycled through
 * a ViewHolder kept as the view's tag. Icon sizing, tab colour, opacity and typeface are applied
 * only at inflation, while text colour, icon, title and badge are reset on every bind. Sizes are
 * fractions of the inherited deviceHeight. The public badgeCountReceiver is handed to
 * Utility.manageBadgeCount, and any broadcast it receives rebinds the rows through
 * notifyDataSetChanged.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class HomeEightAdapter extends GenericBaseAdapter {

	/**
	 * Caches the child views of one inflated row so that rebinding a recycled row skips
	 * findViewById.
	 */
	public static class ViewHolder {

		FrameLayout parentLayout;

		TextView badgeIconTV;

		ImageView menu_image_view;

		TextView menu_name_text_view;

		ImageView menuBgImageView;

		ImageView menuColorImageView;
	}

	/**
	 * Kept by reference, not copied, so changes the caller makes to this list show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<AppModuleModel> itemDetailsArrayList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public HomeEightAdapter(Context context, ArrayList<AppModuleModel> itemDetailsArrayList, int listImageHeight) {
		super(context);
		this.itemDetailsArrayList = itemDetailsArrayList;
		// The loader and the icon display options both come from the shared ImageLoadingSingleton.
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



	// Builds or recycles the row view for a drawer menu item
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no recycled row is available; only then is the view inflated
		// and the one-time setup done.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.home_eight_drawer_item, null);

			holder = new ViewHolder();
			holder.parentLayout = (FrameLayout) convertView.findViewById(R.id.parentLayout);
			holder.badgeIconTV = (TextView) convertView.findViewById(R.id.badge_icon_text);
			holder.menu_name_text_view = (TextView) convertView.findViewById(R.id.menu_name_text_view);
			holder.menu_image_view = (ImageView) convertView.findViewById(R.id.menu_image_view);
			holder.menuBgImageView = (ImageView) convertView.findViewById(R.id.tab_bg);
			holder.menuColorImageView = (ImageView) convertView.findViewById(R.id.tab_bg_color);

			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.menu_image_view
					.getLayoutParams();
			// The icon box is sized from device height: on a 2000 px tall screen it is 60 px high
			// and 100 px wide, with 14 px top and bottom margins.
			imageParams.height = (int) (deviceHeight * 0.030f);
			imageParams.topMargin = (int) (deviceHeight * 0.007f);
			imageParams.bottomMargin = (int) (deviceHeight * 0.007f);
			imageParams.width = (int) (deviceHeight * 0.050f);
			holder.menu_image_view.setLayoutParams(imageParams);

			// Tab colour and opacity are fixed at inflation; parseColor throws on a malformed
			// colour code and parseFloat throws on a non-numeric opacity.
			holder.menuColorImageView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
			// Opacity is a fraction scaled to 0..255 alpha; for example "0.5" gives 127.5,
			// truncated to 127.
			holder.menuColorImageView.getBackground().setAlpha((int) (255 * Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity())));

			holder.menu_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
			// ViewUtility picks a pixel text size for the current typeface that fits a height of
			// 3% of device height.
			holder.menu_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ViewUtility.determineTextSize(holder.menu_name_text_view.getTypeface(),
							(int) (deviceHeight * 0.030000001f)));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The minimum row height is 7% of device height, which is 140 px on a 2000 px screen.
		convertView.setMinimumHeight((int) (deviceHeight * 0.07f));

		// Text colour is read again on each bind, after trimming, so a config change shows on the
		// next refresh.
		holder.menu_name_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));

		String url = itemDetailsArrayList.get(position).getModuleImage().toString().trim();
		imageLoader.displayImage(url, holder.menu_image_view, options, null);

		holder.menu_name_text_view.setText(itemDetailsArrayList.get(position).getTitle());

		// The badge is hidden on every bind so a row recycled from the messages item does not keep
		// its badge; only the messages row passes the badge view on to Utility.manageBadgeCount.
		holder.badgeIconTV.setVisibility( View.GONE);

		// The identifier match is exact and case-sensitive, and a null identifier throws here.
		if(itemDetailsArrayList.get(position).getIdentifier().equals("messages")) {
			Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
		}

		return convertView;
	}

	/**
	 * Any broadcast this receiver gets rebinds every visible row.
	 */
	public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyDataSetChanged();
		}
	};
}
