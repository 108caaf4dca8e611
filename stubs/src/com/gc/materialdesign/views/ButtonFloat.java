package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stand-in for com.gc.materialdesign's ButtonFloat (library not served): a framework ImageButton. */
public class ButtonFloat extends ImageButton {

    public ButtonFloat(Context context) {
        super(context);
    }

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
