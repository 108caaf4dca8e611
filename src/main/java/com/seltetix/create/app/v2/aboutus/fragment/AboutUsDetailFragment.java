/*
 * Shows one about-us entry as HTML in a WebView, with its image as the parallax view of a scroll
 * view. It runs in one of two modes, chosen by the factory used to create it. Given a description
 * and image path, it renders at once. Given a module view id that is neither empty nor "0", it
 * shows progress, requests the child view map from the API, and converts the returned info map
 * into an AboutUsDetailModel through Gson. It then sets the title and renders through the same
 * setData path. The WebView is paused and resumed along with the fragment's lifecycle.
 */
package com.seltetix.create.app.v2.aboutus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aboutus.model.AboutUsDetailModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.WebViewClient;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class AboutUsDetailFragment extends BaseFragment implements ApiInterface.OnComplete {

	/**
	 * Argument keys shared by both factories. onCreateView reads all three, and a key the chosen
	 * factory did not set reads back as null.
	 */
	public static final String ABOUT_US_DESCRIPTION_KEY = "description";
	public static final String ABOUT_US_IMAGE_KEY = "image_path";
	public static final String ABOUT_US_MODULE_VIEW_ID_KEY = "module_view_id";
	private WebView detailWebView;
	private String description;
	private String imagePath;
	private ImageView aboutUsImageView;
	private String moduleViewId;

	/**
	 * This factory is for content that is already loaded. It sets no module view id, so
	 * onCreateView goes straight to setData.
	 */
	public static Fragment newInstance ( Activity aboutUsDetailActivity, String description, String imagePath ) {

		Bundle args = new Bundle ( );
		args.putString ( ABOUT_US_DESCRIPTION_KEY, description );
		args.putString ( ABOUT_US_IMAGE_KEY, imagePath );

		AboutUsDetailFragment menuDetailFragment = new AboutUsDetailFragment ( );
		menuDetailFragment.setArguments ( args );
		return menuDetailFragment;
	}

	public static Fragment newInstance ( Activity aboutUsListActivity, String moduleViewId ) {
		AboutUsDetailFragment menuDetailFragment = new AboutUsDetailFragment ( );
		// The id is set on the field and in the arguments. onCreateView reassigns the field from
		// the arguments anyway.
		menuDetailFragment.moduleViewId = moduleViewId;
		Bundle args = new Bundle ( );
		args.putString ( ABOUT_US_MODULE_VIEW_ID_KEY, moduleViewId );
		menuDetailFragment.setArguments ( args );
		return menuDetailFragment;
	}

	@Nullable
	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
		final View rootView = inflater.inflate ( R.layout.activity_about_us_detail, null );
		if ( globalSingleton.getAdService ( ).equals ( "1" ) ) {
			Utility.showAdmobBannerAdInFragment ( globalSingleton, rootView, getActivity ( ) );
		} else if ( globalSingleton.getAdService ( ).equals ( "3" ) ) {
			Utility.showInMobiBannerAdInFragment ( globalSingleton, rootView, getActivity ( ) );
		}
		Utility.showHideStartAdBanner ( globalSingleton, rootView );

		if ( getArguments ( ) != null ) {
			description = getArguments ( ).getString ( ABOUT_US_DESCRIPTION_KEY );
			imagePath = getArguments ( ).getString ( ABOUT_US_IMAGE_KEY );
			moduleViewId = getArguments ( ).getString ( ABOUT_US_MODULE_VIEW_ID_KEY );
		}

		// deviceWidth and deviceHeight are inherited fields, refreshed here from the current
		// display before the image is sized.
		DisplayMetrics displaymetrics = new DisplayMetrics ( );
		getActivity ( ).getWindowManager ( ).getDefaultDisplay ( ).getMetrics ( displaymetrics );
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;

		detailWebView = ( WebView ) rootView.findViewById ( R.id.webView1 );
		aboutUsImageView = ( ImageView ) rootView.findViewById ( R.id.loadImage );
		detailWebView.setWebViewClient ( new WebViewClient ( getActivity ( ), progressBar1 ) );
		// A colour of 0 is fully transparent, so the layout behind the page shows through.
		detailWebView.setBackgroundColor ( 0 );

		WebSettings settings = detailWebView.getSettings ( );
		settings.setJavaScriptEnabled ( true );

		RelativeLayout.LayoutParams imageLayoutParams = ( RelativeLayout.LayoutParams ) aboutUsImageView.getLayoutParams ( );
		// The image height is 37% of the screen height: 1920 px gives 710 px (710.4 truncated),
		// and the width is the full screen width.
		imageLayoutParams.height = ( int ) ( ( 0.37f ) * deviceHeight );
		imageLayoutParams.width = deviceWidth;
		aboutUsImageView.setLayoutParams ( imageLayoutParams );

		ParallaxScrollView scrollView = ( ParallaxScrollView ) rootView.findViewById ( R.id.aboutUsParallaxScrollView );
		RelativeLayout detailRelaLayout = ( RelativeLayout ) rootView.findViewById ( R.id.about_us_detail_relative_layout );
		// The image is detached from its layout parent before being passed to the scroll view as
		// its parallax view, because an Android view can have only one parent.
		detailRelaLayout.removeView ( aboutUsImageView );
		scrollView.setParallaxView ( aboutUsImageView );

		// Same rule as in the activity: an empty id or "0" means the content came in through the
		// arguments.
		if ( TextUtils.isEmpty ( moduleViewId ) || moduleViewId.equals ( "0" ) ) {
			setData ( );
		} else {
			setProgressDialog ();
			getAboutUsDetail ( );
		}


		return rootView;
	}

	private void setData ( ) {
		// A null description loads an empty page. With a null base URL, relative links in the HTML
		// have nothing to resolve against.
		detailWebView.loadDataWithBaseURL ( null, description == null ? "" : description.trim ( ), "text/html; charset=utf-8", "UTF-8", null );

		if ( TextUtils.isEmpty ( imagePath ) ) {
			aboutUsImageView.setVisibility ( View.GONE );
		} else {
			// Tapping the image opens the gallery with this one image.
			setImageOnPagerImageView ( aboutUsImageView, imagePath );
			aboutUsImageView.setOnClickListener ( new View.OnClickListener ( ) {
				@Override
				public void onClick( final View v ) {
					Intent intent = new Intent ( getActivity ( ), ShowGalleryImageActivity.class );
					Bundle bundle = new Bundle ( );
					ArrayList < ZoomImageModel > imageModels = new ArrayList <> ( );
					ZoomImageModel imageModel = new ZoomImageModel ( );
					imageModel.setImage ( imagePath );
					imageModels.add ( imageModel );
					// The image list is handed to the gallery activity through a static setter
					// rather than the intent. The "position" extra of 0 selects the only image.
					ShowGalleryImageActivity.setImageList ( imageModels );
					bundle.putSerializable ( "position", 0 );
					intent.putExtras ( bundle );
					startNewActivity ( intent, aboutUsImageView );
				}
			} );
		}
	}

	private void getAboutUsDetail ( ) {
		progressBar1.setProgressVisibility ( View.VISIBLE );
		// progressBar1 comes from the base fragment and is passed along so the API call can manage
		// it. This fragment is the callback.
		ApiClient.ModuleManagement.getChildViewMap ( getActivity ( ), progressBar1,
				ApiParameters.getChildViewMap ( getActivity ( ), moduleViewId ), this );
	}


	@Override
	public void onSuccess( final Object object ) {
		progressBar1.setProgressVisibility ( View.INVISIBLE );
		if ( object != null && object instanceof ModuleViewModel ) {
			ModuleViewModel moduleViewModel = ( ModuleViewModel ) object;
			// The info field arrives as a generic Gson map. It is serialised back to JSON and then
			// parsed into AboutUsDetailModel. The cast assumes info is a LinkedTreeMap.
			LinkedTreeMap detailTreeMap = ( LinkedTreeMap ) moduleViewModel.getInfo ( );
			Gson gson = new Gson ( );
			AboutUsDetailModel aboutUsDetailModel = gson.fromJson ( gson.toJsonTree ( detailTreeMap ).getAsJsonObject ( ).toString ( ), AboutUsDetailModel.class );
			// A null model shows the error dialog. A result that is not a ModuleViewModel only
			// hides the progress.
			if ( aboutUsDetailModel != null ) {
				description = aboutUsDetailModel.getDescription ();
				imagePath = aboutUsDetailModel.getImages();
				setScreenTitle( aboutUsDetailModel.getTitle() );
				setData ();
			} else {
				ApiClient.showErrorDialog ( getActivity ( ) );
			}
		}

	}

	@Override
	public void onError( final RestError restError ) {
			progressBar1.setProgressVisibility ( View.INVISIBLE );
			ApiClient.showErrorDialog ( getActivity ( ) );
	}

	/**
	 * Stop pauses the WebView just as onPause does. The null check covers calls made before
	 * onCreateView has assigned it.
	 */
	@Override
	public void onStop( ) {
		super.onStop ( );
		if ( detailWebView != null ) {
			detailWebView.onPause ( );
		}
	}

	@Override
	public void onPause( ) {
		super.onPause ( );
		if ( detailWebView != null ) {
			detailWebView.onPause ( );
		}
	}

	@Override
	public void onResume( ) {
		super.onResume ( );
		if ( detailWebView != null ) {
			detailWebView.onResume ( );
		}
	}

	/**
	 * Start resumes the WebView just as onResume does, pairing with onStop.
	 */
	@Override
	public void onStart( ) {
		super.onStart ( );
		if ( detailWebView != null ) {
			detailWebView.onResume ( );
		}
	}

	@Override
	public String getTitle() {
		return null;
	}
}
