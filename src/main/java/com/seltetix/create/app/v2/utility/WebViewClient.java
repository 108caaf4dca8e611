/*
 * Steers link clicks inside a WebView: dial, mail, FTP/SFTP and PDF links go to other apps through
 * intents, and every other link is loaded back into the same view. The constructor takes the
 * context used to start those activities and read strings, plus an optional progress dialog that
 * is hidden when a page finishes. Each started page's address is kept in starturl.
 */
package com.seltetix.create.app.v2.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.staging.R;

public class WebViewClient extends android.webkit.WebViewClient {
	public String		starturl		= null;
	private String		url;
	private Context		context;

	// Progress Bar
	private GenericProgressDialog progressBar1 ;

	public WebViewClient(Context context,GenericProgressDialog progressBar) {
		progressBar1 = progressBar;
		this.context = context;
	}

	// Load URL In WebView
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Check URL scheme
		this.url = url;
		// for clicking TEl in webview
		if (url.startsWith("tel:")) {
			// Checks run in order, so a scheme match wins over the suffix test: mailto:a.pdf goes
			// to the mail app. The .pdf test is case-sensitive, so a link ending in .PDF is loaded
			// in the view.
			callNumber(url);
		}
		// for clicking email in webview
		else if (url.startsWith("mailto:")) {
			openEmail(url);
		}

		// for clicking ftp or sftp link
		else if (url.startsWith("ftp:") || url.startsWith("sftp:")) {
			openView(url);
		}
		// for clicking link which is of .pdf format
		else if (url.endsWith(".pdf")) {
			try {
				showPdf(url);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, context.getResources().getString(
						R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
			}
		} else {
			// load link in the web view
			view.loadUrl(url);
		}
		// Returning true stops the WebView from navigating by itself, which is why the last branch
		// calls loadUrl.
		return true;
	}

	// on Page started
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		starturl = url;
		super.onPageStarted(view, url, favicon);
	}

	// on page finished
	@Override
	public void onPageFinished(WebView view, String url) {
		if (progressBar1  != null)
			progressBar1 .setProgressVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	// call number method
	private void callNumber(String url) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	// show pdf
	public void showPdf(String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(path);
		intent.setData(uri);

		Intent intent1 = Intent.createChooser(intent, "Open with...");
		// Starting an activity from a context that is not an Activity requires a new task.
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent1);
	}

	// Check whether Google Chrome, Firefox or UC Browser, Opera Mini is
	// installed or not
	private boolean appInstalledOrNot(String url) {
		// Returns true when the package manager finds the given package name, and false when the
		// lookup throws NameNotFoundException.
		PackageManager pm = context.getPackageManager();
		boolean appInstalled = false;
		try {
			pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	// open link in Google Chrome, Firefox, UC Browser or Opera Mini
	private void openView(String url) {
		// Browsers are tried in a fixed order, and only the first one installed gets the link,
		// through its launch intent with the URL as data.
		if (appInstalledOrNot("com.android.chrome")) {
			Intent ic = new Intent(context.getPackageManager()
					.getLaunchIntentForPackage("com.android.chrome"));
			ic.setData(Uri.parse(url));
			context.startActivity(ic);
		}

		else if (appInstalledOrNot("org.mozilla.firefox")) {
			Intent ic = new Intent(context.getPackageManager()
					.getLaunchIntentForPackage("org.mozilla.firefox"));
			ic.setData(Uri.parse(url));
			context.startActivity(ic);
		} else if (appInstalledOrNot("com.UCMobile.intl")) {
			Intent ic = new Intent(context.getPackageManager()
					.getLaunchIntentForPackage("com.UCMobile.intl"));
			ic.setData(Uri.parse(url));
			context.startActivity(ic);
		} else if (appInstalledOrNot("com.opera.mini.native")) {
			Intent ic = new Intent(context.getPackageManager()
					.getLaunchIntentForPackage("com.opera.mini.native"));
			ic.setData(Uri.parse(url));
			context.startActivity(ic);
		} else {
			Toast.makeText(context, context.getResources().getString(
					R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
		}

	}

	// open mail
	private void openEmail(String url) {

		// The whole mailto link is passed unchanged, so any subject or body parameters stay in it.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
		String uriText = url;

		Uri uri = Uri.parse(uriText);

		emailIntent.setData(uri);
		context.startActivity(emailIntent);
	}
}
