/*
 * Presents a camera's remote file list. sortFile orders files newest first and flattens them into
 * MinuteFile rows, with a title row opening each group, then hands the rows to the view. Download
 * and delete act on the rows held in VoiceManager.selectedMinuteFile. Deletion runs in stages: a
 * confirm dialog, a worker thread that gathers the checked files into mDeleteList, a Handler
 * message, a background pass that sends one delete command per file, and a re-sort of mCameraFiles
 * on the main thread. attachView must run before deleteFile, which needs mContext.
 */
package com.ralnono.camera.novatek.filemanager.remote;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.contacts.Contacts;
import com.ralnono.camera.novatek.util.CameraUtils;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.executor.ArchTaskExecutor;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadManager;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.example.ipcamera.domain.MovieRecord;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.videolan.vlc.util.DomParseUtils;

public class NovatekRemoteFilePresenter extends NovatekRemoteFileContract.Presenter {

    /**
     * The same instance is cleared and refilled on each sortFile call and then passed to
     * sortFileEnd.
     */
    private ArrayList<MinuteFile> mMinuteFiles = new ArrayList<>();
    private SimpleDateFormat mSimpleDateFormat;
    private Context mContext;
    private static final int DELETE_RECORD_FILE = 3;

    /**
     * Last file type given to sortFile, reused when the list is rebuilt after a delete. It starts
     * at 8, one of the video types in sortFile.
     */
    private int mType = 8;
    private static SimpleDateFormat mSdfRemoteFile;
    /**
     * Last list given to sortFile. The delete pass removes successfully deleted files from it
     * before re-sorting. It is null until sortFile runs.
     */
    private ArrayList<FileDomain> mCameraFiles;

    /**
     * Created with no Looper argument, so it runs on the thread that builds the presenter. The
     * worker thread in deleteFile posts to it, so deleteRecordFile(list) is started from this
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELETE_RECORD_FILE:
                    if (mDeleteList != null && mDeleteList.size() > 0) {
                        deleteRecordFile(mDeleteList);
                    } else {
                        // Nothing was checked, so only the loading shown after the dialog is
                        // cleared.
                        mView.hideLoading();
                    }
                    break;
            }
        }

    };
    /**
     * Written by the worker thread in deleteFile, then read by the handler after the
     * DELETE_RECORD_FILE message. A new list is built on each delete.
     */
    private ArrayList<FileDomain> mDeleteList;

    @Override
    public void sortFile(ArrayList<FileDomain> cameraFiles, int type) {
        mType  = type;
        mCameraFiles = cameraFiles;
        // Newest first by timeCode. Grouping compares each file only with the previous row, so the
        // files of one group must be adjacent in this order.
        Collections.sort(cameraFiles, (o1, o2) -> Long.compare(o2.timeCode, o1.timeCode));
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        mMinuteFiles.clear();
        // Types other than 8, 16 and 32 leave the list empty, so the view receives no rows.
        if (type == 8 || type == 16) {
            sortRemoteVideoFile(cameraFiles);
        } else if (type == 32) {
            sortRemotePhotoFile(cameraFiles);
        }
        mView.sortFileEnd(mMinuteFiles);
    }

    /**
     * Each file becomes its own row holding one FileDomain. A title row is inserted before a file
     * whose first 10 characters of time differ from the previous row's hourTime; the first two
     * branches add the same kind of row. Every time must be at least 16 characters long or
     * substring throws.
     */
    private void sortRemotePhotoFile(ArrayList<FileDomain> cameraFiles) {
        MinuteFile minuteFile = new MinuteFile();
        for (int i = 0; i < cameraFiles.size(); i++) {
            String curTime = cameraFiles.get(i).time;
            String curMinuteTime = curTime.substring(0, 16);
            String curHourTime = curTime.substring(0, 10);

            // For the first file, a title row is added, then the file's row.
            if (mMinuteFiles.size() == 0) {
                minuteFile.hourTime = curHourTime;
                minuteFile.minuteTime = curMinuteTime;
                minuteFile.time = curTime;
                minuteFile.isTitle = true;
                mMinuteFiles.add(minuteFile);
                minuteFile = new MinuteFile();
                minuteFile.hourTime = curHourTime;
                minuteFile.minuteTime = curMinuteTime;
                minuteFile.time = curTime;

                minuteFile.fileDomains.add(cameraFiles.get(i));
                mMinuteFiles.add(minuteFile);
            } else {
                if (curMinuteTime.equals(mMinuteFiles.get(mMinuteFiles.size() - 1).minuteTime)) {
                    minuteFile = new MinuteFile();
                    minuteFile.hourTime = curHourTime;
                    minuteFile.minuteTime = curMinuteTime;
                    minuteFile.time = curTime;

                    minuteFile.fileDomains.add(cameraFiles.get(i));
                    mMinuteFiles.add(minuteFile);
                } else if (curHourTime.equals(mMinuteFiles.get(mMinuteFiles.size() - 1).hourTime)) {
                    minuteFile = new MinuteFile();
                    minuteFile.hourTime = curHourTime;
                    minuteFile.minuteTime = curMinuteTime;
                    minuteFile.time = curTime;

                    minuteFile.fileDomains.add(cameraFiles.get(i));
                    mMinuteFiles.add(minuteFile);
                } else {
                    MinuteFile titleFile = new MinuteFile();
                    titleFile.isTitle = true;
                    titleFile.hourTime = curHourTime;
                    titleFile.minuteTime = curMinuteTime;
                    titleFile.time = curTime;
                    mMinuteFiles.add(titleFile);

                    minuteFile = new MinuteFile();
                    minuteFile.hourTime = curHourTime;
                    minuteFile.minuteTime = curMinuteTime;
                    minuteFile.time = curTime;

                    minuteFile.fileDomains.add(cameraFiles.get(i));
                    mMinuteFiles.add(minuteFile);
                }
            }
        }
    }

