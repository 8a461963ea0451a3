package com.ralnono.camera.allwinnerv3;

import static com.ralnono.camera.allwinnerv3.V3TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.allwinnerv3.setting.AllWinnerV3SettingActivity;
import com.ralnono.camera.allwinnerv3.setting.AllWinnerV3SubSettingActivity;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.AllWinnerV3CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class AllWinnerV3SettingActivityTest {
    /**
     * Kept so a test can change the connected device info before a screen opens, as
     * formatWithoutACardIsRefused does with setTotal(0).
     */
    private IAllWinnerV3Camera camera;

    @Before
    public void setUp() throws Exception {
        camera = V3TestSupport.connected();
    }

    private static Map<Integer, Integer> settings() {
        return AllWinnerV3CameraStandIn.state.settings;
    }

    private AllWinnerV3SettingActivity settingScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllWinnerV3SettingActivity.class)
                .putExtra(AllWinnerV3SettingActivity.IS_VIDEO_MODE, true);
        return Robolectric.buildActivity(AllWinnerV3SettingActivity.class, intent).setup().get();
    }

    /**
     * Only meaningful right after a click that opens an AlertDialog, because
     * ShadowDialog.getLatestDialog returns whichever dialog was shown last.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void switchesFormatAndRestoreReachTheCamera() throws Exception {
        AllWinnerV3SettingActivity activity = settingScreen();
        assertEquals("1080P", ((TextView) activity.findViewById(R.id.tv_video_resolution)).getText().toString());
        CompoundButton microphone = activity.findViewById(R.id.sb_microphone);
        assertTrue(microphone.isChecked());

        microphone.setChecked(false);
        waitFor(() -> settings().get(40973) == 0);
        waitFor(() -> activity.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        ((CompoundButton) activity.findViewById(R.id.sb_date_tag)).setChecked(false);
        waitFor(() -> settings().get(40989) == 0);

        activity.findViewById(R.id.rl_format_camera).performClick();
        confirm();
        // An emptied file list proves the format command reached the camera before the screen has
        // reported anything.
        waitFor(() -> AllWinnerV3CameraStandIn.state.files.isEmpty());
        // The dialog closes 3 s after the capacity reply: the main looper's clock moves on while waiting.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return activity.getString(R.string.wifi_format_sd_success).equals(ShadowToast.getTextOfLatestToast());
        });

        // A non-default value is stored first so that the reset back to 0 is visible. Without it,
        // the wait below would pass at once.
        settings().put(40961, 2);
        activity.findViewById(R.id.rl_restore_settings).performClick();
        confirm();
        waitFor(() -> settings().get(40961) == 0);
        // A finished reset sends the app back to MainTabActivity. peek waits without taking the
        // intent, and get then consumes it for the check.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formatWithoutACardIsRefused() {
        // A total of 0 makes the screen refuse at the click, before any dialog opens. No confirm
        // and no wait are needed, because the toast is already there.
        camera.getAllWinnerDevice().setTotal(0);
        AllWinnerV3SettingActivity activity = settingScreen();
        activity.findViewById(R.id.rl_format_camera).performClick();
        assertEquals(activity.getString(R.string.error_no_sd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedFormatClosesItsProgress() throws Exception {
        AllWinnerV3CameraStandIn.state.sdCard = false;
        AllWinnerV3SettingActivity activity = settingScreen();
        activity.findViewById(R.id.rl_format_camera).performClick();
        confirm();
        waitFor(() -> activity.getString(R.string.wifi_format_sd_failure).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the format must be dismissed on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each list of values offers exactly what the camera takes: its last row is accepted. */
    @Test
    public void eachValueListPicksOneValue() throws Exception {
        int[][] lists = {{0, 40961}, {1, 41028}, {2, 41034}, {3, 40963}, {4, 41040}, {5, 40965}, {6, 41036}, {9, 40969},
                {10, 40967}, {15, 40993}};
        for (int[] list : lists) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllWinnerV3SubSettingActivity.class)
                    .putExtra(AllWinnerV3SubSettingActivity.CURRENT_TYPE, list[0]);
            AllWinnerV3SubSettingActivity activity = Robolectric.buildActivity(AllWinnerV3SubSettingActivity.class, intent).setup().get();
            ListView listView = activity.findViewById(R.id.listView);
            // The last row's index is also the value expected in the map. For example, with three
            // rows, clicking row 2 must store 2.
            int last = listView.getCount() - 1;
            // Clears the success toast from the previous pass. Otherwise the toast wait would pass
            // at once for every list after the first.
            ShadowToast.reset();
            shadowOf(listView).performItemClick(last);
            waitFor(() -> settings().get(list[1]) == last);
            waitFor(() -> activity.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(3, camera.getAllWinnerDevice().getRecord_duration() + camera.getAllWinnerDevice().getRecord_delay_tm());
        assertEquals(2, camera.getAllWinnerDevice().getSlow_record_video_size());
    }
}
