/*
 * Shows one property's details and gives actions to call, book an appointment or open a map route.
 * onCreateView sizes the buttons and image header from the screen dimensions, moves the image
 * frame into the parallax scroll header, and then requests the description with this fragment as
 * the callback. onSuccess stores the returned detail in propertyDetail and the images in
 * imageArrayList, and setData then fills the WebView and the image pager. The call and map actions
 * read propertyDetail, so they behave differently before the response has arrived. The WebView is
 * paused and resumed along with the fragment's lifecycle.
 */
package com.seltetix.create.app.v2.realestate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PropertyDescriptionFragment extends BaseFragment implements ApiInterface.OnComplete{
	
	private ArrayList<ZoomImageModel> imageArrayList;
	private ViewPager mPager;
	private Button descriptionRealEstateButton,mapButton;
	/**
	 * These two codes serve only as keys for the switch in showDialog.
	 */
	private static final int call_confirm_dialog = 6;
	private static final int not_available_dialog = 9;
	/**
	 * This stays null until a successful response. The contact action checks it, and the map
	 * action returns early while it is null.
	 */
	private PropertyDetailModel.DetailModel propertyDetail ;
	/**
	 * newInstance sets this field directly and also stores it in the arguments, so the id can be
	 * restored after the fragment is recreated.
	 */
	private String propertyId;
	private View containerView;
	private FrameLayout frameLayout ;
	
	private WebView detailWebView;


	private View.OnClickListener contactUsListner = new View.OnClickListener() {

		@Override
		public void onClick(View paramView) {
 
			TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
			int phoneType = telephonyManager.getPhoneType();
			
			// A device with no telephony radio gets an explanatory dialog instead of a dial
			// prompt.
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
				showDialog(not_available_dialog);
			} else {
				// The dial dialog is offered only after the details have loaded and carry a
				// non-empty number. Otherwise a toast reports that no number is available.
				if(propertyDetail != null && !TextUtils.isEmpty(propertyDetail.getContactNumber()))
					showDialog(call_confirm_dialog);
				else
					Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail) , Toast.LENGTH_LONG).show();
			}

		}
	};
	
	
	private View.OnClickListener appointmentListener = new View.OnClickListener() {

		@Override
		public void onClick(View paramView) {
			
			Intent intent=new Intent(getActivity(),AppointmentActivity.class);
			startNewActivity(intent);
		}
	};


	public static Fragment newInstance(Activity context,String propertyId) {
		Bundle b = new Bundle();
		PropertyDescriptionFragment f = new PropertyDescriptionFragment();
		f.propertyId=propertyId;
		b.putString("propertyId", propertyId);
		f.setArguments(b);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_realestate_description, null);

		containerView=v;
		// A fragment recreated by the system loses the field set in newInstance, so the id is read
		// back from the arguments bundle.
		if (propertyId == null && getArguments() != null)
			propertyId = getArguments().getString("propertyId");

		final Button contactButton=(Button)v.findViewById(R.id.real_estate_cotnact_us_button);
		final Button appointmentButton=(Button)v.findViewById(R.id.real_estate_appointment_button);

		// Text is sized to fit 3% of the screen height, for example (int)(1920 * 0.03f) = 57 px on
		// a screen 1920 px tall.
		contactButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
				contactButton.getTypeface(), (int) (deviceHeight * 0.03f)));

		appointmentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
				appointmentButton.getTypeface(), (int) (deviceHeight * 0.03f)));

		ViewUtility.setButton(contactButton, R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		// The button height is 10% of the screen height, for example 192 px on a screen 1920 px
		// tall.
		ViewUtility.setButtonDimension(contactButton, 0, 5, 5, 0,
				(int) (deviceHeight * 0.10f));

		ViewUtility.setButton(appointmentButton, R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(appointmentButton, 0, 5, 5, 0,
				(int) (deviceHeight * 0.10f));

		contactButton.setOnClickListener(contactUsListner);
		appointmentButton.setOnClickListener(appointmentListener);
		
		// init finds its views through containerView, so it must run after containerView is
		// assigned above.
		init();

		mPager=(ViewPager)v.findViewById(R.id.pager);
		frameLayout=(FrameLayout)v.findViewById(R.id.pager_relative_layout);
		FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) mPager.getLayoutParams();
		// The pager and its frame both get 65% of the screen width as their height, for example
		// 702 px on a screen 1080 px wide. This gives the image header a fixed aspect ratio.
		lp.height = (int) (deviceWidth * 0.65f);
		mPager.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
		rl.height = (int) (deviceWidth * 0.65f);
		frameLayout.setLayoutParams(rl);

		RelativeLayout pagerRoot = (RelativeLayout) v.findViewById(R.id.pager_relative_layout_root);
		// This looks up the same view id as frameLayout, so it is the same image frame.
		FrameLayout view = (FrameLayout) v.findViewById(R.id.pager_relative_layout);
		ParallaxScrollView scrollView = (ParallaxScrollView) v.findViewById(R.id.menuDescParallaxScrollView);


		// move the image pager out of its root into the parallax header
		pagerRoot.removeView(view);
		// The frame is removed from its parent before being handed over, because an Android view
		// can have only one parent.
		scrollView.setParallaxView(view);
		// The request is sent last because the response handlers use mPager, frameLayout and
		// detailWebView, which must already be found by then.
		getPropertyDescription();

		return v;
	}

	/**
	 * init fixes the height of the description and map button row to 10% of the screen height,
	 * finds the WebView and the two buttons, sizes their text like the other buttons, and wires
	 * the map button to the location check.
	 */
	private void init(){
		
		RelativeLayout.LayoutParams lParams;

		LinearLayout rl = (LinearLayout) containerView.findViewById(R.id.property_parent_linear_layout_desc);
		lParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
		lParams.height = (int) (deviceHeight * 0.10);
		rl.setLayoutParams(lParams);

		descriptionRealEstateButton= (Button) containerView.findViewById(R.id.desc_real_eastate);
		mapButton= (Button)containerView.findViewById(R.id.map_button);
		detailWebView = (WebView) containerView.findViewById(R.id.webView_real_state_desc);
		
		descriptionRealEstateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(descriptionRealEstateButton.getTypeface(), (int) (deviceHeight * 0.03f)));
		
		mapButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(mapButton.getTypeface(), (int) (deviceHeight * 0.03f)));
		
		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkLocationService();
			}
		});
		
	}
	
	/**
	 * The map route opens only when both the GPS and the network location providers are enabled.
	 * Otherwise a dialog offers to open the system location settings.
	 */
	public void checkLocationService() {
		LocationManager lm = (LocationManager) getActivity().getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		boolean network_enabled = false;
		try {
			// Any exception from a provider check is swallowed, and that provider then counts as
			// disabled.
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		if (gps_enabled && network_enabled) {
			// Before the description has loaded there are no coordinates, so a tap on the map
			// button does nothing.
			if (propertyDetail == null)
				return;
			Intent pathIntent = new Intent(getActivity(), ContactMapPathActivity.class);
			pathIntent.putExtra(ContactMapPathActivity.LATITUDE_KEY, propertyDetail.getLatitude());
			pathIntent.putExtra(ContactMapPathActivity.LONGITUDE_KEY,
					propertyDetail.getLongitude());
			startNewActivity(pathIntent);
		} else {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_layout);

			TextView text = (TextView) dialog.findViewById(R.id.textView1);
			Button dialogButton = (Button) dialog.findViewById(R.id.button1);

			dialogButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// The settings screen is started from the application context rather than an
					// activity, which requires FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivity().getApplicationContext().startActivity(intent);
					dialog.cancel();
				}
			});

			text.setText(getResources().getString(R.string.get_location));
			dialog.show();
		}
	}
	
	
	private void getPropertyDescription() {
		
		// The image list is reset to empty before the request, so setData never sees a null list
		// from an earlier state.
		imageArrayList = new ArrayList<ZoomImageModel>();
		setProgressDialog();
		// The progress bar is passed along with the request. The result arrives later in onSuccess
		// or onError on this fragment.
		ApiClient.ModuleManagement.getPropertyDescription(getActivity(), progressBar1, propertyId, this);
		
	}
	

	
	@Override
	public void onSuccess(Object result) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		if (result != null && result instanceof PropertyDetailModel) {
			try {
				
				PropertyDetailModel wrapper = (PropertyDetailModel) result;
				// Status "1" is the only value treated as success. Any other status, or any
				// exception while unpacking the response (for example a null status), shows the
				// same error dialog.
				if (wrapper.getStatus().equalsIgnoreCase("1")) {
					propertyDetail=wrapper.getInfo();
					imageArrayList=(wrapper.getInfo().getImages());
					setData();
					
				} else {
					ApiClient.showErrorDialog(getActivity());
				}
			} catch (Exception e) {
				ApiClient.showErrorDialog(getActivity());
			}
		} else {
			ApiClient.showErrorDialog(getActivity());
		}
	}

	@Override
	public void onError(RestError restError) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(getActivity());

	}
	
	private void setData(){
		
		WebSettings settings = detailWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		com.seltetix.create.app.v2.utility.WebViewClient webViewClient = new com.seltetix.create.app.v2.utility.WebViewClient(getActivity(), progressBar1);
		detailWebView.setWebViewClient(webViewClient);
		// The description is HTML, loaded with a null base URL, and JavaScript is enabled for it
		// above.
		detailWebView.loadDataWithBaseURL(null, propertyDetail.getDescription(), "text/html; charset=utf-8", "UTF-8", null);
		progressBar1.setProgressVisibility(View.GONE);
	
		// With no images, the frame shows the real_estate drawable as its background and the pager
		// stays without an adapter.
		if(imageArrayList.size()==0){
			frameLayout.setVisibility(View.VISIBLE);
			frameLayout.setBackground(getResources().getDrawable(R.drawable.real_estate));
			
		 }else{
			 frameLayout.setVisibility(View.VISIBLE);
			    // CONTENT is a static array on CarFragmentAdapter. It is resized to the image
			    // count and filled with empty strings before the adapter is built, so three images
			    // give {"", "", ""}.
			    CarFragmentAdapter.CONTENT = new String[imageArrayList.size()];
				for (int i = 0; i < imageArrayList.size(); i++) {
					CarFragmentAdapter.CONTENT[i] = "";
				}
				
				// The child fragment manager is used because the image pages are fragments nested
				// inside this fragment.
				CarFragmentAdapter adapter = new CarFragmentAdapter(getChildFragmentManager(),imageArrayList);
				
				mPager.setAdapter(adapter);
	
				CirclePageIndicator indicator = (CirclePageIndicator) containerView.findViewById(R.id.indicator);
				// The indicator takes its page count from the pager, so the adapter must be set
				// first.
				indicator.setViewPager(mPager);
				if(imageArrayList.size()==0){
					indicator.setVisibility(View.GONE);
				}
				indicator.setFillColor(0x90006699);
				indicator.setStrokeColor(0x88000000);
				indicator.setUnselectedColor(0xFFFFFFFF);
	
			 
		 }
	}
	
	/**
	 * Builds and shows an AlertDialog for one of the two codes. Any other code shows nothing. The
	 * call confirmation reads propertyDetail, so callers check that it is loaded first.
	 */
	protected void showDialog(int dialog_type) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		switch (dialog_type) {
		case call_confirm_dialog:
			builder.setTitle(propertyDetail.getContactNumber());
			builder.setPositiveButton(getString(R.string.callText), new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// ACTION_DIAL opens the dialer with the number filled in, and the user still
					// has to place the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + propertyDetail.getContactNumber()));
					startActivity(callIntent);
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			builder.show();
			break;
		case not_available_dialog:
			builder.setTitle(getString(R.string.callingNotSupported));
			builder.setPositiveButton(getString(R.string.ok), new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			builder.show();
			break;

		}

	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		// The WebView is paused again on stop, and the null check covers a stop that happens
		// before the view was created.
		if(detailWebView != null){
			detailWebView.onPause();
		}
		
		
	}

	@Override
	public String getTitle() {
		
		return null;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(detailWebView != null){
			detailWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(detailWebView != null){
			detailWebView.onResume();
		}
	}

}
