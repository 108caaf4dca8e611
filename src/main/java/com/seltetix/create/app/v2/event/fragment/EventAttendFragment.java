/*
 * Collects a name, email, phone and remark to sign someone up for one event, and sends them to the
 * server. The factory passes the seat count and the event id as argument strings, which
 * onCreateView reads back; it disables the submit button when no seats are left. A click hides the
 * keyboard and checks the seat count, the required fields and the email format. addAttendee then
 * locks the form and starts the request with this fragment as the callback. onSuccess and onError
 * unlock the form, hide the progress bar and show a dialog, and a confirmed success clears every
 * field.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class EventAttendFragment extends BaseFragment implements ApiInterface.OnComplete {

    private EditText mAttendeeNameEditText, mAttendeeEmailEditText, mAttendeePhoneEditText, mAttendeeRemarkEditView;
    private Button eventSubmitButton;
    private EventDetailModel event;
    /**
     * Both are read from the arguments in onCreateView, not from the event field, so they survive
     * recreation.
     */
    private String event_id;
    private int seat_left;

    /**
     * The seat count is stored as the model's string and the id as "" + id, so both are read back
     * as strings. event must not be null here.
     */
    public static Fragment newInstance(Activity context, EventDetailModel event) {
        Bundle bundle = new Bundle();
        Fragment fragment = new EventAttendFragment();
        ((EventAttendFragment) fragment).event = event;
        bundle.putString("seats_left", event.getSeatsLeft());
        bundle.putString("event_id", "" + event.getId());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_attend, null);
        // Integer.parseInt throws NumberFormatException if seats_left is missing or not a whole
        // number, so the arguments must hold digits such as "12".
        seat_left = Integer.parseInt(getArguments().getString("seats_left"));
        event_id = getArguments().getString("event_id");
        setProgressDialog();
        initializeViews(view);
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    private void initializeViews(View view) {
        mAttendeeNameEditText = (EditText) view.findViewById(R.id.mAttendeeNameEditText);
        mAttendeeEmailEditText = (EditText) view.findViewById(R.id.mAttendeeEmailEditText);
        mAttendeePhoneEditText = (EditText) view.findViewById(R.id.mAttendeePhoneEditText);
        mAttendeeRemarkEditView = (EditText) view.findViewById(R.id.mAttendeeRemarkEditView);
        eventSubmitButton = (Button) view.findViewById(R.id.EventSubmitButton);
        // A count of exactly zero disables the button and dims it to 20% opacity. A negative count
        // leaves it enabled, and the click handler then shows the no-seat dialog instead.
        if (seat_left == 0) {
            eventSubmitButton.setEnabled(false);
            eventSubmitButton.setAlpha(0.2f);
        }
        eventSubmitButton.setOnClickListener(eventSubmitListener);

        ViewUtility.setButton(eventSubmitButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        // The dimensions passed scale with the screen. For example, a 1080-pixel width gives
        // (int)(1080 * 0.075) = 81, and a 1920-pixel height gives 57 for the 3% value.
        ViewUtility.setButtonDimension(eventSubmitButton, (int) ((float) deviceHeight * (float) 0.03), (int) ((float) deviceWidth * (float) 0.075)
                , (int) ((float) deviceWidth * (float) 0.075), 0, (int) ((float) deviceHeight * (float) 0.08));


        // Top-left gravity makes the multi-line remark text start at the top corner rather than
        // centred vertically.
        mAttendeeRemarkEditView.setGravity(Gravity.TOP | Gravity.LEFT);
    }

    private View.OnClickListener eventSubmitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // The keyboard is hidden first, on every click, whatever the outcome of the checks.
            inputManager.hideSoftInputFromWindow(mAttendeeEmailEditText.getWindowToken(), 0);
            // The checks run in order: seats, then required fields, then email format. The format
            // check runs only when all three required fields are filled, so an empty email gets
            // the "required" message rather than the format one.
            if (seat_left > 0) {
                if (isValidData()) {
                    if (Common.isValidEmailAddress(mAttendeeEmailEditText.getText().toString().trim())) {
                        addAttendee();
                    } else {
                        mAttendeeEmailEditText.setError(getString(R.string.validEmailRequired));
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.no_seat_available));
                GenericDialogFragment fragment = GenericDialogFragment.newInstance(bundle);
                fragment.show(getActivity().getFragmentManager(), "");
            }

        }
    };

    /**
     * Values are trimmed before sending, and the remark may be empty. If the connection check
     * fails, no request is made and the form stays enabled.
     */
    private void addAttendee() {
        setProgressDialog();
        String name = mAttendeeNameEditText.getText().toString().trim();
        String email = mAttendeeEmailEditText.getText().toString().trim();
        String phone = mAttendeePhoneEditText.getText().toString().trim();
        String remark = mAttendeeRemarkEditView.getText().toString().trim();

        HashMap<String, String> param = ApiParameters.getEventAttendeeMap(getActivity(), name, phone, email, remark, event_id);
        if (ApiClient.checkInternetConnection(getActivity(), null, false)) {
            // The form is locked before the request so the fields cannot change and the form
            // cannot be resubmitted while it runs. onSuccess and onError unlock it.
            disableViews();
            ApiClient.ModuleManagement.addAttendee(getActivity(), progressBar1, param, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Any result that is not a FormResponseModel, including null, falls through to the generic
        // error dialog.
        if (object != null && object instanceof FormResponseModel) {
            enableViews();
            progressBar1.setProgressVisibility(View.INVISIBLE);
            try {
                FormResponseModel response = (FormResponseModel) object;
                // Status "1", compared without regard to case, means success. Any other status
                // shows the server's error text in a non-cancelable dialog.
                if (response.getStatus().equalsIgnoreCase("1")) {

                    final Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.event_attendee_success_message));
                    bundle.putBoolean("cancelable", false);

                    GenericDialogFragment fragment = GenericDialogFragment.newInstance(bundle);
                    fragment.show(getActivity().getFragmentManager(), "");
                    // The listener is attached after show(). The fields are cleared only when the
                    // user presses the positive button.
                    fragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            mAttendeeNameEditText.setText("");
                            mAttendeeEmailEditText.setText("");
                            mAttendeePhoneEditText.setText("");
                            mAttendeeRemarkEditView.setText("");

                        }
                    });

                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putString("message", response.getError());
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment fragment = GenericDialogFragment.newInstance(bundle);
                    fragment.show(getActivity().getFragmentManager(), "");
                }
            } catch (Exception e) {
                enableViews();
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(getActivity());
            }
        } else {
            enableViews();
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialogWithoutFinish(getActivity());
        }

    }

    @Override
    public void onError(RestError error) {
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(getActivity());
    }

    /**
     * Each field loses clickability and both focus modes so it cannot be edited. enableViews must
     * stay an exact mirror of this method.
     */
    private void disableViews() {
        mAttendeeNameEditText.setClickable(false);
        mAttendeeNameEditText.setFocusable(false);
        mAttendeeNameEditText.setFocusableInTouchMode(false);

        mAttendeeEmailEditText.setClickable(false);
        mAttendeeEmailEditText.setFocusable(false);
        mAttendeeEmailEditText.setFocusableInTouchMode(false);

        mAttendeePhoneEditText.setClickable(false);
        mAttendeePhoneEditText.setFocusable(false);
        mAttendeePhoneEditText.setFocusableInTouchMode(false);

        mAttendeeRemarkEditView.setClickable(false);
        mAttendeeRemarkEditView.setFocusable(false);
        mAttendeeRemarkEditView.setFocusableInTouchMode(false);

        eventSubmitButton.setEnabled(false);
    }

    /**
     * Re-enables the submit button without any condition. It is only reached after a request was
     * started, which needs a positive seat count.
     */
    private void enableViews() {
        mAttendeeNameEditText.setClickable(true);
        mAttendeeNameEditText.setFocusable(true);
        mAttendeeNameEditText.setFocusableInTouchMode(true);

        mAttendeeEmailEditText.setClickable(true);
        mAttendeeEmailEditText.setFocusable(true);
        mAttendeeEmailEditText.setFocusableInTouchMode(true);

        mAttendeePhoneEditText.setClickable(true);
        mAttendeePhoneEditText.setFocusable(true);
        mAttendeePhoneEditText.setFocusableInTouchMode(true);

        mAttendeeRemarkEditView.setClickable(true);
        mAttendeeRemarkEditView.setFocusable(true);
        mAttendeeRemarkEditView.setFocusableInTouchMode(true);

        eventSubmitButton.setEnabled(true);
    }

    /**
     * Every field is checked rather than stopping at the first failure, so a form with an empty
     * name and phone shows both errors and returns false. Input that is only whitespace counts as
     * empty.
     */
    private boolean isValidData() {
        boolean isValid = true;

        String userName = mAttendeeNameEditText.getText().toString();
        if (userName == null || TextUtils.isEmpty(userName.trim())) {
            mAttendeeNameEditText.setError(getString(R.string.nameRequired));
            isValid = false;
        }
        String email = mAttendeeEmailEditText.getText().toString();
        if (email == null || TextUtils.isEmpty(email.trim())) {
            mAttendeeEmailEditText.setError(getString(R.string.emailRequired));
            isValid = false;
        }

        String phone = mAttendeePhoneEditText.getText().toString();
        if (phone == null || TextUtils.isEmpty(phone.trim())) {
            mAttendeePhoneEditText.setError(getString(R.string.phoneNumRequired));
            isValid = false;
        }

        return isValid;
    }
}
