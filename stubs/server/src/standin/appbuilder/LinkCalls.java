package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The link modules' calls: website links, Google+ and the social pages, and Instagram's pictures.
 * Content keys: forms_website_links (app_id, relation_id, id, link_text, website_link, image_url),
 * forms_social_links (app_id, relation_id, identifier, id, url), forms_instagram_media (app_id,
 * relation_id, image_url). An Instagram page's redirect_url points at this server's getInstagramMedia,
 * which answers in the shape of Instagram's media list.
 */
public class LinkCalls {

    static void register(StandInServer server) {
        server.on("getWebsiteLinkInfo", request ->
                StandInServer.ok(server.select("forms_website_links", request, "app_id", "relation_id")));
        server.on("getGooglePlusInfo", request ->
                StandInServer.ok(server.select("forms_social_links", request, "app_id", "relation_id")));
        server.on("getSocialUrl", request -> {
            JsonArray pages = new JsonArray();
            for (JsonElement item : server.select("forms_social_links", request, "app_id", "relation_id", "identifier")) {
                JsonObject page = item.getAsJsonObject().deepCopy();
                if ("instagram".equalsIgnoreCase(page.get("identifier").getAsString())) {
                    page.addProperty("redirect_url", server.baseUrl() + "getInstagramMedia?app_id="
                            + page.get("app_id").getAsString() + "&relation_id=" + page.get("relation_id").getAsString());
                }
                pages.add(page);
            }
            return pages.size() == 0 ? StandInServer.error("No page found") : StandInServer.ok(pages);
        });
        server.on("getInstagramMedia", request -> {
            JsonArray data = new JsonArray();
            for (JsonElement item : server.select("forms_instagram_media", request, "app_id", "relation_id")) {
                JsonObject resolution = new JsonObject();
                resolution.add("url", item.getAsJsonObject().get("image_url"));
                JsonObject images = new JsonObject();
                images.add("low_resolution", resolution);
                JsonObject media = new JsonObject();
                media.add("images", images);
                data.add(media);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
    }
}
