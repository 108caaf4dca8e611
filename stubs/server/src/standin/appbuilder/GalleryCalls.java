package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls of the image gallery module. Content keys: gallery_settings (app_id, relation_id, gallery_layout),
 * gallery_categories (app_id, relation_id, category_id, name, icon), gallery_images (relation_id, category_id,
 * image, caption; category_id "0": no category, listed under "Others").
 */
class GalleryCalls {

    static void register(StandInServer server) {
        server.on("getImageGalleryCategories", request -> {
            JsonArray categories = new JsonArray();
            categories.addAll(server.select("gallery_categories", request, "app_id", "relation_id"));
            for (JsonElement image : server.select("gallery_images", request, "relation_id")) {
                if ("0".equals(image.getAsJsonObject().get("category_id").getAsString())) {
                    JsonObject others = new JsonObject();
                    others.addProperty("category_id", 0);
                    others.addProperty("name", "Others");
                    categories.add(others);
                    break;
                }
            }
            if (categories.size() == 0) {
                return StandInServer.error("No record found");
            }
            JsonObject info = new JsonObject();
            info.add("category", categories);
            return StandInServer.ok(info);
        });

        server.on("getImageGallery", request -> {
            JsonArray settings = server.select("gallery_settings", request, "app_id", "relation_id");
            if (settings.size() == 0 || request.get("category_id").isEmpty()) {
                return StandInServer.error("Gallery not found");
            }
            JsonObject info = new JsonObject();
            info.add("gallery", server.select("gallery_images", request, "relation_id", "category_id"));
            info.add("gallery_layout", settings.get(0).getAsJsonObject().get("gallery_layout"));
            return StandInServer.ok(info);
        });
    }
}
