package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The calls of the PDF module. Content keys: pdf_settings (app_id, relation_id, allow_pdf_download, icon_color,
 * background_color), pdf_files (app_id, relation_id, pdf_id, title, description, pdf_file, thumb_image),
 * pdf_mails (what sendPdf stores: app_id, relation_id, pdf_id, email).
 */
class PdfCalls {

    static void register(StandInServer server) {
        server.on("getPdfSettings", request -> {
            JsonArray settings = server.select("pdf_settings", request, "app_id", "relation_id");
            if (settings.size() == 0) {
                return StandInServer.error("No settings found");
            }
            JsonObject answer = settings.get(0).getAsJsonObject().deepCopy();
            answer.addProperty("status", "1");
            return answer;
        });

        server.on("getPdfListing", request -> {
            JsonArray files = server.select("pdf_files", request, "app_id", "relation_id");
            return files.size() == 0 ? StandInServer.error("No record found") : StandInServer.ok(files);
        });

        server.on("sendPdf", request -> {
            JsonArray files = server.select("pdf_files", request, "app_id", "relation_id", "pdf_id");
            if (request.get("pdf_id").isEmpty() || files.size() == 0) {
                return StandInServer.error("PDF not found");
            }
            if (!request.get("email").contains("@")) {
                return StandInServer.error("A valid e-mail address is required");
            }
            server.add("pdf_mails", StandInServer.fields(request, "app_id", "relation_id", "pdf_id", "email"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("success", "1");
            answer.addProperty("message", files.get(0).getAsJsonObject().get("title").getAsString()
                    + " has been sent to " + request.get("email"));
            return answer;
        });
    }
}
