/*
 * A Button subclass whose constructors each set text size, colour and typeface, and their results
 * differ. The three-argument form gives blue 10 sp regular text. The two-argument form, used when
 * inflating from XML, gives bold white centered text sized to the screen and applies button
 * drawables. The one-argument form gives green screen-sized regular text. The constructor that
 * runs therefore decides the button's look.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class CreateAppButton extends Button {

    public CreateAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The float-only overload of setTextSize takes sp units.
        setTextSize(10);
        setTextColor(Color.BLUE);

        //Default fontFamily
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The target pixel height is 4% of the device height. For example, 1920 × 0.04 = 76.8,
        // cast to 76. It is measured with the typeface in place before the custom bold one is set
        // below, and the result is applied in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(getTypeface(),(int)(HomeSelectorActivity.deviceHeight*0.040000003F)));
        setTextColor(Color.WHITE);

        //Default fontFamily
        setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

        setGravity(Gravity.CENTER);
        // submit button drawables
        ViewUtility.setButton(this, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
    }

    public CreateAppButton(Context context) {
        super(context);
        // Same sizing as the two-argument constructor, but this one keeps a regular weight and
        // uses no drawables.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(getTypeface(),(int)(HomeSelectorActivity.deviceHeight*0.040000003F)));
        setTextColor(Color.GREEN);

        //Default fontFamily
        setTypeface(TypefaceUtil.getTypeFace());
    }
}
