/*
 * Loads the URL from the "url" extra into a WebView with JavaScript and pinch zoom turned on, and
 * takes the action bar title from the "title" extra. Page loading goes through the app's
 * WebViewClient, which receives the shared progress dialog. Back steps through the WebView's
 * history first and closes the screen only when no earlier page is left.
 */
package com.seltetix.create.app.v2.contactus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.WebViewClient;

/**
 * A web page inside the app, with its title in the action bar.
 */
public class ContactWebsiteActivity extends ModuleBaseActivity {

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.contact_website_layout, getIntent().getStringExtra(TITLE_KEY));

        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient(this, genericProgressDialog));
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }

    /**
     * Goes back through the pages opened here before leaving.
     */
    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has set the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
