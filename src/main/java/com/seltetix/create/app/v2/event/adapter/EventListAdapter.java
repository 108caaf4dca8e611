/*
 * Backs the events list with rows showing a calendar-style day and month badge, the event name and
 * an optional time range. Rows live in a static list, so every instance shares one data set,
 * filled by EventsListActivity through clearList and addObjects. Sizes scale with deviceHeight,
 * and colours come from the app configuration in globalSingleton, alternating by row position.
 * getView expects each event date in the "dd MMM yyyy" form that EventsListActivity writes before
 * adding rows.
 */
package com.seltetix.create.app.v2.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class EventListAdapter extends GenericBaseAdapter {

    /**
     * Static and public, so clearing through any adapter empties it for all, and rows stay between
     * activity instances until cleared.
     */
    public static ArrayList<EventDetailModel> eventList = new ArrayList<EventDetailModel>();


    public EventListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so an id follows the position, not the event.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // Layout and text sizes are set only when a row is first inflated. Reused views keep
            // them, and their view references come back through the ViewHolder tag.
            convertView = layoutInflater.inflate(R.layout.adapter_events, null);
            holder = new ViewHolder();
            holder.mEventDateTextView = (TextView) convertView.findViewById(R.id.mEventDateTextView);
            holder.mEventMonthTextView = (TextView) convertView.findViewById(R.id.mEventMonthTextView);
            holder.mEventNameTextView = (ListingTitleTextView) convertView.findViewById(R.id.mEventNameTextView);
            holder.dateRelativeLayout = (LinearLayout) convertView.findViewById(R.id.dateRelativeLayout);
            holder.mEventTimeTextView = (DescriptionTextView) convertView.findViewById(R.id.mEventTimeTextView);
            RelativeLayout.LayoutParams mRatingImageViewParams = (RelativeLayout.LayoutParams) holder.dateRelativeLayout.getLayoutParams();
            // The date badge is a square 10% of deviceHeight on each side; at a device height of
            // 2000 px it is 200 by 200 px.
            mRatingImageViewParams.height = (int) (deviceHeight * 0.1f);
            mRatingImageViewParams.width = (int) (deviceHeight * 0.1f);
            holder.dateRelativeLayout.setLayoutParams(mRatingImageViewParams);


            holder.mEventDateTextView.setTypeface(TypefaceUtil.getTypeFace());
            // determineTextSize fits the text to a target of 3.5% of deviceHeight for day and
            // name, and 2.8% for month and time. At 2000 px those targets are 70 px and 56 px.
            holder.mEventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.mEventDateTextView.getTypeface(), (int) (deviceHeight * 0.035f)));

            holder.mEventMonthTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.mEventMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.mEventMonthTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

            holder.mEventNameTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.mEventNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.mEventNameTextView.getTypeface(), (int) (deviceHeight * 0.035f)));

            holder.mEventTimeTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.mEventTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.mEventTimeTextView.getTypeface(), (int) (deviceHeight * 0.028f)));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so reused rows also keep a minimum height of 12% of deviceHeight (240
        // px at 2000 px).
        convertView.setMinimumHeight((int) (deviceHeight * 0.12f));

        Drawable drawable = context.getResources().getDrawable(
                R.drawable.calender_upper_half);
        // Color.parseColor throws IllegalArgumentException if the configured colour string is not
        // a valid colour.
        drawable.setColorFilter(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()), PorterDuff.Mode.SRC_ATOP);

        holder.mEventMonthTextView.setBackgroundDrawable(drawable);
        holder.mEventMonthTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        // Position 0 is the first row, so even positions take the "odd row" colours. trim strips
        // surrounding spaces from the configured colour strings before parsing.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.mEventNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.mEventTimeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.mEventNameTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.mEventTimeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        EventDetailModel eventDetailModel = (EventDetailModel) getItem(position);
        // Event date is expected as "dd MMM yyyy"
        String getEventDate = eventDetailModel.getEventDate();

        // For a "dd MMM yyyy" value, the day is the text before the first space. The month runs
        // from the first space up to the last one, so it keeps its leading space and is
        // upper-cased. A value with no space makes substring throw.
        String month = getEventDate.substring(getEventDate.indexOf(" "),getEventDate.lastIndexOf(" ")).toUpperCase();
        String day = getEventDate.substring(0,getEventDate.indexOf(" "));
            holder.mEventDateTextView.setText(day);
            holder.mEventMonthTextView.setText(month);
            holder.mEventNameTextView.setText(eventDetailModel.getEventName());


          // The time line shows only when both times are present. If converting either time fails,
          // the line stays visible but empty.
          if(!TextUtils.isEmpty(eventDetailModel.getEventFromTime()) && !TextUtils.isEmpty(eventDetailModel.getEventToTime())) {
                    holder.mEventTimeTextView.setVisibility(View.VISIBLE);
                    try {
                        holder.mEventTimeTextView.setText(Utility.getTimeInNormalFormat(eventDetailModel.getEventFromTime()) + " - " + Utility.getTimeInNormalFormat(eventDetailModel.getEventToTime()));
                    } catch (Exception e) {
                        holder.mEventTimeTextView.setText("");
                    }
                } else {
              holder.mEventTimeTextView.setVisibility(View.GONE);
                }


        return convertView;
    }

    public void clearList() {
        eventList.clear();
        // Each change calls notifyDataSetChanged so the attached list redraws.
        notifyDataSetChanged();
    }

    public void addObject(EventDetailModel tempObject) {
        eventList.add(tempObject);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<EventDetailModel> objectList) {
        // Appends without removing duplicates, which is why callers clear the list first.
        eventList.addAll(objectList);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views in the convertView tag, so findViewById runs only once per inflated
     * row.
     */
    private class ViewHolder {
        TextView mEventDateTextView;
        TextView mEventMonthTextView;
        ListingTitleTextView mEventNameTextView;
        DescriptionTextView mEventTimeTextView;
        LinearLayout dateRelativeLayout;

    }
}
