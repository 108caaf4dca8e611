/*
 * Loads the app's events and shows them as a list, or goes straight to a detail page when there is
 * a preset module view id or only one event. With a non-empty moduleViewId other than "0", the
 * detail fragment is added in onCreate and no adapter is created. Otherwise each onStart with
 * location permission clears the adapter and requests the list. The reply arrives in onSuccess,
 * which rewrites each event date from year-month-day form to "dd MMM yyyy" before adding the rows
 * to EventListAdapter. A permission result for code 105 either repeats the same fetch or closes
 * the screen.
 */
package com.seltetix.create.app.v2.event;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.fragment.EventListFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete{


    /**
     * Null when the activity opened in detail mode. Each use in list mode is guarded by the same
     * moduleViewId test.
     */
    private EventListAdapter mAdapter;

    private int currentPosition = 0;

    EventListModel events;

    private ArrayList<EventImageModel> imageUrls = new ArrayList<EventImageModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // "0" counts as no id, so both an empty id and "0" fall through to list mode.
        if(!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            // Passes null as the model, so the fragment has only the id to work with.
            addFragment(R.id.fragment_container, EventDetailFragment.newInstance(moduleViewId,null));
        }
        else
            mAdapter = new EventListAdapter(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDenied = false;
        for (int permissionResult : grantResults) {
            if (permissionResult == PackageManager.PERMISSION_DENIED) {
                // So some permissions have been denied
                permissionDenied = true;
                break;
            }
        }
        switch (requestCode) {
            case 105:
                if (!permissionDenied) {
                    // All permissions granted.
                    if(TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
                        // Cleared first because addObjects appends to a static list that all
                        // adapters share.
                        mAdapter.clearList();
                        getEVentList();
                    }
                } else { // The user has denied one or more permission(s)
                    // After a denial the system will not prompt for again, this offers the
                    // settings page. Both buttons close the screen.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this, getString(R.string.location_permission_required), new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onClickCancel() {
                                finish();

                            }
                        });
                    } else {
                        finish();

                    }
                }
                break;
        }
    }



    public EventListAdapter getEventListAdapter() {
        return mAdapter;
    }

    public int getPagerCurrentPosition() {
        return currentPosition;
    }

    public void setPagerCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ArrayList<EventImageModel> getGalleryImages() {
        return imageUrls;
    }

    public void setGalleryImages(ArrayList<EventImageModel> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public void onBackPressed() {
        // Guarded because detail mode never creates the adapter.
        if(mAdapter!=null)
            mAdapter.clearList();
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the list is fetched again each time.
        // Clearing first keeps the appended rows from doubling.
        if (Utility.checkPermissionsInActivity(105, this)&& (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0"))) {
            mAdapter.clearList();
            getEVentList();
        }
    }

    private void getEVentList() {
        // Shown here and hidden again in both onSuccess and onError.
        genericProgressDialog.setProgressVisibility(View.VISIBLE);

        // Passes this activity as the callback, so the result comes back through onSuccess or
        // onError.
        ApiClient.ModuleManagement.getEventList(this, genericProgressDialog, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);

    }

    @Override
    public void onSuccess(Object object) {

        genericProgressDialog.setProgressVisibility(View.INVISIBLE);

        // Any other reply, including null, shows the error dialog.
        if (null != object && object instanceof EventListModel) {
            try {
                EventListModel eventsDetail = (EventListModel) object;

                // Only status "1" adds rows. Any other status still shows the list fragment,
                // holding the rows left in the adapter, which is none after the clear that
                // precedes each fetch.
                if (eventsDetail.getStatus().equalsIgnoreCase("1")) {

                    ArrayList<EventDetailModel> eventList=eventsDetail.getInfo();

                    for (int i = 0; i < eventList.size();i++) {

                        String unformattedDateString = eventList.get(i).getEventDate();

                                // Despite their names, outSDF parses the server value and inSDF
                                // formats it, turning a numeric year-month-day date into day,
                                // short month name and year. EventListAdapter later splits that
                                // result on spaces. Both formatters use the device's default
                                // locale, so the month name follows the device language.
                                SimpleDateFormat inSDF = new SimpleDateFormat("dd MMM yyyy");

                                SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd");



                                try

                                {

                                    // On a ParseException the string stays as the server sent it
                                    // and is still written back below.
                                    Date date = outSDF.parse(unformattedDateString);

                                    unformattedDateString = inSDF.format(date);

                                    System.out.println("Event date "+unformattedDateString);

                                }

                                catch (ParseException e)

                                {

                                    e.printStackTrace();

                                }

                        // Written back into the same model object, so a model passed on to
                        // EventDetailFragment carries the reformatted date.
                        eventList.get(i).setEventDate(unformattedDateString);
                    }

                    mAdapter.addObjects(eventList);
                    // getCount reads the shared static list, which was cleared before the request.
                    // A count of 1 therefore means the server sent exactly one event, and that
                    // event opens directly as a detail page.
                    if (mAdapter.getCount() == 1) {
                        addFragment(R.id.fragment_container, EventDetailFragment.newInstance(eventList.get(0).getId(),eventList.get(0)));
                    }
                    else
                    addFragment(R.id.fragment_container, EventListFragment.newInstance(this));

                } else {
                    addFragment(R.id.fragment_container, EventListFragment.newInstance(this));
                }
            } catch (Exception e) {
                // A null status, a null info list or any other exception while processing ends
                // here.
                ApiClient.showErrorDialog(this);
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        // Hides the progress indicator before the error dialog appears.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);

    }
}
