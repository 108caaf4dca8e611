/*
 * Shows a loyalty card as a grid of stars and lets the user fill stars with a secret code and then
 * redeem a full card. The card data comes from the static loyaltyItemDetail, which the caller sets
 * through setLoyaltyItemDetail or onSuccess fills from a server fetch keyed by moduleViewId.
 * Tapping a star opens a secret-code prompt, and a matching code sends a request with reset "0".
 * Confirming redemption sends reset "1". The async response overwrites shared fields such as
 * secret_code_orignal, max_nums, reward_desc and response_counter. setRedeemDetail or
 * setRewardDetailData then reads them to rebuild the grid and show a message. setData must run
 * before any star tap or redeem, because it creates the adapter and the star list those steps
 * reuse.
 */
package com.seltetix.create.app.v2.loyalty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.generic_views.HeadingTextView;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.twitter.TwitterApp;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.utility.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnComplete so that it can receive the card-detail response started by getDetail in
 * onSuccess and onError.
 */
public class LoyaltyRewardActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete {
	
	/**
	 * Static, so it must be set before the activity starts when no moduleViewId is given;
	 * onDestroy clears it so a later launch does not pick up an old card.
	 */
	private static QRItemDetail loyaltyItemDetail;
	private CallbackManager callbackManager;
	ShareDialog shareDialog;
	int star_number;

	private TwitterApp mTwitter;

	/**
	 * Backing list of the grid adapter, one StarDetail per star; addProduct appends to it, so
	 * callers clear the adapter first.
	 */
	ArrayList<StarDetail> addedPlayer;
	LoyaltyRewardAdapter adapter;
	GridView gridView1;
	Button redeem_button;
	private HeadingTextView headingTextView;
	/**
	 * id is sent with every secret-code request, max_nums is the total number of stars and counter
	 * is how many are filled.
	 */
	int id, max_nums, counter;

	/**
	 * secret_code_orignal is compared with what the user types and is replaced by the value in
	 * each successful server response.
	 */
	String reward_desc, promo_image, secret_code_orignal,
			secret_code;
	private WebView description_text_view;
	View selected_view = null;

	/**
	 * Ids passed to showDialog; the Activity builds each dialog once in onCreateDialog and reuses
	 * it on later calls.
	 */
	private final static int enter_secret_code = 3;
	private final static int wrong_secret_code = 4;
	private final static int redeem_confirm_dialog = 5;
	private final static int successful_dialog = 8;

