/*
 * Shows a loyalty card as a grid of stars that fills one star per scanned QR code and, once full,
 * lets the user redeem it and share the reward. The card data (a QRItemDetail) comes either from
 * the server through getDetail when moduleViewId is set, or from the static field filled by
 * setQrItemDetail before launch. setData then renders the HTML description, builds the star grid
 * and arms the scan button. A scan result that contains the secret code calls applySecretCode with
 * reset "0", and setRewardDetailData lights the next star. Confirming a redeem calls it with reset
 * "1", and setRedeemDetail empties the card and opens a share dialog. The counters, the message
 * and the static qrItemDetail are shared by these callbacks, so setData must run before any scan
 * or redeem.
 */
package com.seltetix.create.app.v2.qr;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.utility.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the listener for the getChildViewMap request only; applySecretCode is given its own
 * anonymous listener, so the two responses never reach the same onSuccess.
 */
public class QrLoyaltyRewardActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{

	/**
	 * Receives any activity result that is not RESULT_OK (see onActivityResult), which is how the
	 * Facebook share dialog gets its outcome.
	 */
	private CallbackManager callbackManager;
	ShareDialog shareDialog;
	private TwitterApp mTwitter;
	private WebView description_text_view;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; the two values must stay distinct.
	 */
	private static final int redeem_confirm_dialog=5;
	private static final int sucesful_dialog=8;
	Button reward_qr_button,redeem_button;
	GridView gridView1;
	QRCodeAdapter adapter;
	/**
	 * Backing list handed to the grid adapter; addProduct only appends to it, so each rebuild is
	 * preceded by adapter.clearlist().
	 */
	ArrayList<StarDetail> addedPlayer;
	String secrect_code_orignal,promo_image,reward_desc;
	/**
	 * counter is the number of stars earned, max_nums the size of the card, counter_reward the
	 * star index captured when a scan starts, and response_counter the status number the reward
	 * endpoint returns.
	 */
	int id,counter=0,counter_reward,max_nums,response_counter,reset_counter=0;
	/**
	 * Static, so it outlives a single instance: set by setQrItemDetail or getDetail, restored from
	 * the saved Bundle, and cleared in onDestroy.
	 */
	private static QRItemDetail qrItemDetail;
	private String message;

	/**
	 * Builds the managed dialogs on the first showDialog call for each id and returns null for any
	 * other id; choosing Yes on the redeem confirmation sends the reset request "1".
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case sucesful_dialog: {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				dialogBuilder.setMessage(getResources().getString(
						R.string.successfully_rewarded));
				dialogBuilder.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
				return dialogBuilder.create();
			}
			case redeem_confirm_dialog: {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);
				dialogBuilder.setMessage(getResources().getString(
						R.string.redeemConfirmationMsg));
				dialogBuilder.setPositiveButton(getResources().getString(
						R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getRewardRedeemDetails("1");
					}
				});
				dialogBuilder.setNegativeButton(getResources().getString(
						R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				return dialogBuilder.create();
			}
		}
		return null;
	}

	/**
	 * Must be called before the activity starts when no moduleViewId is supplied; otherwise the
	 * card stays empty.
	 */
	public static void setQrItemDetail(QRItemDetail qrItemDetail) {
		QrLoyaltyRewardActivity.qrItemDetail = qrItemDetail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised before the ShareDialog is created and its callback registered on
		// callbackManager.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, shareCallback);


		// Restore the state
		if (savedInstanceState != null) {
			// Recovers the card after process recreation, when the static field would otherwise be
			// null.
			if (savedInstanceState.getParcelable(Constants.QRITEM_DETAIL_KEY) != null) {
				qrItemDetail = savedInstanceState.getParcelable(Constants.QRITEM_DETAIL_KEY);
			}
		}
		// The layout is set before the permission check so that findViewById works inside the
		// accept callback.
		setActionBar(false, R.layout.activity_qr_loyalty_reward,"");
		// All view setup waits for the phone-state permission; a denial closes the activity
		// without showing anything.
		checkPhoneStatePermissions(new PermissionChecker() {
			@Override
			public void accept() {
				doFunctioningWhenPhoneStatePermissionGranted();
			}

			@Override
			public void deny() {
				finish();
			}
		});

	}

