// Stand-in for a Novatek Wi-Fi dashcam on 127.0.0.1 (ephemeral port): the command interface
// "/?custom=1&cmd=N" with XML replies (3015 file list, 3024 SD card, 3013 reboot, 4003 delete one
// file, refused for protected files), the files themselves and their thumbnails (4001). It keeps a
// small state: files, SD card, reboots. The system property "novatek.camera" points Contacts at it.
package standin;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NovatekCameraStandIn {
    public static NovatekCameraStandIn novatek;

    public final List<CamFile> files = new CopyOnWriteArrayList<>();
    public volatile boolean sdCard;
    /** False: the camera is gone (answers nothing). */
    public volatile boolean answering;
    public volatile int reboots;
    /** The request URIs served, for tests to see what the app asked. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public static class CamFile {
        public final String name;
        public final String fpath;
        public final long time;
        public final int attr;
        public final byte[] data;

        public CamFile(String fpath, long time, int attr) {
            this.fpath = fpath;
            this.name = fpath.substring(Math.max(fpath.lastIndexOf('\\'), fpath.lastIndexOf('/')) + 1);
            this.time = time;
            this.attr = attr;
            this.data = isPhoto() ? AllWinnerV3CameraStandIn.picture(Color.ORANGE) : ("video " + name).getBytes();
        }

        public boolean isPhoto() {
            return name.toUpperCase(Locale.US).endsWith(".JPG");
        }
    }

    public static synchronized NovatekCameraStandIn start() throws IOException {
        if (novatek == null) {
            novatek = new NovatekCameraStandIn();
            novatek.listen("novatek.camera");
        }
        return novatek;
    }

    /**
     * A plain HTTP/1.1 server, one request per connection: the camera takes its raw paths, with
     * backslashes, in the query, which the JDK's HttpServer refuses.
     */
    protected void listen(String property) throws IOException {
        reset();
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket));
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        System.setProperty(property, "127.0.0.1:" + server.getLocalPort());
    }

    /** Back to the first state: card in, two loop videos, a protected event video, two photos. */
    public synchronized void reset() {
        sdCard = true;
        answering = true;
        reboots = 0;
        requests.clear();
        files.clear();
        files.add(new CamFile("A:\\CARDV\\MOVIE\\2026_1214_101000_001.MP4", 1797243000000L, 32));
        files.add(new CamFile("A:\\CARDV\\MOVIE\\2026_1214_104500_002.MP4", 1797245100000L, 32));
        files.add(new CamFile("A:\\CARDV\\EMR\\2026_1214_104700_003.MP4", 1797245220000L, 33));
        files.add(new CamFile("A:\\CARDV\\PHOTO\\2026_1213_090000_004.JPG", 1797152400000L, 32));
        files.add(new CamFile("A:\\CARDV\\PHOTO\\2026_1214_110000_005.JPG", 1797246000000L, 32));
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            for (String header = line; header != null && !header.isEmpty(); ) {
                header = in.readLine();
            }
            // Once answering is false, the connection is still accepted, its request is read and
            // then it is closed with no reply, unlike a camera that is really gone, to which no
            // connection can be made at all.
            if (line == null || !answering) {
                return;
            }
            String uri = line.split(" ")[1];
            requests.add(uri);
            int mark = uri.indexOf('?');
            Map<String, String> query = new HashMap<>();
            for (String pair : mark < 0 ? new String[0] : uri.substring(mark + 1).split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String path = mark < 0 ? uri : uri.substring(0, mark);
            OutputStream out = client.getOutputStream();
            if (path.length() <= 1) {
                send(out, 200, "text/xml", command(query).getBytes(StandardCharsets.UTF_8));
                return;
            }
            CamFile file = find(path);
            if (file == null) {
                send(out, 404, "text/plain", new byte[0]);
            } else if ("4001".equals(query.get("cmd"))) {
                send(out, 200, "image/jpeg", AllWinnerV3CameraStandIn.picture(Color.GRAY));
            } else {
                send(out, 200, file.isPhoto() ? "image/jpeg" : "video/mp4", file.data);
            }
        } catch (IOException ignored) {
            // the app went away
        }
    }

    protected String command(Map<String, String> query) {
        switch (query.getOrDefault("cmd", "")) {
            case "3015":
                return fileList(false);
            case "3024":
                return reply(0, "<Value>" + (sdCard ? 1 : 0) + "</Value>");
            case "3013":
                reboots++;
                return reply(0, "");
            case "4003":
                return reply(delete(query.get("str")) ? 0 : -1, "");
            default:
                return reply(-256, "");
        }
    }

    /** Removes the file; a protected file (attr 33) or an unknown path is refused. */
    protected boolean delete(String fpath) {
        for (CamFile file : files) {
            if (file.fpath.equals(fpath) && file.attr != 33) {
                return files.remove(file);
            }
        }
        return false;
    }

    protected String fileList(boolean photosOnly) {
        StringBuilder xml = new StringBuilder("<LIST>");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        for (CamFile file : sdCard ? files : new CopyOnWriteArrayList<CamFile>()) {
            if (photosOnly && !file.isPhoto()) {
                continue;
            }
            xml.append("<ALLFile><File><NAME>").append(file.name).append("</NAME><FPATH>").append(file.fpath)
                    .append("</FPATH><SIZE>").append(file.data.length).append("</SIZE><TIMECODE>").append(file.time / 1000)
                    .append("</TIMECODE><TIME>").append(format.format(file.time)).append("</TIME><ATTR>")
                    .append(file.attr).append("</ATTR></File></ALLFile>");
        }
        return xml.append("<Status>").append(sdCard ? 0 : -1).append("</Status></LIST>").toString();
    }

    protected static String reply(int status, String value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><Function><Status>" + status + "</Status>" + value + "</Function>";
    }

    /** The file whose camera path, after the drive and with '/' for '\', is the URL path. */
    private CamFile find(String path) {
        for (CamFile file : files) {
            if (file.fpath.substring(file.fpath.indexOf(':') + 1).replace('\\', '/').equals(path)) {
                return file;
            }
        }
        return null;
    }

    /**
     * The request method is never read, so every reply carries its body, even one to a HEAD
     * request, unlike HTTP, where a reply to HEAD has no body.
     */
    private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