    /**
     * Works like the photo grouping, but groups are half-hour sections of the 13-character hour
     * prefix: minute 30 maps to prefix + ":00" and minute 31 maps to prefix + ":30". A title row
     * starts each new section, found by comparing with the previous row's parentTime.
     */
    private void sortRemoteVideoFile(ArrayList<FileDomain> cameraFiles) {
        MinuteFile minuteFile = new MinuteFile();
        for (int i = 0; i < cameraFiles.size(); i++) {
            String curTime = cameraFiles.get(i).time;
            String curMinuteTime = curTime.substring(0, 16);
            String curHourTime = curTime.substring(0, 13);
            int minute = 0;
            try {
                // Characters 14 to 15 are read as the minute. If they are not a number, minute
                // stays 0 and the file lands in the ":00" section.
                minute = Integer.valueOf(curTime.substring(14, 16));
            } catch (NumberFormatException e) {
            }
            // Videos are grouped into half-hour sections
            String parentTime;
            if (minute <= 30) {
                parentTime = curHourTime + ":00";
            } else {
                parentTime = curHourTime + ":30";
            }

            if (mMinuteFiles.size() == 0) {
                minuteFile.parentTime = parentTime;
                minuteFile.hourTime = curHourTime;
                minuteFile.minuteTime = curMinuteTime;
                minuteFile.time = curTime;
                minuteFile.isTitle = true;
                mMinuteFiles.add(minuteFile);
                minuteFile = new MinuteFile();
                minuteFile.hourTime = curHourTime;
                minuteFile.minuteTime = curMinuteTime;
                minuteFile.parentTime = parentTime;
                minuteFile.time = curTime;

                minuteFile.fileDomains.add(cameraFiles.get(i));
                mMinuteFiles.add(minuteFile);
            } else {
                if (curMinuteTime.equals(mMinuteFiles.get(mMinuteFiles.size() - 1).minuteTime)) {
                    minuteFile = new MinuteFile();
                    minuteFile.parentTime = parentTime;
                    minuteFile.hourTime = curHourTime;
                    minuteFile.minuteTime = curMinuteTime;
                    minuteFile.time = curTime;

                    minuteFile.fileDomains.add(cameraFiles.get(i));
                    mMinuteFiles.add(minuteFile);
                } else if (parentTime.equals(mMinuteFiles.get(mMinuteFiles.size() - 1).parentTime)) {
                    minuteFile = new MinuteFile();
                    minuteFile.parentTime = parentTime;
                    minuteFile.hourTime = curHourTime;
                    minuteFile.minuteTime = curMinuteTime;
                    minuteFile.time = curTime;

                    minuteFile.fileDomains.add(cameraFiles.get(i));
                    mMinuteFiles.add(minuteFile);
                } else {
                    MinuteFile titleFile = new MinuteFile();
                    titleFile.parentTime = parentTime;
                    titleFile.isTitle = true;
                    titleFile.hourTime = curHourTime;
                    titleFile.minuteTime = curMinuteTime;
                    titleFile.time = curTime;
                    mMinuteFiles.add(titleFile);

                    minuteFile = new MinuteFile();
                    minuteFile.parentTime = parentTime;
                    minuteFile.hourTime = curHourTime;
                    minuteFile.minuteTime = curMinuteTime;
                    minuteFile.time = curTime;

                    minuteFile.fileDomains.add(cameraFiles.get(i));
                    mMinuteFiles.add(minuteFile);
                }
            }
        }
    }