	/**
	 * Wires the views, then loads the card from the server or from the static detail.
	 */
	private void doFunctioningWhenPhoneStatePermissionGranted() {
		initTwitter();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Every size below is a fraction of the screen; on a 1080x1920 display the button text
		// height is 0.04*1920=76 px and the side margins are 0.075*1080=81 px.
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
		description_text_view = (WebView) findViewById(R.id.description_text_view);
		addedPlayer = new ArrayList<StarDetail>();
		description_text_view.setWebViewClient(new WebViewClient(this,genericProgressDialog));
		description_text_view.setBackgroundColor(0x00000000);
		redeem_button=(Button)findViewById(R.id.redeem_button);
		reward_qr_button = (Button) findViewById(R.id.reward_qr_button);
		gridView1 = (GridView) findViewById(R.id.gridView2);
		adapter = new QRCodeAdapter(this, addedPlayer);
		gridView1.setAdapter(adapter);
		ViewUtility.setButton(reward_qr_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(reward_qr_button, (int) (0.03f * deviceHeight),  (int) (0.075f * deviceWidth),  (int) (0.075f * deviceWidth), 0, (int) (0.08f * deviceHeight));
	 	 
	 	 
			reward_qr_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,	ViewUtility.determineTextSize(reward_qr_button.getTypeface(),(int) (0.04f * deviceHeight)));
			reward_qr_button.setTypeface(TypefaceUtil.getTypeFace());
			ViewUtility.setButton(redeem_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
			ViewUtility.setButtonDimension(redeem_button, (int) (0.03f * deviceHeight),  (int) (0.075f * deviceWidth), (int) (0.075f * deviceWidth), 0, (int) (0.08f * deviceHeight));
			redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(redeem_button.getTypeface(),(int) (0.04f * deviceHeight)));
			redeem_button.setTypeface(TypefaceUtil.getTypeFace());

			redeem_button.setOnClickListener(redeem_click_listener);

			// A non-empty moduleViewId other than "0" wins over a preset detail; if neither is
			// available, no data is loaded and the scan button stays unwired.
			if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
				getDetail();
			} else if (qrItemDetail != null) {
				setData();
			}

		}

	/**
	 * The response arrives in this activity's own onSuccess or onError.
	 */
	private void getDetail() {
		genericProgressDialog.setProgressVisibility(View.VISIBLE);
		ApiClient.ModuleManagement.getChildViewMap(this, genericProgressDialog, ApiParameters.getChildViewMap(this, moduleViewId), this);
	}


	@Override
	public void onSuccess(Object responseObject) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		// A response of any other type only hides the progress indicator.
		if (responseObject != null && responseObject instanceof ModuleViewModel) {
			// info is deserialized as a generic map, so it is turned back into a JSON tree and
			// parsed again to get a typed QRItemDetail; a null map shows the error dialog.
			LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ((ModuleViewModel) responseObject).getInfo();
			Gson gson = new Gson();
			JsonElement json = gson.toJsonTree(linkedTreeMap);
			QRItemDetail qrItemDetail1 = linkedTreeMap == null ? null : gson.fromJson(json.getAsJsonObject().toString(), QRItemDetail.class);
			if (qrItemDetail1 != null) {
				qrItemDetail = qrItemDetail1;
				setData();
			} else {
				ApiClient.showErrorDialog(this);
			}
		}
	}

	@Override
	public void onError(RestError error) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
	}

	/**
	 * getId and getMaxNum must hold numeric strings, since parseInt throws on anything else.
	 */
	private void setData() {
		id = Integer.parseInt(qrItemDetail.getId());
		secrect_code_orignal = qrItemDetail.getSecretCode();
		promo_image = qrItemDetail.getPromoImage();
		max_nums = Integer.parseInt(qrItemDetail.getMaxNum());
		reward_desc = qrItemDetail.getRewardDescription();
		counter = qrItemDetail.getCounter();
		description_text_view.getSettings().setJavaScriptEnabled(true);
		description_text_view.setBackgroundColor(0x00000000);
		description_text_view.loadDataWithBaseURL(null, reward_desc,
				"text/html; charset=utf-8", "UTF-8", null);
		// Only exact equality switches to redeem mode; a card loaded already full shows the redeem
		// button instead of the scan button.
		if (max_nums == counter) {
			redeem_button.setVisibility(View.VISIBLE);
			reward_qr_button.setVisibility(View.GONE);
		}
		// The scan listener is attached only once data exists, so no scan can start before
		// secrect_code_orignal is known; code 102 must match the case in
		// onRequestPermissionsResult.
		reward_qr_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Utility.checkPermissionsInActivity(102, QrLoyaltyRewardActivity.this)) {
					doScanFunctioning();
				}
			}
		});
		// Example: max_nums 5 and counter 2 give two filled stars followed by three dull ones.
		addProduct(max_nums, counter);
	}

	private void doScanFunctioning() {
		// Remembers which star to light, because the reward response arrives asynchronously after
		// the scanner returns.
		counter_reward = counter;
		scanBarcode();
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean isdeny = false;
		for (final int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				isdeny = true;
				break;
			}
		}
		switch (requestCode) {
			case 102: {
				if (isdeny == false) {
					doScanFunctioning();
				} else {
					// When the system will not show a rationale for either permission, the user is
					// instead offered the app's settings screen to grant them by hand.
					if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
						DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(QrLoyaltyRewardActivity.this, getString(R.string.write_external_permission_with_camera), new DialogUtils.SuccessAndCancelCallBack() {
							@Override
							public void onClickOk() {
								Intent intent = new Intent();
								intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivity(intent);
							}

							@Override
							public void onClickCancel() {

							}
						});
					}
				}
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (description_text_view != null) {
			description_text_view.onPause();
		}
	}

	/**
	 * The listener reports both the success and the error of a Twitter post as a long toast.
	 */
	private void initTwitter() {
		mTwitter = new TwitterApp(this,
				"YOUR_TWITTER_CONSUMER_KEY",
				"YOUR_TWITTER_CONSUMER_SECRET");

		mTwitter.setListener(new TwitterApp.ReponseListener() {
								 @Override
								 public void onError(String message) {
									 Toast.makeText(QrLoyaltyRewardActivity.this, message,
											 Toast.LENGTH_LONG).show();
								 }

								 @Override
								 public void onComplete(String message) {
									 Toast.makeText(QrLoyaltyRewardActivity.this, message,
											 Toast.LENGTH_LONG).show();

								 }
							 }

		);
	}

	/**
	 * Starts the ZXing scanner; its result comes back through onActivityResult.
	 */
	public void scanBarcode() {
		IntentIntegrator scanIntegrator = new IntentIntegrator(this);
		scanIntegrator.setOrientationLocked(true);
		scanIntegrator.setBeepEnabled(true);
		scanIntegrator.initiateScan();
	}

	/**
	 * Closes the screen with a left-to-right slide instead of the default transition.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);

	}

	/**
	 * One endpoint serves both actions: reset_string "0" records a scanned star and "1" redeems a
	 * full card. Any status other than "1" leaves the screen unchanged, and any exception thrown
	 * while reading the response, such as a non-numeric counter, shows the error dialog.
	 */
	private void getRewardRedeemDetails(final String reset_string) {
		HashMap<String, String> qrCodeMap = ApiParameters.getQRCodeMap(
				QrLoyaltyRewardActivity.this, String.valueOf(id),
				Utility.getDeviceId(QrLoyaltyRewardActivity.this), reset_string);
		ApiClient.ModuleManagement.applySecretCode(QrLoyaltyRewardActivity.this, genericProgressDialog, qrCodeMap, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object responseObject) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				if (responseObject != null && responseObject instanceof QRCodeListModel) {
					try {
						QRCodeListModel response = (QRCodeListModel) responseObject;
						if (response.getStatus().equals("1")) {
							secrect_code_orignal = response.getInfo()
									.getSecretCode();
							promo_image = response.getInfo().getPromoImage();
							max_nums = Integer.parseInt(response.getInfo()
									.getMaxNum());
							reward_desc = response.getInfo()
									.getRewardDescription();
							response_counter = Integer.parseInt(response
									.getInfo().getCounter());
							// response_counter is read by the chosen handler as a result code, not
							// as a star count.
							if (reset_string.equals("1")) {
								setRedeemDetail();
							} else {
								setRewardDetailData();
							}

						}
					} catch (Exception e) {
						ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
					}
				} else {
					ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
				}

			}

			@Override
			public void onError(RestError error) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(QrLoyaltyRewardActivity.this);
			}

		});
	}

	/**
	 * Values 203 and 201 only set the message, and 201 adds a retry toast; no dialog is shown for
	 * them, because the dialog below is built for 202 only.
	 */
	private void setRedeemDetail() {
		if (response_counter == 203) {
			message = getResources().getString(R.string.not_allow_now);
		}
		if (response_counter == 201) {
			message = getResources().getString(R.string.no_more_checkin_allow);
			Toast.makeText(QrLoyaltyRewardActivity.this,
					getResources().getString(R.string.try_again),
					Toast.LENGTH_LONG).show();
		}
		if (response_counter == 202) {
			// 202 resets the card: counter goes back to 0, the scan button returns, and the grid
			// is rebuilt with every star dull.
			counter = 0;
			redeem_button.setVisibility(View.GONE);
			reward_qr_button.setVisibility(View.VISIBLE);
			adapter.clearlist();
			adapter.clearlist();
			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			message = getResources().getString(R.string.successfully_rewarded);
		}
		if (response_counter == 202) {
			// Share dialog for a completed redeem, showing the success message with Facebook and
			// Twitter buttons.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.share_dialog_layout);

			TextView text = (TextView) dialog.findViewById(R.id.textView1);


			final Button facebook_button = (Button) dialog.findViewById(R.id.share_facebook);
			facebook_button.setVisibility(View.VISIBLE);
			facebook_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The link is shared only if the share dialog can show link content; the popup
					// is dismissed either way.
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent content = new ShareLinkContent.Builder()
								.setContentTitle(getString(com.wang.avi.R.string.app_name))
								.setContentDescription(reward_desc)
								.setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
								.build();
						shareDialog.show(content);
					}
					dialog.dismiss();
				}


			});

			final Button twitter_button = (Button) dialog.findViewById(R.id.share_twitter);
			twitter_button.setVisibility(View.VISIBLE);
			twitter_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The access token is reset before each post, and the reward description is
					// posted with the app icon.
					Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
					mTwitter.resetAccessToken();
					mTwitter.updateStatus(reward_desc, img, null);
					dialog.dismiss();
				}
			});

			ViewUtility.setButton(facebook_button, R.drawable.facebook_button_simple, R.drawable.facebook_button_hover, R.drawable.facebook);
			ViewUtility.setButtonDimension(facebook_button, (int) (0.03f * deviceHeight),  (int) (0.075f * deviceWidth),  (int) (0.075f * deviceWidth), 0, (int) (0.08f * deviceHeight));
			ViewUtility.setButton(twitter_button, R.drawable.twitter_button_simple, R.drawable.twitter_button_hover, R.drawable.twitter);
			ViewUtility.setButtonDimension(twitter_button, (int) (0.03f * deviceHeight),  (int) (0.075f * deviceWidth),  (int) (0.075f * deviceWidth), 0, (int) (0.08f * deviceHeight));
			text.setText(message);
			dialog.show();
		}

	}

	/**
	 * Any value other than 203 or 201 counts as a newly earned star.
	 */
	private void setRewardDetailData() {
		if (response_counter == 203) {
			message = getString(R.string.not_allow_now);
		} else if (response_counter == 201) {
			message = getString(R.string.no_more_checkin_allow);
		} else {
			adapter.clearlist();
			// Lights the star at counter_reward directly on its grid cell, then rebuilds the list
			// so the adapter data matches.
			ImageView img = (ImageView) gridView1.getChildAt(counter_reward)
					.findViewById(R.id.star_image);
			img.setImageDrawable(getResources().getDrawable(R.drawable.twinkle_star));
			// The new count is written back into qrItemDetail so that saved state and a later
			// setData keep it. Example: with max 5 and counter 2, the third star lights, counter
			// becomes 3, and addProduct(5,3) fills three stars.
			counter++;
			qrItemDetail.setCounter(counter);
			message = getString(R.string.successfully_rewarded);
			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			// Reaching the maximum swaps the scan button for the redeem button.
			if (counter == max_nums) {
				redeem_button.setVisibility(View.VISIBLE);
				reward_qr_button.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Asks for confirmation first; the redeem request is sent from the dialog's Yes button.
	 */
	View.OnClickListener redeem_click_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			reset_counter = 1;
			showDialog(redeem_confirm_dialog);

		}
	};

	/**
	 * Only RESULT_OK is parsed as a scan; every other result is forwarded to the Facebook
	 * callbackManager.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		try {
			if (resultCode == Activity.RESULT_OK) {
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				System.out.println("result is:" + (result != null ? result.getContents() : null));


				if (result != null) {
					if (result.getContents() == null) {
						Toast.makeText(this,
								getResources().getString(R.string.scan_canceled), Toast.LENGTH_LONG).show();
					} else if (result.getContents().contains(secrect_code_orignal)) {
						reset_counter = 0;
						getRewardRedeemDetails("0");
					} else {
						// A scan that does not include the secret code gets a dialog with a close
						// button and the wrong-code message.
						final Dialog dialog = new Dialog(this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.dialog_layout);
						dialog.setTitle(getString(
								R.string.messageText));
						TextView text = (TextView) dialog.findViewById(R.id.textView1);

						Button close_button = (Button) dialog
								.findViewById(R.id.button1);
						close_button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						text.setText(getString(
								R.string.wrongSecretCode));
						dialog.show();
					}
				} else {
					// A RESULT_OK that is not a scan result is passed to the superclass.
					super.onActivityResult(requestCode, resultCode, intent);
				}


			} else {
				callbackManager.onActivityResult(requestCode, resultCode, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends max stars: the first counter are filled (type 1) and the rest dull (type 0).
	 * Example: max 7 and counter 3 give 3 filled and 4 dull stars, rows = 7/5 = 1 plus 1 for the
	 * remainder = 2, and on a 1080 px wide screen the height is (int)(0.135*1080) = 145 times 2 =
	 * 290 px.
	 */
	private void addProduct(int max, int counter) {
		for (int i = 0; i < max; i++) {
			StarDetail player = new StarDetail();
			Drawable dull_bg, fill_bg;
			dull_bg = getResources().getDrawable(R.drawable.dull_star);
			fill_bg = getResources().getDrawable(R.drawable.twinkle_star);
			if (i < counter) {
				player.setImg(fill_bg);
				player.setType(1);
			} else {
				player.setImg(dull_bg);
				player.setType(0);
			}
			addedPlayer.add(player);
		}
		// Five stars per row; grid height grows with the number of rows
		int rows = addedPlayer.size() / 5;
		if (addedPlayer.size() % 5 > 0) {
			rows++;
		}
		// The per-row height is truncated to an int before it is multiplied by the row count.
		LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(deviceWidth, (int) (0.135 * deviceWidth) * rows);
		gridView1.setGravity(17);
		gridView1.setLayoutParams(layPar);
	}

	/**
	 * Resumes the WebView that onPause and onStop paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (description_text_view != null) {
			description_text_view.onResume();
		}
	}

	/**
	 * Saves the card so that onCreate can restore it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (qrItemDetail != null) {
			outState.putParcelable(Constants.QRITEM_DETAIL_KEY, qrItemDetail);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (description_text_view != null) {
			description_text_view.onPause();
		}
	}

	/**
	 * Clears the static detail so that a later instance does not reuse this card.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		qrItemDetail = null;
	}

	/**
	 * Registered with the ShareDialog in onCreate; a successful share shows a toast that includes
	 * the returned post id.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onCancel() {
			Log.d("HelloFacebook", "Canceled");
		}

		@Override
		public void onError(FacebookException error) {
			String title = error.getMessage();
			Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			String postId = result.getPostId();
			String allPostsMsg = getString(
					R.string.successfully_shared,
					postId);

			Toast.makeText(getApplicationContext(), allPostsMsg, Toast.LENGTH_SHORT).show();

		}
	};
}
