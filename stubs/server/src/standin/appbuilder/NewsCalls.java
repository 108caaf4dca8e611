package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The news module's calls. Content "news_items": {id, app_id, category_id, relation_id, news_title, news, image,
 * is_featured, updated_date ("yyyy-MM-dd HH:mm:ss"), views}. The category tree is the app's configuration's
 * (apps[].app-config.news.news_category, each with its children). Opening a news item counts a view; the
 * trending news are the viewed ones, most viewed first.
 */
class NewsCalls {

    private static final int PAGE_SIZE = 10;

    static void register(StandInServer server) {
        server.on("getNewsList", request -> {
            String category = request.get("category_id");
            List<JsonObject> listed = new ArrayList<>();
            for (JsonObject item : newest(server.select("news_items", request, "app_id"))) {
                if (category.isEmpty() || category.equalsIgnoreCase("Latest")
                        || category.equalsIgnoreCase("Trending") && views(item) > 0
                        || category.equals(string(item, "category_id"))) {
                    listed.add(item);
                }
            }
            if (category.equalsIgnoreCase("Trending")) {
                listed.sort((a, b) -> views(b) - views(a));
            }
            return pageOf(listed, request.get("page"));
        });
        server.on("getNewsDetail", request -> {
            for (JsonElement element : server.items("news_items")) {
                JsonObject item = element.getAsJsonObject();
                if (!string(item, "id").equals(request.get("news_id"))) {
                    continue;
                }
                item.addProperty("views", views(item) + 1);
                JsonArray related = new JsonArray();
                for (JsonObject other : newest(server.items("news_items"))) {
                    if (related.size() < 5 && other != item && string(other, "app_id").equals(string(item, "app_id"))
                            && string(other, "category_id").equals(string(item, "category_id"))) {
                        related.add(other);
                    }
                }
                JsonObject answer = StandInServer.ok(item);
                answer.add("related_news", related);
                return answer;
            }
            return StandInServer.error("No record found");
        });
        server.on("getNewsSearch", request -> {
            String search = request.get("search").toLowerCase();
            Set<String> categories = categoryWithChildren(server, request.get("app_id"), request.get("category_id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : newest(server.select("news_items", request, "app_id"))) {
                boolean inCategory = categories.isEmpty() || categories.contains(string(item, "category_id"));
                boolean matches = string(item, "news_title").toLowerCase().contains(search)
                        || string(item, "news").toLowerCase().contains(search);
                if (inCategory && matches) {
                    found.add(item);
                }
            }
            return pageOf(found, request.get("page"));
        });
    }

    /**
     * The category and the ids of its sub categories in the app's configuration; empty for no category.
     */
    private static Set<String> categoryWithChildren(StandInServer server, String appId, String categoryId) {
        Set<String> ids = new HashSet<>();
        if (categoryId.isEmpty()) {
            return ids;
        }
        ids.add(categoryId);
        for (JsonElement app : server.items("apps")) {
            JsonObject config = app.getAsJsonObject().getAsJsonObject("app-config");
            if (!string(app.getAsJsonObject(), "app_id").equals(appId) || config == null || !config.has("news")) {
                continue;
            }
            JsonArray tree = config.getAsJsonObject("news").getAsJsonArray("news_category");
            for (JsonElement category : tree == null ? new JsonArray() : tree) {
                JsonObject parent = category.getAsJsonObject();
                if (string(parent, "id").equals(categoryId) && parent.has("children")) {
                    for (JsonElement child : parent.getAsJsonArray("children")) {
                        ids.add(string(child.getAsJsonObject(), "id"));
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Page {@code page} of the news, with the number of pages.
     */
    private static JsonObject pageOf(List<JsonObject> items, String page) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        JsonObject answer = StandInServer.ok(StandInServer.page(all, page, PAGE_SIZE));
        answer.addProperty("total_page", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    private static List<JsonObject> newest(JsonArray items) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement item : items) {
            sorted.add(item.getAsJsonObject());
        }
        sorted.sort((a, b) -> string(b, "updated_date").compareTo(string(a, "updated_date")));
        return sorted;
    }

    private static int views(JsonObject item) {
        return item.has("views") ? item.get("views").getAsInt() : 0;
    }

    private static String string(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
