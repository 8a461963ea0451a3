// Stand-in for a HiSilicon (v200 / rev200) Wi-Fi dashcam on this machine, at the address the AllWinner
// stand-in took (127.0.0.1 unless taken; the Wi-Fi gateway of the runs): answers the requests of the
// app's hisi SDK under /cgi/ (name=value lines), holds each registered client's events until it
// asks for them, and serves its files under /. It keeps a small state: work mode, recording,
// settings, SD card, files, Wi-Fi name and password. Its port goes to system property hisi.port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class HisiCameraStandIn {
    /** Error codes of a refused command. */
    static final String NO_SD = "A3018000", SD_FULL = "A3018001", SD_ERROR = "A3018002", BUSY = "A3018007",
            STOP_FAILED = "A3018009";
    private static final List<Integer> START = Arrays.asList(0, 4, 6, 10, 12, 14, 16, 18);
    private static final List<Integer> STOP = Arrays.asList(1, 5, 7, 11, 13, 15, 17, 19);
    private static final List<String> MODES = Arrays.asList("NORM_REC", "LOOP_REC", "SLOW_REC", "LPSE_REC", "RECSNAP",
            "SING_PHOTO", "PHOTO", "DLAY_PHOTO", "BURST", "LPSE_PHOTO", "PLAYBACK");
    /** (mode/)key of a request -> the setting it changes. */
    private static final Map<String, String> SETTINGS = new HashMap<>();

    static {
        String[] pairs = {"NORM_REC/MEDIAMODE", "videoNormalResolution", "LOOP_REC/MEDIAMODE", "videoLoopResolution",
                "LOOP_REC/LOOP_TYPE", "videoLoopType", "SING_PHOTO/MEDIAMODE", "photoSingleResolution",
                "PHOTO/MEDIAMODE", "photoSingleResolution", "SING_PHOTO/SCENE", "photoSingleScene",
                "TIME_OSD", "timeTag", "FLIP", "imageUpsidedown", "SCREEN_AUTO_SLEEP", "screenAutoSleep",
                "VOLUME", "sysVolume"};
        for (int i = 0; i < pairs.length; i += 2) {
            SETTINGS.put(pairs[i], pairs[i + 1]);
        }
    }

    public static final State state = new State();
    private static HttpServer server;

    public static class State {
        public String mode;
        public boolean recording;
        public long recordStart;
        /** 0 ready, 1 full, 2 none, 3 error. */
        public int sdState;
        /** False: the camera is gone (answers nothing). */
        public boolean answering;
        public String clock;
        public String ssid, password;
        /** The live stream's channel and the sensor on it (0 front, 1 rear). */
        public String channel;
        public int camId;
        public final Map<String, String> settings = new LinkedHashMap<>();
        /** Path -> content; the listed files are the .MP4 and .JPG ones. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Registered client -> its events not yet fetched. */
        public final Map<String, BlockingQueue<String>> clients = new ConcurrentHashMap<>();

        State() {
            reset();
        }

        public synchronized void reset() {
            mode = "NORM_REC";
            recording = false;
            sdState = 0;
            answering = true;
            ssid = "himc_8A3F";
            password = "12345678";
            channel = "12";
            camId = 0;
            settings.clear();
            String[] defaults = {"videoNormalResolution", "1080P", "videoNormalResolutionValues", "1080P,720P",
                    "videoLoopResolution", "1080P", "videoLoopResolutionValues", "1080P,720P", "videoLoopType", "1MIN",
                    "videoLoopTypeValues", "1MIN,3MIN,5MIN", "photoSingleResolution", "12M",
                    "photoSingleResolutionValues", "12M,8M,5M", "photoSingleScene", "AUTO", "timelapseInterval", "5S",
                    "timerCountDown", "10S", "timeTag", "1", "imageUpsidedown", "0", "screenAutoSleep", "60",
                    "screenAutoSleepValues", "0,60,180", "sysVolume", "ON", "softVersion", "HI3556V200_1.0.3"};
            for (int i = 0; i < defaults.length; i += 2) {
                settings.put(defaults[i], defaults[i + 1]);
            }
            files.clear();
            addVideo("20261214_101500");
            addPhoto("20261214_102000");
        }

        void addVideo(String time) {
            // Each recording's .MP4 and .LRV hold only a short line of text naming its time, not
            // video as a real camera's files do.
            files.put("DCIM/" + time + "_F.MP4", ("video " + time).getBytes(StandardCharsets.UTF_8));
            files.put("DCIM/" + time + "_F.LRV", ("small video " + time).getBytes(StandardCharsets.UTF_8));
            files.put("DCIM/" + time + "_F.THM", thumbnail());
        }

        void addPhoto(String time) {
            files.put("DCIM/" + time + "_F.JPG", thumbnail());
            files.put("DCIM/" + time + "_F.THM", thumbnail());
        }

        public List<String> listed() {
            List<String> names = new ArrayList<>();
            for (String name : files.keySet()) {
                if (name.endsWith(".MP4") || name.endsWith(".JPG")) {
                    names.add(name);
                }
            }
            return names;
        }
    }

    public static synchronized int start() throws IOException {
        if (server == null) {
            AllWinnerCameraStandIn.start();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(AllWinnerCameraStandIn.host), 0), 0);
            server.createContext("/", HisiCameraStandIn::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.setProperty("hisi.port", String.valueOf(server.getAddress().getPort()));
        }
        return server.getAddress().getPort();
    }

    /** Sends an event to every registered client, e.g. push("STATEMNG_POWEROFF", null, null). */
    public static void push(String eventid, String arg1, String arg2, String result, String payload) {
        StringBuilder event = new StringBuilder("eventid=").append(encode(eventid));
        String[] args = {"arg1", arg1, "arg2", arg2, "result", result, "payload", payload};
        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] != null) {
                event.append('&').append(args[i]).append('=').append(encode(args[i + 1]));
            }
        }
        for (BlockingQueue<String> queue : state.clients.values()) {
            queue.add(event.toString());
        }
    }

    /** The card is taken out of the camera. */
    public static void unplugSd() {
        state.sdState = 2;
        push("STORAGEMNG_DEV_UNPLUGED", null, null, null, null);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        byte[] body;
        if (!state.answering) {
            body = null;
        } else if (path.startsWith("cgi/")) {
            body = answer(path.substring(4), query).getBytes(StandardCharsets.UTF_8);
        } else {
            body = state.files.get(path);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String answer(String operation, Map<String, String> query) {
        if (operation.equals("event")) {
            return events(query.get("client"));
        }
        State s = state;
        synchronized (s) {
            switch (operation) {
                case "register":
                    s.clients.putIfAbsent(String.valueOf(query.get("client")), new LinkedBlockingQueue<>());
                    return "ret=0";
                case "unregister":
                    s.clients.remove(String.valueOf(query.get("client")));
                    return "ret=0";
                case "settime":
                    s.clock = query.get("time");
                    return "ret=0";
                case "sdinfo":
                    return "sdState=" + s.sdState;
                case "attr":
                    return "softVersion=" + s.settings.get("softVersion");
                case "prefs":
                    return preferences();
                case "workmode":
                    return workMode(query.get("mode"));
                case "cmd":
                    return command(Integer.parseInt(query.get("cmd")));
                case "set":
                    return set(query.get("mode"), query.get("key"), query.get("value"));
                case "channel":
                    return "channel=" + s.channel;
                case "camchnl":
                    int camId = Integer.parseInt(query.get("cam"));
                    if (camId != 0 && camId != 1) {
                        return "ret=-1";
                    }
                    s.camId = camId;
                    s.channel = camId == 0 ? "12" : "11";
                    return "ret=0\nchannel=" + s.channel;
                case "wifi":
                    if (query.get("ssid") == null || query.get("pwd") == null || query.get("pwd").length() < 8) {
                        return "ret=-1";
                    }
                    s.ssid = query.get("ssid");
                    s.password = query.get("pwd");
                    push("STATEMNG_SETTING", "WIFI_AP", null, null, s.password);
                    return "ret=0";
                case "filecount":
                    return "count=" + (s.sdState == 2 ? 0 : s.listed().size());
                case "filelist":
                    List<String> names = s.listed();
                    int from = Math.min(Integer.parseInt(query.get("from")), names.size());
                    int to = Math.min(from + Integer.parseInt(query.get("num")), names.size());
                    return String.join("\n", names.subList(from, to));
                case "fileinfo":
                    byte[] file = s.files.get(query.get("path"));
                    return file == null ? "ret=-1" : "ret=0\nsize=" + file.length;
                case "delete":
                    return s.files.remove(query.get("path")) == null ? "ret=-1" : "ret=0";
                case "format":
                    if (s.sdState == 2) {
                        return "ret=-1";
                    }
                    s.files.clear();
                    s.sdState = 0;
                    return "ret=0";
                case "reset":
                    String ssid = s.ssid, password = s.password;
                    Map<String, BlockingQueue<String>> clients = new HashMap<>(s.clients);
                    s.reset();
                    s.ssid = ssid;
                    s.password = password;
                    s.clients.putAll(clients);
                    return "ret=0";
                default:
                    return "ret=-1";
            }
        }
    }

    private static String preferences() {
        StringBuilder reply = new StringBuilder();
        for (Map.Entry<String, String> setting : state.settings.entrySet()) {
            reply.append(setting.getKey()).append('=').append(setting.getValue()).append('\n');
        }
        long elapsed = state.recording ? System.currentTimeMillis() - state.recordStart : 0;
        return reply.append("mode=").append(state.mode).append("\nworkmode=").append(state.mode)
                .append("\nrunning=").append(state.recording).append("\ntime=").append(elapsed)
                .append("\nwifiSSID=").append(state.ssid).append("\nwifiPassword=").append(state.password)
                .append("\nwifiChannel=").append(state.channel).append("\nmCamId=").append(state.camId).append("\ncameraNumber=2").toString();
    }

    private static String workMode(String mode) {
        if (!MODES.contains(mode) || state.recording) {
            return "ret=-1";
        }
        state.mode = mode;
        push("STATEMNG_SWITCH_WORKMODE", null, mode, null, null);
        return "ret=0";
    }

    private static String command(int cmd) {
        boolean photo = cmd == 2 || cmd == 3;
        if (START.contains(cmd) || photo) {
            String error = state.sdState == 2 ? NO_SD : state.sdState == 1 ? SD_FULL : state.sdState == 3 ? SD_ERROR
                    : state.recording ? BUSY : null;
            if (error != null) {
                return "ret=-1\nerr=" + error;
            }
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (photo) {
                state.addPhoto(time);
            } else {
                state.recording = true;
                state.recordStart = System.currentTimeMillis();
            }
            push("STATEMNG_START", null, state.mode, null, null);
            return "ret=0";
        }
        if (STOP.contains(cmd)) {
            if (!state.recording) {
                return "ret=-1\nerr=" + STOP_FAILED;
            }
            state.recording = false;
            state.addVideo(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(state.recordStart)));
            push("STATEMNG_STOP", null, state.mode, null, null);
            return "ret=0";
        }
        return "ret=-1";
    }

    private static String set(String mode, String key, String value) {
        String name = SETTINGS.get(mode + "/" + key);
        if (name == null) {
            name = SETTINGS.get(key);
        }
        String choices = name == null ? null : state.settings.get(name + "Values");
        if (name == null || value == null || (choices != null && !Arrays.asList(choices.split(",")).contains(value))) {
            return "ret=-1";
        }
        state.settings.put(name, value);
        if ("MEDIAMODE".equals(key)) {
            push("STATEMNG_SETTING", key, mode, null, value);
        }
        return "ret=0";
    }

    /** The client's waiting events, one a line; waits up to a second for the first. */
    private static String events(String client) {
        BlockingQueue<String> queue = state.clients.get(String.valueOf(client));
        StringBuilder reply = new StringBuilder();
        try {
            String event = queue == null ? null : queue.poll(1, TimeUnit.SECONDS);
            for (; event != null; event = queue.poll()) {
                reply.append(event).append('\n');
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reply.toString();
    }

    private static byte[] thumbnail() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Every .JPG photo and .THM thumbnail is the same blank 16 by 9 JPEG, whatever the
            // photo resolution setting holds, unlike the pictures a real camera takes.
            ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
