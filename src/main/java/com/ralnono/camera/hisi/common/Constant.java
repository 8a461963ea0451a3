/*
 * Shared constants for the camera screens: preview channel strings with an index into them,
 * preference and extra key names, a network name prefix, codec ids and the list of selectable
 * device models.
 */
package com.ralnono.camera.hisi.common;

import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static final String[] HISI_PREVIEW_URL = new String[]{"5", "12", "0", "1", "11"};
    public static final String HISI_PREVIEW_INDEX_KEY = "hisi_preview_index";
    public static final String SPORT_CAMERA_NETWORK_PREFIX2 = "himc";//海思
    public static final String HISI_PREVIEW_PLAYER_TYPE = "playerType";
    /**
     * Mutable static, so every reader sees whichever value was written last.
     */
    public static int HISI_PREVIEW_INDEX = 0;

    public @interface CodeId {
        int MJPEG = 8;
        int H264 = 28;
    }

    /**
     * Filled by an anonymous subclass's initializer block, so the list stays mutable and keeps
     * insertion order, D20 first.
     */
    public static List<DeviceBean> deviceDatas = new ArrayList<DeviceBean>() {
        {
            add(new DeviceBean("D20", R.drawable.device_d20));
            add(new DeviceBean("D10", R.drawable.device_d10));
            add(new DeviceBean("S10", R.drawable.device_s10));
            add(new DeviceBean("D10A", R.drawable.device_d10a));
            add(new DeviceBean("D10Plus", R.drawable.device_d10_plus));
            add(new DeviceBean("M92", R.drawable.device_m92));
            add(new DeviceBean("M95", R.drawable.device_m95));
        }
    };
}
