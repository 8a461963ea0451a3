/*
 * Exercises AllWinnerV3FileActivity against AllWinnerV3CameraStandIn, whose state.files map holds
 * the card's contents by path. open builds the screen, waits for adapter rows, then measures and
 * lays out the RecyclerView at 1080×4000 so every row gets a view holder. rows reads the adapter's
 * private mMinuteFiles by reflection, and row maps a file path to its laid-out item view. tearDown
 * destroys the screen and stops ImageLoader, so thumbnail loads cannot consume replies meant for
 * the next test.
 */
package com.ralnono.camera.allwinnerv3;

import static com.ralnono.camera.allwinnerv3.V3TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ipcamera.application.VLCApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.ralnono.camera.allwinnerv3.filemanager.AllWinnerV3FileActivity;
import com.ralnono.camera.allwinnerv3.filemanager.AllWinnerV3PictureBrowseActivity;
import com.ralnono.camera.allwinnerv3.utils.AllWinnerV3FileDownloadManager;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.VideoPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AllWinnerV3CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class AllWinnerV3FileActivityTest {
    /**
     * The newest video. It is the adapter row at index 2, between the 10 o'clock title and the
     * picture rows.
     */
    private static final String LATEST = "/mnt/extsd/video/20201105_104440_A.mp4";

    private ActivityController<AllWinnerV3FileActivity> controller;
    private AllWinnerV3FileActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        V3TestSupport.connected();
    }

    /** Leaves the screen, and its thumbnails stop loading, so the next test's screen keeps the camera's replies. */
    @After
    public void tearDown() {
        if (controller != null) {
            // Steps through the lifecycle in order; destroying a screen that is still resumed
            // would skip pause and stop.
            controller.pause().stop().destroy();
        }
        ImageLoader.getInstance().stop();
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(AllWinnerV3FileActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView creates holders only after measure and layout. At 4000 px tall all six rows
        // fit, whereas off-screen rows would leave findViewHolderForAdapterPosition returning
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @SuppressWarnings("unchecked")
    private List<MinuteFile> rows() throws Exception {
        // The field name must match the adapter's; a rename fails only here, at run time, with
        // NoSuchFieldException.
        Field field = list.getAdapter().getClass().getDeclaredField("mMinuteFiles");
        field.setAccessible(true);
        return (List<MinuteFile>) field.get(list.getAdapter());
    }

    private View row(String path) throws Exception {
        List<MinuteFile> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            // isTitle is tested first, so fileDomains is never read on title rows, which carry
            // only hourTime. A file row matches on its first FileDomain's path.
            if (!rows.get(i).isTitle && rows.get(i).fileDomains.get(0).fpath.equals(path)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(path);
    }

    @Test
    public void listsByHourOpensVideoAndPictureAndDeletesTheSelection() throws Exception {
        open();
        List<MinuteFile> rows = rows();
        // Six rows: index 0 is the "2020-11-05 10" title, rows 1 to 3 are its files, row 4 is the
        // "2020-11-05 09" title and row 5 its single file.
        assertEquals(6, rows.size());
        assertEquals("2020-11-05 10", rows.get(0).hourTime);
        assertTrue(rows.get(0).isTitle && rows.get(4).isTitle && !rows.get(5).isTitle);
        assertEquals("2020-11-05 09", rows.get(4).hourTime);

        row(LATEST).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), video.getComponent().getClassName());
        List<FileDomain> playlist = (List<FileDomain>) video.getSerializableExtra("KEY_FILES");
        // The playlist holds only the two videos, and the picture is left out. KEY_POSTION must
        // index LATEST within it.
        assertEquals(2, playlist.size());
        assertEquals(LATEST, playlist.get(video.getIntExtra("KEY_POSTION", -1)).fpath);

        row("/mnt/extsd/photo/20201105_104501_A.jpg").performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllWinnerV3PictureBrowseActivity.class.getName(), picture.getComponent().getClassName());
        // The picture screen gets only that one picture, as a full URL: baseUrl plus the path.
        assertEquals(Arrays.asList(AllWinnerV3CameraStandIn.baseUrl() + "/mnt/extsd/photo/20201105_104501_A.jpg"),
                picture.getStringArrayListExtra("total_list"));

        // A long click starts selection and shows the bottom bar. Delete asks for confirmation,
        // and the positive button sends the request.
        row(LATEST).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server's map, since the list itself changes later.
        waitFor(() -> !AllWinnerV3CameraStandIn.state.files.containsKey(LATEST));
        // The rows the grid reads change on the main thread only: six until it runs again.
        Thread.sleep(300);
        assertEquals(6, rows().size());
        // Five rows remain: the title, two 10 o'clock files, the 09 title and its file.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void withoutACardNoListIsAskedFor() throws Exception {
        // Without a card, the screen shows the failed_sdcard toast and never installs an adapter,
        // so the list's adapter stays null.
        AllWinnerV3CameraStandIn.state.sdCard = false;
        controller = Robolectric.buildActivity(AllWinnerV3FileActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.getString(R.string.failed_sdcard).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void downloadResumesFromTheTempFileThenScansAndTellsTheAlbum() throws Exception {
        byte[] original = AllWinnerV3CameraStandIn.state.files.get(LATEST);
        File folder = new File(VLCApplication.getApplication().getDownloadPath());
        folder.mkdirs();
        File target = new File(folder, "20201105_104440_A.mp4");
        // Removes any finished copy from earlier runs, so the result must come from the temp-file
        // path.
        target.delete();
        // Only the first half is written under name + ".temp". Resuming from that length makes the
        // first reported progress 50, as asserted below.
        try (FileOutputStream temp = new FileOutputStream(new File(folder, target.getName() + ".temp"))) {
            temp.write(original, 0, original.length / 2);
        }
        List<Integer> progress = new CopyOnWriteArrayList<>();
        // A CopyOnWriteArrayList, because the observer may add from the download thread while the
        // test thread reads.
        AllWinnerV3FileDownloadManager.getInstance().addObserver(info -> progress.add(info.progress));
        open();

        row(LATEST).performLongClick();
        activity.findViewById(R.id.btn_download).performClick();
        waitFor(() -> progress.contains(100));
        // Byte equality shows the stored half and the downloaded rest were joined in order.
        assertArrayEquals(original, Files.readAllBytes(target.toPath()));
        assertEquals(50, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(target.getAbsolutePath()));
        // The album refresh is a broadcast with isVideo set to true for a video download.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent ->
                "com.ralnono.gkdnavi.fragment.square.AlbumFragment.fresh".equals(intent.getAction())
                        && intent.getBooleanExtra("isVideo", false)));
    }

    @Test
    public void aFileGoneFromTheCameraFailsItsDownload() throws Exception {
        open();
        // Removed after the list loaded, so the row still shows the file while the server no
        // longer has it, and the download must end in STATE_FAILED.
        AllWinnerV3CameraStandIn.state.files.remove("/mnt/extsd/video/20201105_093010_A.mp4");
        List<Integer> states = new CopyOnWriteArrayList<>();
        AllWinnerV3FileDownloadManager.getInstance().addObserver(info -> states.add(info.state));
        row("/mnt/extsd/video/20201105_093010_A.mp4").performLongClick();
        activity.findViewById(R.id.btn_download).performClick();
        waitFor(() -> states.contains(AllWinnerV3FileDownloadManager.STATE_FAILED));
    }

    @Test
    public void thumbnailsComeFromThePictureUrlAndTheThumbnailRequest() throws Exception {
        open();
        ImageView picture = row("/mnt/extsd/photo/20201105_104501_A.jpg").findViewById(R.id.iv);
        ImageView video = row(LATEST).findViewById(R.id.iv);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && video.getDrawable() instanceof BitmapDrawable);
        FileDomain latest = rows().get(2).fileDomains.get(0);
        // The video thumbnail URL is baseUrl plus the path with ".mp4" replaced by "_ths.jpg":
        // 20201105_104440_A.mp4 becomes 20201105_104440_A_ths.jpg.
        assertEquals(AllWinnerV3CameraStandIn.baseUrl() + "/mnt/extsd/video/20201105_104440_A_ths.jpg", latest.getThumbnailUrl());
    }

    /** The picture row's view, rebound to the 09:30 video while the picture still loads, ends with the video's grey thumbnail. */
    @Test
    public void aRowReboundWhileItsThumbnailLoadsShowsItsNewFile() throws Exception {
        // Emptying the memory cache keeps the picture's load in flight instead of being served at
        // once, so the rebind below happens mid-load.
        ImageLoader.getInstance().clearMemoryCache();
        open();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, 5);
        ImageView view = holder.itemView.findViewById(R.id.iv);
        // Only a BitmapDrawable whose pixel at (8, 8) has a red component under 160 ends the wait;
        // anything else keeps polling until the 20 s limit.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(8, 8)) < 160);
    }
}
