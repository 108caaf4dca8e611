/*
 * Lists the outlets of one category under a map that marks each outlet with usable coordinates.
 * When location permission is granted, either at once or through the permission dialog, the list
 * is sorted in place by distance from the last known location. The adapter then shows each
 * distance; it shares the same list object, so sorting and notifying is enough to refresh it.
 * Tapping a row puts the chosen outlet in a static field of AroundUsDetailActivity and then opens
 * that activity.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.aroundus.AroundUsDetailActivity;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The outlets of an around us category: all on a map, and listed nearest first with their distance from the
 * device (when its location is known). One chosen opens its detail.
 */
public class AroundUsOutletListFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's own
     * location request.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 104;

    private ArrayList<AroundUsOutletDetailModel> outletList;
    private OutletAdapter outletAdapter;

    public static Fragment newInstance(Context context, ArrayList<AroundUsOutletDetailModel> outletList) {
        AroundUsOutletListFragment fragment = new AroundUsOutletListFragment();
        // The list lives only in this field, not in the arguments, so a fragment recreated by the
        // system starts with null; onCreateView treats that as an empty list.
        fragment.outletList = outletList == null ? new ArrayList<AroundUsOutletDetailModel>() : outletList;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.around_us_outlet_list_layout, container, false);
        TextView emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        ListView outletListView = (ListView) view.findViewById(R.id.around_us_list_view);
        View mapContainer = view.findViewById(R.id.around_us_map_container);

        if (outletList == null) {
            outletList = new ArrayList<AroundUsOutletDetailModel>();
        }
        // With no outlets, no map and no adapter are created, so outletAdapter stays null;
        // onRequestPermissionsResult checks for that.
        if (outletList.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
            return view;
        }
        emptyTextView.setVisibility(View.GONE);

        LinearLayout.LayoutParams mapParams = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();
        // The map takes 35% of the screen height, e.g. 672 px on a 1920 px screen.
        mapParams.height = (int) (deviceHeight * .35f);
        mapContainer.setLayoutParams(mapParams);
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.around_us_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);

        outletAdapter = new OutletAdapter(getActivity(), outletList);
        outletListView.setAdapter(outletAdapter);
        outletListView.setOnItemClickListener(outletClickListener);
        outletListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        outletListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // If permission is already granted the distances appear at once. Otherwise they wait for
        // the user's answer; a refusal leaves the list in its given order with no distances.
        if (ContactMapPathActivity.hasLocationPermission(getActivity())) {
            showDistances();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && outletAdapter != null) {
            showDistances();
        }
    }

    private void showDistances() {
        Location location = ContactMapPathActivity.getLastKnownLocation(getActivity());
        // With a null location the list stays unsorted, and the adapter's distances stay empty.
        sortByDistance(outletList, location);
        // The adapter reads this location in getView to fill each row's distance.
        outletAdapter.location = location;
        outletAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng first = null;
        for (AroundUsOutletDetailModel outlet : outletList) {
            LatLng position = ContactMapPathActivity.toLatLng(outlet.getLatitude(), outlet.getLongitude());
            // Outlets without usable coordinates get no marker.
            if (position != null) {
                googleMap.addMarker(new MarkerOptions().position(position));
                if (first == null) {
                    first = position;
                }
            }
        }
        if (first != null) {
            // The camera centres at zoom 12 on the first placed outlet in the list's order at that
            // moment; with none placed, it stays where the map starts.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 12));
        }
    }

    private AdapterView.OnItemClickListener outletClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The outlet is handed over through a static field, not the intent, so the field must
            // be set before the activity starts.
            AroundUsDetailActivity.aroundUsOutletDetails = (AroundUsOutletDetailModel) outletAdapter.getItem(position);
            startNewActivity(new Intent(getActivity(), AroundUsDetailActivity.class));
        }
    };

    /**
     * Puts the outlets nearest to {@code location} first; outlets without a position, or any when the location
     * is unknown, keep their order after them.
     */
    static void sortByDistance(List<AroundUsOutletDetailModel> outlets, final Location location) {
        if (location == null) {
            return;
        }
        // Collections.sort is stable, so outlets that compare equal, including the unknown ones,
        // keep their relative order.
        Collections.sort(outlets, new Comparator<AroundUsOutletDetailModel>() {
            @Override
            public int compare(AroundUsOutletDetailModel first, AroundUsOutletDetailModel second) {
                float firstDistance = first.getDistanceInKm(location);
                float secondDistance = second.getDistanceInKm(location);
                if (firstDistance < 0 || secondDistance < 0) {
                    // A negative distance counts as unknown and goes last. For example, (-1, 2.0)
                    // gives 1, (1.0, -1) gives -1, and (-1, -1) gives 0.
                    return firstDistance < 0 ? (secondDistance < 0 ? 0 : 1) : -1;
                }
                return Float.compare(firstDistance, secondDistance);
            }
        });
    }

    /**
     * "1.3 km", or "" when the distance is unknown.
     */
    static String distanceText(AroundUsOutletDetailModel outlet, Location location) {
        float distance = outlet.getDistanceInKm(location);
        // Formatted with the default locale, so 1.26 becomes "1.3 km", or "1,3 km" where the comma
        // is the decimal separator.
        return distance < 0 ? "" : String.format(Locale.getDefault(), "%.1f km", distance);
    }

    @Override
    public String getTitle() {
        return null;
    }

    private class OutletAdapter extends GenericBaseAdapter {

        private final ArrayList<AroundUsOutletDetailModel> outlets;
        /**
         * Null until showDistances runs, and distances stay hidden while it is.
         */
        private Location location;

        OutletAdapter(Context context, ArrayList<AroundUsOutletDetailModel> outlets) {
            super(context);
            this.outlets = outlets;
        }

        @Override
        public int getCount() {
            return outlets.size();
        }

        @Override
        public Object getItem(int position) {
            return outlets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when the list view has none to reuse.
                convertView = layoutInflater.inflate(R.layout.around_us_outlet_item, null);
            }
            ListingTitleTextView nameTextView = (ListingTitleTextView) convertView.findViewById(R.id.title);
            DescriptionTextView addressTextView = (DescriptionTextView) convertView.findViewById(R.id.description);
            DescriptionTextView distanceTextView = (DescriptionTextView) convertView.findViewById(R.id.distance);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.mainimage);
            // Each row is at least 8% of the screen height, e.g. 153 px on a 1920 px screen.
            convertView.setMinimumHeight((int) (deviceHeight * .08f));
            try {
                String textColor;
                // Position 0 is the first row, so even positions take the "odd row" colours.
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                    textColor = globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim();
                } else {
                    convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                    textColor = globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim();
                }
                nameTextView.setTextColor(Color.parseColor(textColor));
                addressTextView.setTextColor(Color.parseColor(textColor));
                distanceTextView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AroundUsOutletDetailModel outlet = outlets.get(position);
            nameTextView.setText(outlet.getOutletName());
            addressTextView.setText(outlet.getAddress());
            String distance = distanceText(outlet, location);
            distanceTextView.setText(distance);
            // Rows whose distance is unknown hide the view instead of showing an empty gap.
            distanceTextView.setVisibility(distance.isEmpty() ? View.GONE : View.VISIBLE);
            setImageOnImageView(imageView, outlet.getImage());
            return convertView;
        }
    }
}
