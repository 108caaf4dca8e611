package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls of the reward card modules, loyalty ("rewards") and QR ("qrcodeview"). Content keys: loyalty_cards
 * (app_id, relation_id, id, title, secret_code, promo_image, max_num, reward_description), loyalty_stamps (what
 * applySecretCode stores: card_id, device_id, type "stamp" or "redeem"). A device's counter on a card is the
 * number of its stamps since its last redemption. A stamp on a full card answers counter 201; redeeming a full
 * card empties it and answers 202, redeeming one not full answers 203.
 */
class LoyaltyCalls {

    static void register(StandInServer server) {
        server.on("getQRListing", request -> {
            JsonArray cards = new JsonArray();
            for (JsonElement item : server.select("loyalty_cards", request, "app_id", "relation_id")) {
                JsonObject card = item.getAsJsonObject().deepCopy();
                card.addProperty("counter", stamps(server, card.get("id").getAsString(), request.get("device_id")));
                cards.add(card);
            }
            return cards.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(cards);
        });

        server.on("applySecretCode", request -> {
            JsonObject card = null;
            for (JsonElement item : server.select("loyalty_cards", request, "app_id", "relation_id", "id")) {
                card = item.getAsJsonObject();
            }
            if (card == null || request.get("id").isEmpty() || request.get("device_id").isEmpty()) {
                return StandInServer.error("Reward card not found");
            }
            int stamps = stamps(server, request.get("id"), request.get("device_id"));
            boolean full = stamps >= card.get("max_num").getAsInt();
            String counter;
            if (request.get("reset").equals("1")) {
                counter = full ? "202" : "203";
                if (full) {
                    stamp(server, request, "redeem");
                }
            } else if (full) {
                counter = "201";
            } else {
                stamp(server, request, "stamp");
                counter = String.valueOf(stamps + 1);
            }
            JsonObject info = card.deepCopy();
            info.addProperty("counter", counter);
            return StandInServer.ok(info);
        });
    }

    private static void stamp(StandInServer server, StandInServer.Request request, String type) {
        JsonObject stamp = new JsonObject();
        stamp.addProperty("card_id", request.get("id"));
        stamp.addProperty("device_id", request.get("device_id"));
        stamp.addProperty("type", type);
        server.add("loyalty_stamps", stamp);
    }

    private static int stamps(StandInServer server, String cardId, String deviceId) {
        int count = 0;
        for (JsonElement item : server.items("loyalty_stamps")) {
            JsonObject stamp = item.getAsJsonObject();
            if (cardId.equals(stamp.get("card_id").getAsString()) && deviceId.equals(stamp.get("device_id").getAsString())) {
                count = "redeem".equals(stamp.get("type").getAsString()) ? 0 : count + 1;
            }
        }
        return count;
    }
}
