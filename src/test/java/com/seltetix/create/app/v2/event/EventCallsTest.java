/*
 * Tests the event API calls against a server seeded with one event of 2 seats that already has one
 * attendee, plus images for event 4 and for event 5. Every quoted 'A' in the seed is swapped for
 * the app id the client sends, so the seeded rows match its requests.
 */
package com.seltetix.create.app.v2.event;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Read once from the app's parameters and used both in the seed and as the app id argument of
     * the list call.
     */
    private final String appId = ApiParameters.getAppId(app);

    @Before
    public void start() throws Exception {
        server = StandIn.start(("{event_list: [{app_id: 'A', relation_id: '9', id: '4', event_name: 'Tasting',"
                + "event_date: '2030-06-14', total_seats: 2}], event_attendees: [{event_id: '4', name: 'Ann'}],"
                + "event_images: [{event_id: '4', event_image: 'w.jpg'}, {event_id: '5', event_image: 'x.jpg'}]}")
                .replace("'A'", "'" + appId + "'"));
        // The relation id is static shared state that other test classes set to other values, so
        // it is reset to the seeded relation 9 before each test.
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Lists events for relation 9 and returns the first, read again on every call so counts
     * reflect the latest server state.
     */
    private EventDetailModel event() {
        return ((EventListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getEventList(app, null, appId, "9", cb)))
                .getInfo().get(0);
    }

    /**
     * Sends an attendee for event 4 with phone "0123" and an email built from the name, and
     * returns the form response.
     */
    private FormResponseModel attend(String name) {
        return (FormResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.addAttendee(app, null,
                ApiParameters.getEventAttendeeMap(app, name, "0123", name + "@example.com", "", "4"), cb));
    }

    @Test
    public void anAttendeeAddedIsCountedUntilNoSeatIsLeft() {
        assertEquals("1", attend("Bob").getStatus());
        // The seeded attendee plus Bob fill both seats, so the count is 2 and no seats are left.
        assertEquals("2", event().getEventAttendees());
        assertEquals("0", event().getSeatsLeft());
        // Cy is refused, and the error text carries the reason instead of a success status.
        assertEquals("No seats available", attend("Cy").getError());
    }

    @Test
    public void anEventsImagesAreItsOwn() {
        EventImageListModel images = (EventImageListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getEventImageList(app,
                null, "4", cb));

        // Only event 4's image comes back; the image for event 5 is left out.
        assertEquals(1, images.getInfo().size());
        assertEquals("w.jpg", images.getInfo().get(0).getEventImage());
    }
}
