package com.ralnono.camera.hisi;

import android.view.View;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.preview.HisiPreviewActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import standin.AllWinnerCameraStandIn;
import standin.HisiCameraStandIn;

import static com.ralnono.camera.hisi.HisiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HisiV200PreviewTest {
    private final HisiCameraStandIn.State camera = HisiCameraStandIn.state;

    @Before
    public void setUp() throws Exception {
        HisiTestSupport.connect(8);
    }

    private HisiPreviewActivity start() throws InterruptedException {
        HisiPreviewActivity activity = Robolectric.buildActivity(HisiPreviewActivity.class).setup().get();
        waitFor(() -> camera.clock != null && activity.findViewById(R.id.iv_record_shot).isEnabled());
        return activity;
    }

    @Test
    public void recordsTakesPhotosAndSwitchesMode() throws Exception {
        HisiPreviewActivity activity = start();
        assertEquals("rtsp://" + AllWinnerCameraStandIn.host + "/livestream/5",
                ((PanoCamViewOnline) activity.findViewById(R.id.pv_video)).getContentDescription());
        // The card state read at start is 0.
        assertEquals(0, CameraFactory.getInstance().getCurHisiv200Camera().getLastSdCardInfo().sdState);
        View record = activity.findViewById(R.id.iv_record_shot);

        record.performClick();
        waitFor(() -> record.isSelected());
        assertTrue(camera.recording);
        // Waiting for the button to be enabled again keeps the stop from being sent before the
        // start is handled.
        waitFor(record::isEnabled);
        record.performClick();
        waitFor(() -> !camera.recording && !record.isSelected());
        assertEquals(3, camera.listed().size());

        waitFor(record::isEnabled);
        activity.findViewById(R.id.iv_switch_mode).performClick();
        waitFor(() -> "SING_PHOTO".equals(camera.mode));
        // The resolution label shows 12M once photo mode is read. contentEquals compares the
        // view's CharSequence without turning it into a String first.
        waitFor(() -> "12M".contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_resolution)).getText()));
        record.performClick();
        // A photo adds a fourth file, and the success toast follows.
        waitFor(() -> camera.listed().size() == 4);
        waitFor(() -> activity.getString(R.string.takephoto_sucess).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedCommandShowsTheCameraError() throws Exception {
        HisiPreviewActivity activity = start();
        // Set after start, so the preview has already read a good card. The refused record must
        // show the card error and leave the button unselected.
        camera.sdState = 2;
        activity.findViewById(R.id.iv_record_shot).performClick();
        waitFor(() -> activity.getString(R.string.wifi_sdcard).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(camera.recording);
        assertFalse(activity.findViewById(R.id.iv_record_shot).isSelected());
    }

    @Test
    public void loopRecordingResolutionIsSetAsResolution() throws Exception {
        camera.mode = "LOOP_REC";
        HisiPreviewActivity activity = start();
        // Opens the resolution dialog and picks row 1. In loop mode the value goes to
        // videoLoopResolution, and videoLoopType keeps 1MIN.
        activity.findViewById(R.id.tv_resolution).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        waitFor(() -> activity.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("720P", camera.settings.get("videoLoopResolution"));
        assertEquals("1MIN", camera.settings.get("videoLoopType"));
    }

    @Test
    public void recordingStoppedForAResolutionStartsAgain() throws Exception {
        camera.mode = "LOOP_REC";
        HisiPreviewActivity activity = start();
        View record = activity.findViewById(R.id.iv_record_shot);
        record.performClick();
        waitFor(() -> camera.recording && record.isEnabled());
        activity.findViewById(R.id.tv_resolution).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // The test first waits for the new resolution, then checks that recording is back on and
        // the button is selected.
        waitFor(() -> "720P".equals(camera.settings.get("videoLoopResolution")));
        waitFor(() -> camera.recording && record.isSelected());
    }

    @Test
    public void cameraGoneOnReturnLeavesThePreview() throws Exception {
        ActivityController<HisiPreviewActivity> controller = Robolectric.buildActivity(HisiPreviewActivity.class).setup();
        waitFor(() -> camera.clock != null);
        controller.pause().stop();
        camera.answering = false;
        controller.restart();
        waitFor(() -> controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.camera_disconnect), ShadowToast.getTextOfLatestToast());
    }
}
