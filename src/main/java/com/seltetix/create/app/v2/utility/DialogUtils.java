/*
 * Builds AlertDialogs from a message and a callback interface, shows them at once and returns them
 * so the caller can dismiss them later. Each button listener dismisses the dialog before calling
 * back, so a callback that opens another dialog or screen does not find this one still showing.
 * The callback interfaces differ only in how many buttons they serve and whether typed text comes
 * back.
 */
package com.seltetix.create.app.v2.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.seltetix.create.app.v2.staging.R;

/**
 * Ready-made alert dialogs: each is built, shown and returned; the buttons dismiss it and then call back.
 */
public class DialogUtils {

    public interface okCallback {
        void click();
    }

    /**
     * Receives the text typed into the field of getConfirmationDialogWithEditext.
     */
    public interface successCallback {
        void onClick(String text);
    }

    public interface SuccessAndCancelCallBack {
        void onClickOk();

        void onClickCancel();
    }

    /**
     * Two buttons for picking an image source, used by getConfirmationDialogWithTwoButton.
     */
    public interface TwoCallBack {
        void onClickCamera();

        void onClickGallery();
    }

    /**
     * A message with an OK button; {@code title} is left out when empty.
     */
    public static AlertDialog getConfirmationDialogWithCallback(Context context, String title, String message, final okCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Not cancelable: back and outside taps do nothing, so only OK closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Null is allowed only here; the other builders call their callback without a
                // check and need a non-null one.
                if (callback != null) {
                    callback.click();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A message with OK and Cancel; it cannot be dismissed otherwise, so one of the two callbacks runs.
     */
    public static AlertDialog getConfirmationDialogWithConfirmAndCancelCallBack(Context context, String message, final SuccessAndCancelCallBack callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onClickOk();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onClickCancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A message with a text field; OK hands the entered text (trimmed) to the callback, Cancel only closes.
     */
    public static AlertDialog getConfirmationDialogWithEditext(Context context, String message, final successCallback callback) {
        // Created in code and held final so the OK listener can read it after the user types.
        final EditText editText = new EditText(context);
        // Allows several lines, so the returned text may contain line breaks; trim strips only
        // those at its ends.
        editText.setSingleLine(false);
        FrameLayout container = new FrameLayout(context);
        // 16 dp turned into pixels: at a density of 2.0 the side padding is 32 px, keeping the
        // field off the dialog's edges.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, 0, padding, 0);
        container.addView(editText);

        // No setCancelable(false) here, so back or an outside tap closes the dialog without any
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setView(container);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Example: typing "  hello " passes "hello"; an empty field passes an empty
                // string, not null.
                callback.onClick(editText.getText().toString().trim());
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A message with a choice between the camera and the gallery.
     */
    public static AlertDialog getConfirmationDialogWithTwoButton(Context context, String message, final TwoCallBack callback) {
        // Cancelable by default, so the dialog may close with neither callback running.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onClickCamera();
            }
        });
        builder.setNegativeButton(context.getString(R.string.gallery), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onClickGallery();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
