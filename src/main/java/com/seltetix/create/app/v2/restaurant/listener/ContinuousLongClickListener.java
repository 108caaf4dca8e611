package com.seltetix.create.app.v2.restaurant.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltetix.create.app.v2.restaurant.fragment.MyOrderFragment;

/**
 * Makes a long press on a quantity button repeat its action (one more, one less) until the button is let go.
 * On the my-order screen ({@code fragment} given) the order and its totals are shown anew when it is let go.
 */
public class ContinuousLongClickListener implements View.OnLongClickListener, View.OnTouchListener {

    private static final long REPEAT_INTERVAL = 100;

    private final View view;
    private final MyOrderFragment fragment;
    private final View.OnLongClickListener action;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean repeating;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (repeating) {
                action.onLongClick(view);
                handler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public ContinuousLongClickListener(TextView view, MyOrderFragment fragment, View.OnLongClickListener action) {
        this.view = view;
        this.fragment = fragment;
        this.action = action;
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        repeating = true;
        handler.post(repeat);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        if (repeating && (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL)) {
            repeating = false;
            handler.removeCallbacks(repeat);
            if (fragment != null && fragment.isAdded()) {
                fragment.setMyOrderView();
                fragment.setTaxModelViews();
            }
        }
        return false;
    }
}
