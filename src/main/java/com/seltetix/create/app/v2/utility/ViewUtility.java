/*
 * Static helpers for Android views. One picks a font size whose full line height fits a pixel
 * budget. Several rewrite the margins, and for buttons the height, in a view's current layout
 * parameters. One gives a button pressed and normal backgrounds plus an optional left icon. Each
 * margin setter edits the LayoutParams object already on the view and passes it back through
 * setLayoutParams so the change is laid out; views whose parameters are of another type are left
 * unchanged.
 */
package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.CreateAppApplication;

public class ViewUtility {
    /**
     * Starts at the allowable height truncated to an int (40.7 gives 40) and steps the size down
     * by one until the measured line height fits. The paint is set to the current size before the
     * counter drops, so the value returned is one below the last size measured. If the counter
     * reaches 0, or starts there because the height is below 1, the truncated height is returned
     * instead.
     */
    public static int determineTextSize(Typeface tf, float allowableHeight) {
        Paint paint = new Paint();
        paint.setTypeface(tf);

        int textSize = (int) allowableHeight;
        paint.setTextSize(textSize);
        float height = calculateHeight(paint.getFontMetrics());

        // Shrink the text size until the font height fits the allowable height
        while ((textSize != 0) && (height > allowableHeight)) {
            paint.setTextSize(textSize--);
            height = calculateHeight(paint.getFontMetrics());
        }

        if (textSize == 0) {
            textSize = (int) allowableHeight;
            System.out.print("Using Allowable Height!!");
        }
        return textSize;
    }

    /**
     * Gives the full line extent: top lies above the baseline and is negative, bottom lies below
     * it, so bottom minus top covers both.
     */
    public static float calculateHeight(Paint.FontMetrics metrics) {
        return metrics.bottom - metrics.top;
    }

    public static void showDoneButtonInKeyboard(EditText editText) {
        // Pairs the Done action with a single-line text class; setRawInputType changes the content
        // type without modifying the field's other state.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Arguments come in top, right, left, bottom order. The height is assigned as given, so a
     * layout constant such as MATCH_PARENT can be passed as well as pixels.
     */
    public static void setButtonDimension(Button button, int top, int right, int left, int bottom, int height) {
        if (button.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) button.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            l.height = height;
            button.setLayoutParams(l);
        } else if (button.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) button.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            l.height = height;
            button.setLayoutParams(l);
        }

    }

    /**
     * RadioGroup's parameters extend LinearLayout's, so the cast below holds, and only the margins
     * change.
     */
    public static void setRadioButtonDimension(RadioButton radioButton, int top, int right, int left, int bottom) {
        if (radioButton.getLayoutParams() instanceof android.widget.RadioGroup.LayoutParams) {
            android.widget.LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            radioButton.setLayoutParams(l);
        }
    }

    public static void setEditTextDimension(EditText edittext, int top, int right, int left, int bottom) {
        if (edittext.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) edittext.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            edittext.setLayoutParams(l);
        } else if (edittext.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) edittext.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            edittext.setLayoutParams(l);
        }
    }

    public static void setButton(Button button, int imageUp, int imageDown, int iconId) {
        Context context = CreateAppApplication.getAppInstance();
        StateListDrawable states = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first entry that
        // matches; the empty state set matches any state, so it must stay last.
        states.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(imageDown));
        states.addState(new int[]{}, context.getResources().getDrawable(imageUp));

        button.setBackgroundDrawable(states);
        // An id of 0 means no icon; otherwise the icon is drawn left of the text at its own size.
        if (iconId != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(iconId),
                    null, null, null);
        }

    }

    public static void setLayoutDimension(RelativeLayout relativeLayout, int top, int right, int left, int bottom) {
        if (relativeLayout.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            relativeLayout.setLayoutParams(l);
        } else if (relativeLayout.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            l.topMargin = top;
            l.rightMargin = right;
            l.leftMargin = left;
            l.bottomMargin = bottom;
            relativeLayout.setLayoutParams(l);
        }
    }

}
