/*
 * Turns a page's files into the rows the adapter shows and runs the actions on the shared
 * selection. sortFile puts an hour title before each run of files from the same hour; download
 * queues each selected row; deleteFile sends one delete command at a time, each started from the
 * previous one's callback, then regroups what is left through sortFile.
 */
package com.ralnono.camera.allwinner.filemanager;

import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.ralnono.camera.allwinner.sdk.AllWinnerCommand;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadManager;
import com.ralnono.gkdnavi.utils.VoiceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Groups one page's files by hour, newest first, and deletes or downloads the selected ones.
 * The row list is one instance, refilled each time, because the adapter holds it.
 */
public class AllWinnerFileFragmentPresent extends AllWinnerFileFragmentContract.Presenter {
    private final SimpleDateFormat mHourFormat = new SimpleDateFormat("yyyy-MM-dd HH:00");
    private final ArrayList<MinuteFile> mMinuteFiles = new ArrayList<>();
    private ArrayList<FileDomain> mCameraFiles = new ArrayList<>();

    @Override
    public void sortFile(ArrayList<FileDomain> cameraFiles) {
        // Keeps the caller's own list, so files removed after a delete leave that list too.
        mCameraFiles = cameraFiles;
        // Sorting a copy leaves the caller's order untouched.
        ArrayList<FileDomain> files = new ArrayList<>(cameraFiles);
        // Descending timeCode, so files of one hour sit together and a title is needed only when
        // the hour changes.
        Collections.sort(files, (a, b) -> Long.compare(b.timeCode, a.timeCode));
        mMinuteFiles.clear();
        String hour = null;
        for (FileDomain file : files) {
            String fileHour = mHourFormat.format(new Date(file.timeCode));
            // The key holds the date, so the same hour on different days gets separate titles.
            // Example: 10:59, 10:05 and 09:30 on one day give a 10:00 title, two rows, a 09:00
            // title, one row.
            if (!fileHour.equals(hour)) {
                hour = fileHour;
                MinuteFile title = new MinuteFile();
                title.isTitle = true;
                title.hourTime = hour;
                mMinuteFiles.add(title);
            }
            MinuteFile row = new MinuteFile();
            row.hourTime = hour;
            row.fileDomains.add(file);
            mMinuteFiles.add(row);
        }
        // No files means no rows, and the view shows its empty state instead of an empty grid.
        if (mMinuteFiles.isEmpty()) {
            mView.empty();
        } else {
            mView.sortFileEnd(mMinuteFiles);
        }
    }

    @Override
    public void download() {
        // The selection is read before the view leaves edit mode.
        for (MinuteFile minuteFile : VoiceManager.selectedMinuteFile) {
            MinuteFileDownloadManager.getInstance().download(minuteFile);
        }
        mView.showToast(R.string.wifi_waitdownload);
        mView.setEditMode(false);
    }

    /**
     * Asks the camera to delete each selected file; the files it deleted leave the page.
     */
    public void deleteFile() {
        // A copy, so changes to the shared selection during the asynchronous deletes do not
        // disturb the walk.
        List<MinuteFile> selected = new ArrayList<>(VoiceManager.selectedMinuteFile);
        if (selected.isEmpty()) {
            return;
        }
        // Nothing is deleted while a download runs.
        if (MinuteFileDownloadManager.isDownloading) {
            mView.showToast(R.string.please_stop_download);
            return;
        }
        mView.showLoading(mView.getAttachedContext().getString(R.string.deleting));
        deleteNext(selected, 0);
    }

    private void deleteNext(List<MinuteFile> selected, int index) {
        // Reached only after the last callback, so the dialog closes once every command has
        // answered.
        if (index == selected.size()) {
            mView.hideLoading();
            mView.setEditMode(false);
            sortFile(mCameraFiles);
            return;
        }
        // Each selected row deletes only its first file.
        FileDomain file = selected.get(index).fileDomains.get(0);
        AllWinnerCommand.setCmd(AllWinnerCommand.IOTYPE_CDR_DELETE_FILE, null, file.fpath, new SetCallBack() {
            @Override
            public void success(int id, String item, SetResponse response) {
                // A missing response or a nonzero Value keeps the file on the page; the walk still
                // moves on.
                if (response != null && response.Value == 0) {
                    mCameraFiles.remove(file);
                }
                deleteNext(selected, index + 1);
            }

            @Override
            public void failed(int id, String item, String error) {
                // A failed command is skipped. Example: of three selected, if the second fails,
                // the first and third leave and the second stays.
                deleteNext(selected, index + 1);
            }
        });
    }
}
