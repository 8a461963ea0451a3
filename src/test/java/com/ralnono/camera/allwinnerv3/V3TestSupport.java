/*
 * Prepares the shared V3 camera for a test and provides the looper-driving wait that the V3 tests
 * use. camera() starts and resets AllWinnerV3CameraStandIn, then detaches the factory's singleton
 * camera from any listener and de-initialises it, so state from an earlier test does not carry
 * over. connected() builds on it by sending the connect and waiting until device info exists.
 */
package com.ralnono.camera.allwinnerv3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.product.IAllWinnerV3Camera;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.AllWinnerV3CameraStandIn;

/**
 * The V3 camera stand-in back in its first state, the shared camera without a listener, and a wait
 * that runs the main looper while the SDK and the device answer on their threads.
 */
public class V3TestSupport {
    public static IAllWinnerV3Camera camera() throws Exception {
        AllWinnerV3CameraStandIn.start();
        AllWinnerV3CameraStandIn.reset();
        IAllWinnerV3Camera camera = CameraFactory.getInstance().getAllWinnerV3Camera();
        camera.setCallbackListener(null);
        camera.deInitCamera(null);
        // ImageLoader is a process-wide singleton, so it is initialised once and later calls find
        // it ready.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        return camera;
    }

    /** Connects the shared camera, as the preview does before the other screens open. */
    public static IAllWinnerV3Camera connected() throws Exception {
        IAllWinnerV3Camera camera = camera();
        camera.sendConnectDevice();
        waitFor(() -> camera.getAllWinnerDevice() != null);
        return camera;
    }

    /**
     * Polls up to 1000 times with 20 ms sleeps, roughly 20 s plus idle time, and runs due
     * main-looper tasks before each check. Unlike HisiTestSupport.waitFor it does not move the
     * looper clock, so delayed posts need the caller to advance it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
