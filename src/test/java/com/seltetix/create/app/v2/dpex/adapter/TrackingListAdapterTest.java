/*
 * Checks parcel tracking end to end and TrackingListAdapter's helpers. One known shipment at event
 * 3 is stored, and a tracking call that asks for it alongside an unknown reference is rendered as
 * a row. The test then subscribes to the known parcel and tracks it again to see that subscribing
 * is no longer offered. A second test maps status ids to the step reached in StatusGenerator's
 * ordered list.
 */
package com.seltetix.create.app.v2.dpex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.dpex.dpexutils.StatusGenerator;
import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingListAdapterTest {

    private static TrackingResponseModel track(String references) {
        return (TrackingResponseModel) StandIn.await(cb -> ApiClient.DpexApiManagement.getDpexTrackingResponse(
                RuntimeEnvironment.getApplication(), null, references, "1", "device-7", "", "Android", cb));
    }

    @Test
    public void aTrackedParcelCanBeFollowedOnce() throws Exception {
        StandInServer server = StandIn.start("{\"forms_dpex_shipments\":[{\"app_id\":\"1\",\"reference_number\":\"DPX1\","
                + "\"current_event_id\":\"3\",\"events\":[]}]}");
        try {
            // References are sent comma-separated, and each one gets an entry, the unknown "NOPE"
            // included. Only the shipment the server knows can be subscribed to.
            TrackingResponseModel first = track("DPX1,NOPE");
            assertEquals(2, first.getInfo().size());
            assertTrue(TrackingListAdapter.canSubscribe(first.getInfo().get(0)));
            assertFalse(TrackingListAdapter.canSubscribe(first.getInfo().get(1)));
            View row = new TrackingListAdapter(RuntimeEnvironment.getApplication(), first, null)
                    .getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dpex_in_transit),
                    ((TextView) row.findViewById(R.id.tracking_status)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tracking_subscribe).getVisibility());

            // The subscription is made with the same device id and app id that track sends. That
            // is what lets the next tracking call see it.
            SubscribeStatusModel subscribed = (SubscribeStatusModel) StandIn.await(cb -> ApiClient.DpexApiManagement
                    .subscribeDpexNotification(RuntimeEnvironment.getApplication(), null, "device-7", "DPX1", "3", "", "Android", "1", cb));
            assertTrue(subscribed.getStatus());
            // Once subscribed, the same parcel no longer offers subscribing.
            assertFalse(TrackingListAdapter.canSubscribe(track("DPX1").getInfo().get(0)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void stepsFollowTheOrderOfTheWay() {
        ArrayList<DpexStatusModel> statuses = StatusGenerator.getDpexStatusMap(RuntimeEnvironment.getApplication());
        // getStepReached returns the index of the matching status in the list StatusGenerator
        // builds: "90" gives 0, "3" gives 3 and DELIVERED gives the last index. An id not in the
        // list gives -1.
        assertEquals(0, TrackingListAdapter.getStepReached(statuses, "90"));
        assertEquals(3, TrackingListAdapter.getStepReached(statuses, "3"));
        assertEquals(statuses.size() - 1, TrackingListAdapter.getStepReached(statuses, StatusGenerator.DELIVERED));
        assertEquals(-1, TrackingListAdapter.getStepReached(statuses, "77"));

        TrackingResponseModel.Shipment delivered = new TrackingResponseModel.Shipment();
        delivered.setCurrentEventId(StatusGenerator.DELIVERED);
        // A delivered shipment cannot be subscribed to, even without any server call.
        assertFalse(TrackingListAdapter.canSubscribe(delivered));
    }
}
