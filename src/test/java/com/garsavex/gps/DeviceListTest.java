/*
 * Robolectric tests of the GPS device list, built on GpsTestBase helpers that sign in, register
 * trackers, open the GPS tab and poll for conditions. They check that a row shows IMEI, status,
 * signal and SIM, and that pull-to-refresh picks up a second, renamed tracker. They also check
 * that search matches names and IMEI digits and that copying puts the IMEI on the clipboard. Other
 * cases cover the more menu deploying a device at a simulated phone fix, and a list reply arriving
 * after the activity is destroyed being stored.
 */
package com.garsavex.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsavex.gps.fragment.DeviceListFragment;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.util.VoiceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceListTest extends GpsTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listLoadsRefreshesSearchesByNameOrImeiAndCopiesTheImei() throws Exception {
        // The tracker exists before the tab opens, so the first load already contains it.
        signIn(401);
        tracker("864010000000001");
        openGpsTab();
        View list = page(DeviceListFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The list loads asynchronously, so the test polls until the adapter has the one tracker
        // instead of asserting at once.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("864010000000001", text(row, R.id.tv_mac));
        assertEquals(activity.getString(R.string.online), text(row, R.id.tv_device_status));
        assertEquals("4/5", text(row, R.id.tv_single));
        assertEquals("89864010000000001", text(row, R.id.tv_sim));

        // the second tracker has no SIM card
        tracker("864010000000002", null);
        AtomicReference<Object> renamed = new AtomicReference<>();
        // The rename goes through the app's own request API, finding the second tracker's device
        // id by the last digit of its IMEI.
        RequestMethods.userGetDeviceList(devices -> {
            for (com.garsavex.gps.bean.UserDeviceBean d : devices.data) {
                if (d.mac.endsWith("2")) {
                    RequestMethods.userEditDeviceName(d.deviceId, "Blue Bike", renamed::set);
                }
            }
        });
        // Only the arrival of the rename reply is awaited; its content is not checked.
        waitFor(() -> renamed.get() != null);
        SwipeRefreshLayout srl = list.findViewById(R.id.srl);
        // setRefreshing does not call the refresh listener, so reflection reads the private
        // mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.device_number, 2), text(list, R.id.tv_device_count));

        EditText search = list.findViewById(R.id.et_search);
        // "bike" matches "Blue Bike" regardless of case, and the row's main field then shows the
        // name instead of the IMEI.
        search.setText("bike");
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Blue Bike", text(rows.getChildAt(0), R.id.tv_mac));
        // The tracker created without a SIM shows an empty SIM field.
        assertEquals("", text(rows.getChildAt(0), R.id.tv_sim));
        // IMEI digits also match: only 864010000000001 contains "0001".
        search.setText("0001");
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        click(rows.getChildAt(0), R.id.iv_copy_imei);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is read back through the system service to confirm the copy.
        assertEquals("864010000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreDeploysTheChosenDeviceAtThePhonesPosition() {
        signIn(402);
        tracker("864020000000001");
        // A GPS fix stamped with the current time is simulated before the tab opens, so a position
        // is available when the deploy action needs it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(114.1);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activityContext().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        openGpsTab();
        View list = page(DeviceListFragment.class).getView();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        click(list, R.id.iv_more_set);
        // The more button opens a dialog of location choices, and the first choice leads to the
        // deploy_current_prompt confirmation naming the device.
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_location_list);
        choices.getChildAt(0).findViewById(R.id.ll_location).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.deploy_current_prompt, "864020000000001"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AtomicReference<String> deployedAt = new AtomicReference<>();
        // Each poll sends a new list request and compares the device's gps field with the
        // simulated fix written as latitude,longitude.
        waitFor(() -> {
            RequestMethods.userGetDeviceList(devices -> deployedAt.set(devices.data.get(0).gps));
            return "22.5,114.1".equals(deployedAt.get());
        });
    }

    @Test
    public void aListReplyThatComesAfterTheScreenIsGoneIsTakenWithoutACrash() {
        signIn(403);
        tracker("864030000000001");
        openGpsTab();
        DeviceListFragment page = page(DeviceListFragment.class);
        waitFor(() -> ((RecyclerView) page.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        // The shared list is emptied and a load is started just before the activity is destroyed,
        // so the reply arrives after its screen is gone.
        VoiceManager.UserDeviceList.clear();
        page.getDeviceList();
        controller.pause().stop().destroy();
        // The test passes once the late reply has refilled the shared list without the test
        // failing.
        waitFor(() -> VoiceManager.UserDeviceList.size() == 1);
    }

    private static Context activityContext() {
        // Returns the Robolectric application; its location manager is the same service the app
        // reads.
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
