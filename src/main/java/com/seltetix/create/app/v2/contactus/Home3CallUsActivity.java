/*
 * Lists contact outlets from one contact listing request and acts on a tap according to the
 * "value" extra. onCreate attaches an empty adapter and sends the request with category "all". The
 * answer arrives in onSuccess or onError, and both hide the progress indicator. A status of "1"
 * with a non-empty info list fills and styles the list; any other answer shows the empty text. A
 * tap either offers to call the outlet's number or opens ContactMapPathActivity with the outlet's
 * coordinates, title and address.
 */
package com.seltetix.create.app.v2.contactus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.seltetix.create.app.v2.contactus.adapter.ContactListAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

/**
 * The contact us outlets of all categories, opened from the call and direction buttons of home layout 3
 * (extra "value": "callus" or "direction"). A chosen outlet is called, or shown on the map with the way to it.
 */
public class Home3CallUsActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Only this exact value leads to calling; any other value, null included, opens the map.
     */
    private static final String VALUE_CALL_US = "callus";

    private ContactListAdapter contactListAdapter;
    private ListView contactListView;
    private TextView emptyTextView;
    /**
     * Read from the extra in onCreate and checked on each tap to choose between calling and the
     * map.
     */
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        value = getIntent().getStringExtra("value");
        setActionBar(true, R.layout.activity_contact_us, getIntent().getStringExtra("title"));

        contactListView = (ListView) findViewById(R.id.contactlist);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        // The adapter starts empty so the list is attached before the answer arrives; onSuccess
        // then adds the outlets to it.
        contactListAdapter = new ContactListAdapter(this, new ArrayList<ContactDetailModel>());
        contactListView.setAdapter(contactListAdapter);
        contactListView.setOnItemClickListener(contactClickListener);

        ApiClient.ModuleManagement.getContactListing(this, genericProgressDialog,
                ApiParameters.getContactUsMap(this, "all", ""), this);
    }

    @Override
    public void onSuccess(Object result) {
        // The indicator is hidden first, so it disappears whatever the answer holds.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (result instanceof ContactListModel) {
            ContactListModel contactListModel = (ContactListModel) result;
            // Status "1" alone is not enough: a null or empty info list also leads to the empty
            // text.
            if ("1".equals(contactListModel.getStatus()) && contactListModel.getInfo() != null
                    && !contactListModel.getInfo().isEmpty()) {
                contactListAdapter.addObjects(contactListModel.getInfo());
                // The background takes the app config's odd row colour. Color.parseColor throws
                // IllegalArgumentException on text that is not a colour such as "#RRGGBB".
                contactListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                contactListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
                emptyTextView.setVisibility(View.GONE);
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // A result of another type is handled the same as a failed request.
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private AdapterView.OnItemClickListener contactClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ContactDetailModel contact = (ContactDetailModel) contactListAdapter.getItem(position);
            if (VALUE_CALL_US.equals(value)) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Home3CallUsActivity.this);
                // The dialog's title is the trimmed number, and the call itself goes through
                // Utility.call with the whole contact.
                alertDialog.setTitle(contact.getPContactNo().trim());
                alertDialog.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.call(Home3CallUsActivity.this, contact);
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel), null);
                alertDialog.show();
            } else {
                Intent intent = new Intent(Home3CallUsActivity.this, ContactMapPathActivity.class);
                // Coordinates pass on as text. ContactMapPathActivity parses them and shows its
                // no-data error when they are empty or not numbers.
                intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, contact.getLatitude());
                intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, contact.getLongitude());
                intent.putExtra(ContactMapPathActivity.TITLE_KEY, contact.getOutletName());
                intent.putExtra(ContactMapPathActivity.ADDRESS_KEY, contact.getAddress());
                startActivity(intent);
                // The screen slides in from the right, the reverse of the slide played when going
                // back.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
