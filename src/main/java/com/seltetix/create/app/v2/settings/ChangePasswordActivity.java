/*
 * Lets a signed-in user change their password: a button click trims the three fields, validates
 * them, and sends the user id with the old and new password to the settings API, with this
 * activity as the completion callback. While the request is in flight the inputs are locked by
 * disableViews. Both onSuccess and onError unlock them and hide the shared progress dialog before
 * showing a message. A server status of "1" shows the success text and closes the screen once the
 * dialog's positive button is pressed; any other status shows the server's error text and leaves
 * the form open.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

/**
 * Receives the API outcome through ApiInterface.OnComplete; deviceHeight, deviceWidth and
 * genericProgressDialog are not declared here and come from the base activity.
 */
public class ChangePasswordActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
    private Button changePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id goes through setActionBar, so this call has to come before the
        // findViewById lookups that expect its views.
        setActionBar(false, R.layout.activity_change_password, getString(R.string.changePasswordTitle));

        oldPasswordEditText = (EditText) findViewById(R.id.old_password_edit_text);
        newPasswordEditText = (EditText) findViewById(R.id.new_password_edit_text);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_edit_text);
        changePasswordButton = (Button) findViewById(R.id.change_password_button);

        // Dimensions Settings
        int margin_top = (int) (deviceHeight * 0.03f);
        // Sizes are fractions of the screen truncated to whole pixels: on a 1080×1920 screen the
        // button gets a top margin of 57 (1920×0.03 = 57.6), side margins of 81 and a height of
        // 153.
        int margin_left = (int) (deviceWidth * 0.075f);
        int margin_right = (int) (deviceWidth * 0.075f);
        int button_height = (int) (deviceHeight * 0.08f);
        ViewUtility.setButtonDimension(changePasswordButton, margin_top, margin_left, margin_right, 0, button_height);

        // margin_top is reused at 5% of height for all three fields, 96 px on a 1920 px screen;
        // only the confirm field gets a bottom margin, 9 px there (9.6 truncated).
        margin_top = (int) (deviceHeight * 0.05f);
        ViewUtility.setEditTextDimension(oldPasswordEditText, margin_top, 0, 0, 0);
        ViewUtility.setEditTextDimension(newPasswordEditText, margin_top, 0, 0, 0);
        int margin_bottom = (int) (deviceHeight * 0.005f);
        ViewUtility.setEditTextDimension(confirmPasswordEditText, margin_top, 0, 0, margin_bottom);

        changePasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.hideSoftKeypad(ChangePasswordActivity.this);
                // Values are trimmed before validation, so a field holding only spaces counts as
                // empty.
                String old_password = oldPasswordEditText.getText().toString().trim();
                String new_password = newPasswordEditText.getText().toString().trim();
                String confirm_password = confirmPasswordEditText.getText().toString().trim();
                // The request goes out only when isValid returns true; otherwise isValid has
                // already shown its dialog.
                if (isValid(old_password, new_password, confirm_password)) {
                    changePassword();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Runs the emptiness check and the match check one after the other, each showing its own
     * non-cancelable dialog when it fails, and returns false if either fails. The old password is
     * only checked for being non-empty and is never compared with the new one.
     */
    private boolean isValid(String old_password, String new_password, String confirm_password) {
        boolean result = true;

        if (TextUtils.isEmpty(old_password)
                || TextUtils.isEmpty(new_password)
                || TextUtils.isEmpty(confirm_password)) {
            result = false;
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.please_fill_all));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment alert = GenericDialogFragment.newInstance(bundle);
            alert.show(getFragmentManager(), "");
        }

        // The comparison is exact and case-sensitive on trimmed text, so "abc" and "abc " match
        // but "abc" and "ABC" do not.
        if (!new_password.equals(confirm_password)) {
            result = false;
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.password_should_same));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment alert = GenericDialogFragment.newInstance(bundle);
            alert.show(getFragmentManager(), "");
        }
        return result;
    }

    private void changePassword() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The user id is concatenated onto "" to send it as a string; the fields are read and
        // trimmed again here rather than passed in from the click handler.
        parameters.put("app_user_id", "" + ApiParameters.getAppUserId(this));
        parameters.put("old_password", oldPasswordEditText.getText().toString().trim());
        parameters.put("new_password", newPasswordEditText.getText().toString().trim());
        // When checkInternetConnection returns false nothing is sent and the form stays editable.
        if (ApiClient.checkInternetConnection(this, null, false)) {
            // Locking before the call stops the button from starting a second request; the
            // matching enableViews runs in onSuccess or onError.
            disableViews();
            ApiClient.SettingManagement.changePassword(this, genericProgressDialog, parameters, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The progress dialog is hidden and the views re-enabled before any branch, so the form is
        // usable again whatever the response.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (object != null && object instanceof SuccessResponseModel) {
            try {
                SuccessResponseModel model =
                        (SuccessResponseModel) object;

                // The status is compared as text, ignoring case, with "1"; a null status or model
                // throws here and is caught below, ending in the generic error dialog.
                if (model.getStatus().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", model.getSuccess());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment alert = GenericDialogFragment.newInstance(bundle);
                    alert.show(getFragmentManager(), "");
                    // The positive button closes the activity with finish alone, without the slide
                    // animation used in onBackPressed.
                    alert.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            finish();
                        }

                    });
                } else {
                    // The server's error text is shown as it is, and the activity stays open for
                    // another attempt.
                    String error = model.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", error);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment alert = GenericDialogFragment.newInstance(bundle);
                    alert.show(getFragmentManager(), "");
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
        // A failed request restores the same state as a response does, then shows the generic
        // error dialog without closing the screen.
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * Turns off click and focus for the three fields but only clickability for the button;
     * enableViews reverses exactly these ten calls.
     */
    private void disableViews() {
        newPasswordEditText.setClickable(false);
        newPasswordEditText.setFocusable(false);
        newPasswordEditText.setFocusableInTouchMode(false);
        oldPasswordEditText.setClickable(false);
        oldPasswordEditText.setFocusable(false);
        oldPasswordEditText.setFocusableInTouchMode(false);
        confirmPasswordEditText.setClickable(false);
        confirmPasswordEditText.setFocusable(false);
        confirmPasswordEditText.setFocusableInTouchMode(false);
        changePasswordButton.setClickable(false);
    }

    private void enableViews() {
        newPasswordEditText.setClickable(true);
        newPasswordEditText.setFocusable(true);
        newPasswordEditText.setFocusableInTouchMode(true);
        oldPasswordEditText.setClickable(true);
        oldPasswordEditText.setFocusable(true);
        oldPasswordEditText.setFocusableInTouchMode(true);
        confirmPasswordEditText.setClickable(true);
        confirmPasswordEditText.setFocusable(true);
        confirmPasswordEditText.setFocusableInTouchMode(true);
        changePasswordButton.setClickable(true);
    }
}
