package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

    public void setParallaxView(View parallaxView) {
        this.parallaxView = parallaxView;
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
