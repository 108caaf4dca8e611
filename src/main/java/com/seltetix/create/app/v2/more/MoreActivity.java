/*
 * Shows the app's modules as a tappable grid, with a backdrop tinted and imaged from the shared
 * app config. It copies the global module list and drops up to four leading entries unless the
 * saved layout id is 11. The remaining entries go to MoreListAdapter, and a tap passes the chosen
 * module to myListener from the base activity.
 */
package com.seltetix.create.app.v2.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class MoreActivity extends ModuleBaseActivity {
private MoreListAdapter moreListAdapter;
private ArrayList<AppModuleModel> appModuleList;
private ImageView moreColorIV,moreLayout;
private GridView moreListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content layout is handed to setActionBar, so every findViewById lookup below comes
		// after it.
		setActionBar(false, R.layout.activity_more,
				getString(R.string.more));
		moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
		moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);
		moreListView = (GridView) findViewById(R.id.moreListView);
		moreListView.setFadingEdgeLength(0);
		moreListView.setCacheColorHint(0);
		moreListView.setOnItemClickListener(moreItemListener);
		// Filling a new list means the removals below never change the list held by
		// GlobalSingleton.
		appModuleList = new ArrayList<AppModuleModel>();
		appModuleList.addAll(GlobalSingleton.getInstance().getAppModuleList());
		// Unless layout 11 is used, the first four modules are shown elsewhere
		if (11 != SavedPreferences.getInstance().getIntValue(
				"layout_id")) {
			// Index 0 is removed four times, so the first four modules go; the size check lets a
			// two-module list end empty instead of throwing.
			for (int i = 0; i < 4; i++) {
				if (appModuleList.size() > 0) {
					appModuleList.remove(0);
					
				}
			}
		}
		moreListAdapter = new MoreListAdapter(this, appModuleList);
		moreListView.setAdapter(moreListAdapter);
		ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
		moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getTabColorCode()));
		// The opacity string is read as a fraction of 255, so "0.5" gives 127.5, which is cast to
		// alpha 127.
		moreColorIV.getBackground().setAlpha(
				(int) (255 * Float.parseFloat(globalSingleton
						.getAppConfigModel().getTabColorOpacity())));
		imageLoader.displayImage(globalSingleton.getAppConfigModel()
				.getTabBackgroundImage(), moreLayout, ImageLoadingSingleton.getIconDisplayOptions(),
				ImageLoadingSingleton.moduleIconLoadingListener);
	}
	
	private AdapterView.OnItemClickListener moreItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// Positions index the trimmed list, so position 0 is the fifth global module when four
			// were dropped.
			AppModuleModel model=(AppModuleModel)moreListAdapter.getItem(position);
			myListener(model);
		}
	};
	@Override
	public void onBackPressed() {
		// The transition is set right after finish so this screen slides out to the right.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
