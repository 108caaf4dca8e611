/*
 * Shows a PDF inside a WebView through a hosted document viewer, taking the file URL either from
 * the fragment arguments or from the module API by child view id. onCreateView picks the path. A
 * file name argument loads at once. Otherwise getPdfDetail requests the detail, decodes it into
 * PdfDetailModel and then calls showPDF. The WebViewClient that showPDF installs keeps every link
 * out of the WebView and passes it to the dialer, a mail app, a browser or a system chooser, while
 * progressBar1 from BaseFragment is shown during page loads.
 */
package com.seltetix.create.app.v2.pdf.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.pdf.model.PdfDetailModel;
import com.seltetix.create.app.v2.staging.R;

public class PDFDetailFragment extends BaseFragment {
    private static String PDF_file_NAME = "fileName";
    private static String PDF_DESCRIPTION = "description";
    private static String CHILD_VIEW_ID = "childViewId";
    private TextView text;
    private WebView pdfWebView;
    /**
     * URL of the PDF being shown, set by either load path just before showPDF is called.
     */
    private String mPdfFile;
    /**
     * Set directly by the id factory and read again from the arguments in onCreateView, so a
     * fragment recreated from its arguments still has it.
     */
    private String childViewId;

    /**
     * Builds a fragment that shows the given file URL with no API call, because onCreateView finds
     * the file name key.
     */
    public static PDFDetailFragment newInstance(Context context, String file, String description) {
        PDFDetailFragment fragment = new PDFDetailFragment();
        Bundle args = new Bundle();
        args.putString(PDF_file_NAME, file);
        args.putString(PDF_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment whose PDF URL is looked up from the module API by this child view id.
     */
    public static PDFDetailFragment newInstance(String child_view_id) {
        PDFDetailFragment fragment = new PDFDetailFragment();
        fragment.childViewId = child_view_id;
        Bundle args = new Bundle();
        args.putString(CHILD_VIEW_ID, child_view_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_view_pdf, container, false);
        // Runs before either load path below, and both of those paths show progressBar1.
        setProgressDialog();
        pdfWebView = (WebView) view.findViewById(R.id.webView1);
        if (getArguments() != null && getArguments().containsKey(CHILD_VIEW_ID)) {
            childViewId = getArguments().getString(CHILD_VIEW_ID);
        }
        // A file name argument wins over a child view id. The API is asked only when that argument
        // is absent and the id is non-empty.
        if (getArguments() != null && getArguments().containsKey(PDF_file_NAME)) {
            mPdfFile = getArguments().getString(PDF_file_NAME);
            showPDF(mPdfFile);
        } else if (!TextUtils.isEmpty(childViewId)) {
            getPdfDetail();
        }
        return view;
    }

    private void getPdfDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), childViewId), new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                // Results of any other type are ignored, with no dialog and nothing loaded.
                if (object != null && object instanceof ModuleViewModel) {
                    ModuleViewModel model = (ModuleViewModel)
                            object;
                    // The info payload arrives as Gson's generic map, so it is turned back into
                    // JSON text and parsed again to get a typed PdfDetailModel. When the map is
                    // null, jsonObject is null and String.valueOf gives the text "null". fromJson
                    // of that text returns null, which leads to the error dialog below.
                    LinkedTreeMap linkmap = (LinkedTreeMap) model.getInfo();
                    Gson gson = new Gson();
                    JsonElement jsonTree = gson.toJsonTree(linkmap);
                    JsonObject jsonObject = linkmap == null ? null : jsonTree.getAsJsonObject();
                    String res = String.valueOf(jsonObject);
                     PdfDetailModel pdfDetailModel = gson.fromJson(res, PdfDetailModel.class);
                    if (pdfDetailModel != null) {
                        // The title comes from the fetched model, because getTitle itself returns
                        // null.
                        setScreenTitle(pdfDetailModel.getTitle());
                        mPdfFile = pdfDetailModel.getPdfFile();
                        showPDF(mPdfFile);
                    } else {
                        ApiClient.showErrorDialog(getActivity());
                    }
                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(getActivity());
            }
        });
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * This method is used to load the PDF file in WEBVIEW.
     */
    void showPDF(String mPdfFile) {
        // JavaScript is turned on for the viewer page, which receives the PDF address appended
        // unchanged as its url query parameter.
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + mPdfFile);
        pdfWebView.setWebViewClient(new WebViewClient() {//Communication between the application's WebView and the browser is possible by class WebViewClient
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView on the viewer page and sends each
                // link to another app instead. Schemes are matched by prefix in this order, so tel
                // and mailto are handled before the chooser fallback.
                if (url.startsWith("tel:")) {
                    // phone call
                    callNumber(url);
                } else if (url.startsWith("mailto:")) {
                    // email client
                    openEmail(url);
                } else if (url.startsWith("ftp:") || url.startsWith("sftp:")) {
                    // ftp and sftp links go to the first installed browser from openView's list.
                    openView(url);
                } else {
                    try {
                        // Any other URL, including web links, goes to a system chooser. An
                        // ActivityNotFoundException from showPdf is turned into a toast.
                        showPdf(url);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on every page start, including the first viewer load, and hidden again in
                // onPageFinished.
                progressBar1.setProgressVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Log.d("test", "test");
                progressBar1.setProgressVisibility(View.GONE);
            }
        });
    }


    /**
     * ACTION_DIAL with the tel: URI pre-fills the dialer without placing the call, so no call
     * permission is needed.
     */
    private void callNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        getActivity().startActivity(intent);
    }

    /**
     * Wraps an ACTION_VIEW intent for the URL in a chooser titled "Open with..." and starts it in
     * a new task. An ActivityNotFoundException propagates to the caller.
     */
    public void showPdf(String pdf_url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdf_url));
        Intent intentApp = Intent.createChooser(intent, "Open with...");
        intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intentApp);
    }

    /**
     * The argument is a package name. It counts as installed when the package manager returns its
     * info, and NameNotFoundException yields false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Tries a fixed list of four browser packages in order and opens the URL in the first one
     * installed, using its launch intent with the URL set as data. If none is installed, only a
     * toast is shown.
     */
    private void openView(String str) {
        if (appInstalledOrNot("com.android.chrome")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            i.setData(Uri.parse(str));
            getActivity().startActivity(i);
        } // CHECKING FOR FIREFOX IS INSTALLED OR NO
        else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            i.setData(Uri.parse(str));
            getActivity().startActivity(i);

        }   // CHECKING FOR UC  BROWSER  IS INSTALLED OR NO
        else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            i.setData(Uri.parse(str));
            getActivity().startActivity(i);

        } else if (appInstalledOrNot("com.opera.mini.native"))  // CHECKING FOR OPERA IS INSTALLED OR NO
        {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            i.setData(Uri.parse(str));
            getActivity().startActivity(i);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the mailto: URI with ACTION_VIEW so the system picks the mail app, using the
     * fragment's own startActivity.
     */
    private void openEmail(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is null if the view was never created. Otherwise it is paused and resumed
        // together with the fragment.
        if (pdfWebView != null) {
            pdfWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pdfWebView != null) {
            pdfWebView.onResume();
        }
    }
}
