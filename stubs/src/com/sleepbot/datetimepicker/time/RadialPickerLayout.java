package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for flavienlaurent's datetimepicker RadialPickerLayout (see TimePickerDialog): only the type of the
 * first OnTimeSetListener argument; the framework's TimePickerDialog does the picking.
 */
public class RadialPickerLayout extends FrameLayout {

    /**
     * Draws no clock face, unlike the library's picker view.
     */
    public RadialPickerLayout(Context context) {
        super(context);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
