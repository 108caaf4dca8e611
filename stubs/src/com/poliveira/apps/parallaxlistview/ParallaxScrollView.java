package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Stand-in for poliveira's ParallaxScrollView (library not served): a framework ScrollView that moves the
 * view given to setParallaxView at half the scroll speed.
 */
public class ParallaxScrollView extends ScrollView {

    private View parallaxView;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the view (taken out of its parent by the caller) at the top of the scrolled content.
     */
    public void setParallaxView(View parallaxView) {
        this.parallaxView = parallaxView;
        if (parallaxView.getParent() == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ((ViewGroup) getChildAt(0)).addView(parallaxView, 0);
        }
        parallaxView.setTranslationY(getScrollY() / 2f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallaxView != null) {
            parallaxView.setTranslationY(t / 2f);
        }
    }
}
