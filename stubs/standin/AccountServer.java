// Stand-in for the account cloud (www.vendor.example:443 and :8443/rest): a small HTTP server with in-memory users, codes, sessions, devices and ads; the licence path always refuses.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Replies {ret, message, data}. ret 0 is success; 10101 already registered, 10104 wrong password,
 * 10105 no such user are the codes the app tells apart; the others are this server's own.
 */
public class AccountServer {
    public static final int OK = 0;
    public static final int REGISTERED = 10101;
    public static final int WRONG_CODE = 10102;
    public static final int NOT_SIGNED_IN = 10103;
    public static final int WRONG_PASSWORD = 10104;
    public static final int NO_USER = 10105;
    public static final int NOT_FOUND = 10106;
    public static final int REFUSED = 10107;
    public static final int BAD_REQUEST = 10400;

    private static AccountServer instance;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final List<Map<String, Object>> firmwares = new ArrayList<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final List<Map<String, Object>> adRecords = new ArrayList<>();
    private final List<Map<String, Object>> tires = new ArrayList<>();
    private final List<Map<String, String>> phoneInfos = new ArrayList<>();
    private final Map<String, String> logos = new HashMap<>();
    private int nextId = 1;

    /** Starts the one server of this process on an ephemeral port of 127.0.0.1 (once). */
    public static synchronized AccountServer start() throws IOException {
        if (instance == null) {
            instance = new AccountServer();
        }
        return instance;
    }

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code sent to an e-mail address or phone number (what its owner would read). */
    public synchronized String lastCode(String to) {
        return codes.get(to);
    }

