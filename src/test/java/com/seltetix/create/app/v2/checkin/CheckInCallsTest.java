/*
 * Checks check-in calls against a StandInServer holding two offers under relation 9 for this app's
 * own id. Check-ins are sent for a device id, listed per device and rendered through
 * CheckInAdapter. The refusal counters for too-frequent or over-limit check-ins are checked, and
 * the server's stored visits are counted at the end.
 */
package com.seltetix.create.app.v2.checkin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final String appId = ApiParameters.getAppId(app);

    @Before
    public void start() throws Exception {
        // The JSON has unquoted keys, which Gson's lenient parser accepts. Each 'A' is replaced
        // with ApiParameters.getAppId, so the stored offers carry the id that the app's own
        // requests send.
        server = StandIn.start(("{checkin_offers: [{app_id: 'A', relation_id: '9', id: '3', check_in_limit: '2',"
                + "check_in_difference: '24', discount_percentage: '10', contact: [{latitude: '1', longitude: '2'}]},"
                + "{app_id: 'A', relation_id: '9', id: '4', check_in_limit: '1', check_in_difference: '0'}]}")
                .replace("'A'", "'" + appId + "'"));
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    private String checkIn(String id) {
        return ((CheckInUserListModel) StandIn.await(cb -> ApiClient.ModuleManagement.checkInUser(app, null,
                ApiParameters.getCheckInMap(app, id, "dev1", "0"), cb))).getInfo().getCheckInCounter();
    }

    @Test
    public void aCheckInIsListedForItsDeviceOnly() {
        assertEquals("1", checkIn("3"));
        CheckInListModel mine = (CheckInListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getCheckInList(app, null,
                ApiParameters.getCheckInListMap(app, "dev1"), cb));
        CheckInListModel other = (CheckInListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getCheckInList(app, null,
                ApiParameters.getCheckInListMap(app, "dev2"), cb));
        CheckInAdapter adapter = new CheckInAdapter(app);
        adapter.addObjects(mine.getInfo());

        // Both offers are listed for either device. Only the counter differs: offer 3 shows 1 for
        // dev1, which checked in, and 0 for dev2. The nested contact coordinates come through
        // unchanged.
        assertEquals(2, adapter.getCount());
        assertEquals(1, (int) mine.getInfo().get(0).getCounter());
        assertEquals(0, (int) other.getInfo().get(0).getCounter());
        assertEquals("1", mine.getInfo().get(0).getContact().get(0).getLatitude());
    }

    @Test
    public void aCheckInTooSoonOrPastTheLimitIsRefused() {
        checkIn("3");
        // Offer 3 has a limit of 2 and a check_in_difference of 24, so a second check-in straight
        // after the first answers counter "203". Offer 4 has a limit of 1, so its second check-in
        // answers "201". Four calls leave two stored visits.
        assertEquals("203", checkIn("3"));
        checkIn("4");
        assertEquals("201", checkIn("4"));
        assertEquals(2, server.items("checkin_visits").size());
    }
}
