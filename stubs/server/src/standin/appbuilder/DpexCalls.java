package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Parcel tracking: forms_dpex_shipments (app_id, reference_number, origin, destination,
 * current_event_id, events [event_id, description, location, date "yyyy/MM/dd hh:mm:ss a"]);
 * the devices told of a parcel's steps are kept under forms_dpex_subscriptions.
 */
public class DpexCalls {

    static void register(StandInServer server) {
        server.on("getDpexTrackingResponse", request -> {
            JsonArray shipments = new JsonArray();
            for (String reference : request.get("reference_number").split(",")) {
                reference = reference.trim();
                if (reference.isEmpty()) {
                    continue;
                }
                JsonObject shipment = shipment(server, request.get("app_id"), reference);
                if (shipment == null) {
                    shipment = new JsonObject();
                    shipment.addProperty("reference_number", reference);
                    shipment.addProperty("error", "No shipment found with this reference number");
                } else {
                    shipment = shipment.deepCopy();
                    shipment.addProperty("is_subscribed", FormCalls.where(server.items("forms_dpex_subscriptions"),
                            "app_id", request.get("app_id"), "reference_number", reference,
                            "device_id", request.get("device_id")).size() > 0);
                }
                shipments.add(shipment);
            }
            return shipments.size() == 0 ? StandInServer.error("Please enter a reference number") : StandInServer.ok(shipments);
        });
        server.on("subscribeDpexNotification", request -> {
            JsonObject answer = new JsonObject();
            if (shipment(server, request.get("app_id"), request.get("reference_number")) == null) {
                answer.addProperty("status", false);
                answer.addProperty("message", "No shipment found with this reference number");
                return answer;
            }
            if (FormCalls.where(server.items("forms_dpex_subscriptions"), "app_id", request.get("app_id"),
                    "reference_number", request.get("reference_number"), "device_id", request.get("device_id")).size() == 0) {
                server.add("forms_dpex_subscriptions", StandInServer.fields(request, "app_id", "reference_number",
                        "event_id", "device_id", "registration_id", "device_type"));
            }
            answer.addProperty("status", true);
            return answer;
        });
    }

    private static JsonObject shipment(StandInServer server, String appId, String reference) {
        JsonArray found = FormCalls.where(server.items("forms_dpex_shipments"), "app_id", appId, "reference_number", reference);
        return reference.isEmpty() || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }
}
