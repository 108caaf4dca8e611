/*
 * Dialog fragment base that passes button coloring to its host ModuleBaseActivity.
 */
package com.seltetix.create.app.v2;

import android.app.DialogFragment;
import android.widget.Button;

public class BaseDialogFragment extends DialogFragment {
    public void setButtonColor(Button button) {
        ((ModuleBaseActivity) getActivity()).setButtonColor(button);
    }
}
