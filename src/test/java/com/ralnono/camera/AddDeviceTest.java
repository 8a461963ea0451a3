/*
 * Walks the camera app's add-by-model flow: the model grid opens a guide for the chosen model, the
 * guide shows that model's initial Wi-Fi password, and its next step searches for a camera. Before
 * tapping next, the search test starts AllWinnerCameraStandIn and joins its Wi-Fi through
 * CameraTestSupport, then expects the search to report the camera as unauthorized. The second test
 * refuses location permission and checks that no dialog follows.
 */
package com.ralnono.camera;

import static com.ralnono.camera.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnono.gkdnavi.AddDeviceActivity;
import com.ralnono.gkdnavi.DeviceAddGuideActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a device by model: the model grid, the guide's initial password and its search. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Test
    public void modelLeadsToItsGuideWhoseSearchFindsTheUnauthorizedCamera() throws Exception {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        RecyclerView list = add.findViewById(R.id.rv_list);
        // A RecyclerView creates no rows until it is measured and laid out; the 1080x1920 box
        // makes the first holder available to findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Seven models are offered; tapping the first one starts a guide with the name extra D20.
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon).performClick();
        Intent guide = shadowOf(add).getNextStartedActivity();
        assertEquals("D20", guide.getStringExtra("name"));

        DeviceAddGuideActivity d20 = Robolectric.buildActivity(DeviceAddGuideActivity.class, guide).setup().get();
        assertEquals(d20.getString(R.string.wifi_init_passwd_666), text(d20, R.id.tv_guide_tip_pwd));
        // A guide opened with M92 shows the other password string, so the tip follows the name
        // extra.
        DeviceAddGuideActivity m92 = Robolectric.buildActivity(DeviceAddGuideActivity.class,
                new Intent().putExtra("name", "M92")).setup().get();
        assertEquals(m92.getString(R.string.wifi_init_passwd_123), text(m92, R.id.tv_guide_tip_pwd));

        // Location and media permissions are granted first, so next step goes to the search
        // instead of through a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        standin.AllWinnerCameraStandIn.start();
        CameraTestSupport.joinCameraWifi();
        d20.findViewById(R.id.btn_next_step).performClick();
        String unauthorized = d20.getString(R.string.devices_unauthorized);
        waitFor(() -> unauthorized.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchIsNotStartedWhenPermissionsAreRefused() {
        DeviceAddGuideActivity guide = Robolectric.buildActivity(DeviceAddGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_next_step).performClick();
        Fragment asked = guide.getSupportFragmentManager().findFragmentByTag("permission");
        // Answers the fragment tagged permission with -1, PackageManager.PERMISSION_DENIED, for
        // request code 1.
        asked.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog at all after the refusal shows that the search never started.
        assertEquals(null, dialog);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
