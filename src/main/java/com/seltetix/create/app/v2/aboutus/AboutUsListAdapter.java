/*
 * Binds a list of AboutUsDetailModel entries to ListView rows, each showing the entry's title and
 * image. A row is inflated and sized only when no recycled view is given, and its child views are
 * cached in a ViewHolder stored as the view's tag. Sizes scale with deviceWidth and deviceHeight
 * from GenericBaseAdapter, and row colours alternate by position using the global app config.
 */
package com.seltetix.create.app.v2.aboutus;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class AboutUsListAdapter extends GenericBaseAdapter {

	/**
	 * Kept by reference from the constructor; getCount and getItem read it directly.
	 */
	private ArrayList < AboutUsDetailModel > aboutUsList;

	public AboutUsListAdapter ( final Context context,
			final ArrayList < AboutUsDetailModel > aboutUsArrayList ) {
		super ( context );
		aboutUsList = aboutUsArrayList;
	}

	@Override
	public int getCount( ) {
		return aboutUsList.size ( );
	}

	@Override
	public Object getItem( final int position ) {
		return aboutUsList.get ( position );
	}

	@Override
	public long getItemId( final int position ) {
		// The id is simply the position, so ids are only stable while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView( final int position, View convertView, final ViewGroup parent ) {
		ViewHolder viewHolder;
		// Typeface, padding and image sizing are applied only on inflation; a recycled view keeps
		// them, and only text, colours and image are rebound below.
		if ( convertView == null ) {
			convertView = layoutInflater.inflate ( R.layout.submenu_layout, null );
			viewHolder = new ViewHolder ( );
			viewHolder.childItem = ( TextView ) convertView.findViewById ( R.id.sub_menutextView );
			viewHolder.child_image = ( ImageView ) convertView.findViewById ( R.id.sub_menu_image_view );
			viewHolder.childItem.setTypeface ( TypefaceUtil.getTypeFace ( ) );
			// Padding is 2% of the width, truncated by the cast: a 1080 px wide screen gives 21 px
			// (21.6).
			viewHolder.childItem.setPadding ( ( int ) ( .02f * deviceWidth ), 0, 0, 0 );
			viewHolder.childItem.setTextSize ( TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize ( viewHolder.childItem.getTypeface ( ), ( int ) ( .030f * deviceHeight ) ) );
			RelativeLayout.LayoutParams imageParams = ( RelativeLayout.LayoutParams ) viewHolder.child_image.getLayoutParams ( );
			// With a 1920 px tall, 1080 px wide screen the image is 153 px tall (153.6 truncated),
			// has 19 px top and bottom margins and is 270 px wide.
			imageParams.height = ( int ) ( 0.08f * deviceHeight );
			imageParams.topMargin = ( int ) ( 0.01f * deviceHeight );
			imageParams.bottomMargin = ( int ) ( 0.01f * deviceHeight );
			imageParams.width = ( int ) ( .25f * deviceWidth );
			viewHolder.child_image.setLayoutParams ( imageParams );
			convertView.setTag ( viewHolder );
		} else {
			viewHolder = ( ViewHolder ) convertView.getTag ( );
		}
		// The row's minimum height equals the image height, so a row is never shorter than its
		// image.
		convertView.setMinimumHeight ( ( int ) ( 0.08f * deviceHeight ) );
		final AboutUsDetailModel aboutUsDetailModel = ( AboutUsDetailModel ) getItem ( position );
		viewHolder.childItem.setText ( aboutUsDetailModel.getTitle ( ) );
		// If a colour string cannot be parsed, the exception is only printed. A recycled row then
		// keeps the colours it had before.
		try {
			// Positions 0, 2, 4 and so on use the config's odd-row colours, and positions 1, 3 and
			// so on use the even-row colours.
			if ( position % 2 == 0 ) {
				convertView.setBackgroundColor ( Color.parseColor ( globalSingleton.getAppConfigModel ( ).getGlobalOddRowBarColor ( ).trim ( ) ) );
				viewHolder.childItem.setTextColor ( Color.parseColor ( globalSingleton.getAppConfigModel ( ).getGlobalOddRowTextColor ( ).trim ( ) ) );
			} else {
				convertView.setBackgroundColor ( Color.parseColor ( globalSingleton.getAppConfigModel ( ).getGlobalEvenRowBarColor ( ).trim ( ) ) );
				viewHolder.childItem.setTextColor ( Color.parseColor ( globalSingleton.getAppConfigModel ( ).getGlobalEvenRowTextColor ( ).trim ( ) ) );
			}
		} catch ( final Exception e ) {
			e.printStackTrace ( );
		}

		// The image is set on every bind, so a recycled row does not keep the previous item's
		// image.
		setImageOnImageView ( viewHolder.child_image, aboutUsDetailModel.getImages() );

		return convertView;
	}

	/**
	 * Caches a row's title and image views so that findViewById runs only once per inflated row.
	 */
	public static class ViewHolder {

		TextView  childItem;
		ImageView child_image;

	}
}
