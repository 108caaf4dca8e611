/*
 * Binds a list of message models to list rows that show an image, the message text, a date and a
 * time. The list given to the constructor is kept by reference and backs getCount, getItem and
 * every lookup in getView, so its size and order define the rows. Each row layout is inflated
 * once, its widgets cached in a ViewHolder tag and its image sized from the device dimensions.
 * Every bind then sets the image, alternating row colors, text sizes, typeface and formatted date
 * and time. deviceHeight, deviceWidth, layoutInflater and globalSingleton are inherited from
 * GenericBaseAdapter.
 */
package com.seltetix.create.app.v2.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * user-defined message adapter which extends the functionality of baseadapter
 */

public class MessageAdapter extends GenericBaseAdapter {

    /**
     * Shared with the caller rather than copied; a null list makes getCount throw
     * NullPointerException.
     */
    ArrayList<MessageDetailModel> itemDetailsArrayList;

    /**
     * Instantiates a new message adapter.
     *
     * @param context              activity from where it is called
     * @param itemDetailsArrayList data received from response of 'getMessagesListing' api call
     */
    public MessageAdapter(Context context, ArrayList<MessageDetailModel> itemDetailsArrayList) {
        super(context);
        this.itemDetailsArrayList = itemDetailsArrayList;
    }

    /**
     * Holds the widgets for a single row in listview
     */
    public static class ViewHolder {
        /**
         * Cached in each row's tag so that recycled rows skip the findViewById lookups.
         */
        TextView descriptionTextView, dateTextView, timeTextView;
        ImageView imageView;
    }

    @Override
    public int getCount() {
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a given id follows the position, not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so a new one is inflated and sized.
        // Recycled rows skip this block and take their holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewrow, null);
            viewHolder = new ViewHolder();
            viewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.description);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.date);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.time);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
            // Image sizing happens only once per inflated row. With deviceHeight 1920 and
            // deviceWidth 1080, the height is 153 px, each vertical margin 19 px and the width 194
            // px, because the casts truncate 153.6, 19.2 and 194.4.
            params.height = (int) (deviceHeight * 0.08f);
            params.topMargin = (int) (deviceHeight * 0.01f);
            params.bottomMargin = (int) (deviceHeight * 0.01f);
            params.width = (int) (deviceWidth * 0.18f);
            viewHolder.imageView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Giving default image if image link is empty
        if (TextUtils.isEmpty(itemDetailsArrayList.get(position).getImage())) {
            // Rows without an image link get the bundled default image, which also replaces any
            // image left on a recycled row.
            viewHolder.imageView.setImageResource(R.drawable.default_image);
        } else {
            setImageOnImageView(viewHolder.imageView, itemDetailsArrayList.get(position).getImage());
        }
        // Matches the minimum row height to the image height, for example 153 px on a 1920 px tall
        // screen.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

        // Positions are zero-based, so position 0, the first row, uses the odd-row colors, and
        // position 1 uses the even-row colors.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            viewHolder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            viewHolder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            viewHolder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            viewHolder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            viewHolder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            viewHolder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        // The target sizes are 3% of the device height for the message and 2.5% for date and time,
        // about 57 and 48 px on a 1920 px screen. Each is passed to ViewUtility.determineTextSize
        // with the view's current typeface and applied in pixels. The typeface is set only after
        // this, so a newly inflated row computes its size from the layout's own typeface.
        viewHolder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.descriptionTextView.getTypeface(), (int) (deviceHeight * 0.030000001f)));
        viewHolder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.dateTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        viewHolder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.timeTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        viewHolder.descriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.dateTextView.setTypeface(TypefaceUtil.getTypeFace());
        viewHolder.timeTextView.setTypeface(TypefaceUtil.getTypeFace());

        String date = itemDetailsArrayList.get(position).getCreationDate();
        String time = itemDetailsArrayList.get(position).getTime();
        try {
            // Both values are formatted before either view is updated, so if either parse throws
            // ParseException, the date and time views both keep their current text.
            String formatdate = Utility.getNotificationDate(date);
            String formattime = Utility.getTime(time);
            viewHolder.dateTextView.setText(formatdate);
            viewHolder.timeTextView.setText(formattime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The message text is set on every bind, whether or not the date and time parsed.
        viewHolder.descriptionTextView.setText(itemDetailsArrayList.get(position).getMessage());
        return convertView;
    }


}
