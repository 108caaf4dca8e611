/*
 * Builds the shared home screen from configuration held in the inherited globalSingleton: a tinted
 * status bar, a top bar with a header image and a sized logo, an optional scrolling promotion
 * strip, a bottom tab bar of app modules, and an auto-advancing image gallery. onCreate inflates
 * base_activity_layout, and the protected setup methods look their views up in it and size them
 * from deviceHeight and deviceWidth, so they can only run after onCreate. The layout id from
 * ApiParameters decides how many modules become tabs, which go into _drawerList, and whether a
 * "more" tab is added. The badge receiver rebuilds the tab bar, and onDestroy stops the gallery
 * timer and unregisters that receiver.
 */
package com.seltetix.create.app.v2.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.views.PagingControllerViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.animations.FixedSpeedScroller;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.home.adapter.HomeImagePagerAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("NewApi")
public class HomeBaseActivity extends BaseActivity {

	/**
	 * Modules that do not fit in the tab bar for layouts 7 and 8; addViewsToBottom clears and
	 * refills it, so it must be non-null before settingBottomBar runs for those layouts.
	 */
	protected ArrayList<AppModuleModel> _drawerList;
	protected HomeEightAdapter drawerEightAdapter;
	protected HomeEightAdapter drawerAdapter;
	/**
	 * Root view of the inflated layout, assigned in onCreate.
	 */
	public RelativeLayout baseLayout;
	/**
	 * Assigned only when the gallery list is non-empty, so code that reads it must first check the
	 * gallery size.
	 */
	protected PagingControllerViewPager pager;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader;
	protected LinearLayout menu_bottom_layout;
	/**
	 * appIcon's tag holds an AppModuleModel describing the module the logo links to.
	 */
	protected ImageView appIcon, topBarImage;
	public SavedPreferences sp;
	/**
	 * Created in settingHomeImagesAnimations; the runnable reposts itself through it, and
	 * onDestroy removes the pending post.
	 */
	protected Handler handler;
	/**
	 * Replaced with the timer task for the configured gallery effect; onPageScrolled and onDestroy
	 * reschedule or cancel whichever one is current.
	 */
	protected Runnable runnable;
	public TextView title;
	protected FrameLayout topBarFrame;
	/**
	 * Solid colour overlay over the header image; settingTopBar applies the configured header
	 * colour and opacity to it.
	 */
	protected ImageView topBarSubFrame;

