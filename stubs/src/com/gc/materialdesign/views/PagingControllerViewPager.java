package com.gc.materialdesign.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for com.gc.materialdesign's PagingControllerViewPager (library not served): an androidx
 * ViewPager whose swiping can be switched off with setPagingEnabled(false); setCurrentItem still works.
 */
public class PagingControllerViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public PagingControllerViewPager(Context context) {
        super(context);
    }

    public PagingControllerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
