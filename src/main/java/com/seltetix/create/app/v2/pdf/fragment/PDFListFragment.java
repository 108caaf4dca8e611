/*
 * Shows a list of PDFs through an adapter owned by the hosting PDFListActivity, so the fragment
 * only displays data the activity already holds. The list is styled from the global app config,
 * and an empty-state text appears when the adapter has no items at creation time.
 */
package com.seltetix.create.app.v2.pdf.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.pdf.PDFListActivity;
import com.seltetix.create.app.v2.pdf.PdfListAdapter;
import com.seltetix.create.app.v2.staging.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PDFListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PDFListFragment extends BaseFragment {

    private static final String PDF_FILE_NAME = "pdf_file";
    private static final String PDF_DESCRIPTION = "description";
    private GenericProgressDialog progressBar1;
    private PdfListAdapter mPDFListAdapter;
    private TextView empty_text_view;

    /**
     * Stores the file and description as arguments under this class's keys.
     */
    public static Fragment newInstance(Context context, String file, String description) {
        PDFListFragment fragment = new PDFListFragment();
        Bundle args = new Bundle();
        args.putString(PDF_FILE_NAME, file);
        args.putString(PDF_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pdflist, null, false);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        ListView pDfListView = (ListView) view.findViewById(R.id.pdf_list_view);
        // The host must be a PDFListActivity or this cast fails. The adapter is shared with that
        // activity, not created here.
        mPDFListAdapter = ((PDFListActivity)getActivity()).getPdfListAdapter();
        pDfListView.setAdapter(mPDFListAdapter);
        // The background comes from the configured odd-row colour. It is trimmed because
        // Color.parseColor rejects surrounding spaces, and it throws on any malformed value.
        pDfListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        pDfListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        // The dialog is built non-cancelable with the loading text but is not shown here.
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getResources().getString(R.string.loading));

        pDfListView.setAdapter(mPDFListAdapter);
        // Checked once while the view is built, so items added later do not hide the empty text.
        if (mPDFListAdapter.getCount() == 0) {
            empty_text_view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
