/*
 * Answers the app's YouTube module calls from stored content rows and imitates a YouTube Data API
 * channel search from youtube_live_videos. It checks the key only against the developer keys of
 * live module settings, with no call to YouTube.
 */
package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls of the YouTube and YouTube live modules, and the stand-in for YouTube's search of a channel's
 * videos (no YouTube address is called). Content keys: youtube_categories (app_id, relation_id, category_id,
 * category_name), youtube_videos (app_id, relation_id, category_id, title, video_link; category_id "0": no
 * category, listed under "Others"), youtube_developer_keys (app_id, developerkey), youtube_live_settings
 * (app_id, relation_id, developer_key, channel_id, autoplay_live_video, autoplay_muted, video_control,
 * video_title_bar), youtube_live_videos (channel_id, video_id, event_type "live" / "upcoming" / "completed",
 * title, description, published_at "yyyy-MM-ddTHH:mm:ssZ", thumbnail).
 */
class YouTubeCalls {

    static void register(StandInServer server) {
        server.on("getYouTubeCategories", request -> {
            JsonArray categories = new JsonArray();
            categories.addAll(server.select("youtube_categories", request, "app_id", "relation_id"));
            for (JsonElement video : server.select("youtube_videos", request, "app_id", "relation_id")) {
                if ("0".equals(string(video.getAsJsonObject(), "category_id"))) {
                    JsonObject others = new JsonObject();
                    others.addProperty("category_id", 0);
                    others.addProperty("category_name", "");
                    categories.add(others);
                    break;
                }
            }
            return categories.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(categories);
        });
        server.on("getYouTubeListing", request ->
                StandInServer.ok(server.select("youtube_videos", request, "app_id", "relation_id", "category_id")));
        server.on("getDeveloperKey", request -> {
            JsonArray keys = server.select("youtube_developer_keys", request, "app_id");
            if (keys.size() == 0) {
                return StandInServer.error("No developer key");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.add("developerkey", keys.get(0).getAsJsonObject().get("developerkey"));
            return answer;
        });
        server.on("getLiveStreamingData", request -> {
            JsonArray settings = server.select("youtube_live_settings", request, "app_id", "relation_id");
            return settings.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(settings.get(0));
        });
        server.on("getChannelVideoList", request -> {
            if (!knownKey(server, request.get("key"))) {
                return StandInServer.error("The request is missing a valid API key.");
            }
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement video : server.select("youtube_live_videos", request, "channel_id", "event_type")) {
                videos.add(video.getAsJsonObject());
            }
            // Results come newest first by published_at, whatever order the request names, whereas
            // YouTube's search orders by relevance unless told otherwise. The timestamp text sorts
            // in time order.
            videos.sort((a, b) -> string(b, "published_at").compareTo(string(a, "published_at")));
            JsonArray all = new JsonArray();
            for (JsonObject video : videos) {
                all.add(searchResult(video));
            }
            String maxResults = request.get("max_results");
            int size = maxResults.isEmpty() ? 5 : Integer.parseInt(maxResults);
            // Page tokens here are page numbers counted from "1", unlike the opaque strings
            // YouTube hands out. With 12 videos and size 5, page "2" gives nextPageToken "3",
            // since 2 * 5 = 10 < 12.
            String page = request.get("page_token").isEmpty() ? "1" : request.get("page_token");
            JsonObject answer = new JsonObject();
            answer.addProperty("kind", "youtube#searchListResponse");
            if (Integer.parseInt(page) * size < all.size()) {
                answer.addProperty("nextPageToken", String.valueOf(Integer.parseInt(page) + 1));
            }
            answer.add("items", StandInServer.page(all, page, size));
            return answer;
        });
    }

    /**
     * Whether a YouTube live module of the content uses this developer key.
     */
    private static boolean knownKey(StandInServer server, String key) {
        for (JsonElement settings : server.items("youtube_live_settings")) {
            if (!key.isEmpty() && key.equals(string(settings.getAsJsonObject(), "developer_key"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A video in the shape of a YouTube search result.
     */
    private static JsonObject searchResult(JsonObject video) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", "youtube#video");
        id.addProperty("videoId", string(video, "video_id"));
        JsonObject medium = new JsonObject();
        medium.addProperty("url", string(video, "thumbnail"));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("publishedAt", string(video, "published_at"));
        snippet.addProperty("channelId", string(video, "channel_id"));
        snippet.addProperty("title", string(video, "title"));
        snippet.addProperty("description", string(video, "description"));
        snippet.add("thumbnails", thumbnails);
        String eventType = string(video, "event_type");
        snippet.addProperty("liveBroadcastContent", eventType.equals("completed") ? "none" : eventType);
        JsonObject result = new JsonObject();
        result.addProperty("kind", "youtube#searchResult");
        result.add("id", id);
        result.add("snippet", snippet);
        return result;
    }

    private static String string(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
