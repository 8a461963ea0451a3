/*
 * Checks that the file grid lists the finished downloads in a folder and opens each one with the
 * right viewer. The test writes a video, a photo and a ".temp" file, starts the grid through
 * FileGridActivity.actionStart and replays the Intent it fires. It then lays the RecyclerView out
 * at 1080 by 1920 so its view holders exist and can be clicked. Tapping the video must open
 * VideoPreviewActivity with the file list and type 1. Tapping the photo must open the picture
 * browser with a one-item list.
 */
package com.ralnono.gkdnavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnono.camera.allwinnerv3.filemanager.AllWinnerV3PictureBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileGridActivityTest {
    @Test
    public void showsTheDownloadedVideosAndPhotosAndOpensThem() throws Exception {
        // ImageLoader is a process-wide singleton that an earlier test may already have set up, so
        // init runs only when it is not yet done.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        File folder = new File(VLCApplication.getApplication().getDownloadPath());
        folder.mkdirs();
        for (String name : new String[]{"20201105_104440_A.mp4", "20201105_104501_A.jpg", "20201105_104440_A.mp4.temp"}) {
            Files.write(new File(folder, name).toPath(), new byte[]{1, 2, 3});
        }
        // The arguments 3 and 2 go in as they stand; the test only reads the Intent that was
        // started.
        FileGridActivity.actionStart(RuntimeEnvironment.getApplication(), 3, 2, folder.getPath());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FileGridActivity activity = Robolectric.buildActivity(FileGridActivity.class, start).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_files);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Only two items are listed: the ".temp" file is left out.
        assertEquals(2, grid.getAdapter().getItemCount());

        // No grid order is assumed; each click branches on which Activity it started.
        for (int i = 0; i < 2; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened.getComponent().getClassName().equals(VideoPreviewActivity.class.getName())) {
                List<FileDomain> videos = (List<FileDomain>) opened.getSerializableExtra(VideoPreviewActivity.KEY_FILES);
                assertEquals(new File(folder, "20201105_104440_A.mp4").getPath(), videos.get(0).fpath);
                assertEquals(1, opened.getIntExtra(VideoPreviewActivity.KEY_TYPE, 0));
            } else {
                assertEquals(AllWinnerV3PictureBrowseActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(1, opened.getStringArrayListExtra("total_list").size());
            }
        }
    }
}
