/*
 * Runs NovatekPreviewActivity under Robolectric against the camera in
 * NovatekCameraStandIn.novatek. The player must take its live view URL from Contacts. The photo
 * button must open NovatekRemoteFileActivity with type 32 once the camera has answered. Without an
 * SD card, the video button must show only a toast and open nothing.
 */
package com.ralnono.camera.novatek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralnono.camera.contacts.Contacts;
import com.ralnono.camera.novatek.filemanager.remote.NovatekRemoteFileActivity;
import com.ralnono.camera.novatek.preview.NovatekPreviewActivity;
import com.ralnono.gkdnavi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NovatekCameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class NovatekPreviewActivityTest {
    @Before
    public void setUp() throws Exception {
        CameraTests.start();
    }

    @Test
    public void showsTheStreamAndOpensTheCameraPhotos() throws Exception {
        NovatekPreviewActivity activity = Robolectric.buildActivity(NovatekPreviewActivity.class).setup().get();
        assertEquals(Contacts.URL_LIVE_VIEW, activity.findViewById(R.id.player).getContentDescription());

        activity.findViewById(R.id.btn_photo).performClick();
        // The file screen is started only after the camera's reply, so the test waits for the
        // started intent instead of reading it at once.
        CameraTests.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovatekRemoteFileActivity.class.getName(), files.getComponent().getClassName());
        // The photo button must pass 32 as the type extra; the default of 0 would show that the
        // extra is missing.
        assertEquals(32, files.getIntExtra(NovatekRemoteFileActivity.KEY_TYPE, 0));
    }

    @Test
    public void refusesTheFilesWithoutAnSdCard() throws Exception {
        // The flag is cleared before the activity is built, so even the first SD check sees no
        // card.
        NovatekCameraStandIn.novatek.sdCard = false;
        NovatekPreviewActivity activity = Robolectric.buildActivity(NovatekPreviewActivity.class).setup().get();

        activity.findViewById(R.id.btn_video).performClick();
        CameraTests.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.wifi_sdcard), ShadowToast.getTextOfLatestToast());
        // Null proves that no file screen was started after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
