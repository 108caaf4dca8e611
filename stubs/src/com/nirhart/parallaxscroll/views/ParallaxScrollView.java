package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for nirhart's ParallaxScrollView (library not served): a plain framework ScrollView. */
public class ParallaxScrollView extends ScrollView {

    /**
     * Scrolls without parallax, unlike the library.
     */
    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
