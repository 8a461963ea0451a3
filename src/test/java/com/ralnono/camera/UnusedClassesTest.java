/*
 * Builds VideoPlayerTestActivity and WifiListAdapter directly under Robolectric and checks what
 * each displays. For the player, that is the recording URL its view carries as content
 * description; for the adapter, each network name with surrounding double quotes removed.
 */
package com.ralnono.camera;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garsavex.medialib.PanoCamViewOnline;
import com.ralnono.camera.adapter.WifiListAdapter;
import com.ralnono.camera.allwinner.preview.VideoPlayerTestActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.bean.WifiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The two classes nothing uses, tried directly. */
@RunWith(RobolectricTestRunner.class)
public class UnusedClassesTest {

    @Test
    public void testPlayerOpensItsRecording() {
        VideoPlayerTestActivity player = Robolectric.buildActivity(VideoPlayerTestActivity.class).setup().get();
        PanoCamViewOnline view = player.findViewById(R.id.pv_video);
        // The whole string is compared, so the doubled slash after "sd" is part of what is
        // expected.
        assertEquals("http://192.168.0.1/sd//front_norm/2020_11_05_104440_00.MOV", view.getContentDescription());
    }

    @Test
    public void wifiListShowsNamesWithoutQuotes() {
        List<WifiBean> list = new ArrayList<>();
        // The first SSID is in the quoted form the platform reports for Wi-Fi names, the second is
        // plain; both must appear unquoted.
        for (String ssid : new String[]{"\"CARDV-8A3F\"", "HomeNet"}) {
            WifiBean bean = new WifiBean();
            bean.SSID = ssid;
            list.add(bean);
        }
        WifiListAdapter adapter = new WifiListAdapter(RuntimeEnvironment.getApplication(), list);
        assertEquals(2, adapter.getCount());
        // A null convertView makes the adapter inflate a fresh row on each call.
        assertEquals("CARDV-8A3F", ((TextView) adapter.getView(0, null, null).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals("HomeNet", ((TextView) adapter.getView(1, null, null).findViewById(R.id.wifi_name)).getText().toString());
    }
}
