/*
 * Implements the file grid adapter's EventListener with empty bodies, so
 * NovatekFileManagerFragment and NovatekRemoteFileActivity can subclass it anonymously and
 * override only the callbacks they use.
 */
package com.ralnono.camera.novatek.filemanager;

import com.example.ipcamera.domain.MinuteFile;
import com.ralnono.camera.novatek.adapter.NovatekFileManagerAdapter;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadInfo;

import java.util.ArrayList;

/**
 * A file grid listener that does nothing: override only what the host needs.
 */
public class DefaultEventListener implements NovatekFileManagerAdapter.EventListener {
    @Override
    public void downloadFile(ArrayList<MinuteFile> selectedMinuteFile, MinuteFileDownloadInfo info) {
    }

    @Override
    public void hasFile(boolean hasFileOrNo) {
    }

    @Override
    public void modeChange(boolean isEditMode) {
    }
}
