package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * The form modules' calls: fan wall, newsletter, feedback, messages, essential numbers, and the outlets,
 * appointments and reservations. Content keys: forms_fanwall_posts, forms_newsletter_subscribers,
 * forms_feedback, forms_messages, forms_essential_numbers, forms_outlets, forms_appointments,
 * forms_reservations.
 */
public class FormCalls {

    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}");

    static void register(StandInServer server) {
        server.on("postFanWallMessage", request -> {
            if (request.get("message").trim().isEmpty()) {
                return StandInServer.error("Please write a message");
            }
            JsonObject post = StandInServer.fields(request, "name", "message", "date", "image_link", "app_user_id", "relation_id");
            post.addProperty("app_id", request.get("application_id"));
            server.add("forms_fanwall_posts", post);
            return message("Your message is posted");
        });
        server.on("getFanWallMessage", request -> {
            JsonArray posts = where(server.items("forms_fanwall_posts"),
                    "app_id", request.get("application_id"), "relation_id", request.get("relation_id"));
            JsonArray newestFirst = new JsonArray();
            for (int i = posts.size() - 1; i >= 0; i--) {
                newestFirst.add(posts.get(i));
            }
            return StandInServer.ok(newestFirst);
        });
        server.on("insertNewsLetter", request -> {
            String email = request.get("email").trim();
            if (request.get("name").trim().isEmpty() || !isEmail(email)) {
                return StandInServer.error("Please enter your name and a valid e-mail");
            }
            if (where(server.items("forms_newsletter_subscribers"), "app_id", request.get("app_id"),
                    "relation_id", request.get("relation_id"), "email", email).size() > 0) {
                return StandInServer.error(email + " is already subscribed");
            }
            server.add("forms_newsletter_subscribers", StandInServer.fields(request, "app_id", "relation_id", "app_user_id", "name", "email"));
            return message("Thank you for subscribing to our newsletter");
        });
        server.on("insertFeedback", request -> {
            if (request.get("name").trim().isEmpty() || !isEmail(request.get("email").trim())) {
                return StandInServer.error("Please enter your name and a valid e-mail");
            }
            server.add("forms_feedback", StandInServer.fields(request, "app_id", "relation_id", "app_user_id", "name", "email",
                    "phone", "date", "smiley", "comment"));
            return status("1");
        });
        server.on("getMessagesListing", request -> {
            JsonArray messages = where(server.items("forms_messages"), "app_id", request.get("app_id"));
            JsonArray newestFirst = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                newestFirst.add(messages.get(i));
            }
            return StandInServer.ok(newestFirst);
        });
        server.on("getEssentialNumbers", request ->
                StandInServer.ok(server.select("forms_essential_numbers", request, "app_id", "relation_id")));
        server.on("getOutletListing", request ->
                StandInServer.ok(server.select("forms_outlets", request, "app_id", "relation_id")));
        server.on("submitAppointment", request -> {
            String missing = missing(request, "name", "email", "contact", "date_of_visit", "appointment_time");
            if (missing != null) {
                return StandInServer.error("Please fill in " + missing);
            }
            if (!isEmail(request.get("email"))) {
                return StandInServer.error("Please enter a valid e-mail");
            }
            if (!isOutlet(server, request.get("application_id"), request.get("contactus_id"))) {
                return StandInServer.error("Please choose one of the outlets");
            }
            JsonObject appointment = StandInServer.fields(request);
            appointment.addProperty("app_id", request.get("application_id"));
            server.add("forms_appointments", appointment);
            return message("Your appointment is booked");
        });
        server.on("submitReservationForm", request -> {
            String missing = missing(request, "name", "email", "contact_number", "num_of_persons", "date", "time");
            if (missing != null) {
                return StandInServer.error("Please fill in " + missing);
            }
            if (!isEmail(request.get("email"))) {
                return StandInServer.error("Please enter a valid e-mail");
            }
            if (!request.get("num_of_persons").matches("\\d+") || Integer.parseInt(request.get("num_of_persons")) < 1) {
                return StandInServer.error("The number of people must be at least 1");
            }
            if (request.get("contactus_id").isEmpty() || !isOutlet(server, request.get("application_id"), request.get("contactus_id"))) {
                return StandInServer.error("Please choose one of the outlets");
            }
            JsonObject reservation = StandInServer.fields(request);
            reservation.addProperty("app_id", request.get("application_id"));
            server.add("forms_reservations", reservation);
            return message("Your table is reserved");
        });
    }

    /**
     * The items whose fields equal the given values (pairs of field name and value); an empty value
     * does not filter.
     */
    static JsonArray where(JsonArray items, String... fieldsAndValues) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            boolean matches = true;
            for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
                String wanted = fieldsAndValues[i + 1];
                JsonElement value = item.getAsJsonObject().get(fieldsAndValues[i]);
                if (!wanted.isEmpty() && (value == null || !wanted.equalsIgnoreCase(value.getAsString()))) {
                    matches = false;
                }
            }
            if (matches) {
                selected.add(item);
            }
        }
        return selected;
    }

    static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /**
     * {"status":"1","message":text}: the answer of a form sent.
     */
    static JsonObject message(String text) {
        JsonObject answer = status("1");
        answer.addProperty("message", text);
        return answer;
    }

    /**
     * @return the first of the named parameters the request leaves empty, or null
     */
    private static String missing(StandInServer.Request request, String... names) {
        for (String name : names) {
            if (request.get(name).trim().isEmpty()) {
                return name.replace('_', ' ');
            }
        }
        return null;
    }

    /**
     * An outlet of the app; no outlet chosen is allowed.
     */
    private static boolean isOutlet(StandInServer server, String appId, String outletId) {
        return outletId.isEmpty() || where(server.items("forms_outlets"), "app_id", appId, "id", outletId).size() > 0;
    }
}
