/*
 * Runs an appointment-booking form: on create it fetches the outlet list into a spinner, and date
 * and time fields open picker dialogs whose callbacks reject past choices and clear the bad field.
 * The submit button builds a string map from the fields, validates it, then builds the map again
 * and posts it. Choosing an outlet stores its id in contactusId, which the map sends as
 * "contactus_id". After a successful post the user's confirmation clears the form. The pickers
 * call back into this activity through the listener interfaces it implements.
 */
package com.seltetix.create.app.v2.appointment;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AppointmentActivity extends ModuleBaseActivity implements
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, View.OnClickListener

 {

    /**
     * Stores the last picked date and time parts; the submitted values come from the field text
     * instead.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private int mHour;
    private int mMinute;
    /**
     * Id of the chosen outlet; stays null until a spinner item is selected, and getDataBundle
     * sends "" in that case.
     */
    private String contactusId;
    private EditText date;
    private EditText time;
    private EditText subject;
    private EditText name;
    private EditText email;
    private EditText contact;
    private EditText remarks;
    private MaterialSpinner locationEditText;
    private OutletAdapter outletAdapter;
    /**
     * Fragment tags under which the picker dialogs are shown.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    @Override
    @TargetApi(16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_appointment, "");
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        date = (EditText) findViewById(R.id.date);
        time = (EditText) findViewById(R.id.time);
        subject = (EditText) findViewById(R.id.subject);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        contact = (EditText) findViewById(R.id.contact);
        remarks = (EditText) findViewById(R.id.remark);
        locationEditText=(MaterialSpinner)findViewById(R.id.location_edit_text);
        // Turns off the long-press menu on the picker-filled fields, so their text is set by the
        // date and time callbacks rather than by paste.
        date.setLongClickable(false);
        time.setLongClickable(false);
        Button button = (Button) findViewById(R.id.Submitbutton);
        // Sizes come from screen fractions cast to int, which truncates: a 1080 px wide screen
        // gives 21 px for the 2% values.
        ViewUtility.setButtonDimension(button, (int) ((deviceWidth) * 0.02f), 0, 0,
                (int) ((deviceWidth) * 0.02f), (int) ((deviceHeight) * 0.08f));
        outletAdapter=new OutletAdapter(this);
        ViewUtility.setEditTextDimension(date, 0, (int) ((deviceWidth) * 0.02f), 0, 0);
        ViewUtility.setEditTextDimension(time, 0, 0, (int) ((deviceWidth) * 0.02f), 0);
        ViewUtility.setEditTextDimension(subject, (int) ((deviceHeight) * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(name, (int) ((deviceHeight) * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(email, (int) ((deviceHeight) * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(contact, (int) ((deviceHeight) * 0.02f), 0, 0, 0);
        ViewUtility.setEditTextDimension(remarks, (int) ((deviceHeight) * 0.02f), 0, 0, 0);
        TypefaceUtil.setViewTypeFace((ViewGroup) findViewById(android.R.id.content).getRootView());
        date.setOnClickListener(this);
        time.setOnClickListener(this);
        button.setOnClickListener(this);
        // Runs after the adapter is built, because the outlet callback adds items to
        // outletAdapter.
        getLocation();

    }

    /**
     * Finishes without calling super, so the slide-out animation applied next is the one used.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Opens on today's date, and the year range starts at the current year so earlier years are
     * not offered.
     */
    private void displayDatePicker() {
        Calendar now = Calendar.getInstance();
        int currentYear=Calendar.getInstance().get(Calendar.YEAR);
        DatePickerDialog datePicker = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH),
                false
        );
        datePicker.setYearRange(currentYear, 2030);
        // A single tap on a day closes the dialog and triggers onDateSet.
        datePicker.setCloseOnSingleTapDay(true);
        datePicker.show(getFragmentManager(), DATEPICKER_TAG);
    }

    /**
     * Starts the clock at the current hour and minute; the chosen value arrives in onTimeSet.
     */
    private void displayTimePicker() {
        Calendar now = Calendar.getInstance();
        TimePickerDialog timePicker = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false, false
        );
        timePicker.setCloseOnSingleTapMinute(true);
        timePicker.show(getFragmentManager(), TIMEPICKER_TAG);
    }

    /**
     * Builds the request parameters from the current field text, trimmed, plus app and relation
     * ids; both validateData and submitAppointment read this map, so it must reflect the form at
     * call time.
     */
    private HashMap<String, String> getDataBundle()
    {
        HashMap<String, String> hashMap = new HashMap<String, String>();

        if (contactusId != null) {
            hashMap.put("contactus_id",contactusId);
        } else {
            hashMap.put("contactus_id","");
        }
        // This value is always replaced below, where a tablet sends "tab" and other devices send
        // "mobile".
        hashMap.put("type","mobile");
        hashMap.put("application_id",ApiParameters.getAppId(this));
        hashMap.put("relation_id",GlobalSingleton.currentlyRelationId);
        hashMap.put("date_of_visit",date.getText().toString().trim());
        hashMap.put("appointment_time",time.getText().toString().trim());
        hashMap.put("subject",subject.getText().toString().trim());
        hashMap.put("name",name.getText().toString().trim());
        hashMap.put("email",email.getText().toString().trim());
        hashMap.put("contact",contact.getText().toString().trim());
        hashMap.put("remarks",remarks.getText().toString().trim());
        if(Utility.isTablet()){

            hashMap.put("type","tab");

        }else{

            hashMap.put("type","mobile");

        }
        return hashMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                displayDatePicker();
                break;
            case R.id.time:
                displayTimePicker();
                break;
            case R.id.Submitbutton:
                // Any view in the window supplies the token; hiding the keyboard first lets the
                // field errors and dialogs be seen.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(date.getWindowToken(), 0);
                // Validation marks every failing field before returning, and nothing is sent
                // unless all checks pass.
                boolean isValidate = validateData(getDataBundle());
                if(isValidate)
                    submitAppointment();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the map, so the posted values are the field contents at this moment; the progress
     * dialog is hidden in each callback branch.
     */
    private void submitAppointment(){
        HashMap<String, String> hashMap = getDataBundle();
        ApiClient.ModuleManagement.submitAppointment(this, genericProgressDialog, hashMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object value) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if(value != null && value instanceof FormResponseModel){
                    FormResponseModel formResponseModel = (FormResponseModel)value;
                    // Status "1" means success; any other status shows the server's message in a
                    // dialog.
                    if(formResponseModel.getStatus().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", getString(R.string.appointment_success));
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment fragment = GenericDialogFragment.
                                newInstance(bundle);
                        fragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                                date.setText("");
                                time.setText("");
                                subject.setText("");
                                name.setText("");
                                email.setText("");
                                contact.setText("");
                                remarks.setText("");
                                // Resets the spinner to its first item and blanks the outlet id,
                                // so the next request sends an empty id unless an outlet is chosen
                                // again.
                                locationEditText.setSelection(0);
                                contactusId="";
                                dialog.dismiss();
                            }
                        });
                        fragment.show(getFragmentManager(), "");
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("message", formResponseModel.getMessage());
                        bundle.putBoolean("cancelable", false);
                        GenericDialogFragment fragment = GenericDialogFragment.
                                newInstance(bundle);
                        fragment.show(getFragmentManager(), "");
                    }
                }else{
                    // Reached when the result is null or not a FormResponseModel.
                    ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                }
            }

            @Override
            public void onError(RestError restError) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
            }
        });
    }
    /**
     * Checks every rule rather than stopping at the first failure, so all bad fields show errors
     * together. When one field fails two checks, the later setError replaces the earlier message:
     * an email that fails both the required and format checks shows the format message.
     */
    public boolean validateData(HashMap<String, String> mapData) {
        boolean validStatus = true;
        if (!Common.isValidData(mapData.get("name"))) {
            name.setError(getString(R.string.name_required));
            validStatus = false;
        }
        if (!Common.isValidData(mapData.get("email"))) {
            email.setError(getString(R.string.emailRequired));
            validStatus = false;
        }
        if (!Common.isValidData(mapData.get("contact"))) {
            contact.setError(getString(R.string.phoneNumRequired));
            validStatus = false;
        } else {
            // The number format is checked only when the field is not blank, so a blank field
            // shows just the required message.
            if (!Common.isValidContactNumber(mapData.get("contact"))) {
                contact.setError(getString(R.string.phone_number_invalid));
                validStatus = false;
            }
        }

        if (!Common.isValidData(mapData.get("appointment_time"))) {
            time.setError(getString(R.string.timeRequired));
            validStatus = false;
        }

        if (!Common.isValidData(mapData.get("date_of_visit"))) {
            date.setError(getString(R.string.dateRequired));
            validStatus = false;
        }
        if (!Common.isValidEmailAddress(mapData.get("email"))) {
            email.setError(getString(R.string.validEmailRequired));
            validStatus = false;
        }
        return validStatus;
    }
    /**
     * Requests outlets for the "appointment" type. If there is no connection, no request is made
     * and the spinner stays without items.
     */
    private void getLocation(){
        HashMap<String,String> getOutletMap=ApiParameters.getContactUsMap(this,"appointment","") ;
        if(ApiClient.checkInternetConnection(this, null, false)) {
            ApiClient.ModuleManagement.getOutletListing(this, genericProgressDialog, getOutletMap, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object value) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    if (value != null && value instanceof OutletListModel) {

                        try {
                            OutletListModel outListModel = (OutletListModel) value;
                            // addObject appends, so each successful response adds its items to
                            // whatever the adapter already holds.
                            outletAdapter.addObject(outListModel.getInfo());
                            locationEditText.setAdapter(outletAdapter);
                            // The listener is attached only after the adapter is set, so
                            // selections are stored only once the list has loaded.
                            locationEditText.setOnItemSelectedListener(outletSpinnerListener);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                        }
                    } else {
                        ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                    }
                }

                @Override
                public void onError(RestError restError) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialogWithoutFinish(AppointmentActivity.this);
                }
            });
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate starts the outlet request that
     * uses it.
     */
    private AdapterView.OnItemSelectedListener outletSpinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(position>=0) {
                String countryCode = null;
                OutletDetailModel outletDetailModel = null;
                // Looks the position up in the adapter's own list; the outlet id becomes
                // contactusId, which getDataBundle sends as "contactus_id".
                outletDetailModel = (OutletDetailModel) outletAdapter.getItem(position);
                if (outletDetailModel != null) {
                    countryCode = outletDetailModel.getId();
                    System.out.println("List item is clicked");
                    System.out.println("Country code is " + countryCode);
                    contactusId = countryCode;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        time.setError(null);
        date.setError(null);
        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        // The displayed text comes from DataConstants.format_date; later checks in this class
        // parse that text with day-month-year patterns.
        String showDate = DataConstants.format_date(dayOfMonth, monthOfYear, year, false);
        date.setText(showDate);
        date.setError(null);

        SimpleDateFormat dateFormat;

        // monthOfYear is zero-based, so the +1 turns 2 into 3 for the third month; the numbers are
        // not zero-padded, which the dd and MM patterns still accept when parsing.
        String appointmentDate=dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
        System.out.println("appointment date:" + appointmentDate);
        // Formatting today and parsing it back drops the time of day, so the comparison below is
        // by calendar day and today itself is not before today.
        String CurrentString = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                .format(new Date());
        System.out.println("Current Date:" + CurrentString);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = null, appointmentDateDate = null;
        try {
            currentDate = dateFormat.parse(CurrentString);
            appointmentDateDate = dateFormat.parse(appointmentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A past day shows a dialog, marks the field and clears it; the day is rejected.
        if (appointmentDateDate.before(currentDate)) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.pastDateNotAllowed));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment fragment = GenericDialogFragment.
                    newInstance(bundle);
            fragment.show(getFragmentManager(), "");
            fragment
                    .setDialogPositiveButtonClickListener(new GenericDialogFragment.
                            DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();

                        }
                    });
            date.setError(getString(R.string.validDateRequired));
            date.setText("");
        } else {
            date.setError(null);
            time.setError(null);
            // When a time is already filled in, the new date and the existing time are checked
            // together, so changing the date can make an earlier chosen time lie in the past.
            if (!time.getText().toString().isEmpty()) {
                String appointmentTime = date.getText().toString().trim() + " " + time.getText().toString().trim();
                // Uses the same pattern and locale as onTimeSet so both checks read the field text
                // the same way.
                dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                String currentString = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
                        .format(new Date());
                currentDate = null;
                Date appointmentTimeDate = null;
                try {
                    currentDate = dateFormat.parse(currentString);
                    appointmentTimeDate = dateFormat.parse(appointmentTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stays null when the combined text does not match the pattern; then the time is
                // kept unchecked.
                if (appointmentTimeDate != null) {
                    if (appointmentTimeDate.before(currentDate)) {
                        // Clears the time silently here; only onTimeSet shows the past-time
                        // dialog.
                        time.setText("");
                    } else {
                        date.setError(null);
                        time.setError(null);
                    }
                }

            }
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        time.setError(null);
        date.setError(null);
        SimpleDateFormat dateFormat;
        // Formatting now and parsing it back truncates the current time to the minute, so a
        // selection equal to the current minute is not before it.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        // The displayed time comes from DataConstants.format_time, and the past check below works
        // only if that text fits the hh:mm a part of the pattern.
        String showtime = DataConstants.format_time(hour, minute, 0, true);
        time.setText(showtime);
        mHour = hour;
        mMinute = minute;
        // Joins the date field and the new time; with the date still empty the string starts with
        // a space, parsing fails, fromTime stays null and no past-time check runs.
        String selectedTime = date.getText().toString().trim() + " " + time.getText().toString().trim();
        String currentString = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)
                .format(new Date());
        Date currentDate = null, fromTime = null;
        try {
            currentDate = dateFormat.parse(currentString);
            fromTime = dateFormat.parse(selectedTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (fromTime != null) {
            {
                // A past time shows a dialog, marks the field and clears it, so the form cannot be
                // submitted with it unless a new time is picked.
                if (fromTime.before(currentDate)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.pastTimeNotAllowed));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment fragment = GenericDialogFragment.
                            newInstance(bundle);
                    fragment.show(getFragmentManager(), "");
                    fragment
                            .setDialogPositiveButtonClickListener(new GenericDialogFragment.
                                    DialogPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();

                                }
                            });
                    time.setError(getString(R.string.validDateRequired));
                    time.setText("");
                } else {
                    date.setError(null);
                    time.setError(null);
                }
            }
        }
    }
}
