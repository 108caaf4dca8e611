/*
 * Fetches the module's website links and reacts to how many come back: it shows an empty message,
 * opens the only link directly, or lists the links through WebsiteLinkListAdapter. The request
 * starts in onCreate, and its outcome arrives in onSuccess or onError, both of which hide the
 * progress indicator. Tapping a row starts WebSiteActivity with that link's address and title,
 * sliding in from the right. Back finishes the screen with the reverse slide.
 */
package com.seltetix.create.app.v2.website_link;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WebSiteLinkListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private ListView websiteLinkListView;
    private TextView emptyTextView;
    /**
     * Set only in onSuccess. The click handler indexes into it, which works because rows exist
     * only after an adapter built from this same list is attached.
     */
    private ArrayList<WebsiteLinkModel> _objWebsiteLinks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is left empty, because WebSiteActivity shows each link's own text.
        setActionBar(true, R.layout.website_list_layout, "");
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        websiteLinkListView = (ListView) findViewById(R.id.ListViewWeb);
        websiteLinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes _objWebsiteLinks directly, matching the adapter, which
                // returns items by the same position.
                openWebActivity(i);
            }
        });
        getWebsiteLinks();
    }

    /**
     * The extra keys "Url" and "screenName" must stay equal to WebSiteActivity.URL_KEY and
     * SCREEN_NAME_KEY, which that screen reads.
     */
    private void openWebActivity(int index) {
        Intent intent = new Intent(WebSiteLinkListActivity.this, WebSiteActivity.class);
        intent.putExtra("Url", _objWebsiteLinks.get(index).getWebsiteLink());
        intent.putExtra("screenName", _objWebsiteLinks.get(index).getLinkText());
        startActivity(intent);
        // Slides in from the right. onBackPressed uses the mirrored pair of animations.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    private void openView(String url) {
        if (appInstalledOrNot("com.android.chrome")) {
            Intent i = new Intent(getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent i = new Intent(getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent i = new Intent(getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (appInstalledOrNot("com.opera.mini.native")) {
            Intent i = new Intent(getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else {
            Toast.makeText(WebSiteLinkListActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT);
        }

    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Finishes explicitly so the exit can play the reverse of the slide used when a link is
     * opened.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Parameters come from ApiParameters. This activity is the callback, so the reply lands in
     * onSuccess or onError.
     */
    private void getWebsiteLinks() {
        HashMap<String, String> params = ApiParameters.getLinkToWebsiteMap(WebSiteLinkListActivity.this);
        ApiClient.ModuleManagement.getWebsiteLinkInfo(WebSiteLinkListActivity.this, genericProgressDialog, params, this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object != null && object instanceof WebsiteLinkListModel) {
            try {
                WebsiteLinkListModel websiteLinkListModel = (WebsiteLinkListModel) object;
                // A status of "1" counts as success. Any other status shows the empty message
                // rather than an error dialog.
                if (websiteLinkListModel.getStatus().equals("1")) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    _objWebsiteLinks = websiteLinkListModel.getInfo();
                    // Example: 0 links shows the empty text, 1 link skips the list entirely, and 3
                    // links fill the ListView with three rows.
                    if (_objWebsiteLinks.size() == 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else if (_objWebsiteLinks.size() == 1) {
                        // Finishing before starting the detail screen removes this list from the
                        // back stack, so pressing back on the single link returns past it.
                        finish();
                        openWebActivity(0);
                    } else {
                        WebsiteLinkListAdapter objWebsiteListAdapter = new WebsiteLinkListAdapter(WebSiteLinkListActivity.this, _objWebsiteLinks);
                        websiteLinkListView.setAdapter(objWebsiteListAdapter);
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    TextView emptyTextView = (TextView) findViewById(R.id.empty_text_view);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception while handling the reply, such as a null status or a null link
                // list, ends in the generic error dialog.
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(WebSiteLinkListActivity.this);
            }
        } else {
            // A null result, or one of another type, is treated like a failed request.
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(WebSiteLinkListActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(WebSiteLinkListActivity.this);
    }
}
