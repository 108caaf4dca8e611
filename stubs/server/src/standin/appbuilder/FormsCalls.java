package standin.appbuilder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The form wizard's calls: the module's forms (content key formwizard_forms, each with its fields) and the
 * forms sent (formwizard_answers: the module, the form's id and each field's value by the field's id).
 */
public class FormsCalls {

    static void register(StandInServer server) {
        server.on("getForms", request ->
                StandInServer.ok(server.select("formwizard_forms", request, "app_id", "relation_id")));
        server.on("submitForm", request -> {
            JsonObject form = null;
            for (JsonElement item : server.select("formwizard_forms", request, "app_id", "relation_id")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(request.get("form_id"))) {
                    form = item.getAsJsonObject();
                }
            }
            if (form == null) {
                return StandInServer.error("Form not found");
            }
            JsonObject fields = new JsonObject();
            for (JsonElement element : form.getAsJsonArray("fields")) {
                JsonObject field = element.getAsJsonObject();
                String value = request.get("field_" + field.get("id").getAsString()).trim();
                if (value.isEmpty() && field.has("required") && field.get("required").getAsString().equals("1")) {
                    return StandInServer.error("Please fill in " + field.get("label").getAsString());
                }
                fields.addProperty(field.get("id").getAsString(), value);
            }
            JsonObject answer = StandInServer.fields(request, "app_id", "relation_id", "app_user_id", "form_id");
            answer.add("fields", fields);
            server.add("formwizard_answers", answer);
            JsonObject response = new JsonObject();
            response.addProperty("status", "1");
            response.addProperty("message", form.has("success_message") ? form.get("success_message").getAsString()
                    : "Thank you, your form is sent");
            return response;
        });
    }
}
