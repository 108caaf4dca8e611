/*
 * Asks the server for the web link of the currently selected module, using the app id and the
 * relation and item held in GlobalSingleton, and shows it. The activity is its own callback:
 * onSuccess takes the first returned link and either loads it in the JavaScript-enabled WebView,
 * wraps a PDF link in an embedded document viewer, or hands an ftp or sftp link to an installed
 * browser app. An empty reply or a status other than "1" shows the empty text instead, and a bad
 * reply or network error shows an error dialog. Leaving by back plays a slide animation, and the
 * WebView is paused and resumed with the activity.
 */
package com.seltetix.create.app.v2.social_web_link;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.WebViewClient;

import java.util.ArrayList;

public class SocialWebLinkActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete {
	private WebView webview;
	private TextView emptyTextView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_social_web_link, "");
		webview = (WebView) findViewById(R.id.social_webview);
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(this, genericProgressDialog));

		// The request starts right away; the WebView stays empty until onSuccess decides what to
		// load.
		getSocialUrl();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with the slide animation here, then still passes the
		// event on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Getting social webview url from server
	 */
	private void getSocialUrl() {
		ApiClient.ModuleManagement.getSocialUrl(this, genericProgressDialog,
				ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId,
				GlobalSingleton.currentlyClicked, this);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null && response instanceof SocialLinkListModel) {
			try {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				SocialLinkListModel responseModel = (SocialLinkListModel) response;
				String status = responseModel.getStatus();
				if (status.equals("1")) {
					ArrayList<SocialLinkModel> pageList = responseModel.getInfo();
					if (pageList.size() > 0) {
						// Only the first entry is used. A link ending in .pdf that does not
						// mention ftp goes through the embedded viewer, a link starting with ftp
						// or sftp leaves the app via openView, and anything else loads as is. For
						// example, a link that begins with ftp and ends in .pdf fails the first
						// test and is opened externally.
						String url = pageList.get(0).getUrl();
						if (url.length() > 0) {
							webview.setVisibility(View.VISIBLE);
							System.out.println("link is " + url);
							if (url.endsWith(".pdf") && !url.contains("ftp") && !url.contains("sftp")) {
								webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
							} else {
								if (url.startsWith("ftp") || url.startsWith("sftp")) {
									openView(url);
								} else {
									webview.loadUrl(url);
								}
							}
						} else {
							// An empty link, an empty list and a status other than "1" all show
							// the same empty state, with the WebView removed from the layout.
							emptyTextView.setVisibility(View.VISIBLE);
							genericProgressDialog.setProgressVisibility(View.INVISIBLE);
							webview.setVisibility(View.GONE);
						}
					} else {
						emptyTextView.setVisibility(View.VISIBLE);
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						webview.setVisibility(View.GONE);
					}
				} else {
					emptyTextView.setVisibility(View.VISIBLE);
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					webview.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(this);
			}
		} else {
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}
	}

	/**
	 * Check browser installed or not and open the url to browser
	 * @param url
	 */
	private void openView(String url) {
		// Four browser packages are tried in a fixed order, and the first one installed is
		// launched with the link as its data. If none is installed, a short toast is shown and
		// nothing opens.
		if (Utility.appInstalledOrNot("com.android.chrome")) {
			Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if (Utility.appInstalledOrNot("org.mozilla.firefox")) {
			Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if (Utility.appInstalledOrNot("com.UCMobile.intl")) {
			Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else if (Utility.appInstalledOrNot("com.opera.mini.native")) {
			Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} else {
			Toast.makeText(this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check guards this call because the WebView field is set only inside onCreate.
		if (webview != null)
			webview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webview != null)
			webview.onResume();
	}

	@Override
	public void onError(RestError error) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

}
