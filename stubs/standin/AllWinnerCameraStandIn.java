// Stand-in for an AllWinner (HTTP) dashcam on 127.0.0.1: the command API on port 8082, the media
// files and the sunxi.db file list it serves, the firmware upload, and the JSON event socket on port
// 9999. It keeps a small state (settings menu, SD card, recording, files, Wi-Fi name and password,
// uploaded firmware).
package standin;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AllWinnerCameraStandIn {
    public static final int HTTP_PORT = 8082;
    public static final int SOCKET_PORT = 9999;

    /** The camera's state; tests read it to see what the app changed. */
    public static final State state = new State();

    private static final Gson GSON = new Gson();
    /** The database's type names; a name's position is its code in the JSON file list. */
    private static final List<String> TYPES = java.util.Arrays.asList("video_A", "video_B", "videoA_SOS", "videoB_SOS",
            "videoA_PARK", "videoB_PARK", "photo_A", "photo_B", "video_C", "videoC_SOS", "videoC_PARK", "photo_C");
    private static final List<Socket> clients = new CopyOnWriteArrayList<>();
    private static boolean started;

    public static class Media {
        public String file;
        public String type;
        public long time;
        public byte[] data;

        Media(String file, String type, long time) {
            this.file = file;
            this.type = type;
            this.time = time;
            this.data = ("media " + file).getBytes(StandardCharsets.UTF_8);
        }
    }

    public static class State {
        public String version = "V3.1_20201105";
        public boolean recording;
        public long recordStart;
        public boolean sdCard = true;
        /** A rear (AHD) camera is plugged in. */
        public boolean rearCamera;
        /** False: the camera is gone (answers nothing). */
        public boolean answering;
        public String ssid = "CARDV-8A3F";
        public String password = "12345678";
        public String date, time;
        /** Menu cmd -> entry names, the entry's position being its Index. */
        public final Map<Integer, String[]> menus = new LinkedHashMap<>();
        public final Map<Integer, String> menuNames = new HashMap<>();
        public final Map<Integer, Integer> status = new HashMap<>();
        public final List<Media> files = new CopyOnWriteArrayList<>();
        /** The last firmware file uploaded to the card. */
        public byte[] firmware;

        State() {
            reset();
        }

        public synchronized void reset() {
            menus.clear();
            menuNames.clear();
            status.clear();
            menu(1001, "Video resolution", "1080P", "720P");
            menu(1002, "Loop Recording", "1MIN", "3MIN", "5MIN");
            menu(1006, "Vibration Sensitivity", "LOW", "MED", "HIGH");
            menu(1009, "Recording Audio", "OFF", "ON");
            status.put(1009, 1);
            recording = false;
            sdCard = true;
            rearCamera = false;
            answering = true;
            firmware = null;
            files.clear();
            files.add(new Media("/mnt/extsd/video/20201105_104440_A.mp4", "video_A", 1604544280));
            files.add(new Media("/mnt/extsd/video/20201105_104540_A.mp4", "video_A", 1604544340));
            files.add(new Media("/mnt/extsd/event/20201105_104600_A_SOS.mp4", "videoA_SOS", 1604544360));
            files.add(new Media("/mnt/extsd/photo/20201105_104700_A.jpg", "photo_A", 1604544420));
        }

        private void menu(int cmd, String name, String... entries) {
            menus.put(cmd, entries);
            menuNames.put(cmd, name);
            status.put(cmd, 0);
        }
    }

    /**
     * The camera's address: 127.0.0.1, or another loopback address of this machine when another
     * process already holds the camera's fixed ports there.
     */
    public static String host = "127.0.0.1";

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        for (int attempt = 0; ; attempt++) {
            HttpServer server = null;
            try {
                InetAddress address = InetAddress.getByName(host);
                server = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
                ServerSocket events = new ServerSocket(SOCKET_PORT, 0, address);
                server.createContext("/", AllWinnerCameraStandIn::handle);
                server.start();
                Thread accept = new Thread(() -> accept(events));
                accept.setDaemon(true);
                accept.start();
                started = true;
                return;
            } catch (BindException e) {
                if (server != null) {
                    server.stop(0);
                }
                if (attempt == 50) {
                    throw e;
                }
                host = "127.0.1." + (1 + new java.util.Random().nextInt(250));
            }
        }
    }

    private static void accept(ServerSocket events) {
        while (true) {
            try {
                Socket socket = events.accept();
                clients.add(socket);
                Thread reader = new Thread(() -> drain(socket));
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the app's heartbeats until the app closes the channel. */
    private static void drain(Socket socket) {
        byte[] buffer = new byte[256];
        try {
            while (socket.getInputStream().read(buffer) != -1) {
                // heartbeat {"cmd_id":"4016"}: nothing to answer
            }
        } catch (IOException ignored) {
        }
        clients.remove(socket);
    }

    /**
     * Sends events (event, status, ID, each) to every connected app in one write, as the camera does
     * when they happen together, with a pause after it.
     */
    public static synchronized void sendEvent(int... events) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 2 < events.length; i += 3) {
            text.append("{\"event\":" + events[i] + ",\"status\":" + events[i + 1] + ",\"ID\":" + events[i + 2] + "}");
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        for (Socket socket : clients) {
            try {
                socket.getOutputStream().write(bytes);
                socket.getOutputStream().flush();
            } catch (IOException e) {
                clients.remove(socket);
            }
        }
        try {
            Thread.sleep(150);
        } catch (InterruptedException ignored) {
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body;
        int code = 200;
        synchronized (state) {
            if (!state.answering) {
                code = 404;
                body = new byte[0];
            } else if (path.startsWith("/api/getdeviceinfo")) {
                Object reply = get(Integer.parseInt(query.get("cmd")));
                code = reply == null ? 404 : 200;
                body = GSON.toJson(reply == null ? new HashMap<>() : reply).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/api/setdeviceinfo")) {
                int cmd = Integer.parseInt(query.get("cmd"));
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("Cmd", cmd);
                reply.put("Value", set(cmd, query.get("par"), query.get("str")));
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/mnt/extsd/version") && exchange.getRequestMethod().equals("POST")) {
                // The firmware goes to the card; without one the camera refuses it.
                byte[] firmware = uploaded(exchange);
                state.firmware = state.sdCard ? firmware : state.firmware;
                body = ("{\"Status\":\"" + (state.sdCard ? 0 : -1) + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/tmp/sqlite/sunxi.db")) {
                body = database();
            } else {
                Media media = find(path.replace("_ths_SOS.jpg", "_SOS.mp4").replaceAll("_ths\\.jpg$", ".mp4"));
                code = media == null ? 404 : 200;
                body = media == null ? new byte[0] : media.data;
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The file of a multipart upload: what lies between its part's headers and the closing boundary. */
    private static byte[] uploaded(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        return java.util.Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static Media find(String path) {
        for (Media media : state.files) {
            if (media.file.equals(path)) {
                return media;
            }
        }
        return null;
    }

    private static Object get(int cmd) {
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (cmd) {
            case 2001:
                reply.put("Version", state.version);
                return reply;
            case 2002:
                List<Map<String, Integer>> info = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : state.status.entrySet()) {
                    Map<String, Integer> item = new LinkedHashMap<>();
                    item.put("cmd", entry.getKey());
                    item.put("status", entry.getValue());
                    info.add(item);
                }
                reply.put("device_name", state.ssid);
                reply.put("device_id", 1);
                reply.put("software", state.version);
                reply.put("info", info);
                return reply;
            case 2003:
                reply.put("RecodTime", state.recording ? (System.currentTimeMillis() - state.recordStart) / 1000 : 0);
                return reply;
            case 2004:
                reply.put("disk_num", 1);
                reply.put("disk_id", 0);
                reply.put("disk_type", 0);
                reply.put("disk_status", state.sdCard ? 0 : 1);
                long used = 0;
                for (Media media : state.files) {
                    used += media.data.length;
                }
                reply.put("capacity", state.sdCard ? 32L << 30 : 0);
                reply.put("free_space", state.sdCard ? (32L << 30) - used : 0);
                return reply;
            case 2005:
                reply.put("RecodStatus", state.recording ? 1 : 0);
                return reply;
            case 2006:
                reply.put("AHDStatus", state.rearCamera ? 1 : 0);
                return reply;
            case 3031:
                List<Map<String, Object>> menu = new ArrayList<>();
                for (Map.Entry<Integer, String[]> entry : state.menus.entrySet()) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < entry.getValue().length; i++) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("Id", entry.getValue()[i]);
                        item.put("Index", i);
                        list.add(item);
                    }
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("Name", state.menuNames.get(entry.getKey()));
                    bean.put("Cmd", entry.getKey());
                    bean.put("MenuList", list);
                    menu.add(bean);
                }
                reply.put("Menu", menu);
                return reply;
            case 3015:
                List<Map<String, Object>> list = new ArrayList<>();
                for (Media media : state.files) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", media.file.substring(media.file.lastIndexOf('/') + 1));
                    item.put("fpath", media.file);
                    item.put("type", TYPES.indexOf(media.type));
                    item.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(media.time * 1000)));
                    list.add(item);
                }
                reply.put("total", list.size());
                reply.put("List", list);
                return reply;
            case 8567:
                reply.put("Status", "0");
                reply.put("Cmd", "8567");
                reply.put("String", state.version + ";" + state.ssid);
                return reply;
            default:
                return null;
        }
    }

    /** Applies a command; 0 when the camera took it, -1 when it refused. */
    private static int set(int cmd, String par, String str) {
        switch (cmd) {
            case 1100:
                if (!state.sdCard) {
                    return -1;
                }
                boolean record = "1".equals(par);
                if (record != state.recording) {
                    state.recording = record;
                    state.recordStart = System.currentTimeMillis();
                    new Thread(() -> sendEvent(5001, record ? 1 : 0, 0)).start();
                }
                return 0;
            case 1101:
                if (!state.sdCard) {
                    return -1;
                }
                String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                state.files.add(new Media("/mnt/extsd/photo/" + name + "_A.jpg", "photo_A", System.currentTimeMillis() / 1000));
                return 0;
            case 1013:
                if (!state.sdCard) {
                    return -1;
                }
                state.files.clear();
                return 0;
            case 1014:
                state.reset();
                return 0;
            case 3003:
                if (str == null || str.isEmpty()) {
                    return -1;
                }
                state.ssid = str;
                return 0;
            case 3004:
                if (str == null || str.length() < 8) {
                    return -1;
                }
                state.password = str;
                return 0;
            case 3005:
                state.date = str;
                return 0;
            case 3006:
                state.time = str;
                return 0;
            case 4003:
                Media media = find(str);
                return media != null && state.files.remove(media) ? 0 : -1;
            default:
                String[] entries = state.menus.get(cmd);
                if (entries == null || par == null || !par.matches("\\d+") || Integer.parseInt(par) >= entries.length) {
                    return -1;
                }
                state.status.put(cmd, Integer.parseInt(par));
                return 0;
        }
    }

    /** The file list as the camera keeps it: a SQLite file with table MediaFile. */
    private static byte[] database() throws IOException {
        File file = File.createTempFile("sunxi", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table MediaFile (file TEXT, time INTEGER, type TEXT, size INTEGER, orderNum INTEGER,"
                + " keyString TEXT, checkstate INTEGER, info TEXT, LockTime INTEGER, Lock INTEGER)");
        for (Media media : state.files) {
            ContentValues values = new ContentValues();
            values.put("file", media.file);
            values.put("time", media.time);
            values.put("type", media.type);
            values.put("size", media.data.length);
            db.insert("MediaFile", null, values);
        }
        db.close();
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }
}
