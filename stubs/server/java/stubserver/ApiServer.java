// Stands in for the guide app's API server (http://m.guideshop.example/ec/v1) and for the hosts of its
// images, web pages and apk downloads: it serves every ApiUrls endpoint on 127.0.0.1 from the catalogue
// in stubserver/catalogue.json, keeps users, SMS keys, collections, message reads and advice in memory,
// and prints each SMS code it "sends", as an SMS gateway would deliver it.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The API server stand-in: start(port), then point the system property guide.api at baseUrl().
 * API answers are HTTP 200 with the app's envelope, whose code tells success from error (Volley hands the
 * app a non-2xx status as a network failure); only unknown paths and files get HTTP 404.
 */
public class ApiServer {

    private static final String BASE = "/ec/v1";
    private static final Pattern PHONE = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final long KEY_LIFETIME_MS = 10 * 60 * 1000;

    private final HttpServer server;
    private final ExecutorService pool;
    private final String root;
    private final SecureRandom random = new SecureRandom();

    // catalogue, by id
    private final JSONObject catalogue;
    private final Map<String, JSONObject> groups = new HashMap<>();
    private final Map<String, JSONObject> pages = new HashMap<>();
    private final Map<String, JSONObject> blocks = new HashMap<>();
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, JSONObject> guides = new LinkedHashMap<>();
    private final Map<String, JSONObject> topics = new LinkedHashMap<>();
    private final Map<String, JSONObject> categories = new HashMap<>();
    private final Map<String, JSONObject> cards = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();

    // state kept per start
    private final Map<String, User> users = new HashMap<>();
    /**
     * Tokens never expire. Like users, SMS keys, reads and advice, they live only in this object,
     * so stop() or a new start() forgets every account and session.
     */
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> smsKeys = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Reader> readers = new HashMap<>();
    private final List<String[]> advice = new ArrayList<>();
    private final Map<String, Map<String, String>> lastHeaders = new ConcurrentHashMap<>();
    private int nextUserId = 10001;
    private volatile CountDownLatch heldApks;
    private volatile boolean cutFiles;

    /** A registered (or SSO) user with the contents they collected, oldest first, and their switches. */
    private static class User {
        int id;
        String name;
        String password;
        int source;
        final LinkedHashSet<String> collects = new LinkedHashSet<>();
        final Map<Integer, Integer> configs = new HashMap<>();
    }

    /** What one reader (a user, or a device by Info-Uuid) deleted and when they last listed messages. */
    private static class Reader {
        final Set<String> deleted = new HashSet<>();
        String lastRead = "";
    }

    /** An answer in the app's error envelope. */
    private static class ApiError extends RuntimeException {
        final int code;
        final String key;
        final int status;

        ApiError(int code, String key, String message) {
            this(code, key, message, 200);
        }

        ApiError(int code, String key, String message, int status) {
            super(message);
            this.code = code;
            this.key = key;
            this.status = status;
        }
    }