    @Override
    public void download() {
        // Title rows and unchecked rows are skipped; each remaining row is queued as a whole.
        for (MinuteFile selectedMinuteFile : VoiceManager.selectedMinuteFile) {
            if (!selectedMinuteFile.isTitle && selectedMinuteFile.isChecked) {
                MinuteFileDownloadManager.getInstance().download(selectedMinuteFile);
            }
        }
        // Edit mode ends right after queuing, whether or not any row was queued.
        mView.setEditMode(false);
    }


    /**
     * Reads the 16 characters after the last backslash of path as "yyyy_MMdd_HHmmss" and returns
     * epoch milliseconds. With no backslash, lastIndexOf gives -1 and the name is read from index
     * 0. A path that is too short, or a name that fails to parse, returns 0.
     */
    private long getAbsTime(String path) {
        long time = 0;
        try {
            int fileNameIndex = path.lastIndexOf('\\');
            String fileName = path.substring(fileNameIndex + 1, fileNameIndex + 17);
            // Static, so one formatter is shared by all instances and built on first use.
            if (mSdfRemoteFile == null) {
                mSdfRemoteFile = new SimpleDateFormat("yyyy_MMdd_HHmmss");
            }
            time = mSdfRemoteFile.parse(fileName).getTime();
        } catch (Exception e) {
        }
        return time;
    }


    /**
     * Cancels every download queued in the shared download manager.
     */
    public void cancel() {
        MinuteFileDownloadManager.getInstance().cancelAll();
    }

    public void deleteFile() {
        // Deleting is refused while a download runs, and a toast is shown instead of the dialog.
        if (MinuteFileDownloadManager.isDownloading) {
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.please_stop_download));
        } else {
            new AlertDialog.Builder(mContext).setTitle(R.string.notice).setMessage(R.string.navi_confDel)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Loading stays up until the handler or the delete pass hides it.
                            mView.showLoading(VLCApplication.getAppContext().getString(R.string.deleting));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Collects the files of every checked row, as download
                                    // does; title rows add nothing. The selection is cleared
                                    // before the delete runs, so it can't be deleted twice.
                                    mDeleteList = new ArrayList<>();
                                    for (MinuteFile selectedMinuteFile : VoiceManager.selectedMinuteFile) {
                                        if (!selectedMinuteFile.isChecked) {
                                            continue;
                                        }
                                        for (FileDomain fileDomain : selectedMinuteFile.fileDomains) {
                                            mDeleteList.add(fileDomain);
                                        }
                                    }
                                    VoiceManager.selectedMinuteFile.clear();
                                    // Hands off to mHandler, which starts the delete pass, or
                                    // hides loading if nothing was checked.
                                    sendMessage(DELETE_RECORD_FILE);
                                }
                            }).start();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * Sends the delete command with path appended and parses the XML reply; only a status of "0"
     * counts as success. Any failure, including a null reply or a parse error, is caught and
     * returns false.
     */
    private boolean deleteRecordFile(String path) {
        String reply = CameraUtils.sendCmdSync(Contacts.URL_DELETE_ONE_FILE + path);
        boolean isSuccess = false;
        try {
            LogUtils.e(reply);
            ByteArrayInputStream inputStream = new ByteArrayInputStream((reply).getBytes("utf-8"));
            MovieRecord movieRecord = new DomParseUtils().getParserXml(inputStream);
            if (movieRecord != null) {
                String status = movieRecord.getStatus();
                if ("0".equals(status)) {
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Deletes one file at a time on the AsyncTask serial executor. Files with attr 33 are skipped
     * and stay in the list.
     */
    private void deleteRecordFile(ArrayList<FileDomain> deleteList) {
        AsyncTask.execute(() -> {
            for (FileDomain file : deleteList) {
                if (file.attr != 33) {
                    boolean success = deleteRecordFile(file.fpath);
                    if (success) {
                        // Only confirmed deletions leave mCameraFiles, so failed files still
                        // appear after the re-sort.
                        mCameraFiles.remove(file);
                    }
                    // The small-path file is deleted too, whatever the main delete returned, and
                    // its result is ignored.
                    if (!TextUtils.isEmpty(file.getSmallpath())) {
                        deleteRecordFile(file.getSmallpath());
                    }
                }
            }
            // View updates run on the main thread. sortFile rebuilds the rows from the pruned
            // mCameraFiles with the last type and pushes them to the view. This requires an
            // earlier sortFile call, since mCameraFiles comes from it.
            ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
                mView.hideLoading();
                mView.setEditMode(false);
                sortFile(mCameraFiles,mType);
            });

        });
    }

    private void sendMessage(int what) {
        // obtainMessage takes a Message from the shared pool rather than allocating one.
        Message message = mHandler.obtainMessage();
        message.what = what;
        mHandler.sendMessage(message);
    }

    @Override
    public void attachView(NovatekRemoteFileContract.View view) {
        super.attachView(view);
        // The toast and dialog in deleteFile are built on this context.
        mContext = mView.getAttachedContext();
    }
}
