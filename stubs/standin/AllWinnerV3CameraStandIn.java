// Stand-in for an AllWinner V3 dashcam on 127.0.0.1: the device behind the vendor SDK's link
// (com.softwinner.un.tool.util.UNTool). It keeps a small state (settings, SD card, recording, files),
// answers each IOCtrl request from it and serves the files and video thumbnails over HTTP with Range.
package standin;

import com.softwinner.un.tool.domain.AllWinnerDevice;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.domain.IOCtrlReturnMsg;
import com.softwinner.un.tool.util.UNIOCtrlDefs;
import com.softwinner.un.tool.util.UNTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Holds one shared static State that start() builds through reset() before registering a single
 * instance with UNTool, so connect, ioCtrl and the loopback HTTP handler all read and change the
 * same settings, card, recording flag and file map. The session id rises on every connect and on a
 * matching disconnect, and most calls that carry an older id are refused with null, false or an
 * empty list. Setting commands are accepted only for types in CHOICES and indexes below their
 * count, recording and photo commands add files to the map, and the HTTP handler serves those
 * files and draws a grey thumbnail for any stored video.
 */
public class AllWinnerV3CameraStandIn implements UNTool.Device {
    /** Setting command → number of values the camera offers (the value is the index). */
    private static final Map<Integer, Integer> CHOICES = new LinkedHashMap<>();

    static {
        int[][] choices = {{40961, 3}, {40963, 4}, {40965, 4}, {40967, 5}, {40969, 7}, {40973, 2}, {40989, 2},
                {40993, 4}, {41028, 4}, {41034, 3}, {41036, 4}, {41040, 2}};
        for (int[] choice : choices) {
            CHOICES.put(choice[0], choice[1]);
        }
    }

    public static class State {
        public boolean online = true;
        public boolean sdCard = true;
        public int totalKb = 8 * 1024 * 1024;
        public boolean recording;
        public long recordStart;
        public long timeOffset;
        public final Map<Integer, Integer> settings = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public int remainKb() {
            long used = 0;
            for (byte[] data : files.values()) {
                used += (data.length + 1023) / 1024;
            }
            return sdCard ? (int) Math.max(0, totalKb - used) : 0;
        }
    }

    /** The camera's state; tests set and read it. */
    public static State state;
    private static final AllWinnerV3CameraStandIn device = new AllWinnerV3CameraStandIn();
    private static HttpServer server;
    private static int sid;

    public static synchronized void start() throws IOException {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AllWinnerV3CameraStandIn::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        UNTool.getInstance().setDevice(device);
    }

    /** Back to a connected camera with a card, default settings and four files. */
    public static synchronized void reset() {
        state = new State();
        defaultSettings();
        for (String name : new String[]{"video/20201105_093010_A.mp4", "video/20201105_103000_A.mp4",
                "video/20201105_104440_A.mp4", "photo/20201105_104501_A.jpg"}) {
            addFile("/mnt/extsd/" + name);
        }
    }

