package com.seltetix.create.app.v2.event;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppConfigModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventCallsTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandIn.start("{event_list: [{app_id: '1', relation_id: '9', id: '4', event_name: 'Tasting',"
                + "event_date: '2030-06-14', total_seats: 2}], event_attendees: [{event_id: '4', name: 'Ann'}]}");
        GlobalSingleton.currentlyRelationId = "9";
    }

    @After
    public void stop() {
        server.stop();
    }

    private EventDetailModel event() {
        return ((EventListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getEventList(app, null, "1", "9", cb))).getInfo().get(0);
    }

    private FormResponseModel attend(String name) {
        return (FormResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.addAttendee(app, null,
                ApiParameters.getEventAttendeeMap(app, name, "0123", name + "@example.com", "", "4"), cb));
    }

    @Test
    public void anAttendeeAddedIsCountedUntilNoSeatIsLeft() {
        assertEquals("1", attend("Bob").getStatus());
        assertEquals("2", event().getEventAttendees());
        assertEquals("0", event().getSeatsLeft());
        assertEquals("No seats available", attend("Cy").getError());
    }

    @Test
    public void theListShowsTheEventsDayAndMonth() {
        AppConfigModel config = new AppConfigModel();
        config.setTabColorCode("#336699");
        config.setTabTextColorCode("#FFFFFF");
        config.setGlobalOddRowBarColor("#FFFFFF");
        config.setGlobalOddRowTextColor("#000000");
        GlobalSingleton.getInstance().setAppConfigModel(config);
        EventDetailModel event = event();
        event.setEventDate("14 Jun 2030");
        EventListAdapter adapter = new EventListAdapter(app);
        adapter.clearList();
        adapter.addObjects(new ArrayList<>(java.util.Collections.singletonList(event)));

        View row = adapter.getView(0, null, new FrameLayout(app));
        assertEquals("14", ((TextView) row.findViewById(R.id.mEventDateTextView)).getText().toString());
        assertEquals("JUN", ((TextView) row.findViewById(R.id.mEventMonthTextView)).getText().toString().trim());
        assertEquals(View.GONE, row.findViewById(R.id.mEventTimeTextView).getVisibility());
    }
}