	/**
	 * Runs each time the activity becomes visible, so returning to this screen marks "home" as the
	 * current selection again.
	 */
	@Override
	protected void onStart() {

		super.onStart();
		GlobalSingleton.currentlyClicked = "home";
		System.out.println("sethome" + GlobalSingleton.currentlyClicked);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Status bar colouring needs API 21. Clearing the translucent flag and adding the
		// system-bar-backgrounds flag lets setStatusBarColor take effect, and a missing or
		// unparsable colour is swallowed so the default colour stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			try{
				window.setStatusBarColor(Color.parseColor(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor()));
				
			}catch(Exception e){}
		}
		
		
		// Must come before every findViewById in this class and its setup methods.
		setContentView(R.layout.base_activity_layout);
		
		
		baseLayout = (RelativeLayout) findViewById(R.id.baselayout);
		sp = SavedPreferences.getInstance();
		imageLoader = ImageLoadingSingleton.getInstance();
		options = ImageLoadingSingleton.getIconDisplayOptions();
		// When the configuration is not loaded, the user is sent to HomeSelectorActivity and this
		// activity finishes. onCreate still returns normally afterwards.
		if (GlobalSingleton.getInstance() == null
				|| globalSingleton.getAppConfigModel()
						.getHomeHeaderBackgroundColor() == null) {
			startActivity(new Intent(this,HomeSelectorActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			finish();
		}
	}

	

	/**
	 * Picks the home background URL, falling back to the global background when the home value is
	 * empty or reading it throws. Loading is asynchronous and not bound to a view, so the layout
	 * only changes once a bitmap arrives; failure or cancellation leaves the current background.
	 */
	@SuppressWarnings("deprecation")
	public void setHomeBackground(final Context context,
			final RelativeLayout layout) {

		String url = "";
		try {
			url = globalSingleton.getAppHomeModel()
					.getHomeBackgroundAndroidImage();
		} catch (Exception e) {
		}

		if (TextUtils.isEmpty(url))
			url = globalSingleton.getAppConfigModel()
					.getGlobalBackgroundAndroidImage();

		// loadImage delivers a bitmap to the listener rather than to a view, which is why the
		// listener wraps it in a drawable itself.
		imageLoader.loadImage(url, options, new ImageLoadingListener() {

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

						BitmapDrawable bg = new BitmapDrawable(loadedImage);
						layout.setBackgroundDrawable(bg);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

	}

	
	/**
	 * Sizes and fills the top bar, then builds the promotion strip. The top-bar part is skipped
	 * entirely when no config model is loaded.
	 */
	@SuppressWarnings("deprecation")
	protected void settingTopBar() {

		RelativeLayout home_layout = (RelativeLayout) findViewById(R.id.home_layout);
		setHomeBackground(getApplicationContext(), home_layout);
		if (globalSingleton.getAppConfigModel() != null) {
			// The top bar is 15% of screen height, e.g. 1920 px gives 288 px. This height is
			// shared by the frame, the header image, the overlay and the logo sizing below.
			final int topBarHeight;
			if (ApiParameters.getLayoutId(this) == 11) {
				topBarHeight = (int) (deviceHeight * .15f);
			} else {
				topBarHeight = (int) (deviceHeight * .15f);
			}

			topBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
			RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) topBarFrame
					.getLayoutParams();
			frameParams.height = topBarHeight;
			topBarFrame.setLayoutParams(frameParams);

			topBarImage = (ImageView) findViewById(R.id.TopBarImage);
			FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) topBarImage
					.getLayoutParams();
			imageParams.height = topBarHeight;
			topBarImage.setLayoutParams(imageParams);

			topBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
			FrameLayout.LayoutParams subFrameParams = (FrameLayout.LayoutParams) topBarSubFrame
					.getLayoutParams();
			subFrameParams.height = topBarHeight;
			// The overlay spans the full screen width so its colour covers the whole header row.
			subFrameParams.width = deviceWidth;
			topBarSubFrame.setLayoutParams(subFrameParams);

			// Layout 8 gets neither the header image nor the overlay colour and opacity.
			if (ApiParameters.getLayoutId(this) != 8) {
				imageLoader.displayImage(globalSingleton.getAppConfigModel()
						.getHomeHeaderBackgroundImage(), topBarImage, options,
						ImageLoadingSingleton.moduleIconLoadingListener);
				try {
					topBarSubFrame.setBackgroundColor(Color
							.parseColor(globalSingleton.getAppConfigModel()
									.getHomeHeaderBackgroundColor()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Opacity is read as a float view alpha, e.g. "0.6" makes the overlay 60% opaque.
				// A non-numeric value is printed and the alpha is left unchanged.
				if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel()
						.getHomeHeaderColorOpacity())) {
					try {
						topBarSubFrame.setAlpha(Float.parseFloat(globalSingleton
								.getAppConfigModel().getHomeHeaderColorOpacity()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
			}

			// The tag copies the logo-link identifier, relation id and access from the home model.
			appIcon = (ImageView) findViewById(R.id.App_Icon);
			AppModuleModel tempModel = new AppModuleModel();
			tempModel.setIdentifier(globalSingleton.getAppHomeModel()
					.getLogoLinkedModuleIdentifier());
			tempModel.setRelationId(globalSingleton.getAppHomeModel()
					.getLogoLinkedModulerelationId());
			tempModel.setAppAccess(globalSingleton.getAppHomeModel()
					.getLogoLinkedModuleIdentifierAppAccess());
			// The child view id is copied only when non-empty, leaving the model's default
			// otherwise.
			if(!TextUtils.isEmpty((globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId())))
				tempModel.setChildViewId(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId());
			appIcon.setTag(tempModel);
			
			// Uses a custom listener instead of the shared one so the logo's size can be fitted to
			// the bitmap before it is shown.
			imageLoader.displayImage(globalSingleton.getAppHomeModel()
					.getLogo(), appIcon, new ImageLoadingListener() {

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
					
					// Fits the logo to the top bar while keeping its aspect ratio. With
					// topBarHeight 288 and deviceWidth 1080, a 600x200 logo has aspect 3 and a
					// scaled width of 864, which fits, so it becomes 864x288. A 1200x200 logo
					// would be 1728 wide, so it becomes 90% of the screen width instead, 972x162.
					if (loadedImage != null) {
						float height = loadedImage.getHeight();
						float width = loadedImage.getWidth();
						FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) appIcon
								.getLayoutParams();
						// heightnew holds the logo's scaled width at full bar height; it is
						// compared with deviceWidth to decide whether the logo would overflow.
						if (width > height) {
							float aspect = width / height;
							final int heightnew = (int) (topBarHeight * aspect);
							if (heightnew > deviceWidth) {
								iconParams.width = (int) (deviceWidth * .9f);
								iconParams.height = (int) (deviceWidth
										* .9f * (height / width));
							} else {
								iconParams.height = topBarHeight;
								iconParams.width = (int) (topBarHeight * aspect);
							}
						} else {
							// Logos taller than wide, or square ones, take the full bar height,
							// e.g. 200x400 becomes 144x288.
							iconParams.height = topBarHeight;
							iconParams.width = (int) (topBarHeight * (width / height));
						}
						appIcon.setLayoutParams(iconParams);
						appIcon.setImageBitmap(loadedImage);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

		}
		
		// The promotion strip is built for layouts other than 11. The whole block sits in one try,
		// so a bad colour string stops it partway and leaves whatever views were already added.
		if (ApiParameters.getLayoutId(this) != 11) {
			try{
				FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);
				if(!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getPromotionText())){
					promotion_frame.setVisibility(View.VISIBLE);
					// Two TextViews are stacked in the frame, each 8% of screen height: first a
					// colour block using the section-bar colour and promotion opacity as the strip
					// background, then the promotion text on top.
					TextView background = new TextView(getApplicationContext());
					background.setHeight((int) (deviceHeight*.08f));
					promotion_frame.addView(background);
					background.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
					if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity())) {
						try {
							background.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

					}
					
					TextView title = new TextView(getApplicationContext());
					title.setHeight((int) (deviceHeight*.08f));
					title.setText(globalSingleton.getAppHomeModel().getPromotionText());
					title.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
					title.setTypeface(TypefaceUtil.getTypeFace());
					// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so determineTextSize's result is used
					// directly as pixels, targeting text about 4% of screen height.
					title.setTextSize(
							0,
							ViewUtility.determineTextSize(title.getTypeface(),
									(int) (deviceHeight * 0.040000003f)));
					
					title.setGravity(Gravity.CENTER);
					promotion_frame.addView(title);
					title.setSingleLine();
					title.setMaxLines(1);
					// This second setTextColor, using the section-bar text colour, is the one that
					// remains. Selection plus single line plus MARQUEE makes long promotion text
					// scroll.
					title.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
					title.setSelected(true); 
					title.setEnabled(true);
					title.setFocusable(false);
					title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					title.setPadding(5, 5, 5, 5);
					
					
					Animation animation = new TranslateAnimation(
	                        0, title.length() * -8, 0, 0);
	                animation.setDuration(12000);
	                animation.setRepeatMode(Animation.REVERSE);
	                animation.setInterpolator(new LinearInterpolator());
	                animation.setRepeatCount(Animation.INFINITE);
	                
	                
	                // Without an external link, the frame is tagged with the promotion's
	                // linked-module model. With one, a click opens ContactWebsiteActivity instead.
	                if(TextUtils.isEmpty(globalSingleton.getAppHomeModel().getExternalLink())){
	                	AppModuleModel model = new AppModuleModel();
	                	model.setAppAccess(globalSingleton.getAppHomeModel().getPromotionLinkedModuleIdentifierAppAccess());
	                	model.setIdentifier(globalSingleton.getAppHomeModel().getPromotionLinkedModuleIdentifier());
	                	model.setRelationId(globalSingleton.getAppHomeModel().getPromotionLinkedModuleRelationId());
	                	if(!TextUtils.isEmpty((globalSingleton.getAppHomeModel().getPromotionLinkedModuleChildId())))
	    		           	model.setChildViewId(globalSingleton.getAppHomeModel().getPromotionLinkedModuleChildId());
	                	promotion_frame.setTag(model);
	                }else{
	                	promotion_frame.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String shareLink = globalSingleton.getAppHomeModel().getExternalLink();
								String url;
								if (shareLink.startsWith("http://")
										|| shareLink.startsWith("https://")) {
									url = shareLink;
								} else {
									url = "http://" + shareLink;
								}
								Intent intent_faq = new Intent(
										HomeBaseActivity.this,
										ContactWebsiteActivity.class);
								intent_faq.putExtra(
										ContactWebsiteActivity.URL_KEY, url);
								
								intent_faq.putExtra(ContactWebsiteActivity.TITLE_KEY, globalSingleton.getAppHomeModel().getPromotionText());
								startActivity(intent_faq);
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
							}
						});
	                }
                    
	                promotion_frame.setPadding(0, 0, 0, 0);
	                // Layout 8 builds the strip but hides it; the other layouts that reach here
	                // show it.
	                if(ApiParameters.getLayoutId(HomeBaseActivity.this)==8 || ApiParameters.getLayoutId(HomeBaseActivity.this)==11){
	                	promotion_frame.setVisibility(View.GONE);
	                }else{
	                	promotion_frame.setVisibility(View.VISIBLE);
	                }
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Prepares and draws the bottom tab bar. Any exception, such as a non-numeric sortOrder during
	 * sorting, is printed and aborts the build, leaving the bar empty or partial.
	 */
	protected void settingBottomBar() {

		menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);

		// Layouts 7 and 8 start with an empty drawer list, since addViewsToBottom only clears it
		// when it already has items.
		if (ApiParameters.getLayoutId(this) == 7
				|| ApiParameters.getLayoutId(this) == 8) {
			_drawerList.clear();
		}

		// The settings entry for private apps is appended after sorting, so it always ends up last
		// whatever its sort order.
		try {
			removeSettingModule();
			globalSingleton.setAppModuleList(sortAppModuleList(globalSingleton
					.getAppModuleList()));

			if (GlobalSingleton.getInstance().isPrivate()) {
				AppModuleModel settingsModel = new AppModuleModel();
				settingsModel.setIdentifier("setting");
				settingsModel.setAppAccess("Public");
				settingsModel.setTitle(getString(R.string.settingsTitle));
				settingsModel.setModuleImage(globalSingleton
						.getAppConfigModel().getSettingIcon());
				globalSingleton.getAppModuleList().add(settingsModel);
			}
			addViewsToBottom();
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Adds tabs according to the layout id. Layout 7 shows the first 4 modules and sends the rest
	 * to the drawer; layout 2 shows all; layout 8 shows 5 and drawers the rest; others show 4 and
	 * leave the rest out. With 6 modules on layout 7, modules 0 to 3 become tabs, 4 and 5 go to
	 * the drawer, and a "more" tab makes 5 tabs. An empty module list adds nothing.
	 */
	private void addViewsToBottom() {
		ArrayList<AppModuleModel> appModuleList = globalSingleton
				.getAppModuleList();

		int totalSizeofList = appModuleList.size();
		if (totalSizeofList > 0) {
			if (_drawerList != null && _drawerList.size() > 0)
				_drawerList.clear();

			for (int i = 0; i < totalSizeofList; i++) {
				AppModuleModel tabItem = appModuleList.get(i);
				switch (ApiParameters.getLayoutId(HomeBaseActivity.this)) {
				case 7:

					if (i < 4) {
						addModuleView(tabItem);
					} else {
						_drawerList.add(appModuleList.get(i));
					}
					break;
				case 2: {

					addModuleView(tabItem);

				}
					break;
				case 8: {
					if (i < 5) {
						addModuleView(tabItem);
					} else {
						_drawerList.add(appModuleList.get(i));
					}
				}
					break;
				default:
					if (i < 4)
						addModuleView(tabItem);
					break;
				}
			}
			// Layouts 2 and 8 never get a "more" tab; the others get one only when there are more
			// than 4 modules.
			if (ApiParameters.getLayoutId(this) != 2
					&& ApiParameters.getLayoutId(this) != 8) {
				if (totalSizeofList > 4)
					addMoreModule();
			}
		}

	}

	/**
	 * The "more" icon URL is the settings icon URL with its file name replaced, e.g.
	 * ".../icons/settings.png" becomes ".../icons/list-icon.png". Without any "/", lastIndexOf
	 * gives -1 and the result is just "list-icon.png".
	 */
	private void addMoreModule() {

		String image = globalSingleton.getAppConfigModel().getSettingIcon();

		String selectImage = image.substring(0, image.lastIndexOf("/") + 1)
				+ "list-icon.png";

		AppModuleModel moreModel = new AppModuleModel();
		moreModel.setIdentifier("more");
		moreModel.setAppAccess("Public");
		moreModel.setModuleImage(selectImage);
		String title = getString(R.string.more);
		moreModel.setTitle(title);
		addModuleView(moreModel);

	}

	
	/**
	 * Inflates one tab, sizes and fills its background, colour layer, icon, badge and label, tags
	 * it with its model, and appends it to the bottom bar. Its size checks use the full module
	 * list size, which is never zero here because tabs are added only for a non-empty list.
	 */
	private void addModuleView(AppModuleModel appModuleModel) {
		// Zero width with weight 1 makes all tabs share the row's width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0f);
		final View view = getLayoutInflater().inflate(R.layout.menu_item_xml,
				null);

		view.setLayoutParams(params);
		TextView messageIconCount = (TextView) view
				.findViewById(R.id.badge_icon_text);

		ImageView tab_bg = (ImageView) view.findViewById(R.id.tab_bg);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tab_bg
				.getLayoutParams();
		// Tab background height is 10% of screen height. With fewer than 5 modules its width is
		// the screen divided by the module count, e.g. 1080/3 = 360 px.
		params1.height = (int) (deviceHeight * .10f);
		if (globalSingleton.getAppModuleList().size() < 5)
			params1.width = deviceWidth
					/ globalSingleton.getAppModuleList().size();
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);

		tab_bg.setLayoutParams(params1);
		imageLoader.displayImage(globalSingleton.getAppConfigModel()
				.getTabBackgroundImage(), tab_bg, options,
				ImageLoadingSingleton.moduleIconLoadingListener);

		ImageView tab_color_bg = (ImageView) view
				.findViewById(R.id.tab_bg_color);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tab_color_bg
				.getLayoutParams();
		params2.height = (int) (deviceHeight * .10f);
		// From 5 modules on, the colour layer is 20% of the width, e.g. 216 px on a 1080 px
		// screen.
		if (globalSingleton.getAppModuleList().size() < 5)
			params2.width = deviceWidth
					/ globalSingleton.getAppModuleList().size();
		else
			params2.width = (int) (deviceWidth * .20f);

		tab_bg.setLayoutParams(params2);
		tab_color_bg.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getTabColorCode()));
		// Opacity is scaled to the drawable's 0-255 alpha, e.g. "0.5" gives 127. A non-numeric
		// value throws out of this method.
		tab_color_bg.getBackground().setAlpha(
				(int) ((Float.parseFloat(globalSingleton.getAppConfigModel()
						.getTabColorOpacity())) * 255));

		ImageView imageview = (ImageView) view
				.findViewById(R.id.four_menu_image);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) imageview
				.getLayoutParams();
		// The icon is a square 5% of screen height with a 1% top margin, e.g. 96 px with a 19 px
		// margin at 1920 px.
		params3.height = (int) (deviceHeight * .05f);
		params3.topMargin = (int) (deviceHeight * .01f);
		params3.width = (int) (deviceHeight * .05f);
		imageview.setLayoutParams(params3);
		imageLoader.displayImage(appModuleModel.getModuleImage(), imageview,
				options, ImageLoadingSingleton.moduleIconLoadingListener);

		// The badge starts hidden; only the "messages" tab passes it, with badgeCountReceiver, to
		// Utility.manageBadgeCount.
		messageIconCount.setVisibility(View.GONE);

		if (appModuleModel.getIdentifier().equals("messages")) {
			Utility.manageBadgeCount(HomeBaseActivity.this,
					badgeCountReceiver, messageIconCount);
		}
		TextView textView = (TextView) view.findViewById(R.id.four_menu_text);

		// Labels appear only when showTabText equals "1", ignoring case. They use the same width
		// rule as the colour layer.
		if (globalSingleton.getAppConfigModel().getShowTabText()
				.equalsIgnoreCase("1")) {
			textView.setVisibility(View.VISIBLE);
			if (globalSingleton.getAppModuleList().size() < 5)
				textView.getLayoutParams().width = deviceWidth
						/ globalSingleton.getAppModuleList().size();
			else
				textView.getLayoutParams().width = (int) (deviceWidth * .20f);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textView.setFocusable(true);
			textView.setSelected(true);

			textView.setFocusableInTouchMode(true);

			textView.setSingleLine(true);
			// A repeat limit of -1 makes the label's marquee repeat forever; it only scrolls while
			// the view is selected and single-line.
			textView.setMarqueeRepeatLimit(-1);

			textView.setText(appModuleModel.getTitle());
			textView.setTypeface(TypefaceUtil.getTypeFace());
			textView.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getTabTextColorCode()));
			// Unit 0 means pixels, targeting labels about 2.5% of screen height.
			textView.setTextSize(
					0,
					ViewUtility.determineTextSize(textView.getTypeface(),
							(int) (deviceHeight * 0.025f)));

		} else {
			textView.setVisibility(View.GONE);
		}
		// The tag carries the module model so a handler reading the tab view can tell which module
		// it represents.
		view.setTag(appModuleModel);
		menu_bottom_layout.addView(view);
		
		// On layout 7, the "more" tab toggles the left drawer open or closed. A missing drawer
		// layout is caught and printed.
		if(ApiParameters.getLayoutId(this)==7){
			if(appModuleModel.getIdentifier().equalsIgnoreCase("more")){
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
						DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		        		        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT))
		        		        	mDrawerLayout.closeDrawer(Gravity.LEFT);
		        		        else
		        		        	mDrawerLayout.openDrawer(Gravity.LEFT);
						}catch(Exception ex){
							System.out.println(ex);
						}
					}
				});
			}
		}
	}

	/**
	 * Sorts the given list in place and returns that same list.
	 */
	protected ArrayList<AppModuleModel> sortAppModuleList(
			ArrayList<AppModuleModel> arrayList) {
		Collections.sort(arrayList, new AppModuleComparator());
		return arrayList;
	}

	/**
	 * Orders modules by sortOrder parsed as an integer, ascending, so "3" comes before "10". A
	 * non-numeric or null value throws.
	 */
	private class AppModuleComparator implements Comparator<AppModuleModel> {
		@Override
		public int compare(AppModuleModel appModuleSortValue1,
				AppModuleModel appModuleSortValue2) {

			return Integer.parseInt(appModuleSortValue1.getSortOrder())
					- Integer.parseInt(appModuleSortValue2.getSortOrder());

		}
	}

	/**
	 * Sets up the home gallery pager and the timer task for its effect; nothing happens when the
	 * gallery list is empty. "fade in" disables swiping and uses a custom page transformer with a
	 * 7000 ms step, while "SLIDING" installs a fixed-speed scroller and a 3500 ms smooth step.
	 * Effect names are matched ignoring case.
	 */
	protected void settingHomeImagesAnimations() {
		handler = new Handler();
		if (globalSingleton.getGalleryList().size() > 0) {
			pager = (PagingControllerViewPager) findViewById(R.id.pager);
			final HomeImagePagerAdapter adapter = new HomeImagePagerAdapter(
					this);
			pager.setAdapter(adapter);
			pager.setCurrentItem(0);
			// Keeps three pages on each side attached so transformer animations have neighbouring
			// views to act on.
			pager.setOffscreenPageLimit(3);
			// In this class, the sliding timer is first posted from onPageScrolled, so
			// auto-advance begins with the first scroll callback.
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				int pos = pager.getCurrentItem();

				@Override
				public void onPageSelected(int position) {
					// Selecting a page cancels the pending slide; the next scroll callback
					// schedules a fresh one.
					if (globalSingleton.getAppHomeModel()
							.getImageGalleryEffect()
							.equalsIgnoreCase("SLIDING")) {
						// Disconnect the handler
						handler.removeCallbacks(runnable);
					}

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// A scroll position equal to the gallery size jumps back to page 0 without
					// animation, wrapping the gallery.
					if (position == globalSingleton.getGalleryList().size()) {
						pager.setCurrentItem(0, false);
					} else if (globalSingleton.getAppHomeModel()
							.getImageGalleryEffect()
							.equalsIgnoreCase("SLIDING")) {
						pos++;
						handler.removeCallbacks(runnable);
						handler.postDelayed(runnable, 3500);
					}

				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// For "fade in", swiping is turned off so only the timer moves the pager.
			if (globalSingleton.getAppHomeModel().getImageGalleryEffect()
					.equalsIgnoreCase("fade in")) {
				pager.setPagingEnabled(false);
				pager.setPageTransformer(false, new ViewPager.PageTransformer() {

					private static final float MIN_SCALE = 0.75f;

					@Override
					public void transformPage(View view, float position) {
						// Each page is shifted sideways by three times its width times -position.
						// Pages in (-1, 0] are then reset to no shift and full scale.
						view.setTranslationX(view.getWidth() * 3 * -position);
						if (position < -1) {

							Animation anim = new AlphaAnimation(position, 1);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									Animation anim = new AlphaAnimation(1.0f,
											0.0f);
									anim.setDuration(3500);
									view.setAnimation(anim);
								}
							});
							view.setAnimation(anim);
						} else if (position <= 0) {
							view.setTranslationX(0);
							view.setScaleX(1);
							view.setScaleY(1);
							Animation anim = new AlphaAnimation(position, 1);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									Animation anim = new AlphaAnimation(1.0f,
											0.0f);
									anim.setDuration(3500);
									view.setAnimation(anim);
								}
							});
							view.setAnimation(anim);
						} else if (position <= 1) {
							// Pages in (0, 1] scale between 0.75 and 1, e.g. position 0.5 gives
							// 0.75 + 0.25 * 0.5 = 0.875. Each branch attaches a 3500 ms alpha
							// animation whose end listener attaches a 1-to-0 fade with
							// setAnimation.
							Animation anim = new AlphaAnimation(position,
									1 - position);
							// Scale the page down (between MIN_SCALE and 1)
							float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
									* (1 - Math.abs(position));
							view.setScaleX(scaleFactor);
							view.setScaleY(scaleFactor);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									Animation anim = new AlphaAnimation(1.0f,
											0.0f);
									anim.setDuration(3500);
									view.setAnimation(anim);
								}
							});
							view.setAnimation(anim);
						} else {
							Animation anim = new AlphaAnimation(position, 1);
							anim.setDuration(3500);
							anim.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									Animation anim = new AlphaAnimation(1.0f,
											0.0f);
									anim.setDuration(3500);
									view.setAnimation(anim);
								}
							});
							view.setAnimation(anim);

						}
					}
				});

				// Advances one page per run without smooth scrolling and wraps from the last page
				// to 0, e.g. with 4 pages, page 3 goes to 0. It then reposts itself after 7000 ms.
				runnable = new Runnable() {
					@Override
					public void run() {
						int currentPage = pager.getCurrentItem();
						System.out.println("Position in handler:" + currentPage);
						// The bound is the adapter's count, which can differ from the gallery list
						// size used in onPageScrolled.
						if (currentPage >= pager.getAdapter().getCount() - 1) {
							System.out.println("in if");
							pager.setCurrentItem(0, false);
						} else {
							System.out.println("in else");
							pager.setCurrentItem(currentPage + 1, false);
						}
						handler.postDelayed(runnable, 7000);
					}

				};

			}
			// For "SLIDING", reflection replaces ViewPager's private mScroller field with a
			// FixedSpeedScroller using a linear interpolator. If reflection fails, the pager keeps
			// its default scroller.
			if (globalSingleton.getAppHomeModel().getImageGalleryEffect()
					.equalsIgnoreCase("SLIDING")) {
				try {

					Field mScroller;

					mScroller = ViewPager.class
							.getDeclaredField("mScroller");

					System.out.println("mScroller:" + mScroller);
					mScroller.setAccessible(true);
					FixedSpeedScroller scroller = new FixedSpeedScroller(
							pager.getContext(),
							new LinearInterpolator());
					// Paging is enabled or disabled according to whether the new scroller reports
					// itself finished at creation.
					if (scroller.isFinished()) {

						pager.setPagingEnabled(true);
					} else {

						pager.setPagingEnabled(false);
					}
					mScroller.set(pager, scroller);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
					System.out.println("mScroller:exception");
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}

				// Same wrap-around rule as the fade timer, but with smooth scrolling and a 3500 ms
				// interval.
				runnable = new Runnable() {
					@Override
					public void run() {
						int currentPage = pager.getCurrentItem();
						if (currentPage >= pager.getAdapter().getCount() - 1) {

							System.out.println("in if");
							pager.setCurrentItem(0, true);
						} else {
							System.out.println("in else");
							pager.setCurrentItem(currentPage + 1, true);
						}
						handler.postDelayed(runnable, 3500);
					}

				};
			}
		}
	}

	/**
	 * Finishes directly without calling super, using the reverse of the forward slide animation.
	 */
	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending post breaks the runnable's self-reposting chain, so the timer does
		// not keep driving the pager after destruction.
		if (handler != null)
			handler.removeCallbacks(runnable);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				badgeCountReceiver);

	}

	/**
	 * Returning true without adding items leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	

	/**
	 * Each broadcast it receives rebuilds the tab bar from the current module list. The list is
	 * not re-sorted and the settings entry is not re-added, since those changes are already in the
	 * shared list.
	 */
	public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// All tab views are removed first; otherwise addViewsToBottom would append a second
			// copy of every tab.
			menu_bottom_layout.removeAllViews();
			addViewsToBottom();

		}

	};
}
