/*
 * Keeps the Novatek camera URLs as static strings built from one host. The static block builds
 * them from apAddress when the class loads, and init can be called again to rebuild them for
 * another host.
 */
package com.ralnono.camera.contacts;

/**
 * Addresses of a Novatek camera. The strings stay non-final: CameraUtils.changContactsVariable
 * rebuilds them for the connection mode, as API.init does for the AllWinner family.
 */
public class Contacts {

    /** The camera's own address while the phone is on its access point (connection mode 0). */
    public static final String AP_IP = "192.168.1.254";

    public static String BASE_HTTP_IP;

    /**
     * A query suffix with no host in it, so init leaves it unchanged when the host changes.
     */
    public static String URL_GET_THUMBNAIL_END = "?custom=1&cmd=4001";

    public static String URL_DELETE_ONE_FILE;

    public static String URL_LIVE_VIEW;

    static {
        // Runs once at class load, so the URL fields are set before any code reads them.
        init(apAddress());
    }

    /**
     * The address of connection mode 0: AP_IP, unless the system property "novatek.camera"
     * (host[:port]) points it elsewhere, such as a stand-in on this machine.
     */
    public static String apAddress() {
        return System.getProperty("novatek.camera", AP_IP);
    }

    public static void init(String ip) {
        BASE_HTTP_IP = "http://" + ip;
        URL_DELETE_ONE_FILE = BASE_HTTP_IP + "/?custom=1&cmd=4003&str=";
        URL_LIVE_VIEW = "rtsp://" + ip + "/live";
    }
}
