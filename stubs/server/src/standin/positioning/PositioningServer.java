package standin.positioning;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalsalin.indoors.fingerprints.IndoorsBundle;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the indoor positioning service (https://api.positioning.example, the address of ApiClient2,
 * SiteConfig and AccuwareLocationManager.serverUrl), which can't be had here: a small HTTP server on 127.0.0.1.
 * Its content is the JSON list "indoor_sites": site_id, username, password, levels [levelId, name, desc, access,
 * kml (the KML document), grid {lat0, lng0 (south-west corner), rows, cols, size (meters)},
 * fingerprints [lat, lng, entries [ap, rss]]]. Calls (all but the KML need the site's user and password, HTTP Basic):
 * <ul>
 * <li>GET /api/v1/sites/{site}/levels/ : the site's floor plans, each with the address of its KML</li>
 * <li>GET /api/v1/sites/{site}/levels/{level}/kml/ : the level's KML</li>
 * <li>GET /api/v1/sites/{site}/nibundle/?levels=1,2&amp;format=protobuf : the levels' fingerprints as an IndoorsBundle
 * (per access point, the mean signal of each trained cell, grouped by macro cells of 4 x 4 cells)</li>
 * <li>POST /api/v1/sites/{site}/stations/{station}/locate/ (form: scans "mac,rss;...", levels "1,2", mv): the
 * fingerprint nearest in signal space (a fingerprint that did not hear an access point counts -100 dBm)</li>
 * </ul>
 */
public class PositioningServer {

    private static final double METERS_PER_DEGREE = Math.PI * 6371000 / 180;
    private static final int MACRO_CELL = 4;
    private static final double NOT_HEARD = -100;

    private final JsonArray sites;
    private HttpServer server;

    public PositioningServer(JsonObject content) {
        sites = content.has("indoor_sites") ? content.getAsJsonArray("indoor_sites") : new JsonArray();
    }

    /**
     * Starts a server on 127.0.0.1 with the content of a JSON file.
     */
    public static PositioningServer start(String contentFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(contentFile)), StandardCharsets.UTF_8);
        PositioningServer standIn = new PositioningServer(JsonParser.parseString(json).getAsJsonObject());
        standIn.start(port);
        return standIn;
    }

    /**
     * @param port the port, or 0 for any free one
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/sites/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/v1/sites/".length()).split("/");
        JsonObject site = find(sites, "site_id", path[0]);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        try {
            if (site == null) {
                send(exchange, 404, "text/plain", "Unknown site");
            } else if (path.length == 4 && path[1].equals("levels") && path[3].equals("kml")) {
                JsonObject level = find(site.getAsJsonArray("levels"), "levelId", path[2]);
                send(exchange, level == null ? 404 : 200, "application/vnd.google-earth.kml+xml",
                        level == null ? "Unknown level" : level.get("kml").getAsString());
            } else if (!authorised(exchange, site)) {
                send(exchange, 401, "text/plain", "Unauthorized");
            } else if (path.length == 2 && path[1].equals("levels")) {
                send(exchange, 200, "application/json", levels(site).toString());
            } else if (path.length == 2 && path[1].equals("nibundle")) {
                byte[] bundle = bundle(site, params.getOrDefault("levels", ""));
                exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
                exchange.sendResponseHeaders(200, bundle.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bundle);
                }
            } else if (path.length == 4 && path[1].equals("stations") && path[3].equals("locate")) {
                JsonObject position = locate(site, params.getOrDefault("scans", ""), params.getOrDefault("levels", ""));
                send(exchange, position == null ? 404 : 200, "application/json", position == null ? "{\"error\":\"No match\"}" : position.toString());
            } else {
                send(exchange, 404, "text/plain", "Unknown call");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", e.toString());
        }
    }

    private JsonArray levels(JsonObject site) {
        JsonArray levels = new JsonArray();
        for (JsonElement element : site.getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            JsonObject floorPlan = new JsonObject();
            for (String field : new String[]{"levelId", "name", "desc", "access"}) {
                floorPlan.add(field, level.get(field));
            }
            String kml = baseUrl() + "/api/v1/sites/" + site.get("site_id").getAsString() + "/levels/" + level.get("levelId").getAsString() + "/kml/";
            floorPlan.addProperty("kml", kml);
            floorPlan.addProperty("kmlAligned", kml);
            floorPlan.addProperty("fpId", site.get("site_id").getAsString() + "-" + level.get("levelId").getAsString());
            levels.add(floorPlan);
        }
        return levels;
    }

    private static byte[] bundle(JsonObject site, String levelIds) {
        List<IndoorsBundle.LevelBundle> bundles = new ArrayList<>();
        for (String levelId : levelIds.split(",")) {
            JsonObject level = find(site.getAsJsonArray("levels"), "levelId", levelId.trim());
            if (level != null) {
                bundles.add(levelBundle(level));
            }
        }
        return new IndoorsBundle.Builder().levelBundle(bundles).build().toByteArray();
    }

    private static IndoorsBundle.LevelBundle levelBundle(JsonObject level) {
        JsonObject grid = level.getAsJsonObject("grid");
        int rows = grid.get("rows").getAsInt();
        int cols = grid.get("cols").getAsInt();
        int macroCols = (cols + MACRO_CELL - 1) / MACRO_CELL;
        // access point -> cell -> signals measured there
        Map<String, TreeMap<Integer, List<Double>>> readings = new TreeMap<>();
        TreeSet<Integer> trained = new TreeSet<>();
        TreeSet<Integer> trainedMacro = new TreeSet<>();
        for (JsonElement element : level.getAsJsonArray("fingerprints")) {
            JsonObject fingerprint = element.getAsJsonObject();
            int cell = geocode(grid, fingerprint.get("lat").getAsDouble(), fingerprint.get("lng").getAsDouble());
            if (cell < 0) {
                continue;
            }
            trained.add(cell);
            trainedMacro.add(macroCell(cell, cols, macroCols));
            for (JsonElement entry : fingerprint.getAsJsonArray("entries")) {
                readings.computeIfAbsent(entry.getAsJsonObject().get("ap").getAsString(), ap -> new TreeMap<>())
                        .computeIfAbsent(cell, c -> new ArrayList<>()).add(entry.getAsJsonObject().get("rss").getAsDouble());
            }
        }
        List<IndoorsBundle.ApData> data = new ArrayList<>();
        for (Map.Entry<String, TreeMap<Integer, List<Double>>> ap : readings.entrySet()) {
            TreeMap<Integer, List<Integer>> cellsByMacro = new TreeMap<>();
            for (Integer cell : ap.getValue().keySet()) {
                cellsByMacro.computeIfAbsent(macroCell(cell, cols, macroCols), m -> new ArrayList<>()).add(cell);
            }
            List<IndoorsBundle.ApMacroCellInfo> macroCells = new ArrayList<>();
            for (Map.Entry<Integer, List<Integer>> macro : cellsByMacro.entrySet()) {
                List<Integer> counts = new ArrayList<>();
                List<Integer> means = new ArrayList<>();
                List<Double> all = new ArrayList<>();
                for (Integer cell : macro.getValue()) {
                    List<Double> signals = ap.getValue().get(cell);
                    counts.add(signals.size());
                    means.add((int) Math.round(mean(signals)));
                    all.addAll(signals);
                }
                double mean = mean(all);
                double variance = 0;
                for (double signal : all) {
                    variance += (signal - mean) * (signal - mean) / all.size();
                }
                macroCells.add(new IndoorsBundle.ApMacroCellInfo.Builder().ind(macro.getKey()).globalRssAvg((float) mean)
                        .globalRssStd((float) Math.sqrt(variance)).cells(macro.getValue()).rssCnt(counts).rssAvg(means).build());
            }
            data.add(new IndoorsBundle.ApData.Builder().mac(ap.getKey()).index(data.size()).mCells(macroCells).build());
        }
        IndoorsBundle.GridSystem baseGrid = new IndoorsBundle.GridSystem.Builder().lat0(grid.get("lat0").getAsDouble())
                .lng0(grid.get("lng0").getAsDouble()).rows(rows).cols(cols).size(grid.get("size").getAsDouble()).build();
        IndoorsBundle.GridSystem macroGrid = new IndoorsBundle.GridSystem.Builder().lat0(baseGrid.lat0).lng0(baseGrid.lng0)
                .rows((rows + MACRO_CELL - 1) / MACRO_CELL).cols(macroCols).size(baseGrid.size * MACRO_CELL).build();
        return new IndoorsBundle.LevelBundle.Builder().levelId(level.get("levelId").getAsLong()).baseGrid(baseGrid)
                .macroGrid(macroGrid).trainedCells(new ArrayList<>(trained)).trainedMCells(new ArrayList<>(trainedMacro))
                .data(data).build();
    }

    private static JsonObject locate(JsonObject site, String scans, String levelIds) {
        Map<String, Double> scanned = new HashMap<>();
        for (String scan : scans.split(";")) {
            String[] parts = scan.split(",");
            if (parts.length == 2) {
                scanned.put(parts[0].trim(), Double.parseDouble(parts[1].trim()));
            }
        }
        JsonObject best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (String levelId : levelIds.split(",")) {
            JsonObject level = find(site.getAsJsonArray("levels"), "levelId", levelId.trim());
            for (JsonElement element : level == null || scanned.isEmpty() ? new JsonArray() : level.getAsJsonArray("fingerprints")) {
                JsonObject fingerprint = element.getAsJsonObject();
                Map<String, Double> heard = new HashMap<>();
                for (JsonElement entry : fingerprint.getAsJsonArray("entries")) {
                    heard.put(entry.getAsJsonObject().get("ap").getAsString(), entry.getAsJsonObject().get("rss").getAsDouble());
                }
                double sum = 0;
                for (Map.Entry<String, Double> scan : scanned.entrySet()) {
                    double difference = scan.getValue() - heard.getOrDefault(scan.getKey(), NOT_HEARD);
                    sum += difference * difference;
                }
                double distance = Math.sqrt(sum / scanned.size());
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new JsonObject();
                    best.add("siteID", site.get("site_id"));
                    best.addProperty("levelID", level.get("levelId").getAsInt());
                    best.add("lat", fingerprint.get("lat"));
                    best.add("lng", fingerprint.get("lng"));
                    best.add("roc", level.getAsJsonObject("grid").get("size"));
                }
            }
        }
        return best;
    }

    private static int geocode(JsonObject grid, double lat, double lng) {
        double lat0 = grid.get("lat0").getAsDouble();
        double size = grid.get("size").getAsDouble();
        int row = (int) Math.floor((lat - lat0) * METERS_PER_DEGREE / size);
        int col = (int) Math.floor((lng - grid.get("lng0").getAsDouble()) * METERS_PER_DEGREE * Math.cos(Math.toRadians(lat0)) / size);
        int rows = grid.get("rows").getAsInt();
        int cols = grid.get("cols").getAsInt();
        return row < 0 || row >= rows || col < 0 || col >= cols ? -1 : row * cols + col;
    }

    private static int macroCell(int cell, int cols, int macroCols) {
        return cell / cols / MACRO_CELL * macroCols + cell % cols / MACRO_CELL;
    }

    private static double mean(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.size();
    }

    private static boolean authorised(HttpExchange exchange, JsonObject site) {
        String expected = "Basic " + Base64.getEncoder().encodeToString((site.get("username").getAsString() + ":"
                + site.get("password").getAsString()).getBytes(StandardCharsets.UTF_8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement found = item.getAsJsonObject().get(field);
            if (found != null && found.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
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

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
