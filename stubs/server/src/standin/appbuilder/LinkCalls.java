package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The link modules' calls: website links, Google+ and the social pages, and Instagram's pictures.
 * Content keys: forms_website_links (app_id, relation_id, id, link_text, website_link, image_url),
 * forms_social_links (app_id, relation_id, identifier, id, url), forms_instagram_media (app_id,
 * relation_id, image_url), forms_privacy_policies (app_id, relation_id, policy: the HTML of the privacy
 * policy page). An Instagram page's redirect_url points at this server's getInstagramMedia, which answers in
 * the shape of Instagram's media list.
 */
public class LinkCalls {

    static void register(StandInServer server) {
        // the privacy policy page (forms_privacy_policies: app_id, relation_id, policy). relation_id comes in Base64,
        // which the app follows with a line break and a "/": leniently decoded, an incomplete last group is dropped
        server.onPage("appPrivacyPolicy", request -> {
            String code = request.get("relation_id").replaceAll("\\s", "");
            String relationId = new String(Base64.getDecoder().decode(code.substring(0, code.length() / 4 * 4)),
                    StandardCharsets.UTF_8);
            for (JsonElement item : server.items("forms_privacy_policies")) {
                JsonObject policy = item.getAsJsonObject();
                if (policy.get("app_id").getAsString().equals(request.get("application_id"))
                        && policy.get("relation_id").getAsString().equals(relationId)) {
                    return policy.get("policy");
                }
            }
            return null;
        });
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
