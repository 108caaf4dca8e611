package com.sleepbot.datetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TimePicker;

/**
 * Stand-in for flavienlaurent's datetimepicker TimePickerDialog (the served build extends the support-library
 * DialogFragment, which the callers' android.app.FragmentManager cannot show): an android.app.DialogFragment
 * showing the framework's TimePickerDialog that hands the picked hour (0-23) and minute to the
 * OnTimeSetListener; the RadialPickerLayout argument is null, as no such view exists here.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener onTimeSetListener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private boolean vibrate;
    private boolean closeOnSingleTapMinute;

    public TimePickerDialog() {
    }

    public static TimePickerDialog newInstance(OnTimeSetListener onTimeSetListener, int hourOfDay, int minute,
                                               boolean is24HourMode, boolean vibrate) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.onTimeSetListener = onTimeSetListener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        dialog.vibrate = vibrate;
        return dialog;
    }

    public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) {
        this.closeOnSingleTapMinute = closeOnSingleTapMinute;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // callers may pass a time with a delay added (e.g. minute 75): show it as a time of day
        int totalMinutes = ((hourOfDay * 60 + minute) % (24 * 60) + 24 * 60) % (24 * 60);
        return new android.app.TimePickerDialog(getActivity(), new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int pickedHour, int pickedMinute) {
                if (onTimeSetListener != null) {
                    onTimeSetListener.onTimeSet(null, pickedHour, pickedMinute);
                }
            }
        }, totalMinutes / 60, totalMinutes % 60, is24HourMode);
    }
}
