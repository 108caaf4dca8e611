package com.gc.materialdesign.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for com.gc.materialdesign's GenericProgressDialog (library not served): a Dialog showing a
 * framework ProgressBar next to a message; setProgressVisibility shows or hides the progress part.
 */
public class GenericProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView messageView;

    public GenericProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** @param visibility View.VISIBLE, View.INVISIBLE or View.GONE, applied to the progress part */
    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
