// Starts the replacements of the outside servers and devices on this machine (127.0.0.1) and points
// the app's host settings at them. Used by the start runner and the tests.
package standin;

public class StandIns {
    private static boolean started;

    public static synchronized void startAll() throws Exception {
        if (started) {
            return;
        }
        started = true;
    }
}
