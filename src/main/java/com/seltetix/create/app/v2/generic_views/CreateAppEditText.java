/*
 * An EditText that applies TypefaceUtil's shared typeface in each constructor, after super, so
 * instances inflated from XML and ones made in code look alike. The static helper only forwards to
 * ViewUtility.
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class CreateAppEditText extends EditText {

    public CreateAppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppEditText(Context context) {
        super(context);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    /**
     * Sets the margins of an edit text placed in a LinearLayout or a RelativeLayout.
     */
    public static void setEditTextDimension(EditText editText, int top, int right, int left, int bottom) {
        // The arguments are passed unchanged in top, right, left, bottom order, which differs from
        // Android's usual left, top, right, bottom.
        ViewUtility.setEditTextDimension(editText, top, right, left, bottom);
    }
}
