// Replacement of the GPS tracker cloud (https://gps.vendor.example:9212) on this machine: an HTTP server
// (JDK com.sun.net.httpserver) keeping users, trackers, positions, settings, geofences, their bindings, events
// and authorisation requests in memory. Every reply is {ret, message, data}; ret 0 is success.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Keeps everything in the maps and lists of one instance. Test code seeds and drives it through
 * the public methods such as addTracker, reportPosition and recordFile, while each HTTP call goes
 * to handle(), which merges the query and the form or JSON body into a Req and picks a lambda from
 * the routes table by "METHOD path". Route lambdas run under the instance lock, as the seeding
 * methods do. A caller is identified by its uid field or by a token that the login route recorded,
 * and most device routes only find trackers that already have an owner. Each reported fix updates
 * the tracker's inside-or-outside flag for every bound geofence and puts an enter or exit message
 * at the front of the owner's list.
 */
public class GpsCloud {
    private static final Gson GSON = new Gson();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Tracker> trackers = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> fences = new LinkedHashMap<>();
    private final Map<Integer, Integer> fenceOwner = new HashMap<>();
    private final List<int[]> bindings = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    private final List<Map<String, Object>> authRequests = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> crashes = new ArrayList<>();
    /** Latest firmware per tracker model, and the latest app version per package. */
    private final Map<String, String> firmware = new HashMap<>();
    private final Map<String, Integer> appVersions = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;
    private HttpServer server;

    /** What the cloud knows of one tracker (the mac field carries its IMEI). */
    static class Tracker {
        int deviceId;
        String mac;
        String deviceName = "";
        String model;
        String softwareVerson;
        String iccid;
        int owner;
        long bindDate;
        long updateDate;
        int battery = 100;
        int rssi = 20;
        int isOnline = 1;
        int sleepMode;
        String deploy;
        boolean live;
        final Map<String, String> setItems = new LinkedHashMap<>();
        final List<Map<String, Object>> track = new ArrayList<>();
        final List<Map<String, Object>> files = new ArrayList<>();
        final Map<Integer, Boolean> inside = new HashMap<>();
    }

    /** One request: its path, the query, JSON or form fields, and the caller's token. */
    static class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        String token;

        String s(String key) {
            return p.get(key);
        }

