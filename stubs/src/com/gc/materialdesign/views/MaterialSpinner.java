package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Stand-in for com.gc.materialdesign's MaterialSpinner (library not served): a framework Spinner that
 * can show an error text (setError) along its bottom edge until another item is selected. With an
 * android:hint in the layout, a hint row stands before the adapter's items: the listener is told
 * positions counted in the adapter (the hint is -1), as is getItemAtPosition; setSelection and
 * getSelectedItemPosition count the rows as shown (the hint is 0), as their callers do.
 */
public class MaterialSpinner extends Spinner {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String error;
    private CharSequence hint;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        int hintId = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
        hint = hintId != 0 ? context.getText(hintId) : attrs.getAttributeValue(ANDROID, "hint");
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

    private int offset() {
        return hint == null ? 0 : 1;
    }

    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        if (hint == null || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position == 0 ? hint : adapter.getItem(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position == 0 ? -1 : adapter.getItemId(position - 1);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return position == 0 ? hintView(parent) : adapter.getView(position - 1, null, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return position == 0 ? hintView(parent) : adapter.getDropDownView(position - 1, null, parent);
            }
        });
    }

    private View hintView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(hint);
        textView.setTextColor(Color.GRAY);
        return textView;
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null || hint == null) {
            super.setOnItemSelectedListener(listener);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    public Object getItemAtPosition(int position) {
        return super.getItemAtPosition(position + offset());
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
