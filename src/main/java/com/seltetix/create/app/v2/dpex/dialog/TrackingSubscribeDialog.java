/*
 * Shows a full-width dialog with no title that offers notifications for one tracking reference,
 * and sends the subscription request when the subscribe button is tapped. The instance passes
 * itself as the request's completion callback. Both onSuccess and onError dismiss the progress
 * dialog given to showDialog. A true status also closes this dialog, shows a success toast and
 * hides the view that opened it. showDialog must run before either callback, because it sets the
 * context, progress dialog and view that they use.
 */
package com.seltetix.create.app.v2.dpex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

public class TrackingSubscribeDialog implements ApiInterface.OnComplete {

    private Context mContext;
    private Dialog dialog;
    private GenericProgressDialog mProgressDialog;
    private View subscribeView;
    /**
     * Static, so these views are shared by all instances, and each showDialog call replaces them
     * with the views of its new dialog.
     */
    private static TextView cancelBtn, subscribeBtn, notificationMsgTV;

    public Dialog showDialog(final Context con, final String reference, final String currentEventId, final GenericProgressDialog progressDialog, View subscribeVw) {
        dialog = new Dialog(con);
        mContext = con;
        mProgressDialog = progressDialog;
        subscribeView = subscribeVw;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_track_subscribe);
        // Starts from the window's current attributes and overrides only size and gravity, so the
        // dialog spans the screen width and wraps its content height.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        notificationMsgTV = dialog.findViewById(R.id.notification_msg);
        cancelBtn = dialog.findViewById(R.id.cancel_btn);
        subscribeBtn = dialog.findViewById(R.id.subscribe_btn);
        // The reference is appended directly after the resource string, with no separator added
        // here.
        notificationMsgTV.setText(con.getString(R.string.dpex_track_notify_msg) + reference);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a ModuleBaseActivity for this cast to succeed; its stored
                // integer app_id is sent as a string, next to the device id, push registration and
                // the fixed platform name.
                ApiClient.DpexApiManagement.subscribeDpexNotification(con, progressDialog, Utility.getDeviceId(con), reference,
                        currentEventId, Utility.GCMIntentRegister(), "Android", String.valueOf(((ModuleBaseActivity)con).sp.getIntValue("app_id")), TrackingSubscribeDialog.this);
            }
        });

        dialog.show();
        return dialog;

    }

    @Override
    public void onSuccess(Object response) {

        mProgressDialog.dismiss();
        // Responses of any other type get only the progress dismissal above; a false status keeps
        // the dialog open and shows the failure toast.
        if (response instanceof SubscribeStatusModel) {
            SubscribeStatusModel data = (SubscribeStatusModel) response;
            if (data != null && data.getStatus()) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(mContext, R.string.dpex_subscribe_success, Toast.LENGTH_SHORT).show();
                subscribeView.setVisibility(View.GONE);
            } else {
                Toast.makeText(mContext, R.string.dpex_subscribe_failed, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onError(RestError error) {
        // On error the subscribe dialog stays open and no message is shown here.
        mProgressDialog.dismiss();
    }
}
