/*
 * Drives the Mstar camera screens under Robolectric against the camera held in
 * MstarCameraStandIn.mstar. The preview must show the RTSP live address built from the
 * mstar.camera system property and open the photo browser. The photo grid must list the photos,
 * delete one after a long press and confirmation, and keep showing a photo the camera no longer
 * has. Every test starts from CameraTests.start, which resets the camera's files, so the counts
 * asserted here depend on that fresh state.
 */
package com.ralnono.camera.mstar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.mstar.filemanager.MstarFilePhotoActivity;
import com.ralnono.camera.mstar.preview.MstarPreviewActivity;
import com.ralnono.camera.novatek.CameraTests;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MstarCameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class MstarCameraTest {
    @Before
    public void setUp() throws Exception {
        CameraTests.start();
    }

    @Test
    public void previewShowsTheStreamAndOpensThePhotos() {
        MstarPreviewActivity preview = Robolectric.buildActivity(MstarPreviewActivity.class).setup().get();
        // The player exposes its stream URL as its content description, so the assertion reads the
        // address the activity chose without playing anything.
        assertEquals("rtsp://" + System.getProperty("mstar.camera") + "/live",
                preview.findViewById(R.id.player).getContentDescription());
        preview.findViewById(R.id.btn_photo).performClick();
        assertEquals(MstarFilePhotoActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsThePhotosNewestFirstAndDeletesOne() throws Exception {
        MstarFilePhotoActivity activity = Robolectric.buildActivity(MstarFilePhotoActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        // The listing arrives asynchronously, so the grid reaches two entries only after the
        // camera's reply has been handled on the main looper.
        CameraTests.waitUntil(() -> grid.getCount() == 2);
        // Position 0 must hold the newest photo, which checks the newest-first order.
        assertEquals("IMG_20261214_093100.JPG", grid.getAdapter().getView(0, null, grid).getContentDescription());

        longPressAndConfirm(grid, 0);
        CameraTests.waitUntil(() -> grid.getCount() == 1);
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // The camera's list also holds files the grid does not show, so two remain there while the
        // grid shows one.
        assertEquals(2, MstarCameraStandIn.mstar.files.size());

        // A photo already gone from the camera stays listed, with the failure shown.
        MstarCameraStandIn.mstar.files.removeIf(f -> f.isPhoto());
        // Position 0 is now the remaining photo, which the camera no longer has after the removeIf
        // above.
        longPressAndConfirm(grid, 0);
        CameraTests.waitUntil(() -> activity.getString(R.string.delete_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, grid.getCount());
    }

    private static void longPressAndConfirm(GridView grid, int position) {
        // Calls the listener directly with a null view and the position as id, as the grid would
        // on a long press; the confirmation dialog must then be the latest one shown so that its
        // positive button can be clicked.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
