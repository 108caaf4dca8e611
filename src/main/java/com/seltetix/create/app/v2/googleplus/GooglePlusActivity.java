/*
 * Opens a screen that asks the module API for a link tied to the app id and the current relation
 * id, then loads the first returned link into a JavaScript-enabled web view. onCreate wires up the
 * views and the web client, then starts the request. The result comes back through onSuccess or
 * onError as the OnComplete callback. The progress indicator passed to the request is hidden when
 * the page finishes loading. It is also hidden when the response is unusable, in which case the
 * web view gives way to an empty-state text or an error dialog.
 */
package com.seltetix.create.app.v2.googleplus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class GooglePlusActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private WebView webview;
    private TextView emptyTextView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_social_web_link, "");

        webview = (WebView) findViewById(R.id.social_webview);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        webview.getSettings().setJavaScriptEnabled(true);

        // onPageFinished hides the progress indicator only once the page has loaded, so for a
        // usable URL the indicator stays up past the API call. onLoadResource is overridden with
        // no action.
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                genericProgressDialog.setProgressVisibility(View.GONE);
            }

            public void onLoadResource(WebView view, String url) {

            }

        });

        getGooglePlusUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed so the slide-out animation is applied, and the
        // event is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Comes after finish() so the exit transition is replaced by a slide to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    private void getGooglePlusUrl() {

        final String appId = ApiParameters.getAppId(this);

        // Read from a global static at the moment the request starts, so whatever value it holds
        // then is the one sent.
        final String relationId = GlobalSingleton.currentlyRelationId;

        ApiClient.ModuleManagement.getGooglePlusInfo(this, genericProgressDialog, appId, relationId, this);
    }

    @Override
    public void onSuccess(Object apiObject) {
        // A null or wrongly typed response is handled the same way as a request error.
        if (apiObject == null || !(apiObject instanceof SocialLinkListModel)) {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        } else {
            try {
                final SocialLinkListModel googlePlusListModel = (SocialLinkListModel) apiObject;
                // Status "1" marks success. Any other status, an empty info list or an empty URL
                // all lead to the same empty state: progress hidden, web view gone, empty text
                // shown. Only the first entry's URL is used, so a list of three links loads just
                // the first.
                if (googlePlusListModel.getStatus().equals("1")) {
                    ArrayList<SocialLinkModel> googlePlusInfo = googlePlusListModel.getInfo();
                    if (googlePlusInfo.size() > 0) {
                        String url = googlePlusInfo.get(0).getUrl();
                        if (url.length() > 0) {
                            webview.loadUrl(url);
                        } else {
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                            webview.setVisibility(View.GONE);
                            emptyTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        webview.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    webview.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the web view along with the activity keeps its page work in step
        // with the screen's lifecycle.
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }
}
