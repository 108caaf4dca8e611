/*
 * Shows the signed-in user's name, email and contact number, fetches them from the server when the
 * screen is created, and lets the user edit and save them. One button switches between view mode
 * and edit mode, and the current mode is read back from the button's own text rather than from a
 * flag. Both the fetch and the save report back through onSuccess and onError, because the
 * activity passes itself as the completion listener; onSuccess tells the two results apart by
 * response class. The name, email and contactNumber fields hold the last values known to be on the
 * server, and the form is reset to them when editing starts.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class MyProfileActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
	private Button profileSubmitButton;
	private EditText profileNameEditText, profileEmailEditText, profileContactEditText;
	/**
	 * Last values loaded from or confirmed by the server; they stay null until the first fetch
	 * succeeds.
	 */
	private String name, email, contactNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_my_profile, getString(R.string.profileTitle));

		TextView nameLabel = (TextView) findViewById(R.id.profile_name_label);
		TextView emailLabel = (TextView) findViewById(R.id.profile_email_label);
		TextView contactLabel = (TextView) findViewById(R.id.profile_contact_label);

		profileNameEditText = (EditText) findViewById(R.id.profile_name_edit_text);
		profileEmailEditText = (EditText) findViewById(R.id.profile_email_edit_text);
		profileContactEditText = (EditText) findViewById(R.id.profile_contact_edit_text);

		// Sizes scale with screen height and the int cast truncates, so on a 1920-pixel-high
		// screen 1920 * 0.005 = 9.6 becomes 9.
		ViewUtility.setEditTextDimension(profileNameEditText, (int) (deviceHeight * 0.005f), 0, 0, 0);
		ViewUtility.setEditTextDimension(profileEmailEditText, (int) (deviceHeight * 0.005f), 0, 0, 0);
		ViewUtility.setEditTextDimension(profileContactEditText, (int) (deviceHeight * 0.005f), 0, 0, 0);

		// Fields start read-only. Only the Edit click enables name and contact, and email is never
		// enabled, so the user cannot change the email through this form.
		profileNameEditText.setEnabled(false);
		profileEmailEditText.setEnabled(false);
		profileContactEditText.setEnabled(false);

		profileSubmitButton = (Button) findViewById(R.id.profile_submit_button);
		// The click listener compares the button text against this string to choose between Edit
		// and Save, so the edit and save labels must stay distinct strings.
		profileSubmitButton.setText(getString(R.string.edit_profile_button_text));
		ViewUtility.setButtonDimension(profileSubmitButton, (int) (deviceHeight * 0.03f), 0, 0, 0,
				(int) (deviceHeight * 0.08f));
		profileSubmitButton.setOnClickListener(edit_profile_listener);

		nameLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
		// Label text is fitted to a height of 3% of the screen, and the label gets that same
		// height: 1920 * 0.030000001 = 57.6, cast to 57 pixels.
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(nameLabel.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		nameLabel.setHeight((int) (deviceHeight * 0.030000001f));

		emailLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
		emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(emailLabel.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		emailLabel.setHeight((int) (deviceHeight * 0.030000001f));

		contactLabel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
		contactLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(contactLabel.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		contactLabel.setHeight((int) (deviceHeight * 0.030000001f));

		profileSubmitButton.setTypeface(TypefaceUtil.getTypeFace());
		profileSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(profileSubmitButton.getTypeface(), (int) (deviceHeight * 0.040000003f)));

		profileNameEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
		profileContactEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
		profileEmailEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

		// The fetch runs last, after every view is found, because onSuccess writes into the edit
		// texts.
		getUserDetail();
	}

	@Override
	public void onBackPressed() {
		// Finishing first and then overriding the transition plays a slide-out-right animation,
		// the reverse of the slide-in used when settings opens this screen.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private View.OnClickListener edit_profile_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Edit mode is entered while the button still shows the edit label, compared after
			// trimming and ignoring case; any other text means the form is in save mode.
			if (profileSubmitButton.getText().toString().trim()
					.equalsIgnoreCase(getString(R.string.edit_profile_button_text))) {
				profileNameEditText.setEnabled(true);
				profileContactEditText.setEnabled(true);

				profileSubmitButton.setText(getString(R.string.profile_save_button));

				// Resets the fields to the last server values, so every edit starts from the saved
				// profile and not from earlier unsaved typing.
				profileNameEditText.setText(name);
				profileEmailEditText.setText(email);
				profileContactEditText.setText(contactNumber);

				profileNameEditText.setBackgroundResource(R.drawable.dialog_input_enable);
				profileContactEditText.setBackgroundResource(R.drawable.dialog_input_enable);
				profileEmailEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

				// background changes reset the padding, so set it again
				profileNameEditText.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);
				profileEmailEditText.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);
				profileContactEditText.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);

			} else {
				// Hides the keypad whether or not validation then passes.
				Utility.hideSoftKeypad(MyProfileActivity.this);
				// Sends the update only when no field is blank; a failed check leaves the form in
				// save mode with the errors shown.
				if (valid_data()) {
					updateUserDetail();
				}
			}
		}
	};

	// validating fields
	private boolean valid_data() {
		// Checks every field without stopping at the first failure, so each blank field gets its
		// own error at once. Values are trimmed, so a field holding only spaces counts as blank.
		boolean flag = true;
		if (TextUtils.isEmpty(profileNameEditText.getText().toString().trim())) {
			profileNameEditText.setError(getString(R.string.profile_name_error));
			flag = false;
		}
		if (TextUtils.isEmpty(profileEmailEditText.getText().toString().trim())) {
			profileEmailEditText.setError(getString(R.string.profile_email_error));
			flag = false;
		}
		if (TextUtils.isEmpty(profileContactEditText.getText().toString().trim())) {
			profileContactEditText.setError(getString(R.string.profile_contact_no_error));
			flag = false;
		}
		return flag;
	}

	private void getUserDetail() {
		// Requests the profile for the stored user id; onSuccess expects the reply as a
		// UserProfileModel.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_user_id", ApiParameters.getAppUserId(this));
		ApiClient.SettingManagement.getUserDetail(this, genericProgressDialog, params, this);
	}

	private void updateUserDetail() {
		// Sends the trimmed field values, the same strings valid_data checked, so the server never
		// gets leading or trailing spaces.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_user_id", ApiParameters.getAppUserId(this));
		params.put("name", profileNameEditText.getText().toString().trim());
		params.put("contact_number", profileContactEditText.getText().toString().trim());
		params.put("email", profileEmailEditText.getText().toString().trim());
		ApiClient.SettingManagement.updateUserDetail(this, genericProgressDialog, params, this);
	}

	@Override
	public void onSuccess(Object response) {
		// Hides the progress indicator before branching, so it is cleared on every outcome.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		// A status of "1" means success; any other status shows the server's error text in a
		// non-cancelable dialog.
		if (response != null && response instanceof UserProfileModel) {
			try {
				UserProfileModel model = (UserProfileModel) response;
				if (model.getStatus().equalsIgnoreCase("1")) {
					setUserDetail(model);
				} else {
					final String error = model.getError();
					Bundle data = new Bundle();
					data.putString("message", error);
					data.putBoolean("cancelable", false);
					GenericDialogFragment dialog = GenericDialogFragment.newInstance(data);
					dialog.show(getFragmentManager(), "");
				}
			} catch (Exception e) {
				// Any exception while reading the profile model, such as a null status or info
				// object, falls back to the generic error dialog.
				ApiClient.showErrorDialogWithoutFinish(this);
			}

		} else if (response != null && response instanceof SuccessResponseModel) {
			SuccessResponseModel model = (SuccessResponseModel) response;
			if (model.getStatus().equalsIgnoreCase("1")) {
				// Caches the submitted values only after the server confirms them, so the next
				// Edit click restores these instead of the older ones.
				name = profileNameEditText.getText().toString().trim();
				email = profileEmailEditText.getText().toString().trim();
				contactNumber = profileContactEditText.getText().toString().trim();
				Bundle data = new Bundle();
				data.putString("message", model.getSuccess());
				data.putBoolean("cancelable", false);
				GenericDialogFragment dialog = GenericDialogFragment.newInstance(data);
				dialog.show(getFragmentManager(), "");
				// Only the dialog's positive click returns the form to view mode, so the fields
				// stay editable until the user confirms the message.
				dialog.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

					@Override
					public void onPositiveClick(DialogInterface dialog) {
						dialog.dismiss();
						enableViews();
					}
				});
			} else {
				final String error = model.getError();
				Bundle data = new Bundle();
				data.putString("message", error);
				data.putBoolean("cancelable", false);
				GenericDialogFragment dialog = GenericDialogFragment.newInstance(data);
				dialog.show(getFragmentManager(), "");
			}
		} else
			ApiClient.showErrorDialogWithoutFinish(this);
	}

	@Override
	public void onError(RestError error) {
		// A failed request leaves the form, its mode and the cached values unchanged.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialogWithoutFinish(this);
	}

	private void setUserDetail(UserProfileModel model) {
		// Loaded values become both the displayed text and the reset point for later edits.
		name = model.getInfo().getName();
		contactNumber = model.getInfo().getContactNumber();
		email = model.getInfo().getEmail();

		profileNameEditText.setText(name);
		profileEmailEditText.setText(email);
		profileContactEditText.setText(contactNumber);

	}

	/**
	 * Returns the form to read-only view mode after a confirmed save: it disables all three fields
	 * and restores the edit label and the disabled backgrounds.
	 */
	private void enableViews() {
		profileNameEditText.setEnabled(false);
		profileEmailEditText.setEnabled(false);
		profileContactEditText.setEnabled(false);

		profileSubmitButton = (Button) findViewById(R.id.profile_submit_button);
		profileSubmitButton.setText(getString(R.string.edit_profile_button_text));

		// Only the name and contact backgrounds are reset, because email keeps the disabled
		// background in edit mode too.
		profileNameEditText.setBackgroundResource(R.drawable.dialog_input_disabled);
		profileContactEditText.setBackgroundResource(R.drawable.dialog_input_disabled);

		// Padding is set again after the background change, as in the Edit branch; with 1080
		// pixels of width, 1080 * 0.02 = 21.6 gives 21 pixels on each side.
		profileNameEditText.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);
		profileEmailEditText.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);
		profileContactEditText.setPadding((int) (deviceWidth * 0.02f), 0, (int) (deviceWidth * 0.02f), 0);
	}
}
