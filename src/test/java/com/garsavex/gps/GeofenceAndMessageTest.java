/*
 * Robolectric tests of the geofence and message pages of the GPS tab. fence creates a geofence
 * through the app's request API and polls until its id comes back. The tests then switch the pager
 * to page 1 or 2 and poll the RecyclerView until the rows and their addresses appear. They cover
 * listing, searching and deleting geofences, two delete dialogs opened before either is answered,
 * and enter and exit events recorded from reported positions.
 */
package com.garsavex.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garsavex.gps.bean.AddGeofencePageBean;
import com.garsavex.gps.fragment.ElectronicFenceFragment;
import com.garsavex.gps.fragment.MessaageFragment;
import com.garsavex.gps.net.RequestMethods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

public class GeofenceAndMessageTest extends GpsTestBase {

    private int fence(String name, double lat, double lon, int radius) {
        AtomicReference<AddGeofencePageBean> added = new AtomicReference<>();
        // The request takes longitude before latitude, the reverse of this helper's own order.
        RequestMethods.userGeofenceAdd(name, String.valueOf(lon), String.valueOf(lat), radius, added::set);
        waitFor(() -> added.get() != null);
        return added.get().data.geofenceId;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void geofenceListLoadsWithAddressesSearchesAndDeletes() {
        signIn(701);
        fence("Home", 22.54317, 114.05791, 200);
        fence("Office", 22.6, 114.1, 500);
        openGpsTab();
        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = page(ElectronicFenceFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.rv_list);
        // The address text is filled after the rows appear, so waiting on the count alone would
        // race it.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2
                && !text(rows.getChildAt(0), R.id.address).isEmpty());
        assertEquals("Home", text(rows.getChildAt(0), R.id.name));
        assertEquals(activity.getString(R.string.radius_format, 200), text(rows.getChildAt(0), R.id.radius));
        // The address shows latitude and longitude with five decimals each.
        assertEquals("22.54317, 114.05791", text(rows.getChildAt(0), R.id.address));

        EditText search = page.findViewById(R.id.et_search);
        // "Off" is a substring of Office only, so one row stays.
        search.setText("Off");
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // Clearing the search brings both rows back before the delete.
        search.setText("");
        idle();

        // Deleting the first row, Home, and confirming should leave only Office.
        rows.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "Office".equals(text(rows.getChildAt(0), R.id.name)));
        // once the reload has come back, no search brings the deleted fence back
        waitFor(() -> {
            search.setText("Home");
            return rows.getAdapter().getItemCount() == 0;
        });
    }

    @Test
    public void aSecondRowConfirmedAfterTheFirstIsDeletedDeletesItsOwnGeofence() throws Exception {
        signIn(702);
        fence("Home", 22.54317, 114.05791, 200);
        fence("Office", 22.6, 114.1, 500);
        openGpsTab();
        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView rows = page(ElectronicFenceFragment.class).getView().findViewById(R.id.rv_list);
        // Both rows must be bound, with the second row's address filled, before either delete
        // dialog opens.
        waitFor(() -> rows.getChildCount() == 2 && !text(rows.getChildAt(1), R.id.address).isEmpty());
        rows.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second dialog is opened while the first is still unanswered, so both exist before
        // the list changes.
        rows.getChildAt(1).findViewById(R.id.ll_delete).performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the clock stands still, so the list's reload (200 ms on) rebinds no row before the second confirm
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A count of 0 shows that the second dialog deleted Office, not the fence already gone.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void messagesListEnterAndExitEventsWithTheirGeofence() {
        signIn(801);
        // tracker returns the device's mac, which the position reports below use.
        String mac = tracker("868010000000001");
        int homeId = fence("Home", 22.54317, 114.05791, 200);
        AtomicReference<Integer> deviceId = new AtomicReference<>();
        // Binding needs the device id, which is read from the user's device list.
        RequestMethods.userGetDeviceList(list -> deviceId.set(list.data.get(0).deviceId));
        waitFor(() -> deviceId.get() != null);
        AtomicReference<Object> bound = new AtomicReference<>();
        RequestMethods.geofenceDeviceBind(deviceId.get(), homeId, bound::set);
        waitFor(() -> bound.get() != null);
        long t = System.currentTimeMillis();
        // Three reports a minute apart: at the fence centre, then about 1.9 km north and outside
        // the 200 m radius, then back within a few metres of the centre.
        cloud.reportPosition(mac, 22.54317, 114.05791, 0, 12, t);
        cloud.reportPosition(mac, 22.56, 114.05791, 20, 12, t + 60000);
        cloud.reportPosition(mac, 22.5432, 114.0579, 5, 12, t + 120000);

        openGpsTab();
        ((ViewPager) home.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView rows = page(MessaageFragment.class).getView().findViewById(R.id.rv);
        // Exactly two rows are awaited, so the first report, already inside, produces no event.
        waitFor(() -> rows.getChildCount() == 2 && !text(rows.getChildAt(1), R.id.address).isEmpty());
        assertEquals("Home", text(rows.getChildAt(0), R.id.name));
        // Newest first: the return inside is row 0 as enter, and the move out is row 1 as exit,
        // located at the outside position.
        assertEquals(activity.getString(R.string.enter), text(rows.getChildAt(0), R.id.tv_operation));
        assertEquals(activity.getString(R.string.exit), text(rows.getChildAt(1), R.id.tv_operation));
        assertEquals("22.56000, 114.05791", text(rows.getChildAt(1), R.id.address));
    }
}
