/*
 * Builds one of several dialogs from the arguments bundle attached to the fragment, with the
 * integer "dialog_number" choosing the variant. Number 0 gives a ProgressDialog with a transparent
 * layout that ignores the back key. Numbers 1 to 3 inflate the shared dialog_layout and fill its
 * text from a resource or from "messageText". All variants except 0 are finished by the shared
 * AlertDialog.Builder.
 */
package com.seltetix.create.app.v2.constants;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.staging.R;

public class DialogFragments extends DialogFragment {


    String title_text = "";
    String messageText = "";
    String button1Text = "";
    String button2Text = "";
    /**
     * Selects the variant in onCreateDialog; only 0 to 3 have their own branch.
     */
    int dialog_number = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The caller must attach arguments before the dialog is shown; every call to
        // onCreateDialog overwrites these fields from them.
        Bundle mArgs = getArguments();
        title_text = mArgs.getString("title_text");
        messageText = mArgs.getString("messageText");
        button1Text = mArgs.getString("button1Text");
        button2Text = mArgs.getString("button2Text");
        // Bundle.getInt returns 0 when the key is absent, so a bundle without "dialog_number"
        // produces the progress variant.
        dialog_number = mArgs.getInt("dialog_number");


        switch (dialog_number) {
            case 0:
                // This branch returns its own dialog directly, so the builder prepared above is
                // never used for it.
                ProgressDialog cusdialog = new ProgressDialog(getActivity());
                cusdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cusdialog.setContentView(R.layout.transparent_layout);
                // consume the back key so the dialog cannot be dismissed with it
                cusdialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        // Keys other than back go on to the dialog's normal handling.
                        return false;
                    }
                });
                return cusdialog;

            case 1:
                View view2 = inflater.inflate(R.layout.dialog_layout, null);
                TextView textView = (TextView) view2.findViewById(R.id.textView1);
                Button button = (Button) view2.findViewById(R.id.button1);
                // The text comes from a string resource, so messageText has no effect in this
                // variant.
                textView.setText(getResources().getString(R.string.check_internet));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });
                builder.setView(view2);

                break;
            case 2:


                // Inflate and set the layout for the dialog
                //Pass null as the parent view because its going in the dialog layout
                View view3 = inflater.inflate(R.layout.dialog_layout, null);
                TextView textView3 = (TextView) view3.findViewById(R.id.textView1);
                // No click listener is attached to the layout's button here, unlike cases 1 and 3.
                textView3.setText(messageText);
                builder.setView(view3);
                break;

            case 3:

                View view4 = inflater.inflate(R.layout.dialog_layout, null);
                TextView textView4 = (TextView) view4.findViewById(R.id.textView1);
                ImageView imageView = (ImageView) view4.findViewById(R.id.imageView1);
                Button button4 = (Button) view4.findViewById(R.id.button1);
                // GONE also frees the image's layout space, so the text and button close up.
                imageView.setVisibility(View.GONE);
                textView4.setText(messageText);
                button4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });
                builder.setView(view4);

                break;

        }


        // Numbers outside 0 to 3 reach here with no view set, giving an empty builder dialog.
        return builder.create();
    }

}
