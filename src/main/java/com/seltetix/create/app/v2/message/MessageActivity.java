/*
 * Shows the list of messages fetched from the API, and opens the app module a message links to.
 * onCreate first resets the saved badge count to zero and broadcasts the change, cancels the
 * stored notifications, and then requests the listing with this activity as the callback.
 * onSuccess builds a MessageAdapter from the response, and onError shows the error dialog; both
 * hide the progress indicator. A tapped row either opens its module through myListener, using a
 * clone of the module config that carries the message's child view id, or shows a dialog when that
 * module is not in the config list.
 */
package com.seltetix.create.app.v2.message;

import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MessageActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    /**
     * Stays null until onSuccess receives a status-1 response. The click listener reads items from
     * it, and taps can only arrive once it has been set as the list's adapter.
     */
    MessageAdapter adapter;
    private ListView messagelistview;
    private TextView emptyTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The views below are looked up only after setActionBar, which receives this screen's
        // layout resource.
        setActionBar(false, R.layout.activity_contact_us_subcategory, "");
        messagelistview = (ListView) findViewById(R.id.contact_sub_category_list);
        messagelistview.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                MessageDetailModel model = (MessageDetailModel) adapter.getItem(position);
                // A message linked to any module other than home needs its relation id in
                // globalSingleton's module config list. If the id is absent, the module counts as
                // inactive and a non-cancelable dialog appears instead of navigation.
                if (!model.getModule().equalsIgnoreCase("home") && globalSingleton.getAppModuleConfigList().get(model.getModuleRelationId()) == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getResources().getString(R.string.message_inactive_module));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
                    genericDialogFragment.show(getFragmentManager(), "");
                } else if (!model.getModule().equalsIgnoreCase("messages")) {
                    // Reached for home messages and for listed modules other than messages. A
                    // message whose module is messages matches neither branch, so tapping it does
                    // nothing.
                    AppModuleModel appModuleModel = (AppModuleModel) globalSingleton.getAppModuleConfigList().get(model.getModuleRelationId());
                    // The child view id is written onto the clone, not onto the entry kept in the
                    // shared config list. For example, a view id of 12 becomes the clone's child
                    // view id, while an empty id or 0 becomes an empty string.
                    AppModuleModel clonedAppModuleModel = (AppModuleModel) appModuleModel.clone();
                    String moduleViewId = model.getModuleViewId();
                    if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
                        clonedAppModuleModel.setChildViewId(moduleViewId);
                    } else
                        clonedAppModuleModel.setChildViewId("");
                    myListener(clonedAppModuleModel);
                }
            }


        });

        // The badge reset and notification cleanup run before the request, so they happen even if
        // the listing call fails.
        setBadgeCountToZero();
        removeNotifications();

        getMessages();
    }

    private void getMessages() {
        HashMap<String, String> mapper = ApiParameters.getMessageMap(MessageActivity.this);
        // Passing this as the callback routes the response to onSuccess or onError below. Both
        // callbacks hide genericProgressDialog again after the call.
        ApiClient.ModuleManagement.getMessagesListing(this, genericProgressDialog, mapper, this);
    }


    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition is called right after finish so that closing the screen uses
        // the slide animations instead of the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * When the response from {@link ApiClient.ModuleManagement#getMessagesListing(Context, GenericProgressDialog, HashMap, ApiInterface.OnComplete)} comes.
     *
     * @param result Response from api.
     */
    @Override
    public void onSuccess(Object result) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // Any result that is not a MessageItemModel, null included, is treated as a failed call.
        if (result == null || !(result instanceof MessageItemModel)) {
            ApiClient.showErrorDialog(this);
            return;
        }
        try {
            MessageItemModel map = (MessageItemModel) result;
            // Status 1 means the info list is used; any other status shows the empty text without
            // setting an adapter. A null status, or any other exception while handling the
            // response, falls to the catch and shows the error dialog.
            if (map.getStatus().equalsIgnoreCase("1")) {
                //getting response in arraylist of items
                ArrayList<MessageDetailModel> itemDetailsArrayList = map.getInfo();
                adapter = new MessageAdapter(MessageActivity.this, itemDetailsArrayList);
                messagelistview.setAdapter(adapter);
                // Check the adapter count and display corresponding view
                if (adapter.getCount() == 0) {
                    // This method only ever makes the empty text visible; it never hides it.
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } else
                emptyTextView.setVisibility(View.VISIBLE);//no message when status is not 1
        } catch (Exception e) {
            ApiClient.showErrorDialog(this);
        }
    }

    /**
     * When the response from {@link com.seltetix.create.app.v2.api.ApiClient.ModuleManagement#getMessagesListing(Context, GenericProgressDialog, HashMap, ApiInterface.OnComplete)} gives error.
     *
     * @param error Error response.
     */
    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private void setBadgeCountToZero() {
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        // Stores a badge count of 0, then broadcasts badge_count_update with no extras so
        // listeners can refresh the badge.
        savedPreferences.saveIntValue(0, "badge_count");
        BroadcastUtils.send(MessageActivity.this, "badge_count_update", null);
    }

    private void removeNotifications() {
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        Set<String> notificationIdSet = savedPreferences.getNotificationIds();
        if (notificationIdSet != null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Each stored id must be a decimal integer string. A non-numeric id makes
            // Integer.parseInt throw NumberFormatException, which ends the loop before the stored
            // value is removed.
            for (String notificationId : notificationIdSet)
                manager.cancel(Integer.parseInt(notificationId));
            savedPreferences.removeValue("notification_id");
        }
    }
}
