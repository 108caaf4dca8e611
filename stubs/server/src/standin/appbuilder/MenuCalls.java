package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls of the menu module. Content keys: menu_categories (app_id, relation_id, id, item_name, item_image),
 * menu_products (app_id, relation_id, category_id, id, product_name, price, description, image; category_id "0":
 * no category, listed under "Others"), menu_product_images (product_id, image, caption).
 */
class MenuCalls {

    static void register(StandInServer server) {
        server.on("getMenuCategories", request -> {
            JsonArray categories = new JsonArray();
            categories.addAll(server.select("menu_categories", request, "app_id", "relation_id"));
            for (JsonElement product : server.select("menu_products", request, "app_id", "relation_id")) {
                if ("0".equals(product.getAsJsonObject().get("category_id").getAsString())) {
                    JsonObject others = new JsonObject();
                    others.addProperty("id", 0);
                    others.addProperty("item_name", "Others");
                    categories.add(others);
                    break;
                }
            }
            return categories.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(categories);
        });

        server.on("getMenuProducts", request -> {
            JsonArray products = server.select("menu_products", request, "app_id", "relation_id", "category_id");
            return request.get("category_id").isEmpty() || products.size() == 0
                    ? StandInServer.error("No record found") : StandInServer.ok(products);
        });

        // a product without images of its own shows its list image, so no images is no error
        server.on("getMenuGalleryList", request -> request.get("product_id").isEmpty()
                ? StandInServer.error("Product not found")
                : StandInServer.ok(server.select("menu_product_images", request, "product_id")));
    }
}
