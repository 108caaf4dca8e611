package com.seltetix.create.app.v2.animations;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always takes the same time, whatever distance a ViewPager asks it to scroll.
 * Set into a ViewPager's private "mScroller" field to slow down its page changes.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 1000;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
