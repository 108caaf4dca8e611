/*
 * Lists the loyalty cards from the QR listing request. The request is made each time the screen
 * starts, with this device's id, once the phone-state permission check passes. A good reply with
 * at least one card replaces the adapter; otherwise the empty text shows. A tapped card goes to
 * LoyaltyRewardActivity through its static setter, not an intent extra.
 */
package com.seltetix.create.app.v2.loyalty;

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
import com.seltetix.create.app.v2.qr.QRListAdpater;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * The loyalty module: its reward cards, each with this device's stamps; a card opens
 * {@link LoyaltyRewardActivity}.
 */
public class LoyaltyRewardListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Null until the first good reply sets it; clicks can only come from rows it supplies.
     */
    private QRListAdpater listAdapter;
    private ListView listView;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_qrlist, "");
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        listView = (ListView) findViewById(R.id.listView1);
        // No fading edge, and a zero cache color hint so that scrolling does not draw a solid
        // background behind the rows.
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The card is set before the activity is started, so it is in place when the card
                // screen opens.
                LoyaltyRewardActivity.setLoyaltyItemDetail((QRItemDetail) listAdapter.getItem(position));
                startActivity(new Intent(LoyaltyRewardListActivity.this, LoyaltyRewardActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // reloaded each time: the stamps given on the card screen show when coming back
        checkPhoneStatePermissions(new PermissionChecker() {
            @Override
            public void accept() {
                ApiClient.ModuleManagement.getQRListing(LoyaltyRewardListActivity.this, genericProgressDialog,
                        ApiParameters.getQRListMap(LoyaltyRewardListActivity.this, Utility.getDeviceId(LoyaltyRewardListActivity.this)),
                        LoyaltyRewardListActivity.this);
            }

            @Override
            public void deny() {
                // The request needs the device id, so a refusal closes the screen instead of
                // loading.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays the slide-back animation after finishing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onSuccess(Object response) {
        // Hidden first, so it goes away whatever the reply is.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (response instanceof QRListModel) {
            QRListModel model = (QRListModel) response;
            // Status must be exactly "1" with a non-empty card list. Each good reply builds a new
            // adapter, so a reload replaces the rows rather than adding to them.
            if ("1".equals(model.getStatus()) && model.getInfo() != null && model.getInfo().size() > 0) {
                emptyTextView.setVisibility(View.GONE);
                listAdapter = new QRListAdpater(this, model.getInfo());
                listView.setAdapter(listAdapter);
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // A reply of any other type shows the error dialog.
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
