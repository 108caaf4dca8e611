/*
 * Runs a web checkout page in a WebView and reports the outcome to the calling activity as a
 * RESULT_OK intent carrying the page URL under the "url" extra. onCreate loads the URL passed as
 * "postData", and the "food" flag switches to restaurant rules that close the screen as soon as a
 * success URL appears. The inner client matches each page start and each navigation against the
 * substring constants below. For e-store flows it only records a result and keeps loading, so the
 * user leaves by back or by a redirect to Google.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;

public class PaypalWebViewActivity extends ModuleBaseActivity {
  private WebView _webView;
  /**
   * Flags read from the launching intent; fromFood selects the restaurant rules in the client
   * callbacks.
   */
  private boolean fromFood, fromDpex;

  @SuppressLint("SetJavaScriptEnabled") @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
      setActionBar(false, R.layout.sss_webview_layout, intent.getStringExtra("title"));
    } else {
      setActionBar(false, R.layout.sss_webview_layout, getString(R.string.check_out));
    }

    String URL = intent.getStringExtra("postData");
    fromFood = intent.getBooleanExtra("food", false);
    fromDpex = intent.getBooleanExtra("dpex", false);
    System.out.println("post data url in SSS:" + URL);

    _webView = (WebView) findViewById(R.id.paypalwebview);
    _webView.setWebViewClient(new SSSWebViewClient());
    // JavaScript is enabled while DOM storage and the web database are switched off, and wide
    // viewport plus overview mode fit the page to the screen width.
    _webView.getSettings().setJavaScriptEnabled(true);
    _webView.setWebChromeClient(new WebChromeClient());
    _webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    _webView.getSettings().setBuiltInZoomControls(true);
    _webView.getSettings().setDomStorageEnabled(false);
    _webView.getSettings().setDatabaseEnabled(false);
    _webView.getSettings().setLoadWithOverviewMode(true);
    _webView.getSettings().setUseWideViewPort(true);
    // Appending "" turns a missing "postData" extra into the string "null" rather than passing
    // null to loadUrl.
    _webView.loadUrl(URL + "");
    // The restaurant order data is reset right after the payment page starts loading, before any
    // payment result is known.
    if (fromFood) {
      FoodOrderUtil.getInstance().resetData();
    }
  }

  /**
   * Each constant is matched as a substring anywhere in the URL, including its query string.
   */
  private final String updateOrder = "/payment/updateorder";
  private final String updateOrder2C2P = "/payment2c2p/updateorder";
  private final String updateOrderEGHL = "/paymentEGHL/UpdateOrder";
  private final String estoreSuccess = "estore_payment=success";
  private final String paymentPage = "/payment.php";
  private final String cancel = "/payment/cancel";
  private final String paymentMethodCOD = "payment_method=COD";
  private final String paymentBankTransfer = "payment_method=bank_transfer";
  private final String googleIn = "https://www.google.co.in";
  private final String googleCom = "www.google.com";
  private final String paypalCom = "https://www.paypal.com";
  private final String mobilePaypalCom = "https://mobile.paypal.com";
  private final String sbPaypalCom = "https://www.sandbox.paypal.com";
  private String vMoneySuccess = "resultCode=000";
  private final String URL = "url";


  // Closes the screen once the page redirects to Google.
  private void checkUrlContains(String url) {
    if (url.contains(googleIn) || url.contains(googleCom)) {
      finish();
    }
  }

  @Override public void onBackPressed() {
    // Closes with the same slide-out transition that the other e-store screens use.
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  private class SSSWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      Log.e("onPageStarted", url);
      // For restaurant flows, a success URL both sets the result and closes the screen, and a
      // Google redirect closes it without a result.
      if (fromFood) {
        if (url.contains("restaurant_payment=success")) {
          Intent intent = new Intent();
          intent.putExtra(URL, url);
          setResult(RESULT_OK, intent);
          PaypalWebViewActivity.this.finish();
        }
        if (url.contains(vMoneySuccess)) {
          Intent intent = new Intent();
          intent.putExtra(URL, url);
          setResult(RESULT_OK, intent);
          PaypalWebViewActivity.this.finish();
        }
        if (url.contains(googleIn) || url.contains(googleCom)) {
          PaypalWebViewActivity.this.finish();
        }
      }
      // These e-store checks only set the result and do not finish. A later matching URL replaces
      // it, because the caller receives the last result set before the activity finishes.
      if (url.contains(updateOrder) && url.contains(paymentMethodCOD)) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        setResult(RESULT_OK, intent);
      }
      if (url.contains(updateOrder) && url.contains(paymentBankTransfer)) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        setResult(RESULT_OK, intent);
      }
      if (url.contains(updateOrder2C2P)) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        setResult(RESULT_OK, intent);
      }
      if (url.contains(estoreSuccess)) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        setResult(RESULT_OK, intent);
      }
      if (url.contains(vMoneySuccess)) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        setResult(RESULT_OK, intent);
      }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
      Log.e("shouldOverrideUrl", url);
      if (fromFood) {
        if (url.contains("restaurant_payment=success")) {
          Intent intent = new Intent();
          intent.putExtra(URL, url);
          setResult(RESULT_OK, intent);
          PaypalWebViewActivity.this.finish();
        }
        if (url.contains(vMoneySuccess)) {
          Intent intent = new Intent();
          intent.putExtra(URL, url);
          setResult(RESULT_OK, intent);
          PaypalWebViewActivity.this.finish();
        }
        checkUrlContains(url);
      } else {
        if (url.contains(vMoneySuccess)) {
          Intent intent = new Intent();
          intent.putExtra(URL, url);
          setResult(RESULT_OK, intent);
        }
        // finish only schedules the close, so the code below still loads the URL after a Google
        // redirect is seen.
        checkUrlContains(url);
        // PayPal hosts, the sandbox included, are loaded without recording any result.
        if (url.contains(paypalCom) || url.contains(mobilePaypalCom) || url.contains(
            sbPaypalCom)) {
          view.loadUrl(url);
          return true;
        } else if (url.contains(updateOrder) || url.contains(paymentPage)) {
          view.loadUrl(url);
          if (url.contains(estoreSuccess)) {
            Intent intent = new Intent();
            intent.putExtra(URL, url);
            setResult(RESULT_OK, intent);
          }
          return true;
        } else if (url.contains(cancel)) {
          view.loadUrl(url);
          return true;
        }
      }
      view.loadUrl(url);
      return true;
    }
  }
}
