/*
 * Covers the AllWinner settings against AllWinnerCameraStandIn: the values list, picking one value
 * on a sub-screen, card format, reset, Wi-Fi password and name, and firmware update. open builds
 * the settings screen, waits for its adapter and lays the list out so its rows exist.
 * clickPositive answers the latest dialog, and waitToast waits for a toast's text. Results are
 * checked on the camera's shared State, not only on screen. The firmware test also starts an
 * AccountServer and points the app at it through the gkd.server system property, which tearDown
 * clears because system properties outlive the test.
 */
package com.ralnono.camera;

import static com.ralnono.camera.CameraTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.camera.allwinner.sdk.API;
import com.ralnono.camera.allwinner.setting.AllWinnerPwdActivity;
import com.ralnono.camera.allwinner.setting.AllWinnerSettingActivity;
import com.ralnono.camera.allwinner.setting.AllWinnerSubSettingActivity;
import com.ralnono.camera.allwinner.setting.AllWinnerWifiNameActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.CameraUpdateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.AccountServer;
import standin.AllWinnerCameraStandIn;

/** The AllWinner settings: values, one-value pick, format, reset, Wi-Fi password and name, firmware update. */
@RunWith(RobolectricTestRunner.class)
public class AllWinnerSettingTest {
    private final AllWinnerCameraStandIn.State camera = AllWinnerCameraStandIn.state;

    @Before
    public void setUp() throws Exception {
        AllWinnerCameraStandIn.start();
        camera.reset();
        CameraTestSupport.joinCameraWifi();
    }

    @After
    public void tearDown() {
        System.clearProperty("gkd.server");
    }

