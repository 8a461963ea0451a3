/*
 * Brings every camera test to one starting point: it starts everything in StandIns, resets the
 * Novatek and Mstar cameras, runs the app's start-up once per process, and clears shared static
 * state that earlier tests may have changed. waitUntil lets asynchronous replies be handled by
 * pumping the main looper, and it fails the test if they never arrive.
 */
package com.ralnono.camera.novatek;

import static org.junit.Assert.assertTrue;

import com.example.ipcamera.application.VLCApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.utils.VoiceManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.MstarCameraStandIn;
import standin.NovatekCameraStandIn;
import standin.StandIns;

/**
 * Set-up shared by the Novatek and Mstar tests: the device stand-ins in their first state, the
 * app's start-up, and waiting for the camera's replies.
 */
public class CameraTests {
    public static void start() throws Exception {
        StandIns.startAll();
        NovatekCameraStandIn.novatek.reset();
        MstarCameraStandIn.mstar.reset();
        // Guards initApp by whether ImageLoader is already initialised, so the start-up does not
        // run again on each test.
        if (!ImageLoader.getInstance().isInited()) {
            // initApp installs the app's crash log, which ends the process on an uncaught exception.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            VLCApplication.getInstance().initApp();
            // Putting back the handler saved before initApp keeps a failing background thread from
            // ending the whole test run.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Mode 0 is the camera access point, so each test starts with the camera addresses taken
        // from its setting rather than with those left by an earlier test.
        CameraUtils.changContactsVariable(0);
        VoiceManager.selectedMinuteFile.clear();
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the cap, and the condition is checked before each sleep, so one
        // that already holds costs no waiting.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A last check turns a timeout into an assertion failure.
        assertTrue(condition.getAsBoolean());
    }
}
