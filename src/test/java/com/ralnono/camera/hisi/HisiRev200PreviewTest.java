/*
 * Runs the preview for product 11 and checks the stream it plays, the controls that reach the
 * camera, and how a failing stream is handled. setUp connects and primes the factory's rev200
 * camera before the activity is built. tearDown takes the controller through to destroy so the
 * preview's work stops between tests. The URL being played is read from the stream view's content
 * description.
 */
package com.ralnono.camera.hisi;

import android.view.View;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.common.Constant;
import com.ralnono.camera.hisi.preview.HisiPreviewActivity;
import com.ralnono.camera.hisi.sdkrev200.HisiRev200Camera;
import com.ralnono.gkdnavi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.HisiCameraStandIn;

import static com.ralnono.camera.hisi.HisiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HisiRev200PreviewTest {
    private final HisiCameraStandIn.State camera = HisiCameraStandIn.state;
    private ActivityController<HisiPreviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        HisiTestSupport.connect(11);
        // The stream view's stand-in loads at once, where a phone's stream takes longer than the preview needs
        // to read the camera: the app's camera starts from this camera's state, preferences read and idle.
        HisiRev200Camera cached = CameraFactory.getInstance().getHisiRev200Camera();
        cached.loadRemotePreferences();
        cached.workState = "STATEMNG_STOP";
        // Built only after the camera is primed, because the preview reads that state during
        // setup.
        controller = Robolectric.buildActivity(HisiPreviewActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private String playing() {
        CharSequence url = controller.get().findViewById(R.id.pv_video).getContentDescription();
        // Returns an empty string while nothing plays, so the endsWith checks inside waits give
        // false instead of throwing.
        return url == null ? "" : url.toString();
    }

    @Test
    public void switchesFrontRearMicrophoneAndMode() throws Exception {
        HisiPreviewActivity activity = controller.get();
        // The camera's channel is played, and an idle camera starts recording once the stream is there.
        waitFor(() -> playing().endsWith("/livestream/12") && camera.recording);
        View record = activity.findViewById(R.id.iv_record_shot);
        waitFor(() -> record.isSelected() && record.isEnabled());

        activity.findViewById(R.id.iv_pip).performClick();
        waitFor(() -> camera.camId == 1 && activity.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", camera.channel);
        waitFor(() -> activity.findViewById(R.id.iv_pip).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.iv_mic).performClick();
        // The microphone button must turn the camera's sysVolume setting off.
        waitFor(() -> "OFF".equals(camera.settings.get("sysVolume")));

        record.performClick();
        waitFor(() -> !camera.recording && !record.isSelected() && record.isEnabled());
        activity.findViewById(R.id.iv_switch_mode).performClick();
        waitFor(() -> "PHOTO".equals(camera.mode));
    }

    @Test
    public void failedStreamTriesTheNextChannelsThenGivesUp() throws Exception {
        HisiPreviewActivity activity = controller.get();
        waitFor(() -> playing().endsWith("/livestream/12"));
        // After two errors the preview must play the entry at index 2 of
        // Constant.HISI_PREVIEW_URL.
        activity.onError("no stream");
        activity.onError("no stream");
        waitFor(() -> playing().endsWith("/livestream/" + Constant.HISI_PREVIEW_URL[2]));
        // One more error than the array has entries spends every channel whatever index playback
        // has reached. The preview must then give up, finish and show the abnormal-play toast.
        for (int i = 0; i <= Constant.HISI_PREVIEW_URL.length; i++) {
            activity.onError("no stream");
        }
        waitFor(activity::isFinishing);
        assertTrue(activity.getString(R.string.Abnormal_play).equals(ShadowToast.getTextOfLatestToast()));
    }
}
