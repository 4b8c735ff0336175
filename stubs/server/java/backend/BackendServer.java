/*
 * Stand-in for the app's backend (REST API under /1/, uploads, live-room WebSocket, IM push), on 127.0.0.1.
 *
 * <h3>Handler API for the endpoint classes (TrainerApi, QuestionApi, FinanceApi, LiveApi, VideoLiveApi)</h3>
 * Each has {@code public static void register(BackendServer s)}, called once at start, which adds routes:
 * <pre>
 *   s.on("tr/question/questions", r -> ...);   // /1/tr/question/questions, any HTTP method; x-tr-sess must be valid
 *   s.open("app/check_update", r -> ...);      // /1/..., no session needed
 *   s.debug("ask", r -> ...);                  // POST/GET /debug/ask: "play the other side" calls, no session
 * </pre>
 * A handler returns the envelope's {@code result} (a JsonElement, a String/Number/Boolean, null, or any object Gson
 * serialises) in the shape the app's resp class reads (SuccessResp: a string, e.g. the id); the server wraps it as
 * {@code {"error":null,"errcode":0,"errmsg":"","result":...}}. To fail, throw
 * {@code s.fail(code, msg)} (errcode/errmsg set, error = msg); errcode 5 means "session invalid" and is what the
 * framework answers for a missing/unknown x-tr-sess. Handlers run one at a time (under the server's lock), so they
 * may change the shared state freely; room and IM callbacks run under the same lock.
 * <p>Request ({@link Req}): {@code r.get(name)} / {@code r.get(name, def)} / {@code r.need(name)} (query string and
 * form body merged; bodyless POSTs are not parsed), {@code r.getInt(name, def)}, {@code r.json(name)} (a form field
 * holding JSON, e.g. "live", "kv"), {@code r.trainer()} the signed-in trainer's JsonObject (stored, so changes stay;
 * for debug calls: param trainerId, else the last signed-in trainer, else the first one), {@code r.trainerId()}.
 * <p>State: every stubs/server/data/*.json (on the class path next to trainer.json) is a JSON object; the files are
 * merged (arrays under the same key are concatenated, objects merged key by key) and the string "{server}" in them
 * becomes this server's root URL ("http://127.0.0.1:port/"). {@code s.list(name)} is a named JsonArray of objects,
 * {@code s.obj(name)} a named JsonObject (both created when absent); {@code s.find(list, id)} (null if absent),
 * {@code s.get(list, id)} (fails "不存在" if absent), {@code s.add(list, o)} (gives o a new numeric "id" if it has none),
 * {@code s.remove(list, id)}, {@code s.where(list, predicate)}, {@code s.nextId(list)}. Ids compare as strings.
 * Paging: {@code s.page(items, r)} reads "marker" ("" = start; the marker is the next offset) and "limit"
 * (default 10) and returns {"list", "marker", "hasMore"}. Times: {@code BackendServer.now()} / {@code iso(millis)}
 * give UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". {@code s.gson} serialises with nulls.
 * <p>Uploads (TrainerApi): tr/trainer/upload_token gives {url, uploadUrl, key}; PUT (or POST) the bytes to uploadUrl,
 * GET url serves them. {@code s.fileUrl(key)} / {@code s.file(key)} for handlers.
 * <p>Live rooms: {@code s.roomUrl(liveId)} is the WebSocket URL for the detail's "websockets" list. A socket needs
 * ?username=r.&lt;trainerId&gt;/android&amp;password=&lt;session&gt;; it is in the room of its URL and moves on a frame
 * {"a":"join","p":{"room":id}}. {@code s.onRoomFrame((room, packet, socket) -> ...)} sees every text frame (JSON
 * object, after the join bookkeeping); {@code s.broadcast(room, packet)} sends to every socket in the room,
 * {@code s.send(socket, packet)} to one, {@code s.roomSize(room)} counts them, {@code s.roomUser(socket)} names its user.
 * <p>IM: {@code s.imPush(trainerId, from, content)} delivers a message to the trainer's IM connections (kept until
 * acknowledged, so it also reaches a later login); {@code s.invalidateSessions(trainerId)} drops the trainer's
 * sessions and kicks the IM connections with reason 1. The IM port speaks TLS with the key store {@link #KEY_STORE};
 * start() calls {@link #trustTestCert()} so the app's default trust managers accept it: start the server before any
 * TLS use in the JVM (Conscrypt, which Robolectric installs, keeps the first default trust manager it builds).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import org.java_websocket.WebSocket;

public class BackendServer {
    public static final String KEY_STORE = "im-cert.p12";
    public static final String KEY_STORE_PASSWORD = "wakkaaedu";

    public interface Handler { Object handle(Req r) throws Exception; }

    public interface RoomListener { void frame(String room, JsonObject packet, WebSocket from) throws Exception; }

    /** An API failure: answered as errcode/errmsg with HTTP 200. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    private record Route(Handler handler, boolean open) {}

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<RoomListener> roomListeners = new ArrayList<>();
    private JsonObject state = new JsonObject();
    private String lastTrainerId;
    private Path dataDir;
    private HttpServer http;
    private ExecutorService pool;
    private RoomServer rooms;
    private ImServer im;

    public static BackendServer start() {
        try {
            trustTestCert();
            BackendServer s = new BackendServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.pool = Executors.newCachedThreadPool();
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::exchange);
            s.load();
            s.rooms = new RoomServer(s);
            s.im = new ImServer(s);
            TrainerApi.register(s);
            QuestionApi.register(s);
            FinanceApi.register(s);
            LiveApi.register(s);
            VideoLiveApi.register(s);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        rooms.close();
        im.close();
    }

    public String root() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public String apiUrl() { return root() + "1/"; }
    /** ConstantsMigu.BASE_URL: the update check asks {updateUrl}app/check_update. */
    public String updateUrl() { return apiUrl(); }
    public String imHost() { return "127.0.0.1"; }
    public int imPort() { return im.port(); }
    public String roomUrl(String liveId) { return "ws://127.0.0.1:" + rooms.getPort() + "/room/" + liveId; }

    // ---------------------------------------------------------------- routes

    public void on(String path, Handler h) { route(path, h, false); }
    public void open(String path, Handler h) { route(path, h, true); }
    public void debug(String name, Handler h) { route("/debug/" + name, h, true); }

    private void route(String path, Handler h, boolean open) {
        if (routes.put(path, new Route(h, open)) != null) throw new IllegalStateException("route registered twice: " + path);
    }

    public ApiError fail(int code, String msg) { return new ApiError(code, msg); }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/upload/")) { upload(ex, path.substring(8), body); return; }
            if (path.startsWith("/files/")) { serve(ex, path.substring(7)); return; }
            Route route = routes.get(path.startsWith("/1/") ? path.substring(3) : path);
            if (route == null) {
                reply(ex, 404, envelope(404, "no such call: " + path, null));
                return;
            }
            Req r = new Req(this, ex, body);
            JsonObject out;
            synchronized (this) {
                try {
                    if (!route.open && r.trainerId() == null) throw fail(5, "登录已失效，请重新登录");
                    out = envelope(0, "", gson.toJsonTree(route.handler.handle(r)));
                } catch (ApiError e) {
                    out = envelope(e.code, e.getMessage(), null);
                }
            }
            reply(ex, 200, out);
        } catch (Exception e) {
            e.printStackTrace();
            try { reply(ex, 500, envelope(500, String.valueOf(e), null)); } catch (IOException ignored) { }
        }
    }

    private JsonObject envelope(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code == 0 ? null : msg);
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        o.add("result", result);
        return o;
    }

    private void reply(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    /** One request: query string and form body merged into params. */
    public static final class Req {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        private final BackendServer s;
        private final String session;

        Req(BackendServer s, HttpExchange ex, byte[] body) {
            this.s = s;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.body = body;
            this.session = ex.getRequestHeaders().getFirst("x-tr-sess");
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        public String get(String name) { return params.get(name); }
        public String get(String name, String def) { String v = params.get(name); return v == null ? def : v; }
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw s.fail(1, "缺少参数 " + name);
            return v;
        }
        public int getInt(String name, int def) {
            try { return Integer.parseInt(get(name, "").trim()); } catch (NumberFormatException e) { return def; }
        }
        public JsonObject json(String name) {
            try { return JsonParser.parseString(need(name)).getAsJsonObject(); }
            catch (RuntimeException e) { throw e instanceof ApiError a ? a : s.fail(1, "参数格式错误 " + name); }
        }
        public String session() { return session; }
        /** The signed-in trainer's id (debug calls: param trainerId, else the last signed-in, else the first). */
        public String trainerId() {
            String id = session == null ? null : s.sessions.get(session);
            if (id == null && path.startsWith("/debug/")) {
                id = get("trainerId", s.lastTrainerId);
                if (id == null && s.list("trainers").size() > 0) id = s.list("trainers").get(0).getAsJsonObject().get("id").getAsString();
            }
            return id;
        }
        public JsonObject trainer() {
            String id = trainerId();
            if (id == null) throw s.fail(5, "登录已失效，请重新登录");
            return s.get("trainers", id);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- sessions

    public synchronized String newSession(String trainerId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, trainerId);
        lastTrainerId = trainerId;
        return session;
    }

    public String trainerIdOf(String session) { return session == null ? null : sessions.get(session); }

    public synchronized void dropSession(String session) { sessions.remove(session); }
    public int sessionCount() { return sessions.size(); }

    /** Ends every session of the trainer; its IM connections are kicked with reason 1 (the forced logout). */
    public synchronized void invalidateSessions(String trainerId) {
        sessions.values().removeIf(trainerId::equals);
        im.kick(trainerId);
    }

    // ---------------------------------------------------------------- state

    /** Back to the data files' state, with no sessions (the tests start each case from here). */
    public synchronized void reset() {
        try {
            state = new JsonObject();
            sessions.clear();
            im.reset();
            lastTrainerId = null;
            load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() throws IOException {
        URL data = BackendServer.class.getClassLoader().getResource("trainer.json");
        dataDir = data != null && "file".equals(data.getProtocol()) ? Paths.get(URI.create(data.toString())).getParent()
                : Paths.get(System.getProperty("backend.data", "stubs/server/data"));
        File[] jsons = dataDir.toFile().listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(jsons);
        for (File f : jsons) {
            String text = Files.readString(f.toPath()).replace("{server}", root());
            merge(state, JsonParser.parseString(text).getAsJsonObject());
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey()), v = e.getValue();
            if (old != null && old.isJsonArray() && v.isJsonArray()) old.getAsJsonArray().addAll(v.getAsJsonArray());
            else if (old != null && old.isJsonObject() && v.isJsonObject()) merge(old.getAsJsonObject(), v.getAsJsonObject());
            else into.add(e.getKey(), v);
        }
    }

    public synchronized JsonArray list(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    public synchronized JsonObject obj(String name) {
        if (!state.has(name)) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    public synchronized JsonObject find(String list, String id) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get("id");
            if (v != null && !v.isJsonNull() && v.getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject get(String list, String id) {
        JsonObject o = find(list, id);
        if (o == null) throw fail(1, "不存在: " + id);
        return o;
    }

    public synchronized JsonObject add(String list, JsonObject o) {
        if (!o.has("id") || o.get("id").isJsonNull() || o.get("id").getAsString().isEmpty()) o.addProperty("id", nextId(list));
        list(list).add(o);
        return o;
    }

    public synchronized boolean remove(String list, String id) {
        JsonObject o = find(list, id);
        return o != null && list(list).remove(o);
    }

    public synchronized List<JsonObject> where(String list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public synchronized String nextId(String list) {
        long max = 0;
        for (JsonElement e : list(list)) {
            try { max = Math.max(max, e.getAsJsonObject().get("id").getAsLong()); } catch (RuntimeException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    public JsonObject page(List<? extends JsonElement> items, Req r) {
        int from = Math.max(0, Math.min(items.size(), r.getInt("marker", 0)));
        int limit = r.getInt("limit", 10);
        int to = Math.min(items.size(), from + (limit > 0 ? limit : 10));
        JsonArray list = new JsonArray();
        for (JsonElement e : items.subList(from, to)) list.add(e);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("marker", String.valueOf(to));
        o.addProperty("hasMore", to < items.size());
        return o;
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    public static String now() { return iso(System.currentTimeMillis()); }
    public static String iso(long millis) { return ISO.format(Instant.ofEpochMilli(millis)); }

    // ---------------------------------------------------------------- uploads

    /** Registers an upload slot; returns the key (namespace/id-fileName). */
    public synchronized String newUpload(String namespace, String fileName) {
        String key = namespace + "/" + UUID.randomUUID().toString().substring(0, 8) + "-" + fileName.replaceAll("[^\\w.\\-]", "_");
        files.put(key, new byte[0]);
        return key;
    }

    public String fileUrl(String key) { return root() + "files/" + key; }
    public String uploadUrl(String key) { return root() + "upload/" + key; }

    /** The stored bytes of an upload (or of a seed file under data/files/), null if none. */
    public byte[] file(String key) {
        byte[] b = files.get(key);
        if (b != null) return b;
        Path seed = dataDir.resolve("files").resolve(key).normalize();
        try { return seed.startsWith(dataDir) && Files.isRegularFile(seed) ? Files.readAllBytes(seed) : null; }
        catch (IOException e) { return null; }
    }

    private void upload(HttpExchange ex, String key, byte[] body) throws IOException {
        boolean ok = !"GET".equals(ex.getRequestMethod()) && files.replace(key, body) != null;
        send(ex, ok ? 200 : 404, "text/plain", new byte[0]);
    }

    private void serve(HttpExchange ex, String key) throws IOException {
        byte[] b = file(key);
        if (b == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        send(ex, 200, contentType(key), "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : b);
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String t = Map.of("mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "amr", "audio/amr",
                "mp4", "video/mp4", "webp", "image/webp", "json", "application/json").get(ext);
        if (t == null) t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    // ---------------------------------------------------------------- rooms and IM

    public void onRoomFrame(RoomListener l) { roomListeners.add(l); }
    public void broadcast(String room, Object packet) { rooms.broadcast(room, json(packet)); }
    public void send(WebSocket to, Object packet) { if (to.isOpen()) to.send(json(packet)); }
    public int roomSize(String room) { return rooms.size(room); }
    /** The user name a room socket connected with ("r.<trainerId>/android"). */
    public String roomUser(WebSocket socket) { return socket.<RoomServer.Peer>getAttachment().user(); }

    private String json(Object packet) { return packet instanceof String str ? str : gson.toJson(packet); }

    /** Pushes an IM message to the trainer; returns its msgID. */
    public String imPush(String trainerId, String from, String content) { return im.push(trainerId, from, content); }

    /** Sets javax.net.ssl.trustStore to the IM certificate's store so the app's default-trust TLS context accepts it. */
    public static void trustTestCert() {
        try {
            URL url = BackendServer.class.getClassLoader().getResource(KEY_STORE);
            Path p = url != null ? Paths.get(url.toURI()) : Paths.get("stubs/server/data", KEY_STORE);
            System.setProperty("javax.net.ssl.trustStore", p.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    InputStream keyStore() throws IOException { return Files.newInputStream(dataDir.resolve(KEY_STORE)); }

    /** Manual run: starts the stand-in and prints the settings the app needs. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start();
        System.out.println("backend stand-in running:");
        System.out.println("  -Dwakkaaedu.api.url=" + s.apiUrl());
        System.out.println("  -Dwakkaaedu.update.url=" + s.updateUrl());
        System.out.println("  -Dwakkaaedu.im.host=" + s.imHost() + " -Dwakkaaedu.im.port=" + s.imPort());
        System.out.println("  rooms: " + s.roomUrl("<liveId>") + "   debug: " + s.root() + "debug/<call>");
        Thread.currentThread().join();
    }
}
