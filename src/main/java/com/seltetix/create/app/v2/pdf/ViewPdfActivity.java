/*
 * Opens a single PDF: the title extra becomes the action bar text, and the file name and
 * description extras are passed to PDFDetailFragment.
 */
package com.seltetix.create.app.v2.pdf;

import android.os.Bundle;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.pdf.fragment.PDFDetailFragment;
import com.seltetix.create.app.v2.staging.R;

public class ViewPdfActivity extends ModuleBaseActivity {
    /**
     * Extra keys that PdfListAdapter fills when it starts this activity.
     */
    public static final String FILE_NAME_KEY = "fileName";
    public static final String TITLE_KEY = "title";
    public static final String DESCRIPTION_KEY = "description";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout,
                getIntent().getStringExtra(TITLE_KEY));
        addFragment(
                R.id.fragment_container,
                PDFDetailFragment.newInstance(this,
                        getIntent().getStringExtra(FILE_NAME_KEY),
                        getIntent().getStringExtra(DESCRIPTION_KEY)));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Reverses the right-to-left slide that PdfListAdapter plays when it opens this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
