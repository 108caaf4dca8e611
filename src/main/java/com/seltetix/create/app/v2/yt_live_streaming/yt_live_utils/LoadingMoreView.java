/*
 * A ProgressWheel that keeps its own bounds stretched across its parent. After each measure,
 * layout and size change, it moves its left edge to 0 and its right edge to the parent's width
 * minus the parent's horizontal padding.
 */
package com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress wheel that stretches itself to the full width of its parent.
 */
public class LoadingMoreView extends ProgressWheel {

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each override runs the normal ProgressWheel step first, then overwrites the bounds it
     * produced.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFullWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetFullWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        resetFullWidth();
    }

    /**
     * For example, a parent 1080 wide with 16 padding on each side gives left 0 and right 1048, a
     * width of 1048.
     */
    private void resetFullWidth() {
        setLeft(0);
        View parent = (View) getParent();
        // Before the view is attached there is no parent, so only the left edge is reset and no
        // new layout pass is requested.
        if (parent != null){
            setRight(parent.getWidth() - parent.getPaddingRight() - parent.getPaddingLeft());
            requestLayout();
        }
    }
}
