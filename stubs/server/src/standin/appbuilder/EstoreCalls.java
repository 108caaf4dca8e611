package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Locale;

/**
 * The e-store's calls: categories, products and their images, the signed-in user's cart, the check of the
 * cart's products, shipping by weight, the merchant's payment accounts, placing an order (which takes the
 * products from the stock and empties the user's cart), the receipt of a bank transfer, the order history
 * and cancelling an order (which puts the products back into the stock).
 * <p>
 * Content keys: estore_settings, estore_categories, estore_products, estore_product_images,
 * estore_merchant_accounts, estore_weight_shipping; estore_cart and estore_orders hold what the app sends.
 */
public class EstoreCalls {

    private static final DateTimeFormatter SERVER_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The statuses an order can still be cancelled in.
     */
    private static final String[] CANCELLABLE = {"pending", "confirm", "processing"};

    static void register(StandInServer server) {
        server.on("getEstoreCategoryList", request -> {
            JsonArray categories = server.select("estore_categories", request, "app_id", "relation_id");
            if (categories.size() == 0) {
                return StandInServer.error("No category found");
            }
            JsonObject answer = StandInServer.ok(categories);
            JsonObject settings = settings(server, request.get("app_id"), request.get("relation_id"));
            for (String field : new String[]{"shipping_type", "shipping_price", "minimum_cart_value", "is_free",
                    "handling_fee", "weight_type", "cod_remarks", "other_category"}) {
                if (settings.has(field)) {
                    answer.add(field, settings.get(field));
                }
            }
            return answer;
        });

        server.on("getEstoreProductList", request -> {
            JsonArray products = new JsonArray();
            String search = request.get("search").toLowerCase(Locale.ROOT);
            for (JsonElement element : server.select("estore_products", request, "app_id", "relation_id")) {
                JsonObject product = element.getAsJsonObject();
                if (request.get("category_id").equals(string(product, "product_category"))
                        && string(product, "product_name").toLowerCase(Locale.ROOT).contains(search)) {
                    products.add(product);
                }
            }
            return StandInServer.ok(request.get("page").isEmpty() ? products : StandInServer.page(products, request.get("page"), 20));
        });

        server.on("getEstoreProductImageList", request -> {
            JsonObject product = product(server, request.get("product_id"));
            if (product == null) {
                return StandInServer.error("Product not found");
            }
            JsonArray images = server.select("estore_product_images", request, "product_id");
            if (images.size() == 0) {
                // a product without a gallery shows its own image
                JsonObject image = new JsonObject();
                image.addProperty("image", string(product, "product_image"));
                image.addProperty("caption", string(product, "product_name"));
                images.add(image);
            }
            return StandInServer.ok(images);
        });

        server.on("addToCart", request -> {
            if (request.get("app_user_id").isEmpty()) {
                return StandInServer.error("Please login to use the cart");
            }
            JsonObject item = JsonParser.parseString(request.get("item")).getAsJsonObject();
            String productId = string(item, "product_id");
            JsonObject product = product(server, productId);
            if (product == null) {
                return StandInServer.error("Product not found");
            }
            int quantity = Integer.parseInt(string(item, "selected_quantity"));
            int available = Integer.parseInt(string(product, "available_quantity"));
            if (quantity < 1 || quantity > available) {
                return StandInServer.error("Only " + available + " left in stock");
            }
            JsonObject entry = cartEntry(server, request.get("app_id"), request.get("app_user_id"), productId);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("app_id", request.get("app_id"));
                entry.addProperty("app_user_id", request.get("app_user_id"));
                entry.addProperty("relation_id", request.get("relation_id"));
                entry.addProperty("cart_id", String.valueOf(nextId(server.items("estore_cart"), "cart_id")));
                server.items("estore_cart").add(entry);
            }
            entry.add("items", item);
            JsonObject info = new JsonObject();
            info.addProperty("cart_id", string(entry, "cart_id"));
            return StandInServer.ok(info);
        });

