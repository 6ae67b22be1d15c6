/*
 * Stand-in for the app's servers, which can't be had here: the caller-show API
 * (/yellowpage_v3/matrix_hi_call/...), the ringtone API (/page_v3/... and /national_ringtone/...,
 * the same calls under the two prefixes the two CallerService interfaces use), under
 * /yellowpage_v3/matrix_general/ the commercial config and the lottery (Lottery.java), and device
 * activation (/auth/activate), which hands out tokens. Only the paths the code names in plain text
 * are served. A small HTTP server on the JDK's com.sun.net.httpserver: the answers are computed
 * from the data file it ships (stubs/server/data.json, or the file named by -Dserver.data) and from
 * what clients sent (likes, shares, uploads, deletes, searches, draws, check-ins), kept in memory
 * while it runs. Media URLs point back at it: /media/ serves the plain placeholder files beside the
 * data file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppServer {

    /** System property naming the data file; the default is relative to the project root. */
    public static final String DATA_PROPERTY = "server.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    static final int OK = 2000;
    static final int BAD_REQUEST = 4000;
    static final int NOT_FOUND = 4004;

    private static final String CALLER_SHOW = "/yellowpage_v3/matrix_hi_call/";
    private static final String GENERAL = "/yellowpage_v3/matrix_general/";
    private static final String ACTIVATE = "/auth/activate";
    private static final String[] RING_PREFIXES = {"/page_v3/", "/national_ringtone/"};

    private static final int CAT_ID_MARKED = -2;
    private static final int CAT_ID_SELF = -3;
    private static final int SELF_TYPE_UPLOADED = 0;

    private final HttpServer mHttp;
    private final File mMediaDir;
    private final JsonObject mData;
    private final String mBaseUrl;
    private final Gson mGson = new Gson();
    private final Lottery mLottery;

    private final List<JsonObject> mShows = new ArrayList<>();
    private final List<JsonObject> mRings = new ArrayList<>();
    /** Uploads are kept per token, newest first. */
    private final Map<String, List<JsonObject>> mUploadedShows = new HashMap<>();
    private final Map<String, List<JsonObject>> mUploadedRings = new HashMap<>();
    /** Show id to the tokens that like it, and token to the show ids it likes, latest last. */
    private final Map<Integer, Set<String>> mLikers = new HashMap<>();
    private final Map<String, LinkedHashSet<Integer>> mLiked = new HashMap<>();
    private final Map<Integer, Integer> mShareCounts = new HashMap<>();
    private final List<String[]> mShares = new ArrayList<>();
    private final Map<String, Integer> mSearchCounts = new HashMap<>();
    private final Map<String, String> mUserIds = new HashMap<>();
    /** Activation tokens handed out, by device identifier. */
    private final Map<String, String> mDeviceTokens = new HashMap<>();
    private int mNextShowId = 100001;
    private int mNextRingId = 500001;
    private int mReqId;

    private AppServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            mData = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mMediaDir = new File(dataFile.getAbsoluteFile().getParentFile(), "media");
        for (JsonElement e : mData.getAsJsonArray("shows")) {
            mShows.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : mData.getAsJsonArray("rings")) {
            mRings.add(e.getAsJsonObject().deepCopy());
        }
        mLottery = new Lottery(this, mData);
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::handle);
        mBaseUrl = "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port, new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
        server.mHttp.start();
        return server;
    }

    /** "http://127.0.0.1:port", without a trailing slash. */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** Runs the server alone: {@code server.AppServer [port]}. */
    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            JsonObject body = readBody(exchange);
            String token = query.containsKey("_token") ? query.get("_token") : "";
            if (path.equals(ACTIVATE)) {
                activate(exchange, body);
                return;
            }
            JsonObject reply = route(path, "POST".equals(exchange.getRequestMethod()), query, body, token);
            send(exchange, reply == null ? 404 : 200, reply == null ? envelope(NOT_FOUND, "no such path " + path) : reply);
        } catch (RuntimeException e) {
            send(exchange, 400, envelope(BAD_REQUEST, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, boolean post, Map<String, String> query, JsonObject body, String token) {
        if (path.startsWith(CALLER_SHOW)) {
            switch (path.substring(CALLER_SHOW.length())) {
                case "cat_list":
                    return categories();
                case "show_list":
                    return showList(query, token);
                case "like":
                    return like(body, token);
                case "record_share":
                    return recordShare(body, token);
                case "upload_user_callershow":
                    return uploadShow(body, token);
                case "delete_user_callershow":
                    return deleteShows(body, token);
                default:
                    return null;
            }
        }
        if (path.equals(GENERAL + "get_matrix_config")) {
            return ok(mData.has("matrix_config") ? mData.get("matrix_config").deepCopy() : new JsonObject());
        }
        if (path.startsWith(GENERAL)) {
            return mLottery.route(path.substring(GENERAL.length()), post, query, body, token);
        }
        for (String prefix : RING_PREFIXES) {
            if (!path.startsWith(prefix)) {
                continue;
            }
            switch (path.substring(prefix.length())) {
                case "get_ring_tone_list":
                    return ringList(query);
                case "search_ring_tone":
                    return searchRings(query);
                case "get_ring_hot_search_words":
                    return hotSearchWords();
                case "publish_ring_tone":
                    return publishRing(body, token);
                case "get_publish_ring_tone":
                    return publishedRings(query, token);
                case "delete_upload_ring":
                    return deleteRings(body, token);
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Device activation (eden): a JSON body with app_name and identifier gets error_code 0 and a
     * token in Set-Cookie, the same one again for a device already known; without them, 1000.
     */
    private void activate(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject reply = new JsonObject();
        String identifier = stringOf(body, "identifier");
        if (stringOf(body, "app_name").isEmpty() || identifier.isEmpty()) {
            reply.addProperty("error_code", 1000);
        } else {
            String token = mDeviceTokens.computeIfAbsent(identifier,
                    k -> "auth_token=" + UUID.randomUUID().toString().replace("-", ""));
            exchange.getResponseHeaders().set("Set-Cookie", token);
            reply.addProperty("error_code", 0);
            if (body.has("channel_code")) {
                reply.addProperty("recommend_channel", stringOf(body, "channel_code"));
            }
        }
        send(exchange, 200, reply);
    }

    // ---- caller shows

    private JsonObject categories() {
        JsonObject result = new JsonObject();
        result.add("data", mData.getAsJsonArray("categories").deepCopy());
        return ok(result);
    }

    /** Query: page (from 1), cat_id, user_video_type for the user's own shows, optional page_size. */
    private JsonObject showList(Map<String, String> query, String token) {
        int catId = intOf(query.get("cat_id"), 0);
        List<JsonObject> picked = new ArrayList<>();
        if (catId == CAT_ID_MARKED) {
            List<Integer> liked = new ArrayList<>(likedBy(token));
            for (int i = liked.size() - 1; i >= 0; i--) {
                JsonObject show = findShow(liked.get(i), token);
                if (show != null) {
                    picked.add(show);
                }
            }
        } else if (catId == CAT_ID_SELF) {
            // Uploads wait for a review that never comes here, so the audited list stays empty.
            if (intOf(query.get("user_video_type"), SELF_TYPE_UPLOADED) == SELF_TYPE_UPLOADED) {
                picked.addAll(uploadsOf(mUploadedShows, token));
            }
        } else {
            for (JsonObject show : mShows) {
                if (show.get("cat_id").getAsInt() == catId) {
                    picked.add(show);
                }
            }
        }
        int page = Math.max(1, intOf(query.get("page"), 1));
        int size = pageSize(query, "page_size");
        JsonObject result = new JsonObject();
        result.addProperty("user_id", userId(token));
        result.addProperty("page", page);
        result.addProperty("page_size", size);
        JsonArray data = new JsonArray();
        for (JsonObject show : page(picked, page, size)) {
            data.add(showJson(show, token));
        }
        result.addProperty("has_next", page * size < picked.size() ? 1 : 0);
        result.add("data", data);
        return ok(result);
    }

    /** Body: show_id, like (1 likes, 0 takes the like back). */
    private JsonObject like(JsonObject body, String token) {
        int showId = intOf(body, "show_id");
        if (findShow(showId, token) == null) {
            return envelope(NOT_FOUND, "no such show " + showId);
        }
        Set<String> likers = mLikers.computeIfAbsent(showId, k -> new LinkedHashSet<>());
        if (intOf(body, "like") == 1) {
            likers.add(token);
            likedBy(token).remove(showId);
            likedBy(token).add(showId);
        } else {
            likers.remove(token);
            likedBy(token).remove(showId);
        }
        return ok(null);
    }

    /** Body: show_id, type (where it was shared to). Answers the show's new share count. */
    private JsonObject recordShare(JsonObject body, String token) {
        int showId = intOf(body, "show_id");
        JsonObject show = findShow(showId, token);
        if (show == null) {
            return envelope(NOT_FOUND, "no such show " + showId);
        }
        mShares.add(new String[]{String.valueOf(showId), stringOf(body, "type"), token});
        mShareCounts.merge(showId, 1, Integer::sum);
        JsonObject result = new JsonObject();
        result.addProperty("share_count", shareCount(show));
        return ok(result);
    }

    /** Body: title, url, url_audio, url_img, optional source. Answers the new show. */
    private JsonObject uploadShow(JsonObject body, String token) {
        JsonObject show = new JsonObject();
        show.addProperty("show_id", mNextShowId++);
        show.addProperty("cat_id", CAT_ID_SELF);
        show.addProperty("title", stringOf(body, "title"));
        show.addProperty("source", body.has("source") ? stringOf(body, "source") : userId(token));
        show.addProperty("like_count", 0);
        show.addProperty("share_count", 0);
        show.addProperty("url", stringOf(body, "url"));
        show.addProperty("url_audio", stringOf(body, "url_audio"));
        show.addProperty("url_img", stringOf(body, "url_img"));
        uploadsOf(mUploadedShows, token).add(0, show);
        return ok(showJson(show, token));
    }

    /** Body: show_id_list, the ids joined by commas; only the caller's own uploads are removed. */
    private JsonObject deleteShows(JsonObject body, String token) {
        Set<Integer> ids = idSet(stringOf(body, "show_id_list"));
        uploadsOf(mUploadedShows, token).removeIf(show -> ids.contains(show.get("show_id").getAsInt()));
        return ok(null);
    }

    private JsonObject findShow(int showId, String token) {
        for (JsonObject show : mShows) {
            if (show.get("show_id").getAsInt() == showId) {
                return show;
            }
        }
        for (List<JsonObject> uploads : mUploadedShows.values()) {
            for (JsonObject show : uploads) {
                if (show.get("show_id").getAsInt() == showId) {
                    return show;
                }
            }
        }
        return null;
    }

    private JsonObject showJson(JsonObject show, String token) {
        int showId = show.get("show_id").getAsInt();
        Set<String> likers = mLikers.get(showId);
        JsonObject out = new JsonObject();
        out.addProperty("show_id", showId);
        out.addProperty("title", stringOf(show, "title"));
        out.addProperty("url", absolute(stringOf(show, "url")));
        out.addProperty("url_audio", absolute(stringOf(show, "url_audio")));
        out.addProperty("url_img", absolute(stringOf(show, "url_img")));
        out.addProperty("like", likers != null && likers.contains(token) ? 1 : 0);
        out.addProperty("like_count", show.get("like_count").getAsInt() + (likers == null ? 0 : likers.size()));
        out.addProperty("cat_id", show.get("cat_id").getAsInt());
        out.addProperty("share_count", shareCount(show));
        out.addProperty("source", stringOf(show, "source"));
        JsonArray balls = new JsonArray();
        if (show.has("gravity_ball_info")) {
            for (JsonElement e : show.getAsJsonArray("gravity_ball_info")) {
                JsonObject ball = e.getAsJsonObject().deepCopy();
                ball.addProperty("url", absolute(stringOf(ball, "url")));
                balls.add(ball);
            }
        }
        out.add("gravity_ball_info", balls);
        return out;
    }

    private int shareCount(JsonObject show) {
        return show.get("share_count").getAsInt() + mShareCounts.getOrDefault(show.get("show_id").getAsInt(), 0);
    }

    private LinkedHashSet<Integer> likedBy(String token) {
        return mLiked.computeIfAbsent(token, k -> new LinkedHashSet<>());
    }

    /** A stable user id per token; the app sends it back as last_user_id. */
    String userId(String token) {
        return mUserIds.computeIfAbsent(token, k -> String.valueOf(10001 + mUserIds.size()));
    }

    // ---- rings

    /** Query: page (from 1), type_id. */
    private JsonObject ringList(Map<String, String> query) {
        int typeId = intOf(query.get("type_id"), 0);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject ring : mRings) {
            for (JsonElement id : ring.getAsJsonArray("type_ids")) {
                if (id.getAsInt() == typeId) {
                    picked.add(ring);
                    break;
                }
            }
        }
        return ringPage(picked, query);
    }

    /** Query: page (from 1), search_text, matched against name, author and uploader, any case. */
    private JsonObject searchRings(Map<String, String> query) {
        String text = query.containsKey("search_text") ? query.get("search_text").trim() : "";
        if (!text.isEmpty()) {
            mSearchCounts.merge(text, 1, Integer::sum);
        }
        String needle = text.toLowerCase(Locale.ROOT);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject ring : mRings) {
            String hay = (stringOf(ring, "name") + "\n" + stringOf(ring, "author") + "\n"
                    + stringOf(ring, "nick_name")).toLowerCase(Locale.ROOT);
            if (hay.contains(needle)) {
                picked.add(ring);
            }
        }
        return ringPage(picked, query);
    }

    private JsonObject ringPage(List<JsonObject> picked, Map<String, String> query) {
        int page = Math.max(1, intOf(query.get("page"), 1));
        int size = pageSize(query, "ring_page_size");
        JsonArray data = new JsonArray();
        for (JsonObject ring : page(picked, page, size)) {
            JsonObject out = ring.deepCopy();
            out.remove("type_ids");
            out.addProperty("url", absolute(stringOf(ring, "url")));
            data.add(out);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("has_next", page * size < picked.size());
        result.add("data", data);
        return ok(result);
    }

    /** The texts searched most, then the data file's words; ten at most. */
    private JsonObject hotSearchWords() {
        List<Map.Entry<String, Integer>> searched = new ArrayList<>(mSearchCounts.entrySet());
        searched.sort((a, b) -> b.getValue() - a.getValue());
        LinkedHashSet<String> words = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> entry : searched) {
            words.add(entry.getKey());
        }
        for (JsonElement word : mData.getAsJsonArray("hot_search_words")) {
            words.add(word.getAsString());
        }
        JsonArray list = new JsonArray();
        for (String word : words) {
            if (list.size() < 10) {
                list.add(word);
            }
        }
        JsonObject result = new JsonObject();
        result.add("hot_search_words", list);
        return ok(result);
    }

    /** Body: ring_url (a path under the storage the app uploaded to), author, ring_name, duration. */
    private JsonObject publishRing(JsonObject body, String token) {
        JsonObject ring = new JsonObject();
        ring.addProperty("ring_id", mNextRingId++);
        ring.addProperty("ring_name", stringOf(body, "ring_name"));
        ring.addProperty("author", stringOf(body, "author"));
        ring.addProperty("url", absolute(stringOf(body, "ring_url")));
        String duration = stringOf(body, "duration");
        if (duration.matches("\\d+")) {
            ring.addProperty("duration", Integer.parseInt(duration));
        } else {
            ring.addProperty("duration", duration);
        }
        uploadsOf(mUploadedRings, token).add(0, ring);
        return ok(ring.deepCopy());
    }

    /** Query: page (0 or 1 is the first). */
    private JsonObject publishedRings(Map<String, String> query, String token) {
        List<JsonObject> rings = uploadsOf(mUploadedRings, token);
        int page = Math.max(1, intOf(query.get("page"), 1));
        int size = pageSize(query, "ring_page_size");
        JsonArray data = new JsonArray();
        for (JsonObject ring : page(rings, page, size)) {
            data.add(ring.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("has_next", page * size < rings.size());
        result.add("ring_data", data);
        return ok(result);
    }

    /** Body: ring_id, the ids joined by commas; only the caller's own uploads are removed. */
    private JsonObject deleteRings(JsonObject body, String token) {
        Set<Integer> ids = idSet(stringOf(body, "ring_id"));
        uploadsOf(mUploadedRings, token).removeIf(ring -> ids.contains(ring.get("ring_id").getAsInt()));
        return ok(null);
    }

    // ---- common

    private static List<JsonObject> uploadsOf(Map<String, List<JsonObject>> uploads, String token) {
        return uploads.computeIfAbsent(token, k -> new ArrayList<>());
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The page size a client asked for (page_size or count), else the data file's. */
    private int pageSize(Map<String, String> query, String dataKey) {
        int fallback = mData.has(dataKey) ? mData.get(dataKey).getAsInt() : 10;
        int size = intOf(query.containsKey("page_size") ? query.get("page_size") : query.get("count"), fallback);
        return size > 0 ? size : fallback;
    }

    String absolute(String url) {
        if (url.isEmpty() || url.contains("://")) {
            return url;
        }
        return mBaseUrl + (url.startsWith("/") ? "" : "/") + url;
    }

    private static Set<Integer> idSet(String joined) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(Integer.parseInt(part.trim()));
            }
        }
        return ids;
    }

    JsonObject ok(JsonElement result) {
        JsonObject reply = envelope(OK, "");
        if (result != null) {
            reply.add("result", result);
        }
        return reply;
    }

    /** The fields every reply carries (BaseResponse, BaseResult and the ring models read them). */
    JsonObject envelope(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result_code", code);
        reply.addProperty("err_msg", message);
        reply.addProperty("timestamp", System.currentTimeMillis());
        reply.addProperty("req_id", ++mReqId);
        reply.addProperty("is_ios", false);
        return reply;
    }

    static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int intOf(JsonObject body, String key) {
        if (!body.has(key) || body.get(key).isJsonNull()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return Integer.parseInt(body.get(key).getAsString().trim());
    }

    private static String stringOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object body (what Retrofit's Gson converter sends), or a form; empty when none. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject form = new JsonObject();
        for (Map.Entry<String, String> entry : parseForm(text).entrySet()) {
            form.addProperty(entry.getKey(), entry.getValue());
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        File file = new File(mMediaDir, name);
        if (name.contains("..") || name.contains("/") || !file.isFile()) {
            send(exchange, 404, envelope(NOT_FOUND, "no such file " + name));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        sendBytes(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        sendBytes(exchange, status, "application/json; charset=utf-8",
                mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
