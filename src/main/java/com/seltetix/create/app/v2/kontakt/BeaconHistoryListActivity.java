/*
 * Screen that lists the beacon history stored in BeaconTable and, once location permission is
 * granted, starts BackgroundScanService for the configured beacons. onCreate checks permissions
 * with request code 105. On a grant, monitoring starts; on a denial, onRequestPermissionsResult
 * offers the app settings or finishes. Starting monitoring seeds the service's shared device
 * status map from the configured devices before the service starts. It then fills the list, whose
 * rows open BeaconDetailActivity for the tapped beacon.
 */
package com.seltetix.create.app.v2.kontakt;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.kontakt.adapter.BeaconHistoryAdapter;
import com.seltetix.create.app.v2.kontakt.database.BeaconTable;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.util.ArrayList;

public class BeaconHistoryListActivity extends ModuleBaseActivity {

    private ListView messagelistview;
    private TextView emptyTextView;
    private BeaconHistoryAdapter adapter;
    private ArrayList<BeaconDeviceModel> beaconHistoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_contact_us_subcategory,"");

        // When this returns false, the list is filled only later, from onRequestPermissionsResult
        // for code 105.
        if (Utility.checkPermissionsInActivity(105,this)) {
            startServiceAndStartMonitoring();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void startServiceAndStartMonitoring() {
        // With no configured devices the service is not started, but the history list is still
        // shown.
        if (globalSingleton.getBeaconDetail().getDevices().size() > 0) {
            Utility.changeBluetoothState();
            for (BeaconDeviceModel beaconDeviceModel :globalSingleton.getBeaconDetail().getDevices()) {
                // A device already in the static map keeps its known status, and its map entry is
                // replaced by the configured model; a device not yet in the map starts as "lost".
                if (BackgroundScanService.deviceStatusList.containsKey(beaconDeviceModel.getDeviceId())) {
                    beaconDeviceModel.setStatus(BackgroundScanService.deviceStatusList.get(beaconDeviceModel.getDeviceId()).getStatus());
                    BackgroundScanService.deviceStatusList.put(beaconDeviceModel.getDeviceId(),beaconDeviceModel);
                } else {
                    beaconDeviceModel.setStatus("lost");
                    BackgroundScanService.deviceStatusList.put(beaconDeviceModel.getDeviceId(),beaconDeviceModel);
                }
            }
            // Only the first configured device's API key is passed to the service.
            BackgroundScanService.UUIDKey = globalSingleton.getBeaconDetail().getDevices().get(0).getApiKey();
            startService(new Intent(this, BackgroundScanService.class));
        }
        doBeaconHistoryShownFunctioning();
    }

    private void doBeaconHistoryShownFunctioning() {
        messagelistview = (ListView) findViewById(R.id.contact_sub_category_list);
        messagelistview.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        emptyTextView = (TextView)findViewById(R.id.empty_text_view);
        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeaconDeviceModel beaconDeviceModel = (BeaconDeviceModel) adapter.getItem(position);
                Intent intentBeaconDetail = new Intent(BeaconHistoryListActivity.this, BeaconDetailActivity.class);
                intentBeaconDetail.putExtra(BeaconDetailActivity.BEACON_ID_KEY, beaconDeviceModel.getDeviceId());
                // CLEAR_TOP removes any activities above an existing BeaconDetailActivity in the
                // task before it is started.
                intentBeaconDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentBeaconDetail);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        beaconHistoryList = new BeaconTable().getBeaconHistory();

        // The adapter is created only for a non-empty list; with no rows there is nothing to tap,
        // so the click listener never reads the adapter while it is null.
        if (beaconHistoryList != null && beaconHistoryList.size() > 0) {
            adapter = new BeaconHistoryAdapter(this, beaconHistoryList);
            messagelistview.setAdapter(adapter);
            emptyTextView.setVisibility(View.GONE);
        }else{
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean shouldGoToSettings = false;
        // A single denial counts as a refusal; an empty results array has no denials, so it is
        // treated as a grant.
        for (int grantResult: grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                shouldGoToSettings = true;
                break;
            }
        }

        switch (requestCode) {
            case 105: {
                if (!shouldGoToSettings) {
                    startServiceAndStartMonitoring();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(BeaconHistoryListActivity.this,
                            getString(R.string.location_permission_required), new DialogUtils.SuccessAndCancelCallBack() {
                                @Override
                                public void onClickOk() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    // Every refusal branch finishes the screen, whether the user
                                    // goes to settings or cancels.
                                    finish();
                                }

                                @Override
                                public void onClickCancel() {
                                    finish();
                                }
                            });
                } else {
                    // A plain denial that can still be asked again simply closes the screen.
                    finish();
                }
                break;
            }
        }
    }
}
