/*
 * Supplies the rows of the check-in list from an in-memory list of CheckInDetailModel. Each row
 * shows a discount line, an HTML reward description and a coupon image. Sizes are computed as
 * fractions of the device height and width, and row colours alternate using the app configuration.
 * Rows are recycled through a ViewHolder kept in the view tag. Items are only appended, with
 * addObject or addObjects, and each append refreshes the list.
 */
package com.seltetix.create.app.v2.checkin;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class CheckInAdapter extends GenericBaseAdapter {
    /**
     * Backing list; the code shown here appends to it and never removes items.
     */
    ArrayList<CheckInDetailModel> checkInList = new ArrayList<>();

    public CheckInAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return checkInList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkInList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckInDetailModel checkInObject = checkInList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_check_in_adapter, null);
            holder = new ViewHolder();
            holder.discount_text_view         = (ListingTitleTextView) convertView.findViewById(R.id.discount_text_view);
            holder.description_text_view      = (DescriptionTextView) convertView.findViewById(R.id.description_text_view);
            holder.imageView1                 = (ImageView) convertView.findViewById(R.id.imageView1);

            // These sizes are set only when a row is first inflated; recycled rows keep them. For
            // example, deviceHeight 1920 and deviceWidth 1080 give an image height of 153, margins
            // of 19 and a width of 194, since each value is truncated by the int cast.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView1.getLayoutParams();
            layoutParams.height = (int) (deviceHeight * 0.08f);
            layoutParams.topMargin    = (int) (deviceHeight * 0.01f);   // 0.01 is 1%
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);   // 0.01 is 1%
            layoutParams.width = (int) (deviceWidth * 0.18f);
            holder.imageView1.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Minimum row height is 10% of the device height, for example 192 px when the height is
        // 1920.
        convertView.setMinimumHeight((int) (deviceHeight * 0.10f));
        // Odd positions use the "even row" colours, because position 1 is the second row when
        // counting from one. Colours are reapplied on every call, so recycled rows never keep the
        // wrong stripe.
        if (position % 2 != 0) {

            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.discount_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.description_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        } else {

            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.discount_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.description_text_view.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

        }

        // Both texts get the same target: 3% of the device height, for example (int)(1920 *
        // 0.030000001) = 57. ViewUtility.determineTextSize adjusts that value for the typeface,
        // and the result is applied in pixels.
        holder.discount_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.discount_text_view.getTypeface(),  (int) (deviceHeight * 0.030000001f)));
        holder.description_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.description_text_view.getTypeface(),  (int) (deviceHeight * 0.030000001f)));


        String discountPercent = checkInObject.getDiscountPercentage();
        // contentEquals runs before the isEmpty test, so getDiscountPercentage must not return
        // null. A value of "0" or an empty value hides the discount line.
        if (discountPercent.contentEquals("0")||(TextUtils.isEmpty(discountPercent)))
        {
            holder.discount_text_view.setVisibility(View.GONE);
        }
        else
        {
            // recycled rows may have been hidden for a previous item
            holder.discount_text_view.setVisibility(View.VISIBLE);
        }
        // The text is set even when the line is hidden, so a recycled row that becomes visible
        // never shows stale text.
        holder.discount_text_view.setText(context.getString(R.string.discount)+" : "+discountPercent+"%");
        // The reward description is parsed as HTML, so markup in it is rendered rather than shown
        // as raw text.
        holder.description_text_view.setText(Html.fromHtml(checkInObject.getRewardDescription()));
        String imageUrl = checkInObject.getDiscountCouponImage();
        // The image is loaded by the GenericBaseAdapter helper into the recycled ImageView.
        setImageOnImageView(holder.imageView1, imageUrl);

        return convertView;
    }

    private class ViewHolder {

        ListingTitleTextView discount_text_view;
        DescriptionTextView description_text_view;
        ImageView imageView1;
    }


    public void addObject(CheckInDetailModel checkInDetailModel) {
        // notifyDataSetChanged makes the attached list view redraw with the new count.
        checkInList.add(checkInDetailModel);
        notifyDataSetChanged();
    }


    public void addObjects(ArrayList<CheckInDetailModel> checkInDetailModelArrayList) {
        // The argument must not be null, since addAll throws NullPointerException on a null list.
        checkInList.addAll(checkInDetailModelArrayList);
        notifyDataSetChanged();
    }
}
