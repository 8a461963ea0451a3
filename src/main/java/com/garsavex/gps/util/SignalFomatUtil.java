/*
 * Maps a signal text to meter bars and to an image level.
 */
package com.garsavex.gps.util;

/**
 * Turns the tracker's signal value (integer text, 0..31 as cellular modems report it) into a meter reading.
 */
public class SignalFomatUtil {

    /** Image level for the signal level-list: 0 none, 1 weak, 2 fair, 3 good, 4 strong. */
    public static int getSignalIndex(String rssi) {
        int bars = getSignalBars(rssi);
        // With signal_size 5, 1 bar gives level 2, 3 bars give 3, and 5 bars give 4.
        return bars == 0 ? 0 : Math.min(4, (bars + 1) / 2 + 1);
    }

    /** Lit bars, 0..VoiceManager.signal_size. */
    public static int getSignalBars(String rssi) {
        int value;
        try {
            // A null or non-numeric rssi throws, and the catch turns that into 0 bars.
            value = Integer.parseInt(rssi.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        // 99 is the modem value for an unknown signal, so it shows no bars.
        if (value <= 0 || value == 99) {
            return 0;
        }
        // Rounds up, so any positive value lights at least one bar: 1 gives 35/31 = 1, and 31
        // gives 185/31 = 5.
        return Math.min(VoiceManager.signal_size, (value * VoiceManager.signal_size + 30) / 31);
    }
}
