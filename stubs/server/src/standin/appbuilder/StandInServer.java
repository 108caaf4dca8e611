package standin.appbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app builder's backend (http://appbuilder.example/v2/api/), which can't be had here.
 * A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver). Its content is one JSON file the
 * caller gives it; each call (POST or GET to /v2/api/&lt;call&gt;) answers from that content, picked and
 * filtered by the request's parameters, in the JSON shape the app's models read (status "1" / "0" and the
 * error text). What the app sends is stored in the content, so that a later call sees it.
 * Each module's calls are registered by a class of its own beside this one.
 */
public class StandInServer {

    /**
     * One call of the server: the JSON answer to a request.
     */
    public interface Call {
        JsonElement answer(Request request);
    }

    /**
     * A request's parameters (query string, form fields or multipart fields) and uploaded files.
     */
    public static class Request {

        private final Map<String, String> params = new HashMap<>();

        private final Map<String, byte[]> files = new HashMap<>();

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public Map<String, String> params() {
            return params;
        }

        public Map<String, byte[]> files() {
            return files;
        }
    }

    private final JsonObject content;

    private final Map<String, Call> calls = new HashMap<>();

    private final Map<String, Call> pages = new HashMap<>();

    private HttpServer server;

    public StandInServer(JsonObject content) {
        this.content = content;
        on("getAppConfiguration", request -> {
            JsonArray apps = select("apps", request, "app_id");
            if (apps.size() == 0) {
                return error("Application not found");
            }
            // the app's ad settings go at the top level of the answer, where HomeResponseModel reads them
            JsonObject answer = ok(apps.get(0));
            for (String key : new String[]{"is_enabled_advertise", "ad_service", "ad_appkey_Android", "fullPageUnitKey_Android"}) {
                answer.add(key, apps.get(0).getAsJsonObject().get(key));
            }
            return answer;
        });
        on("getChildView", request -> {
            JsonArray views = select("child_views", request, "module_view_id");
            return views.size() == 0 ? error("No record found") : ok(views.get(0));
        });
        // the calls of each module, registered by its own class beside this one
        FormsCalls.register(this);
        RestaurantCalls.register(this);
        AccuwareCalls.register(this);
        EstoreCalls.register(this);
        NewsCalls.register(this);
        YouTubeCalls.register(this);
        GalleryCalls.register(this);
        PdfCalls.register(this);
        MenuCalls.register(this);
        EventCalls.register(this);
        CheckInCalls.register(this);
        LoyaltyCalls.register(this);
        SettingCalls.register(this);
        FormCalls.register(this);
        LinkCalls.register(this);
        QuoteCalls.register(this);
        DpexCalls.register(this);
        ListingCalls.register(this);
    }

    /**
     * Starts a server on 127.0.0.1 with the content of a JSON file.
     */
    public static StandInServer start(String contentFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(contentFile)), StandardCharsets.UTF_8);
        StandInServer standIn = new StandInServer(JsonParser.parseString(json).getAsJsonObject());
        standIn.start(port);
        return standIn;
    }

    /**
     * @param port the port, or 0 for any free one
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/api/", this::handle);
        server.createContext("/users/", this::handlePage);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/api/";
    }

    public void on(String call, Call answer) {
        calls.put(call, answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/v2/api/".length());
        Call call = calls.get(name);
        int status = 200;
        JsonElement answer;
        if (call == null) {
            status = 404;
            answer = error("Unknown call " + name);
        } else {
            Request request = new Request();
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request);
            }
            synchronized (this) {
                answer = call.answer(request);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A page of the builder's web site (GET /users/&lt;name&gt;, e.g. the privacy policy): its answer is the
     * page's HTML as a JSON string, or null when there is none (404).
     */
    public void onPage(String name, Call page) {
        pages.put(name, page);
    }

    private void handlePage(HttpExchange exchange) throws IOException {
        Call page = pages.get(exchange.getRequestURI().getPath().substring("/users/".length()));
        JsonElement html = null;
        if (page != null) {
            Request request = new Request();
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            synchronized (this) {
                html = page.answer(request);
            }
        }
        byte[] out = (html == null ? "Page not found" : html.getAsString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Request request) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            request.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The content's list under {@code key} (made empty if the content has none), which stored items join.
     */
    public JsonArray items(String key) {
        if (!content.has(key)) {
            content.add(key, new JsonArray());
        }
        return content.getAsJsonArray(key);
    }

    /**
     * The items under {@code key} whose named fields equal the request's parameters of the same name;
     * a parameter the request leaves empty does not filter.
     */
    public JsonArray select(String key, Request request, String... fields) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : items(key)) {
            boolean matches = true;
            for (String field : fields) {
                String wanted = request.get(field);
                JsonElement value = item.getAsJsonObject().get(field);
                if (!wanted.isEmpty() && (value == null || !wanted.equals(value.getAsString()))) {
                    matches = false;
                }
            }
            if (matches) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Page {@code page} (counted from 1; empty means the first) of {@code size} items.
     */
    public static JsonArray page(JsonArray items, String page, int size) {
        int from = (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size;
        JsonArray paged = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            paged.add(items.get(i));
        }
        return paged;
    }

    /**
     * Stores an item under {@code key}, giving it the next "id" if it has none.
     */
    public JsonObject add(String key, JsonObject item) {
        JsonArray list = items(key);
        if (!item.has("id")) {
            int next = 1;
            for (JsonElement old : list) {
                JsonElement id = old.getAsJsonObject().get("id");
                if (id != null && id.getAsString().matches("\\d+")) {
                    next = Math.max(next, id.getAsInt() + 1);
                }
            }
            item.addProperty("id", String.valueOf(next));
        }
        list.add(item);
        return item;
    }

    /**
     * The request's parameters as a JSON object (all of them, or the named ones).
     */
    public static JsonObject fields(Request request, String... names) {
        JsonObject object = new JsonObject();
        if (names.length == 0) {
            request.params.forEach(object::addProperty);
        }
        for (String name : names) {
            object.addProperty(name, request.get(name));
        }
        return object;
    }

    public static JsonObject ok(JsonElement info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("info", info);
        return answer;
    }

    public static JsonObject error(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("error", text);
        answer.addProperty("message", text);
        return answer;
    }
}
