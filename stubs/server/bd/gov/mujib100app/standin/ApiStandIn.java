/*
 * Stand-in for the app's JSON backend (the paths of interfaces/ApiInterface), which can't be had
 * here. A small HTTP server on 127.0.0.1 and a free port answers every path from the data in
 * stubs/api-data.json, computing each answer: "home" is assembled from the sections, "video/{id}"
 * filters the videos by category, "video/{id}/apk?page=" pages them, "audio/{id}" filters the
 * tracks by audio book, "search/?q=" matches q over the sections' texts, and the list paths answer
 * their lists. Answers are {"success": true, "data": ...}. "{base}" in the data becomes this
 * server's base URL, and it serves /media/* itself: a small PNG for images, a few bytes otherwise.
 */
package bd.gov.mujib100app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves the app's backend paths from one JSON data set on a local HTTP server, shared through
 * start(), which keeps a single running instance until stop() clears it. The server is created
 * when that instance is first made. Every request goes through handle(), which trims the path's
 * slashes and counts the hit under that path, media and unknown paths included, before routing.
 * Media paths get bytes directly; any other path goes to answer(), which tries its cases in a
 * fixed order and builds results from filter(). A path with no answer, or "search" without q, gets
 * status 404 with success false and null data. The server's threads are daemon threads, so the
 * server does not keep the JVM running.
 */
public class ApiStandIn {
    private static final int PAGE_SIZE = 2;
    /** Paths that answer the data section of the same name. */
    private static final Set<String> LISTS = Set.of("books", "audio", "photos", "social-feeds", "timelines",
            "events", "news", "quotes", "graphic-novels");
    /** Paths that answer one video category. */
    private static final Map<String, String> VIDEO_PATHS = Map.of("documentaries", "1", "speeches", "2");
    /** Search answer key, then the data section it searches. */
    private static final String[][] SEARCHED = {{"books", "books"}, {"social_feeds", "social-feeds"},
            {"photos", "photos"}, {"events", "events"}, {"news", "news"}, {"quotes", "quotes"},
            {"audio_album", "audio"}, {"videos", "videos"}, {"timelines", "timelines"}};
    private static final Pattern VIDEO = Pattern.compile("video/(\\d+)(/apk)?");
    private static final Pattern AUDIO = Pattern.compile("audio/(\\d+)");
    private static ApiStandIn running;

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject data;
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private byte[] png;

    private ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String json = new String(Files.readAllBytes(new File("stubs/api-data.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(json.replace("{base}", baseUrl)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the stand-in once (per class loader) and returns the running one. */
    public static synchronized ApiStandIn start() {
        if (running == null) {
            try {
                running = new ApiStandIn();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** How many requests hit the path, given without slashes or query, e.g. "home", "video/3". */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public void stop() {
        synchronized (ApiStandIn.class) {
            server.stop(0);
            if (running == this) {
                running = null;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        requests.merge(path, 1, Integer::sum);
        if (path.startsWith("media/")) {
            boolean image = path.matches(".*\\.(png|jpe?g)");
            send(exchange, 200, image ? "image/png" : "application/octet-stream",
                    image ? png() : new byte[1024]);
            return;
        }
        JsonElement answer = answer(path, query(exchange, "q"), query(exchange, "page"));
        JsonObject body = new JsonObject();
        body.addProperty("success", answer != null);
        body.add("data", answer);
        send(exchange, answer != null ? 200 : 404, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, String q, String page) {
        Matcher video = VIDEO.matcher(path);
        Matcher audio = AUDIO.matcher(path);
        if (path.equals("home")) {
            return home();
        } else if (video.matches()) {
            JsonArray all = filter("videos", "category", video.group(1));
            if (video.group(2) == null) {
                return all;
            }
            int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
            JsonArray pageItems = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++) {
                pageItems.add(all.get(i));
            }
            return pageItems;
        } else if (audio.matches()) {
            return filter("audio-items", "audio_album_id", audio.group(1));
        } else if (VIDEO_PATHS.containsKey(path)) {
            return filter("videos", "category", VIDEO_PATHS.get(path));
        } else if (path.equals("search") && q != null) {
            JsonObject found = new JsonObject();
            for (String[] section : SEARCHED) {
                found.add(section[0], filter(section[1], item -> matches(item, q.toLowerCase())));
            }
            return found;
        } else if (LISTS.contains(path)) {
            return data.get(path);
        }
        return null;
    }

    private JsonObject home() {
        JsonObject choice = data.getAsJsonObject("home");
        JsonObject top = new JsonObject();
        top.add("on_this_day", byId("videos", choice.get("on_this_day_video")));
        top.add("social_feeds", data.get("social-feeds"));
        JsonObject home = new JsonObject();
        home.add("top_section", top);
        home.add("theme_song", byId("videos", choice.get("theme_song_video")));
        home.add("speech", byId("videos", choice.get("speech_video")));
        home.add("event", byId("events", choice.get("event")));
        home.add("books", data.get("books"));
        home.add("audio_books", data.get("audio"));
        home.add("novels", data.get("novels"));
        home.add("recognitions", data.get("recognitions"));
        home.add("letters", data.get("letters"));
        home.add("newses", data.get("news"));
        home.add("photos", data.get("photos"));
        return home;
    }

    private JsonElement byId(String section, JsonElement id) {
        JsonArray found = filter(section, "id", id.getAsString());
        return found.size() > 0 ? found.get(0) : null;
    }

    private JsonArray filter(String section, String key, String value) {
        return filter(section, item -> item.has(key) && !item.get(key).isJsonNull()
                && item.get(key).getAsString().equals(value));
    }

    private JsonArray filter(String section, Predicate<JsonObject> keep) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(section)) {
            if (keep.test(item.getAsJsonObject())) {
                found.add(item);
            }
        }
        return found;
    }

    /** True when one of the item's own texts (not its links) contains q. */
    private static boolean matches(JsonObject item, String q) {
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                    && !value.getAsString().startsWith("http")
                    && value.getAsString().toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, 0x2E7D32);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
