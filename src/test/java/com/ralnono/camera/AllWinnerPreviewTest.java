/*
 * Runs AllWinnerPreviewActivity against AllWinnerCameraStandIn and checks that the live view
 * follows the camera. The tests cover connecting, recording on resume, the record timer, stopping,
 * photo mode, the microphone, card and rear-camera events, and leaving when no camera answers.
 * setUp resets the camera's state and the static AllWinnerCamera.isRecording flag, which every
 * screen shares. The stream in use is read from the video view's content description. Events are
 * sent with sendEvent, whose arguments come in groups of three per event. Each connected test
 * pauses, stops and destroys its controller, so the screen's lifecycle ends with the test.
 */
package com.ralnono.camera;

import static com.ralnono.camera.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Chronometer;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.allwinner.preview.AllWinnerPreviewActivity;
import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.AllWinnerCameraStandIn;

/** The AllWinner live view, started directly as the search would open it. */
@RunWith(RobolectricTestRunner.class)
public class AllWinnerPreviewTest {
    private final AllWinnerCameraStandIn.State camera = AllWinnerCameraStandIn.state;

    @Before
    public void setUp() throws Exception {
        AllWinnerCameraStandIn.start();
        camera.reset();
        // isRecording is static, so a recording left on by an earlier test would satisfy the
        // recording waits below at once.
        AllWinnerCamera.isRecording = false;
        CameraTestSupport.joinCameraWifi();
    }

