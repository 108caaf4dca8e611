/*
 * Collects name, contact number, email and password in four text fields, checks that each is
 * filled in and that the email is well formed, then sends them with app and device details to the
 * server's registration call. The activity is its own completion callback: getRegister disables
 * the form before the request, and onSuccess or onError re-enables it and hides the progress
 * indicator. A reply status of "1" shows a non-cancelable message dialog whose positive button
 * closes the activity. Any other status shows the server's error text and leaves the form open for
 * another try.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * Registers a new user account with the server
 */
public class UserRegistrationActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {

    private EditText emailEditText, contactNumberEditText, userNameEditText, userPasswordEditText;
    private Button registerButton;
    private TelephonyManager manager;
    /**
     * Read once in onCreate and sent as register_device_id with every registration request.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_user_registration, getString(R.string.registerScreenTitle));
        deviceId = Utility.getDeviceId(this);
        userNameEditText = (EditText) findViewById(R.id.user_name_edit_text);
        contactNumberEditText = (EditText) findViewById(R.id.contact_number_edit_text);
        emailEditText = (EditText) findViewById(R.id.email_edit_text);
        userPasswordEditText = (EditText) findViewById(R.id.user_password_edit_text);

        // Each size is a fraction of deviceHeight truncated to int. With a 1920-pixel height,
        // 0.02f gives 38 (from 38.4) and 0.005f gives 9 (from 9.6). All four fields get identical
        // values.
        ViewUtility.setEditTextDimension(userNameEditText, 0, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.005f));
        ViewUtility.setEditTextDimension(contactNumberEditText, 0, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.005f));
        ViewUtility.setEditTextDimension(emailEditText, 0, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.005f));
        ViewUtility.setEditTextDimension(userPasswordEditText, 0, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.005f));

        registerButton = (Button) findViewById(R.id.register_button);
        // The listener field is initialised when the activity is constructed, before onCreate
        // runs, so it is non-null here.
        registerButton.setOnClickListener(register_listener);
        ViewUtility.setButtonDimension(registerButton, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.01f), (int) (deviceWidth * 0.01f), 0, (int) (deviceHeight * 0.08f));
    }

    /**
     * click listener for register button
     */
    View.OnClickListener register_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The keypad is hidden on every tap, whether or not validation passes; the request is
            // sent only when all checks succeed.
            Utility.hideSoftKeypad(UserRegistrationActivity.this);
            if (valid_data()) {
                getRegister();
            }
        }
    };

    /**
     * to check validation of Editext
     */

    public boolean valid_data() {
        // Every check runs even after an earlier one fails, so each empty field gets its error
        // marker in one pass rather than only the first. Values are trimmed, so a field holding
        // only spaces counts as empty.
        boolean valid = true;
        if (TextUtils.isEmpty(userNameEditText.getText().toString().trim())) {
            userNameEditText.setError(getString(R.string.usernameRequired));
            valid = false;
        }
        if (TextUtils.isEmpty(contactNumberEditText.getText().toString().trim())) {
            contactNumberEditText.setError(getString(R.string.phoneNumRequired));
            valid = false;
        }
        if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
            emailEditText.setError(getString(R.string.emailRequired));
            valid = false;
        }

        // This check runs even when the email is empty. If it also rejects the empty value, this
        // message replaces the required-email one set just above, because setError keeps only the
        // latest message.
        if (!Common.isValidEmailAddress(emailEditText.getText().toString().trim())) {
            emailEditText.setError(getString(R.string.validEmailRequired));
            valid = false;
        }

        if (TextUtils.isEmpty(userPasswordEditText.getText().toString().trim())) {
            userPasswordEditText.setError(getString(R.string.passwordRequired));
            valid = false;
        }
        return valid;
    }


    /**
     * To register the user with the server
     */

    private void getRegister() {
        // Keys are the request field names sent to the server. Text values are trimmed the same
        // way valid_data checked them, so whitespace-only input never reaches here.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("application_id", ApiParameters.getAppId(this));
        hashMap.put("name", userNameEditText.getText().toString().trim());
        hashMap.put("contact_number", contactNumberEditText.getText().toString().trim());
        hashMap.put("email", emailEditText.getText().toString().trim());
        hashMap.put("password", userPasswordEditText.getText().toString().trim());
        hashMap.put("register_device_id", deviceId);
        // The device type is fixed, while the registration id and IP come from Utility at the
        // moment of the call rather than from onCreate.
        hashMap.put("register_device_type", "Android");
        hashMap.put("register_registration_id", Utility.GCMIntentRegister());
        hashMap.put("register_ip", Utility.getIPAddress(true));

        // When the connectivity check fails, nothing is sent and the form stays enabled, so the
        // user can tap again. Disabling happens only once the request is actually issued, which
        // pairs each disable with one later callback that re-enables.
        if (ApiClient.checkInternetConnection(this, null, false)) {
            disableViews();
            ApiClient.SettingManagement.register(this, genericProgressDialog,
                    hashMap, this);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Hiding progress and re-enabling the form come first, so every branch below, including
        // the error dialogs, leaves the screen usable.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (response != null && response instanceof SuccessResponseModel) {
            try {
                SuccessResponseModel responseModel = (SuccessResponseModel) response;
                String status = responseModel.getStatus();
                // A null status throws here, and the catch below handles it by showing the generic
                // error dialog instead of a message.
                if (status.equalsIgnoreCase("1")) {
                    String message = responseModel.getSuccess();
                    // MixPanel analytics tracking
                    MixPanelAnalytics.submitRegistrationData(userNameEditText.getText().toString().trim(),
                            getString(com.wang.avi.R.string.app_name), emailEditText.getText().toString().trim(),
                            MixPanelAnalytics.getCurrentDate(), true, message);

                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    // The dialog is non-cancelable, so the only way out is the positive button,
                    // which dismisses the dialog and finishes the activity.
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment
                            .newInstance(bundle);
                    genericDialogFragment.show(getFragmentManager(), "");
                    genericDialogFragment
                            .setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                                @Override
                                public void onPositiveClick(
                                        DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                } else {
                    // The failure branch still records the attempt to analytics, using the
                    // server's error text in place of the success message, then shows that text;
                    // the activity stays open.
                    String errorMessage = responseModel.getError();

                    // MixPanel analytics tracking
                    MixPanelAnalytics.submitRegistrationData(userNameEditText.getText().toString().trim(),
                            getString(com.wang.avi.R.string.app_name), emailEditText.getText().toString().trim(),
                            MixPanelAnalytics.getCurrentDate(), true, errorMessage);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", errorMessage);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment.newInstance(bundle).show(
                            getFragmentManager(), "");
                }
            } catch (Exception e) {
                ApiClient.showErrorDialogWithoutFinish(this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);

    }

    /**
     * Clickable, focusable-in-touch-mode and focusable are all cleared, so the fields cannot be
     * tapped into or edited while the request is pending. enableViews sets the same three flags
     * back to true on the same views.
     */
    private void disableViews() {
        registerButton.setEnabled(false);
        contactNumberEditText.setClickable(false);
        userNameEditText.setClickable(false);
        emailEditText.setClickable(false);
        userPasswordEditText.setClickable(false);
        contactNumberEditText.setFocusableInTouchMode(false);
        userNameEditText.setFocusableInTouchMode(false);
        emailEditText.setFocusableInTouchMode(false);
        userPasswordEditText.setFocusableInTouchMode(false);
        contactNumberEditText.setFocusable(false);
        userNameEditText.setFocusable(false);
        emailEditText.setFocusable(false);
        userPasswordEditText.setFocusable(false);
    }

    private void enableViews() {
        registerButton.setEnabled(true);
        contactNumberEditText.setClickable(true);
        userNameEditText.setClickable(true);
        emailEditText.setClickable(true);
        userPasswordEditText.setClickable(true);
        contactNumberEditText.setFocusableInTouchMode(true);
        userNameEditText.setFocusableInTouchMode(true);
        emailEditText.setFocusableInTouchMode(true);
        userPasswordEditText.setFocusableInTouchMode(true);
        contactNumberEditText.setFocusable(true);
        userNameEditText.setFocusable(true);
        emailEditText.setFocusable(true);
        userPasswordEditText.setFocusable(true);
    }
}
