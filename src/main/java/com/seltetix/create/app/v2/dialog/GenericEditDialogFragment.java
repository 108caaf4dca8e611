/*
 * Shows a dialog with a text field, built from the fragment's arguments, and passes the field's
 * trimmed text to whichever button listener is set. The field is made in code and wrapped in a
 * padded FrameLayout. Both button handlers read the field at click time, so each gets what the
 * field holds when it is pressed.
 */
package com.seltetix.create.app.v2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.seltetix.create.app.v2.staging.R;

/**
 * Dialog asking for a text, with OK and Cancel; both buttons hand the entered text (trimmed) to
 * their listener. Arguments: "message", optional "title", optional "cancelable" (default true).
 * Without a listener a button only closes the dialog.
 */
public class GenericEditDialogFragment extends DialogFragment {

    public interface DialogPositiveButtonClickListener {
        void onPositiveClick(DialogInterface dialog, String text);
    }

    /**
     * Cancel also receives the text, so a caller can see what was typed before the user backed
     * out.
     */
    public interface DialogNegativeButtonClickListener {
        void onNegativeClick(DialogInterface dialog, String text);
    }

    private DialogPositiveButtonClickListener positiveButtonClickListener;
    /**
     * Both listeners live only in these fields and not in the arguments, so a rebuilt fragment
     * starts with neither.
     */
    private DialogNegativeButtonClickListener negativeButtonClickListener;

    public static GenericEditDialogFragment newInstance(Bundle args) {
        GenericEditDialogFragment fragment = new GenericEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener listener) {
        this.positiveButtonClickListener = listener;
    }

    public void setDialogNegativeButtonClickListener(DialogNegativeButtonClickListener listener) {
        this.negativeButtonClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, which gives a cancelable dialog with no
        // title and no message.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        boolean cancelable = args.getBoolean("cancelable", true);
        setCancelable(cancelable);

        final EditText editText = new EditText(getActivity());
        FrameLayout container = new FrameLayout(getActivity());
        // Converts 16 density-independent pixels to pixels and truncates to an int: at density 2.0
        // that is 32, and at 1.5 it is 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        // Padding goes on the left and right only, which keeps the field off the dialog's side
        // edges.
        container.setPadding(padding, 0, padding, 0);
        container.addView(editText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString("message"));
        builder.setView(container);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveButtonClickListener != null) {
                    // Trimming drops leading and trailing blanks: "  abc " arrives as "abc", and a
                    // field holding only spaces arrives as an empty string.
                    positiveButtonClickListener.onPositiveClick(dialog, editText.getText().toString().trim());
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onNegativeClick(dialog, editText.getText().toString().trim());
                } else {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