    @Test
    public void connectsThenRecordsTakesPhotosAndSwitchesTheMicrophone() {
        ActivityController<AllWinnerPreviewActivity> controller = Robolectric.buildActivity(AllWinnerPreviewActivity.class).setup();
        AllWinnerPreviewActivity preview = controller.get();
        PanoCamViewOnline video = preview.findViewById(R.id.pv_video);
        // Connected: the clock is synchronised, the front stream opens, and on resume the camera records.
        waitFor(() -> API.FRONT_RTSP.equals(video.getContentDescription()) && camera.time != null);
        waitFor(() -> AllWinnerCamera.isRecording);
        assertTrue(camera.recording);
        assertTrue(preview.findViewById(R.id.iv_record_shot).isSelected());
        // The record timer goes with the clock, which only time moves: two seconds on, it shows two more (three,
        // if the camera's count turned meanwhile). Robolectric draws no ticks; setting the same base redraws it.
        Chronometer timer = preview.findViewById(R.id.tv_record_time);
        waitFor(timer::isShown);
        int start = seconds(timer);
        // Moves the main looper's clock two seconds forward; the timer's text only changes with
        // this clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        timer.setBase(timer.getBase());
        // Allows 2 or 3 because the first reading may be taken just before a second turns; on
        // failure the message shows the timer text.
        assertTrue(timer.getText().toString(), seconds(timer) - start == 2 || seconds(timer) - start == 3);

        // Record stops; the camera's event tells the app.
        preview.findViewById(R.id.iv_record_shot).performClick();
        waitFor(() -> !AllWinnerCamera.isRecording);
        assertFalse(camera.recording);

        // Photo mode: the shutter takes a photo on the camera's card.
        int files = camera.files.size();
        // In photo mode the same shutter button takes a picture, so the card's file count rises by
        // one.
        preview.findViewById(R.id.iv_switch_mode).performClick();
        preview.findViewById(R.id.iv_record_shot).performClick();
        waitFor(() -> preview.getString(R.string.takephoto_sucess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(files + 1, camera.files.size());

        CheckBox mic = preview.findViewById(R.id.cb_mic);
        assertTrue(mic.isChecked());
        mic.performClick();
        // The microphone starts checked; unchecking it shows on the camera as status entry 1009
        // set to 0.
        waitFor(() -> camera.status.get(1009) == 0);
        controller.pause().stop().destroy();
        // mode is static, so it is set back to video to keep this test's photo mode out of later
        // tests.
        AllWinnerCamera.mode = AllWinnerCamera.MODE_VIDEO;
    }

    /**
     * Reads the timer text as base-60 parts, split on colons: 01:05 gives 1*60 + 5 = 65, and
     * 1:00:05 gives 3605.
     */
    private static int seconds(Chronometer timer) {
        int seconds = 0;
        for (String part : timer.getText().toString().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    @Test
    public void recordingIsRefusedOnceTheCardIsRemoved() {
        ActivityController<AllWinnerPreviewActivity> controller = Robolectric.buildActivity(AllWinnerPreviewActivity.class).setup();
        AllWinnerPreviewActivity preview = controller.get();
        waitFor(() -> AllWinnerCamera.isRecording);
        preview.findViewById(R.id.iv_record_shot).performClick();
        waitFor(() -> !AllWinnerCamera.isRecording);
        // The card is reported removed: the app no longer asks the camera to record.
        AllWinnerCameraStandIn.sendEvent(5002, 0, 0);
        waitFor(() -> preview.getString(R.string.error_no_sd).contentEquals(
                ((android.widget.TextView) preview.findViewById(R.id.tv_sdcard)).getText()));
        // With no card the tap starts no recording, so the camera's recording flag stays false.
        preview.findViewById(R.id.iv_record_shot).performClick();
        waitFor(() -> true);
        assertFalse(camera.recording);
        controller.pause().stop().destroy();
    }

    @Test
    public void takesEventsThatArriveTogether() {
        ActivityController<AllWinnerPreviewActivity> controller = Robolectric.buildActivity(AllWinnerPreviewActivity.class).setup();
        AllWinnerPreviewActivity preview = controller.get();
        PanoCamViewOnline video = preview.findViewById(R.id.pv_video);
        waitFor(() -> API.FRONT_RTSP.equals(video.getContentDescription()));
        // A rear camera is plugged in and a card is put in: the camera tells both in one write.
        AllWinnerCameraStandIn.sendEvent(5003, 1, 0, 5002, 1, 0);
        // Both effects must show, the picture-in-picture button and the sdcard_ready text, which
        // proves the second event in the same write was not lost.
        waitFor(() -> preview.findViewById(R.id.iv_pip).isShown() && preview.getString(R.string.sdcard_ready).contentEquals(
                ((android.widget.TextView) preview.findViewById(R.id.tv_sdcard)).getText()));
        controller.pause().stop().destroy();
    }

    @Test
    public void switchesToTheRearCameraAndBackWhenItIsUnplugged() {
        // With a rear camera present from the start, the picture-in-picture button appears once
        // the screen connects.
        camera.rearCamera = true;
        ActivityController<AllWinnerPreviewActivity> controller = Robolectric.buildActivity(AllWinnerPreviewActivity.class).setup();
        AllWinnerPreviewActivity preview = controller.get();
        PanoCamViewOnline video = preview.findViewById(R.id.pv_video);
        waitFor(() -> preview.findViewById(R.id.iv_pip).isShown() && API.FRONT_RTSP.equals(video.getContentDescription()));
        preview.findViewById(R.id.iv_pip).performClick();
        // The tap switches to the rear stream at once, without any wait.
        assertEquals(API.BACK_RTSP, video.getContentDescription());
        camera.rearCamera = false;
        // Once the rear camera is reported gone, the screen falls back to the front stream and
        // hides the button.
        AllWinnerCameraStandIn.sendEvent(5003, 0, 0);
        waitFor(() -> API.FRONT_RTSP.equals(video.getContentDescription()));
        assertFalse(preview.findViewById(R.id.iv_pip).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void leavesWithANoticeWhenTheCameraDoesNotAnswer() {
        // Here no camera answers at the address given to API.init, so the screen finishes and
        // shows please_connect_camera.
        API.init("127.0.0.2");
        AllWinnerPreviewActivity preview = Robolectric.buildActivity(AllWinnerPreviewActivity.class).setup().get();
        waitFor(preview::isFinishing);
        assertEquals(preview.getString(R.string.please_connect_camera), ShadowToast.getTextOfLatestToast());
    }
}
