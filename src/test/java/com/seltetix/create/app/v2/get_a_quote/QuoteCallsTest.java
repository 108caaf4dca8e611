/*
 * Tests the get-a-quote module: the destination and service list, the rate worked out from weight
 * and size, and the weight field refusing malformed input. The seed holds one settings row for
 * relation 50 and a single rate from Singapore to Malaysia for service 1, so any other route has
 * no rate.
 */
package com.seltetix.create.app.v2.get_a_quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;
import com.seltetix.create.app.v2.get_a_quote.models.GetAQuoteModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QuoteCallsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        GlobalSingleton.currentlyRelationId = "50";
        // The app id is read from the string resource so the seeded rows match the id the client
        // sends.
        String appId = RuntimeEnvironment.getApplication().getString(com.seltetix.create.app.v2.staging.R.string.app_id);
        // The rate row has a base of 10 and 4 per kilogram, the two numbers behind the expected
        // quotes.
        server = StandIn.start("{\"forms_quote_settings\":[{\"app_id\":\"" + appId + "\",\"relation_id\":\"50\",\"origin\":[\"Singapore\"],"
                + "\"destination\":[\"Singapore\",\"Malaysia\"],\"services\":[{\"service_id\":\"1\",\"service_name\":\"Express\"}]}],"
                + "\"forms_quote_rates\":[{\"app_id\":\"" + appId + "\",\"relation_id\":\"50\",\"service_id\":\"1\",\"origin\":\"Singapore\","
                + "\"destination\":\"Malaysia\",\"base_rate\":\"10\",\"rate_per_kg\":\"4\"}]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void aWeightWithTwoDecimalPointsIsNotTaken() throws Exception {
        // The seeded server is swapped for one with the full sample content before the module
        // screen is opened.
        server.stop();
        server = StandIn.start(StandIn.sample().toString());
        EditText weight = StandIn.openModule("getaquote", GetAQuoteActivity.class).findViewById(R.id.et_weight);
        weight.setText("1..");
        // The field ends up empty: "1.." is not cut back to a number, it is not taken at all.
        assertEquals("", weight.getText().toString());
    }

    /**
     * Origin "Singapore" and service 1 are fixed; only the destination, weight and three
     * dimensions vary.
     */
    private static GetAQuoteModel quote(String destination, float weight, float length, float width, float height) {
        return (GetAQuoteModel) StandIn.await(cb -> ApiClient.GetAQuoteApiManagement.getAQuote(RuntimeEnvironment.getApplication(),
                null, 1, "Singapore", destination, weight, length, width, height, cb));
    }

    @Test
    public void destinationsOfTheModuleAreListed() {
        String appId = RuntimeEnvironment.getApplication().getString(com.seltetix.create.app.v2.staging.R.string.app_id);
        DestinationResponse places = (DestinationResponse) StandIn.await(cb -> ApiClient.GetAQuoteApiManagement.getDestination(
                RuntimeEnvironment.getApplication(), null, appId, "50", cb));
        // Index 1 is checked because the destination list starts with Singapore.
        assertEquals("Malaysia", places.getDestination().get(1));
        assertEquals("Express", places.getServices().get(0).getServiceName());
    }

    @Test
    public void quoteChargesTheGreaterOfWeightAndVolumetricWeight() {
        // 10 x 10 x 10 / 5000 = 0.2 kg is below the 3 kg weight, so 3 kg is charged: 10 + 3 x 4 =
        // 22.00; in the next call the 12 kg gives 10 + 12 x 4 = 58.00.
        assertEquals("22.00", quote("Malaysia", 3f, 10f, 10f, 10f).getRate());
        // 50 x 40 x 30 / 5000 = 12 kg charged for a 3 kg parcel
        assertEquals("58.00", quote("Malaysia", 3f, 50f, 40f, 30f).getRate());
        GetAQuoteModel none = quote("Thailand", 3f, 10f, 10f, 10f);
        // With no rate for Thailand, the rate is null and the message names both ends of the
        // route.
        assertNull(none.getRate());
        assertEquals("This service does not go from Singapore to Thailand", none.getMessage());
    }
}
