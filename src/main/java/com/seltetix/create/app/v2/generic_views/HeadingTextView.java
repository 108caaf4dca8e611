/*
 * Black bold heading text sized to 4% of the device height. Each constructor sets size, colour and
 * typeface in the same order. The size is measured with the regular custom typeface inherited from
 * CreateAppTextView, before the bold style is applied.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class HeadingTextView extends CreateAppTextView {

    public HeadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, a device height of 1280 gives 1280 × 0.04 = 51.2, cast to a 51 px target.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.040000003F)));
        setTextColor(Color.BLACK);
        // Bold is set after sizing, so the text measured with the regular face may render slightly
        // wider once bold.
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
    }

    public HeadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.040000003F)));
        setTextColor(Color.BLACK);
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
    }

    public HeadingTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.040000003F)));
        setTextColor(Color.BLACK);
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

    }
}