    private ApiServer(int port) throws IOException {
        // Binds only to the loopback address, so only this machine can reach it. Port 0 takes a
        // free port, which port() and root then report.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        // The catalogue comes from a fixed file on the class path, read once here. Every start
        // therefore serves the same goods, guides, topics, links and messages, with their times
        // set relative to the moment of loading.
        catalogue = load();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("API server stand-in cannot start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return root + BASE;
    }

    public String rootUrl() {
        return root;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Holds the body of every apk sent until releaseApks(), as a slow network would. */
    public void holdApks() {
        // Each call replaces the latch, so a release by releaseApks() frees only the downloads
        // waiting on the latest hold.
        heldApks = new CountDownLatch(1);
    }

    public void releaseApks() {
        // Calling this before any holdApks() throws NullPointerException, because heldApks starts
        // as null.
        heldApks.countDown();
    }

    /** From now on files are sent in chunks that break off halfway, as when the connection drops. */
    public void cutFiles() {
        cutFiles = true;
    }

    /** Offers these splash ads (a JSON array, as /welcome answers it) from now on. */
    public synchronized void offerAds(String ads) {
        catalogue.put("ads", JSON.parseArray(ads));
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized List<String[]> advice() {
        return new ArrayList<>(advice);
    }

    public Map<String, String> lastHeaders(String path) {
        Map<String, String> h = lastHeaders.get(path);
        return h == null ? Collections.<String, String>emptyMap() : h;
    }

    public synchronized int collectUv(String contentId) {
        int n = 0;
        for (User u : users.values()) {
            if (u.collects.contains(contentId)) n++;
        }
        return n;
    }

    public synchronized Map<String, Integer> configValues(String token) {
        User u = tokens.get(token);
        Map<String, Integer> values = new LinkedHashMap<>();
        if (u != null) {
            for (Object o : catalogue.getJSONArray("configs")) {
                JSONObject c = (JSONObject) o;
                values.put(c.getString("config_id"), configValue(u, c));
            }
        }
        return values;
    }

    // ------------------------------------------------------------------ catalogue

    /** Reads a fresh catalogue, resolves its /files/ paths and minute offsets, and indexes it. */
    private JSONObject load() throws IOException {
        String text;
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("stubserver/catalogue.json")) {
            if (in == null) throw new IOException("stubserver/catalogue.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject cat = (JSONObject) resolve(JSON.parseObject(text, Feature.OrderedField), null, LocalDateTime.now());
        index(cat, "groups", "groupid", groups);
        index(cat, "pages", "pgid", pages);
        index(cat, "blocks", "id", blocks);
        index(cat, "goods", "id", goods);
        index(cat, "guides", "id", guides);
        index(cat, "topics", "id", topics);
        index(cat, "categories", "id", categories);
        for (JSONObject g : goods.values()) {
            cards.put(g.getString("id"), card(g, g.getIntValue("type"), "price", g.get("goods_price"),
                    "source_id", g.get("source_id"), "source_gid", g.get("source_gid"),
                    "sale_url", g.get("sale_url"), "second_name", g.get("second_name")));
        }
        for (JSONObject g : guides.values()) cards.put(g.getString("id"), card(g, 2));
        for (JSONObject t : topics.values()) cards.put(t.getString("id"), card(t, 3));
        for (Object o : cat.getJSONArray("links")) cards.put(((JSONObject) o).getString("content_id"), (JSONObject) o);
        for (Object o : cat.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            JSONObject c = cards.get(m.getString("content_id"));
            if (c != null) {
                for (String k : new String[]{"name", "image_url", "price", "source_id"}) {
                    if (!m.containsKey(k) && c.get(k) != null) m.put(k, c.get(k));
                }
            }
            messages.add(m);
        }
        messages.sort((a, b) -> b.getString("updateTime").compareTo(a.getString("updateTime")));
        JSONObject up = cat.getJSONObject("upgrade");
        // The advertised size is the real length of the bundled apk. For example, 3,250,000 bytes
        // gives 3,250,000 / 1,048,576 ≈ 3.0994, shown as "3.1MB"; 500,000 bytes is under 1 << 20
        // and gives "488.3KB".
        long size = file(up.getString("url").substring(root.length() + "/files/".length())).length;
        up.put("app_size", size >= 1 << 20 ? String.format(Locale.ROOT, "%.1fMB", size / 1048576.0) : String.format(Locale.ROOT, "%.1fKB", size / 1024.0));
        return cat;
    }

    /** Prefixes "/files/..." strings with the root URL and turns updateTime minute offsets into times. */
    private Object resolve(Object v, String key, LocalDateTime now) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Map.Entry<String, Object> e : o.entrySet()) e.setValue(resolve(e.getValue(), e.getKey(), now));
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), null, now));
        } else if (v instanceof String && ((String) v).startsWith("/files/")) {
            return root + v;
        } else if (v instanceof Number && "updateTime".equals(key)) {
            // Numeric updateTime values in the file are minutes before load time. For example, 90
            // read at 12:00:00 becomes 10:30:00 of that day, written as yyyyMMddHHmmss, so the
            // newest-first message sort and the unread check in /me follow these offsets.
            return now.minusMinutes(((Number) v).longValue()).format(TIME);
        }
        return v;
    }

    private static void index(JSONObject cat, String list, String idKey, Map<String, JSONObject> into) {
        for (Object o : cat.getJSONArray(list)) into.put(((JSONObject) o).getString(idKey), (JSONObject) o);
    }

    /** The list-row form (Content) of a goods, guide or topic, with extra key/value pairs. */
    private static JSONObject card(JSONObject e, int type, Object... extra) {
        JSONObject c = new JSONObject(true);
        c.put("content_id", e.getString("id"));
        c.put("name", e.getString("name"));
        c.put("type", type);
        c.put("image_url", e.getString("image_url"));
        c.put("brief", e.getString("brief"));
        c.put("updateTime", e.getString("updateTime"));
        for (int i = 0; i < extra.length; i += 2) {
            if (extra[i + 1] != null) c.put((String) extra[i], extra[i + 1]);
        }
        return c;
    }

    private static JSONObject copy(JSONObject o, String... drop) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        for (String k : drop) c.remove(k);
        return c;
    }

    private static List<String> ids(JSONObject o, String key) {
        return o.getJSONArray(key).toJavaList(String.class);
    }

    /** 1 goods, 2 guide, 3 topic, 0 anything else (the collection kinds of /me/collect). */
    private int kind(String id) {
        return goods.containsKey(id) ? 1 : guides.containsKey(id) ? 2 : topics.containsKey(id) ? 3 : 0;
    }

    private JSONArray contentList(List<String> ids, int offset) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            JSONObject c = copy(cards.get(ids.get(i)));
            c.put("locate", offset + i + 1);
            if (kind(c.getString("content_id")) != 0) c.put("collect_uv", collectUv(c.getString("content_id")));
            list.add(c);
        }
        return list;
    }

    private JSONObject blockCard(JSONObject b) {
        JSONObject o = new JSONObject(true);
        o.put("id", b.getString("id"));
        o.put("name", b.getString("name"));
        o.put("style", b.getIntValue("style"));
        List<String> ids = ids(b, "contents");
        int show = b.getIntValue("show");
        o.put("contentlist", contentList(show > 0 && show < ids.size() ? ids.subList(0, show) : ids, 0));
        return o;
    }

    private int configValue(User u, JSONObject c) {
        Integer v = u.configs.get(c.getInteger("config_id"));
        return v != null ? v : c.getIntValue("config_value");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> seen = new HashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            seen.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        // Keeps only the latest request's headers per path, with lower-cased names and each name's
        // first value, for lastHeaders(). File requests are recorded too.
        lastHeaders.put(path, seen);
        try {
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
                return;
            }
            Map<String, String> p = params(ex);
            JSONObject reply;
            synchronized (this) {
                reply = route(path.startsWith(BASE + "/") ? path.substring(BASE.length()) : "", p, ex.getRequestHeaders());
            }
            send(ex, 200, reply);
        } catch (ApiError e) {
            send(ex, e.status, error(e.code, e.key, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(500, "error", "服务器内部错误"));
        }
    }

    private static JSONObject error(int code, String key, String message) {
        JSONObject item = new JSONObject(true);
        item.put(key, message);
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("error", Collections.singletonList(item));
        return body;
    }

    private static void send(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] data = FILE_NAME.matcher(name).matches() ? file(name) : null;
        if (data == null) throw new ApiError(404, "error", "文件不存在", 404);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = ext.equals("png") ? "image/png" : ext.equals("html") ? "text/html;charset=UTF-8"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d{1,9}-\\d{0,9}")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
        }
        if (from > 0 || to < data.length - 1) {
            if (from > to) throw new ApiError(416, "error", "请求范围无效", 416);
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) h.set("Content-Length", String.valueOf(to - from + 1));
        boolean cut = cutFiles && !head;
        // When cutting, length 0 declares a chunked body, so the client cannot know the size in
        // advance.
        ex.sendResponseHeaders(status, head ? -1 : cut ? 0 : to - from + 1);
        CountDownLatch held = heldApks;
        // Only apk bodies wait, and the headers have already gone out. The client sees the
        // response start and then stalls until releaseApks() counts the latch down.
        if (held != null && ext.equals("apk")) {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (cut) {
            // Writes half the requested range, e.g. 500 of a 1,000-byte file. The IOException then
            // ends the exchange without closing the body normally, and it escapes handle(), since
            // only ApiError and other RuntimeExceptions are caught there.
            ex.getResponseBody().write(data, from, (to - from + 1) / 2);
            ex.getResponseBody().flush();
            throw new IOException("connection dropped");
        }
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(data, from, to - from + 1);
        }
    }

    private static byte[] file(String name) throws IOException {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("stubserver/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Query string and form body (application/x-www-form-urlencoded, UTF-8) together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IllegalArgumentException | IOException e) {
            throw new ApiError(400, "param", "请求参数格式错误");
        }
    }

    private static JSONObject ok(Object payload) {
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("success", payload);
        return o;
    }

    private static String need(Map<String, String> p, String name, String message) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty() || v.equals("null")) throw new ApiError(400, "param", message);
        return v.trim();
    }

    private static int number(Map<String, String> p, String name, int min, int fallback) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            if (fallback >= min) return fallback;
            throw new ApiError(400, "param", "缺少参数" + name);
        }
        try {
            int n = Integer.parseInt(v.trim());
            if (n >= min) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(400, "param", "参数" + name + "无效");
    }

    /** Page `pages` (1-based) of the list, `sizeKey` items a page; past the end gives an empty list. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, String sizeKey) {
        long from = (long) (number(p, "pages", 1, 1) - 1) * number(p, sizeKey, 1, 10);
        if (from >= all.size()) return Collections.emptyList();
        return all.subList((int) from, (int) Math.min(all.size(), from + number(p, sizeKey, 1, 10)));
    }

    /** A page of content rows; locate counts from the start of the whole list. */
    private JSONArray contentPage(List<String> ids, Map<String, String> p, String sizeKey) {
        List<String> part = page(ids, p, sizeKey);
        return contentList(part, part.isEmpty() ? 0 : (number(p, "pages", 1, 1) - 1) * number(p, sizeKey, 1, 10));
    }

    private static JSONObject found(Map<String, JSONObject> map, String id, String key, String message) {
        JSONObject o = map.get(id);
        if (o == null) throw new ApiError(404, key, message);
        return o;
    }

    // ------------------------------------------------------------------ endpoints

    private JSONObject route(String path, Map<String, String> p, Headers h) {
        switch (path) {
            case "/group/page": {
                JSONObject g = found(groups, need(p, "group_id", "缺少分组ID"), "error", "分组不存在");
                JSONObject o = copy(g, "pages");
                JSONArray list = new JSONArray();
                for (String id : ids(g, "pages")) list.add(copy(pages.get(id), "share_url", "block_ids"));
                o.put("pagelist", list);
                return ok(o);
            }
            case "/page/content": {
                JSONObject pg = found(pages, need(p, "page_id", "缺少页面ID"), "error", "页面不存在");
                JSONArray list = new JSONArray();
                for (String id : page(ids(pg, "block_ids"), p, "blocks")) list.add(blockCard(blocks.get(id)));
                return ok(listPayload("blocklist", list, pg.getString("name"), pg.getString("share_url")));
            }
            case "/block/content":
            case "/block/info": {
                JSONObject b = found(blocks, need(p, "block_id", "缺少栏目ID"), "error", "栏目不存在");
                JSONArray list = contentPage(ids(b, "contents"), p, "contents");
                return ok(listPayload("content", list, b.getString("name"), shareUrl()));
            }
            case "/category/content": {
                JSONObject c = found(categories, need(p, "category_id", "缺少分类ID"), "error", "分类不存在");
                JSONArray list = contentPage(ids(c, "contents"), p, "contents");
                return ok(listPayload("contentList", list, c.getString("name"), c.getString("share_url")));
            }
            case "/goods/introduce": {
                JSONObject g = found(goods, need(p, "goods_id", "缺少商品ID"), "goods", "商品不存在或已下架");
                return ok(detail(g, user(p, h, false)));
            }
            case "/guide/introduce": {
                JSONObject g = found(guides, need(p, "guide_id", "缺少攻略ID"), "error", "攻略不存在");
                return ok(detail(g, user(p, h, false)));
            }
            case "/topic/content": {
                JSONObject t = found(topics, need(p, "topic_id", "缺少专题ID"), "error", "专题不存在");
                JSONObject o = detail(t, user(p, h, false));
                o.remove("contents");
                o.put("contentList", contentPage(ids(t, "contents"), p, "contents"));
                return ok(o);
            }
            case "/search": {
                String text = need(p, "content", "请输入搜索内容").toLowerCase();
                int type = number(p, "type", 0, 0);
                List<String> hits = new ArrayList<>();
                for (Map<String, JSONObject> m : List.of(goods, guides, topics)) {
                    for (JSONObject e : m.values()) {
                        if ((type < 1 || type > 3 || kind(e.getString("id")) == type) && e.getString("name").toLowerCase().contains(text)) {
                            hits.add(e.getString("id"));
                        }
                    }
                }
                return ok(contentPage(hits, p, "blocks"));
            }
            case "/welcome":
                return ok(catalogue.getJSONArray("ads"));
            case "/upgrade/version":
                return ok(catalogue.getJSONObject("upgrade"));
            case "/auth/key":
                return sendKey(p);
            case "/auth/register":
            case "/auth/reset/password":
                return register(p, path.equals("/auth/register"));
            case "/auth/login/custom": {
                String phone = phone(p, "mobile_num");
                String password = need(p, "password", "请输入密码");
                User u = users.get(phone);
                if (u == null) throw new ApiError(404, "user", "该手机号尚未注册");
                if (!u.password.equals(password)) throw new ApiError(400, "password", "密码错误");
                return session(u);
            }
            case "/auth/login/sso": {
                int source = number(p, "regist_source", 1, 3);
                String account = "sso:" + source + ":" + need(p, "openid", "缺少openid");
                User u = users.get(account);
                if (u == null) u = newUser(account, p.getOrDefault("nickname", "乐购坊用户"), null, source);
                return session(u);
            }
            case "/me": {
                User u = user(p, h, true);
                Reader r = reader("user:" + u.id);
                int status = 0;
                for (JSONObject m : messages) {
                    if (!r.deleted.contains(m.getString("message_id")) && m.getString("updateTime").compareTo(r.lastRead) > 0) status = 1;
                }
                JSONArray configs = new JSONArray();
                for (Object o : catalogue.getJSONArray("configs")) {
                    JSONObject c = copy((JSONObject) o);
                    c.put("config_value", configValue(u, c));
                    configs.add(c);
                }
                JSONObject o = new JSONObject(true);
                o.put("message_status", status);
                o.put("configs", configs);
                return ok(o);
            }
            case "/auth/reset/config": {
                User u = user(p, h, true);
                int id = number(p, "config_id", 1, 0);
                boolean known = false;
                for (Object o : catalogue.getJSONArray("configs")) known |= ((JSONObject) o).getIntValue("config_id") == id;
                if (!known) throw new ApiError(400, "param", "设置项不存在");
                int value = number(p, "config_value", 0, -1);
                if (value > 1) throw new ApiError(400, "param", "设置值无效");
                u.configs.put(id, value);
                return ok("设置成功");
            }
            case "/collect/add":
            case "/collect/delete":
                return collect(p, h, path.equals("/collect/add"));
            case "/me/collect": {
                User u = user(p, h, true);
                int type = number(p, "type", 1, 0);
                if (type > 3) throw new ApiError(400, "param", "收藏类型无效");
                List<String> ids = new ArrayList<>();
                for (String id : u.collects) {
                    if (kind(id) == type) ids.add(0, id);
                }
                return ok(contentPage(ids, p, "contents"));
            }
            case "/me/message": {
                Reader r = reader(p, h);
                List<JSONObject> left = new ArrayList<>();
                for (JSONObject m : messages) {
                    if (!r.deleted.contains(m.getString("message_id"))) left.add(m);
                }
                r.lastRead = LocalDateTime.now().format(TIME);
                JSONArray list = new JSONArray();
                for (JSONObject m : page(left, p, "contents")) {
                    JSONObject c = copy(m);
                    if (kind(c.getString("content_id")) != 0) c.put("collect_uv", collectUv(c.getString("content_id")));
                    list.add(c);
                }
                return ok(list);
            }
            case "/me/message/delete": {
                String id = need(p, "id", "缺少消息ID");
                Reader r = reader(p, h);
                boolean known = false;
                for (JSONObject m : messages) known |= m.getString("message_id").equals(id);
                if (!known || !r.deleted.add(id)) throw new ApiError(404, "error", "消息不存在或已删除");
                return ok("删除成功");
            }
            case "/person/advice": {
                String message = base64(need(p, "message", "请输入反馈内容"), "请输入反馈内容");
                String contact = base64(need(p, "contact", "请输入联系方式"), "请输入联系方式");
                advice.add(new String[]{message, contact});
                return ok("感谢您的反馈");
            }
            default:
                throw new ApiError(404, "error", "接口不存在", 404);
        }
    }

    private JSONObject listPayload(String key, JSONArray list, String name, String shareUrl) {
        JSONObject o = new JSONObject(true);
        o.put(key, list);
        o.put("name", name);
        o.put("share_url", shareUrl);
        return o;
    }

    private String shareUrl() {
        return root + "/files/share.html";
    }

    /** A goods, guide or topic as its detail screen reads it, with the caller's collect state. */
    private JSONObject detail(JSONObject e, User u) {
        JSONObject o = copy(e);
        String id = e.getString("id");
        o.put("id", kind(id) == 3 ? id : (Object) Integer.valueOf(id));
        o.put("collect_uv", collectUv(id));
        o.put("collect_status", u != null && u.collects.contains(id) ? 1 : 0);
        return o;
    }

    private JSONObject collect(Map<String, String> p, Headers h, boolean add) {
        User u = user(p, h, true);
        String id = need(p, "content_id", "缺少内容ID");
        int type = number(p, "type", 1, 0);
        if (type != 1 && type != 2 && type != 3 && type != 15) throw new ApiError(400, "param", "收藏类型无效");
        int kind = kind(id);
        if (kind == 0) {
            throw type == 1 || type == 15 ? new ApiError(404, "goods", "商品不存在或已下架") : new ApiError(404, "error", "内容不存在");
        }
        if (kind != (type == 15 ? 1 : type)) throw new ApiError(400, "param", "收藏类型与内容不符");
        if (add && !u.collects.add(id)) throw new ApiError(400, "error", "已经收藏过了");
        if (!add && !u.collects.remove(id)) throw new ApiError(400, "error", "尚未收藏");
        return ok(add ? "收藏成功" : "已取消收藏");
    }

    private JSONObject sendKey(Map<String, String> p) {
        String phone = phone(p, "phone");
        String type = need(p, "type", "缺少验证码类型");
        if (!type.equals("register") && !type.equals("reset")) throw new ApiError(400, "param", "验证码类型无效");
        if (type.equals("register") && users.containsKey(phone)) throw new ApiError(400, "phone", "该手机号已注册");
        if (type.equals("reset") && !users.containsKey(phone)) throw new ApiError(404, "user", "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsKeys.put(phone, new String[]{type, code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(phone, code);
        // The code reaches only standard output and lastSms, for lastSmsCode(); nothing is
        // delivered to the phone. A new request replaces the earlier key for that phone.
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送，请注意查收");
    }

    private JSONObject register(Map<String, String> p, boolean isNew) {
        String phone = phone(p, "mobile_num");
        String password = need(p, "password", "请输入密码");
        if (password.length() < 6 || password.length() > 16) throw new ApiError(400, "password", "密码长度应为6-16位");
        String key = need(p, "key", "请输入验证码");
        User u = users.get(phone);
        if (isNew && u != null) throw new ApiError(400, "phone", "该手机号已注册");
        if (!isNew && u == null) throw new ApiError(404, "user", "该手机号尚未注册");
        String[] sent = smsKeys.get(phone);
        if (sent == null || !sent[0].equals(isNew ? "register" : "reset") || !sent[1].equals(key)) {
            throw new ApiError(400, "key", "验证码错误");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[2]) > KEY_LIFETIME_MS) {
            throw new ApiError(400, "key", "验证码已过期，请重新获取");
        }
        smsKeys.remove(phone);
        if (isNew) {
            u = newUser(phone, "用户" + phone.substring(7), password, number(p, "channel", 1, 5));
        } else {
            u.password = password;
        }
        return session(u);
    }

    private User newUser(String account, String name, String password, int source) {
        User u = new User();
        u.id = nextUserId++;
        u.name = name;
        u.password = password;
        u.source = source;
        users.put(account, u);
        return u;
    }

    /** The top-level {code, token, userInfo} answer of register, reset and login. */
    private JSONObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JSONObject info = new JSONObject(true);
        info.put("user_id", u.id);
        info.put("user_name", u.name);
        info.put("portraitUrl", root + "/files/avatar.png");
        info.put("regist_source", u.source);
        JSONObject o = new JSONObject(true);
        o.put("code", 200);
        o.put("token", token);
        o.put("userInfo", info);
        return o;
    }

    private static String phone(Map<String, String> p, String name) {
        String phone = need(p, name, "请输入手机号码");
        if (!PHONE.matcher(phone).matches()) throw new ApiError(400, "phone", "手机号码格式不正确");
        return phone;
    }

    /** The caller by token (query parameter "token", else header Info-Token). */
    private User user(Map<String, String> p, Headers h, boolean required) {
        String token = p.get("token");
        if (token == null || token.isEmpty()) token = h.getFirst("Info-Token");
        if (token == null || token.isEmpty()) {
            if (required) throw new ApiError(401, "token", "请先登录");
            return null;
        }
        User u = tokens.get(token);
        if (u == null && required) throw new ApiError(401, "token", "登录已失效，请重新登录");
        return u;
    }

    /** The message reader: the logged-in user, else the device by Info-Uuid. */
    private Reader reader(Map<String, String> p, Headers h) {
        User u = user(p, h, false);
        if (u != null) return reader("user:" + u.id);
        String uuid = h.getFirst("Info-Uuid");
        return reader("device:" + (uuid == null ? "" : uuid));
    }

    private Reader reader(String key) {
        return readers.computeIfAbsent(key, k -> new Reader());
    }

    private static String base64(String value, String emptyMessage) {
        String text;
        try {
            text = new String(Base64.getDecoder().decode(value.replaceAll("\\s", "")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "param", "反馈内容编码错误");
        }
        if (text.isEmpty()) throw new ApiError(400, "param", emptyMessage);
        return text;
    }
}
