// Replacement for the app's own servers (not available): serves the manager paths and the IM paths on one
// port of 127.0.0.1 from an in-memory store loaded from stubs/server/seed.json (or -Dserver.seed=PATH) and
// changed by the requests. Seed strings starting with "@/" are given out as http://127.0.0.1:PORT/...;
// /img/NAME.png is a plain placeholder image made here, /upload/N a file sent in and kept, /info/ID.html an article's page.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ReplacementServer {
    private final HttpServer http;
    final JsonObject store;
    /** The paths of each part of the app, tried in turn after the ones here (see {@link PathPart}). */
    private final PathPart[] parts;
    final Map<String, String> userTokens = new HashMap<>(); // user token -> userId
    private final Map<String, String> imTokens = new HashMap<>();   // userId -> IM token
    final Map<String, String> smsCodes = new HashMap<>();   // phone -> verification code
    private final Map<String, byte[]> uploads = new HashMap<>(); // "upload/N" -> the bytes of a file sent in

    private ReplacementServer(HttpServer http, JsonObject store) {
        this.http = http;
        this.store = store;
        parts = new PathPart[]{new HomePaths(this), new AccountPaths(this), new CustomerPaths(this), new MyListsPaths(this),
                new ContactPaths(this), new GroupPaths(this), new OlderPaths(this), new OlderListPaths(this), new OlderQuizPaths(this)};
    }

    public static ReplacementServer start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ReplacementServer s = new ReplacementServer(http, JsonParser.parseString(seed).getAsJsonObject());
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** One request: method, path without the leading "/", query and body parameters, caller's user id. */
    static class Req {
        String method, path, user;
        byte[] bytes; // the body as sent (a multipart one is read by multipart)
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        String[] g;

        boolean is(String method, String regex) {
            Matcher m = Pattern.compile(regex).matcher(path);
            if (!this.method.equals(method) || !m.matches()) return false;
            g = new String[m.groupCount()];
            for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
            return true;
        }

        String p(String name) {
            return body.has(name) ? body.get(name).getAsString() : q.getOrDefault(name, "");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = java.net.URI.create(ex.getRequestURI().getRawSchemeSpecificPart().replaceFirst("^/+", "/")).getPath().substring(1); // "//groups/nearby" = "/groups/nearby"
            parseForm(ex.getRequestURI().getRawQuery(), r.q);
            r.bytes = ex.getRequestBody().readAllBytes();
            String text = new String(r.bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
            else if (!String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) parseForm(text, r.q);
            Matcher img = Pattern.compile("img/([\\w.-]+)\\.png").matcher(r.path);
            if (r.method.equals("GET") && img.matches()) {
                send(ex, 200, "image/png", placeholder(img.group(1)));
                return;
            }
            if (r.method.equals("GET") && uploads.containsKey(r.path)) {
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(uploads.get(r.path)));
                send(ex, 200, type != null ? type : "application/octet-stream", uploads.get(r.path));
                return;
            }
            Matcher info = Pattern.compile("info/(\\w+)\\.html").matcher(r.path);
            JsonObject article = r.method.equals("GET") && info.matches() ? find("articles", "info_id", info.group(1)) : null;
            if (article != null) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + str(article, "title")
                        + "</title></head><body>" + str(article, "content") + "</body></html>").replace("\"@/", "\"" + baseUrl()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (r.method.equals("GET") && r.path.equals("apk/shengyijie.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(str(store.getAsJsonObject("version"), "lastVersion")));
                return;
            }
            JsonElement reply;
            synchronized (this) {
                r.user = userTokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
                reply = route(r);
            }
            if (reply == null) send(ex, 404, null, json(im(0, "接口不存在：" + r.method + " " + r.path, null)));
            else send(ex, 200, null, json(reply));
        } catch (RuntimeException e) {
            send(ex, 500, null, json(im(-2, "服务器异常：" + e, null)));
        }
    }

    private JsonElement route(Req r) {
        if (r.is("GET", "versions")) return im(1, "成功", version(r.p("version")));
        // manager paths
        if (r.is("POST", "mobile_syj_discover/getNewActivity4_3")) return mgr("200", copy("banners"), -1);
        if (r.is("GET", "mobile_syj_discover/getAppAdImages")) return mgr("200", copy("adImages"), -1);
        if (r.is("POST", "mobile_project/getTopProjectList")) return topProjects(r);
        if (r.is("GET", "api/app/findAll/(\\d+)/(\\d+)")) {
            int size = Integer.parseInt(r.g[1]);
            JsonObject o = new JsonObject();
            o.addProperty("status", "200");
            o.add("msg", page(copy("articles"), (Integer.parseInt(r.g[0]) - 1) * size, size));
            return o;
        }
        if (r.is("POST", "mobile_user/sendVerificationCode")) {
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            smsCodes.put(r.p("user_mobile_no"), code);
            return mgr("200", new JsonPrimitive(code), -1);
        }
        if (r.is("POST", "mobile_user/login")) {
            JsonObject u = find("users", "phone", r.p("user_mobile_no"));
            if (u == null || !str(u, "password").equals(r.p("user_password"))) return mgr("400", new JsonPrimitive("手机号或密码错误"), -1);
            return mgr("200", session(u), -1);
        }
        if (r.is("POST", "mobile_user/register")) return register(r);
        for (PathPart part : parts) {
            JsonElement reply = part.manager(r);
            if (reply != null) return reply;
        }
        // IM paths: the caller is the user of the Authorization token
        if (!r.path.matches("(im|catalogs|linkman|groups|users|customers|customer_remarks|strangers|allies|projects|operators_introdutions|recommended_projects|leave_words)(/.*)?")) return null;
        if (r.user == null) return im(2, "登录已失效，请重新登录", null);
        if (r.is("GET", "im/tokens/([^/]+)") || r.is("PUT", "im/tokens/([^/]+)/refreshing")) {
            if (!r.g[0].equals(r.user)) return im(0, "只能获取自己的token", null);
            if (r.method.equals("PUT") || !imTokens.containsKey(r.user)) imTokens.put(r.user, r.user + ":" + UUID.randomUUID());
            return im(1, "成功", new JsonPrimitive(imTokens.get(r.user)));
        }
        if (r.is("GET", "linkman/([^/]+)")) return friends(r.g[0]);
        if (r.is("GET", "groups/([^/]+)/within")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : GroupPaths.groups(this)) {
                JsonObject g = e.getAsJsonObject();
                if (!g.getAsJsonArray("members").contains(new JsonPrimitive(r.g[0]))) continue;
                JsonObject o = g.deepCopy();
                o.remove("members");
                o.addProperty("groupUsersAmount", g.getAsJsonArray("members").size());
                o.addProperty("joined", true);
                list.add(o);
            }
            return im(1, "成功", list);
        }
        if (r.is("GET", "users/basic/([^/]+)")) {
            JsonObject u = find("users", "userId", r.g[0]);
            return u == null ? im(0, "用户不存在", null) : im(1, "成功", pick(u, "id=userId", "name", "phone", "portrait", "email", "city", "qq"));
        }
        if (r.is("GET", "groups/basic/([^/]+)")) {
            JsonObject g = find("groups", "groupId", r.g[0]);
            return g == null ? im(0, "群组不存在", null) : im(1, "成功", pick(g, "groupId", "groupName", "groupPortrait"));
        }
        for (PathPart part : parts) {
            JsonElement reply = part.im(r);
            if (reply != null) return reply;
        }
        return null;
    }

    /** compatible 1: the given version is below minVersion (forced), 2: below lastVersion (optional), 3: current. */
    private JsonObject version(String given) {
        JsonObject v = store.getAsJsonObject("version").deepCopy();
        int c = compare(given, str(v, "minVersion")) < 0 ? 1 : compare(given, str(v, "lastVersion")) < 0 ? 2 : 3;
        v.remove("minVersion");
        v.addProperty("compatible", c);
        return v;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** With user_id: that user's projects (my products); without: the top projects. Paged by offset/limit. */
    private JsonObject topProjects(Req r) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : copy("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (r.body.has("user_id") || r.q.containsKey("user_id") ? str(p, "user_id").equals(r.p("user_id")) : p.get("top").getAsBoolean()) hits.add(p);
        }
        int offset = r.p("offset").isEmpty() ? 0 : Integer.parseInt(r.p("offset"));
        int limit = r.p("limit").isEmpty() ? hits.size() : Integer.parseInt(r.p("limit"));
        return mgr("200", page(hits, offset, limit), hits.size());
    }

    private JsonObject register(Req r) {
        String phone = r.p("user_mobile_no"), password = r.p("user_password");
        if (!phone.matches("1\\d{10}") || password.length() < 6) return mgr("400", new JsonPrimitive("请输入正确的手机号和至少6位密码"), -1);
        if (find("users", "phone", phone) != null) return mgr("400", new JsonPrimitive("该手机号已注册"), -1);
        if (!r.p("verification_code").equals(smsCodes.get(phone))) return mgr("400", new JsonPrimitive("验证码错误"), -1);
        smsCodes.remove(phone);
        JsonArray users = store.getAsJsonArray("users");
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.valueOf(10001 + users.size()));
        u.addProperty("name", r.p("user_name"));
        u.addProperty("letter", "#");
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("portrait", "");
        u.addProperty("attribute", 0);
        u.add("friends", new JsonArray());
        users.add(u);
        return mgr("200", session(u), -1);
    }

    /** Issues a new user token and gives the user record as the app's UserInfoData fields plus user_token. */
    JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString();
        userTokens.put(token, str(u, "userId"));
        JsonObject o = pick(u, "user_id=userId", "user_name=name", "user_mobile_no=phone", "user_header_pic=portrait",
                "user_sex=sex", "user_city=city", "user_qq=qq", "user_email=email", "user_attribute=attribute");
        o.addProperty("user_token", token);
        return o;
    }

    /** Friends grouped by the first letter of their names: [{friendNameFirstLetter, friends:[FridentData]}]. */
    private JsonObject friends(String userId) {
        JsonObject u = find("users", "userId", userId);
        if (u == null) return im(0, "用户不存在", null);
        TreeMap<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonElement id : u.getAsJsonArray("friends")) {
            JsonObject f = find("users", "userId", id.getAsString());
            JsonObject o = pick(f, "friendId=userId", "friendName=name", "mobilePhone=phone", "portrait");
            o.addProperty("remarkName", u.has("remarks") && u.getAsJsonObject("remarks").has(id.getAsString()) ? str(u.getAsJsonObject("remarks").getAsJsonObject(id.getAsString()), "nickName") : "");
            o.addProperty("blacklist", false);
            byLetter.computeIfAbsent(str(f, "letter"), k -> new JsonArray()).add(o);
        }
        return im(1, "成功", sections(byLetter, "friendNameFirstLetter", "friends"));
    }

    // ---- store helpers ----

    JsonArray copy(String name) {
        return store.getAsJsonArray(name).deepCopy();
    }

    JsonObject find(String name, String field, String value) {
        for (JsonElement e : store.getAsJsonArray(name)) {
            if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One more than the highest numeric id under the field of a store list (first when none is higher). */
    int nextId(String name, String field, int first) {
        int max = first - 1;
        for (JsonElement e : store.getAsJsonArray(name)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), field)));
        return max + 1;
    }

    /** The record's array under the name, made empty when it has none. */
    static JsonArray array(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** Copies the named fields; "out=in" renames. */
    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            String[] n = f.split("=");
            if (from.has(n[n.length - 1])) o.add(n[0], from.get(n[n.length - 1]).deepCopy());
        }
        return o;
    }

    /** Buckets as [{letterField: letter, listField: [...]}], in letter order. */
    static JsonArray sections(TreeMap<String, JsonArray> buckets, String letterField, String listField) {
        JsonArray out = new JsonArray();
        buckets.forEach((letter, list) -> {
            JsonObject o = new JsonObject();
            o.addProperty(letterField, letter);
            o.add(listField, list);
            out.add(o);
        });
        return out;
    }

    /** A multipart body's text fields by name (into fields) and the bytes of each file part, in order. */
    static List<byte[]> multipart(Req r, Map<String, String> fields) {
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1); // one char a byte
        List<byte[]> files = new ArrayList<>();
        if (!body.startsWith("--")) return files;
        for (String part : body.split(Pattern.quote(body.substring(0, body.indexOf("\r\n"))))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(start < 0 ? "" : part.substring(0, start));
            if (!m.find()) continue;
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(2) != null) files.add(content);
            else fields.put(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
        return files;
    }

    /** Keeps the bytes of a file sent in; the "@/..." URL they are served at. */
    String keep(byte[] file) {
        String path = "upload/" + (uploads.size() + 1);
        uploads.put(path, file);
        return "@/" + path;
    }

    static JsonArray page(JsonArray all, int offset, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(offset, 0); i < Math.min(all.size(), offset + size); i++) out.add(all.get(i));
        return out;
    }

    // ---- envelopes and output ----

    static JsonObject mgr(String code, JsonElement msg, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("msg", msg);
        if (count >= 0) o.addProperty("count", count);
        else if (msg.isJsonArray()) o.addProperty("count", msg.getAsJsonArray().size());
        return o;
    }

    static JsonObject im(int result, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Serializes, turning the seed's "@/..." strings into this server's URLs. */
    private byte[] json(JsonElement e) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(e).replace("\"@/", "\"" + baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.merge(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "", (a, b) -> a + "," + b);
        }
    }

    /** The update download (seed version downloadUrl): a stand-in package, a zip naming the app and the version. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.bravavex.shengyijie.activity\" android:versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A 120x90 PNG of one colour taken from the name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
