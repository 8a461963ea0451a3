/*
 * Checks ModifyWifiActivity for product 11. The setting screen's Wi-Fi row must open it, and it
 * must show the camera's current SSID. A valid new SSID and password must be applied and the app
 * restarted at MainTabActivity, while bad passwords are refused without reaching the camera. setUp
 * loads preferences, clicks the row and checks the recorded intent, then builds the activity
 * itself because Robolectric does not run started activities. apply fills all three fields and
 * presses apply.
 */
package com.ralnono.camera.hisi;

import android.widget.EditText;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.setting.HisiSettingActivity;
import com.ralnono.camera.hisi.setting.ModifyWifiActivity;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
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
public class ModifyWifiTest {
    private final HisiCameraStandIn.State camera = HisiCameraStandIn.state;
    private ModifyWifiActivity activity;

    @Before
    public void setUp() throws Exception {
        HisiTestSupport.connect(11);
        CameraFactory.getInstance().getHisiRev200Camera().loadRemotePreferences();
        Robolectric.buildActivity(HisiSettingActivity.class).setup().get().findViewById(R.id.rl_wifi).performClick();
        // getNextStartedActivity consumes this intent, so the later check in the change test sees
        // the restart intent and not this one.
        assertEquals(ModifyWifiActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        activity = Robolectric.buildActivity(ModifyWifiActivity.class).setup().get();
    }

    private void apply(String ssid, String password, String confirmation) {
        ((EditText) activity.findViewById(R.id.etSSID)).setText(ssid);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.etConfirmPassword)).setText(confirmation);
        activity.findViewById(R.id.btnDialogApply).performClick();
    }

    @Test
    public void changesTheCameraWifiAndRestartsTheApp() throws Exception {
        assertEquals("himc_8A3F", ((EditText) activity.findViewById(R.id.etSSID)).getText().toString());
        apply("himc_car", "newpass99", "newpass99");
        waitFor(activity::isFinishing);
        assertEquals("himc_car", camera.ssid);
        assertEquals("newpass99", camera.password);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAShortOrUnconfirmedPassword() throws Exception {
        apply("himc_car", "short", "short");
        waitFor(() -> activity.getString(R.string.password_length_error).equals(ShadowToast.getTextOfLatestToast()));
        apply("himc_car", "newpass99", "newpass98");
        waitFor(() -> activity.getString(R.string.confirm_password_dialog).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12345678", camera.password);
    }
}