        int i(String key) {
            try {
                return Integer.parseInt(p.get(key));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        long l(String key) {
            try {
                return (long) Double.parseDouble(p.get(key));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(p.get(key));
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    public synchronized String start() throws IOException {
        if (server == null) {
            routes();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A tracker comes off the line and reports to the cloud: it can now be added by its IMEI. */
    public synchronized void addTracker(String mac, String model, String softwareVersion, String iccid) {
        Tracker t = new Tracker();
        t.deviceId = nextId++;
        t.mac = mac;
        t.model = model;
        t.softwareVerson = softwareVersion;
        t.iccid = iccid;
        t.updateDate = System.currentTimeMillis();
        trackers.put(mac, t);
        firmware.putIfAbsent(model, softwareVersion);
    }

    /** A tracker records a file (type 1 picture or video, 2 h264) that can be listed, uploaded or deleted. */
    public synchronized void recordFile(String mac, String localPath, int type, int fileSize) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("localPath", localPath);
        f.put("fileName", localPath.substring(localPath.lastIndexOf('/') + 1));
        f.put("type", type);
        f.put("fileSize", fileSize);
        f.put("fileDate", System.currentTimeMillis());
        f.put("state", 0);
        trackers.get(mac).files.add(f);
    }

    /** The last code the captcha call sent to an address (what its owner reads in the mail). */
    public synchronized String sentCode(String to) {
        return codes.get(to);
    }

    /** A new firmware for a model is published. */
    public synchronized void publishFirmware(String model, String version) {
        firmware.put(model, version);
    }

    public synchronized void publishApp(String packageName, int version) {
        appVersions.put(packageName, version);
    }

    /** A tracker reports its state (battery %, signal 0..31, online). */
    public synchronized void reportState(String mac, int battery, int rssi, boolean online) {
        Tracker t = trackers.get(mac);
        t.battery = battery;
        t.rssi = rssi;
        t.isOnline = online ? 1 : 0;
        t.updateDate = System.currentTimeMillis();
    }

    /** A tracker reports a collision, with the picture it took of it. */
    public synchronized void reportCrash(String mac, String picture, long crashTime) {
        Tracker t = trackers.get(mac);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("deviceId", t.deviceId);
        c.put("mac", t.mac);
        c.put("deviceName", t.deviceName);
        c.put("picture", picture);
        c.put("crashTime", crashTime);
        crashes.add(0, c);
    }

    /** A tracker reports a fix (WGS-84, speed in knots); entering or leaving a bound geofence makes an event. */
    public synchronized void reportPosition(String mac, double lat, double lon, double speed, double altitude,
                                            long gpsTime) {
        Tracker t = trackers.get(mac);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("latitude", lat);
        point.put("longitude", lon);
        point.put("speed", speed);
        point.put("gpsTime", gpsTime);
        point.put("altitude", altitude);
        point.put("rotateAngle", t.track.isEmpty() ? 0.0 : bearing(t.track.get(t.track.size() - 1), lat, lon));
        point.put("acc", speed > 0 ? 1 : 0);
        point.put("fireOff", speed > 0 ? 0 : 1);
        t.track.add(point);
        t.updateDate = System.currentTimeMillis();
        for (int[] b : bindings) {
            if (b[0] != t.deviceId || t.owner == 0) {
                continue;
            }
            Map<String, Object> fence = fences.get(b[1]);
            boolean in = distance(lat, lon, (double) fence.get("latitude"), (double) fence.get("longitude"))
                    <= (int) fence.get("radius");
            Boolean was = t.inside.put(b[1], in);
            if (was != null && was != in) {
                Map<String, Object> geofence = new LinkedHashMap<>();
                geofence.put("geofenceName", fence.get("name"));
                geofence.put("latitude", fence.get("latitude"));
                geofence.put("longitude", fence.get("longitude"));
                geofence.put("radius", fence.get("radius"));
                Map<String, Object> position = new LinkedHashMap<>();
                position.put("latitude", lat);
                position.put("longitude", lon);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("deviceName", t.deviceName.isEmpty() ? t.mac : t.deviceName);
                m.put("eventTime", gpsTime);
                m.put("eventType", in ? "geofenceEnter" : "geofenceExit");
                m.put("geofence", geofence);
                m.put("position", position);
                messages.computeIfAbsent(t.owner, k -> new ArrayList<>()).add(0, m);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("access_token");
        fields(r, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            fields(r, body);
        }
        String route = ex.getRequestMethod() + " " + r.path.replaceFirst("/gps/geofence/delete/\\d+$", "/gps/geofence/delete/");
        Function<Req, Object> handler = routes.get(route);
        Object reply;
        synchronized (this) {
            reply = handler == null ? fail(404, "no such call: " + route) : handler.apply(r);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void fields(Req r, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("message", "ok");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(int ret, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("message", message);
        return m;
    }

    /** The caller: the uid it sends, else the one its token was signed in with. */
    private int uid(Req r) {
        int uid = r.i("uid");
        if (uid == 0 && r.token != null && sessions.containsKey(r.token)) {
            uid = sessions.get(r.token);
        }
        return uid;
    }

    private Tracker owned(Req r) {
        Tracker t = r.s("mac") != null ? trackers.get(r.s("mac")) : byId(r.i("deviceId"));
        return t != null && t.owner != 0 ? t : null;
    }

    private Tracker byId(int deviceId) {
        for (Tracker t : trackers.values()) {
            if (t.deviceId == deviceId) {
                return t;
            }
        }
        return null;
    }

    private Map<String, Object> device(Tracker t) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("deviceId", t.deviceId);
        d.put("mac", t.mac);
        d.put("deviceName", t.deviceName);
        d.put("battery", String.valueOf(t.battery));
        d.put("rssi", String.valueOf(t.rssi));
        d.put("isOnline", t.isOnline);
        d.put("bindDate", t.bindDate);
        d.put("updateDate", t.updateDate);
        d.put("softwareVerson", t.softwareVerson);
        d.put("deviceVersion", t.model + "-HW1");
        d.put("gpsModel", t.model);
        d.put("settings", "sleepMode:" + t.sleepMode + ";");
        d.put("iccid", t.iccid);
        d.put("cardStatus", t.iccid == null ? null : "2");
        d.put("isCertification", 1);
        d.put("isLegal", t.iccid == null ? 0 : 1);
        d.put("ptpUid", "");
        d.put("gps", t.deploy == null ? "" : t.deploy);
        return d;
    }

    private void routes() {
        // account
        routes.put("POST /user/register", r -> {
            if (accounts.containsKey(r.s("phone"))) {
                return fail(10101, "phone already registered");
            }
            if (r.s("checkCode") != null && !r.s("checkCode").equals(codes.get(r.s("phone")))) {
                return fail(10105, "wrong code");
            }
            Map<String, String> a = new HashMap<>();
            a.put("password", r.s("password"));
            accounts.put(r.s("phone"), a);
            return ok(null);
        });
        Function<Req, Object> reset = r -> {
            if (!accounts.containsKey(r.s("phone"))) {
                return fail(10104, "no such account");
            }
            accounts.get(r.s("phone")).put("password", r.s("password"));
            return ok(null);
        };
        routes.put("POST /phone/resetPassword", reset);
        routes.put("POST /user/resetPassword", reset);
        routes.put("GET /user/captcha", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(r.s("email"), code);
            return ok(null);
        });
        routes.put("GET /gps/user/checkPhone", r -> accounts.containsKey(r.s("phone")) ? ok(null) : fail(10104, "not registered"));
        routes.put("POST /gps/user/login", r -> {
            if (r.s("access_token") == null || r.i("uid") == 0) {
                return fail(10001, "token and uid are needed");
            }
            sessions.put(r.s("access_token"), r.i("uid"));
            return ok(null);
        });
        routes.put("POST /gps/feedback/upload", r -> {
            feedback.add(new HashMap<>(r.p));
            return ok(null);
        });
        routes.put("GET /gps/appUpgrade/checkUpdate", r -> {
            Map<String, Object> d = new HashMap<>();
            d.put("isUpgrade", appVersions.getOrDefault(r.s("packageName"), 0) > r.i("softVersion") ? "1" : "0");
            return ok(d);
        });
        // devices
        routes.put("GET /gps/device/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Tracker t : trackers.values()) {
                if (t.owner != 0 && t.owner == uid(r)) {
                    list.add(device(t));
                }
            }
            return ok(list);
        });
        routes.put("POST /gps/device/add", r -> {
            Tracker t = trackers.get(r.s("mac"));
            int uid = uid(r);
            if (t == null) {
                return fail(10201, "device does not exist");
            }
            if (t.owner == uid) {
                return fail(10202, "device already bound");
            }
            if (t.owner != 0) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", nextId++);
                a.put("deviceId", t.deviceId);
                a.put("owner", t.owner);
                a.put("cellPhone", String.valueOf(uid));
                a.put("status", 0);
                authRequests.add(a);
                return fail(10203, "bound to another user, request sent to the owner");
            }
            t.owner = uid;
            t.bindDate = System.currentTimeMillis();
            return ok(null);
        });
        routes.put("DELETE /gps/device/delete", r -> {
            Tracker t = byId(r.i("deviceId"));
            if (t == null || t.owner != uid(r)) {
                return fail(-1, "not your device");
            }
            t.owner = 0;
            t.deviceName = "";
            bindings.removeIf(b -> b[0] == t.deviceId);
            return ok(null);
        });
        routes.put("PUT /gps/device/editDeviceName", r -> {
            Tracker t = owned(r);
            if (t == null) {
                return fail(-1, "no such device");
            }
            t.deviceName = r.s("deviceName") == null ? "" : r.s("deviceName");
            return ok(null);
        });
        routes.put("PUT /gps/device/putIn", r -> {
            Tracker t = owned(r);
            if (t == null || r.s("gps") == null || !r.s("gps").matches("-?[\\d.]+,-?[\\d.]+")) {
                return fail(-1, "no such device or position");
            }
            t.deploy = r.s("gps");
            return ok(null);
        });
        routes.put("PUT /gps/device/revoke", r -> {
            Tracker t = owned(r);
            if (t == null || t.deploy == null) {
                return fail(-1, "not deployed");
            }
            t.deploy = null;
            return ok(null);
        });
        routes.put("GET /gps/device/realTimeInfo", r -> {
            Tracker t = owned(r);
            if (t == null) {
                return fail(-1, "no such device");
            }
            Map<String, Object> d = new HashMap<>();
            d.put("battery", String.valueOf(t.battery));
            d.put("rssi", String.valueOf(t.rssi));
            d.put("isOnline", t.isOnline);
            return ok(d);
        });
        routes.put("GET /gps/device/checkIccid", r -> {
            for (Tracker t : trackers.values()) {
                if (r.s("iccid") != null && r.s("iccid").equals(t.iccid)) {
                    return ok(null);
                }
            }
            return fail(-1, "unknown ICCID");
        });
        routes.put("POST /gps/device/setMode", r -> {
            Tracker t = owned(r);
            int mode = r.i("mode");
            if (t == null || !(mode == 0 || mode == 1 || mode == 6 || mode == 24)) {
                return fail(-1, "no such device or mode");
            }
            t.sleepMode = mode;
            return ok(null);
        });
        routes.put("POST /gps/device/update", r -> {
            Tracker t = owned(r);
            if (t == null || t.isOnline != 1) {
                return fail(-1, "device not reachable");
            }
            if (t.softwareVerson.equals(firmware.get(t.model))) {
                return fail(-2, "already the latest version");
            }
            t.softwareVerson = firmware.get(t.model);
            return ok(null);
        });
        // settings
        routes.put("GET /gps/set/sync", r -> {
            Tracker t = owned(r);
            if (t == null) {
                return fail(-1, "no such device");
            }
            Map<String, String> d = new LinkedHashMap<>();
            t.setItems.forEach((k, v) -> d.put("item" + k, v));
            return ok(d);
        });
        routes.put("GET /gps/setItem/sync", r -> {
            Tracker t = owned(r);
            if (t == null) {
                return fail(-1, "no such device");
            }
            StringBuilder items = new StringBuilder();
            t.setItems.forEach((k, v) -> items.append(k).append(':').append(v).append(';'));
            Map<String, Object> d = new HashMap<>();
            d.put("setItem", items.toString());
            return ok(d);
        });
        Function<Req, Object> setConfig = r -> {
            Tracker t = owned(r);
            if (t == null || r.s("set_content") == null) {
                return fail(-1, "no such device or content");
            }
            for (String item : r.s("set_content").split(";")) {
                String[] kv = item.split(":", 2);
                if (kv.length == 2) {
                    t.setItems.put(kv[0], kv[1]);
                }
            }
            return ok(new LinkedHashMap<>(t.setItems));
        };
        routes.put("PUT /gps/setItem/updateConfig", setConfig);
        routes.put("PUT /gps/updateConfig", setConfig);
        routes.put("PUT /gps/set/awake", r -> {
            Tracker t = owned(r);
            if (t == null) {
                return fail(-1, "no such device");
            }
            t.isOnline = 1;
            return ok(null);
        });
        // live view
        routes.put("PUT /gps/live/initLive", r -> live(r, "true".equals(r.s("onOff"))));
        routes.put("PUT /gps/live/liveControl", r -> live(r, "1".equals(r.s("onOff"))));
        routes.put("PUT /gps/set/liveHeart", r -> {
            Tracker t = owned(r);
            return t != null && t.live ? ok(null) : fail(-1, "no live view running");
        });
        // firmware
        routes.put("GET /gps/firmwareUpgrade/latest", r -> {
            List<Object> list = new ArrayList<>();
            if (firmware.containsKey(r.s("model"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("model", r.s("model"));
                f.put("softVersion", firmware.get(r.s("model")));
                f.put("filePath", "/firmware/" + r.s("model") + "/" + firmware.get(r.s("model")) + ".bin");
                list.add(f);
            }
            return ok(list);
        });
        routes.put("PUT /gps/firmwareUpgrade/upgrade", r -> {
            Tracker t = trackers.get(r.s("upgradeList"));
            if (t == null || !sessions.containsKey(r.s("access_token"))) {
                return fail(-1, "no such device or session");
            }
            Map<String, Object> d = new HashMap<>();
            d.put("mac", t.mac);
            d.put("status", t.isOnline != 1 ? 4 : t.softwareVerson.equals(firmware.get(t.model)) ? 3 : 1);
            t.softwareVerson = firmware.get(t.model);
            return ok(d);
        });
        routes.put("GET /gps/firmwareUpgrade/speedTest", r -> {
            Tracker t = trackers.get(r.s("mac"));
            if (t == null || t.isOnline != 1) {
                return fail(-1, "device not reachable");
            }
            Map<String, Object> d = new HashMap<>();
            d.put("UPLOAD_SPEED", String.format("%.1f", t.rssi * 16.0 + random.nextInt(16)));
            return ok(d);
        });
        // positions
        routes.put("GET /gps/position/latest", r -> {
            Tracker t = trackers.get(r.s("mac"));
            if (t == null) {
                return fail(-1, "no such device");
            }
            return ok(t.track.isEmpty() ? null : t.track.get(t.track.size() - 1));
        });
        routes.put("GET /gps/position/request", r -> {
            Tracker t = owned(r);
            if (t == null || t.isOnline != 1) {
                return fail(-1, "device not reachable");
            }
            // the tracker answers the request with a fresh fix where it stands; one that never had a
            // fix (e.g. indoors since it was switched on) can't answer
            if (!t.track.isEmpty()) {
                Map<String, Object> last = t.track.get(t.track.size() - 1);
                reportPosition(t.mac, (double) last.get("latitude"), (double) last.get("longitude"), 0,
                        (double) last.get("altitude"), System.currentTimeMillis());
            }
            return ok(null);
        });
        routes.put("GET /gps/position/list/range", r -> {
            Tracker t = byId(r.i("deviceId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> point : t == null ? new ArrayList<Map<String, Object>>() : t.track) {
                long time = (long) point.get("gpsTime");
                if (time >= r.l("startTime") * 1000 && time <= r.l("endTime") * 1000 + 999) {
                    list.add(point);
                }
            }
            return ok(list);
        });
        routes.put("GET /gps/deviceGps/list", r -> {
            Tracker t = trackers.get(r.s("mac"));
            List<String> list = new ArrayList<>();
            for (Map<String, Object> point : t == null ? new ArrayList<Map<String, Object>>() : t.track) {
                long time = (long) point.get("gpsTime");
                if (time >= r.l("startTime") && time <= r.l("endTime")) {
                    list.add(point.get("latitude") + "," + point.get("longitude") + "," + time);
                }
            }
            return ok(list);
        });
        routes.put("GET /gps/directive/location", r -> {
            Tracker t = owned(r);
            if (t == null) {
                return fail(-1, "no such device");
            }
            Map<String, Object> last = t.track.isEmpty() ? null : t.track.get(t.track.size() - 1);
            Map<String, Object> d = new HashMap<>();
            d.put("gps", last == null ? "" : last.get("latitude") + "," + last.get("longitude"));
            d.put("isOnline", String.valueOf(t.isOnline));
            d.put("usbState", t.battery >= 100 ? "1" : "0");
            d.put("lastShutdownTime", String.valueOf(t.updateDate));
            return ok(d);
        });
        // the collisions of the user's trackers, newest first, page (from 1) by page of size records
        routes.put("GET /gps/crashRecord/list", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : crashes) {
                if (trackers.get(c.get("mac")).owner == uid(r)) {
                    mine.add(c);
                }
            }
            int from = Math.min(mine.size(), Math.max(0, (r.i("page") - 1) * r.i("size")));
            Map<String, Object> d = new HashMap<>();
            d.put("total", mine.size());
            d.put("data", mine.subList(from, Math.min(mine.size(), from + r.i("size"))));
            return ok(d);
        });
        // files on the tracker and their upload to the cloud
        routes.put("GET /gps/file/list", r -> {
            Tracker t = owned(r);
            return t == null ? fail(-1, "no such device") : ok(t.files);
        });
        routes.put("DELETE /gps/file/delete", r -> file(r, f -> null));
        routes.put("PUT /gps/directive/download", r -> file(r, f -> f.put("state", 1)));
        routes.put("PUT /gps/directive/cancelUpload", r -> file(r, f -> f.put("state", 0)));
        // authorisation requests
        routes.put("GET /gps/deviceAuth/list", r -> {
            Map<String, Map<String, Object>> byDevice = new LinkedHashMap<>();
            for (Map<String, Object> a : authRequests) {
                if ((int) a.get("owner") == uid(r)) {
                    Tracker t = byId((int) a.get("deviceId"));
                    Map<String, Object> entry = byDevice.computeIfAbsent(t.mac, k -> new LinkedHashMap<>());
                    entry.put("deviceName", t.deviceName.isEmpty() ? t.mac : t.deviceName);
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) entry.computeIfAbsent("list", k -> new ArrayList<>());
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", a.get("id"));
                    item.put("cellPhone", a.get("cellPhone"));
                    item.put("status", a.get("status"));
                    list.add(item);
                }
            }
            return ok(new ArrayList<>(byDevice.values()));
        });
        routes.put("PUT /gps/deviceAuth/approve", r -> {
            for (Map<String, Object> a : authRequests) {
                if ((int) a.get("id") == r.i("id") && (int) a.get("owner") == uid(r)) {
                    a.put("status", "1".equals(r.s("result")) ? 1 : 2);
                    return ok(null);
                }
            }
            return fail(-1, "no such request");
        });
        // geofences
        routes.put("GET /gps/geofence/list", r -> {
            List<Object> list = new ArrayList<>();
            fences.forEach((id, f) -> {
                if (fenceOwner.get(id) == uid(r)) {
                    list.add(f);
                }
            });
            return ok(list);
        });
        routes.put("POST /gps/geofence/add", r -> {
            if (uid(r) == 0 || r.i("radius") <= 0) {
                return fail(-1, "sign in and give a radius");
            }
            int id = nextId++;
            fences.put(id, fence(id, r));
            fenceOwner.put(id, uid(r));
            Map<String, Object> d = new HashMap<>();
            d.put("geofenceId", id);
            return ok(d);
        });
        routes.put("PUT /gps/geofence/update", r -> {
            if (!fences.containsKey(r.i("geofenceId")) || r.i("radius") <= 0) {
                return fail(-1, "no such geofence");
            }
            fences.put(r.i("geofenceId"), fence(r.i("geofenceId"), r));
            return ok(null);
        });
        routes.put("DELETE /gps/geofence/delete/", r -> {
            int id = Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (fences.remove(id) == null) {
                return fail(-1, "no such geofence");
            }
            fenceOwner.remove(id);
            bindings.removeIf(b -> b[1] == id);
            return ok(null);
        });
        routes.put("GET /gps/permission/deviceList", r -> {
            Map<String, Object> d = new HashMap<>();
            List<Object> auth = new ArrayList<>();
            List<Object> unAuth = new ArrayList<>();
            for (Tracker t : trackers.values()) {
                if (t.owner == uid(r) && t.owner != 0) {
                    boolean bound = bound(t.deviceId, r.i("geofenceId"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("isBind", bound ? 1 : 0);
                    item.put("deviceId", t.deviceId);
                    item.put("deviceName", t.deviceName.isEmpty() ? t.mac : t.deviceName);
                    (bound ? auth : unAuth).add(item);
                }
            }
            d.put("authList", auth);
            d.put("unAuthList", unAuth);
            return ok(d);
        });
        routes.put("GET /gps/permission/geofenceList", r -> {
            Map<String, Object> d = new HashMap<>();
            List<Object> auth = new ArrayList<>();
            List<Object> unAuth = new ArrayList<>();
            fences.forEach((id, f) -> {
                if (fenceOwner.get(id) == uid(r)) {
                    boolean bound = bound(r.i("deviceId"), id);
                    Map<String, Object> item = new LinkedHashMap<>(f);
                    item.remove("radius");
                    item.put("isBind", bound ? 1 : 0);
                    (bound ? auth : unAuth).add(item);
                }
            });
            d.put("authList", auth);
            d.put("unAuthList", unAuth);
            return ok(d);
        });
        routes.put("POST /gps/permission/bind", r -> {
            if (byId(r.i("deviceId")) == null || !fences.containsKey(r.i("geofenceId"))) {
                return fail(-1, "no such device or geofence");
            }
            if (!bound(r.i("deviceId"), r.i("geofenceId"))) {
                bindings.add(new int[]{r.i("deviceId"), r.i("geofenceId")});
            }
            return ok(null);
        });
        routes.put("POST /gps/permission/unBind", r -> bindings.removeIf(b -> b[0] == r.i("deviceId") && b[1] == r.i("geofenceId"))
                ? ok(null) : fail(-1, "not bound"));
        routes.put("GET /gps/message/list", r -> ok(messages.getOrDefault(uid(r), new ArrayList<>())));
    }

    private Object live(Req r, boolean on) {
        Tracker t = owned(r);
        if (t == null) {
            return fail(-1, "no such device");
        }
        t.live = on && t.isOnline == 1;
        Map<String, Object> d = new HashMap<>();
        d.put("status", t.live ? 1 : 0);
        return ok(d);
    }

    private Object file(Req r, Function<Map<String, Object>, Object> change) {
        Tracker t = owned(r);
        if (t != null) {
            for (Map<String, Object> f : t.files) {
                if (f.get("localPath").equals(r.s("localPath"))) {
                    if (change.apply(f) == null && r.path.endsWith("/delete")) {
                        t.files.remove(f);
                    }
                    return ok(null);
                }
            }
        }
        return fail(-1, "no such file");
    }

    private boolean bound(int deviceId, int geofenceId) {
        for (int[] b : bindings) {
            if (b[0] == deviceId && b[1] == geofenceId) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> fence(int id, Req r) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("geofenceId", id);
        f.put("name", r.s("name"));
        f.put("latitude", r.d("latitude"));
        f.put("longitude", r.d("longitude"));
        f.put("radius", r.i("radius"));
        return f;
    }

    /** Metres between two WGS-84 points. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double bearing(Map<String, Object> from, double lat, double lon) {
        double lat1 = Math.toRadians((double) from.get("latitude"));
        double lat2 = Math.toRadians(lat);
        double dLon = Math.toRadians(lon - (double) from.get("longitude"));
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
