/*
 * Shows a single-button message dialog built from the fragment's arguments, and hands the OK click
 * to a listener set on the fragment when there is one.
 */
package com.seltetix.create.app.v2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltetix.create.app.v2.staging.R;

/**
 * Message dialog with one OK button. Arguments: "message", optional "title", optional
 * "cancelable" (default true). Without a listener OK only closes the dialog.
 */
public class GenericDialogFragment extends DialogFragment {

    public interface DialogPositiveButtonClickListener {
        void onPositiveClick(DialogInterface dialog);
    }

    /**
     * Kept only in this field and not in the arguments, so a fragment the system rebuilds has no
     * listener until one is set again.
     */
    private DialogPositiveButtonClickListener positiveButtonClickListener;

    public static GenericDialogFragment newInstance(Bundle args) {
        GenericDialogFragment fragment = new GenericDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener listener) {
        this.positiveButtonClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments an empty bundle stands in, so the dialog is cancelable, has no title
        // and shows no message.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        boolean cancelable = args.getBoolean("cancelable", true);
        // The back press follows this flag, and touches outside the dialog follow it too through
        // setCanceledOnTouchOutside below.
        setCancelable(cancelable);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString("title");
        // A null or empty title adds no title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString("message"));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onPositiveClick(dialog);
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