	/**
	 * Maps each dialog id to a built AlertDialog; unknown ids return null, so showDialog with
	 * another id shows nothing.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case enter_secret_code:
			// Because the managed dialog is reused, this EditText survives between showings, which
			// is why every button path clears its text.
			final EditText input = new EditText(LoyaltyRewardActivity.this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getString(R.string.secretCodeTitle));
			builder.setView(input);

			builder.setMessage(getString(R.string.secretCodeMessage));

			builder.setPositiveButton(getString(R.string.button_done),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							Utility.hideSoftKeypad(LoyaltyRewardActivity.this);

							// Trimmed so leading or trailing spaces do not cause a mismatch;
							// equals is still case-sensitive.
							secret_code = input.getText().toString().trim();

							if (secret_code
									.equals(secret_code_orignal)) {

								// A check-in rather than a redemption, so the request goes out
								// with reset "0" and the response goes to setRewardDetailData.
								reset_counter = 0;
								input.setText("");

								getRewardRedeemDetails("0");
							} else {
								input.setText("");
								// On a mismatch no request is sent and the star count stays as it
								// was.
								showDialog(wrong_secret_code);
							}

						}
					}

			);
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Utility.hideSoftKeypad(LoyaltyRewardActivity.this);
							dialog.dismiss();
							input.setText("");

						}
					});

			return builder.create();

		case wrong_secret_code:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

			builder2.setMessage(getString(R.string.wrongSecretCode));

			builder2.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			return builder2.create();

		case redeem_confirm_dialog:
			AlertDialog.Builder builderSame = new AlertDialog.Builder(this);
			builderSame.setMessage(getString(R.string.redeemConfirmationMsg));
			builderSame.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Confirmed redemption: reset "1" routes the response to
							// setRedeemDetail.
							getRewardRedeemDetails("1");
						}
					});
			builderSame.setNegativeButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			return builderSame.create();
		case successful_dialog:
			AlertDialog.Builder builderSame2 = new AlertDialog.Builder(this);
			builderSame2.setMessage(getString(R.string.rewardSuccessMsg));
			builderSame2.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});
			return builderSame2.create();
		default:
			return null;

		}
	}

	/**
	 * Must be called before launching the activity whenever moduleViewId is empty or "0";
	 * otherwise the screen stays without data.
	 */
	public static void setLoyaltyItemDetail(QRItemDetail loyaltyItemDetail) {
		LoyaltyRewardActivity.loyaltyItemDetail = loyaltyItemDetail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates the layout, so the findViewById calls made after the permission check can find
		// the views.
		setActionBar(false, R.layout.activity_loyalty_reward, "");

		// All setup waits for the phone-state permission; on denial the activity finishes without
		// binding any views.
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

	private void doFunctioningWhenPhoneStatePermissionGranted() {
		// The SDK is initialised before the CallbackManager and ShareDialog are created;
		// registering shareCallback lets onActivityResult route share results to it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, shareCallback);
		initTwitter();

		gridView1 = (GridView) findViewById(R.id.gridView1);
		description_text_view = (WebView) findViewById(R.id.description_text_view);
		redeem_button = (Button) findViewById(R.id.redeem_button);
		description_text_view = (WebView) findViewById(R.id.description_text_view);
		headingTextView = (HeadingTextView) findViewById(R.id.textView1);

		description_text_view.getSettings().setJavaScriptEnabled(true);

		setButtonColor(redeem_button);

		// Sizes are fractions of the screen; for example, a deviceHeight of 1920 gives 0.03 × 1920
		// = 57 px after truncation and 0.06 × 1920 = 115 px.
		ViewUtility.setButtonDimension(redeem_button,
				(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.06f));

		// The pixel budget passed in is 3.2% of the screen height, e.g. 61 px for a deviceHeight
		// of 1920.
		redeem_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(redeem_button.getTypeface(),
						(int) (deviceHeight * 0.032f)));
		redeem_button.setTypeface(TypefaceUtil.getTypeFace());
		redeem_button.setTextColor(Color.WHITE);

		// The button stays inert until setData compares counter with max_nums.
		redeem_button.setClickable(false);
		
		// A non-empty moduleViewId other than "0" takes priority and fetches fresh data; otherwise
		// the static detail is used if set, and with neither the grid stays empty.
		if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
			getDetail();
		} else if (loyaltyItemDetail != null) {
			setData();
		}
	}

	private void getDetail() {
		// Progress is shown here and hidden again in onSuccess or onError.
		genericProgressDialog.setProgressVisibility(View.VISIBLE);
		ApiClient.ModuleManagement
				.getChildViewMap(this, genericProgressDialog,
						ApiParameters.getChildViewMap(this,
								moduleViewId),
						this);
	}
	
	/**
	 * Any result that is not a ModuleViewModel only hides the progress indicator and shows nothing
	 * else.
	 */
	@Override
	public void onSuccess(Object object) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if (object != null && object instanceof ModuleViewModel) {
			ModuleViewModel moduleViewModel = (ModuleViewModel) object;
			LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap) moduleViewModel.getInfo();
			Gson gson = new Gson();
			// Gson parses untyped JSON objects into LinkedTreeMap, so the map is turned back into
			// JSON and parsed again as a typed QRItemDetail.
			QRItemDetail loyaltyItemDetail = treeMap == null ? null : gson.fromJson(gson.toJsonTree(treeMap).getAsJsonObject().toString(), QRItemDetail.class);

			if (loyaltyItemDetail != null) {
				LoyaltyRewardActivity.loyaltyItemDetail = loyaltyItemDetail;
				setData();
			} else {
				ApiClient.showErrorDialog(this);
			}
		}
	}

	@Override
	public void onError(RestError error) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

	/**
	 * Needs loyaltyItemDetail to be non-null and the views to be bound; getId and getMaxNum must
	 * hold decimal strings, or parseInt throws NumberFormatException.
	 */
	private void setData() {

		headingTextView.setText(loyaltyItemDetail.getTitle());

		id = Integer.parseInt(loyaltyItemDetail.getId());
		secret_code_orignal = loyaltyItemDetail.getSecretCode();
		promo_image = loyaltyItemDetail.getPromoImage();
		max_nums = Integer.parseInt(loyaltyItemDetail.getMaxNum());
		reward_desc = loyaltyItemDetail.getRewardDescription();
		counter = loyaltyItemDetail.getCounter();

		// A new list and adapter on each call, so calling setData again does not append stars to
		// an old grid.
		addedPlayer = new ArrayList<StarDetail>();
		adapter = new LoyaltyRewardAdapter(this, addedPlayer);
		gridView1.setAdapter(adapter);
		addProduct(max_nums, counter);


		// Redemption needs an exactly full card: with max_nums 10, a counter of 10 enables the
		// button and a counter of 9 disables it.
		if (max_nums == counter) {
			redeem_button.setClickable(true);
			redeem_button.setEnabled(true);
			redeem_button.setOnClickListener(redeem_click_listener);

		} else {
			redeem_button.setClickable(false);
			redeem_button.setEnabled(false);
			redeem_button.setOnClickListener(null);
		}

		description_text_view
				.setWebViewClient(new WebViewClient(this, genericProgressDialog));
		// Colour 0 is fully transparent, so the layout behind shows through the HTML.
		description_text_view.setBackgroundColor(0);
		// The description is inline HTML with no base URL, so it can only resolve absolute links
		// and resources.
		description_text_view.loadDataWithBaseURL(null, reward_desc,
				"text/html; charset=utf-8", "UTF-8", null);

		// Every star opens the prompt, whether it is filled or not.
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				showDialog(enter_secret_code);
				star_number = position;
				selected_view = view;
			}
		});

		// Attaching the listener again does not make a partial card redeemable, because
		// setEnabled(false) above still blocks clicks.
		redeem_button.setOnClickListener(redeem_click_listener);
	}

	/**
	 * reset_counter 1 marks a redemption attempt; the request itself is sent only after the
	 * confirmation dialog's Yes.
	 */
	View.OnClickListener redeem_click_listener = new View.OnClickListener() {

		public void onClick(View v) {
			reset_counter = 1;
			showDialog(redeem_confirm_dialog);
		}
	};

	/**
	 * Pausing the WebView when the activity is hidden stops its JavaScript and timers from running
	 * in the background.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (description_text_view != null) {
			description_text_view.onPause();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (description_text_view != null) {
			description_text_view.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (description_text_view != null) {
			description_text_view.onResume();

		}
	}

	/**
	 * The listener turns each posting outcome string from TwitterApp into a long toast.
	 */
	private void initTwitter() {
		mTwitter = new TwitterApp(this,
				"YOUR_TWITTER_CONSUMER_KEY",
				"YOUR_TWITTER_CONSUMER_SECRET");

		mTwitter.setListener(new TwitterApp.ReponseListener() {
			@Override
			public void onError(String value) {
				Toast.makeText(LoyaltyRewardActivity.this, value,
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onComplete(String value) {
				Toast.makeText(LoyaltyRewardActivity.this, value,
						Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * overridePendingTransition must follow finish so that the reverse slide animation applies to
	 * this exit.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * reset "0" is a check-in and "1" a redemption; the request carries the card id and the device
	 * id, and the callback reuses this argument to pick the display method.
	 */
	private void getRewardRedeemDetails(final String reset) {

		HashMap<String, String> map = ApiParameters.getQRCodeMap(this, String.valueOf(id), Utility.getDeviceId(LoyaltyRewardActivity.this), reset);

		ApiClient.ModuleManagement.applySecretCode(LoyaltyRewardActivity.this, genericProgressDialog, map, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object object) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				if (object != null && object instanceof QRCodeListModel) {
					try {
						QRCodeListModel qRCodeModel = (QRCodeListModel) object;
						// A status other than "1" hides the progress indicator but shows no
						// message.
						if (qRCodeModel.getStatus().equals("1")) {
							secret_code_orignal = qRCodeModel.getInfo()
									.getSecretCode();
							promo_image = qRCodeModel.getInfo().getPromoImage();
							max_nums = Integer.parseInt(qRCodeModel.getInfo().getMaxNum());
							reward_desc = qRCodeModel.getInfo().getRewardDescription();
							// The response counter is stored in response_counter and treated as a
							// result code (201, 202 or 203) by the display methods; the local
							// counter changes only there.
							response_counter = Integer.parseInt(qRCodeModel.getInfo().getCounter());
							if (reset.equals("1"))
								setRedeemDetail();
							else setRewardDetailData();
						}
					} catch (Exception e) {
						ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
					}
				} else {
					ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
				}
			}

			@Override
			public void onError(RestError restError) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(LoyaltyRewardActivity.this);
			}
		});

	}

	/**
	 * Set to 1 when redeem is tapped and back to 0 when an entered code matches.
	 */
	int reset_counter = 0;
	int response_counter;
	/**
	 * Filled by the display methods for the current response; a code they do not handle leaves the
	 * previous value, or null on the first call.
	 */
	private String message;

	/**
	 * For 202 it resets the card to zero filled stars, disables redeem and offers sharing in a
	 * custom dialog; 201 and 203 show their message in a non-cancelable GenericDialogFragment, and
	 * 201 also shows a toast.
	 */
	private void setRedeemDetail() {
		if (response_counter == 202) {
			counter = 0;
			redeem_button.setClickable(false);
			redeem_button.setEnabled(false);
			redeem_button.setOnClickListener(null);

			// addProduct appends, so the old stars are cleared first; without this the grid would
			// hold twice max_nums stars.
			adapter.clearlist();
			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			message = getString(R.string.successfully_reedemeed);
		}

		if (response_counter == 203) {
			message = getString(R.string.not_allow_now);
		}

		if (response_counter == 201) {
			message = getString(R.string.no_more_checkin_allow);
			Toast.makeText(LoyaltyRewardActivity.this,
					getString(R.string.not_allow_now), Toast.LENGTH_LONG)
					.show();
		}

		if (response_counter == 202) {
			// Untitled custom dialog built from the share layout; both share buttons are made
			// visible each time.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.share_dialog_layout);

			TextView textView = (TextView) dialog
					.findViewById(R.id.textView1);

			Button share_facebook = (Button) dialog
					.findViewById(R.id.share_facebook);
			share_facebook.setVisibility(View.VISIBLE);
	
			share_facebook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// When canShow returns false nothing is posted, but the dialog is still
					// dismissed.
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent linkContent = new ShareLinkContent.Builder()
								.setContentTitle(getString(R.string.app_name))
								.setContentDescription(reward_desc)
								.setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
								.build();

						shareDialog.show(linkContent);
					}
					dialog.dismiss();
				}
			});

			Button share_twitter = (Button) dialog
					.findViewById(R.id.share_twitter);
			share_twitter.setVisibility(View.VISIBLE);
	
			share_twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Bitmap b = BitmapFactory.decodeResource(
							getResources(), R.mipmap.app_icon);
					// The token is reset before each post; the status text is reward_desc with the
					// app icon attached.
					mTwitter.resetAccessToken();
					mTwitter.updateStatus(reward_desc, b, null);
					dialog.dismiss();

				}
			});
			ViewUtility.setButton(share_facebook,
					R.drawable.facebook_button_simple,
					R.drawable.facebook_button_hover, R.drawable.facebook);

			ViewUtility.setButtonDimension(share_facebook,
					(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
					(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

			ViewUtility.setButton(share_twitter,
					R.drawable.twitter_button_simple,
					R.drawable.twitter_button_hover, R.drawable.twitter);

			ViewUtility.setButtonDimension(share_twitter,
					(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
					(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

			textView.setText(message);

			dialog.show();
		} else {
			// Built with cancelable false, so the user leaves it through the positive button,
			// whose listener dismisses it.
			Bundle bundle = new Bundle();
			bundle.putString("message", message);
			bundle.putBoolean("cancelable", false);

			GenericDialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
			dialogFragment.show(getFragmentManager(), "");
			dialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
				@Override
				public void onPositiveClick(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 203 and 201 only set a message; any other code counts as an accepted check-in, adds one star
	 * and enables redeem once the card is full. Example: max 5, counter 3 gives 4 filled stars
	 * with redeem still off; the next check-in gives 5 and turns it on.
	 */
	private void setRewardDetailData() {


		if (response_counter == 203) {
			message = getResources().getString(
					R.string.not_allow_now);
		} else if (response_counter == 201) {
			message = getResources().getString(
					R.string.no_more_checkin_allow);

		} else {
			adapter.clearlist();
			counter++;

			message = getResources().getString(
					R.string.rewardSuccessMsg);

			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			// Equality only: a counter that goes past max_nums still shows max_nums filled stars,
			// and this check does not run again.
			if (counter == max_nums) {
				redeem_button.setClickable(true);
				redeem_button.setEnabled(true);
				redeem_button.setOnClickListener(redeem_click_listener);
			}

		}


		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putBoolean("cancelable", false);

		GenericDialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
		dialogFragment.show(getFragmentManager(), "");
		dialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
			@Override
			public void onPositiveClick(DialogInterface dialog) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Same branching and share dialog as setRedeemDetail, keyed on response_counter.
	 */
	private void setRewardDetail() {

		if (response_counter == 202) {
			counter = 0;
			redeem_button.setClickable(false);
			redeem_button.setEnabled(false);
			redeem_button.setOnClickListener(null);

			adapter.clearlist();
			addProduct(max_nums, counter);
			adapter.notifyDataSetChanged();
			message = getString(R.string.successfully_reedemeed);
		}

		if (response_counter == 203) {
			message = getString(R.string.not_allow_now);
		}

		if (response_counter == 201) {
			message = getString(R.string.no_more_checkin_allow);
			Toast.makeText(LoyaltyRewardActivity.this,
					getString(R.string.not_allow_now), Toast.LENGTH_LONG)
					.show();
		}

		if (response_counter == 202) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.share_dialog_layout);

			TextView textView = (TextView) dialog
					.findViewById(R.id.textView1);

			Button share_facebook = (Button) dialog
					.findViewById(R.id.share_facebook);
			share_facebook.setVisibility(View.VISIBLE);
	
			share_facebook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent linkContent = new ShareLinkContent.Builder()
								.setContentTitle(getString(R.string.app_name))
								.setContentDescription(reward_desc)
								.setImageUrl(Uri.parse(globalSingleton.getAppConfigModel().getLogo()))
								.build();

						shareDialog.show(linkContent);
					}
					dialog.dismiss();
				}
			});

			Button share_twitter = (Button) dialog
					.findViewById(R.id.share_twitter);
			share_twitter.setVisibility(View.VISIBLE);
	
			share_twitter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Bitmap b = BitmapFactory.decodeResource(
							getResources(), R.mipmap.app_icon);
					mTwitter.resetAccessToken();
					mTwitter.updateStatus(reward_desc, b, null);
					dialog.dismiss();

				}
			});
			ViewUtility.setButton(share_facebook,
					R.drawable.facebook_button_simple,
					R.drawable.facebook_button_hover, R.drawable.facebook);

			ViewUtility.setButtonDimension(share_facebook,
					(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
					(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

			ViewUtility.setButton(share_twitter,
					R.drawable.twitter_button_simple,
					R.drawable.twitter_button_hover, R.drawable.twitter);

			ViewUtility.setButtonDimension(share_twitter,
					(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
					(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

			textView.setText(message);

			dialog.show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("message", message);
			bundle.putBoolean("cancelable", false);

			GenericDialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
			dialogFragment.show(getFragmentManager(), "");
			dialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
				@Override
				public void onPositiveClick(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * Appends max stars, the first filledStars of type 1 and the rest of type 0, then sizes the
	 * grid. Example: max 12 gives 12 / 5 = 2 plus one for the remainder, so 3 rows; with
	 * deviceWidth 1080 each row is (int) 145.8 = 145 px, giving 435 px.
	 */
	private void addProduct(int max, int filledStars) {
		for (int i = 0; i < max; i++) {
			StarDetail starDetail = new StarDetail();
			if (i < filledStars)
				starDetail.setType(1);
			else
				starDetail.setType(0);

			addedPlayer.add(starDetail);
		}

		// number of grid rows, five stars per row
		int count = (addedPlayer.size() / 5);
		// The row count uses the whole list size, so callers must clear the list before calling
		// again.
		if (addedPlayer.size() % 5 > 0)
			count += 1;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				deviceWidth, (int) (deviceWidth * .135) * count);

		gridView1.setGravity(Gravity.CENTER);
		gridView1.setLayoutParams(params);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Registered on shareDialog during setup: a cancel is only logged, an error toasts its message
	 * and a success toasts the post id in the successfully_shared string.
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
			String alertMessage = getString(R.string.successfully_shared,
					postId);
			Toast.makeText(getApplicationContext(), alertMessage, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes results to the CallbackManager so the outcome of the share dialog reaches
		// shareCallback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static detail so that it does not outlive this screen.
		loyaltyItemDetail = null;
	}
}
