/*
 * Checks the GPS app's device detail hub against the test cloud: the status shown, renaming
 * through the information screen, unbinding, firmware update, the SIM top-up link and the
 * sleep-mode setting. openDetail registers one tracker for the signed-in user, waits for the
 * device list to show that single row and follows the row's settings button into the hub. Screens
 * the hub starts are built from the intent it queued. Their results are handed back by hand with
 * receiveResult, because no real activity stack runs. devicesOnCloud and the settings read query
 * the cloud directly through RequestMethods instead of reading the screen.
 */
package com.garsavex.gps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.GpsTestBase;
import com.garsavex.gps.R;
import com.garsavex.gps.fragment.DeviceListFragment;
import com.garsavex.gps.net.RequestMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

public class DeviceDetailTest extends GpsTestBase {

    /** Opens the detail hub of the first device from its list row. */
    private DeviceDetailActivity openDetail(String mac) {
        tracker(mac);
        openGpsTab();
        RecyclerView rows = page(DeviceListFragment.class).getView().findViewById(R.id.rv_list);
        // The list loads asynchronously; getChildAt(0) below only works once the single tracker's
        // row exists.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        click(rows.getChildAt(0), R.id.iv_item_device_set);
        return Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int devicesOnCloud() {
        // The reference holds the callback's answer; null means it has not arrived yet, which is
        // what waitFor polls on.
        AtomicReference<Integer> count = new AtomicReference<>();
        RequestMethods.userGetDeviceList(list -> count.set(list.data.size()));
        waitFor(() -> count.get() != null);
        // Gives the number of devices the cloud lists for the signed-in user, so 0 after an
        // unbind.
        return count.get();
    }

    @Test
    public void hubShowsTheDeviceRenamesItInItsInformationAndUnbindsIt() {
        signIn(601);
        DeviceDetailActivity detail = openDetail("866010000000001");
        View hub = detail.getWindow().getDecorView();
        // A tracker created through tracker(...) shows battery 100% and signal 4 of 5 on the hub.
        assertEquals("100%", text(hub, R.id.tv_device_battery));
        assertEquals("4/5", text(hub, R.id.tv_device_sign));

        click(hub, R.id.ll_info);
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, open).setup().get();
        assertEquals("866010000000001", text(info.getWindow().getDecorView(), R.id.tv_imei));
        // The edit dialog's tv_delete_bind button submits the typed name; the wait then lasts
        // until the dialog closes.
        click(info.getWindow().getDecorView(), R.id.iv_edit_name);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_edit_device)).setText("Red Bike");
        click(dialog, R.id.tv_delete_bind);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Going back sets the info screen's result; handing that to the hub changes its title to
        // the new name followed by the online text in brackets.
        info.onBackPressed();
        shadowOf(detail).receiveResult(open, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("Red Bike(" + detail.getString(R.string.online) + ")", text(hub, R.id.title));

        click(hub, R.id.ll_unbind);
        // btn_right confirms the unbind dialog; the hub finishes, and afterwards the cloud lists
        // no devices for this user.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_right);
        waitFor(detail::isFinishing);
        assertEquals(0, devicesOnCloud());
    }

    @Test
    public void firmwareUpdateTopUpAndSleepMode() {
        signIn(602);
        DeviceDetailActivity detail = openDetail("866020000000001");
        View hub = detail.getWindow().getDecorView();
        click(hub, R.id.ll_ota);
        // With no newer firmware the check answers latest_version; once 1.0.4 is published for
        // GT1, the same tap answers request_success.
        waitFor(() -> detail.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
        cloud.publishFirmware("GT1", "1.0.4");
        click(hub, R.id.ll_ota);
        waitFor(() -> detail.getString(R.string.request_success).equals(ShadowToast.getTextOfLatestToast()));

        click(hub, R.id.ll_iccid_recharge);
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The top-up opens a view intent whose link ends with the ICCID, here 89 followed by the
        // tracker's IMEI digits.
        assertTrue(browser.getDataString().endsWith("iccid=89866020000000001"));

        click(hub, R.id.ll_mode_set);
        ModeSetActivity mode = Robolectric.buildActivity(ModeSetActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        // Choosing six hours sends the setting. request_success is already the latest toast from
        // the firmware step, so the count of 3 is what tells this new one apart.
        click(mode.getWindow().getDecorView(), R.id.hour6);
        waitFor(() -> detail.getString(R.string.request_success).equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() == 3);
        AtomicReference<String> settings = new AtomicReference<>();
        RequestMethods.userGetDeviceList(list -> settings.set(list.data.get(0).settings));
        waitFor(() -> settings.get() != null);
        // The cloud stores the choice as the text sleepMode:6; including the trailing semicolon.
        assertEquals("sleepMode:6;", settings.get());
    }
}
