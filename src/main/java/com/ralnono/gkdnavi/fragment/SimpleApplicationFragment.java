/*
 * Runs the home screen that connects the app to a Wi-Fi camera. It shows the current Wi-Fi SSID
 * and keeps it updated through a broadcast receiver. It fills a rotating banner with three ads,
 * each shown first from a private-file cache and then refreshed from the server. Tapping the
 * review area checks permissions, shows a progress dialog, binds the default network and asks
 * CameraFactory to search for a device. The factory callback then starts the preview activity that
 * matches the detected camera type, or posts a message to a main-thread handler that shows a
 * connect dialog. The receiver is registered in onCreateView and unregistered in onDestroy; the
 * camera factory and ads are set up in onActivityCreated; mWifiManager is assigned in onStart and
 * is needed by the callback.
 */
package com.ralnono.gkdnavi.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinner.preview.AllWinnerPreviewActivity;
import com.ralnono.camera.allwinnerv3.preview.AllWinnerV3PreviewActivity;
import com.ralnono.camera.bean.CameraFactoryRtnMsg;
import com.ralnono.camera.hisi.preview.HisiPreviewActivity;
import com.ralnono.camera.mstar.preview.MstarPreviewActivity;
import com.ralnono.camera.novatek.preview.NovatekPreviewActivity;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkd.bean.AdvertisementInfoBean;
import com.ralnono.gkd.bean.request.AdvertisementPagebean;
import com.ralnono.gkd.contacts.RequestMethods;
import com.ralnono.gkd.httputils.HttpUtil;
import com.ralnono.gkdnavi.AddDeviceActivity;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.adapter.ImageAdapter;
import com.ralnono.gkdnavi.utils.AutoPlayGallery;
import com.ralnono.gkdnavi.utils.FileUtils;
import com.ralnono.gkdnavi.utils.LanguageUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.ralnono.gkdnavi.utils.WifiUtil;
import com.ralnono.gkdnavi.utils.permission.PermissionCallBack;
import com.ralnono.gkdnavi.utils.permission.PermissionClient;
import com.example.ipcamera.application.VLCApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimpleApplicationFragment extends BaseFragment implements View.OnClickListener {
    TextView dv_name;
    private RelativeLayout reView;

    /**
     * Message code handled by the main-thread handler: it hides the progress dialog and offers to
     * open Wi-Fi settings.
     */
    private static final int MSG_CAMERA_UNCONNECT = 2;
    /**
     * Used both as a handler message code and as a callback return code compared against
     * rtnMsg.ret, so the same -1 is forwarded from the callback straight to the handler.
     */
    private static final int RET_DEVICE_UNAUTHORIZED = -1;

    private String TAG = getClass().getSimpleName();

    private WifiManager mWifiManager;
    private WifiBroadcastReceiver mWifiBroadcastReceiver;
    private AlertDialog mShowGpsDialog;

    private AutoPlayGallery mAutoPlayGallery;
    private ImageAdapter advAdapter = null;

    @Override
    public void onStart() {
        super.onStart();
        // The application context is used, so the manager is not tied to this fragment's host; the
        // callback later reads the connected network id from it.
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Default permission set requested before a device search; onCreateView replaces it on newer
     * platforms.
     */
    String[] mPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_application, container, false);
        dv_name = view.findViewById(R.id.dv_name);
        reView = view.findViewById(R.id.review);
        mAutoPlayGallery = view.findViewById(R.id.banner);
        view.findViewById(R.id.iv_about).setVisibility(View.GONE);
        view.findViewById(R.id.iv_about).setOnClickListener(this);
        reView.setOnClickListener(this);
        // The null check inside setWifiBroadcast means a second onCreateView on the same instance
        // does not register a second receiver.
        setWifiBroadcast();
        // From API 33 the two storage permissions are swapped for READ_MEDIA_IMAGES and
        // READ_MEDIA_VIDEO, while the two location permissions stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label on return, for example after the user comes back from the Wi-Fi
        // settings screen opened by the connect dialog.
        String currentSSid = WifiUtil.getInstance().currentSSid(mContext);
        dv_name.setText(currentSSid);
    }

    /**
     * A fresh adapter is created on each call, and slots 0, 1 and 2 are requested independently,
     * so the slots can fill in any order.
     */
    private void initAdvertisement() {
        advAdapter = new ImageAdapter(mContext);
        mAutoPlayGallery.setAdapter(advAdapter);
        for (int i = 0; i < 3; i++) {
            getAdv(i);
        }
    }

    private void getAdv(final int index) {
        // A cached copy, if present, is shown at once; on first run the file is missing, readAdv
        // returns null and the slot waits for the network reply.
        AdvertisementInfoBean advInfo = readAdv(index);
        if (advInfo != null && advAdapter != null) {
            advAdapter.addAdv(advInfo, index);
        }
        String language = LanguageUtil.getLanguage();
        Log.e("9999", "language_code = " + language);
        // The reply arrives later through the callback; only the first entry of data is used, and
        // an empty or null reply leaves the cached ad in place.
        RequestMethods.advertisementGet(2, index, language, new HttpUtil.Callback<AdvertisementPagebean>() {
            @Override
            public void onCallback(AdvertisementPagebean advertisementPagebean) {
                if (advertisementPagebean != null && advertisementPagebean.data != null && advertisementPagebean.data.size() > 0) {
                    AdvertisementInfoBean infoBean = advertisementPagebean.data.get(0);
                    // Writing the cache before displaying means the next launch can show this ad
                    // without waiting for the network.
                    saveAdv(index, infoBean);
                    // The download's file name is the last path segment of the cover string: for
                    // "img/ads/banner.png" the split gives three parts and "banner.png" is used; a
                    // cover with no slash is used whole.
                    String[] strings = infoBean.cover.split("/");
                    new FileUtils.Task(strings[strings.length - 1]).execute(infoBean.cover);
                    // Re-adding at the same index replaces what the cached copy put there, if
                    // anything.
                    if (advAdapter != null) {
                        advAdapter.addAdv(infoBean, index);
                    }
                }
            }
        });
    }

    /**
     * Both values are reset at the start of each tap on the review area.
     */
    boolean isPermissionSuccess = true;
    int permissionsCount = 0;

    /**
     * Deserializes the ad stored in the private file "advdata" plus index. A missing file, a read
     * error or a class mismatch is logged and yields null, and both streams are closed in finally
     * whichever path is taken.
     */
    private AdvertisementInfoBean readAdv(int index) {
        FileInputStream fileInputStream = null;
        ObjectInputStream inputStream = null;
        try {
            fileInputStream = mContext.openFileInput("advdata" + index);
            inputStream = new ObjectInputStream(fileInputStream);
            return (AdvertisementInfoBean) inputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Overwrites "advdata" plus index in private mode with the serialized bean. Failures are only
     * logged, so the ad is still shown but will not be found by readAdv next time.
     */
    private void saveAdv(int index, AdvertisementInfoBean infoBean) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream oos = null;
        try {
            fileOutputStream = mContext.openFileOutput("advdata" + index, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(infoBean);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView; unRegisterWifiCast tolerates a
        // receiver that was never registered.
        unRegisterWifiCast();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The factory is initialised here, before any search can be started from onClick.
        CameraFactory.getInstance().initCamera(mContext);
        setpDialogCancelable(false);
        CameraUtils.changContactsVariable(0);
        // Runs after the view exists, because initAdvertisement sets the adapter on the banner
        // view found in onCreateView.
        initAdvertisement();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_about) {
            startActivity(new Intent(mContext, AddDeviceActivity.class));
        } else if (id == R.id.review) {
            // The permission callback returns early on denial, so nothing is shown and no search
            // starts. On success the camera callback is registered before sendSearchDevice, so the
            // search result has a receiver when it arrives.
            isPermissionSuccess = true;
            permissionsCount = 0;
            new PermissionClient().checkPermissions(mContext, this, new PermissionCallBack() {
                @Override
                public void callBack(boolean success) {
                    if (!success) {
                        return;
                    }
                    showpDialog();
                    WifiUtil.setDefaultNetwork(true);
                    CameraFactory.getInstance().setCameraCtrlCallback(mCameraCtrlCallback);
                    CameraFactory.getInstance().sendSearchDevice();
                }
            }, mPermissions);
        }
    }

    /**
     * Bound to the main looper, so the dialog and toast work runs on the UI thread whichever
     * thread sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAMERA_UNCONNECT:
                    hidepDialog();
                    showConnectCameraDialog();
                    break;
                case RET_DEVICE_UNAUTHORIZED: {
                    showToast(R.string.devices_unauthorized);
                }
                break;
            }
        }
    };

    /**
     * 连接设备回调
     */
    private CameraFactory.CameraCtrlCallback mCameraCtrlCallback = new CameraFactory.CameraCtrlCallback() {
        @Override
        public void handlerCallback(CameraFactoryRtnMsg rtnMsg) {
            // The progress dialog is hidden and any pending disconnect message is cancelled before
            // the switch, so a late result cannot be followed by a stale connect dialog; a return
            // code that matches no case only does this.
            Intent intent = new Intent();
            hidepDialog();
            Log.e(TAG, "handlerCallback: " + rtnMsg.ret);
            handler.removeMessages(MSG_CAMERA_UNCONNECT);
            // each return code selects the preview screen for its camera type
            switch (rtnMsg.ret) {
                // Releases the network binding set in onClick, then removes and re-sends the
                // message so exactly one disconnect message is queued.
                case CameraFactory.RET_NO_DEVICE:
                    WifiUtil.setDefaultNetwork(false);
                    handler.removeMessages(MSG_CAMERA_UNCONNECT);
                    handler.sendEmptyMessage(MSG_CAMERA_UNCONNECT);
                    break;
                // Each found device stores the current Wi-Fi network id in
                // VoiceManager.recordNetworkId before its preview starts; this needs mWifiManager
                // from onStart.
                case CameraFactory.RET_NOVATEK:
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), NovatekPreviewActivity.class);
                    startActivity(intent);
                    break;
                case CameraFactory.RET_ALLWINNER:
                    hidepDialog();
                    CameraFactory.getInstance().insertWifi2DB(mContext, 0);
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), AllWinnerPreviewActivity.class);
                    startActivity(intent);
                    break;
                case CameraFactory.RET_MSTAR:
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), MstarPreviewActivity.class);
                    startActivity(intent);
                    break;
                // Both HISI codes open the same preview activity and differ only in the number
                // passed to insertWifi2DB (8 here, 11 below).
                case CameraFactory.RET_HISI_V200:
                    hidepDialog();
                    CameraFactory.getInstance().insertWifi2DB(mContext, 8);
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), HisiPreviewActivity.class);
                    startActivity(intent);
                    break;
                case CameraFactory.RET_HISI_REV200:
                    hidepDialog();
                    CameraFactory.getInstance().insertWifi2DB(mContext, 11);
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), HisiPreviewActivity.class);
                    startActivity(intent);
                    break;
                case CameraFactory.RET_ALLWINNER_V3:
                    hidepDialog();
                    CameraFactory.getInstance().insertWifi2DB(mContext, 12);
                    VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
                    intent.setClass(VLCApplication.getAppContext(), AllWinnerV3PreviewActivity.class);
                    startActivity(intent);
                    break;
                // Forwarded to the handler so the toast is shown on the main thread.
                case RET_DEVICE_UNAUTHORIZED:
                    handler.sendEmptyMessage(RET_DEVICE_UNAUTHORIZED);
                    break;

            }
        }
    };

    /**
     * The dialog is built once and reused on later calls; its positive button opens the system
     * location-source settings.
     */
    private void showGpsNoticeDialog() {
        if (mShowGpsDialog == null) {
            mShowGpsDialog = new AlertDialog.Builder(mContext).setMessage(R.string.need_gps).setPositiveButton(R.string.to_set, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }).setNegativeButton(R.string.cancel, null).create();
        }
        mShowGpsDialog.show();
    }

    /**
     * A new dialog is built on every call; the connect button opens Wi-Fi settings through
     * WifiUtil and then dismisses the dialog.
     */
    private void showConnectCameraDialog() {
        new AlertDialog.Builder(mContext).setTitle(R.string.notice).setMessage(R.string.wifi_checkmessage).setPositiveButton(R.string.connect, (dialog, which) -> {
            WifiUtil.getInstance().gotoWifiSetting(mContext);
            dialog.dismiss();
        }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Sets CameraFactory.PRODUCT to 2 before starting the Novatek preview, and records the network
     * id in the same way as the callback does.
     */
    private void gotoPreview() {
        hidepDialog();
        CameraFactory.PRODUCT = 2;
        VoiceManager.recordNetworkId = mWifiManager.getConnectionInfo().getNetworkId();
        Intent intent = new Intent();
        intent.setClass(VLCApplication.getAppContext(), NovatekPreviewActivity.class);
        startActivity(intent);
    }

    /**
     * Does the same as the RET_NO_DEVICE path, but shows the dialog directly rather than through
     * the handler, so it must be called on the main thread.
     */
    private void noDevice() {
        WifiUtil.setDefaultNetwork(false);
        hidepDialog();
        showConnectCameraDialog();
    }

    /**
     * Refreshes the SSID label whenever the network state-change broadcast arrives, so the name
     * follows connects and disconnects while the screen is visible.
     */
    private class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.wifi.STATE_CHANGE".equals(action)) {
                String currentSSid = WifiUtil.getInstance().currentSSid(context);
                dv_name.setText(currentSSid);
            }

        }
    }


    /**
     * If mContext is null nothing is registered, and the label then updates only in onResume.
     */
    private void setWifiBroadcast() {
        if (mContext == null) {
            return;
        }
        if (mWifiBroadcastReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            mWifiBroadcastReceiver = new WifiBroadcastReceiver();
            mContext.registerReceiver(mWifiBroadcastReceiver, filter);
        }
    }

    /**
     * Exceptions from unregistering, such as a receiver that is no longer registered, are logged.
     * The field is cleared only on success.
     */
    public void unRegisterWifiCast() {
        if (mContext == null) {
            return;
        }
        if (mWifiBroadcastReceiver != null) {
            try {
                mContext.unregisterReceiver(mWifiBroadcastReceiver);
                mWifiBroadcastReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps denied permissions to display names and removes duplicates. For example,
     * [FINE_LOCATION, COARSE_LOCATION, WRITE_EXTERNAL_STORAGE] gives two entries, location and
     * storage, printed by Set.toString as "[a, b]" in HashSet order. Permissions with no case,
     * such as READ_MEDIA_IMAGES, add nothing, and an empty list gives "[]".
     */
    private String getPermissions(List<String> deniedList) {
        Set set = new HashSet();
        for (int i = 0; i < deniedList.size(); i++) {
            String permission = deniedList.get(i);
            switch (permission) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    set.add(getResources().getString(R.string.permission_location));
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    set.add(getResources().getString(R.string.permission_storage));
                    break;
                case Manifest.permission.CAMERA:
                    set.add(getResources().getString(R.string.permission_camera));
                    break;

            }

        }
        String deniedString = set.toString();
        Log.e(TAG, "deniedString = " + deniedString);
        return deniedString;

    }

    /**
     * Inserts the permission text into the permission_checkmessage format string. Because the
     * dialog is not cancelable, the user must pick a button: "to set" opens this app's details
     * page in system settings through a package: URI, and cancel only dismisses.
     */
    protected void showAlertSettingDialog(String permission) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.setTitle(getResources()
                .getString(R.string.permission_request));
        dialog.setMessage(getResources().getString(R.string.permission_checkmessage, permission));
        dialog.setPositiveButton(getResources()
                .getString(R.string.to_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources()
                .getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.create().show();
    }


    List<String> deniedAlwaysSet = new ArrayList<>();


}
