package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the site's API server and the YouTube playlistItems endpoint, for tests and local
 * runs. It serves the sample data in stubdata.json from 127.0.0.1 only. Every answer is computed
 * from data() when the request arrives, so a test may change the data between requests; do that
 * inside synchronized (server.data()) if requests may be in flight.
 */
public class StubServer {
    private static final String DATA_API = "/DataApi/public/";
    private static final String WP_API = "/wp-json/better-rest-endpoints/v1/";
    private static final String YOUTUBE = "/youtube/v3/";
    private static final String FILES = "/files/";
    private static final String[] ENQUIRY_FIELDS = {"name", "email", "project", "language", "details", "phone", "date"};

    private final JsonObject data;
    private HttpServer server;

    public StubServer() {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubdata.json");
        if (in == null) {
            throw new IllegalStateException("stubdata.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read stubdata.json", e);
        }
    }

    public StubServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot bind 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public String baseUrl() {
        return host() + DATA_API;
    }

    public String apiUrl() {
        return host() + WP_API;
    }

    public String youtubeUrl() {
        return host() + YOUTUBE;
    }

    public void pointAppHere() {
        System.setProperty("bscit.base_url", baseUrl());
        System.setProperty("bscit.base_url_api", apiUrl());
        System.setProperty("bscit.base_url_youtube", youtubeUrl());
    }

    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILES) && "GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, path.substring(FILES.length()));
                return;
            }
            JsonElement answer;
            synchronized (data) {
                answer = answer(exchange, path);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String json = answer.toString().replace("${host}", host());
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Returns null for a path this server does not know.
     */
    private JsonElement answer(HttpExchange exchange, String path) throws IOException {
        boolean get = "GET".equals(exchange.getRequestMethod());
        if (path.startsWith(DATA_API)) {
            String[] parts = path.substring(DATA_API.length()).split("/", -1);
            String name = parts[0];
            if (parts.length == 1) {
                if (name.equals("enquiry") && "POST".equals(exchange.getRequestMethod())) {
                    return enquiry(readBody(exchange));
                }
                if (!get) {
                    return null;
                }
                switch (name) {
                    case "blackbooks":
                    case "notifications":
                        return wrap(name, array(name));
                    case "counts":
                        return wrap("counts", counts());
                    default:
                        return null;
                }
            }
            if (parts.length == 2 && get) {
                switch (name) {
                    case "notes":
                    case "practicals":
                    case "videos":
                    case "syllabus":
                        return wrap(name, filter(array(name), "sem", parts[1]));
                    case "papers":
                        return wrap(name, filter(array(name), "year", parts[1]));
                    case "ads":
                        return wrap(name, filter(array(name), "stream", parts[1]));
                    default:
                        return null;
                }
            }
            return null;
        }
        if (path.equals(WP_API + "posts") && get) {
            return array("posts");
        }
        // The YouTube Data API playlistItems call needs a part parameter and an API key, answers a
        // missing playlistId with an error, answers an unknown playlist with a not-found error,
        // and returns items a page at a time with nextPageToken and pageInfo. This stub ignores
        // every query parameter except playlistId and checks no key. It returns all matching items
        // at once under items alone, and gives an empty items array when playlistId is missing or
        // matches nothing.
        if (path.equals(YOUTUBE + "playlistItems") && get) {
            String playlistId = query(exchange.getRequestURI().getRawQuery()).get("playlistId");
            return wrap("items", filter(array("playlistItems"), "playlistId", playlistId));
        }
        return null;
    }

    private JsonArray array(String name) {
        JsonElement element = data.get(name);
        if (element == null || !element.isJsonArray()) {
            JsonArray empty = new JsonArray();
            data.add(name, empty);
            return empty;
        }
        return element.getAsJsonArray();
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray matches = new JsonArray();
        for (JsonElement item : items) {
            if (value != null && value.equals(string(item, field))) {
                matches.add(item);
            }
        }
        return matches;
    }

    private static String string(JsonElement item, String field) {
        if (!item.isJsonObject()) {
            return null;
        }
        JsonElement value = item.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonArray counts() {
        JsonObject count = new JsonObject();
        count.addProperty("bbcount", array("blackbooks").size());
        for (int sem = 1; sem <= 6; sem++) {
            count.addProperty("notescount" + sem, filter(array("notes"), "sem", String.valueOf(sem)).size());
        }
        for (int sem = 1; sem <= 6; sem++) {
            count.addProperty("practicalcount" + sem, filter(array("practicals"), "sem", String.valueOf(sem)).size());
        }
        count.addProperty("paperscount", array("papers").size());
        JsonArray counts = new JsonArray();
        counts.add(count);
        return counts;
    }

    private JsonObject enquiry(String body) {
        Map<String, String> form = query(body);
        JsonObject answer = new JsonObject();
        for (String field : ENQUIRY_FIELDS) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                answer.addProperty("error", true);
                answer.addProperty("message", "Please fill in " + field + ".");
                return answer;
            }
        }
        JsonObject enquiry = new JsonObject();
        for (String field : ENQUIRY_FIELDS) {
            enquiry.addProperty(field, form.get(field));
        }
        array("enquiries").add(enquiry);
        answer.addProperty("error", false);
        answer.addProperty("message", "Enquiry received, we will contact you soon.");
        return answer;
    }

    /**
     * Parses a query string or a form body; a name given twice keeps its first value.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!values.containsKey(name)) {
                values.put(name, value);
            }
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendFile(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.isEmpty() || name.contains("..") ? null
                : StubServer.class.getClassLoader().getResourceAsStream("files/" + name);
        if (in == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes;
        try {
            bytes = in.readAllBytes();
        } finally {
            in.close();
        }
        send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of 0 would mean a chunked answer; -1 means no body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer().start(port);
        System.out.println("BASE_URL         " + stub.baseUrl());
        System.out.println("BASE_URL_API     " + stub.apiUrl());
        System.out.println("BASE_URL_YOUTUBE " + stub.youtubeUrl());
    }
}
