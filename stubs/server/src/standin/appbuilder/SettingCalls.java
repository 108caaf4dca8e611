package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The account calls: registration, login, forgotten password, profile and change of password.
 * The app's users are kept under forms_users (id, app_id, name, email, contact_number, password);
 * password reset requests under forms_password_resets.
 */
public class SettingCalls {

    static void register(StandInServer server) {
        server.on("register", request -> {
            String appId = request.get("application_id");
            String email = request.get("email").trim();
            if (request.get("name").trim().isEmpty() || request.get("password").isEmpty() || !FormCalls.isEmail(email)) {
                return StandInServer.error("Please enter your name, a valid e-mail and a password");
            }
            if (user(server, appId, email) != null) {
                return StandInServer.error("An account with " + email + " already exists");
            }
            JsonObject user = StandInServer.fields(request, "name", "email", "contact_number", "password");
            user.addProperty("app_id", appId);
            user.addProperty("email", email);
            server.add("forms_users", user);
            return success("You are registered. Please log in with " + email);
        });
        server.on("login", request -> {
            JsonObject user = user(server, request.get("application_id"), request.get("email").trim());
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return StandInServer.error("Invalid e-mail or password");
            }
            JsonObject info = new JsonObject();
            info.addProperty("app_user_id", user.get("id").getAsString());
            return StandInServer.ok(info);
        });
        server.on("forgotPassword", request -> {
            String email = request.get("email").trim();
            if (user(server, request.get("application_id"), email) == null) {
                return StandInServer.error("There is no account with " + email);
            }
            server.add("forms_password_resets", StandInServer.fields(request, "application_id", "email"));
            return success("We have sent you an e-mail to reset your password");
        });
        server.on("getUserDetail", request -> {
            JsonObject user = userById(server, request.get("app_user_id"));
            if (user == null) {
                return StandInServer.error("User not found");
            }
            JsonObject info = new JsonObject();
            info.add("name", user.get("name"));
            info.add("email", user.get("email"));
            info.add("contact_number", user.get("contact_number"));
            return StandInServer.ok(info);
        });
        server.on("updateUserDetail", request -> {
            JsonObject user = userById(server, request.get("app_user_id"));
            if (user == null) {
                return StandInServer.error("User not found");
            }
            if (request.get("name").trim().isEmpty() || request.get("contact_number").trim().isEmpty()) {
                return StandInServer.error("Please enter your name and contact number");
            }
            user.addProperty("name", request.get("name").trim());
            user.addProperty("contact_number", request.get("contact_number").trim());
            return success("Your profile is saved");
        });
        server.on("changePassword", request -> {
            JsonObject user = userById(server, request.get("app_user_id"));
            if (user == null) {
                return StandInServer.error("User not found");
            }
            if (!user.get("password").getAsString().equals(request.get("old_password"))) {
                return StandInServer.error("The old password is not correct");
            }
            if (request.get("new_password").isEmpty()) {
                return StandInServer.error("Please enter a new password");
            }
            user.addProperty("password", request.get("new_password"));
            return success("Your password is changed");
        });
    }

    private static JsonObject user(StandInServer server, String appId, String email) {
        JsonArray users = FormCalls.where(server.items("forms_users"), "app_id", appId, "email", email);
        return email.isEmpty() || users.size() == 0 ? null : users.get(0).getAsJsonObject();
    }

    private static JsonObject userById(StandInServer server, String id) {
        JsonArray users = FormCalls.where(server.items("forms_users"), "id", id);
        return id.isEmpty() || users.size() == 0 ? null : users.get(0).getAsJsonObject();
    }

    /**
     * {"status":"1","success":text}.
     */
    private static JsonObject success(String text) {
        JsonObject answer = FormCalls.status("1");
        answer.addProperty("success", text);
        return answer;
    }
}
