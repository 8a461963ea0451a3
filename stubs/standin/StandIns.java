// Starts the replacements of the outside servers and devices on this machine (127.0.0.1) and points
// the app's host settings at them. Used by the start runner and the tests.
package standin;

public class StandIns {
    private static boolean started;
    private static final java.util.Properties hosts = new java.util.Properties();

    /**
     * The host settings are system properties, shared by every Robolectric sandbox of the JVM; each
     * call points them back at this sandbox's servers and devices.
     */
    public static synchronized void startAll() throws Exception {
        if (!started) {
            AllWinnerCameraStandIn.start();
            AllWinnerV3CameraStandIn.start();
            NovatekCameraStandIn.start();
            MstarCameraStandIn.start();
            HisiCameraStandIn.start();
            started = true;
            System.setProperty("gkd.server", AccountServer.start().url());
            startGpsCloud();
            for (String key : new String[]{"gkd.server", "gps.server", "novatek.camera", "mstar.camera", "hisi.port"}) {
                hosts.setProperty(key, System.getProperty(key));
            }
        }
        System.getProperties().putAll(hosts);
    }

    /** The GPS cloud, with two trackers that have reported in (one with a fix) and can be added by IMEI. */
    public static final GpsCloud gpsCloud = new GpsCloud();

    private static boolean gpsCloudStarted;

    /** Starts the GPS cloud alone (once) and points the setting "gps.server" at it (again, for each test sandbox). */
    public static synchronized void startGpsCloud() throws Exception {
        if (!gpsCloudStarted) {
            gpsCloudStarted = true;
            gpsCloud.addTracker("861234567890123", "GT1", "1.0.3", "89860012345678901234");
            gpsCloud.addTracker("861234567890456", "GT1", "1.0.3", null);
            gpsCloud.reportPosition("861234567890123", 22.54317, 114.05791, 0, 12, System.currentTimeMillis());
        }
        System.setProperty("gps.server", gpsCloud.start());
    }
}
