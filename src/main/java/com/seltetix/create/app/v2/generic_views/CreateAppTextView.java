/*
 * A TextView base class that applies TypefaceUtil's typeface in every constructor. Subclasses that
 * call super therefore already have it when they measure text size with getTypeface().
 */
package com.seltetix.create.app.v2.generic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltetix.create.app.v2.utility.TypefaceUtil;

/**
 * Each constructor calls super first, so any XML attributes are read before the custom typeface
 * replaces the one they set.
 */
public class CreateAppTextView extends TextView {

    public CreateAppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceUtil.getTypeFace());
    }

    public CreateAppTextView(Context context) {
        super(context);
        setTypeface(TypefaceUtil.getTypeFace());
    }
}
