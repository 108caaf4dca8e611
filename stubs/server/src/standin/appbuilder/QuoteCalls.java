package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Get a quote: forms_quote_settings (app_id, relation_id, services, origin, destination) lists what
 * can be asked; forms_quote_rates (app_id, relation_id, service_id, origin, destination, base_rate,
 * rate_per_kg) prices a route. A parcel is charged for the greater of its weight and its volumetric
 * weight (length x width x height in cm / 5000).
 */
public class QuoteCalls {

    static void register(StandInServer server) {
        server.on("getDestination", request -> {
            JsonArray settings = server.select("forms_quote_settings", request, "app_id", "relation_id");
            if (settings.size() == 0) {
                return StandInServer.error("No destinations found");
            }
            JsonObject answer = settings.get(0).getAsJsonObject().deepCopy();
            answer.addProperty("status", "1");
            return answer;
        });
        server.on("getAQuote", request -> {
            JsonArray rates = server.select("forms_quote_rates", request, "app_id", "relation_id", "service_id", "origin", "destination");
            if (rates.size() == 0 || request.get("origin").isEmpty() || request.get("destination").isEmpty()) {
                JsonObject answer = FormCalls.status("0");
                answer.addProperty("message", "This service does not go from " + request.get("origin") + " to "
                        + request.get("destination"));
                return answer;
            }
            JsonObject rate = rates.get(0).getAsJsonObject();
            double charged = chargeableWeight(number(request, "weight"), number(request, "length"),
                    number(request, "width"), number(request, "height"));
            double price = rate.get("base_rate").getAsDouble() + rate.get("rate_per_kg").getAsDouble() * charged;
            JsonObject answer = FormCalls.status("1");
            answer.addProperty("rate", String.format(Locale.US, "%.2f", price));
            return answer;
        });
    }

    static double chargeableWeight(double weight, double length, double width, double height) {
        return Math.max(weight, length * width * height / 5000);
    }

    private static double number(StandInServer.Request request, String name) {
        try {
            return Double.parseDouble(request.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
