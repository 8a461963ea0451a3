/*
 * Replaces SystemClock.sleep under Robolectric with a real thread sleep and keeps the rest of the
 * paused clock. The app's background polling loops then give up the CPU while only the test moves
 * the clock.
 */
package com.ralnono.gkdnavi;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock as on a phone for the app's polling threads: sleep waits for real, and leaves the
 * clock to the test. Robolectric's own sleep only moves the clock, so a polling loop spins on a
 * core and races the clock that the screens' timers show.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowSleepingSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again rather than lost, so a polling loop that checks it
            // can stop; the sleep itself returns early.
            Thread.currentThread().interrupt();
        }
    }
}
