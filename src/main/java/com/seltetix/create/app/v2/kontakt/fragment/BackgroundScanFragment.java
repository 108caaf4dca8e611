/*
 * Shows the actions attached to one beacon, chosen by the "beacon_id" extra on the host activity's
 * intent. onCreateView binds the views and button handlers, and onActivityCreated then reads the
 * id and calls getActions, so views must already be bound when the fetch starts. getActions shows
 * the beacon's proximity text from the scan service's shared status map and asks the Kontakt cloud
 * for that device's actions. On success, displayActions turns each usable action into a card and
 * feeds the cards to the pager. Dismiss closes the host activity, while navigate first tries to
 * open the app module linked to the beacon.
 */
package com.seltetix.create.app.v2.kontakt.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gc.materialdesign.views.PagingControllerViewPager;
import com.kontakt.sdk.android.cloud.IKontaktCloud;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudError;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Actions;
import com.kontakt.sdk.android.common.model.Action;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.kontakt.adapter.BeaconPagerAdapter;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconActionModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BackgroundScanFragment extends BaseFragment {
    public static final String TAG = "BackgroundScanFragment";

    public static final int MESSAGE_START_SCAN = 0x10;
    public static final int MESSAGE_STOP_SCAN = 0x19;


    /**
     * Matches the scan service's broadcast action; being static, the one filter is shared by every
     * instance.
     */
    private static final IntentFilter SCAN_INTENT_FILTER = new
            IntentFilter(BackgroundScanService.BROADCAST);

    static {
        // Ordered broadcasts reach higher-priority receivers first, so this ranks the filter at 2
        // against other receivers of the same action.
        SCAN_INTENT_FILTER.setPriority(2);
    }

    private IKontaktCloud kontaktCloud;
    public PagingControllerViewPager pager;
    private CirclePageIndicator pagerIndicator;
    /**
     * Holds the cards from the last successful fetch; displayActions replaces the whole list
     * rather than appending to it.
     */
    private ArrayList<BeaconActionModel> actionUrls = new ArrayList<>();
    private TextView beaconMessageTV, emptyTextView;
    private Button dismissButton, navigateButton;
    /**
     * The beacon's unique id, taken from the activity intent; when the extra is absent it stays
     * null and navigate skips the module lookup.
     */
    private String uniqueId;
    /**
     * The Bundle stays empty because the beacon id comes from the activity intent, not from
     * fragment arguments.
     */
    public static BackgroundScanFragment newInstance() {
        Bundle args = new Bundle();
        BackgroundScanFragment fragment = new BackgroundScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.background_scan_activity, container, false);
        pager = (PagingControllerViewPager) rootview.findViewById(R.id.pager);
        pagerIndicator = (CirclePageIndicator) rootview.findViewById(R.id.indicator);
        beaconMessageTV = (TextView) rootview.findViewById(R.id.beaconMessageTV);
        emptyTextView = (TextView) rootview.findViewById(R.id.empty_text_view);
        dismissButton = (Button) rootview.findViewById(R.id.dismissButton);
        navigateButton = (Button) rootview.findViewById(R.id.navigateButton);
        dismissButton.setBackgroundResource(R.drawable.beacon_dismis_button_background);
        navigateButton.setBackgroundResource(R.drawable.beacon_button_background);
        emptyTextView.setTypeface(TypefaceUtil.getTypeFace());
        beaconMessageTV.setTypeface(TypefaceUtil.getTypeFace());
        dismissButton.setTypeface(TypefaceUtil.getTypeFace());
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        navigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != uniqueId) {
                    // The relation id comes from the service's status map, keyed by the beacon's
                    // unique id.
                    String relationId = BackgroundScanService.deviceStatusList.get(uniqueId).getRelationId();
                    // Navigation happens only when the relation id is non-empty and is also a key
                    // of the module config map.
                    if ((!TextUtils.isEmpty(relationId)) && globalSingleton.getAppModuleConfigList().containsKey(relationId)) {
                        AppModuleModel appModuleModel = globalSingleton.getAppModuleConfigList().get(relationId);
                        if (appModuleModel != null) {
                            ((BaseActivity) getActivity()).myListener(appModuleModel);
                        }
                    }
                }
                // Runs whichever way the checks went, so with no matching module this button
                // behaves like dismiss.
                getActivity().finish();
            }
        });
        return rootview;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client must exist before getActions runs on the next lines, since that is where it
        // is used.
        kontaktCloud = KontaktCloud.newInstance();
        if (getActivity().getIntent() != null) {
            uniqueId = getActivity().getIntent().getStringExtra("beacon_id");
            getActions(uniqueId);
        }
    }

    @Override
    public String getTitle() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    private void getActions(String beaconId) {
        // Needs an entry for beaconId in the service map and a bound message view, which
        // onCreateView provides.
        beaconMessageTV.setText(BackgroundScanService.deviceStatusList.get(beaconId).getProximityText());
        setProgressDialog();
        progressBar1.setProgressVisibility(View.VISIBLE);
        // Asynchronous request limited to actions assigned to this one device.
        kontaktCloud.actions().fetch().forDevices(beaconId).execute(new CloudCallback<Actions>() {
            @Override
            public void onSuccess(Actions response, CloudHeaders cloudHeaders) {
                final List<Action> actionList = response.getContent();
                // The callback may arrive off the main thread, so all view changes are posted with
                // runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (actionList != null) {
                            displayActions(actionList);
                        } else {
                            // A null content list hides the empty-state text instead of passing
                            // through displayActions.
                            emptyTextView.setVisibility(View.GONE);
                        }

                    }
                });
            }

            @Override
            public void onError(CloudError e) {
                // Hides the spinner and shows the shared API error dialog for the host activity.
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());

            }
        });
    }


    private void displayActions(List<Action> response) {
        actionUrls = new ArrayList<>();
        BeaconActionModel cardData;
        for (int position = 0; position < response.size(); position++) {
            String type = null;
            String url = null;
            Action action = response.get(position);
            // CONTENT actions take both URL and type from their content object.
            if (action.getType() == Action.Type.CONTENT) {
                url = action.getContent().getContentUrl();
                type = action.getContent().getType();
            }
            // BROWSER actions take the action's own URL and get the fixed type "Link"; any other
            // type leaves url null and is dropped below.
            if (action.getType() == Action.Type.BROWSER) {
                url = action.getUrl();
                type = "Link";
            }
            // For example, a CONTENT action with a URL, a BROWSER action with an empty URL and an
            // action of another type give exactly one card.
            if (!TextUtils.isEmpty(url)) {
                cardData = new BeaconActionModel();
                cardData.setActionURL(url);
                cardData.setActionType(type);
                actionUrls.add(cardData);
            }

        }
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (actionUrls.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            BeaconPagerAdapter beaconPagerAdapter = new BeaconPagerAdapter(getActivity(), actionUrls);
            pager.setAdapter(beaconPagerAdapter);
            pager.setCurrentItem(0);
            // Keeps up to three pages on each side of the current one alive, so nearby cards are
            // not rebuilt while swiping.
            pager.setOffscreenPageLimit(3);
            pager.setPageMargin(0);
            // With a single card the indicator is left unbound, since there is nothing to page
            // between.
            if (actionUrls.size() > 1) {
                pagerIndicator.setViewPager(pager);
                // Colours are ARGB ints: the fill has alpha 0x90, and -1 is 0xFFFFFFFF, opaque
                // white.
                pagerIndicator.setFillColor(0x90006699);
                pagerIndicator.setStrokeColor(0x88000000);
                pagerIndicator.setUnselectedColor(-1);
            }
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }

    }
}