    private AllWinnerSettingActivity open() {
        AllWinnerSettingActivity settings = Robolectric.buildActivity(AllWinnerSettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null);
        // measure(0, 0) is an UNSPECIFIED spec, so rows take their natural size; layout then gives
        // the list a 1080x1920 box and creates the holders the tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return settings;
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitToast(android.app.Activity activity, int text) {
        waitFor(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsValuesPicksOneFormatsAndResets() {
        AllWinnerSettingActivity settings = open();
        RecyclerView list = settings.findViewById(R.id.rv_list);
        // Four settings are listed; row 0 is recording quality showing 1080P, and
        // tv_camera_version shows the camera's own version.
        assertEquals(4, list.getAdapter().getItemCount());
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(settings.getString(R.string.camset_recquality), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1080P", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
        assertEquals(camera.version, ((TextView) settings.findViewById(R.id.tv_camera_version)).getText().toString());

        row.performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        AllWinnerSubSettingActivity sub = Robolectric.buildActivity(AllWinnerSubSettingActivity.class, pick).setup().get();
        ListView values = sub.findViewById(R.id.listView);
        // 1080P is the checked value at position 0; clicking position 1 makes the sub-screen send
        // it and finish, after which the camera's status entry 1001 reads 1.
        assertEquals(0, values.getCheckedItemPosition());
        values.performItemClick(null, 1, 1);
        waitFor(sub::isFinishing);
        assertEquals(1, (int) camera.status.get(1001));

        settings.findViewById(R.id.rl_format).performClick();
        clickPositive();
        waitToast(settings, R.string.wifi_format_sd_success);
        // Format empties the card; reset then brings status entry 1001 back to 0, undoing the pick
        // above.
        assertTrue(camera.files.isEmpty());

        settings.findViewById(R.id.rl_recovery).performClick();
        clickPositive();
        waitToast(settings, R.string.wifi_system_reset_success);
        assertEquals(0, (int) camera.status.get(1001));
    }

    @Test
    public void formatIsRefusedWithoutCard() {
        // Without a card, format stops at a toast before any dialog appears, so there is no
        // clickPositive and the card keeps its four files.
        camera.sdCard = false;
        AllWinnerSettingActivity settings = open();
        settings.findViewById(R.id.rl_format).performClick();
        assertEquals(settings.getString(R.string.wifi_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(4, camera.files.size());
    }

    @Test
    public void changesWifiPasswordAndName() {
        AllWinnerPwdActivity pwd = Robolectric.buildActivity(AllWinnerPwdActivity.class).setup().get();
        EditText password = pwd.findViewById(R.id.et_password);
        // A password that is too short is refused with a toast, before anything is sent.
        password.setText("short");
        pwd.findViewById(R.id.right_text).performClick();
        assertEquals(pwd.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast());
        ((CheckBox) pwd.findViewById(R.id.cb_show_password)).performClick();
        // Show password removes the masking transformation from the field.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The &, space and # in this password must reach the camera unchanged, which the assertion
        // below checks.
        password.setText("pa&ss word#1");
        pwd.findViewById(R.id.right_text).performClick();
        waitToast(pwd, R.string.set_success_effective_after_restarting_the_device);
        assertEquals("pa&ss word#1", camera.password);

        AllWinnerWifiNameActivity name = Robolectric.buildActivity(AllWinnerWifiNameActivity.class).setup().get();
        EditText ssid = name.findViewById(R.id.et_ssid);
        // The name field starts with the SSID joined in setUp; an empty name is refused with
        // ssid_error_null.
        assertEquals(CameraTestSupport.SSID, ssid.getText().toString());
        ssid.setText("");
        name.findViewById(R.id.right_text).performClick();
        assertEquals(name.getString(R.string.ssid_error_null), ShadowToast.getTextOfLatestToast());
        ssid.setText("Road Cam");
        name.findViewById(R.id.right_text).performClick();
        waitToast(name, R.string.set_success_effective_after_restarting_the_device);
        assertEquals("Road Cam", camera.ssid);
    }

    @Test
    public void firmwareCheckOffersTheCloudsNewerVersionAndSendsItToTheCamera() throws Exception {
        AccountServer server = AccountServer.start();
        System.setProperty("gkd.server", server.url());
        // The firmware was downloaded before: its MD5 matches, so it goes to the camera at once.
        byte[] firmware = "firmware V3.2\r\n--not the end".getBytes(StandardCharsets.UTF_8);
        // The firmware is written where CameraUpdateUtil looks for a local copy, with its folder
        // created first.
        File local = new File(CameraUpdateUtil.getlocalpath());
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), firmware);
        // A BigInteger with signum 1 keeps the digest positive, and %032x restores the leading
        // zeros the hex would drop, e.g. a digest starting 0x0a prints as 0a.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(firmware)));
        // The published entry starts with the camera's current version and ends with
        // V3.2_20210101, the version offered below; the download link and MD5 go with it.
        server.publishFirmware(camera.version + ";1;2;3;4;5;6;V3.2_20210101", server.url() + "/fw.bin", md5);
        AllWinnerSettingActivity settings = open();
        // The camera does not answer the version request: the wait ends with a notice.
        API.init("127.0.0.2");
        settings.findViewById(R.id.up).performClick();
        waitToast(settings, R.string.Check_connection);
        // The waiting dialog is closed once the notice shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The API is pointed back at the camera before the offer checks.
        API.init(AllWinnerCameraStandIn.host);
        // Without a card the camera refuses the firmware; with one it takes it.
        camera.sdCard = false;
        // The offer dialog names the new version through the firmware_latest format.
        String offer = settings.getString(R.string.firmware_latest, "V3.2_20210101");
        settings.findViewById(R.id.up).performClick();
        waitFor(() -> dialogSays(offer));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
        waitToast(settings, R.string.upgrade_fail);
        camera.sdCard = true;
        settings.findViewById(R.id.up).performClick();
        waitFor(() -> dialogSays(offer));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
        // With the card back, the same offer ends in upgrading_suc, and the camera holds exactly
        // the local file's bytes.
        waitFor(() -> dialogSays(settings.getString(R.string.upgrading_suc)));
        assertArrayEquals(firmware, camera.firmware);
    }

    /**
     * Returns false while there is no dialog or no txt_content view, so waitFor keeps polling
     * instead of throwing.
     */
    private static boolean dialogSays(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.txt_content);
        return content != null && text.equals(content.getText().toString());
    }
}
