/*
 * Checks that camera events pushed by HisiCameraStandIn travel through a MessageService into the
 * open screens. The first test takes the service intent the preview recorded and runs that service
 * by hand, since Robolectric only records a started service. The second test registers the rev200
 * camera as a client and starts its service directly. Each test destroys its service at the end.
 */
package com.ralnono.camera.hisi;

import android.content.Intent;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.preview.HisiPreviewActivity;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.camera.hisi.sdkv200.MessageService;
import com.ralnono.camera.hisi.setting.ModifyWifiActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.HisiCameraStandIn;

import static com.ralnono.camera.hisi.HisiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The camera's events, through the service the preview starts, reach the open screens. */
@RunWith(RobolectricTestRunner.class)
public class HisiEventFeedTest {

    @Test
    public void eventsReachThePreview() throws Exception {
        HisiTestSupport.connect(8);
        HisiPreviewActivity activity = Robolectric.buildActivity(HisiPreviewActivity.class).setup().get();
        // The preview must have asked for MessageService. The recorded intent is then reused to
        // build the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started).create()
                .startCommand(0, 1);
        Hisiv200Camera camera = CameraFactory.getInstance().getCurHisiv200Camera();
        // Events are pushed only after a client is registered and the camera has read the card, so
        // the unplug below has card info to clear.
        waitFor(() -> !HisiCameraStandIn.state.clients.isEmpty() && camera.sdCardInfo != null);

        HisiCameraStandIn.push("STATEMNG_START", null, "NORM_REC", null, null);
        // The record button becoming selected shows that the start event with NORM_REC reached the
        // preview's UI.
        waitFor(() -> activity.findViewById(R.id.iv_record_shot).isSelected());
        HisiCameraStandIn.unplugSd();
        waitFor(() -> activity.getString(R.string.error_no_sd).equals(ShadowToast.getTextOfLatestToast()));
        // Unplugging clears the camera's card info as well as raising the no-card toast.
        assertEquals(null, camera.sdCardInfo);
        HisiCameraStandIn.push("STATEMNG_SWITCH_WORKMODE", null, "SING_PHOTO", null, null);
        waitFor(() -> "SING_PHOTO".equals(camera.mode) && !camera.isRecording());
        service.destroy();
    }

    @Test
    public void powerOffLeavesTheWifiScreen() throws Exception {
        HisiTestSupport.connect(11);
        // Registered by hand because no preview is open here to do it.
        CameraFactory.getInstance().getHisiRev200Camera().registerClient();
        ServiceController<com.ralnono.camera.hisi.sdkrev200.MessageService> service = Robolectric
                .buildService(com.ralnono.camera.hisi.sdkrev200.MessageService.class).create().startCommand(0, 1);
        ModifyWifiActivity activity = Robolectric.buildActivity(ModifyWifiActivity.class).setup().get();
        HisiCameraStandIn.push("STATEMNG_POWEROFF", null, null, null, null);
        // A power-off event must finish the Wi-Fi screen.
        waitFor(activity::isFinishing);
        service.destroy();
    }
}
