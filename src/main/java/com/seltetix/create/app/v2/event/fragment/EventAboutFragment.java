/*
 * Shows the details of one event: a date, a time range, an HTML description in a WebView, the
 * attendee count, the venue and the seats left, each beside an icon label. The factory keeps the
 * model in a field and also stores it as JSON in the arguments, so onCreateView can rebuild it
 * when the field is empty. onCreateView then finds the views, styles them and binds the data, in
 * that order, because the later steps use the views the first one found. The WebView is paused and
 * resumed together with the fragment.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.utility.WebViewClient;

public class EventAboutFragment extends BaseFragment {

    private TextView eventDateTextView, eventTimeTextView, mEventAttendeeTextView, mEventVenueTextView, mEventSeatLeftTextView;
    /**
     * Set directly by newInstance. It is null when the system recreates the fragment from its
     * arguments, and onCreateView then restores it from the JSON copy.
     */
    private EventDetailModel event;
    private WebView mEventDescriptionTextView;
    /**
     * Despite their names these icon labels are TextViews. They are drawn in the typeface from
     * getFontAwesomeTypeFace and sized like the text beside them.
     */
    private TextView eventTimeImageView, eventAvailableImageView, eventDateImageView, eventAttendiseImageView, eventVenueImageView;

    /**
     * The context parameter is not used. The JSON stored under "event" must match the Gson parse
     * in onCreateView, since it is the only source of the model after recreation.
     */
    public static Fragment newInstance(Activity context, EventDetailModel event) {
        Bundle bundle = new Bundle();
        Fragment fragment = new EventAboutFragment();
        ((EventAboutFragment) fragment).event = event;
        bundle.putString("event", new Gson().toJson(event));
        fragment.setArguments(bundle);

        return fragment;
    }
    

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_about, null);
        getActivity().getIntent();
        // Only reached when the field set by newInstance was lost. getArguments() must then hold
        // the "event" JSON written there.
        if (event == null)
            event = new Gson().fromJson(getArguments().getString("event"), EventDetailModel.class);
        // setViewParams and setData both dereference the fields that initializeViews fills, so
        // initializeViews must run first.
        initializeViews(view);
        setViewParams();
        setData();
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Each id must exist in fragment_event_about and match the cast type. Otherwise the later
     * steps fail with a ClassCastException or a NullPointerException.
     */
    private void initializeViews(View view) {
        eventDateTextView = (TextView) view.findViewById(R.id.eventDateTextView);
        eventTimeTextView = (TextView) view.findViewById(R.id.eventTimeTextView);
        mEventDescriptionTextView = (WebView) view.findViewById(R.id.eventDescriptionTextView);
        mEventAttendeeTextView = (TextView) view.findViewById(R.id.mEventAttendeeTextView);
        mEventVenueTextView = (TextView) view.findViewById(R.id.mEventVenueTextView);
        mEventSeatLeftTextView = (TextView) view.findViewById(R.id.mEventSeatLeftTextView);
        eventTimeImageView = (TextView) view.findViewById(R.id.event_time_image_view);
        eventAvailableImageView = (TextView) view.findViewById(R.id.event_available_image_view);
        eventDateImageView = (TextView) view.findViewById(R.id.event_date_image_view);
        eventAttendiseImageView = (TextView) view.findViewById(R.id.event_attendise_image_view);
        eventVenueImageView = (TextView) view.findViewById(R.id.event_venue_image_view);
    }

    private void setViewParams() {

        eventDateTextView.setTextColor(Color.BLACK);
        eventTimeTextView.setTextColor(Color.BLACK);
        mEventAttendeeTextView.setTextColor(Color.BLACK);
        mEventVenueTextView.setTextColor(Color.BLACK);
        mEventSeatLeftTextView.setTextColor(Color.BLACK);

        eventDateTextView.setTypeface(TypefaceUtil.getTypeFace());
        eventTimeTextView.setTypeface(TypefaceUtil.getTypeFace());
        mEventAttendeeTextView.setTypeface(TypefaceUtil.getTypeFace());
        mEventVenueTextView.setTypeface(TypefaceUtil.getTypeFace());
        mEventSeatLeftTextView.setTypeface(TypefaceUtil.getTypeFace());

        // Text size is derived from the screen height. determineTextSize gets the typeface and a
        // pixel height of 3% of deviceHeight, for example 0.03f * 1920 = 57.6, truncated to 57,
        // and the result is applied in raw pixels.
        eventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventDateTextView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        eventTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventTimeTextView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        mEventAttendeeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mEventAttendeeTextView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        mEventVenueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mEventVenueTextView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        mEventSeatLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mEventSeatLeftTextView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));


        // The icon labels get their typeface before they are sized, because determineTextSize is
        // passed each view's current typeface.
        eventVenueImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventTimeImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventDateImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventAvailableImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventAttendiseImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        eventVenueImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventVenueImageView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        eventTimeImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventTimeImageView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        eventDateImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventDateImageView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        eventAvailableImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventAvailableImageView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));
        eventAttendiseImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(eventAttendiseImageView.getTypeface(), (int) ((float) 0.03 * deviceHeight)));

        // One square LayoutParams, 4% of deviceHeight per side (1920 gives 76), is shared by all
        // five icon labels, so changing it later would affect every one of them.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) ((float) 0.04 * deviceHeight), (int) ((float) 0.04 * deviceHeight));
        eventTimeImageView.setLayoutParams(imageParams);
        eventDateImageView.setLayoutParams(imageParams);
        eventVenueImageView.setLayoutParams(imageParams);
        eventAttendiseImageView.setLayoutParams(imageParams);
        eventAvailableImageView.setLayoutParams(imageParams);

    }

    private void setData() {
        eventDateTextView.setText(event.getEventDate());

        // The time row is filled only when both ends are non-empty and neither is the literal text
        // "null" in any letter case; otherwise the view keeps its layout text. Both values go
        // through getTimeInNormalFormat and are joined by "- ".
        if (!TextUtils.isEmpty(event.getEventToTime()) && !TextUtils.isEmpty(event.getEventFromTime()) && !event.getEventFromTime().equalsIgnoreCase("null") && !event.getEventToTime().equalsIgnoreCase("null")) {
            eventTimeTextView.setText(Utility.getTimeInNormalFormat(event.getEventFromTime()) + "- " +
                    Utility.getTimeInNormalFormat(event.getEventToTime()));
        }

        // JavaScript is switched on so that scripts in the description HTML can run. The app's own
        // WebViewClient is handed progressBar1.
        mEventDescriptionTextView.getSettings().setJavaScriptEnabled(true);
        mEventDescriptionTextView.setWebViewClient(new WebViewClient(getActivity(), progressBar1));
        // The description is loaded as an HTML string with no base URL and UTF-8 encoding.
        mEventDescriptionTextView.loadDataWithBaseURL(null, event.getDescription(), "text/html; charset=utf-8", "UTF-8", null);
        // The attendee and seat counts are prefixed with localized labels. The seat line has no
        // space after its colon.
        mEventAttendeeTextView.setText(getString(R.string.attendes) + ": " + event.getEventAttendees());
        mEventVenueTextView.setText(event.getEventVenue());
        mEventSeatLeftTextView.setText(getString(R.string.seats_available) + ":" + event.getSeatsLeft());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the lifecycle lets the WebView stop its extra processing while the fragment
        // is paused and restart it on resume.
        mEventDescriptionTextView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mEventDescriptionTextView.onResume();
    }
}
