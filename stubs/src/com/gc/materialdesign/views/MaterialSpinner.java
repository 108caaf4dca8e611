package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for com.gc.materialdesign's MaterialSpinner (library not served): a framework Spinner that
 * can show an error text (setError) along its bottom edge until another item is selected.
 */
public class MaterialSpinner extends Spinner {

    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String error;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        errorPaint.setColor(Color.RED);
        errorPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    /** Shows {@code error} under the selection; null or empty clears it. */
    public void setError(String error) {
        this.error = error;
        invalidate();
    }

    @Override
    public void setSelection(int position) {
        if (position != getSelectedItemPosition()) {
            error = null;
        }
        super.setSelection(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!TextUtils.isEmpty(error)) {
            canvas.drawText(error, getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }
}
