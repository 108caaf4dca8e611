package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the StartApp ad banner (ad network, not served here): an empty FrameLayout that shows no ads. */
public class Banner extends FrameLayout {

    /**
     * Shows no ad, unlike StartApp's banner.
     */
    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
