package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The calls of the events module. Content keys: event_list (app_id, relation_id, id, event_name, event_date
 * yyyy-MM-dd, event_from_time / event_to_time HH:mm:ss, event_venue, latitude, longitude, description, total_seats),
 * event_images (event_id, event_image, caption), event_attendees (what addAttendee stores: event_id, name, email,
 * phone, remark, app_user_id). An event's attendees are counted from event_attendees, its seats left are the
 * total seats less them.
 */
class EventCalls {

    static void register(StandInServer server) {
        server.on("getEventList", request -> {
            JsonArray events = new JsonArray();
            for (JsonElement item : server.select("event_list", request, "app_id", "relation_id")) {
                JsonObject event = item.getAsJsonObject().deepCopy();
                int attendees = attendees(server, event.get("id").getAsString());
                event.addProperty("event_attendees", String.valueOf(attendees));
                event.addProperty("seats_left", String.valueOf(seatsLeft(event, attendees)));
                events.add(event);
            }
            return events.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(events);
        });

        server.on("getEventImageList", request -> request.get("event_id").isEmpty()
                ? StandInServer.error("Event not found")
                : StandInServer.ok(server.select("event_images", request, "event_id")));

        server.on("addAttendee", request -> {
            JsonObject event = null;
            for (JsonElement item : server.select("event_list", request, "app_id", "relation_id")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(request.get("event_id"))) {
                    event = item.getAsJsonObject();
                }
            }
            if (event == null) {
                return StandInServer.error("Event not found");
            }
            if (request.get("name").isEmpty() || request.get("phone").isEmpty() || !request.get("email").contains("@")) {
                return StandInServer.error("Name, phone and a valid e-mail address are required");
            }
            if (seatsLeft(event, attendees(server, request.get("event_id"))) <= 0) {
                return StandInServer.error("No seats available");
            }
            server.add("event_attendees", StandInServer.fields(request, "event_id", "name", "email", "phone", "remark",
                    "app_user_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "You are registered for " + event.get("event_name").getAsString());
            return answer;
        });
    }

    private static int attendees(StandInServer server, String eventId) {
        int count = 0;
        for (JsonElement attendee : server.items("event_attendees")) {
            if (eventId.equals(attendee.getAsJsonObject().get("event_id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static int seatsLeft(JsonObject event, int attendees) {
        return Math.max(0, event.get("total_seats").getAsInt() - attendees);
    }
}
