/*
 * Keeps the camera's photo list and runs each request on the IO executor, then applies the reply
 * on the main executor. As a result mPhotoFiles is changed only on the main thread, where the
 * grid's adapter reads it. Loading is shown before a request and hidden when its reply is handled;
 * a list reply that arrives after detach is dropped.
 */
package com.ralnono.camera.mstar.filemanager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MovieRecord;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;
import com.ralnono.gkdnavi.utils.UIUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos on a Mstar camera: lists them ("?action=list&type=photo"), newest first, and deletes
 * one ("?action=delete&path=P", status "0" = deleted), over the camera's HTTP interface.
 */
public class MstarFilePhotoPresenter extends MstarFilePhotoContract.Presenter {
    /**
     * Filled only by getFileList and shrunk only by deleteFile, always on the main thread;
     * getPhotoFiles hands out this same instance to the adapter.
     */
    private final List<FileDomain> mPhotoFiles = new ArrayList<>();

    /**
     * The camera's HTTP base: the Wi-Fi's gateway, since the camera is the access point, unless the
     * system property "mstar.camera" (host[:port]) points elsewhere.
     */
    public static String baseUrl() {
        String host = System.getProperty("mstar.camera");
        if (host == null) {
            WifiManager wifi = (WifiManager) UIUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The gateway is read on every call, so a change of network is picked up by the next
            // request.
            host = Formatter.formatIpAddress(wifi.getDhcpInfo().gateway);
        }
        return "http://" + host;
    }

    @Override
    public void init() {
    }

    @Override
    public void onResume() {
        getFileList();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void getFileList() {
        mView.showLoading();
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            MovieRecord record = CameraUtils.sendCmdRecord(baseUrl() + "/?action=list&type=photo");
            ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                // The activity may be gone by the time the camera answers, and its view must not
                // be touched then.
                if (isDetached) {
                    return;
                }
                mView.hideLoading();
                // A missing reply, or a status other than "0", keeps the old list and only shows
                // the connection toast.
                if (record == null || !"0".equals(record.getStatus())) {
                    mView.showToast(R.string.Check_connection);
                    return;
                }
                mPhotoFiles.clear();
                for (FileDomain file : record.getFiles()) {
                    file.isPicture = true;
                    file.setDownloadPath(baseUrl() + file.fpath);
                    mPhotoFiles.add(file);
                }
                // Newest first by timeCode, so 5, 9, 7 sort to 9, 7, 5; Long.compare avoids the
                // overflow that a subtraction of two longs could give.
                mPhotoFiles.sort((o1, o2) -> Long.compare(o2.timeCode, o1.timeCode));
                mView.getFileSuccess();
            });
        });
    }

    public void deleteFile(FileDomain file) {
        mView.showLoading();
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            MovieRecord record = CameraUtils.sendCmdRecord(baseUrl() + "/?action=delete&path=" + URLEncoder.encode(file.fpath));
            // A failed request counts as not deleted, the same as any status other than "0".
            boolean isOk = record != null && "0".equals(record.getStatus());
            ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                if (isOk) {
                    // Removes the instance the grid handed in; if the list no longer holds an
                    // equal element, nothing is removed, but the view still gets the result.
                    mPhotoFiles.remove(file);
                }
                mView.hideLoading();
                mView.deleteResult(isOk);
            });
        });
    }

    @Override
    public List<FileDomain> getPhotoFiles() {
        return mPhotoFiles;
    }

    @Override
    public void exit() {
        mView.exit();
    }
}
