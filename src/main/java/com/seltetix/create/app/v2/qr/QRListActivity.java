/*
 * Shows a list of QR reward items fetched from the server and opens the reward screen for a tapped
 * row. Each time the activity starts it checks the phone state permission. On acceptance it
 * requests the listing with the device id, and onSuccess or onError hide the progress indicator
 * and then either fill the list or show an error dialog. Denying the permission closes the
 * activity.
 */
package com.seltetix.create.app.v2.qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.HashMap;

public class QRListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private QRListAdpater qrListAdpater;
    private ListView qrListView;
    private TextView emptyTextView;

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // The tapped detail is handed over through a static setter rather than the intent, so
            // it must be set before startActivity for the reward screen to find it.
            QRItemDetail qrItemDetails = (QRItemDetail) qrListAdpater.getItem(pos);
            Intent intent = new Intent(QRListActivity.this, QrLoyaltyRewardActivity.class);
            QrLoyaltyRewardActivity.setQrItemDetail(qrItemDetails);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setActionBar receives the content layout, so the views below can only be looked up after
        // this call.
        setActionBar(true, R.layout.activity_qrlist, "");
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        qrListView = (ListView) findViewById(R.id.listView1);
        qrListView.setFadingEdgeLength(0);
        qrListView.setCacheColorHint(0);

        qrListView.setOnItemClickListener(item_detail_listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, including the return from the reward screen, so the list is
        // requested again each time the activity becomes visible.
        checkPhoneStatePermissions(new PermissionChecker() {

            @Override
            public void accept() {
                getQRList();
            }

            @Override
            public void deny() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void getQRList() {
        HashMap<String, String> qrListMap = ApiParameters.getQRListMap(this, Utility.getDeviceId(this));
        // The activity itself is passed as the completion callback, so the result arrives in
        // onSuccess or onError below.
        ApiClient.ModuleManagement.getQRListing(this, genericProgressDialog, qrListMap, this);
    }

    @Override
    public void onSuccess(Object response) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // Only a QRListModel is handled; any other response, including null, gets the generic
        // error dialog.
        if (response != null && response instanceof QRListModel) {
            try {
                QRListModel qrListModel = QRListModel.class.cast(response);
                // Status "1" with at least one item installs a new adapter, replacing any previous
                // one, while any other status reveals the empty-list text. An exception in this
                // block, such as a null status, ends in the error dialog.
                if (qrListModel.getStatus().equals("1")) {
                    if (qrListModel.getInfo().size() > 0) {
                        qrListAdpater = new QRListAdpater(this, qrListModel.getInfo());
                        qrListView.setAdapter(qrListAdpater);
                    }
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }

        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

}