    private static void defaultSettings() {
        for (int type : CHOICES.keySet()) {
            state.settings.put(type, 0);
        }
        state.settings.put(40969, 3);
        state.settings.put(40973, 1);
        state.settings.put(40989, 1);
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static synchronized String addFile(String path) {
        byte[] data;
        if (path.endsWith(".jpg")) {
            data = picture(Color.ORANGE);
        } else {
            data = new byte[200 * 1024];
            new Random(path.hashCode()).nextBytes(data);
        }
        state.files.put(path, data);
        return path;
    }

    static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String now(String folder, String suffix) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + state.timeOffset));
        return "/mnt/extsd/" + folder + "/" + stamp + suffix;
    }

    @Override
    public synchronized AllWinnerDevice connect() {
        if (!state.online) {
            return null;
        }
        AllWinnerDevice connected = new AllWinnerDevice(++sid, "AW-v3-0001", baseUrl());
        readConfig(connected);
        return connected;
    }

    @Override
    public synchronized void readConfig(AllWinnerDevice d) {
        Map<Integer, Integer> s = state.settings;
        d.setRecord_quality(s.get(40961));
        d.setRecord_duration(s.get(40963));
        d.setPhoto_quality(s.get(40965));
        d.setWhite_balance(s.get(40967));
        d.setExposure(s.get(40969));
        d.setRecord_sound(s.get(40973));
        d.setWatermark(s.get(40989));
        d.setScreen_sleep(s.get(40993));
        d.setRecord_delay_tm(s.get(41028));
        d.setSlow_record_video_size(s.get(41034));
        d.setCapture_time(s.get(41036));
        d.setLed_freq(s.get(41040));
        d.setRecord_switch(state.recording ? 1 : 0);
        d.setFirmware_version("V3_1.0.7");
        d.setRemain(state.remainKb());
        d.setTotal(state.sdCard ? state.totalKb : 0);
    }

    @Override
    public synchronized void disconnect(int session) {
        if (session == sid) {
            sid++;
        }
    }

    @Override
    public synchronized boolean stream(int session, boolean on) {
        return state.online && session == sid;
    }

    @Override
    public synchronized Map<String, Long> fileList(int session) {
        Map<String, Long> list = new LinkedHashMap<>();
        if (session == sid && state.sdCard) {
            for (Map.Entry<String, byte[]> file : state.files.entrySet()) {
                list.put(file.getKey(), (long) file.getValue().length);
            }
        }
        return list;
    }

    @Override
    public synchronized void setTime(int session, long millis) {
        state.timeOffset = millis - System.currentTimeMillis();
    }

    @Override
    public synchronized IOCtrlReturnMsg ioCtrl(IOCtrlMessage msg) {
        if (!state.online || msg.getSid() != sid) {
            return null;
        }
        int type = msg.getIOCTRLType();
        byte[] data = msg.getData();
        switch (type) {
            case 41002:
                int total = state.sdCard ? state.totalKb : 0;
                return new IOCtrlReturnMsg(41003, UNIOCtrlDefs.AW_cdr_tf_capacity.combindContent(state.remainKb(), total));
            case 41032:
                String video = path(data);
                String thumbnail = state.files.containsKey(video) ? video.replaceAll("\\.[^./]+$", "_ths.jpg") : "";
                return new IOCtrlReturnMsg(41033, UNIOCtrlDefs.AW_cdr_get_thumbnail.combindContent(
                        thumbnail.getBytes(StandardCharsets.UTF_8)));
            case 41004:
                return answer(type, state.files.remove(path(data)) != null);
            default:
                return answer(type, command(type, new UNIOCtrlDefs.AW_cdr_cmd_resp(data).value));
        }
    }

    private boolean command(int type, int value) {
        boolean room = state.sdCard && state.remainKb() > 1024;
        switch (type) {
            case 41018:
                if (value != 0 && !state.recording && room) {
                    state.recording = true;
                    state.recordStart = System.currentTimeMillis();
                    return true;
                }
                if (value == 0 && state.recording) {
                    state.recording = false;
                    addFile(now("video", "_A.mp4"));
                    return true;
                }
                return false;
            case 41016:
                return room && addFile(now("photo", "_A.jpg")) != null;
            case 40991:
                if (state.sdCard) {
                    state.files.clear();
                }
                return state.sdCard;
            case 41044:
                defaultSettings();
                return true;
            default:
                Integer choices = CHOICES.get(type);
                if (choices == null || value < 0 || value >= choices) {
                    return false;
                }
                state.settings.put(type, value);
                return true;
        }
    }

    private static IOCtrlReturnMsg answer(int type, boolean ok) {
        return new IOCtrlReturnMsg(type + 1, UNIOCtrlDefs.AW_cdr_set_cmd.combindContent(ok ? 0 : -1));
    }

    private static String path(byte[] data) {
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        synchronized (AllWinnerV3CameraStandIn.class) {
            body = state.files.get(path);
            if (body == null && path.endsWith("_ths.jpg")) {
                String video = path.substring(0, path.length() - "_ths.jpg".length()) + ".mp4";
                body = state.files.containsKey(video) ? picture(Color.GRAY) : null;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        byte[] part = Arrays.copyOfRange(body, Math.min(from, body.length), body.length);
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, part.length == 0 ? -1 : part.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(part);
        }
    }
}
