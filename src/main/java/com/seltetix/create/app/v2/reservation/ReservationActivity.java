/*
 * Runs a table reservation form: on creation it builds the views, sizes them from the device
 * dimensions, and requests the outlet list, which fills the shared OutletAdapter. Tapping the
 * location field opens a dialog listing those outlets, and picking one stores its id in
 * contactus_id. The date and time fields open picker dialogs whose callbacks keep mYear, mMonth,
 * mDay, mHour and mMinute and reject values that are not in the future. Submit copies the field
 * text into the string fields, validates it with is_valid, and only then calls submitForm, which
 * posts the form and locks the inputs until the server replies.
 */
package com.seltetix.create.app.v2.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.OutletAdapter;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as its own listener for both pickers, so onDateSet and onTimeSet receive the values the
 * user picks.
 */
public class ReservationActivity extends ModuleBaseActivity implements
		DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	private EditText reservation_name_edit_text;
	private EditText reservation_email_edit_text;
	private EditText reservation_no_of_people_edit_text;
	private EditText reservation_date_edit_text;
	private EditText reservation_time_edit_text;
	private EditText reservation_phone_edit_text;
	/**
	 * An EditText used as a selector: it is never typed into, and clicking it opens the outlet
	 * dialog built in outlet_listener.
	 */
	private EditText outletSpinner;

	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";

	private Button reservation_submit_button;
	private Button reservation_reset_button;
	/**
	 * These strings hold trimmed copies of the field text, taken each time Submit is pressed;
	 * is_valid and submitForm read these copies, not the views.
	 */
	private String reservation_name;
	private String reservation_email;
	private String reservation_no_persons;

	private String reservation_date;
	private String reservation_time;
	private String reservation_contact;
	/**
	 * Id of the chosen outlet; it stays null until an outlet is picked and is set back to "" after
	 * a successful submission.
	 */
	private String contactus_id;
	private String reservation_location;

	/**
	 * The last picked date and time parts; onCreate seeds them with the current moment, and each
	 * picker callback joins them with the other picker's stored values to build the full selected
	 * instant.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	private ListView oultetListView;

	/**
	 * Created in onCreate and filled by getLocation's response; outlet_listener reads its size to
	 * decide whether there is anything to show.
	 */
	private OutletAdapter outletAdapter;

	/**
	 * Ids passed to showDialog and resolved in onCreateDialog, one for a rejected date and one for
	 * a rejected time.
	 */
	private static final int date_dialog_show = 5;
	private static final int time_dialog_show = 7;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the managed alert for each id; any other id gets null, so no dialog appears.
		switch (id) {
		case date_dialog_show:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.pastDateNotAllowed));

			builder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Empties the rejected date so that is_valid will report the date as
							// missing until a valid one is picked.
							reservation_date_edit_text.setText("");
							dialog.dismiss();
						}
					});
			return builder.create();

		case time_dialog_show:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage(getString(R.string.pastTimeNotAllowed));

			builder1.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Empties the rejected time for the same reason: the form cannot be
							// sent with it.
							reservation_time_edit_text.setText("");
							dialog.dismiss();
						}
					});
			return builder1.create();

		}
		return null;
	}

	/**
	 * Opens a list dialog of outlets, or shows a notice instead if the list is empty, for example
	 * because getLocation has not yet returned or failed.
	 */
	View.OnClickListener outlet_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (outletAdapter.getItemDetailsrrayList().size() == 0) {
				Utility.showNoDetailDialog(ReservationActivity.this,
						"There is no outlet available, You can't book a table now.");
			} else {
				final Dialog dialog = new Dialog(ReservationActivity.this);
				dialog.setContentView(R.layout.activity_phone_code_list);
				oultetListView = (ListView) dialog
						.findViewById(R.id.oultet_list_view);

				// The same adapter is shared by every dialog this listener opens, so the list
				// already loaded is reused and not fetched again.
				oultetListView.setAdapter(outletAdapter);
				oultetListView.setFadingEdgeLength(0);
				oultetListView.setCacheColorHint(0);

				dialog.setTitle(getResources().getString(R.string.outlets));

				oultetListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								OutletDetailModel outletModel = (OutletDetailModel) outletAdapter
										.getItem(position);

								String outlet_id = outletModel.getId();
								System.out.println("List item is clicked");
								System.out.println("Country code is "
										+ outlet_id);
								// Shows the outlet name in the field, which is what is_valid
								// checks, while the id kept next is what submitForm sends.
								outletSpinner.setText(outletModel
										.getOutletName().toString().trim());
								contactus_id = outlet_id;
								dialog.dismiss();

							}
						});

				dialog.show();
			}

		}
	};

	/**
	 * Leaves the screen without clearing anything or sending a request.
	 */
	View.OnClickListener reservation_reset_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener reservation_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Closes the soft keyboard before validation, so the error markers set on the fields
			// are not hidden behind it.
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(reservation_name_edit_text.getWindowToken(), 0);

			// Reading every field before validating means is_valid and submitForm both see the
			// same values, taken at the moment of the click.
			reservation_name = reservation_name_edit_text.getText().toString().trim();
			reservation_email = reservation_email_edit_text.getText().toString().trim();
			reservation_no_persons = reservation_no_of_people_edit_text.getText().toString().trim();
			reservation_date = reservation_date_edit_text.getText().toString().trim();
			reservation_contact = reservation_phone_edit_text.getText().toString().trim();
			reservation_time = reservation_time_edit_text.getText().toString().trim();
			reservation_location = outletSpinner.getText().toString().trim();

			if (is_valid()) {
				submitForm();

			}
		}
	};

	/**
	 * Opens the date picker on today; the year range runs from the current year up to 2030, so
	 * earlier years cannot be chosen, but past days of the current year still can, and onDateSet
	 * checks for those.
	 */
	public View.OnClickListener date_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Calendar minDateCalendar = Calendar.getInstance();
			Calendar calendar = Calendar.getInstance();
			int current_year = minDateCalendar.get(Calendar.YEAR);

			DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
					ReservationActivity.this, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialog.setYearRange(current_year, 2030);
			// A single tap on a day closes the picker and goes straight to onDateSet.
			datePickerDialog.setCloseOnSingleTapDay(true);
			datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);

		}
	};

	public View.OnClickListener time_click_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Calendar calendar = Calendar.getInstance();

			// The picker opens at the current hour and minute.
			TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
					ReservationActivity.this, calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), false, false);
			// With this false, tapping a minute does not close the picker by itself.
			timePickerDialog.setCloseOnSingleTapMinute(false);
			timePickerDialog.show(getFragmentManager(), TIMEPICKER_TAG);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the content layout through the base class, so the findViewById calls below depend
		// on running after it.
		setActionBar(false, R.layout.activity_reservation, "");

		// Must exist before getLocation runs below, because the response callback adds outlets to
		// it.
		outletAdapter = new OutletAdapter(this);
		
		reservation_name_edit_text = (EditText) findViewById(R.id.reservation_name_edit_text);
		reservation_email_edit_text = (EditText) findViewById(R.id.reservation_email_edit_text);
		reservation_no_of_people_edit_text = (EditText) findViewById(R.id.reservation_no_of_people_edit_text);
		reservation_date_edit_text = (EditText) findViewById(R.id.reservaion_date_text_view);
		reservation_time_edit_text = (EditText) findViewById(R.id.reservation_time_text_view);
		reservation_phone_edit_text = (EditText) findViewById(R.id.reservation_phone_edit_text);
		outletSpinner = (EditText)findViewById(R.id.location_edit_text);
		
		reservation_submit_button = (Button) findViewById(R.id.reservation_submit_button);
		reservation_reset_button = (Button) findViewById(R.id.reservation_reset_button);

		// Long-press is turned off on the date and time fields, so their text can only come from
		// the pickers.
		reservation_time_edit_text.setLongClickable(false);
		reservation_date_edit_text.setLongClickable(false);

		// Spacing is derived from the screen size; on a screen 1000 pixels wide and 2000 high, the
		// first value is 40 and the next two are 75, with the int cast dropping any fraction.
		ViewUtility.setEditTextDimension(reservation_name_edit_text,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0);

		ViewUtility.setEditTextDimension(reservation_email_edit_text,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0);

		ViewUtility.setEditTextDimension(reservation_phone_edit_text,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0);

		ViewUtility.setEditTextDimension(outletSpinner,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0);

		ViewUtility.setEditTextDimension(reservation_no_of_people_edit_text,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0);

		// The date field gets a smaller value in the third argument, 0.045 of the width, and the
		// time field gets it in the fourth, so the two 40%-wide fields can sit side by side.
		ViewUtility.setEditTextDimension(reservation_date_edit_text,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.045f),
				(int) (deviceWidth * 0.075f), 0);
		reservation_date_edit_text.setWidth((int) (deviceWidth * 0.40f));

		ViewUtility.setEditTextDimension(reservation_time_edit_text,
				(int) (deviceHeight * 0.020f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.045f), 0);
		reservation_time_edit_text.setWidth((int) (deviceWidth * 0.40f));

		// The last argument, 8% of the screen height, is the button height; the reset button also
		// gets a fourth spacing value, which submit does not.
		ViewUtility.setButtonDimension(reservation_submit_button,
				(int) (deviceHeight * 0.030f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0,
				(int) (deviceHeight * 0.080f));
		ViewUtility.setButton(reservation_submit_button,
				R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(reservation_reset_button,
				(int) (deviceHeight * 0.030f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f),
				(int) (deviceHeight * 0.080f));
		ViewUtility.setButton(reservation_reset_button,
				R.drawable.cancel_button_simple,
				R.drawable.cancel_button_hover, 0);

		// Applies the app typeface to every view under the root, so it has to run after all the
		// views have been set up.
		TypefaceUtil.setViewTypeFace((ViewGroup) findViewById(android.R.id.content)
				.getRootView());

		reservation_date_edit_text.setOnClickListener(date_click_listener);
		reservation_time_edit_text.setOnClickListener(time_click_listener);

		reservation_submit_button.setOnClickListener(reservation_click_listener);
		reservation_reset_button.setOnClickListener(reservation_reset_listener);
		outletSpinner.setOnClickListener(outlet_listener);

		// hit API to get locations..
		getLocation();

		// Seeds the stored date and time parts with now, so a date picked before any time is
		// compared using the current hour and minute.
		Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

	}

	/**
	 * Checks every field without stopping at the first failure, so all invalid fields show their
	 * errors at once; it returns true only when no check failed.
	 */
	public boolean is_valid() {
		boolean result = true;
		if (!Common.isValidData(reservation_name)) {
			reservation_name_edit_text
					.setError(getString(R.string.nameRequired));
			result = false;
		}
		if (!Common.isValidData(reservation_email)) {
			reservation_email_edit_text
					.setError(getString(R.string.emailRequired));
			result = false;
		}
		if (!Common.isValidData(reservation_no_persons)) {
			reservation_no_of_people_edit_text
					.setError(getString(R.string.numPeopleGreaterThnZero));
			result = false;
		}
		// Besides the emptiness check, the exact text "0" is refused as a number of people.
		if(reservation_no_persons.equalsIgnoreCase("0")){
			reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
			result = false;
		}
		// The format check runs only when the number is present, so an empty phone shows the
		// required message and not the invalid one.
		if (!Common.isValidData(reservation_contact)) {
			reservation_phone_edit_text
					.setError(getString(R.string.phoneNumRequired));
			result = false;
		} else if (!Common.isValidContactNumber(reservation_contact)) {
			reservation_phone_edit_text
					.setError(getString(R.string.phone_number_invalid));
			result = false;
		}
		
		// Checks the shown outlet name, not contactus_id.
		if (!Common.isValidData(reservation_location)) {
			outletSpinner.setError(getString(R.string.reservation_location));
			result = false;
		}
		
		if (!Common.isValidData(reservation_date)) {
			reservation_date_edit_text
					.setError(getString(R.string.dateRequired));
			result = false;
		}
		if (!Common.isValidData(reservation_time)) {
			reservation_time_edit_text
					.setError(getString(R.string.timeRequired));
			result = false;
		}
		// Runs after the required check, so an empty email ends up showing this message, which
		// replaces the earlier one on the same field.
		if (!Common.isValidEmailAddress(reservation_email)) {
			reservation_email_edit_text
					.setError(getString(R.string.validEmailRequired));
			result = false;
		}
		return result;
	}

	private void submitForm() {

		// Converts the displayed date and time in place before sending; if the request fails,
		// these fields keep the converted values until Submit is pressed again, which reads them
		// from the views once more.
		reservation_date = DataConstants.getDateinYYYYMMDD(reservation_date);
		reservation_time = DataConstants.convertTo24HoursFormat(reservation_time);

		HashMap<String, String> formParams = new HashMap<>();
		formParams.put("application_id",
				ApiParameters.getAppId(ReservationActivity.this));
		formParams.put("name",
				reservation_name);
		formParams.put("contact_number",
				reservation_contact);
		// This entry is overwritten below by the tablet check, so the value sent is always the one
		// chosen there.
		formParams.put("type", "mobile");
		
		// An outlet that was never picked is sent as an empty string rather than left out.
		if(contactus_id != null)
			formParams.put("contactus_id", contactus_id);
		else
			formParams.put("contactus_id", "");
		
		formParams.put("email",
				reservation_email);
		formParams.put("num_of_persons",
				reservation_no_persons);
		formParams.put("date",
				reservation_date);
		formParams.put("time",
				reservation_time);
		if (Utility.isTablet())
			formParams.put("type", "tab");
		else
			formParams.put("type", "mobile");

		// When there is no connection, this method does nothing more: the views stay enabled and
		// no request is made.
		if (ApiClient.checkInternetConnection(this, null, false)) {
			// Locks the inputs so the form cannot be changed or sent twice; both callbacks below
			// unlock them.
			disableViews();
			ApiClient.ModuleManagement
					.submitReservationForm(ReservationActivity.this,
							genericProgressDialog,
							formParams,
							new ApiInterface.OnComplete() {

								@Override
								public void onSuccess(Object result) {
									// Views are unlocked first, so every outcome below, whether
									// success, refusal or a parse failure, leaves the form usable
									// again.
									enableViews();
									genericProgressDialog.setProgressVisibility(View.INVISIBLE);
									if (result != null
											&& result instanceof FormResponseModel) {
										try {
											FormResponseModel categoryListingResponse = (FormResponseModel) result;
											// A status of "1" means the server accepted the
											// request; any other status shows the server's own
											// message and keeps the form filled in.
											if (categoryListingResponse
													.getStatus().equals("1")) {

												Bundle bundle = new Bundle();
												bundle.putString(
														"message",
														getString(R.string.reservation_success));
												bundle.putBoolean("cancelable",
														false);
												GenericDialogFragment dialogFragment = GenericDialogFragment
														.newInstance(bundle);
												dialogFragment
														.show(getFragmentManager(),
																"");
												dialogFragment
														.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {

															@Override
															public void onPositiveClick(
																	DialogInterface dialog) {
																// Clears the form only when the user confirms the
																// success dialog; the dialog is not cancelable, so
																// that confirmation is the only way out.
																reservation_name_edit_text
																		.setText("");
																reservation_email_edit_text
																		.setText("");
																reservation_no_of_people_edit_text
																		.setText("");
																reservation_phone_edit_text
																		.setText("");
																outletSpinner
																.setText("");
																reservation_location = "";
																contactus_id = "";
																reservation_date_edit_text
																		.setText("");
																reservation_time_edit_text
																		.setText("");
																dialog.dismiss();
															}
														});

											} else {
												Bundle bundle = new Bundle();
												bundle.putString("message",
														categoryListingResponse
																.getMessage());
												bundle.putBoolean("cancelable",
														false);
												GenericDialogFragment.newInstance(bundle).show(getFragmentManager(),"");
											}

										} catch (Exception e) {
											// Reached if the status or message is missing or the
											// response cannot be cast; the user sees the generic
											// error and stays on the screen.
											genericProgressDialog.setProgressVisibility(View.INVISIBLE);
											ApiClient
											.showErrorDialogWithoutFinish(ReservationActivity.this);
										}

									} else {
										genericProgressDialog.setProgressVisibility(View.INVISIBLE);
										ApiClient
												.showErrorDialogWithoutFinish(ReservationActivity.this);
									}

								}

								@Override
								public void onError(RestError error) {
									enableViews();
									genericProgressDialog.setProgressVisibility(View.INVISIBLE);
									ApiClient
											.showErrorDialogWithoutFinish(ReservationActivity.this);
								}
							});

		}
	}

	/**
	 * Makes each input unclickable and unable to take focus, and disables submit; reset stays
	 * active, so the user can still leave.
	 */
	private void disableViews() {
		reservation_submit_button.setEnabled(false);
		reservation_name_edit_text.setClickable(false);
		reservation_name_edit_text.setFocusableInTouchMode(false);
		reservation_name_edit_text.setFocusable(false);
		reservation_email_edit_text.setClickable(false);
		reservation_email_edit_text.setFocusableInTouchMode(false);
		reservation_email_edit_text.setFocusable(false);
		reservation_no_of_people_edit_text.setClickable(false);
		reservation_no_of_people_edit_text.setFocusableInTouchMode(false);
		reservation_no_of_people_edit_text.setFocusable(false);
		reservation_phone_edit_text.setClickable(false);
		reservation_phone_edit_text.setFocusableInTouchMode(false);
		reservation_phone_edit_text.setFocusable(false);
		outletSpinner.setClickable(false);
		outletSpinner.setFocusableInTouchMode(false);
		outletSpinner.setFocusable(false);
		reservation_date_edit_text.setClickable(false);
		reservation_date_edit_text.setFocusableInTouchMode(false);
		reservation_date_edit_text.setFocusable(false);
		reservation_time_edit_text.setClickable(false);
		reservation_time_edit_text.setFocusableInTouchMode(false);
		reservation_time_edit_text.setFocusable(false);
	}

	/**
	 * Restores the inputs; the outlet, date and time fields become clickable again but stay
	 * unfocusable, so clicks reach their picker and list handlers instead of opening the keyboard.
	 */
	private void enableViews() {
		reservation_submit_button.setEnabled(true);
		reservation_name_edit_text.setClickable(true);
		reservation_name_edit_text.setFocusableInTouchMode(true);
		reservation_name_edit_text.setFocusable(true);
		reservation_email_edit_text.setClickable(true);
		reservation_email_edit_text.setFocusableInTouchMode(true);
		reservation_email_edit_text.setFocusable(true);
		reservation_no_of_people_edit_text.setClickable(true);
		reservation_no_of_people_edit_text.setFocusableInTouchMode(true);
		reservation_no_of_people_edit_text.setFocusable(true);
		reservation_phone_edit_text.setClickable(true);
		reservation_phone_edit_text.setFocusableInTouchMode(true);
		reservation_phone_edit_text.setFocusable(true);
		outletSpinner.setClickable(true);
		outletSpinner.setFocusableInTouchMode(false);
		outletSpinner.setFocusable(false);
		reservation_date_edit_text.setClickable(true);
		reservation_date_edit_text.setFocusableInTouchMode(false);
		reservation_date_edit_text.setFocusable(false);
		reservation_time_edit_text.setClickable(true);
		reservation_time_edit_text.setFocusableInTouchMode(false);
		reservation_time_edit_text.setFocusable(false);
	}

	/**
	 * Requests the outlet list with the "reservation" parameter map; nothing happens when the
	 * connection check fails, which leaves the adapter empty.
	 */
	private void getLocation() {
		HashMap<String, String> formParams = ApiParameters
				.getReservationLocationMap(ReservationActivity.this, "reservation");
		if (ApiClient.checkInternetConnection(this, null, false)) {

			ApiClient.ModuleManagement.getOutletListing(
					ReservationActivity.this, genericProgressDialog, formParams,
					new ApiInterface.OnComplete() {

						@Override
						public void onSuccess(Object result) {
							genericProgressDialog.setProgressVisibility(View.INVISIBLE);

							if (result != null
									&& result instanceof OutletListModel) {
								try {
									OutletListModel outletListModel = (OutletListModel) result;
									// Adds the received outlets to the adapter that
									// outlet_listener later shows.
									outletAdapter.addObject(outletListModel
											.getInfo());
								} catch (Exception e) {
									e.printStackTrace();
									ApiClient
											.showErrorDialogWithoutFinish(ReservationActivity.this);
								}

							} else {
								ApiClient
										.showErrorDialogWithoutFinish(ReservationActivity.this);
							}
						}

						@Override
						public void onError(RestError error) {
							genericProgressDialog.setProgressVisibility(View.INVISIBLE);
							ApiClient
									.showErrorDialogWithoutFinish(ReservationActivity.this);
						}
					});

		}
	}

	/**
	 * Closes the screen with a slide-out animation and does not ask before discarding the form.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onDateSet(DatePickerDialog view, int year, int month,
			int day) {
		// Clears the errors on both fields first, because a new date can make a time that was
		// rejected earlier valid, or the other way round.
		reservation_time_edit_text.setError(null);
		reservation_date_edit_text.setError(null);

		mYear = year;
		mMonth = month;
		mDay = day;

		// The date text comes from DataConstants, and submitForm later converts it again.
		String date = DataConstants.format_date(day, month,
				year, false);
		reservation_date_edit_text.setText(date);
		reservation_date_edit_text.setError(null);

		// The reference moment is now with the minute, the HOUR field and the seconds set to zero;
		// milliseconds are left as they are.
		Calendar currentTime = Calendar.getInstance();
		currentTime.set(Calendar.MINUTE, 0);
		currentTime.set(Calendar.HOUR, 0);
		currentTime.set(Calendar.SECOND, 0);

		Calendar selectedDateTime = Calendar.getInstance();
		// Joins the picked day with the time already stored, which is the current time if no time
		// has been picked yet.
		selectedDateTime.set(mYear, mMonth, mDay, mHour, mMinute, 0);

		// Example: at 10:15 on the 5th with no time picked yet, picking the 4th gives 10:15 on the
		// 4th, which is not after the reference, so the alert and error appear; picking the 6th
		// passes.
		if (!currentTime.before(selectedDateTime)) {
			showDialog(date_dialog_show);
			reservation_date_edit_text.setError(getString(R.string.validDateRequired));
		}else{
			reservation_date_edit_text.setError(null);
			reservation_time_edit_text.setError(null);
		}

	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		reservation_time_edit_text.setError(null);
		reservation_date_edit_text.setError(null);

		// Formats the picked time for display; submitForm later converts it with
		// convertTo24HoursFormat.
		String time = DataConstants.format_time(hourOfDay, minute, 0,
				true);
		reservation_time_edit_text.setText(time);
		mHour = hourOfDay;
		mMinute = minute;

		// Here the reference is the exact current time with only the seconds cleared, so it is a
		// finer check than the date check.
		Calendar currentTime = Calendar.getInstance();
		currentTime.set(Calendar.SECOND, 0);

		Calendar selectedDateTime = Calendar.getInstance();
		selectedDateTime.set(mYear, mMonth, mDay, mHour, mMinute, 0);

		// Example: on today's date at 14:30, picking 14:00 fails and shows the alert and error,
		// while 15:00 passes; on a future date every time passes.
		if (!currentTime.before(selectedDateTime)) {
			showDialog(time_dialog_show);
			reservation_time_edit_text.setError(getString(R.string.validTimeRequired));
		}else{
			reservation_time_edit_text.setError(null);
			reservation_date_edit_text.setError(null);
		}

	}
}
