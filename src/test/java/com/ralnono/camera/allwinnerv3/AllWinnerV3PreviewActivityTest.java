/*
 * Drives AllWinnerV3PreviewActivity against AllWinnerV3CameraStandIn and reads each button's
 * effect from the server's state: the recording flag, the files map, sdCard and totalKb. setUp
 * runs V3TestSupport.camera. streaming builds the screen and returns only after its latest dialog
 * stops showing, and clicks are made after that. Refusals are checked through the toast each click
 * leaves, and the lack of side effects on the server.
 */
package com.ralnono.camera.allwinnerv3;

import static com.ralnono.camera.allwinnerv3.V3TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.ralnono.camera.allwinnerv3.preview.AllWinnerV3PreviewActivity;
import com.ralnono.gkdnavi.FileGridActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AllWinnerV3CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class AllWinnerV3PreviewActivityTest {
    /**
     * Read through a method every time rather than kept in a field, so it always reaches the
     * object state holds at that moment, also after reset().
     */
    private static AllWinnerV3CameraStandIn.State device() {
        return AllWinnerV3CameraStandIn.state;
    }

    @Before
    public void setUp() throws Exception {
        V3TestSupport.camera();
    }

    private AllWinnerV3PreviewActivity streaming() throws Exception {
        AllWinnerV3PreviewActivity activity = Robolectric.buildActivity(AllWinnerV3PreviewActivity.class).setup().get();
        // The tests click only once the latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void connectsThenRecordsTakesAPhotoAndGoesFullscreen() throws Exception {
        AllWinnerV3PreviewActivity activity = streaming();

        activity.findViewById(R.id.rl_bg_circle).performClick();
        // The first click starts recording and the second stops it. The card then holds 5 files,
        // one more than the 4 it starts with, as the refusal test shows.
        waitFor(() -> device().recording);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_record).getVisibility());
        activity.findViewById(R.id.rl_bg_circle).performClick();
        waitFor(() -> !device().recording && device().files.size() == 5);

        // Switching mode makes the same button take a photo, raising the count to 6.
        activity.findViewById(R.id.iv_switch_mode).performClick();
        activity.findViewById(R.id.rl_bg_circle).performClick();
        waitFor(() -> device().files.size() == 6);
        waitFor(() -> activity.getString(R.string.takephoto_sucess).equals(ShadowToast.getTextOfLatestToast()));
        // A new photo is told apart from the prepared files: its name starts with "2" but lacks
        // their date, 20201105.
        assertTrue(device().files.keySet().stream().anyMatch(path -> path.startsWith("/mnt/extsd/photo/2")
                && !path.contains("20201105")));

        activity.findViewById(R.id.iv_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Robolectric does not rotate on a requested orientation, so a landscape configuration is
        // built and delivered by hand.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_frame).getVisibility());

        activity.findViewById(R.id.ll_photo).performClick();
        assertEquals(FileGridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordAndPhotoAreRefusedWithoutACardOrRoom() throws Exception {
        device().sdCard = false;
        AllWinnerV3PreviewActivity noCard = streaming();
        noCard.findViewById(R.id.rl_bg_circle).performClick();
        // Asserted without waiting: the refusal toast is already there when the click returns.
        assertEquals(noCard.getString(R.string.wifi_sdcard), ShadowToast.getTextOfLatestToast());

        AllWinnerV3CameraStandIn.reset();
        // Set after reset(); with totalKb at 1000 the card has no room, and the photo click is
        // refused with wifi_camera_storage.
        device().totalKb = 1000;
        AllWinnerV3PreviewActivity full = streaming();
        full.findViewById(R.id.iv_switch_mode).performClick();
        full.findViewById(R.id.rl_bg_circle).performClick();
        assertEquals(full.getString(R.string.wifi_camera_storage), ShadowToast.getTextOfLatestToast());
        // The sleep and idle let any late request arrive first, so "not recording and still 4
        // files" proves nothing was sent.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(device().recording);
        assertEquals(4, device().files.size());
    }

    @Test
    public void aCameraThatRefusesTheConnectionLeavesTheScreenWaiting() throws Exception {
        device().online = false;
        ActivityController<AllWinnerV3PreviewActivity> controller = Robolectric.buildActivity(AllWinnerV3PreviewActivity.class).setup();
        // Gives the connection attempt time to fail before checking that the waiting dialog is
        // still shown.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.get().findViewById(R.id.rl_bg_circle).performClick();
        assertFalse(device().recording);
        // This class has no tearDown, so the screen is destroyed here.
        controller.destroy();
    }
}