        server.on("getCartItemsList", request -> {
            JsonArray data = new JsonArray();
            if (!request.get("app_user_id").isEmpty()) {
                for (JsonElement element : server.select("estore_cart", request, "app_id", "app_user_id")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("cart_id", string(element.getAsJsonObject(), "cart_id"));
                    entry.add("items", element.getAsJsonObject().get("items"));
                    data.add(entry);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.add("data", data);
            return answer;
        });

        server.on("removeCartItem", request -> {
            Iterator<JsonElement> entries = server.items("estore_cart").iterator();
            while (entries.hasNext()) {
                JsonObject entry = entries.next().getAsJsonObject();
                if (string(entry, "cart_id").equals(request.get("cart_id"))
                        && string(entry, "app_user_id").equals(request.get("app_user_id"))) {
                    entries.remove();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", "1");
                    answer.addProperty("message", "Item removed from the cart");
                    return answer;
                }
            }
            return StandInServer.error("Item not found in the cart");
        });

        server.on("getEstoreVerifyItems", request -> {
            JsonObject settings = settings(server, request.get("app_id"), request.get("relation_id"));
            JsonArray info = new JsonArray();
            for (String productId : request.get("product_ids").split(",")) {
                if (productId.trim().isEmpty()) {
                    continue;
                }
                JsonObject product = product(server, productId.trim());
                JsonObject item = new JsonObject();
                item.addProperty("product_id", productId.trim());
                if (product == null) {
                    item.addProperty("available", false);
                    item.addProperty("available_quantity", "0");
                } else {
                    for (String field : new String[]{"product_name", "description", "price", "customer_group_discount",
                            "product_image", "product_category", "delivery_charges", "express_delivery_charges", "available_quantity"}) {
                        if (product.has(field)) {
                            item.add(field, product.get(field));
                        }
                    }
                    item.addProperty("available", Integer.parseInt(string(product, "available_quantity")) > 0);
                }
                info.add(item);
            }
            JsonObject estoreSettings = new JsonObject();
            for (String field : new String[]{"shipping_type", "shipping_price", "is_free", "minimum_cart_value",
                    "gst_percentage", "bank_detail", "payment_method"}) {
                if (settings.has(field)) {
                    estoreSettings.add(field, settings.get(field));
                }
            }
            JsonObject answer = StandInServer.ok(info);
            answer.addProperty("currency", string(settings, "currency"));
            answer.addProperty("is_coupon", settings.has("is_coupon") && settings.get("is_coupon").getAsBoolean());
            answer.add("estore_settings", estoreSettings);
            return answer;
        });

        server.on("getEstoreWeightShipping", request -> {
            JsonArray shipping = server.select("estore_weight_shipping", request, "app_id");
            if (shipping.size() > 0) {
                return StandInServer.ok(shipping.get(0));
            }
            // no shipping by weight set up: no country to choose
            JsonObject none = new JsonObject();
            none.add("selected_countries", new JsonArray());
            none.add("rate_shipping", new JsonArray());
            none.add("default_shipping", new JsonArray());
            return StandInServer.ok(none);
        });

        server.on("getMerchantBusinessAccount", request -> {
            JsonArray accounts = server.select("estore_merchant_accounts", request, "app_id", "relation_id");
            return accounts.size() == 0 ? StandInServer.error("No merchant account") : StandInServer.ok(accounts.get(0));
        });

        server.on("getEstoreAutoFillAddress", request -> {
            // the address of the user's latest order
            JsonObject latest = null;
            if (!request.get("app_user_id").isEmpty()) {
                for (JsonElement element : server.items("estore_orders")) {
                    if (string(element.getAsJsonObject(), "app_user_id").equals(request.get("app_user_id"))) {
                        latest = element.getAsJsonObject();
                    }
                }
            }
            if (latest == null) {
                return StandInServer.error("No saved address");
            }
            JsonObject address = new JsonObject();
            for (String field : new String[]{"username", "email", "contact_number", "address"}) {
                address.addProperty(field, string(latest, field));
            }
            return StandInServer.ok(address);
        });

        server.on("getEstoreProductOrderInfo", request -> placeOrder(server, request));

        server.on("uploadReceiptBankTransfer", request -> {
            JsonObject order = order(server, request.get("order_id"));
            byte[] receipt = request.files().get("receipt");
            JsonObject answer = new JsonObject();
            if (order == null || receipt == null || receipt.length == 0) {
                answer.addProperty("status", "false");
                answer.addProperty("message", order == null ? "Order not found" : "No receipt received");
                return answer;
            }
            order.addProperty("payment_method", "bank_transfer");
            order.addProperty("invoice_image", "receipts/order_" + string(order, "order_id") + ".jpg");
            order.addProperty("invoice_size", receipt.length);
            answer.addProperty("status", "true");
            answer.addProperty("message", "Receipt uploaded");
            return answer;
        });

        server.on("getEstoreOrderHistory", request -> {
            // a signed-in user's orders, else the device's
            String key = request.get("app_user_id").isEmpty() ? "device_id" : "app_user_id";
            JsonArray orders = new JsonArray();
            for (JsonElement element : server.items("estore_orders")) {
                JsonObject order = element.getAsJsonObject();
                if (string(order, key).equals(request.get(key))
                        && (request.get("relation_id").isEmpty() || string(order, "relation_id").equals(request.get("relation_id")))) {
                    orders.add(order);
                }
            }
            return StandInServer.ok(orders);
        });

        server.on("cancelEstoreOrder", request -> {
            JsonObject order = order(server, request.get("order_id"));
            if (order == null) {
                return StandInServer.error("Order not found");
            }
            boolean cancellable = false;
            for (String status : CANCELLABLE) {
                cancellable |= status.equals(string(order, "status"));
            }
            if (!cancellable) {
                return StandInServer.error("The order is " + string(order, "status") + " and can no longer be cancelled");
            }
            setStatus(order, "cancelled");
            order.addProperty("cancel_reason", request.get("reason"));
            for (JsonElement element : order.getAsJsonArray("products")) {
                JsonObject line = element.getAsJsonObject();
                moveStock(product(server, string(line, "product_id")), -Integer.parseInt(string(line, "quantity")));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "Order cancelled");
            return answer;
        });
    }

    /**
     * Places the order: its products (at the customer group's price when there is one), the shipping by the
     * e-store's shipping type (per product, per order, by weight; none from the free-delivery amount on),
     * the handling fee (shipping by weight), the tax on the discounted subtotal (rounded half-even, as the app
     * shows it), and the amount to pay.
     */
    private static JsonElement placeOrder(StandInServer server, StandInServer.Request request) {
        String[] productIds = request.get("product_id").split(",");
        String[] quantities = request.get("quantity").split(",");
        if (request.get("product_id").isEmpty() || productIds.length != quantities.length) {
            return StandInServer.error("No products ordered");
        }
        JsonObject settings = settings(server, request.get("application_id"), request.get("relation_id"));
        boolean express = "express".equals(request.get("delivery_type"));
        JsonArray lines = new JsonArray();
        double subtotal = 0;
        double perProductShipping = 0;
        int items = 0;
        for (int i = 0; i < productIds.length; i++) {
            JsonObject product = product(server, productIds[i].trim());
            int quantity = Integer.parseInt(quantities[i].trim());
            if (product == null || quantity > Integer.parseInt(string(product, "available_quantity"))) {
                return StandInServer.error("Product " + productIds[i].trim() + " is not available in this quantity");
            }
            String price = actualPrice(product);
            subtotal += Double.parseDouble(price) * quantity;
            perProductShipping += number(product, express ? "express_delivery_charges" : "delivery_charges");
            items += quantity;
            JsonObject line = new JsonObject();
            line.addProperty("product_id", productIds[i].trim());
            line.addProperty("product_name", string(product, "product_name"));
            line.addProperty("product_price", price);
            line.addProperty("quantity", String.valueOf(quantity));
            line.addProperty("product_image", string(product, "product_image"));
            lines.add(line);
        }
        double discount = request.get("discount").isEmpty() ? 0 : Double.parseDouble(request.get("discount"));
        int shippingType = settings.has("shipping_type") ? settings.get("shipping_type").getAsInt() : 0;
        boolean freeDelivery = number(settings, "is_free") != 0 && subtotal - discount >= number(settings, "minimum_cart_value");
        double shipping = 0;
        if (!freeDelivery) {
            if (shippingType == 1) {
                shipping = perProductShipping;
            } else if (shippingType >= 2 && shippingType <= 4) {
                shipping = number(settings, "shipping_price");
            }
        }
        double handlingFee = 0;
        if (shippingType == 3) {
            shipping += request.get("weight_price").isEmpty() ? 0 : Double.parseDouble(request.get("weight_price"));
            handlingFee = freeDelivery ? 0 : number(settings, "handling_fee");
        }
        double gst = new BigDecimal(number(settings, "gst_percentage") * (subtotal - discount) / 100.0).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        String now = LocalDateTime.now().format(SERVER_DATE_TIME);

        JsonObject order = new JsonObject();
        order.addProperty("app_id", request.get("application_id"));
        order.addProperty("relation_id", request.get("relation_id"));
        order.addProperty("app_user_id", request.get("app_user_id"));
        order.addProperty("device_id", request.get("device_id"));
        order.addProperty("order_id", String.valueOf(nextId(server.items("estore_orders"), "order_id")));
        for (String field : new String[]{"username", "email", "contact_number", "address", "remark", "delivery_type", "coupon_id"}) {
            order.addProperty(field, request.get(field));
        }
        order.addProperty("country_name", countryName(server, request.get("application_id"), request.get("country_code")));
        order.addProperty("currency_code", string(settings, "currency"));
        order.addProperty("creation_date", now);
        order.add("history", new JsonArray());
        setStatus(order, "pending");
        order.addProperty("payment_method", "");
        order.addProperty("transaction_id", "");
        order.addProperty("invoice_image", "");
        order.add("products", lines);
        order.addProperty("total_products", String.valueOf(items));
        order.addProperty("shipping_cost", amount(shipping));
        order.addProperty("handling_fee", amount(handlingFee));
        order.addProperty("gst", amount(gst));
        order.addProperty("discount", amount(discount));
        order.addProperty("paid_amount", amount(subtotal - discount + shipping + handlingFee + gst));
        server.items("estore_orders").add(order);

        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            moveStock(product(server, string(line, "product_id")), Integer.parseInt(string(line, "quantity")));
        }
        if (!request.get("app_user_id").isEmpty()) {
            Iterator<JsonElement> cart = server.items("estore_cart").iterator();
            while (cart.hasNext()) {
                if (string(cart.next().getAsJsonObject(), "app_user_id").equals(request.get("app_user_id"))) {
                    cart.remove();
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("order_id", string(order, "order_id"));
        JsonObject answer = StandInServer.ok(info);
        answer.addProperty("message", "Order placed");
        return answer;
    }

    private static void setStatus(JsonObject order, String status) {
        String now = LocalDateTime.now().format(SERVER_DATE_TIME);
        order.addProperty("status", status);
        order.addProperty("added_on", now);
        JsonObject step = new JsonObject();
        step.addProperty("status", status);
        step.addProperty("added_on", now);
        order.getAsJsonArray("history").add(step);
    }

    /**
     * Takes {@code quantity} of the product from the stock (puts it back when negative).
     */
    private static void moveStock(JsonObject product, int quantity) {
        if (product == null) {
            return;
        }
        product.addProperty("available_quantity", String.valueOf(Integer.parseInt(string(product, "available_quantity")) - quantity));
        if (product.has("sold_quantity")) {
            product.addProperty("sold_quantity", String.valueOf(Integer.parseInt(string(product, "sold_quantity")) + quantity));
        }
    }

    private static String actualPrice(JsonObject product) {
        return number(product, "customer_group_discount") != 0 ? string(product, "customer_group_discount") : string(product, "price");
    }

    private static JsonObject settings(StandInServer server, String appId, String relationId) {
        for (JsonElement element : server.items("estore_settings")) {
            JsonObject settings = element.getAsJsonObject();
            if ((appId.isEmpty() || string(settings, "app_id").equals(appId))
                    && (relationId.isEmpty() || string(settings, "relation_id").equals(relationId))) {
                return settings;
            }
        }
        return new JsonObject();
    }

    private static JsonObject product(StandInServer server, String productId) {
        return find(server.items("estore_products"), "product_id", productId);
    }

    private static JsonObject order(StandInServer server, String orderId) {
        return find(server.items("estore_orders"), "order_id", orderId);
    }

    private static JsonObject cartEntry(StandInServer server, String appId, String appUserId, String productId) {
        for (JsonElement element : server.items("estore_cart")) {
            JsonObject entry = element.getAsJsonObject();
            if (string(entry, "app_id").equals(appId) && string(entry, "app_user_id").equals(appUserId)
                    && string(entry.getAsJsonObject("items"), "product_id").equals(productId)) {
                return entry;
            }
        }
        return null;
    }

    private static String countryName(StandInServer server, String appId, String countryCode) {
        for (JsonElement element : server.items("estore_weight_shipping")) {
            if (!string(element.getAsJsonObject(), "app_id").equals(appId)) {
                continue;
            }
            for (JsonElement country : element.getAsJsonObject().getAsJsonArray("selected_countries")) {
                if (string(country.getAsJsonObject(), "country_code").equals(countryCode)) {
                    return string(country.getAsJsonObject(), "country_name");
                }
            }
        }
        return "";
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement element : items) {
            if (string(element.getAsJsonObject(), field).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray items, String field) {
        int next = 1;
        for (JsonElement element : items) {
            String id = string(element.getAsJsonObject(), field);
            if (id.matches("\\d+")) {
                next = Math.max(next, Integer.parseInt(id) + 1);
            }
        }
        return next;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject object, String field) {
        String value = string(object, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String amount(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
