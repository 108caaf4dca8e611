package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls of the check-in module. Content keys: checkin_offers (app_id, relation_id, id, discount_percentage,
 * check_in_limit, check_in_difference in hours, range_difference in metres, discount_coupon_image,
 * reward_description, contact_id, contact: [{latitude, longitude}]), checkin_visits (what checkInUser stores:
 * checkin_id, device_id, row_id, time in ms). A device's counter is the number of its visits; a check-in past the
 * limit answers counter 201, one sooner than check_in_difference hours after the last answers 203.
 */
class CheckInCalls {

    static void register(StandInServer server) {
        server.on("getCheckInList", request -> {
            JsonArray offers = new JsonArray();
            for (JsonElement item : server.select("checkin_offers", request, "app_id", "relation_id")) {
                JsonObject offer = item.getAsJsonObject().deepCopy();
                offer.addProperty("counter", visits(server, offer.get("id").getAsString(), request.get("device_id")).size());
                offers.add(offer);
            }
            return offers.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(offers);
        });

        server.on("checkInUser", request -> {
            JsonObject offer = null;
            for (JsonElement item : server.select("checkin_offers", request, "app_id", "relation_id")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(request.get("checkin_id"))) {
                    offer = item.getAsJsonObject();
                }
            }
            if (offer == null || request.get("device_id").isEmpty()) {
                return StandInServer.error("Check-in not found");
            }
            JsonArray visits = visits(server, request.get("checkin_id"), request.get("device_id"));
            long now = System.currentTimeMillis();
            String counter;
            if (visits.size() >= offer.get("check_in_limit").getAsInt()) {
                counter = "201";
            } else if (visits.size() > 0 && now - visits.get(visits.size() - 1).getAsJsonObject().get("time").getAsLong()
                    < offer.get("check_in_difference").getAsDouble() * 3600000) {
                counter = "203";
            } else {
                JsonObject visit = StandInServer.fields(request, "checkin_id", "device_id", "row_id");
                visit.addProperty("time", String.valueOf(now));
                server.add("checkin_visits", visit);
                counter = String.valueOf(visits.size() + 1);
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"discount_percentage", "discount_coupon_image", "check_in_limit",
                    "check_in_difference", "range_difference"}) {
                info.add(field, offer.get(field));
            }
            info.addProperty("check_in_counter", counter);
            return StandInServer.ok(info);
        });
    }

    /**
     * The visits of one device to one offer, oldest first.
     */
    private static JsonArray visits(StandInServer server, String checkInId, String deviceId) {
        JsonArray visits = new JsonArray();
        for (JsonElement visit : server.items("checkin_visits")) {
            JsonObject object = visit.getAsJsonObject();
            if (checkInId.equals(object.get("checkin_id").getAsString()) && deviceId.equals(object.get("device_id").getAsString())) {
                visits.add(object);
            }
        }
        return visits;
    }
}
