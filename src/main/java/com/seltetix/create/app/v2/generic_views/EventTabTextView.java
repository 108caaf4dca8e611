/*
 * White text for tab labels, sized to 3.5% of the device height. It extends plain TextView, not
 * CreateAppTextView, so it keeps the default typeface and the size is measured against that
 * default.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class EventTabTextView extends TextView {

    public EventTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, a device height of 2000 gives 2000 × 0.035 = 70, so 70 px is the target
        // passed to determineTextSize.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.035F)));
        setTextColor(Color.WHITE);
    }

    public EventTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.035F)));
        setTextColor(Color.WHITE);
    }

    public EventTabTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.035F)));
        setTextColor(Color.WHITE);
    }

}
