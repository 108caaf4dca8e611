/*
 * Lets a user write a short fan-wall message and publishes it under their Facebook name and
 * profile picture. Tapping post hides the keypad and checks that the text is not blank, then
 * starts a Facebook login. The login result reaches the registered callback only because
 * onActivityResult forwards it to the CallbackManager. The callback then fetches the user's
 * profile from the Graph API, stores the picture URL and name in fields, and calls postMessage.
 * The server's reply comes back through onSuccess or onError, which hide the progress indicator
 * and show a dialog.
 */
package com.seltetix.create.app.v2.fanwall;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class FanWallActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	private enum PendingAction {
		NONE
	}

	private EditText comment;
	private Button postButton;
	/**
	 * Created in onCreate before any login can start; onActivityResult passes login results
	 * through it, so it must exist before the first result arrives.
	 */
	private CallbackManager mCallbackManager;
	/**
	 * Filled by the Graph response and read by postMessage, so it must be set before postMessage
	 * runs.
	 */
	private String pictureUrl = "";
	private String Username = "";
	private PendingAction pendingAction = PendingAction.NONE;
	public static final String PENDING_ACTION_BUNDLE_KEY = "com.seltetix.create.app.v2.fanwall:PendingAction";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		// The button sizes below are fractions of deviceHeight and deviceWidth from the base
		// activity; for example, a deviceHeight of 1920 gives (int) 57.6 = 57.
		setActionBar(false, R.layout.activity_fan_wall, "");

		// Set Post Button
		postButton = (Button) findViewById(R.id.postbutton);
		ViewUtility.setButton(postButton, R.drawable.choose_camera_simple,
				R.drawable.choose_camera_hover, R.drawable.ic_menu_start_conversation);
		ViewUtility.setButtonDimension(postButton, (int) (deviceHeight * .03f),
				(int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0,
				(int) (deviceHeight * .08f));
		postButton.setOnClickListener(postlistener);

		// LoginManager and CallbackManager for Facebook Login
		mCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(mCallbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(final LoginResult loginResult) {

						// Asks "/me" for the fields built by getRequestParameters; the callback
						// below runs after the async request finishes.
						GraphRequest request = new GraphRequest(loginResult
								.getAccessToken(), "/me",
								getRequestParameters(), HttpMethod.GET,
								new GraphRequest.Callback() {

									@Override
									public void onCompleted(
											GraphResponse response) {
										try {
											JSONObject obj = response
													.getJSONObject();
											String id = obj.getString("id");
											String url = "http://graph.facebook.com/"
													+ id
													+ "/picture?type=large";
											// Builds the picture link from the numeric id instead
											// of reading the "picture" field that was requested.
											pictureUrl = url;
											System.out
													.println("picture url is:"
															+ pictureUrl);
											Username = obj.getString("name");
											// Called only here, after both pictureUrl and Username
											// are set, so each post needs a new login and Graph
											// request.
											postMessage();

										} catch (Exception e) {

											e.printStackTrace();

										}

									}
								});

						request.executeAsync();
					}

					// Cancelling or failing the login does nothing, so the message stays in the
					// box and no post is sent.
					@Override
					public void onCancel() {

					}

					@Override
					public void onError(FacebookException exception) {

					}

				});

		Button seebtn = (Button) findViewById(R.id.see_comments_button);
		ViewUtility.setButton(seebtn, R.drawable.choose_camera_simple,
				R.drawable.choose_camera_hover,
				R.drawable.ic_menu_start_conversation);
		ViewUtility.setButtonDimension(seebtn, (int) (deviceHeight * .03f),
				(int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0,
				(int) (deviceHeight * .08f));
		seebtn.setOnClickListener(see_comments_listener);

		Button cancelpost = (Button) findViewById(R.id.cancelbutton);
		ViewUtility.setButton(cancelpost, R.drawable.cancel_button_simple,
				R.drawable.cancel_button_hover,
				android.R.drawable.ic_menu_close_clear_cancel);
		ViewUtility.setButtonDimension(cancelpost, (int) (deviceHeight * .03f),
				(int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0,
				(int) (deviceHeight * .08f));
		cancelpost.setOnClickListener(cancellistener);

		comment = (EditText) findViewById(R.id.post);
		ViewUtility.setEditTextDimension(comment,
				(int) (deviceHeight * .02f), (int) (deviceHeight * .02f),
				(int) (deviceHeight * .02f), 0);

		comment.setHeight((int) (deviceHeight * .15f));
		comment.setGravity(Gravity.TOP | Gravity.LEFT);
		comment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Caps the text at 159 characters: pasting text up to 165 characters keeps the
				// first 159 and moves the cursor to the end. The setText call fires this listener
				// again, but 159 is below 160, so it stops there.
				if (s.length() >= 160) {
					comment.setText(comment.getText().subSequence(0, 159));
					// Set cursor to end of text
					comment.setSelection(159);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private Bundle getRequestParameters() {
		Bundle parameters = new Bundle(1);
		parameters.putString("fields", "email,picture,name");
		return parameters;
	}

	@Override
	public void onBackPressed() {
		// The slide transition must follow finish() so the closing animation is used in place of
		// the default one.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	View.OnClickListener see_comments_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent seecomment = new Intent(FanWallActivity.this,
					FanWallCommentsActivity.class);
			startActivity(seecomment);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	};
	boolean onclickonPost = false;

	View.OnClickListener postlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Utility.hideSoftKeypad(FanWallActivity.this);
			// Login only starts when the text is not blank, so an empty comment never reaches
			// Facebook or the server.
			if (is_valid()) {
				loginWithFacebookAccount();
			}

		}
	};

	public void loginWithFacebookAccount() {

		// The result comes back to onActivityResult and from there to the callback registered in
		// onCreate.
		LoginManager.getInstance().logInWithReadPermissions(this,
				Arrays.asList("public_profile", "email"));

	}

	View.OnClickListener cancellistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			comment.setText("");

		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the constant's name; PendingAction.valueOf on that string turns it back into the
		// constant.
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);

		// Without this forwarding, the FacebookCallback registered in onCreate never receives the
		// login result.
		mCallbackManager.onActivityResult(requestCode, responseCode, data);
	}

	private boolean is_valid() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		boolean isvalid = true;
		// Trimming first means text made only of spaces or line breaks counts as empty, gets an
		// error message and shakes the field.
		if (TextUtils.isEmpty(comment.getText().toString().trim())) {

			isvalid = false;
			comment.setError(getString(R.string.addCommentText));
			comment.startAnimation(shake);

		}

		return isvalid;
	}

	private void postMessage() {
		Date date = new Date();
		// Sends the day only, with no time, formatted in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String format2 = format.format(date);

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("application_id", ApiParameters.getAppId(this));
		hashMap.put("name", Username);
		// Reads the box at send time, after the login and Graph request, so edits made during
		// login are what gets posted.
		hashMap.put("message", comment.getText().toString().trim());
		hashMap.put("date", format2);
		hashMap.put("image_link", pictureUrl);
		hashMap.put("app_user_id", ApiParameters.getAppUserId(this));
		hashMap.put("relation_id", GlobalSingleton.currentlyRelationId);
		ApiClient.ModuleManagement.postFanWallMessage(this,
				super.genericProgressDialog, hashMap, FanWallActivity.this);
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null && data instanceof FormResponseModel) {

			super.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			postButton.setEnabled(true);
			try {

				FormResponseModel reponse = (FormResponseModel) data;
				// Only the status "1" counts as success. Any other value shows the server's error
				// text. A null status throws and ends in the catch block.
				if (reponse.getStatus().equalsIgnoreCase("1")) {

					Bundle fanwallbundle = new Bundle();
					fanwallbundle.putString("message",
							getString(R.string.fanwall_success));
					fanwallbundle.putBoolean("cancelable", false);
					GenericDialogFragment alert = GenericDialogFragment
							.newInstance(fanwallbundle);
					alert.show(getFragmentManager(), "");
					alert.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							// The box is cleared only when the success dialog is confirmed, not
							// when the post succeeds.
							comment.setText("");

						}
					});

				} else {

					Bundle fanwallbundle = new Bundle();
					fanwallbundle.putString("message", reponse.getError());
					fanwallbundle.putBoolean("cancelable", false);
					GenericDialogFragment alert = GenericDialogFragment
							.newInstance(fanwallbundle);
					alert.show(getFragmentManager(), "");
				}

			} catch (Exception e) {

				super.genericProgressDialog
						.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialogWithoutFinish(this);
			}

		} else {

			super.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialogWithoutFinish(this);
		}

	}

	@Override
	public void onError(RestError error) {

		postButton.setEnabled(true);
		super.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(this);

	}

}
