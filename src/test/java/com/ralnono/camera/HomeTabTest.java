/*
 * Drives MainTabActivity's home tab against local camera and account servers. setUp starts
 * AllWinnerCameraStandIn and an AccountServer, and points the "gkd.server" property at that
 * server. It then registers three advertisements of kind 2, grants location and media permissions,
 * and joins the camera Wi-Fi, all before building the activity. Tests click the review view to
 * start the camera search and read the result from toasts, dialogs and started activities, with
 * onTheWifi choosing which camera servers answer. tearDown restores the uncaught-exception handler
 * captured when the instance was created and clears the property.
 */
package com.ralnono.camera;

import static com.ralnono.camera.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.AutoPlayGallery;
import com.ralnono.gkdnavi.utils.LanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.softwinner.un.tool.util.UNTool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import standin.AccountServer;
import standin.AllWinnerCameraStandIn;
import standin.AllWinnerV3CameraStandIn;
import standin.HisiCameraStandIn;
import standin.MstarCameraStandIn;
import standin.NovatekCameraStandIn;
import standin.StandIns;

/** The dashcam home tab of the main screen: Wi-Fi name, banner, and the camera search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Captured at construction, before setUp runs, so tearDown can put back whatever handler the
     * code under test may replace.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private MainTabActivity activity;

    @Before
    public void setUp() throws Exception {
        AllWinnerCameraStandIn.start();
        AllWinnerCameraStandIn.state.reset();
        AccountServer server = AccountServer.start();
        // The banner assertions depend on requests reaching this server, so the property is set
        // before the activity is built.
        System.setProperty("gkd.server", server.url());
        for (int slot = 0; slot < 3; slot++) {
            // One advertisement per slot 0, 1 and 2, titled ad0 to ad2, with covers cover0.png to
            // cover2.png on the same server. The language comes from LanguageUtil, the same source
            // the app uses.
            server.addAdvertisement(2, slot, LanguageUtil.getLanguage(), "ad" + slot, server.url() + "/cover" + slot + ".png", "");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Joined before the activity is built, so its first screen already sees SSID.
        CameraTestSupport.joinCameraWifi();
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        System.clearProperty("gkd.server");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheWifiNameKeptUpToDateAndTheBannerOfEachSlot() throws Exception {
        TextView name = activity.findViewById(R.id.dv_name);
        assertEquals(CameraTestSupport.SSID, name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_about).getVisibility());

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        // Replacing the connection info alone changes nothing on screen; the Wi-Fi state-change
        // broadcast makes the tab read the name again.
        activity.sendBroadcast(new Intent("android.net.wifi.STATE_CHANGE"));
        waitFor(() -> name.getText().toString().equals("HomeNet"));

        AutoPlayGallery banner = activity.findViewById(R.id.banner);
        // Three items means all three slots were fetched and shown.
        waitFor(() -> banner.getAdapter().getCount() == 3);
        assertEquals("ad0", ((com.ralnono.gkd.bean.AdvertisementInfoBean) banner.getAdapter().getItem(0)).title);
        // Each slot's answer is kept for the next start.
        assertTrue(new java.io.File(activity.getFilesDir(), "advdata2").exists());
        // A downloaded cover is drawn.
        File cover = new File(activity.getFilesDir(), "cover0.png");
        // The wait ends once the app has stored cover0.png. The file is then overwritten with an
        // 8×4 PNG, so an intrinsic width of 8 proves the row is decoded from that file on disk.
        waitFor(cover::exists);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = (ImageView) banner.getAdapter().getView(0, null, banner);
        assertEquals(8, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void searchWithoutCameraAsksToJoinTheCameraWifi() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // An empty DhcpInfo has gateway 0, so the search has no camera address to try.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        activity.findViewById(R.id.review).performClick();
        waitForTheJoinWifiDialog();
    }

    /** Waits for the dialog that asks to join the camera's Wi-Fi (the search's progress dialog comes first). */
    private void waitForTheJoinWifiDialog() {
        String join = activity.getString(R.string.wifi_checkmessage);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may be null, or may be the search's progress dialog already
            // dismissed. Only a showing dialog whose standard message view holds the join text
            // ends the wait.
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message != null && join.contentEquals(message.getText());
        });
    }

    /** Leaves only the given camera stand-ins answering on the Wi-Fi. */
    private static void onTheWifi(String... cameras) throws Exception {
        List<String> on = Arrays.asList(cameras);
        // Every call starts all servers, then sets each answering flag from the list, so any name
        // left out silences that camera for the next search.
        StandIns.startAll();
        // the Novatek camera's address, as the home tab sets it
        CameraUtils.changContactsVariable(0);
        AllWinnerCameraStandIn.state.answering = on.contains("AllWinner");
        // Drops the device UNTool holds, so an AllWinner camera found in an earlier round is not
        // carried over.
        UNTool.getInstance().setDevice(null);
        if (on.contains("V3")) {
            AllWinnerV3CameraStandIn.start();
        }
        HisiCameraStandIn.state.answering = on.contains("HiSilicon");
        NovatekCameraStandIn.novatek.answering = on.contains("Novatek");
        MstarCameraStandIn.mstar.answering = on.contains("Mstar");
    }

    @Test
    public void eachCameraKindAloneIsFoundAndRefusedByTheLicenceServerAndNoneAsksToJoinTheCameraWifi() throws Exception {
        String unauthorized = activity.getString(R.string.devices_unauthorized);
        try {
            for (String camera : new String[]{"AllWinner", "V3", "HiSilicon", "Novatek", "Mstar"}) {
                onTheWifi(camera);
                // Cleared so the wait below sees only the toast from this round's click.
                ShadowToast.reset();
                activity.findViewById(R.id.review).performClick();
                waitFor(() -> unauthorized.equals(ShadowToast.getTextOfLatestToast()));
                // Passing the camera name as the message identifies which kind opened a screen
                // despite the refusal.
                assertNull(camera, shadowOf(activity).getNextStartedActivity());
            }
            // With no name given, nothing answers: the search ends in the join-Wi-Fi dialog and
            // shows no toast.
            onTheWifi();
            ShadowToast.reset();
            activity.findViewById(R.id.review).performClick();
            waitForTheJoinWifiDialog();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // In finally, so even a failed round leaves all five cameras answering for later tests
            // in the same run.
            onTheWifi("AllWinner", "V3", "HiSilicon", "Novatek", "Mstar");
        }
    }
}
