/*
 * Runs two module calls against one StandInServer whose content has website links, a social link
 * and an Instagram media row, all for app 1. getWebsiteLinkInfo must return only the link rows of
 * the requested relation_id. The redirect URL of the Instagram social link, when opened, must
 * serve JSON that leads to the stored image URL. The server is stopped in finally, so a failing
 * assertion still releases it.
 */
package com.seltetix.create.app.v2.website_link;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LinkCallsTest {

    @Test
    public void linksAndInstagramPicturesComeFromTheModule() throws Exception {
        StandInServer server = StandIn.start("{\"forms_website_links\":[{\"app_id\":\"1\",\"relation_id\":\"80\",\"link_text\":\"Shop\"},"
                + "{\"app_id\":\"1\",\"relation_id\":\"81\",\"link_text\":\"Blog\"}],"
                + "\"forms_social_links\":[{\"app_id\":\"1\",\"relation_id\":\"82\",\"identifier\":\"instagram\",\"url\":\"u\"}],"
                + "\"forms_instagram_media\":[{\"app_id\":\"1\",\"relation_id\":\"82\",\"image_url\":\"http://127.0.0.1/p1.jpg\"}]}");
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", "1");
            params.put("relation_id", "81");
            // Both link rows belong to app 1, but only relation 81 is asked for. So the answer
            // must hold one item, Blog.
            WebsiteLinkListModel links = (WebsiteLinkListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getWebsiteLinkInfo(
                    RuntimeEnvironment.getApplication(), null, params, cb));
            assertEquals(1, links.getInfo().size());
            assertEquals("Blog", links.getInfo().get(0).getLinkText());

            // The arguments give app 1, relation 82 and the identifier instagram, matching the
            // social link row.
            SocialLinkListModel page = (SocialLinkListModel) StandIn.await(cb -> ApiClient.ModuleManagement.getSocialUrl(
                    RuntimeEnvironment.getApplication(), null, "1", "82", "instagram", cb));
            // The redirect URL is opened as a plain stream and read as UTF-8. try-with-resources
            // closes the reader even if parsing or the assertion fails.
            try (InputStreamReader media = new InputStreamReader(new URL(page.getInfo().get(0).getRedirectUrl()).openStream(), "UTF-8")) {
                JsonObject first = JsonParser.parseReader(media).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
                // The path data[0].images.low_resolution.url must give the image_url of the media
                // row for relation 82.
                assertEquals("http://127.0.0.1/p1.jpg",
                        first.getAsJsonObject("images").getAsJsonObject("low_resolution").get("url").getAsString());
            }
        } finally {
            server.stop();
        }
    }
}
