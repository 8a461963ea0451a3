/*
 * Exercises NovatekRemoteFileActivity against the camera in NovatekCameraStandIn.novatek. It
 * covers the list of camera files grouped in half-hour sections, the thumbnail requests, a batch
 * download into the app's download folder, and a batch delete that leaves protected files on the
 * camera. open builds the screen with type 8 and waits for the expected row count. row lays out
 * the window before it reads a row, because the list's view holders are only found after a layout
 * pass.
 */
package com.ralnono.camera.novatek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ipcamera.application.VLCApplication;
import com.ralnono.camera.contacts.Contacts;
import com.ralnono.camera.novatek.filemanager.remote.NovatekRemoteFileActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.NovatekCameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class NovatekRemoteFileTest {
    /**
     * Set by open and read by row, so each test must call open first.
     */
    private NovatekRemoteFileActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        CameraTests.start();
    }

    private void open(int expectedRows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovatekRemoteFileActivity.class)
                .putExtra(NovatekRemoteFileActivity.KEY_TYPE, 8);
        activity = Robolectric.buildActivity(NovatekRemoteFileActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_list);
        // The adapter is checked for null first, so waiting on a screen whose adapter is not yet
        // set does not throw.
        CameraTests.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expectedRows);
    }

    /** The row's view, laid out afresh since a redraw detaches the rows. */
    private View row(int position) {
        View root = activity.getWindow().getDecorView();
        // The fixed 1080 by 3000 pixel size keeps all five rows on screen, so
        // findViewHolderForAdapterPosition finds each one instead of returning null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupsThumbnailsDownloadsAndDeletesKeepingProtectedFiles() throws Exception {
        NovatekCameraStandIn camera = NovatekCameraStandIn.novatek;
        // Newest first, in half-hour sections: 10:47 (protected) and 10:45 under 10:30, 10:10 under 10:00.
        open(5);
        assertEquals("2026/12/14 10:30", ((TextView) row(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("2026/12/14 10:00", ((TextView) row(3).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("10:47:00", ((TextView) row(1).findViewById(R.id.tv_time)).getText().toString());
        // The protected file's thumbnail is requested with cmd=4001 on its EMR path, so this wait
        // proves that thumbnail requests reach the camera.
        CameraTests.waitUntil(() -> camera.requests.contains("/CARDV/EMR/2026_1214_104700_003.MP4?custom=1&cmd=4001"));

        // Batch download of the selected row into the download folder.
        activity.findViewById(R.id.right_text).performClick();
        row(2).performClick();
        activity.findViewById(R.id.btn_download).performClick();
        File downloaded = new File(VLCApplication.getApplication().getDownloadPath(), "2026_1214_104500_002.MP4");
        // The wait ends only when the whole body has arrived, which is when the length matches the
        // bytes of camera.files.get(1).
        CameraTests.waitUntil(() -> downloaded.length() == camera.files.get(1).data.length);
        assertEquals("video 2026_1214_104500_002.MP4", new String(Files.readAllBytes(downloaded.toPath())));

        // Deleting the protected file and 10:10 deletes 10:10 only.
        activity.findViewById(R.id.right_text).performClick();
        // Row 1 is the protected 10:47 file and row 4 is the 10:10 file.
        row(1).performClick();
        row(4).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three rows remain: the 10:00 header goes with its only file, which leaves one header and
        // two files.
        CameraTests.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(4, camera.files.size());
        // The camera keeps the protected file under its backslash path, and the 10:10 file is
        // gone.
        assertTrue(camera.files.stream().anyMatch(f -> f.fpath.endsWith("EMR\\2026_1214_104700_003.MP4")));
        assertTrue(camera.files.stream().noneMatch(f -> f.fpath.endsWith("2026_1214_101000_001.MP4")));
    }

    @Test
    public void aCameraThatDoesNotAnswerLeavesTheListEmpty() throws Exception {
        // Pointing Contacts where nothing answers makes the load fail, so open waits for zero
        // rows.
        Contacts.init("127.0.0.1:1");
        open(0);
        assertEquals(activity.getString(R.string.Check_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
