/*
 * Sends a password reset request for an email address: the click listener trims the email and
 * checks it with Common.isValidEmailAddress, and only a valid address reaches forgotPassword. That
 * method posts the application id and email to the settings API with this activity as the
 * callback. The response handlers hide the progress dialog, re-enable the form and show the
 * server's message, and for a parsed response with a status also record the attempt through
 * MixPanelAnalytics. A successful reset clears the email field and keeps the activity open.
 */
package com.seltetix.create.app.v2.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class ForgotPasswordActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EditText forgotEmailEditText;
    private Button forgotPasswordButton;

    /**
     * The listener is a field initializer and only touches the views when clicked, after onCreate
     * has found them. An invalid address gets an inline error on the field rather than a dialog,
     * and nothing is sent.
     */
    private View.OnClickListener forgot_password_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Utility.hideSoftKeypad(ForgotPasswordActivity.this);
            String email = forgotEmailEditText.getText().toString().trim();
            boolean error = false;
            if (!Common.isValidEmailAddress(email)) {
                error = true;
                forgotEmailEditText.setError(getResources().getString(R.string.validEmailRequired));
            }
            if (!error) {
                forgotPassword();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title depends on the "title" intent extra: "change", in any case, gives the
        // change-password title and any other value the forgot-password title; the layout is the
        // same either way.
        if(getIntent().getStringExtra("title").equalsIgnoreCase("change")){
            setActionBar(false, R.layout.activity_forgot_password, getString(R.string.changePasswordTitle));
        }
        else{
            setActionBar(false, R.layout.activity_forgot_password, getString(R.string.forgot_password));
        }
        forgotEmailEditText = (EditText) findViewById(R.id.forgot_email_edit_text);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);

        forgotEmailEditText.setTypeface(TypefaceUtil.getTypeFace());
        // Text size is derived from 4% of screen height, truncated: a 1920 px screen passes 76 px
        // (76.8) to determineTextSize along with the button's typeface at this point.
        forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(forgotPasswordButton.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        forgotPasswordButton.setTypeface(TypefaceUtil.getTypeFace());
        forgotPasswordButton.setOnClickListener(forgot_password_listener);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void forgotPassword() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        // The application id is concatenated onto "" to send it as a string, and the email is
        // re-read and trimmed from the field.
        parameters.put("application_id", "" + ApiParameters.getAppId(this));
        parameters.put("email", forgotEmailEditText.getText().toString().trim());
        // With no connection nothing is sent and the form stays editable; otherwise the views are
        // locked until onSuccess or onError re-enables them.
        if (ApiClient.checkInternetConnection(this, null, false)) {
            disableViews();
            ApiClient.SettingManagement.forgotPassword(this, genericProgressDialog, parameters, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (object != null && object instanceof SuccessResponseModel) {
            try {
                SuccessResponseModel model =
                        (SuccessResponseModel) object;

                // The status is compared as text, ignoring case, with "1"; a null status or model
                // throws and is caught below, showing the generic error dialog.
                if (model.getStatus().equalsIgnoreCase("1")) {

                    // Logs the untrimmed field text with the app name and current date; the call
                    // in the else branch differs only in passing the server's error text instead
                    // of the success text.
                    MixPanelAnalytics.submitForgotPasswordData(forgotEmailEditText.getText().toString(),
                            getString(R.string.app_name), MixPanelAnalytics.getCurrentDate(),
                            true, model.getSuccess());

                    Bundle bundle = new Bundle();
                    bundle.putString("message", model.getSuccess());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment alert = GenericDialogFragment.newInstance(bundle);
                    alert.show(getFragmentManager(), "");
                    alert.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // The positive button clears the email and dismisses only the dialog,
                            // so the user stays on this screen.
                            forgotEmailEditText.setText("");
                            dialog.dismiss();
                        }

                    });
                } else {
                    String error = model.getError();

                    MixPanelAnalytics.submitForgotPasswordData(forgotEmailEditText.getText().toString(),
                            getString(R.string.app_name), MixPanelAnalytics.getCurrentDate(),
                            true, error);

                    Bundle bundle = new Bundle();
                    bundle.putString("message", error);
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment alert = GenericDialogFragment.newInstance(bundle);
                    alert.show(getFragmentManager(), "");
                }
            } catch (Exception e) {
                // Any failure while reading the model ends in the generic error dialog, with no
                // analytics recorded.
                ApiClient.showErrorDialogWithoutFinish(this);
            }
        } else {
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // A failed request unlocks the form and hides progress like a response does, then shows
        // the generic error dialog without closing the screen.
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * Blocks button clicks and the email field's click and focus; enableViews undoes the same four
     * calls.
     */
    private void disableViews() {
        forgotPasswordButton.setClickable(false);
        forgotEmailEditText.setClickable(false);
        forgotEmailEditText.setFocusable(false);
        forgotEmailEditText.setFocusableInTouchMode(false);

    }

    private void enableViews() {
        forgotPasswordButton.setClickable(true);
        forgotEmailEditText.setClickable(true);
        forgotEmailEditText.setFocusable(true);
        forgotEmailEditText.setFocusableInTouchMode(true);
    }
}
