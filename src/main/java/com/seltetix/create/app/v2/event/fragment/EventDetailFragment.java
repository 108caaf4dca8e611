/*
 * Shows one event as a four-tab pager (about, gallery, RSVP, map) under a styled title and tab
 * strip. When no event model is passed in, the event is fetched by id and rebuilt from the
 * response's map through Gson. Once a model is present, the gallery image list is requested, and
 * the tabs are built only after that request succeeds, or fails with an event already known. Both
 * responses arrive through onSuccess, which tells them apart by result type. Gallery images and
 * the selected tab are pushed to the host activity, which must be an EventsListActivity or else an
 * EventDetailActivity.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.views.PagerSlidingTabStrip;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventDetailFragment extends BaseFragment implements ApiInterface.OnComplete {

    /**
     * Static, so the list is shared by every instance. It is replaced by each image response whose
     * status is "1" and is also handed to the host activity.
     */
    public static ArrayList<EventImageModel> imageUrls = new ArrayList<>();
    public PagingControllerViewPager mViewPager;
    private String event_name;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private TextView mEventTitleTextView;
    /**
     * Set by newInstance or by the detail response. The tabs and the RSVP checks read it, and
     * setAdapter is only reached after it has been set.
     */
    private EventDetailModel event;
    private String eventId;

    private EventPagerAdapter eventPagerAdapter;

    /**
     * The fields are set directly for the first creation. The id is also put in the arguments,
     * because only arguments survive when the system recreates the fragment; in that case event is
     * null and onCreateView refetches by the stored id. When an event is given, its own id takes
     * precedence over the id parameter.
     */
    public static Fragment newInstance(String id, EventDetailModel event) {
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.event = event;
        fragment.eventId = id;
        Bundle args = new Bundle();
        args.putString("event_id", event != null ? event.getId() + "" : id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_event_detail, null);
        setProgressDialog();
        mEventTitleTextView = (TextView) rootView.findViewById(R.id.mEventTitleTextView);
        mEventTitleTextView.setGravity(Gravity.CENTER);
        mEventTitleTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        // The title size is fitted to 3.2% of deviceHeight: on a 1920 px screen, (int)(0.032 *
        // 1920) = 61 px is passed to determineTextSize.
        mEventTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mEventTitleTextView.getTypeface(), (int) (0.032f * deviceHeight)));

        // Tab text, indicator and selected text all share one config color. parseColor throws
        // IllegalArgumentException if the config code is not a recognised color string.
        int color = Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode());

        // Initialize the tab strip and the ViewPager
        mPagerSlidingTabStrip = rootView.findViewById(R.id.tabStrip);
        mViewPager = rootView.findViewById(R.id.pager);
        mViewPager.setPagingEnabled( false );

        mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setIndicatorColor(color);
        mPagerSlidingTabStrip.setTabTextColor(color);
        mPagerSlidingTabStrip.setSelectedTabTextColor(color);
        mPagerSlidingTabStrip.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        mPagerSlidingTabStrip.setTabBgColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        mPagerSlidingTabStrip.setSelectedTabBgColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
        // Same fitting as the title, at 2.8%: 1920 px gives 53 px.
        mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (0.028f * deviceHeight)));
        // Reached after recreation, when the fields set by newInstance are gone but the arguments
        // still hold the id.
        if(eventId == null && getArguments() != null){
            eventId = getArguments().getString("event_id");
        }
        // With a model, go straight to the gallery request; otherwise the detail response's
        // onSuccess calls setEventData later.
        if(event != null){
            setEventData();
        }else {
            getEventDetail();
        }
        return  rootView;
    }

    private void setEventData(){
        event_name = event.getEventName();
        // The id is taken again from the model so that it matches the event that was fetched or
        // passed in.
        eventId = event.getId() + "";
        mEventTitleTextView.setText(event.getEventName());
        // The tabs are not built here; they wait for the gallery response or its error.
        getGalleryImages();
    }

    /**
     * Returns the current pager position.
     */
    public int getPagerCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Builds the tab pager. It is called from both onSuccess and onError, and each call creates a
     * new adapter over the child fragment manager.
     */
    private void setAdapter() {
        eventPagerAdapter = new EventPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(eventPagerAdapter);
        mViewPager.setAdapter(eventPagerAdapter);
        mViewPager.setClickable(false);
        mPagerSlidingTabStrip.setShouldExpand(true);
        mViewPager.setCurrentItem(0);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Keeps up to two pages on each side of the current tab alive, so from tab 1 or tab 2 all
        // four tab fragments stay created.
        mViewPager.setOffscreenPageLimit(2);

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The host receives the selected tab. Any host that is not an EventsListActivity
                // is cast to EventDetailActivity.
                if(getActivity() instanceof EventsListActivity){
                    ((EventsListActivity) getActivity()).setPagerCurrentPosition(position);
                }else{
                    ((EventDetailActivity) getActivity()).setPagerCurrentPosition(position);
                }

                // The keyboard is hidden on every tab change so it does not stay open over the
                // next tab.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
                // Tab 2 is RSVP in TITLES; on entering it, the event is checked for free seats and
                // for a start time already in the past.
                if(position == 2){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
                    String calendarDate ;
                    if(!TextUtils.isEmpty(event.getEventFromTime())){
                        // The seconds are cut at the last colon, e.g. "18:30:00" becomes "18:30",
                        // so the time has the same HH:mm form as the current date.
                        calendarDate = event.getEventDate() + " " + event.getEventFromTime().substring(0, event.getEventFromTime().lastIndexOf(":"));
                    }else{
                        calendarDate = event.getEventDate();
                    }
                    // Now is formatted and then parsed back, so both dates go through the same
                    // Date(String) parsing.
                    String currentDate = simpleDateFormat.format(new Date());
                    System.out.println("currentDate:"+currentDate+"calendarDate:"+calendarDate);
                    // Any parse or number failure here drops into the empty catch, so neither
                    // dialog appears and the RSVP tab stays open.
                    try {
                        Date c = new Date(currentDate);
                        Date calDate = new Date(calendarDate);

                        // Zero seats only shows a warning; the date check below still runs, so an
                        // event that is both full and past shows two dialogs.
                        if (Integer.parseInt(event.getSeatsLeft()) == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message", getString(R.string.no_seat_available));
                            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
                            genericDialogFragment.show(getActivity().getFragmentManager(), "");
                        }

                        // A past event gets a dialog that cannot be cancelled. Its positive button
                        // sends the user back to tab 0 and refreshes the strip's tab styles to
                        // match.
                        if(calDate.before(c)){
                            // event is already done
                            Bundle bundle = new Bundle();
                            bundle.putString("message", getString(R.string.event_already_done));
                            bundle.putBoolean("cancelable", false);

                            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
                            genericDialogFragment.show(getActivity().getFragmentManager(), "");
                            genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    mViewPager.setCurrentItem(0);
                                    mPagerSlidingTabStrip.updateTabStyles(0);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }

                // Tab 3 is the map tab; the location update is triggered through a broadcast.
                if(position == 3){
                    BroadcastUtils.broadcastUpdateLocation(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The host's gallery list is reset to empty before the request, so if the request fails the
     * gallery tab shows no images rather than those of a previous event.
     */
    private void getGalleryImages(){
        if(getActivity() instanceof EventsListActivity){
            ((EventsListActivity) getActivity()).setGalleryImages(new ArrayList<EventImageModel>());

        }else{
            ((EventDetailActivity) getActivity()).setGalleryImages(new ArrayList<EventImageModel>());
        }

        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getEventImageList(getActivity(), progressBar1, event.getId(), this);

    }

    /**
     * Sends the id from newInstance or the arguments; the answer arrives in onSuccess as a
     * ModuleViewModel.
     */
    private void getEventDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), eventId), this);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // Gallery response: images are kept only when the status is "1", but the tabs are built
        // whatever the status.
        if(result != null && result instanceof EventImageListModel){
            EventImageListModel galleryImageMoudel = (EventImageListModel) result;
            if(galleryImageMoudel.getStatus().equalsIgnoreCase("1")){
                imageUrls = galleryImageMoudel.getInfo();
                if(getActivity() instanceof EventsListActivity){
                    ((EventsListActivity) getActivity()).setGalleryImages(imageUrls);

                }else{
                    ((EventDetailActivity) getActivity()).setGalleryImages(imageUrls);
                }
            }
            setAdapter();
        }else if (result != null && result instanceof ModuleViewModel) {
            // The info payload is a Gson LinkedTreeMap; it is turned back into a JSON tree and
            // deserialised into EventDetailModel. A null info gives a null object, String.valueOf
            // turns it into "null", and fromJson returns null, which leads to the error dialog.
            LinkedTreeMap<String, Object> info = (LinkedTreeMap<String, Object>) ((ModuleViewModel) result).getInfo();
            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(info);
            JsonObject jsonObject = info == null ? null : jsonElement.getAsJsonObject();
            event = gson.fromJson(String.valueOf(jsonObject), EventDetailModel.class);
            if(event != null){
                setEventData();
            }else{
                ApiClient.showErrorDialog(getActivity());
            }
        }
    }

    @Override
    public void onError(RestError error) {
        // On failure, the error dialog is shown without closing the screen. If an event is already
        // known, the tabs are still built over the host's gallery list, which getGalleryImages
        // emptied.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(getActivity());
        if(event != null){
            setAdapter();
        }
    }

    /**
     * Pager adapter for the event detail tabs
     */
    public class EventPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles are read from resources when the adapter is built, so the fragment must be
         * attached at that point. Their order fixes tab positions 0 to 3, which getItem and the
         * page listener rely on.
         */
        private final String[] TITLES = {getString(R.string.about), getString(R.string.gallery), getString(R.string.rsvp), getString(R.string.map)};

        public EventPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow TITLES; getCount keeps the pager within 0 to 3, the range the
            // switch covers.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = EventAboutFragment.newInstance(getActivity(), event);
                    break;
                case 1:
                    // The gallery page takes no event; it reads the image list from the host
                    // activity.
                    fragment = EventGalleryFragment.newInstance(getActivity());
                    break;
                case 2:
                    fragment = EventAttendFragment.newInstance(getActivity(), event);
                    break;
                case 3:
                    fragment = EventMapPathFragment.newInstance(getActivity(), event);
                    break;
            }
            return fragment;
        }
    }
}
