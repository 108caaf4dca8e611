package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The calls of the food ordering module: the menu (categories, products), the order settings, the store's
 * schedule, the availability of the cart's products, the delivery cities and pickup stores, the address a user
 * gave last, coupon codes (the e-store checks its coupons here too), placing an order and the order history.
 * <p>
 * Content keys (items carry the app_id and relation_id of their module): restaurant_categories,
 * restaurant_products (category_id, id, sizes under "attribute"; "available": false for what can't be had now),
 * restaurant_settings (one per module; also is_coupon and order_message), restaurant_schedules (day, open_time,
 * close_time "HH:mm": the store is open inside one of the day's windows), restaurant_cities (locations and
 * stores), restaurant_coupons (coupon_code, discount_type "0" amount / "1" percent, discount_amount,
 * max_discount_available, min_amount, category_ids (empty: all), valid_till "yyyy-MM-dd", once_per_user),
 * restaurant_addresses (app_user_id: an address known before the user's first order); restaurant_orders holds
 * the orders the app places.
 */
class RestaurantCalls {

    private static final DateTimeFormatter SERVER_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StandInServer server) {
        server.on("getFoodCategory", request -> {
            JsonArray categories = server.select("restaurant_categories", request, "app_id", "relation_id");
            if (categories.size() == 0) {
                return StandInServer.error("No category found");
            }
            JsonObject info = new JsonObject();
            info.add("category", categories);
            return StandInServer.ok(info);
        });

        server.on("getFoodProductList", request -> {
            JsonArray products = server.select("restaurant_products", request, "app_id", "relation_id", "category_id");
            return products.size() == 0 ? StandInServer.error("No product found") : StandInServer.ok(products);
        });

        server.on("getSettings", request -> {
            JsonObject settings = settings(server, request);
            return settings == null ? StandInServer.error("No order settings found") : StandInServer.ok(settings);
        });

        server.on("getStoreSchedule", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("is_store_available", isOpen(server, request, request.get("time")));
            JsonObject settings = settings(server, request);
            info.addProperty("is_coupon", settings != null && bool(settings, "is_coupon", false));
            return StandInServer.ok(info);
        });

        server.on("checkAvailability", request -> {
            JsonArray answer = new JsonArray();
            JsonArray cart = request.get("items").isEmpty() ? new JsonArray() : JsonParser.parseString(request.get("items")).getAsJsonArray();
            for (JsonElement element : cart) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = null;
                for (JsonElement candidate : server.select("restaurant_products", request, "app_id", "relation_id")) {
                    if (string(candidate.getAsJsonObject(), "id").equals(string(item, "item_id"))) {
                        product = candidate.getAsJsonObject();
                    }
                }
                boolean available = product != null && bool(product, "available", true);
                JsonObject line = new JsonObject();
                line.addProperty("item_id", string(item, "item_id"));
                line.addProperty("available", available);
                JsonArray sizes = new JsonArray();
                for (JsonElement cartSize : array(item, "attribute")) {
                    String sizeId = string(cartSize.getAsJsonObject(), "size_id");
                    JsonObject size = new JsonObject();
                    size.addProperty("size_id", sizeId);
                    size.addProperty("available", available && sizeAvailable(product, sizeId));
                    sizes.add(size);
                }
                line.add("attribute", sizes);
                answer.add(line);
            }
            return StandInServer.ok(answer);
        });

        server.on("getLocations", request -> {
            JsonArray cities = server.select("restaurant_cities", request, "app_id", "relation_id");
            return cities.size() == 0 ? StandInServer.error("No location found") : StandInServer.ok(cities);
        });

        // the app sends the module identifier as app_id here, so only the user and the module pick the address
        server.on("getFoodAutoFillAddress", request -> {
            if (request.get("app_user_id").isEmpty()) {
                return StandInServer.error("No address found");
            }
            JsonObject address = null;
            for (JsonElement element : server.select("restaurant_addresses", request, "app_user_id", "relation_id")) {
                address = element.getAsJsonObject();
            }
            for (JsonElement element : server.select("restaurant_orders", request, "app_user_id", "relation_id")) {
                JsonObject order = element.getAsJsonObject();
                if (!bool(order, "self_pickup", false)) {
                    JsonObject user = order.getAsJsonObject("user");
                    address = new JsonObject();
                    address.addProperty("name", string(user, "name"));
                    address.addProperty("mobile", string(user, "mobile_no"));
                    address.addProperty("address", string(user, "address"));
                    address.addProperty("pincode", string(user, "pin_code"));
                    address.addProperty("city_name", string(user, "city_name"));
                    address.addProperty("location_name", string(user, "location_name"));
                }
            }
            return address == null ? StandInServer.error("No address found") : StandInServer.ok(address);
        });

        server.on("getCouponCode", request -> checkCoupon(server, request));

        server.on("submitOrder", request -> {
            JsonObject sent = JsonParser.parseString(request.get("order").isEmpty() ? "{}" : request.get("order")).getAsJsonObject();
            if (array(sent, "order_details").size() == 0) {
                return submitError("The order has no items");
            }
            JsonObject order = new JsonObject();
            order.addProperty("app_id", request.get("app_id"));
            for (String field : new String[]{"relation_id", "device_id", "app_user_id", "coupon_id", "coupon_reedem_email_id"}) {
                order.addProperty(field, string(sent, field));
            }
            order.addProperty("self_pickup", bool(sent, "self_pickup", false));
            order.addProperty("payment_by", string(sent, "payment_by"));
            order.add("user", sent.has("user") ? sent.get("user") : new JsonObject());
            order.add("pickup_details", sent.has("pickup_details") ? sent.get("pickup_details") : new JsonObject());
            order.addProperty("created_at", LocalDateTime.now().format(SERVER_DATE_TIME));
            order.addProperty("booking_status", "0");
            order.addProperty("currency_code", string(sent, "currency"));
            order.addProperty("sub_total", amount(sent, "sub_total"));
            order.addProperty("discount", amount(sent, "discount"));
            order.addProperty("delivery_charges", amount(sent, "delivery_charge"));
            order.addProperty("total_price", amount(sent, "grand_total"));
            JsonArray lines = new JsonArray();
            for (JsonElement element : array(sent, "order_details")) {
                JsonObject detail = element.getAsJsonObject();
                JsonObject line = new JsonObject();
                for (String field : new String[]{"item_id", "item_name", "size_id", "size_name", "size_price", "quantity"}) {
                    line.addProperty(field, string(detail, field));
                }
                lines.add(line);
            }
            order.add("orders", lines);
            JsonArray taxes = new JsonArray();
            for (JsonElement element : array(sent, "tax_detail")) {
                JsonObject tax = element.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("tax_name", string(tax, "tax_name"));
                line.addProperty("tax_percent", string(tax, "tax_price"));
                line.addProperty("tax_total", amount(tax, "tax_total"));
                taxes.add(line);
            }
            order.add("taxes", taxes);
            server.add("restaurant_orders", order);
            order.addProperty("order_number", "FO" + (1000 + order.get("id").getAsInt()));

            JsonObject settings = settings(server, request.get("app_id"), string(sent, "relation_id"));
            JsonObject info = new JsonObject();
            info.addProperty("order_number", string(order, "order_number"));
            info.addProperty("message", settings == null ? "" : string(settings, "order_message"));
            return StandInServer.ok(info);
        });

        server.on("getOrderHistory", request -> {
            JsonArray orders = server.select("restaurant_orders", request, "app_id", "relation_id", "device_id");
            JsonArray newestFirst = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                newestFirst.add(orders.get(i));
            }
            return StandInServer.ok(newestFirst);
        });
    }

    /**
     * A coupon is good when its code is the module's, it has not expired, the sub total reaches its minimum,
     * one of the order's categories is among its own (if it names any), and - if it is once per user - the
     * user's e-mail has not redeemed it before, in a food or an e-store order.
     */
    private static JsonObject checkCoupon(StandInServer server, StandInServer.Request request) {
        JsonObject coupon = null;
        for (JsonElement element : server.select("restaurant_coupons", request, "app_id", "relation_id")) {
            if (string(element.getAsJsonObject(), "coupon_code").equalsIgnoreCase(request.get("coupon_code").trim())) {
                coupon = element.getAsJsonObject();
            }
        }
        if (coupon == null) {
            return StandInServer.error("Invalid coupon code");
        }
        if (!string(coupon, "valid_till").isEmpty() && LocalDate.parse(string(coupon, "valid_till")).isBefore(LocalDate.now())) {
            return StandInServer.error("This coupon has expired");
        }
        double subTotal = request.get("sub_total").isEmpty() ? 0 : Double.parseDouble(request.get("sub_total"));
        double minimum = string(coupon, "min_amount").isEmpty() ? 0 : Double.parseDouble(string(coupon, "min_amount"));
        if (subTotal < minimum) {
            return StandInServer.error("This coupon is valid on orders of " + string(coupon, "min_amount") + " and above");
        }
        JsonArray categories = array(coupon, "category_ids");
        if (categories.size() > 0) {
            boolean matches = false;
            for (String categoryId : request.get("category_ids").split(",")) {
                for (JsonElement category : categories) {
                    matches |= category.getAsString().equals(categoryId.trim());
                }
            }
            if (!matches) {
                return StandInServer.error("This coupon is not valid for these items");
            }
        }
        if (bool(coupon, "once_per_user", false)) {
            String couponId = string(coupon, "coupon_id");
            String email = request.get("email");
            for (JsonElement element : server.items("restaurant_orders")) {
                JsonObject order = element.getAsJsonObject();
                if (couponId.equals(string(order, "coupon_id")) && email.equalsIgnoreCase(string(order, "coupon_reedem_email_id"))) {
                    return StandInServer.error("You have already used this coupon");
                }
            }
            for (JsonElement element : server.items("estore_orders")) {
                JsonObject order = element.getAsJsonObject();
                if (couponId.equals(string(order, "coupon_id")) && email.equalsIgnoreCase(string(order, "email"))) {
                    return StandInServer.error("You have already used this coupon");
                }
            }
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"coupon_id", "discount_type", "discount_amount", "max_discount_available"}) {
            if (coupon.has(field)) {
                info.add(field, coupon.get(field));
            }
        }
        return StandInServer.ok(info);
    }

    /**
     * Whether the store is open today at {@code time} ("H:m"; empty: now) by the module's schedule.
     */
    private static boolean isOpen(StandInServer server, StandInServer.Request request, String time) {
        LocalTime at;
        if (time.isEmpty()) {
            at = LocalTime.now();
        } else {
            String[] parts = time.split(":");
            at = LocalTime.of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        }
        String today = LocalDate.now().getDayOfWeek().name();
        for (JsonElement element : server.select("restaurant_schedules", request, "app_id", "relation_id")) {
            JsonObject window = element.getAsJsonObject();
            if (string(window, "day").equalsIgnoreCase(today)
                    && !at.isBefore(LocalTime.parse(string(window, "open_time")))
                    && at.isBefore(LocalTime.parse(string(window, "close_time")))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sizeAvailable(JsonObject product, String sizeId) {
        for (JsonElement element : array(product, "attribute")) {
            JsonObject size = element.getAsJsonObject();
            if (string(size, "size_id").equals(sizeId)) {
                return bool(size, "available", true);
            }
        }
        return false;
    }

    private static JsonObject settings(StandInServer server, StandInServer.Request request) {
        return settings(server, request.get("app_id"), request.get("relation_id"));
    }

    private static JsonObject settings(StandInServer server, String appId, String relationId) {
        for (JsonElement element : server.items("restaurant_settings")) {
            JsonObject settings = element.getAsJsonObject();
            if (string(settings, "app_id").equals(appId) && string(settings, "relation_id").equals(relationId)) {
                return settings;
            }
        }
        return null;
    }

    /**
     * A failed order: the app reads the order number and message of the answer's info even then.
     */
    private static JsonObject submitError(String text) {
        JsonObject answer = StandInServer.error(text);
        JsonObject info = new JsonObject();
        info.addProperty("order_number", "");
        info.addProperty("message", text);
        answer.add("info", info);
        return answer;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean bool(JsonObject object, String field, boolean otherwise) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? otherwise : value.getAsBoolean();
    }

    private static JsonArray array(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    private static String amount(JsonObject object, String field) {
        String value = string(object, field);
        return String.format(Locale.US, "%.2f", value.isEmpty() ? 0 : Double.parseDouble(value));
    }
}
