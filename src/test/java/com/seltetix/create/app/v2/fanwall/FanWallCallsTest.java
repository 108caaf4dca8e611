/*
 * Posts fan wall messages through the API and reads one wall back from a server seeded with one
 * post on wall 40 and one on wall 41.
 */
package com.seltetix.create.app.v2.fanwall;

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
public class FanWallCallsTest {

    /**
     * Builds a post by Ann for wall 40 of app 1 and blocks until the response arrives; it returns
     * Object, so callers cast it to the response type.
     */
    private static Object post(String message) {
        HashMap<String, String> post = new HashMap<>();
        post.put("application_id", "1");
        post.put("relation_id", "40");
        post.put("name", "Ann");
        post.put("message", message);
        return StandIn.await(cb -> ApiClient.ModuleManagement.postFanWallMessage(RuntimeEnvironment.getApplication(), null, post, cb));
    }

    @Test
    public void aPostIsListedFirstOnItsWall() throws Exception {
        StandInServer server = StandIn.start("{\"forms_fanwall_posts\":[{\"app_id\":\"1\",\"relation_id\":\"40\",\"message\":\"old\"},"
                + "{\"app_id\":\"1\",\"relation_id\":\"41\",\"message\":\"other wall\"}]}");
        try {
            // A message of only spaces is refused with "0" and not stored, which is why wall 40
            // later holds 2 posts and not 3.
            assertEquals("0", ((FormResponseModel) post("  ")).getStatus());
            assertEquals("1", ((FormResponseModel) post("Great show!")).getStatus());

            HashMap<String, String> params = new HashMap<>();
            params.put("application_id", "1");
            // Asks for wall 40 only, so the post on wall 41 is not counted.
            CommentListModel wall = (CommentListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getFanWallMessage(
                    RuntimeEnvironment.getApplication(), null, params, "40", cb));
            assertEquals(2, wall.getInfo().size());
            // The new post is listed first, ahead of the seeded "old" one.
            assertEquals("Great show!", wall.getInfo().get(0).getMessage());
            assertEquals("Ann", wall.getInfo().get(0).getName());
        } finally {
            // The server is started in the test rather than in a setup method, so finally is what
            // stops it, even when an assertion fails.
            server.stop();
        }
    }
}
