/*
 * Shows a module's PDF list, or goes straight to one PDF's detail fragment when a module view id
 * other than "0" is set. For the list, it first requests PDF settings. onSuccess turns that reply
 * into icon colours and a download flag, builds the PdfListAdapter from them, then requests the
 * listing, whose items are added to that adapter before PDFListFragment is attached. The activity
 * is the OnComplete callback for both requests, so onSuccess tells the replies apart by their
 * model type. Any error or unrecognised reply hides the progress view and shows the shared error
 * dialog.
 */
package com.seltetix.create.app.v2.pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.pdf.fragment.PDFDetailFragment;
import com.seltetix.create.app.v2.pdf.fragment.PDFListFragment;
import com.seltetix.create.app.v2.pdf.model.PdfListModel;
import com.seltetix.create.app.v2.pdf.model.PdfSettingModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class PDFListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private String iconColorString;
    private String iconBackgroundColor;
    private PdfListAdapter pdfListAdapter;
    private String mPdfFile;
    private String mTitle;
    private String mDescription;
    /**
     * Stays "0" unless the settings reply carries a non-null value; the adapter shows its download
     * button only for "1".
     */
    private String isDownloadAllowed = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // An empty id or "0" means no single PDF was chosen, so the full list is loaded instead.
        if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
            addFragment(R.id.fragment_container,
                    PDFDetailFragment.newInstance(moduleViewId));
        } else {
            getPdfSettings();
        }
    }

    private void getPdfSettings() {
        ApiClient.ModuleManagement.getPdfSettings(PDFListActivity.this,
                genericProgressDialog,
                ApiParameters.getAppId(PDFListActivity.this),
                GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays a left-to-right slide as the activity closes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Null until the settings reply has been handled in onSuccess.
     */
    public PdfListAdapter getPdfListAdapter() {
        return pdfListAdapter;
    }

    private void getPdfList() {
        HashMap<String, String> requestBody = ApiParameters.getPdfListMap(this);
        ApiClient.ModuleManagement.getPdfListing(PDFListActivity.this,
                genericProgressDialog, requestBody, this);
    }


    @Override
    public void onSuccess(Object result) {
        if (result != null && result instanceof PdfSettingModel) {
            PdfSettingModel model = (PdfSettingModel) result;
            // Empty or missing settings fall back to fixed default colours; the adapter separately
            // catches colour strings that fail to parse.
            iconColorString = (TextUtils.isEmpty(model.getIconColor())) ? "#575853"
                    : model.getIconColor();
            iconBackgroundColor=(TextUtils.isEmpty(model.getBackgroundColor()))?"#00000000"
                    :model.getBackgroundColor();
            if (model.getAllowPdfDownload() != null) {
                isDownloadAllowed = model.getAllowPdfDownload();
            }
            // The adapter must exist before the listing is requested, since the listing branch
            // adds its items to it.
            pdfListAdapter = new PdfListAdapter(PDFListActivity.this,
                    iconColorString,iconBackgroundColor, isDownloadAllowed);
            getPdfList();

        } else if (result != null && result instanceof PdfListModel) {
            try {
                PdfListModel model = (PdfListModel) result;
                // Any status other than "1" still attaches the list fragment, just without adding
                // items; a null status throws and lands in the catch below.
                if (model.getStatus().equals("1")) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    pdfListAdapter.addObjects(model.getInfo());
                    addFragment(R.id.fragment_container,
                            PDFListFragment.newInstance(this, mPdfFile,
                                    mDescription));
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container,
                            PDFListFragment.newInstance(this, mPdfFile,
                                    mDescription));
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(PDFListActivity.this);
            }


        } else if (result != null && result instanceof SuccessResponseModel) {
            // A plain success reply triggers a fresh listing request.
            getPdfList();
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(PDFListActivity.this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(PDFListActivity.this);
    }

}
