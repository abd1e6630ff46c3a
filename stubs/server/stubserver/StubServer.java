/*
 * Stub backend: a small working stand-in for the app's own HTTP API, which cannot be had.
 * Built on the JDK's com.sun.net.httpserver and Gson only. It serves every path of the app's six
 * Retrofit services (com.ralvaria.http.service; UserService's paths are /app/api/user/user/<method>)
 * as POST with a JSON body, answering {errorCode, errorMsg, data}: "0" is success, business errors
 * come as HTTP 200 with another code, "12" when a call needs a user and the "token" header names no
 * session. State lives in memory, seeded from one plain data file: the path in system property
 * stubserver.data, else stubs/server/data.json under the working directory.
 * - Login: sendMsg issues a 4-character code (written to System.out, see lastSmsCode) that login
 *   checks; login returns the token later calls carry in header "token".
 * - Files: getSignInfo names this server's /oss as upload host; a multipart POST there (fields key,
 *   policy, file) stores the file, imageinfo/save records it, GET /oss/<key> returns the bytes.
 *   Stored paths "oss/..." are sent as absolute URLs of this server.
 * - Outside services stand in plainly: OCR recognises nothing; WeChat and Alipay never report a
 *   payment (paid(orderNO) is that channel's notice, for tests); a WeChat code maps to union id
 *   "wxu_" + code.
 * Start: java -cp <classes>:<gson jar> stubserver.StubServer [port]   (port defaults to 18000)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One endpoint: returns the data of the envelope (or a Reply), or throws Biz. */
    interface Handler {
        Object handle(Req r);
    }

    /** A business error, sent as HTTP 200 with its own code, text and optional data. */
    static class Biz extends RuntimeException {
        final String code;
        final Object data;

        Biz(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** Success with a message of its own (the app shows errorMsg after many writes). */
    static class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** The request as the handlers see it: JSON body and the caller (null on open paths). */
    static final class Req {
        final StubServer s;
        final JsonElement body;
        final JsonObject user;

        Req(StubServer s, JsonElement body, JsonObject user) {
            this.s = s;
            this.body = body;
            this.user = user;
        }

        JsonObject o() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String str(String key) {
            return StubServer.str(o(), key);
        }

        int num(String key) {
            return StubServer.num(o(), key);
        }

        JsonObject param() {
            JsonElement p = o().get("parameter");
            return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        }

        int uid() {
            return StubServer.num(user, "id");
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final JsonObject db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> policies = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10000;
    private HttpServer http;

    StubServer(JsonObject db) {
        this.db = db;
        JsonObject seeded = db.has("files") ? db.getAsJsonObject("files") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        CourseRoutes.register(this);
        OrderRoutes.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port), seeded from the data file. */
    public static StubServer start(int port) {
        try {
            String path = System.getProperty("stubserver.data", "stubs/server/data.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            StubServer s = new StubServer(new JsonParser().parse(text).getAsJsonObject());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/", s::exchange);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued to this phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The payment channel's notice that an order was paid: settles it as the real notice would. */
    public synchronized void paid(String orderNO) {
        OrderRoutes.settle(this, need("orders", "orderNO", orderNO));
    }

    /** The back office has sent out the invoice holding this order, its image stored here (the app's refunds then must wait). */
    public synchronized void invoiceSent(String orderNO) {
        JsonElement id = need("orders", "orderNO", orderNO).get("id");
        for (JsonObject rec : all("invoiceRecords", x -> x.getAsJsonArray("orderIDs").contains(id))) {
            rec.addProperty("invoiceStatus", 2);
            String key = "invoice/" + rec.get("id").getAsString() + ".png";
            files.put(key, files.get("invoice/sample.png"));
            rec.addProperty("imageID", "oss/" + key);
        }
    }

    /** The back office's rejection of a refund application, with its reason. */
    public synchronized void refundRejected(String refundNO, String reason) {
        JsonObject f = need("refunds", "refundNO", refundNO);
        f.addProperty("refundStatusCode", "4");
        f.addProperty("rejectionInfo", reason);
        f.addProperty("operateTime", now());
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18000);
        System.out.println("[stubserver] listening on " + s.url());
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** A path that needs no login; the caller is still known when a valid token comes along. */
    void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/oss")) {
                files(ex, path, in);
                return;
            }
            Handler h = routes.get(path);
            if (h == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement body;
            try {
                body = new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                send(ex, 400, "text/plain", "body is not JSON".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject out;
            synchronized (this) {
                out = call(path, h, body, ex.getRequestHeaders().getFirst("token"));
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(String path, Handler h, JsonElement body, String token) {
        Integer uid = token == null ? null : sessions.get(token);
        JsonObject user = uid == null ? null : find("users", "id", uid);
        JsonObject env = new JsonObject();
        Object data;
        try {
            if (user == null && !open.contains(path)) {
                throw new Biz("12", "登录已失效，请重新登录", null);
            }
            OrderRoutes.expire(this);
            data = h.handle(new Req(this, body, user));
            String msg = "成功";
            if (data instanceof Reply) {
                msg = ((Reply) data).msg;
                data = ((Reply) data).data;
            }
            env.addProperty("errorCode", "0");
            env.addProperty("errorMsg", msg);
        } catch (Biz b) {
            env.addProperty("errorCode", b.code);
            env.addProperty("errorMsg", b.getMessage());
            data = b.data;
        }
        if (data != null) {
            env.add("data", absolute(GSON.toJsonTree(data)));
        }
        return env;
    }

    /** Upload (POST /oss, multipart) and download (GET /oss/<key>) of stored files. */
    private void files(HttpExchange ex, String path, byte[] in) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.length() > 5 ? path.substring(5) : "");
            }
            if (bytes == null) {
                send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : "application/octet-stream", bytes);
            }
            return;
        }
        Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), in);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : "";
        String policy = form.containsKey("policy") ? new String(form.get("policy"), StandardCharsets.UTF_8) : "";
        synchronized (this) {
            String dir = policies.get(policy);
            if (dir == null || !key.startsWith(dir) || key.contains("..") || !form.containsKey("file")) {
                send(ex, 403, "text/plain", "upload refused: unknown policy, key outside its dir, or no file"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            files.put(key, form.get("file"));
        }
        send(ex, 200, "text/plain; charset=utf-8", (url() + "oss/" + key).getBytes(StandardCharsets.UTF_8));
    }

    /** Signing for the upload form: this server is the host; the policy names the allowed dir. */
    JsonObject signUpload(String type, String suffix) {
        String dir = (empty(type) ? "file" : type.replaceAll("[^A-Za-z0-9_-]", "")) + "/";
        String fileName = UUID.randomUUID().toString().replace("-", "") + "." + (empty(suffix) ? "jpg" : suffix);
        String policy = Base64.getEncoder().encodeToString(("{\"dir\":\"" + dir + "\",\"n\":" + nextId++ + "}")
                .getBytes(StandardCharsets.UTF_8));
        policies.put(policy, dir);
        return obj("accessid", "stub", "policy", policy, "signature", Integer.toHexString(policy.hashCode()),
                "host", url() + "oss", "dir", dir, "expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600),
                "fileName", fileName, "expectPicUrl", "oss/" + dir + fileName);
    }

    /** "oss/<key>" for a stored file given by absolute or relative URL, else null. */
    synchronized String storedPath(String url) {
        if (url == null) {
            return null;
        }
        String rel = url.startsWith(url()) ? url.substring(url().length()) : url;
        return rel.startsWith("oss/") && files.containsKey(rel.substring(4)) ? rel : null;
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), absolute(x.getValue()));
            }
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("oss/")) {
                return new JsonPrimitive(url() + v);
            }
            if (v.contains("\"oss/")) {
                return new JsonPrimitive(v.replace("\"oss/", "\"" + url() + "oss/"));
            }
        }
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] in) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return parts;
        }
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(in, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(in, delim, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(in, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- the store ----

    JsonArray list(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (p.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject find(String name, String key, Object value) {
        for (JsonElement e : list(name)) {
            if (same(e.getAsJsonObject().get(key), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject need(String name, String key, Object value) {
        JsonObject o = find(name, key, value);
        if (o == null) {
            throw new Biz("404", "记录不存在", null);
        }
        return o;
    }

    /** A record of the caller's own (by userID), or "not found". */
    JsonObject mine(String name, String key, Object value, Req r) {
        JsonObject o = find(name, key, value);
        if (o == null || !same(o.get("userID"), r.uid())) {
            throw new Biz("404", "记录不存在", null);
        }
        return o;
    }

    JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", nextId++);
        }
        list(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        list(name).remove(o);
    }

    String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++;
    }

    /** A page of items in the app's shape: data.page.{pageNum, pageSize, total, pages, list}. */
    JsonObject page(Req r, List<JsonObject> items, Function<JsonObject, JsonElement> view) {
        JsonElement p = r.o().get("page");
        JsonObject page = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        int num = Math.max(1, num(page, "pageNum"));
        int size = num(page, "pageSize") > 0 ? num(page, "pageSize") : 10;
        JsonArray rows = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(items.size(), num * size); i++) {
            rows.add(view.apply(items.get(i)));
        }
        return obj("page", obj("pageNum", num, "pageSize", size, "total", items.size(),
                "pages", (items.size() + size - 1) / size, "list", rows));
    }

    String codeName(String type, String code) {
        JsonElement items = db.getAsJsonObject("dictionary").get(type);
        for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
            if (same(e.getAsJsonObject().get("code"), code)) {
                return str(e.getAsJsonObject(), "codeName");
            }
        }
        return null;
    }

    // ---- users, sessions, codes, messages ----

    String displayName(JsonObject u) {
        return u == null ? "" : empty(str(u, "name")) ? str(u, "nickName") : str(u, "name");
    }

    JsonObject brightness(String code) {
        JsonObject b = find("brightness", "brightnessCode", empty(code) ? "0" : code);
        return b != null ? b : new JsonObject();
    }

    /** queryMyInfo's view of a user. */
    JsonObject myInfo(JsonObject u) {
        JsonObject v = u.deepCopy();
        put(v, "userId", u.get("id"));
        put(v, "brightnessName", brightness(str(u, "brightnessCode")).get("brightnessName"));
        return v;
    }

    JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, num(u, "id"));
        JsonObject info = obj("id", u.get("id"), "phoneNumber", u.get("phoneNumber"), "countryCode", u.get("countryCode"),
                "phoneCode", u.get("phoneCode"), "nickName", u.get("nickName"), "wechatUnionID", u.get("wechatUnionID"),
                "isSetResident", empty(str(u, "permanentCountry")) ? "1" : "2");
        return obj("userInfo", info, "tokenInfo", obj("accessToken", token), "wechatUnionID", u.get("wechatUnionID"));
    }

    /** Mainland numbers (86) are 11 digits starting with 1; others 5 to 15 digits. */
    void checkPhone(String phone, String phoneCode) {
        String rule = "86".equals(phoneCode) || phoneCode == null ? "1\\d{10}" : "\\d{5,15}";
        if (phone == null || !phone.matches(rule)) {
            throw new Biz("-1", "手机号码格式不正确", null);
        }
    }

    void issueCode(String purpose, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(purpose + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        lastSms.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
    }

    /** A code is good once, for 5 minutes; none or expired is "9" (ask again), wrong is "2". */
    void checkCode(String purpose, String phone, String code) {
        String[] issued = smsCodes.get(purpose + ":" + phone);
        if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            throw new Biz("9", "验证码已失效，请重新获取", null);
        }
        if (!issued[0].equals(code)) {
            throw new Biz("2", "验证码错误", null);
        }
        smsCodes.remove(purpose + ":" + phone);
    }

    /** Puts a message in the user's inbox; extParameters is the JSON text the app parses. */
    void notify(Object userID, String msgCode, String title, String content, Object... ext) {
        JsonObject p = obj(ext);
        p.addProperty("msgCode", msgCode);
        add("messages", obj("userID", userID, "title", title, "content", content, "createTime", now(), "isRead", 1,
                "extParameters", p.toString()));
    }

    /** Changes a user's light or fragrance balance and records it. */
    void points(JsonObject u, String kind, int quantity, String text) {
        String field = kind + "Count";
        u.addProperty(field, num(u, field) + quantity);
        add("points", obj("userID", u.get("id"), "kind", kind, "quantity", quantity, "showText", text, "operTime", now()));
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Compares ids and codes whether they came as numbers or strings (3, 3.0 and "3" match). */
    static boolean same(JsonElement e, Object v) {
        if (e == null || !e.isJsonPrimitive() || v == null) {
            return false;
        }
        return norm(e.getAsString()).equals(norm(v instanceof JsonElement ? ((JsonElement) v).getAsString() : v.toString()));
    }

    private static String norm(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null || v instanceof JsonElement && ((JsonElement) v).isJsonNull()) {
            o.remove(key);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof String) {
            o.addProperty(key, (String) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else {
            o.add(key, GSON.toJsonTree(v));
        }
    }

    /** obj("a", 1, "b", "x") = {"a":1,"b":"x"}; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject v = new JsonObject();
        for (String k : keys) {
            put(v, k, o.get(k));
        }
        return v;
    }

    static JsonArray array(List<JsonObject> items, Function<JsonObject, JsonElement> view) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(view.apply(o));
        }
        return a;
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd" as the app sends dates, stored as "yyyy-MM-dd 00:00:00" like every other time. */
    static String dateTime(String s) {
        return s != null && s.length() == 10 ? s + " 00:00:00" : s;
    }

    static Biz biz(String code, String msg) {
        return new Biz(code, msg, null);
    }
}
