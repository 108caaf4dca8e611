/*
 * Shows one outlet in detail. The outlet comes from newInstance, or is rebuilt from its JSON
 * argument when the system recreates the fragment. Its coordinates decide both whether the map is
 * shown and whether the map button is. The text fields and the call, e-mail and website buttons
 * are each hidden when their data is empty. The click listeners read the outlet field again when
 * tapped, trimming the values and handing them to the dialer, an e-mail app,
 * ContactWebsiteActivity or ContactMapPathActivity.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * One outlet of the around us module: on a map, its picture, address, distance and description, and buttons to
 * call it, e-mail it, open its website and show the way to it. A button without its data is hidden.
 */
public class AroundUsDetailFragment extends BaseFragment implements OnMapReadyCallback {

    private AroundUsOutletDetailModel outlet;
    private LatLng position;

    public static Fragment newInstance(Context context, AroundUsOutletDetailModel outlet) {
        AroundUsDetailFragment fragment = new AroundUsDetailFragment();
        // Kept in the field for a direct show, and also as JSON in the arguments, because a
        // fragment the system recreates gets only its arguments back and this field is null then.
        fragment.outlet = outlet;
        Bundle args = new Bundle();
        args.putString("outlet", new Gson().toJson(outlet));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.around_us_detail_layout, container, false);
        // Null only after a recreation, when the outlet must be read back from the JSON argument.
        if (outlet == null)
            outlet = new Gson().fromJson(getArguments().getString("outlet"), AroundUsOutletDetailModel.class);
        // Null when the coordinates can't be used; that hides the map here and the map button
        // below.
        position = ContactMapPathActivity.toLatLng(outlet.getLatitude(), outlet.getLongitude());

        View mapContainer = view.findViewById(R.id.around_us_map_container);
        if (position == null) {
            mapContainer.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams mapParams = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();
            // The map takes 30% of the screen height, e.g. 576 px on a 1920 px tall screen.
            mapParams.height = (int) (deviceHeight * .30f);
            mapContainer.setLayoutParams(mapParams);
            SupportMapFragment mapFragment = new SupportMapFragment();
            // The map is a child fragment inside the container. onMapReady is only requested here,
            // so it always runs with a non-null position.
            getChildFragmentManager().beginTransaction().replace(R.id.around_us_map_container, mapFragment).commit();
            mapFragment.getMapAsync(this);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        if (TextUtils.isEmpty(outlet.getImage())) {
            imageView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The picture takes 25% of the screen height, e.g. 480 px on a 1920 px screen.
            imageParams.height = (int) (deviceHeight * .25f);
            imageView.setLayoutParams(imageParams);
            setImageOnPagerImageView(imageView, outlet.getImage());
        }

        ((TextView) view.findViewById(R.id.title)).setText(outlet.getOutletName());
        ((TextView) view.findViewById(R.id.address)).setText(outlet.getAddress());
        // With no last known location the distance text is empty, and setText hides the view.
        setText((TextView) view.findViewById(R.id.distance),
                AroundUsOutletListFragment.distanceText(outlet, ContactMapPathActivity.getLastKnownLocation(getActivity())));
        // The description is HTML and is rendered rather than shown as raw tags; an empty one
        // becomes "" and is hidden.
        setText((TextView) view.findViewById(R.id.description),
                TextUtils.isEmpty(outlet.getDescription()) ? "" : Html.fromHtml(outlet.getDescription().trim()));

        setButton((Button) view.findViewById(R.id.callus), outlet.getContactNumber(), R.drawable.call_us_button_simple,
                R.drawable.call_us_button_hover, android.R.drawable.ic_menu_call, callListener);
        setButton((Button) view.findViewById(R.id.email), outlet.getEmailAddress(), R.drawable.emailus_button_simple,
                R.drawable.emailus_button_hover, android.R.drawable.ic_dialog_email, emailListener);
        setButton((Button) view.findViewById(R.id.viewwebsite), outlet.getWebsiteLink(), R.drawable.view_website_button_simple,
                R.drawable.view_website_button_hover, R.drawable.view_website, websiteListener);
        // The map button is keyed on the latitude, but only when position is non-null, so it shows
        // just when the map does.
        setButton((Button) view.findViewById(R.id.viewmap), position == null ? null : outlet.getLatitude(), R.drawable.map_button_simple,
                R.drawable.map_button_hover, android.R.drawable.ic_dialog_map, mapListener);
        return view;
    }

    /**
     * Sets the text and hides the view when the text is null or empty.
     */
    private static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, String data, int simple, int hover, int icon, View.OnClickListener listener) {
        // A button whose data is null or empty is removed from the layout instead of being wired
        // up.
        if (TextUtils.isEmpty(data)) {
            button.setVisibility(View.GONE);
            return;
        }
        ViewUtility.setButton(button, simple, hover, icon);
        // The dimensions are fractions of the screen: on a 1080×1920 screen these give 38, 81, 81,
        // 0 and 153 px.
        ViewUtility.setButtonDimension(button, (int) (deviceHeight * .02f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0,
                (int) (deviceHeight * .08f));
        button.setOnClickListener(listener);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // One marker at the outlet, with the camera centred on it at zoom level 15.
        googleMap.addMarker(new MarkerOptions().position(position));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    private View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String number = outlet.getContactNumber().trim();
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // A device without telephony, for example a Wi-Fi-only tablet, gets an informational
            // dialog with an OK button only.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                builder.setTitle(getString(R.string.callingNotSupported));
                builder.setPositiveButton(getString(R.string.ok), null);
            } else {
                builder.setTitle(number);
                builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still places the call. Uri.encode escapes characters such as '#' that
                        // would otherwise break the tel: URI.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
            }
            builder.show();
        }
    };

    private View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle e-mail.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{outlet.getEmailAddress().trim()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
            try {
                startActivity(Intent.createChooser(emailIntent, getString(R.string.button_email)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener websiteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = outlet.getWebsiteLink().trim();
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "http://" + url;
            }
            Intent intent = new Intent(getActivity(), ContactWebsiteActivity.class);
            intent.putExtra(ContactWebsiteActivity.URL_KEY, url);
            intent.putExtra(ContactWebsiteActivity.TITLE_KEY, outlet.getOutletName());
            startNewActivity(intent);
        }
    };

    private View.OnClickListener mapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ContactMapPathActivity.class);
            // The raw latitude and longitude strings are passed on, not the parsed LatLng.
            intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, outlet.getLatitude());
            intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, outlet.getLongitude());
            intent.putExtra(ContactMapPathActivity.TITLE_KEY, outlet.getOutletName());
            intent.putExtra(ContactMapPathActivity.ADDRESS_KEY, outlet.getAddress());
            startNewActivity(intent);
        }
    };

    @Override
    public String getTitle() {
        // Null leaves the host activity's title unchanged, because BaseFragment.onResume skips
        // empty titles.
        return null;
    }
}
