/*
 * Drives the GPS app's add-device screen end to end against the cloud that GpsTestBase provides.
 * openAddScreen reaches the screen the way a user does: it opens the GPS tab, taps the list's add
 * button and builds the activity from the intent that tap started. add types an IMEI and presses
 * the add button. One test walks the cloud's four answers to an add request, switching between
 * signed-in users so that one device belongs to another account. The other test feeds a rendered
 * QR code through the scanner's preview callback and checks that the scanned IMEI comes back into
 * the field.
 */
package com.garsavex.gps.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavex.gps.GpsTestBase;
import com.garsavex.gps.R;
import com.garsavex.gps.fragment.DeviceListFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceTest extends GpsTestBase {

    /** Opens the add screen from the device list's add button. */
    private AddDeviceActivity openAddScreen() {
        openGpsTab();
        click(page(DeviceListFragment.class).getView(), R.id.iv_scanning_delete);
        // getNextStartedActivity pops the intent the tap queued, so the screen is built with
        // whatever extras the list passed, and setup brings it to resumed.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(AddDeviceActivity.class, started).setup().get();
    }

    private void add(AddDeviceActivity screen, String imei) {
        ((EditText) screen.findViewById(R.id.et_imei)).setText(imei);
        click(screen.getWindow().getDecorView(), R.id.btn_add);
    }

    @Test
    public void eachAnswerOfTheCloudShowsItsMessage() {
        // User 599 gets tracker 865990000000001, and 865010000000001 is put straight on the cloud;
        // the test then switches to user 501, for whom the first IMEI is already held by another
        // account.
        signIn(599);
        tracker("865990000000001");
        cloud.addTracker("865010000000001", "GT1", "1.0.3", null);
        signIn(501);
        AddDeviceActivity screen = openAddScreen();

        // An IMEI the cloud has never seen answers with the device_not_exit toast; waitFor polls
        // because the request answers asynchronously.
        add(screen, "869999999999999");
        waitFor(() -> activity.getString(R.string.device_not_exit).equals(ShadowToast.getTextOfLatestToast()));
        // A device bound to another account answers with an AlertDialog instead of a toast; it is
        // dismissed so the next getLatestDialog check is not reading this one.
        add(screen, "865990000000001");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(activity.getString(R.string.has_request_perm),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The free device binds: the screen finishes itself and commit_succeeded is the latest
        // toast.
        add(screen, "865010000000001");
        waitFor(screen::isFinishing);
        assertEquals(activity.getString(R.string.commit_succeeded), ShadowToast.getTextOfLatestToast());

        // A new screen is needed because the first one finished; adding the same IMEI again now
        // answers has_bind.
        AddDeviceActivity again = openAddScreen();
        add(again, "865010000000001");
        waitFor(() -> activity.getString(R.string.has_bind).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aScannedImeiFillsTheField() throws Exception {
        signIn(502);
        AddDeviceActivity screen = openAddScreen();
        // Camera permission is granted before the tap so the scan button starts the scanner
        // straight away rather than asking first.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen.getWindow().getDecorView(), R.id.iv_scanning);
        // The scanner is started for a result; this same intent is handed back with receiveResult
        // at the end.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScanningDeviceActivity scanner = Robolectric.buildActivity(ScanningDeviceActivity.class, scan).setup().get();

        // The opened camera's preview size fixes the frame's width and height.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square as tall as the frame; the column check below keeps it inside a
        // frame that may be wider.
        BitMatrix code = new QRCodeWriter().encode("865020000000001", BarcodeFormat.QR_CODE, size.height, size.height);
        // The buffer has YUV 4:2:0 size: a width*height luminance plane plus half as much chroma,
        // e.g. 640x480 gives 307200 + 153600 = 460800 bytes; only the luminance plane is filled.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luminance 0 and everything else, including columns right of
                // the code, 255, giving a black-on-white image.
                frame[y * size.width + x] = (byte) (x < code.getWidth() && code.get(x, y) ? 0 : 255);
            }
        }
        List<Runnable> decodes = new ArrayList<>();
        // AsyncTask work is collected in the list instead of run, so the test decides when the
        // decode happens.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        scanner.previewCallback.onPreviewFrame(frame, camera);
        // a frame that comes while the decode waits for its thread is skipped
        scanner.previewCallback.onPreviewFrame(frame, camera);
        // Exactly one decode was queued, showing the second frame was dropped while the first
        // waited.
        assertEquals(1, decodes.size());
        // Running the queued decode on the test thread lets the scanner read the code and finish
        // with its result.
        decodes.get(0).run();
        waitFor(scanner::isFinishing);
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // Delivering the scanner's result against the original scan intent is what fills the IMEI
        // field.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("865020000000001", ((EditText) screen.findViewById(R.id.et_imei)).getText().toString());
    }
}
