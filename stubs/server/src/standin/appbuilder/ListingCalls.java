package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls of the listing modules: about us, around us (locations), contact us, cars and real estate.
 * Content keys: listing_about_us, listing_aroundus_categories, listing_aroundus_outlets, listing_contact_categories,
 * listing_contacts, listing_car_categories, listing_cars, listing_realestate_categories, listing_realestate_properties.
 * Every item carries the app_id and relation_id of its module; items carry the category_id of their category
 * ("0": none, listed under "Others"). A listing holds the items of the module (and category) asked for; a detail
 * is the one item of the id asked for.
 */
class ListingCalls {

    static void register(StandInServer server) {
        // the about us screen shows an empty list itself, so an empty listing is no error
        server.on("getAboutUsListing", request ->
                StandInServer.ok(server.select("listing_about_us", request, "app_id", "relation_id")));

        server.on("getAroundUsCategories", request -> categories(server, request,
                "listing_aroundus_categories", "id", "name", "listing_aroundus_outlets"));
        server.on("getAroundUsOutletListing", request -> list(
                server.select("listing_aroundus_outlets", request, "app_id", "relation_id", "category_id")));

        server.on("getContactUsCategoryListing", request -> categories(server, request,
                "listing_contact_categories", "category_id", "category_name", "listing_contacts"));
        server.on("getContactListing", request -> list(
                server.select("listing_contacts", request, "app_id", "relation_id", "category_id")));

        server.on("getCarCategoryListing", request -> categories(server, request,
                "listing_car_categories", "category_id", "name", "listing_cars"));
        server.on("getCarListing", request -> list(
                server.select("listing_cars", request, "app_id", "relation_id", "category_id")));
        server.on("getCarDetail", request -> {
            JsonArray cars = one(server.select("listing_cars", request, "car_id"), request.get("car_id"));
            return cars.size() == 0 ? StandInServer.error("Car not found") : StandInServer.ok(cars);
        });

        server.on("getRealEstateCategoryListing", request -> categories(server, request,
                "listing_realestate_categories", "category_id", "name", "listing_realestate_properties"));
        server.on("getRealEstatePropertyListing", request -> list(
                server.select("listing_realestate_properties", request, "app_id", "relation_id", "category_id")));
        server.on("getPropertyDescription", request -> {
            JsonArray properties = one(server.select("listing_realestate_properties", request, "real_estate_id"),
                    request.get("real_estate_id"));
            return properties.size() == 0 ? StandInServer.error("Property not found") : StandInServer.ok(properties.get(0));
        });
    }

    private static JsonObject list(JsonArray items) {
        return items.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(items);
    }

    /**
     * A detail needs its id: without one, nothing is found.
     */
    private static JsonArray one(JsonArray found, String id) {
        return id.isEmpty() ? new JsonArray() : found;
    }

    /**
     * The module's categories, then "Others" (id "0") when some of its items have no category.
     */
    private static JsonObject categories(StandInServer server, StandInServer.Request request, String key, String idField,
                                         String nameField, String itemsKey) {
        JsonArray categories = new JsonArray();
        categories.addAll(server.select(key, request, "app_id", "relation_id"));
        for (JsonElement item : server.select(itemsKey, request, "app_id", "relation_id")) {
            JsonElement categoryId = item.getAsJsonObject().get("category_id");
            if (categoryId != null && "0".equals(categoryId.getAsString())) {
                JsonObject others = new JsonObject();
                others.addProperty(idField, "0");
                others.addProperty(nameField, "Others");
                categories.add(others);
                break;
            }
        }
        return list(categories);
    }
}
