/*
 * Sends newsletter subscriptions through ApiClient.ModuleManagement.insertNewsLetter and checks
 * both the status of each reply and the rows the server stores.
 */
package com.seltetix.create.app.v2.newsletter;

import static org.junit.Assert.assertEquals;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.StandIn;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsLetterCallsTest {

    /**
     * Posts app 1, relation 60, a fixed name and the given email, and returns only the reply's
     * status string.
     */
    private static String subscribe(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", "1");
        params.put("relation_id", "60");
        params.put("name", "Ann");
        params.put("email", email);
        return ((FormResponseModel) StandIn.await(cb -> ApiClient.ModuleManagement.insertNewsLetter(
                RuntimeEnvironment.getApplication(), null, params, cb))).getStatus();
    }

    @Test
    public void anAddressSubscribesOnce() throws Exception {
        StandInServer server = StandIn.start("{}");
        try {
            // An address with nothing after the @ is refused with status "0".
            assertEquals("0", subscribe("ann@"));
            assertEquals("1", subscribe("ann@shop.test"));
            // Subscribing the same address a second time is refused with status "0".
            assertEquals("0", subscribe("ann@shop.test"));
            // Only the one accepted subscription is stored.
            assertEquals(1, server.items("forms_newsletter_subscribers").size());
        } finally {
            server.stop();
        }
    }
}
