/*
 * Runs a feedback form screen. Checking one of three mood radio buttons reveals the form and
 * submit button and records the mood. Tapping the date field opens a date picker, and a future
 * date is refused. Submit copies the trimmed field texts into the underscore string fields,
 * validates them, and sends them through the API client while the inputs are locked. The
 * completion callbacks unlock the inputs and show a result dialog.
 */
package com.seltetix.create.app.v2.feedback;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the date picker's listener and the API completion callback, so onDateSet, onSuccess
 * and onError are all called on this activity.
 */
public class FeedbackActivity extends ModuleBaseActivity implements DatePickerDialog.OnDateSetListener,
		ApiInterface.OnComplete {
	EditText name, email, phone, comment, dateofvisit;
	/**
	 * _smiely is written only by the mood listeners and stays null until one is checked; submit
	 * does not check it before sending.
	 */
	String _name, _email, _phone, _comment, _date, _smiely;
	public static final String DATEPICKER_TAG = "datepicker";
	private Button submit;
	/**
	 * Holds the picked date as year-month-day without zero padding, so a month of 4 is written as
	 * 4, not 04.
	 */
	private String checkInDate;
	private TextView headingTitle;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_feedback, "");

		RelativeLayout title_linear_layout_out = (RelativeLayout) findViewById(R.id.title_linear_layout_out);
		// The banner height is 35% of the device width, so a width of 1080 gives a height of 378.
		title_linear_layout_out.setLayoutParams(new RelativeLayout.LayoutParams(deviceWidth, (int) ((double) deviceWidth * 0.35)));
		// resize scales the bitmap to 40% of the width, which is taller than the 35% layout it
		// fills.
		title_linear_layout_out.setBackgroundDrawable(resize(getResources().getDrawable(R.drawable.banner)));

		RadioButton happyimage = (RadioButton) findViewById(R.id.happyimage);
		RadioButton neutral = (RadioButton) findViewById(R.id.neutral);
		RadioButton sad = (RadioButton) findViewById(R.id.sad);
		final RelativeLayout feedback_form_layout = (RelativeLayout) findViewById(R.id.feedback_form_layout);

		headingTitle = (TextView) findViewById(R.id.textView1);


		dateofvisit = (EditText) findViewById(R.id.date);
		dateofvisit.setOnClickListener(datelistener);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		comment = (EditText) findViewById(R.id.comment);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(submitlistener);
		comment.setOnTouchListener(new View.OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside
			// ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				if (comment.hasFocus()) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					// Masking with ACTION_MASK removes the pointer index bits before the
					// comparison; a scroll action hands interception back to the parent and is
					// consumed.
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
						return true;
					}
				}
				return false;
			}
		});

		// Sizes come from the device height; a height of 2000 gives a left padding of 70 and a
		// text size target of 60 passed to determineTextSize.
		headingTitle.setPadding((int)(deviceHeight * 0.035f), 0, 0, 0);
		headingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(headingTitle.getTypeface(), (int)(deviceHeight * 0.03f)));

		ViewUtility.setButtonDimension(submit, (int) (deviceHeight * 0.03f), (int)(deviceWidth * 0.005f), (int)(deviceWidth * 0.005f), 0, (int)(deviceHeight * 0.08f));
		CreateAppEditText.setEditTextDimension(dateofvisit, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(name, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(email, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(phone, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), 0);
		CreateAppEditText.setEditTextDimension(comment, (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f), 0);
		// The comment box is 15% of the device height, 300 px on a 2000 px screen, with text
		// anchored at the top left.
		comment.setHeight((int)(deviceHeight * 0.15f));
		comment.setGravity(Gravity.TOP | Gravity.LEFT);
		happyimage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				// The listener also fires on uncheck, so the isChecked test limits it to the newly
				// checked button; once shown, the form is never hidden again.
				if (happyimage.isChecked()) {
					feedback_form_layout.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					_smiely = "Happy";
				}
			}
		});
		sad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (sad.isChecked()) {
					feedback_form_layout.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					_smiely = "Sad";
				}
			}
		});
		neutral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if (neutral.isChecked()) {
					feedback_form_layout.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					_smiely = "Neutral";

				}
			}
		});

	}
	
	View.OnClickListener submitlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Values are read fresh on each tap, so edits made after a failed validation are
			// picked up.
			_name = name.getText().toString().trim();
			_email = email.getText().toString().trim();
			_phone = phone.getText().toString().trim();
			_comment = comment.getText().toString().trim();
			_date = dateofvisit.getText().toString().trim();
			Log.i("in", "if" + _name.length() + _email + _phone + _comment
					+ _date);
			// Nothing is sent unless every check passes.
			if (flagcheck()) {
				insertFeedback();
			}

		}

		// Every check runs without stopping early, so each bad field shows its own error. An empty
		// email fails both email checks, and the later setError message replaces the first. The
		// comment text and the mood are not checked here.
		public boolean flagcheck() {
			boolean flag = true;
			if (!(Common.isValidData(_name))) {
				flag = false;
				name.setError(getString(R.string.nameRequired));
			}
			if (!(Common.isValidData(_email))) {
				flag = false;
				email.setError(getString(R.string.emailRequired));
			}
			if (!(Common.isValidData(_phone))) {
				flag = false;
				phone.setError(getString(R.string.phoneNumRequired));
			}
			if (!(Common.isValidData(_date))) {
				flag = false;
				dateofvisit.setError(getString(R.string.dateRequired));
			}

			if (!Common.isValidEmailAddress(_email)) {
				flag = false;
				email.setError(getString(R.string.validEmailRequired));
			}
			return flag;
		}

	};

	View.OnClickListener datelistener = new View.OnClickListener() {
		Calendar cal;
		int year, month, day;

		public void onClick(View v) {

			final EditText tv = ((EditText) v);
			
				// An empty field starts the picker at today. Otherwise the text written by
				// onDateSet is split on dashes, and the month is reduced by one because Calendar
				// months start at 0, so a middle part of 4 becomes 3.
				if (TextUtils.isEmpty(tv.getText())) {
					cal = Calendar.getInstance();

					year = Calendar.getInstance().get(Calendar.YEAR);
					// month index starts from 0
					month = Calendar.getInstance().get(Calendar.MONTH);
					// set the default date according to current date
					day = Calendar.getInstance().get(Calendar.DATE);

				} else {
					String date[] = tv.getText().toString().split("-");
					cal = Calendar.getInstance();

					year = Integer.parseInt(date[0]);
					month = Integer.parseInt(date[1]) - 1;
					day = Integer.parseInt(date[2]);
				}
				DatePickerDialog date_picker = DatePickerDialog.newInstance(
						FeedbackActivity.this, year, month, day, false);
				// The range's upper year is the starting year, which is either the current year or
				// the year already in the field.
				date_picker.setYearRange(1980, year);

				date_picker.setCloseOnSingleTapDay(true);

				date_picker.show(getFragmentManager(),
						DATEPICKER_TAG);

		}
	};

	private void insertFeedback() {

		// The map is built before the connection check, so it is discarded when offline.
		HashMap<String, String> map = ApiParameters.getFeedbackMap(FeedbackActivity.this, _name, _date, _email, _phone, _smiely, _comment);

		// When the connection check fails nothing is sent, and the inputs stay enabled.
		if (ApiClient.checkInternetConnection(FeedbackActivity.this,
				null, false)) {

			// Locking the inputs and the submit button before the call blocks a second submit;
			// onSuccess and onError re-enable them.
			disableAllViews();

			ApiClient.ModuleManagement.insertFeedback(FeedbackActivity.this, genericProgressDialog, map, FeedbackActivity.this);
		}
	}

	private void disableAllViews() {
		submit.setEnabled(false);
		name.setClickable(false);
		name.setFocusable(false);
		name.setFocusableInTouchMode(false);

		email.setClickable(false);
		email.setFocusable(false);
		email.setFocusableInTouchMode(false);

		phone.setClickable(false);
		phone.setFocusable(false);
		phone.setFocusableInTouchMode(false);

		comment.setClickable(false);
		comment.setFocusable(false);
		comment.setFocusableInTouchMode(false);

		dateofvisit.setClickable(false);
		dateofvisit.setFocusable(false);
		dateofvisit.setFocusableInTouchMode(false);
	}

	private Drawable resize(Drawable image) {
		Bitmap bitmap = ((BitmapDrawable) image).getBitmap();

		Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, deviceWidth, (int)((double)deviceWidth * 0.40), false);

		return new BitmapDrawable(bitmapResized);
	}

	/**
	 * Closes the screen with a slide animation instead of the default back handling.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int mon, int day) {

		// Today is formatted and then parsed back with the same pattern, which drops the time of
		// day. The comparison is therefore by calendar day, and today itself is accepted.
		String currentDate = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH).format(new Date());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// The unpadded text still parses with the yyyy-MM-dd pattern because SimpleDateFormat
		// accepts a single-digit month or day.
		checkInDate = year + "-" + (mon + 1) + "-" + day;

		Date date = null;
		Date d1 = null;
		try {
			date = sdf.parse(currentDate);
			d1 = sdf.parse(checkInDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Picking the day after today makes d1 later than date, so the field is cleared and a
		// toast explains why.
		if ((d1.after(date))) {
			dateofvisit.setText("");
			Toast.makeText(getApplicationContext(),
					getString(R.string.futureDateFeedback),
					Toast.LENGTH_LONG).show();
		} else {
			// The text is written unpadded so that datelistener can split it back into numbers.
			dateofvisit.setText(year + "-" + (mon + 1) + "-"
					+ day);
		}
	}

	@Override
	public void onSuccess(Object result) {
		
		// Re-enabling first means the inputs are unlocked on every path, including the catch
		// block.
		enableAllViews();

		try
		{
			if (result != null && result instanceof FeedbackResponseModel) 
			{
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				
				FeedbackResponseModel response = (FeedbackResponseModel) result;

				// A status of "1" counts as success, and any other status shows the generic error
				// dialog; getStatus returning null lands in the catch.
				if (response.getStatus().equalsIgnoreCase("1"))
				{
					Bundle bundle = new Bundle();
					bundle.putString("message", getString(R.string.feedback_success_msg));
					bundle.putBoolean("cancelable", false);
					
					GenericDialogFragment dialogFragment = GenericDialogFragment.newInstance(bundle);
					dialogFragment.show(getFragmentManager(), "");
					
					// The listener is attached after show is called. Only pressing the positive
					// button clears the fields.
					dialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
						
						@Override
						public void onPositiveClick(DialogInterface dialog) {
							dialog.dismiss();
							emptyEditText();
						}
					});
				}
				else
				{
					@SuppressWarnings("unused")
					String errorMessage = response.getError();
					
					Bundle bundle = new Bundle();
					bundle.putString("message", getString(R.string.feedback_error_msg));
					bundle.putBoolean("cancelable", false);
					
					GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
				}
			} 
			else 
			{
				// A null result or one of an unexpected type gets the same error dialog as an
				// exception, and the activity stays open.
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialogWithoutFinish(FeedbackActivity.this);
			}
		}
		catch(Exception exception)
		{
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialogWithoutFinish(FeedbackActivity.this);
		}
	}

	/**
	 * Clears only the text fields; the chosen mood, _smiely and the visible form are left as they
	 * are.
	 */
	private void emptyEditText() {
		dateofvisit.setText("");
		name.setText("");
		email.setText("");
		phone.setText("");
		comment.setText("");
	}

	@Override
	public void onError(RestError error) {
		// A failed request hides the progress indicator, unlocks the inputs so the user can retry,
		// and keeps the activity open.
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		enableAllViews();
		ApiClient.showErrorDialogWithoutFinish(FeedbackActivity.this);
	}

	/**
	 * Reverses disableAllViews field by field, so any field added to one must also be added to the
	 * other.
	 */
	private void enableAllViews() {
		submit.setEnabled(true);
		name.setClickable(true);
		name.setFocusable(true);
		name.setFocusableInTouchMode(true);

		email.setClickable(true);
		email.setFocusable(true);
		email.setFocusableInTouchMode(true);

		phone.setClickable(true);
		phone.setFocusable(true);
		phone.setFocusableInTouchMode(true);

		comment.setClickable(true);
		comment.setFocusable(true);
		comment.setFocusableInTouchMode(true);

		dateofvisit.setClickable(true);
		dateofvisit.setFocusable(true);
		dateofvisit.setFocusableInTouchMode(true);
	}
}
