/*
 * Checks the album screen. It must open from the main screen and list downloaded files in a video
 * tab and a photo tab, grouped under day titles. It must also delete every selected photo while
 * leaving the video alone. Before each test, setUp starts the camera test support and writes one
 * video and two photos as 2 KB files into the app's download folder. The second photo's
 * modification time is moved back two days, so the two photos fall under different day titles. The
 * main test walks the edit flow in order: edit, select all, delete, confirm.
 */
package com.ralnono.gkdnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.ipcamera.application.VLCApplication;
import com.google.android.material.tabs.TabLayout;
import com.ralnono.camera.novatek.CameraTests;
import com.ralnono.gkdnavi.utils.VoiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private File video, photo1, photo2;

    @Before
    public void setUp() throws Exception {
        CameraTests.start();
        File downloads = new File(VLCApplication.getApplication().getDownloadPath());
        video = write(new File(downloads, "2026_1214_104500_002.MP4"));
        photo1 = write(new File(downloads, "2026_1214_110000_005.JPG"));
        photo2 = write(new File(downloads, "2026_1213_090000_004.JPG"));
        // Two days apart.
        photo2.setLastModified(photo1.lastModified() - 2 * 24 * 3600 * 1000L);
    }

    private static File write(File file) throws Exception {
        // Creates the download folder if needed. The 2048 zero bytes give each file a nonzero
        // size.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    @Test
    public void mainScreenOpensTheAlbum() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.album).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheDownloadsInTwoTabsAndDeletesAllSelectedPhotos() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        ViewPager pager = album.findViewById(R.id.viewpager);
        TabLayout tabs = album.findViewById(R.id.tabs);
        // Runs posted work so the pager's pages have filled adapters before they are counted.
        ShadowLooper.idleMainLooper();
        // Videos: one day title and the video.
        assertEquals(2, ((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_list)).getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // Four items: two day titles plus two photos, because the photos are two days apart.
        RecyclerView photos = pager.getChildAt(1).findViewById(R.id.rv_list);
        // Photos: a title per day, newest first.
        assertEquals(4, photos.getAdapter().getItemCount());

        TextView right = album.findViewById(R.id.right_text);
        // The first click enters edit mode: the right button turns into "select all" and the left
        // button appears. The second click selects both photos, which is what
        // VoiceManager.selectedMinuteFile counts.
        right.performClick();
        assertEquals(album.getString(R.string.select_all), right.getText().toString());
        assertEquals(View.VISIBLE, album.findViewById(R.id.left_text).getVisibility());
        right.performClick();
        assertEquals(2, VoiceManager.selectedMinuteFile.size());

        // Delete asks for confirmation. Pressing the dialog's positive button carries it out, and
        // the idle lets the list refresh.
        pager.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(photo1.exists());
        assertFalse(photo2.exists());
        // The video sits in the other tab, so selecting all on the photo tab must not reach it.
        assertTrue(video.exists());
        assertEquals(0, photos.getAdapter().getItemCount());
        // After the delete the screen leaves edit mode, and the button reads "edit" again.
        assertEquals(album.getString(R.string.edit), right.getText().toString());
    }
}
