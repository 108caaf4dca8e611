/*
 * The server holds two fingerprints of site s1, one on level 1 and one on level 2. Fetching level
 * 1 must return only the first, with its latitude and its first entry's rss parsed. A second
 * request, with level id "", must yield a RestError. The finally block stops the server even when
 * an assertion fails.
 */
package com.seltetix.create.app.v2.accuware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltetix.create.app.v2.accuware.model.Fingerprint;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.api.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FingerprintsTest {

    @Test
    public void theFingerprintsOfTheLevelAreListed() throws Exception {
        StandInServer server = StandIn.start("{'indoor_fingerprints': ["
                + "{'app_id': '1', 'site_id': 's1', 'level_id': '1', 'lat': 45.1, 'lng': 9.1, 'entries': [{'ap': 'ap1', 'rss': -40}]},"
                + "{'app_id': '1', 'site_id': 's1', 'level_id': '2', 'lat': 45.2, 'lng': 9.2, 'entries': []}]}");
        try {
            List<Fingerprint> level = (List<Fingerprint>) StandIn.await(cb -> ApiClient.AccuwareManagement.getFingerprints(
                    RuntimeEnvironment.getApplication(), null, "s1", "1", cb));
            assertEquals(1, level.size());
            // A delta of 0 requires the parsed value to equal 45.1 exactly.
            assertEquals(45.1, level.get(0).getLat(), 0);
            assertEquals(-40, level.get(0).getEntries().get(0).getRss(), 0);

            // The result of StandIn.await is only type-checked here, not unpacked.
            assertTrue(StandIn.await(cb -> ApiClient.AccuwareManagement.getFingerprints(
                    RuntimeEnvironment.getApplication(), null, "s1", "", cb)) instanceof RestError);
        } finally {
            server.stop();
        }
    }
}
