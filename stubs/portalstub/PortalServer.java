// Stand-in for the video portal's backend, which cannot be had here: a small in-memory HTTP server
// that answers the routes of the app's Retrofit interfaces (com.dorsario.cloud) from the seed data
// in portalstub/portal-seed.json. Every answer is computed from the request and that data; logins,
// tokens and bookmarks live in memory for the life of one server.
package portalstub;

import com.google.gson.Gson;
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
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class PortalServer {
    private static final String SEED_RESOURCE = "portalstub/portal-seed.json";
    private static final String PLEASE_LOG_IN = "Please log in";
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject seed;
    /** Login token → user (a seed "users" entry). */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** User email → ids of the videos that user bookmarked. */
    private final Map<String, Set<Integer>> bookmarks = new HashMap<>();
    /** Paths (without the leading slash) of all requests received, in order. */
    private final List<String> requestPaths = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private PortalServer(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            Set<Integer> ids = new HashSet<>();
            if (u.getAsJsonObject().has("bookmarks")) {
                u.getAsJsonObject().getAsJsonArray("bookmarks").forEach(id -> ids.add(id.getAsInt()));
            }
            bookmarks.put(key(str(u.getAsJsonObject(), "email")), ids);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portalstub-worker");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    // ---- public API ----

    /** Starts a server with a fresh copy of the seed on a free port of 127.0.0.1. */
    public static PortalServer start() throws IOException {
        return start(0);
    }

    private static PortalServer start(int port) throws IOException {
        PortalServer server = new PortalServer(port);
        // HttpServer's dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(server.http::start, "portalstub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while starting", e);
        }
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Logs the user with this email in, as a login would, and returns the new token. */
    public synchronized String tokenFor(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) throw new IllegalArgumentException("No seed user has the email " + email);
        return newSession(user);
    }

    /** How many requests whose path (leading slash optional) starts with the prefix were received. */
    public synchronized int requestCount(String pathPrefix) {
        String prefix = stripSlashes(pathPrefix);
        return (int) requestPaths.stream().filter(p -> p.startsWith(prefix)).count();
    }

    public static void main(String[] args) throws Exception {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await(); // the server's threads are daemons, so keep main alive
    }

    // ---- request handling ----

    /** One request: the path has no leading or trailing slash; params merge query and form body. */
    private record Request(String method, String path, Map<String, String> params, JsonObject user) {
        String param(String name) {
            return params.getOrDefault(name, "");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                String path = stripSlashes(exchange.getRequestURI().getPath());
                requestPaths.add(path);
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                params.putAll(parseForm(body));
                Request request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), path,
                        params, userForAuthorization(exchange.getRequestHeaders().getFirst("Authorization")));
                answer = route(request);
            }
            if (answer == null) {
                status = 404;
                answer = fail("Not found");
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail("Server error: " + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer for a request, or null for an unknown route. */
    private JsonObject route(Request r) {
        switch (r.method() + " " + r.path()) {
            case "POST api/login": return login(r);
            case "POST api/login/facebook":
                return withNext(fail("This Facebook account is not registered"), "/api/signup/login/facebook");
            case "POST api/login/google":
                return withNext(fail("This Google account is not registered"), "/api/signup/login/google");
            case "GET api/token/check": {
                JsonObject user = sessions.get(r.param("jwt"));
                return user == null ? fail("Invalid token") : ok(profile(user));
            }
            case "GET api/profile": return r.user() == null ? fail(PLEASE_LOG_IN) : ok(profile(r.user()));
            case "POST api/password/forgot": {
                String email = r.param("email").trim();
                return userByEmail(email) == null ? fail("No account uses " + email)
                        : ok(null, "A password reset link has been sent to " + email);
            }
            case "GET api/notices/alert":
                return r.user() == null ? fail(PLEASE_LOG_IN) : ok(seed.get("alert_notice").deepCopy());
            case "GET api/settings": return ok(seed.get("settings").deepCopy());
            case "GET api/search": return search(r);
            case "GET api/topics": return ok(seed.getAsJsonArray("topics").deepCopy());
            case "GET api/banners": return ok(seed.getAsJsonArray("banners").deepCopy());
            case "GET api/categories": return ok(seed.getAsJsonArray("categories").deepCopy());
            case "GET api/playlists": return playlists(r);
            case "POST api/plans/subscribe": return fail("The purchase could not be verified");
            default: break;
        }
        String[] parts = r.path().split("/");
        if (parts.length == 3 && parts[0].equals("api") && parts[2].matches("-?\\d{1,9}")) {
            int id = Integer.parseInt(parts[2]);
            if (parts[1].equals("bookmarks") && (r.method().equals("POST") || r.method().equals("DELETE"))) {
                return bookmark(r, id, r.method().equals("POST"));
            }
            if (parts[1].equals("notices") && r.method().equals("GET")) {
                JsonObject notice = find(seed.getAsJsonArray("notices"),
                        n -> n.get("id").getAsInt() == id && str(n, "slug").equals(r.param("slug")));
                return notice == null ? fail("Notice not found") : ok(notice.deepCopy());
            }
        }
        return null;
    }

    private JsonObject login(Request r) {
        JsonObject user = userByEmail(r.param("email").trim());
        if (user == null || !str(user, "password").equals(r.param("password"))) {
            return fail("Wrong email or password");
        }
        JsonObject data = new JsonObject();
        if (!user.get("verified").getAsBoolean()) {
            data.addProperty("id", str(user.getAsJsonObject("profile"), "id"));
            data.addProperty("secret", str(user, "secret"));
            JsonObject answer = fail("Please verify your email first");
            answer.add("data", data);
            return answer;
        }
        data.addProperty("jwt", newSession(user));
        if (user.has("login_msg")) data.addProperty("msg", str(user, "login_msg"));
        if (user.has("login_btns")) data.add("btns", user.get("login_btns").deepCopy());
        return ok(data);
    }

    private JsonObject bookmark(Request r, int videoId, boolean add) {
        if (r.user() == null) return fail(PLEASE_LOG_IN);
        if (video(videoId) == null) return fail("Video not found");
        Set<Integer> ids = bookmarksOf(r.user());
        if (add) ids.add(videoId); else ids.remove(videoId);
        JsonObject data = new JsonObject();
        data.addProperty("bookmarked", add);
        return ok(data);
    }

    /** Search answers carry the videos under a top-level "posts", not "data". */
    private JsonObject search(Request r) {
        String keyword = r.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonElement e : seed.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                boolean tagged = false;
                for (JsonElement tag : v.getAsJsonArray("tags")) {
                    tagged |= tag.getAsString().toLowerCase(Locale.ROOT).contains(keyword);
                }
                if (tagged || str(v, "name").toLowerCase(Locale.ROOT).contains(keyword)) found.add(v);
            }
        }
        switch (r.param("order")) {
            case "rc": found.sort(Comparator.comparing((JsonObject v) -> str(v, "date")).reversed()); break;
            case "az": found.sort(Comparator.comparing(v -> str(v, "name").toLowerCase(Locale.ROOT))); break;
            default: break; // seed order
        }
        JsonArray posts = new JsonArray();
        found.forEach(v -> posts.add(videoView(v, r.user())));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("posts", posts);
        return answer;
    }

    /** The home playlists (no category parameter) or those of one category, items expanded. */
    private JsonObject playlists(Request r) {
        String category = r.param("category").trim();
        if (!category.isEmpty() && find(seed.getAsJsonArray("categories"),
                c -> c.get("id").getAsString().equals(category)) == null) {
            return fail("Category not found");
        }
        JsonArray lists = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("playlists")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "category").equals(category)) continue; // home playlists have no category
            JsonObject view = new JsonObject();
            view.add("id", p.get("id"));
            view.add("name", p.get("name"));
            view.add("type", p.get("type"));
            boolean topics = str(p, "type").equals("topics");
            JsonArray items = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("items")) {
                if (topics) {
                    items.add(find(seed.getAsJsonArray("topics"), t -> t.get("id").equals(id)).deepCopy());
                } else {
                    items.add(videoView(video(id.getAsInt()), r.user()));
                }
            }
            view.add(topics ? "topics" : "videos", items);
            lists.add(view);
        }
        return ok(lists);
    }

    // ---- data helpers ----

    private static JsonObject loadSeed() {
        try (InputStream in = PortalServer.class.getClassLoader().getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) throw new IllegalStateException("Seed resource missing: " + SEED_RESOURCE);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject userByEmail(String email) {
        return find(seed.getAsJsonArray("users"), u -> key(str(u, "email")).equals(key(email)));
    }

    private JsonObject userForAuthorization(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        return sessions.get(header.substring("Bearer ".length()).trim());
    }

    private String newSession(JsonObject user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        sessions.put(token.toString(), user);
        return token.toString();
    }

    private Set<Integer> bookmarksOf(JsonObject user) {
        return bookmarks.get(key(str(user, "email")));
    }

    private static JsonObject profile(JsonObject user) {
        return user.getAsJsonObject("profile").deepCopy();
    }

    private JsonObject video(int id) {
        return find(seed.getAsJsonArray("videos"), v -> v.get("id").getAsInt() == id);
    }

    /** A video as answers show it: only id, name, poster_url and the asking user's bookmark state. */
    private JsonObject videoView(JsonObject video, JsonObject user) {
        JsonObject view = new JsonObject();
        int id = video.get("id").getAsInt();
        view.addProperty("id", id);
        view.add("name", video.get("name"));
        view.add("poster_url", video.get("poster_url"));
        view.addProperty("is_bookmarked", user != null && bookmarksOf(user).contains(id));
        return view;
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject object, String member) {
        JsonElement e = object.get(member);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String stripSlashes(String path) {
        return path == null ? "" : path.replaceAll("^/+|/+$", "");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    // ---- answers ----

    private static JsonObject ok(JsonElement data) {
        return ok(data, "");
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject withNext(JsonObject answer, String next) {
        answer.addProperty("next", next);
        return answer;
    }
}
