package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Indoor map and push registration: indoor_fingerprints (app_id, site_id, level_id, lat, lng,
 * entries [ap, rss]); the push tokens the app registers (registerDevice, unregisterDevice: ServerUtilities;
 * "register" is the user sign-up of SettingCalls) are kept under indoor_push_devices (registration_id, app_id, type, device_id).
 */
public class AccuwareCalls {

    static void register(StandInServer server) {
        // the answer is the bare list, which the app reads as List<Fingerprint>
        server.on("getFingerprints", request -> request.get("site_id").isEmpty() || request.get("level_id").isEmpty()
                ? StandInServer.error("Site and level are required")
                : server.select("indoor_fingerprints", request, "app_id", "site_id", "level_id"));
        server.on("registerDevice", request -> {
            if (request.get("registration_id").isEmpty() || request.get("device_id").isEmpty()) {
                return StandInServer.error("Registration id and device id are required");
            }
            JsonArray devices = server.items("indoor_push_devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject device = devices.get(i).getAsJsonObject();
                if (device.get("device_id").getAsString().equals(request.get("device_id"))
                        && device.get("app_id").getAsString().equals(request.get("app_id"))) {
                    devices.remove(i);
                }
            }
            return StandInServer.ok(server.add("indoor_push_devices",
                    StandInServer.fields(request, "registration_id", "app_id", "type", "device_id")));
        });
        server.on("unregisterDevice", request -> {
            JsonArray devices = server.items("indoor_push_devices");
            JsonArray removed = new JsonArray();
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonElement device = devices.get(i);
                if (device.getAsJsonObject().get("registration_id").getAsString().equals(request.get("regId"))) {
                    removed.add(devices.remove(i));
                }
            }
            return removed.size() == 0 ? StandInServer.error("Device not registered") : StandInServer.ok(removed);
        });
    }
}
