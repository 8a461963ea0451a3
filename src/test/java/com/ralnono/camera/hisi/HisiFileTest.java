/*
 * Lists the camera's files on HisiFileActivity and checks the paths and URLs each FileDomain
 * carries. setUp initialises ImageLoader once, because the list loads thumbnails. files() opens
 * the activity and returns its list, which fills asynchronously, so each test waits on the list's
 * count before reading items.
 */
package com.ralnono.camera.hisi;

import android.content.Intent;
import android.widget.ListView;

import com.example.ipcamera.domain.FileDomain;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnono.camera.hisi.filemanager.HisiFileActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import standin.AllWinnerCameraStandIn;
import standin.HisiCameraStandIn;

import static com.ralnono.camera.hisi.HisiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HisiFileTest {

    @Before
    public void setUp() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    private static ListView files() {
        ListView list = Robolectric.buildActivity(HisiFileActivity.class).setup().get().findViewById(R.id.lv_files);
        return list;
    }

    @Test
    public void listsVideosAndPhotosWithThumbnailsAndSmallFiles() throws Exception {
        HisiTestSupport.connect(8);
        ListView list = files();
        waitFor(() -> list.getCount() == 1);
        FileDomain video = (FileDomain) list.getItemAtPosition(0);
        String base = "http://" + AllWinnerCameraStandIn.host + ":" + System.getProperty("hisi.port") + "/";
        assertEquals("20261214_101500_F.MP4", video.name);
        // For this product the small file is the LRV beside the video, and the thumbnail is a THM
        // beside it.
        assertEquals("DCIM/20261214_101500_F.LRV", video.getSmallpath());
        assertEquals(base + "DCIM/20261214_101500_F.THM", video.getThumbnailUrl());
        try (InputStream thumbnail = new URL(video.getThumbnailUrl()).openStream()) {
            assertEquals(0xFF, thumbnail.read());
            assertEquals(0xD8, thumbnail.read());
        }

        ((android.view.View) list.getParent()).findViewById(R.id.tv_photo).performClick();
        waitFor(() -> list.getCount() == 1 && ((FileDomain) list.getItemAtPosition(0)).isPicture);
        shadowOf(list).performItemClick(0);
        // Tapping a photo starts a viewer intent whose data is the photo's full URL.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(base + "DCIM/20261214_102000_F.JPG", view.getDataString());
    }

    @Test
    public void rev200SmallFileIsTheFileItself() throws Exception {
        HisiTestSupport.connect(11);
        ListView list = files();
        waitFor(() -> list.getCount() == 1);
        FileDomain video = (FileDomain) list.getItemAtPosition(0);
        // With product 11 the small path is the file's own path.
        assertEquals(video.fpath, video.getSmallpath());
    }

    @Test
    public void cardWithoutFilesShowsNoFile() throws Exception {
        HisiTestSupport.connect(8);
        HisiCameraStandIn.state.sdState = 2;
        ListView list = files();
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.no_file).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list.getCount() == 0);
    }
}
