/*
 * Backs a list of PDFs in which each row shows a thumbnail, a title, a view button and, when the
 * download flag given at construction is "1", a download button. The list starts empty and is
 * filled through addObjects or addObject, each of which refreshes the view. Tapping view starts
 * ViewPdfActivity with the row's file, title and description. Tapping download e-mails the PDF
 * through sendPdf, using the stored e-mail for a logged-in user or a dialog-entered, validated
 * address otherwise. Icon and row colours are parsed from strings for each row, with fallbacks
 * when parsing fails.
 */
package com.seltetix.create.app.v2.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.pdf.model.PdfDetailModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class PdfListAdapter extends GenericBaseAdapter {

    private Context mContext;
    private String mIconColorString;
    private String mIconBackgroundColor;
    /**
     * Compared with "1" in getView; any other value, including null, hides the download button.
     */
    private String mIsDowloadAllowed;
    /**
     * Owned by the adapter and handed to every sendPdf call; both result callbacks dismiss it.
     */
    private GenericProgressDialog progressDialog;
    /**
     * Replaced each time the e-mail dialog opens, so only the latest dialog is referenced.
     */
    private Dialog dialog;
    private ArrayList<PdfDetailModel> pdfList;

    public PdfListAdapter(Context context, String iconColorString,
            String mIconBackgroundColor, String isDowloadAllowed) {
        super(context);
        mContext = context;
        pdfList = new ArrayList<>();
        mIconColorString = iconColorString;
        this.mIconBackgroundColor=mIconBackgroundColor;
        mIsDowloadAllowed = isDowloadAllowed;
        progressDialog = new GenericProgressDialog(mContext);
    }

    @Override
    public int getCount() {
        return pdfList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return pdfList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PdfDetailModel pdfDetailModel = pdfList.get(position);
        ViewHolder viewHolder = null;
        // Styling that depends only on adapter-wide settings is done once, when a row view is
        // first inflated; recycled views keep it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.pdf_list_view, null);
            viewHolder = new ViewHolder();
            viewHolder.pdfThumbnail = (ImageView) convertView
                    .findViewById(R.id.pdf_image);
            viewHolder.pdfTitleTV = (ListingTitleTextView) convertView
                    .findViewById(R.id.pdf_title_text_view);
            viewHolder.viewPdfBTN = (TextView) convertView
                    .findViewById(R.id.view_pdf_button);
            viewHolder.downloadTV = (TextView) convertView
                    .findViewById(R.id.button_download);
            viewHolder.viewPdfBTN.setTypeface(TypefaceUtil
                    .getFontAwesomeTypeFace());
            viewHolder.downloadTV.setTypeface(TypefaceUtil
                    .getFontAwesomeTypeFace());

            // A null or malformed colour string makes Color.parseColor throw, so each colour falls
            // back on its own.
            try {
                viewHolder.viewPdfBTN.setTextColor(Color
                        .parseColor(mIconColorString));
            } catch (Exception exception) {
                viewHolder.viewPdfBTN.setTextColor(Color.parseColor("#575853"));
                exception.printStackTrace();
            }

            try {
                viewHolder.downloadTV.setTextColor(Color
                        .parseColor(mIconColorString));
            } catch (Exception exception) {
                viewHolder.downloadTV.setTextColor(Color.parseColor("#575853"));
                exception.printStackTrace();
            }
            try{
                // The button backgrounds are cast to GradientDrawable so that only the fill colour
                // changes and the shape is kept.
                GradientDrawable stringgd=(GradientDrawable)viewHolder.downloadTV.getBackground();
                stringgd.setColor(Color.parseColor(mIconBackgroundColor));
            }catch (Exception e){
                GradientDrawable stringgd=(GradientDrawable)viewHolder.downloadTV.getBackground();
                stringgd.setColor(Color.parseColor("#00000000"));
                e.printStackTrace();
            }
            try{
                GradientDrawable stringgd=(GradientDrawable)viewHolder.viewPdfBTN.getBackground();
                stringgd.setColor(Color.parseColor(mIconBackgroundColor));
            }catch (Exception e){
                GradientDrawable stringgd=(GradientDrawable)viewHolder.viewPdfBTN.getBackground();
                stringgd.setColor(Color.parseColor("#00000000"));
                e.printStackTrace();
            }
            // Set only on first inflation because the flag is fixed for the adapter's lifetime.
            if (mIsDowloadAllowed != null
                    && mIsDowloadAllowed.equals("1")) {
                viewHolder.downloadTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadTV.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        } else {
            // Recycled view: reuse the cached child views instead of searching the hierarchy
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are reattached on every call because a recycled view may now show a different
        // position.
        viewHolder.downloadTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logged-in users get the PDF at their stored e-mail; others are asked for one
                if (!TextUtils
                        .isEmpty(ApiParameters.getAppUserId(PdfListAdapter.this.context))) {
                    String mail = SavedPreferences
                            .getInstance()
                            .getStringValue("email");
                    callSendPdfApi(position, mail);
                } else {
                    showDialog(position);
                }
            }
        });

        // Rows are at least 12% of the device height; for a height of 1920 that is (int) 230.4 =
        // 230.
        convertView.setMinimumHeight((int) (deviceHeight * 0.12f));

        // The position is stored on the button and read back in onClick, so the click uses the row
        // currently bound to this view.
        viewHolder.viewPdfBTN.setTag(Integer.valueOf(position));
        viewHolder.viewPdfBTN.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewPdfActivity.class);
                int integerPosition = (Integer) v.getTag();
                intent.putExtra(ViewPdfActivity.FILE_NAME_KEY,
                        pdfList.get(integerPosition).getPdfFile());
                intent.putExtra(ViewPdfActivity.TITLE_KEY,
                        pdfList.get(integerPosition).getTitle());
                intent.putExtra(ViewPdfActivity.DESCRIPTION_KEY,
                        pdfList.get(integerPosition).getDescription());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        viewHolder.pdfTitleTV.setText(pdfDetailModel.getTitle());
        // Only a non-empty thumbnail URL is loaded into the image view.
        if (pdfDetailModel.getThumbImage() != null
                && !TextUtils.isEmpty(pdfDetailModel.getThumbImage())) {
            setImageOnImageView(viewHolder.pdfThumbnail,
                    pdfDetailModel.getThumbImage());
        }
        try {
            // Index parity picks the colour pair: position 0, the first row, uses the odd-row
            // colours and position 1 uses the even-row ones.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color
                        .parseColor(globalSingleton.getAppConfigModel()
                                .getGlobalOddRowBarColor().trim()));
                viewHolder.pdfTitleTV.setTextColor(Color
                        .parseColor(globalSingleton.getAppConfigModel()
                                .getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color
                        .parseColor(globalSingleton.getAppConfigModel()
                                .getGlobalEvenRowBarColor().trim()));
                viewHolder.pdfTitleTV.setTextColor(Color
                        .parseColor(globalSingleton.getAppConfigModel()
                                .getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            // A missing config or an unparsable colour leaves the row's current colours in place.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the child views of one row and is stored as that row view's tag.
     */
    private class ViewHolder {
        ImageView pdfThumbnail;
        ListingTitleTextView pdfTitleTV;
        TextView viewPdfBTN;
        TextView downloadTV;
    }

    /**
     * Asks a user without an app user id for an e-mail address; the PDF is sent only after the
     * entered text passes isValidData, and the dialog stays open while it fails.
     */
    private void showDialog(final int position) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_edittext);
        final EditText mailIdET = (EditText) dialog.findViewById(R.id.et_email);
        TextView messageTV = (TextView) dialog
                .findViewById(R.id.tv_dialog_message);
        // Fills the message template with the title of the PDF being shared.
        messageTV.setText(context.getResources().getString(
                R.string.pdf_share_message, pdfList.get(position).getTitle()));
        TextView okTV = (TextView) dialog.findViewById(R.id.ok_tv);
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keypad is hidden before validation, so it closes even when the address is
                // rejected and the field error is shown.
                Utility.hideSoftKeypadFromDialog(context, dialog);
                if (isValidData(mailIdET)) {
                    dialog.dismiss();
                    callSendPdfApi(position,
                            mailIdET.getText().toString().trim());
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Posts the chosen PDF's id with the address to sendPdf; on success the server's message is
     * shown in a dialog, and on error only the progress view is dismissed.
     */
    private void callSendPdfApi(int position, String emailId) {
        ApiClient.ModuleManagement.sendPdf(context, progressDialog,
                ApiParameters.getAppId(context),
                GlobalSingleton.currentlyRelationId, emailId,
                pdfList.get(position).getPdf_id(), new ApiInterface.OnComplete() {

                    @Override
                    public void onSuccess(Object obj) {
                        progressDialog.dismiss();
                        // The reply is cast to SuccessResponseModel, so sendPdf must deliver that
                        // type here.
                        SuccessResponseModel model = (SuccessResponseModel) obj;
                        String message = model.getMessage();
                        ApiClient.showErrorDialogOnFragment(context, false,
                                message);
                    }

                    @Override
                    public void onError(RestError error) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Checks presence first, then format; the first failure puts its message on the field, focuses
     * it and returns false.
     */
    private boolean isValidData(EditText mailIdET) {
        if (!Common.isValidData(mailIdET.getText().toString().trim())) {
            mailIdET.setError(context.getString(R.string.emailRequired));
            mailIdET.requestFocus();
            return false;
        } else if (!Common.isValidEmailAddress(mailIdET.getText().toString()
                .trim())) {
            mailIdET.setError(context.getString(R.string.valid_email_required));
            mailIdET.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Each of these list changes calls notifyDataSetChanged so the attached list redraws.
     */
    public void clearlist() {
        pdfList.clear();
        notifyDataSetChanged();
    }

    public void addObject(PdfDetailModel model) {
        this.pdfList.add(model);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<PdfDetailModel> listOfNewials) {
        this.pdfList.addAll(listOfNewials);
        notifyDataSetChanged();
    }

}
