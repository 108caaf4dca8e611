/*
 * Shows one web page in an embedded WebView with JavaScript and pinch zoom turned on. The address
 * comes from the Url intent extra, or from a server lookup when the inherited moduleViewId is set
 * and is not "0". In that case the onSuccess callback loads the returned link and sets the screen
 * title. Extra addresses ending in .pdf open through a document viewer page, ftp and sftp
 * addresses go to an installed browser, and any other address loads directly. The WebView is
 * paused and resumed together with the activity.
 */
package com.seltetix.create.app.v2.website_link;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.WebViewClient;

import java.util.HashMap;

public class WebSiteActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    private WebView webview;
    /**
     * Intent extra keys. WebSiteLinkListActivity writes the same strings as literals, so renaming
     * a key here means changing it there too.
     */
    public static final String URL_KEY = "Url";
    public static final String SCREEN_NAME_KEY = "screenName";


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the screenName extra. When a module lookup runs, onSuccess later
        // replaces it with the link text.
        setActionBar(true, R.layout.website_layout, getIntent().getStringExtra(SCREEN_NAME_KEY));
        webview = (WebView) findViewById(R.id.webView1);
        // This is read before the branch below, so the launching intent must carry an extras
        // bundle even when the address will come from the server.
        String url = getIntent().getExtras().getString(URL_KEY);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        // A 1 percent initial scale, together with the wide viewport setting below, opens the page
        // zoomed out. The built-in controls then let the user zoom in.
        webview.setInitialScale(1);
        webview.getSettings().setDisplayZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient(new com.seltetix.create.app.v2.utility.WebViewClient(WebSiteActivity.this, genericProgressDialog));
        // A non-empty id other than "0" means the link is fetched from the server, and the Url
        // extra is not used.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            getWebsiteDetail();
        } else {
            if (url.endsWith(".pdf") && !url.contains("ftp") && !url.contains("sftp")) {
                // PDFs are shown through the Google Docs viewer
                String urlname = "https://docs.google.com/gview?embedded=true&url=" + url.trim();
                webview.loadUrl(urlname);
            } else if (url.startsWith("ftp") || url.startsWith("sftp")) {
                // The dialog is hidden here because the WebView loads nothing for these addresses.
                genericProgressDialog.setProgressVisibility(View.GONE);
                openView(url);
            } else {
                webview.loadUrl(url);
            }
        }
        // This runs after every branch, including the lookup path, where the page is not loaded
        // yet.
        webview.invokeZoomPicker();
    }

    private void callNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        startActivity(intent);
    }

    /**
     * Returns true when getPackageInfo finds the package name. A NameNotFoundException is what
     * marks the package as not installed.
     */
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
     * Checks a fixed list of four browser package names in order. The first one installed gets its
     * launch intent with the URL set as data. If none is found, a short toast is shown and this
     * activity stays open.
     */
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
            Toast.makeText(WebSiteActivity.this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }

    }

    private void openEmail(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Shows progress, builds request parameters for the module view id, and passes this activity
     * as the callback, so the result arrives in onSuccess or onError.
     */
    private void getWebsiteDetail() {
        genericProgressDialog.setProgressVisibility(View.VISIBLE);
        HashMap<String, String> params = ApiParameters.getChildViewMap(this, moduleViewId);
        ApiClient.ModuleManagement.getChildViewMap(this, genericProgressDialog, params, this);
    }

    @Override
    public void onSuccess(Object object) {
        // Progress is hidden for every outcome. A response of any other type then does nothing
        // further.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        if (object != null && object instanceof ModuleViewModel) {
            ModuleViewModel moduleViewModel = (ModuleViewModel) object;
            // info arrives as an untyped Gson map. It is turned back into JSON text and parsed
            // again so that Gson can fill a WebsiteLinkModel.
            LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) moduleViewModel.getInfo();
            Gson gson = new Gson();
            // A null info map gives a null model here, which leads to the error dialog below.
            WebsiteLinkModel websiteLinkModel = linkedTreeMap == null ? null : gson.fromJson(gson.toJsonTree(linkedTreeMap).getAsJsonObject().toString(), WebsiteLinkModel.class);
            if (websiteLinkModel != null) {
                setScreenTitle(websiteLinkModel.getLinkText());
                webview.loadUrl(websiteLinkModel.getWebsiteLink());
            } else {
                ApiClient.showErrorDialog(WebSiteActivity.this);
            }
        }
    }


    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(WebSiteActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause so the WebView suspends its own processing while the activity is
        // hidden. onResume below undoes this.
        if (webview != null) {
            webview.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }
}
