/*
 * Newsletter sign-up screen. The user enters a name and an email, submitBtnListener validates
 * them, and submitForm sends them through ApiClient with the activity itself as the completion
 * callback. While a request is in flight, the submit button and both fields are disabled;
 * onSuccess and onError re-enable them and hide the progress dialog. A status of "1" shows the
 * server message and clears the fields when its button is pressed. Any other status shows the
 * server error, and an unexpected or unreadable response shows the generic error dialog.
 */
package com.seltetix.create.app.v2.newsletter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class NewsLetterActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EditText mNameEditText;

    private EditText mEmailEditText;

    private TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_news_letter, "");

        mNameEditText = (EditText) findViewById(R.id.mNameEditText);
        mEmailEditText = (EditText) findViewById(R.id.mEmailEditText);


        heading = (TextView) findViewById(R.id.screenTitleTextView);
        Button submit = (Button) findViewById(R.id.mSubmitButton);

        ViewUtility.setEditTextDimension(mNameEditText, (int) (0.02f * deviceHeight), 0, 0, 0);
        ViewUtility.setEditTextDimension(mEmailEditText, (int) (0.02f * deviceHeight), 0, 0, 0);
        // Both fields are 55% of the device width, e.g. 594 px on a 1080 px wide screen.
        mNameEditText.setWidth((int) (0.55f * deviceWidth));
        mEmailEditText.setWidth((int) (0.55f * deviceWidth));


        // Heading size is computed for the heading's own typeface against a target of 3% of the
        // device height, and is applied in raw pixels.
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(heading.getTypeface(), (int) (0.030000001f * deviceHeight)));
        ViewUtility.setButton(submit, R.drawable.joinus_button_simple, R.drawable.joinus_button_hover, android.R.drawable.ic_menu_add);

        ViewUtility.setButtonDimension(submit, (int) (0.03f * deviceHeight), (int) (0.075f * deviceWidth), (int) (0.075f * deviceWidth), 0, (int) (0.08f * deviceHeight));
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set right after finish() so that it replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Public with a single View parameter, the shape a layout android:onClick handler needs. Empty
     * fields stop here with their own errors; a filled but malformed email gets a separate error,
     * and nothing is sent.
     */
    public void submitBtnListener(View sender) {
        Utility.hideSoftKeypad(this);
        if (isValidData()) {
            mNameEditText.clearFocus();
            mEmailEditText.clearFocus();
            if (Common.isValidEmailAddress(mEmailEditText.getText().toString().trim())) {
                submitForm();
            } else {
                mEmailEditText.setError(getString(R.string.validEmailRequired));
            }
        }
    }

    /**
     * Checks both fields without stopping at the first failure, so an empty name and an empty
     * email each show an error and shake at once. Whitespace-only input counts as empty.
     */
    private boolean isValidData() {
        boolean flag = true;
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        String name = mNameEditText.getText().toString();
        if (name == null || TextUtils.isEmpty(name.trim())) {
            mNameEditText.setError(getString(R.string.name_required));
            mNameEditText.startAnimation(shake);
            flag = false;
        }
        String email = mEmailEditText.getText().toString();
        if (email == null || TextUtils.isEmpty(email.trim())) {
            mEmailEditText.setError(getString(R.string.email_required));
            mEmailEditText.startAnimation(shake);
            flag = false;
        }
        return flag;
    }


    private void submitForm() {
        // Values are trimmed before they go into the request map, matching the trimmed checks done
        // during validation.
        HashMap<String, String> newsLetterMap = ApiParameters.getNewsLetterMap(this, mNameEditText.getText().toString().trim(),
                mEmailEditText.getText().toString().trim());
        // Without a connection nothing is sent, and the views stay enabled.
        if (ApiClient.checkInternetConnection(this, null, false)) {
            // Disabling the views before the call keeps a second tap from sending the form twice;
            // both callbacks re-enable them.
            disableViews();
            ApiClient.ModuleManagement.insertNewsLetter(this, genericProgressDialog, newsLetterMap, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableViews();
        if (object != null && object instanceof FormResponseModel) {
            try {
                FormResponseModel formResponseModel = (FormResponseModel) object;
                // Success is a status of "1" in any letter case. A null status throws and falls
                // into the generic error dialog below.
                if (formResponseModel.getStatus().equalsIgnoreCase("1")) {
                    Bundle args = new Bundle();
                    args.putString("message", formResponseModel.getMessage());
                    // Not cancelable, so the dialog closes only through its own button.
                    args.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(args);
                    genericDialogFragment.show(getFragmentManager(), "");

                    // The listener is attached after show(); pressing the button clears both
                    // fields and dismisses the dialog.
                    genericDialogFragment.setDialogPositiveButtonClickListener(
                            new GenericDialogFragment.DialogPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    mNameEditText.setText("");
                                    mEmailEditText.setText("");
                                    dialog.dismiss();
                                }
                            });
                } else {
                    Bundle args = new Bundle();
                    // On failure the server's error text is shown, and the fields keep their
                    // values so the user can correct them.
                    args.putString("message", formResponseModel.getError());
                    args.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(args);
                    genericDialogFragment.show(getFragmentManager(), "");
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
        // As on success, the views are re-enabled and the progress is hidden before the error
        // dialog appears.
        enableViews();
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    /**
     * Looks the button up by id each time because it is held only as a local variable in onCreate.
     * enableViews undoes each of these settings.
     */
    private void disableViews() {
        findViewById(R.id.mSubmitButton).setEnabled(false);
        mNameEditText.setClickable(false);
        mEmailEditText.setClickable(false);
        mNameEditText.setFocusable(false);
        mNameEditText.setFocusableInTouchMode(false);
        mEmailEditText.setFocusable(false);
        mEmailEditText.setFocusableInTouchMode(false);
    }

    private void enableViews() {
        findViewById(R.id.mSubmitButton).setEnabled(true);
        mNameEditText.setClickable(true);
        mEmailEditText.setClickable(true);
        mNameEditText.setFocusable(true);
        mNameEditText.setFocusableInTouchMode(true);
        mEmailEditText.setFocusable(true);
        mEmailEditText.setFocusableInTouchMode(true);
    }

}
