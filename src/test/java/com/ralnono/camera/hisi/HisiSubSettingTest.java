package com.ralnono.camera.hisi;

import android.content.Intent;
import android.widget.ListView;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.sdk.HisiCamera;
import com.ralnono.camera.hisi.sdkv200.Hisiv200Camera;
import com.ralnono.camera.hisi.setting.HisiSubSettingActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HisiCameraStandIn;

import static com.ralnono.camera.hisi.HisiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HisiSubSettingTest {
    private final HisiCameraStandIn.State camera = HisiCameraStandIn.state;

    private static ListView picker(int type, String workmode, String configID) {
        // Under Robolectric, start only records the intent, so the next started activity is then
        // built from it.
        HisiSubSettingActivity.start(RuntimeEnvironment.getApplication(), R.string.setting, type, workmode, configID);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(HisiSubSettingActivity.class, intent).setup().get().findViewById(R.id.lv_choices);
    }

    private static boolean toast(int res) {
        return RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v200PickerListsTheCamerasChoicesAndAppliesOne() throws Exception {
        HisiTestSupport.connect(8);
        Hisiv200Camera v200 = CameraFactory.getInstance().getCurHisiv200Camera();
        v200.loadRemotePreferences();
        ListView resolutions = picker(0, "NORM_REC", "MEDIAMODE");
        assertEquals(2, resolutions.getCount());
        assertEquals(0, resolutions.getCheckedItemPosition());
        shadowOf(resolutions).performItemClick(1);
        waitFor(() -> toast(R.string.set_success));
        assertEquals("720P", camera.settings.get("videoNormalResolution"));
        assertEquals("720P", v200.modeConfig.videoNormalResolution);

        ListView sleep = picker(1, "", "SCREEN_AUTO_SLEEP");
        // Row 1 is checked as the current sleep time, and choosing row 2 must send 180.
        assertEquals(1, sleep.getCheckedItemPosition());
        shadowOf(sleep).performItemClick(2);
        waitFor(() -> "180".equals(v200.commonConfig.screenAutoSleep));
        assertEquals("180", camera.settings.get("screenAutoSleep"));
    }

    @Test
    public void basePickerSendsTheSecondsOfTheEntryAndKeepsWhatTheCameraRefuses() throws Exception {
        HisiTestSupport.connect(0);
        HisiCamera base = CameraFactory.getInstance().getHisiCamera();
        base.loadRemotePreferences();
        ListView sleep = picker(1, "", "SCREEN_AUTO_SLEEP");
        assertEquals(3, sleep.getCount());
        assertEquals(1, sleep.getCheckedItemPosition());
        shadowOf(sleep).performItemClick(2);
        waitFor(() -> base.prefer.screenAutoSleep == 180);
        assertEquals("180", camera.settings.get("screenAutoSleep"));

        ListView loop = picker(0, "LOOP_REC", "LOOP_TYPE");
        camera.answering = false;
        shadowOf(loop).performItemClick(2);
        waitFor(() -> toast(R.string.set_failure));
        assertEquals("1MIN", base.modeConfig.videoLoopType);
    }
}
