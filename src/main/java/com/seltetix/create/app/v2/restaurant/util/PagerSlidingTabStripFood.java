package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gc.materialdesign.views.PagerSlidingTabStrip;

/**
 * The tab strip of the food menu's categories (and of the news and YouTube live tabs): the material design
 * tab strip whose tab titles can be cut to a number of characters.
 */
public class PagerSlidingTabStripFood extends PagerSlidingTabStrip {

    private int maxChar;

    public PagerSlidingTabStripFood(Context context) {
        super(context);
    }

    public PagerSlidingTabStripFood(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Titles longer than {@code maxChar} characters are cut, ending in "…"; 0 leaves them whole.
     */
    public void setMaxChar(int maxChar) {
        this.maxChar = maxChar;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (maxChar <= 0 || getChildCount() == 0) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TextView) {
                CharSequence title = ((TextView) tab).getText();
                if (title.length() > maxChar) {
                    ((TextView) tab).setText(title.subSequence(0, maxChar) + "\u2026");
                }
            }
        }
    }
}
