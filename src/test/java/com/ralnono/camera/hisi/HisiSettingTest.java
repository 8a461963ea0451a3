/*
 * Opens HisiSettingActivity for two products and checks the shown values, the switches, and the
 * format and reset actions against HisiCameraStandIn.state. Each test loads the camera's remote
 * preferences before building the activity, because the screen fills its rows from them. confirm
 * clicks a row and then the positive button of the dialog it opens. toast compares the latest
 * toast with a string resource.
 */
package com.ralnono.camera.hisi;

import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.setting.HisiSettingActivity;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HisiCameraStandIn;

import static com.ralnono.camera.hisi.HisiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HisiSettingTest {
    private final HisiCameraStandIn.State camera = HisiCameraStandIn.state;

    private static String text(HisiSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The row click must open its AlertDialog synchronously, or the latest dialog would be an
     * older one.
     */
    private static void confirm(HisiSettingActivity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private boolean toast(HisiSettingActivity activity, int res) {
        return activity.getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v200SettingsShowChangeFormatAndReset() throws Exception {
        HisiTestSupport.connect(8);
        CameraFactory.getInstance().getCurHisiv200Camera().loadRemotePreferences();
        HisiSettingActivity activity = Robolectric.buildActivity(HisiSettingActivity.class).setup().get();
        assertEquals("1080P", text(activity, R.id.tv_video_resolution));
        assertEquals(activity.getString(R.string.min1), text(activity, R.id.tv_loop_recording));
        assertEquals("HI3556V200_1.0.3", text(activity, R.id.tv_version));
        CompoundButton dateTag = activity.findViewById(R.id.sw_date_tag);
        assertTrue(dateTag.isChecked());

        dateTag.performClick();
        // Waiting for the switch to be enabled again makes the format start only after the timeTag
        // reply is handled.
        waitFor(() -> "0".equals(camera.settings.get("timeTag")) && dateTag.isEnabled());
        confirm(activity, R.id.rl_format);
        waitFor(() -> toast(activity, R.string.wifi_format_sd_success));
        assertTrue(camera.files.isEmpty());
        // A reset restarts the app at MainTabActivity and brings timeTag back to 1, undoing the
        // switch turned off above.
        confirm(activity, R.id.rl_reset);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", camera.settings.get("timeTag"));
    }

    @Test
    public void baseSettingsFlipAndRevertWhatTheCameraRefuses() throws Exception {
        HisiTestSupport.connect(0);
        CameraFactory.getInstance().getHisiCamera().loadRemotePreferences();
        HisiSettingActivity activity = Robolectric.buildActivity(HisiSettingActivity.class).setup().get();
        CompoundButton rotate = activity.findViewById(R.id.sw_rotate);
        rotate.performClick();
        waitFor(() -> "1".equals(camera.settings.get("imageUpsidedown")) && rotate.isEnabled());

        camera.answering = false;
        rotate.performClick();
        waitFor(() -> toast(activity, R.string.set_failure));
        assertTrue(rotate.isChecked());
        // Restored so the rest of the test gets replies.
        camera.answering = true;

        HisiCameraStandIn.unplugSd();
        confirm(activity, R.id.rl_format);
        waitFor(() -> toast(activity, R.string.wifi_format_sd_failure));
        assertEquals(5, camera.files.size());
    }
}
