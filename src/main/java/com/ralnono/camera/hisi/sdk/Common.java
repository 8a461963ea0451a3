/*
 * Talks to a camera over plain HTTP. requestText builds the GET address from name/value pairs and
 * returns the body. request splits that body into a map. ret, toInt and fill then turn the map
 * into a status code or into the public fields of a settings object. Every method is static and
 * keeps no state, and a failed request always comes back as null, never as an exception.
 */
package com.ralnono.camera.hisi.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The camera's answers shared by all variants, and the request channel: each operation is a GET
 * of http://&lt;camera&gt;/cgi/&lt;operation&gt;?name=value..., answered with name=value lines.
 */
public class Common {

    public static class DeviceAttr {
        public String softVersion;
    }

    public static class SdCardInfo {
        /** 0 ready, 1 full, 2 no card, 3 error. */
        public int sdState;
    }

    /** The reply's body, or null when the camera does not answer. */
    public static String requestText(String ip, String operation, String... args) {
        StringBuilder url = new StringBuilder("http://").append(ip).append("/cgi/").append(operation);
        try {
            // args are read as name, value pairs. A pair whose value is null is left out, and a
            // trailing unpaired name is ignored, so operation "set" with ("mode", null, "key",
            // "FLIP") gives /cgi/set?key=FLIP.
            for (int i = 0; i + 1 < args.length; i += 2) {
                if (args[i + 1] != null) {
                    // The first pair kept opens the query with '?' and later ones join with '&'.
                    // Only values are URL-encoded; names go in as given.
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(args[i]).append('=')
                            .append(URLEncoder.encode(args[i + 1], "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            // Allows 3 s to connect and 10 s to read. A timeout raises an exception and so ends as
            // null below.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(10000);
            try {
                // Any status but 200 counts as no answer, the same as a network failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the body, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Runs on every path once the connection is opened, including the early return and
                // errors while reading.
                connection.disconnect();
            }
        } catch (Exception e) {
            // An unknown host, a refused connection, a timeout or a bad address all end here, so
            // callers only ever see null.
            return null;
        }
    }

    /** The reply's name=value lines, or null when the camera does not answer. */
    public static Map<String, String> request(String ip, String operation, String... args) {
        String text = requestText(ip, operation, args);
        if (text == null) {
            return null;
        }
        // An answer with no name=value lines gives an empty map, not null, so callers can tell an
        // empty answer from no answer.
        Map<String, String> reply = new HashMap<>();
        for (String line : text.split("\n")) {
            // Splits at the first '=' so a value may itself hold '=': "a=b=c" maps a to "b=c".
            // Lines without '=' or starting with it are skipped, and a repeated name keeps its
            // last value.
            int i = line.indexOf('=');
            if (i > 0) {
                reply.put(line.substring(0, i), line.substring(i + 1));
            }
        }
        return reply;
    }

    /** The reply's status: its "ret" value, -1 when it has none or the camera did not answer. */
    public static int ret(Map<String, String> reply) {
        return toInt(reply == null ? null : reply.get("ret"), -1);
    }

    public static int toInt(String value, int defValue) {
        try {
            // parseInt throws NumberFormatException for null as well as for non-numbers, so a
            // missing key also gives defValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Copies the reply's values into the public fields of the same name. */
    public static void fill(Object target, Map<String, String> reply) {
        // getFields lists only public fields, inherited ones included. Fields whose name the reply
        // lacks keep their current value.
        for (Field field : target.getClass().getFields()) {
            String value = reply.get(field.getName());
            if (value == null) {
                continue;
            }
            try {
                if (field.getType() == boolean.class) {
                    // Only exactly "1" or "true" read as true; any other text, such as "TRUE" or
                    // "on", gives false.
                    field.setBoolean(target, "1".equals(value) || "true".equals(value));
                } else if (field.getType() == int.class) {
                    // Text that is not a number becomes 0, not the field's previous value.
                    field.setInt(target, toInt(value, 0));
                } else if (field.getType() == String.class) {
                    field.set(target, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
