/*
 * Checks booking calls against a StandInServer that holds two outlets under the same app but
 * different relation ids. Outlet listing must filter by relation, and reservation submission must
 * refuse a form with an unknown outlet or zero persons. The server's stored records are then read
 * back to see what was written.
 */
package com.seltetix.create.app.v2.appointment;

import static org.junit.Assert.assertEquals;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BookingCallsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start("{\"forms_outlets\":[{\"app_id\":\"1\",\"relation_id\":\"70\",\"id\":\"5\",\"outlet_name\":\"Orchard\"},"
                + "{\"app_id\":\"1\",\"relation_id\":\"71\",\"id\":\"6\",\"outlet_name\":\"Marina\"}]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Turns alternating key and value arguments into a map, so map("a", "1") gives {a=1}. An odd
     * number of arguments fails on kv[i + 1], and a repeated key keeps its last value.
     */
    private static HashMap<String, String> map(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void outletsAreThoseOfTheModule() {
        // Both outlets share app_id "1", so the single result comes from relation_id "71" alone.
        OutletListModel outlets = (OutletListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getOutletListing(
                RuntimeEnvironment.getApplication(), null, map("app_id", "1", "relation_id", "71", "type", "reservation"), cb));
        assertEquals(1, outlets.getInfo().size());
        assertEquals("Marina", outlets.getInfo().get(0).getOutletName());
    }

    @Test
    public void reservationNeedsAnOutletAndAtLeastOnePerson() {
        HashMap<String, String> form = map("application_id", "1", "name", "Ann", "email", "ann@shop.test", "contact_number", "91234567",
                "contactus_id", "6", "num_of_persons", "0", "date", "2030-01-02", "time", "19:30");
        // With num_of_persons "0" the form is refused (status "0") even though outlet 6 exists.
        // The next step fixes the count but points contactus_id at 99, which matches no outlet id,
        // so it is refused too.
        assertEquals("0", reserve(form).getStatus());
        form.put("num_of_persons", "4");
        form.put("contactus_id", "99");
        assertEquals("0", reserve(form).getStatus());
        form.put("contactus_id", "6");
        // Only once both the outlet and the person count are valid is the status "1". The stored
        // reservation keeps the count as the string "4".
        assertEquals("1", reserve(form).getStatus());
        assertEquals("4", server.items("forms_reservations").get(0).getAsJsonObject().get("num_of_persons").getAsString());
    }

    private static FormResponseModel reserve(HashMap<String, String> form) {
        return (FormResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.submitReservationForm(
                RuntimeEnvironment.getApplication(), null, form, cb));
    }
}
