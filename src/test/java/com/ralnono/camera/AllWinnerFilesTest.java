/*
 * Exercises AllWinnerVideoFileActivity against AllWinnerCameraStandIn, whose shared State holds
 * the files on the camera's card. setUp starts the camera, resets that state, joins its Wi-Fi and
 * initialises the application. tearDown restores the default uncaught-exception handler and clears
 * the camera version, because both are process-wide and would carry over into later tests. The
 * first test selects files with a long press and then a tap, downloads one loop video and deletes
 * another. The second sets a V535 version before the screen opens and checks how its pages fill.
 */
package com.ralnono.camera;

import static com.ralnono.camera.CameraTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.example.ipcamera.application.VLCApplication;
import com.ralnono.camera.allwinner.filemanager.AllWinnerVideoFileActivity;
import com.ralnono.camera.allwinner.sdk.AllWinnerCamera;
import com.ralnono.gkdnavi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standin.AllWinnerCameraStandIn;

/** The AllWinner file screen: the camera's list or database, select, delete, download. */
@RunWith(RobolectricTestRunner.class)
public class AllWinnerFilesTest {
    private final AllWinnerCameraStandIn.State camera = AllWinnerCameraStandIn.state;
    /**
     * Captured when the test object is created, so tearDown can put it back if the screen replaced
     * it.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void setUp() throws Exception {
        AllWinnerCameraStandIn.start();
        camera.reset();
        CameraTestSupport.joinCameraWifi();
        VLCApplication.getInstance().initApp();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        AllWinnerCamera.getInstance().version = null;
    }

    /**
     * Each selection rebinds the list, so it is measured and laid out again at an exact 1080x1920
     * before getChildAt returns current row views.
     */
    private static void relayout(RecyclerView grid) {
        waitFor(() -> true);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void sortsTheDatabaseIntoPagesThenDeletesAndDownloadsTheSelected() throws Exception {
        AllWinnerVideoFileActivity files = Robolectric.buildActivity(AllWinnerVideoFileActivity.class).setup().get();
        ViewPager pager = files.findViewById(R.id.viewpager);
        // The pager holds three pages; the loop page's list gets an adapter only after the
        // camera's answer has loaded.
        waitFor(() -> pager.getChildCount() == 3 && ((RecyclerView) pager.getChildAt(1).findViewById(R.id.rv_list)).getAdapter() != null);
        // Loop videos: one hour title and two files, newest first.
        RecyclerView loop = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv_list);
        assertEquals(3, loop.getAdapter().getItemCount());

        relayout(loop);
        // The long press starts selection; after a relayout, the tap selects the file in row 1.
        loop.getChildAt(1).performLongClick();
        relayout(loop);
        loop.getChildAt(1).performClick();
        pager.getChildAt(1).findViewById(R.id.btn_download).performClick();
        // The download keeps the camera's file name; its content is what the camera serves for
        // that file, the word media followed by the full card path.
        File saved = new File(VLCApplication.getApplication().getDownloadPath(), "20201105_104540_A.mp4");
        waitFor(saved::exists);
        waitFor(() -> saved.length() > 0);
        assertEquals("media /mnt/extsd/video/20201105_104540_A.mp4", new String(Files.readAllBytes(saved.toPath())));

        relayout(loop);
        // Row 2 is the older file, 104440_A.mp4, because rows run newest first.
        loop.getChildAt(2).performLongClick();
        relayout(loop);
        loop.getChildAt(2).performClick();
        pager.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        // After the delete the list holds the title and one file, and the card goes from four
        // files to three.
        waitFor(() -> loop.getAdapter().getItemCount() == 2);
        assertEquals(3, camera.files.size());
        assertFalse(camera.files.stream().anyMatch(f -> f.file.endsWith("104440_A.mp4")));
    }

    @Test
    public void v535CamerasListTheirFilesThroughTheFileCommand() {
        // The version is set before the screen opens, because it decides how the screen lists
        // files; tearDown clears it.
        AllWinnerCamera.getInstance().version = "V535_20210101";
        // Removing the last file leaves three on the card; the third page then lists two items and
        // the first page shows its tv_empty view.
        camera.files.remove(camera.files.size() - 1);
        AllWinnerVideoFileActivity files = Robolectric.buildActivity(AllWinnerVideoFileActivity.class).setup().get();
        ViewPager pager = files.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() == 3 && ((RecyclerView) pager.getChildAt(2).findViewById(R.id.rv_list)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) pager.getChildAt(2).findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(pager.getChildAt(0).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        ((TabLayout) files.findViewById(R.id.tabs)).getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }
}