    public synchronized void addDevice(String deviceid, String factoryName, String type, String logoImage) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("deviceid", deviceid);
        d.put("factory_name", factoryName);
        d.put("type", type);
        d.put("status", 1);
        d.put("logo_image", logoImage);
        d.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        devices.put(deviceid, d);
    }

    /** camVersion is ';'-separated: field 0 the model, field 7 the version shown. */
    public synchronized void publishFirmware(String camVersion, String url, String md5) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("cam_version", camVersion);
        f.put("cam_url", url);
        f.put("cam_md5", md5);
        firmwares.add(f);
    }

    public synchronized void addAdvertisement(int type, int arrangement, String language, String title, String cover, String link) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", ads.size() + 1);
        a.put("type", type);
        a.put("arrangement", arrangement);
        a.put("language_code", language);
        a.put("title", title);
        a.put("cover", cover);
        a.put("link", link);
        ads.add(a);
    }

    public synchronized void setStartLogo(String packageName, String image) {
        logos.put(packageName, image);
    }

    public synchronized List<Map<String, Object>> advertisementRecords() {
        return new ArrayList<>(adRecords);
    }

    public synchronized List<Map<String, String>> phoneInfos() {
        return new ArrayList<>(phoneInfos);
    }

    private void handle(HttpExchange ex) throws IOException {
        Object[] reply;
        try {
            Map<String, String> p = params(ex);
            synchronized (this) {
                reply = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), p, session(ex, p));
            }
        } catch (RuntimeException e) {
            reply = new Object[]{BAD_REQUEST, String.valueOf(e), null};
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret", reply[0]);
        body.put("message", reply[1]);
        body.put("data", reply[2]);
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object[] route(String call, Map<String, String> p, Integer uid) {
        Map<String, Object> me = uid == null ? null : users.get(uid);
        switch (call) {
            case "POST /user/login": {
                Map<String, Object> u = findUser(p.get("username"), p.get("areaCode"));
                if (u == null) return fail(NO_USER, "user not found");
                if (!passwords.get(id(u)).equals(p.get("password"))) return fail(WRONG_PASSWORD, "wrong user name or password");
                return ok(signIn(u));
            }
            case "POST /user/thirdlogin": {
                String third = need(p, "uid");
                Map<String, Object> u = find("third_uid", third);
                if (u == null) {
                    u = newUser(null, null, null, null, null);
                    u.put("third_uid", third);
                    u.put("nickname", p.get("nickName"));
                }
                return ok(signIn(u));
            }
            case "GET /user/captcha":
                return sendCode(need(p, "email"));
            case "GET /user/telcaptcha":
                return sendCode(need(p, "phone"));
            case "POST /user/checkregister":
                return taken(p.get("email"), p.get("phone")) ? fail(REGISTERED, "already registered") : ok(null);
            case "POST /user/signup":
                if (taken(p.get("email"), need(p, "username"))) return fail(REGISTERED, "already registered");
                return ok(signIn(newUser(p.get("username"), p.get("email"), null, null, need(p, "password"))));
            case "POST /user/registered":
            case "POST /user/phoneregister": {
                String to = p.get("email") != null ? p.get("email") : need(p, "phone");
                if (taken(p.get("email"), p.get("phone"))) return fail(REGISTERED, "already registered");
                if (!useCode(to, p.get("code"))) return fail(WRONG_CODE, "wrong verification code");
                Map<String, Object> u = newUser(to, p.get("email"), p.get("phone"), p.get("areaCode"), need(p, "password"));
                u.put("language_code", p.get("languageCode"));
                return ok(signIn(u));
            }
            case "POST /user/resetpwd":
            case "POST /user/resetpwdnocode": {
                String to = p.get("email") != null ? p.get("email") : need(p, "phone");
                Map<String, Object> u = findUser(to, p.get("areaCode"));
                if (u == null) return fail(NO_USER, "user not found");
                if (!useCode(to, p.get("code"))) return fail(WRONG_CODE, "wrong verification code");
                passwords.put(id(u), need(p, "password"));
                return ok(null);
            }
            case "GET /user/info": {
                Map<String, Object> u = users.get(Integer.parseInt(need(p, "id")));
                return u == null ? fail(NO_USER, "user not found") : ok(u);
            }
            case "GET /user/search": {
                String key = need(p, "key");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> u : users.values()) {
                    if (contains(u.get("username"), key) || contains(u.get("nickname"), key) || contains(u.get("email"), key)) {
                        found.add(u);
                    }
                }
                return ok(found);
            }
            case "GET /device":
            case "GET /factory/logo": {
                Map<String, Object> d = devices.get(need(p, "deviceid"));
                return d == null ? fail(NOT_FOUND, "no such device") : ok(d);
            }
            case "GET /factory/model":
                for (int i = firmwares.size() - 1; i >= 0; i--) {
                    Map<String, Object> f = firmwares.get(i);
                    if (field(f.get("cam_version"), 0).equals(need(p, "factory_model"))) return ok(f);
                }
                return fail(NOT_FOUND, "no firmware for this model");
            case "GET /rest/firmwareUpdate": {
                String info = need(p, "deviceInfo");
                for (int i = firmwares.size() - 1; i >= 0; i--) {
                    Map<String, Object> f = new LinkedHashMap<>(firmwares.get(i));
                    if (field(f.get("cam_version"), 0).equals(field(info, 0))) {
                        f.put("if_ota", f.get("cam_version").equals(info) ? 0 : 1);
                        return ok(f);
                    }
                }
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("if_ota", 0);
                return ok(none);
            }
            case "GET /advertisement": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> a : ads) {
                    if (String.valueOf(a.get("type")).equals(p.get("type"))
                            && String.valueOf(a.get("arrangement")).equals(p.get("arrangement"))
                            && a.get("language_code").equals(p.get("language_code"))) {
                        found.add(a);
                    }
                }
                return ok(found);
            }
            case "POST /advertisement/record": {
                int adId = Integer.parseInt(need(p, "advertisement_id"));
                if (adId < 1 || adId > ads.size()) return fail(NOT_FOUND, "no such advertisement");
                adRecords.add(new LinkedHashMap<>(p));
                return ok(null);
            }
            case "POST /rest/publicService/uploadPhoneInfo":
                phoneInfos.add(new LinkedHashMap<>(p));
                return ok(null);
            case "GET /rest/publicService/startLogo": {
                String logo = logos.get(need(p, "packageName"));
                if (logo == null) return fail(NOT_FOUND, "no start logo");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("logo_image", logo);
                return ok(data);
            }
            case "GET /rest/camera/authorize2":
                return fail(REFUSED, "licence refused");
            default:
                break;
        }
        if (me == null) {
            return fail(NOT_SIGNED_IN, "not signed in");
        }
        switch (call) {
            case "GET /user/view":
                return ok(me);
            case "POST /user/logout":
                users.remove(uid);
                passwords.remove(uid);
                friends.remove(uid);
                sessions.values().removeIf(uid::equals);
                return ok(null);
            case "POST /user/update":
                for (String k : new String[]{"nickname", "sex", "signature", "is_opened"}) {
                    if (p.get(k) != null) me.put(k, "is_opened".equals(k) ? (Object) Integer.parseInt(p.get(k)) : p.get(k));
                }
                if (p.get("image") != null) me.put("portrait", "/portrait/" + uid + "/" + p.get("image"));
                return ok(me);
            case "POST /user/location":
                me.put("latitude", Double.parseDouble(need(p, "latitude")));
                me.put("longitude", Double.parseDouble(need(p, "longitude")));
                return ok(null);
            case "GET /user/location": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (String s : need(p, "ids").split(",")) {
                    Map<String, Object> u = s.isEmpty() ? null : users.get(Integer.parseInt(s.trim()));
                    if (u != null && u.containsKey("latitude") && Integer.valueOf(1).equals(u.get("is_opened"))) found.add(u);
                }
                return ok(found);
            }
            case "POST /friend/add":
            case "POST /friend/delete": {
                int friend = Integer.parseInt(need(p, "friend_id"));
                if (!users.containsKey(friend)) return fail(NO_USER, "user not found");
                Set<Integer> mine = friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (call.endsWith("add")) mine.add(friend);
                else if (!mine.remove(friend)) return fail(NOT_FOUND, "not a friend");
                return ok(new ArrayList<>(mine));
            }
            case "POST /tire/add": {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", tires.isEmpty() ? 1 : ((Integer) tires.get(tires.size() - 1).get("id")) + 1);
                t.put("user", uid);
                t.put("deviceid", p.get("deviceid"));
                t.put("tire_pressure", need(p, "tire_pressure"));
                t.put("remark", p.get("remark"));
                tires.add(t);
                return ok(null);
            }
            case "GET /tire/list": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> t : tires) if (uid.equals(t.get("user"))) found.add(t);
                return ok(found);
            }
            case "POST /tire/delete":
                return tires.removeIf(t -> uid.equals(t.get("user")) && String.valueOf(t.get("id")).equals(p.get("id")))
                        ? ok(null) : fail(NOT_FOUND, "no such record");
            default:
                return fail(BAD_REQUEST, "unknown call " + call);
        }
    }

    private Object[] sendCode(String to) {
        codes.put(to, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private boolean useCode(String to, String code) {
        return code != null && code.equals(codes.get(to)) && codes.remove(to) != null;
    }

    private Map<String, Object> newUser(String username, String email, String phone, String areaCode, String password) {
        Map<String, Object> u = new LinkedHashMap<>();
        int id = nextId++;
        u.put("id", id);
        u.put("username", username);
        u.put("email", email);
        u.put("phone", phone);
        u.put("areaCode", areaCode);
        u.put("is_opened", 0);
        users.put(id, u);
        passwords.put(id, password);
        return u;
    }

    /** A copy of the user with a new session token in access_token. */
    private Map<String, Object> signIn(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, id(u));
        Map<String, Object> data = new LinkedHashMap<>(u);
        data.put("access_token", token);
        return data;
    }

    /** By user name, e-mail, or phone number (with its area code when one is given). */
    private Map<String, Object> findUser(String name, String areaCode) {
        if (name == null) return null;
        for (Map<String, Object> u : users.values()) {
            if (name.equals(u.get("username")) || name.equals(u.get("email"))
                    || name.equals(u.get("phone")) && (areaCode == null || areaCode.isEmpty() || areaCode.equals(u.get("areaCode")))) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> u : users.values()) if (value.equals(u.get(key))) return u;
        return null;
    }

    private boolean taken(String email, String name) {
        return email != null && findUser(email, null) != null || name != null && findUser(name, null) != null;
    }

    private static int id(Map<String, Object> u) {
        return (Integer) u.get("id");
    }

    private static boolean contains(Object value, String key) {
        return value != null && value.toString().contains(key);
    }

    private static String field(Object list, int i) {
        String[] f = String.valueOf(list).split(";");
        return i < f.length ? f[i] : "";
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    private static Object[] ok(Object data) {
        return new Object[]{OK, "success", data};
    }

    private static Object[] fail(int ret, String message) {
        return new Object[]{ret, message, null};
    }

    private Integer session(HttpExchange ex, Map<String, String> p) {
        String token = p.get("access_token");
        if (token == null) token = ex.getRequestHeaders().getFirst("access_token");
        if (token == null) token = ex.getRequestHeaders().getFirst("token");
        return token == null ? null : sessions.get(token);
    }

    /** Query, form or multipart fields; a value sent as the text "null" counts as absent. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        String text = new String(body, type.startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                int at = part.indexOf("name=\"");
                if (head < 0 || at < 0 || at > head) continue;
                String name = part.substring(at + 6, part.indexOf('"', at + 6));
                int file = part.indexOf("filename=\"");
                String value = file >= 0 && file < head ? part.substring(file + 10, part.indexOf('"', file + 10))
                        : new String(part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                p.put(name, value);
            }
        } else if (type.contains("json")) {
            Map<String, Object> json = gson.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            if (json != null) for (Map.Entry<String, Object> e : json.entrySet()) if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
        } else {
            decode(text, p);
        }
        p.values().removeIf("null"::equals);
        return p;
    }

    private static void decode(String query, Map<String, String> into) throws IOException {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
