/*
 * Turns a page's camera files into grid rows and carries out downloads and deletes on the user's
 * selection. sortFile orders files newest name first, reads each file's time from its name and
 * refills mMinuteFiles with one row per file, adding a title row whenever the hour changes.
 * Deleting runs in two background steps: the first flattens the checked selections into
 * mDeleteList, then the handler starts a second that sends one delete command per file, removes
 * each file from mCameraFiles and posts a fresh sortFile. attachView must run first, since it sets
 * the camera and context.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.allwinnerv3.utils.AllWinnerV3FileDownloadManager;
import com.ralnono.camera.product.IAllWinnerV3Camera;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.VoiceManager;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;
import com.softwinner.un.tool.domain.IOCtrlMessage;
import com.softwinner.un.tool.util.UNIOCtrlDefs;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class AllWinnerV3FileFragmentPresenter extends AllWinnerV3FileFragmentContract.Presenter {

    /**
     * These message codes are handled on the thread that created mHandler, which is the fragment's
     * thread in init, so background work reaches the view only through them.
     */
    private static final int SORT_FILE_END = 1;
    private static final int DELETE_RECORD_FILE = 3;

    private Context mContext;
    private SimpleDateFormat mSimpleDateFormat;
    private IAllWinnerV3Camera mAllWinnerCamera;
    /**
     * Stays the same object for the presenter's lifetime; sortFile clears and refills it, and the
     * fragment's adapter holds this very reference.
     */
    private ArrayList<MinuteFile> mMinuteFiles = new ArrayList<>();
    /**
     * Filled by the delete worker thread and read by the handler once DELETE_RECORD_FILE arrives.
     */
    private ArrayList<FileDomain> mDeleteList;
    /**
     * Holds the same list the host passed to setData, so deletes remove entries from the host's
     * list as well.
     */
    private ArrayList<FileDomain> mCameraFiles;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SORT_FILE_END:
                    mView.sortFileEnd(mMinuteFiles);
                    break;
                case DELETE_RECORD_FILE:
                    // Hides the deleting dialog before the per-file commands start; with an empty
                    // list the work stops here.
                    mView.hideLoading();
                    if (mDeleteList != null && mDeleteList.size() > 0) {
                        deleteRecordFile(mDeleteList);
                    } else {
                        mView.hideLoading();
                    }
                    break;
            }
        }


    };

    /**
     * For each file, builds a 41004 message from the device session id and the file's UTF-8 path
     * and sends it without waiting for a reply. Each file is then dropped from mCameraFiles right
     * away.
     */
    private void deleteRecordFile(final ArrayList<FileDomain> deleteList) {
        if (deleteList.size() > 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    IOCtrlMessage msg;
                    for (FileDomain fileDomain : deleteList) {
                        //通知摄像头进行删除操作
                        try {
                            msg = new IOCtrlMessage(mAllWinnerCamera.getAllWinnerDevice().getSid(),
                                    41004, UNIOCtrlDefs.AW_cdr_handle_file.combindContent(fileDomain.fpath.getBytes("UTF-8")), UNIOCtrlDefs.AW_cdr_handle_file.getTotalSize());

                            mAllWinnerCamera.sendIOCtrlMsg(msg);
                            try {
                                // Spaces commands 50 ms apart, so three files take about 150 ms
                                // before the regroup is posted.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        mCameraFiles.remove(fileDomain);
                    }
                    // Regrouped on the handler's thread, since the adapter reads mMinuteFiles there.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sortFile(mCameraFiles);
                        }
                    });
                }
            });
            thread.start();
        } else {
            mView.hideLoading();
            sortFile(mCameraFiles);
        }
    }

    @Override
    public void sortFile(ArrayList<FileDomain> allWinnerFileDomains) {
        this.mCameraFiles = allWinnerFileDomains;
        // Descending by name, so names that begin with the timestamp read by getAbsTime come
        // newest first.
        Collections.sort(allWinnerFileDomains, new Comparator<FileDomain>() {
            @Override
            public int compare(FileDomain a, FileDomain b) {
                return b.getName().compareTo(a.getName());
            }
        });

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Clears and refills the same list object rather than replacing it, because the adapter
        // keeps a reference to it.
        mMinuteFiles.clear();
        // Used only for the first title row; every file row is a new object.
        MinuteFile minuteFile = new MinuteFile();

        for (int i = 0; i < allWinnerFileDomains.size(); i++) {
            // A name that fails to parse gives 0, which formats as the epoch in the device time
            // zone, so such files share one group.
            long milliSeconds = getAbsTime(allWinnerFileDomains.get(i).fpath);
            // time is "yyyy-MM-dd HH:mm:ss", 19 characters; minute keeps the first 16 (to the minute),
            // hour the first 13 (to the hour).
            String time = simpleDateFormat.format(new Date(milliSeconds));
            String minute = time.substring(0, 16);
            String hour = time.substring(0, 13);

            // For the first file, adds a title row for its hour and then the file's own row.
            if (mMinuteFiles.size() == 0) {
                minuteFile.hourTime = hour;
                minuteFile.minuteTime = minute;
                minuteFile.time = time;
                minuteFile.isTitle = true;
                mMinuteFiles.add(minuteFile);


                minuteFile = new MinuteFile();
                minuteFile.hourTime = hour;
                minuteFile.minuteTime = minute;
                minuteFile.time = time;
                minuteFile.fileDomains.add(allWinnerFileDomains.get(i));
                mMinuteFiles.add(minuteFile);
            } else {
                // When the minute matches the last row, both branches add the file as its own row,
                // so the picture flag does not change the result.
                if (minute.equals(mMinuteFiles.get(mMinuteFiles.size() - 1).minuteTime)) {
                    if (allWinnerFileDomains.get(i).isPicture) {
                        minuteFile = new MinuteFile();
                        minuteFile.hourTime = hour;
                        minuteFile.minuteTime = minute;
                        minuteFile.time = time;
                        minuteFile.fileDomains.add(allWinnerFileDomains.get(i));
                        mMinuteFiles.add(minuteFile);
                    } else {
                        minuteFile = new MinuteFile();
                        minuteFile.hourTime = hour;
                        minuteFile.minuteTime = minute;
                        minuteFile.time = time;
                        minuteFile.fileDomains.add(allWinnerFileDomains.get(i));
                        mMinuteFiles.add(minuteFile);
                    }
                } else {
                    // On a new minute, the hour is compared with the last row: the same hour adds
                    // only a file row, and a new hour adds a title row first. For example, names
                    // stamped 10:59:30, 10:59:50 and 11:00:10 sort as 11:00:10, 10:59:50, 10:59:30
                    // and give the rows: title 11, file, title 10, file, file.
                    if (hour.equals(mMinuteFiles.get(mMinuteFiles.size() - 1).hourTime)) {
                        minuteFile = new MinuteFile();
                        minuteFile.hourTime = hour;
                        minuteFile.minuteTime = minute;
                        minuteFile.time = time;
                        minuteFile.fileDomains.add(allWinnerFileDomains.get(i));
                        mMinuteFiles.add(minuteFile);
                    } else {
                        MinuteFile titleRow = new MinuteFile();
                        titleRow.isTitle = true;
                        titleRow.hourTime = hour;
                        titleRow.minuteTime = minute;
                        titleRow.time = time;
                        mMinuteFiles.add(titleRow);

                        minuteFile = new MinuteFile();
                        minuteFile.hourTime = hour;
                        minuteFile.minuteTime = minute;
                        minuteFile.time = time;
                        minuteFile.fileDomains.add(allWinnerFileDomains.get(i));
                        mMinuteFiles.add(minuteFile);
                    }
                }
            }
        }

        // Delivers the rows through the handler, so sortFileEnd runs on the handler's thread even
        // when sortFile is called from a worker.
        sendMessage(SORT_FILE_END);
    }

    @Override
    public void download() {
        // Queues each checked, non-title selection with the download manager and then leaves edit
        // mode; the selection list itself is not cleared here.
        for (MinuteFile file : VoiceManager.selectedMinuteFile) {
            if (!file.isTitle) {
                if (file.isChecked) {
                    AllWinnerV3FileDownloadManager.getInstance().download(file);
                }
            }
        }
        mView.setEditMode(false);
    }

    @Override
    public void deleteFile() {
        // Refuses to delete while any download is running.
        if (AllWinnerV3FileDownloadManager.isDownloading) {
            ToastUtil.showShortToast(VLCApplication.getAppContext(), VLCApplication.getAppContext().getString(R.string.please_stop_download));
            return;
        }
        // The confirm dialog uses the context taken in attachView; nothing happens until the
        // positive button is pressed.
        new AlertDialog.Builder(mContext).setTitle(R.string.notice).setMessage(R.string.navi_confDel).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mView.showLoading(R.string.deleting);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Flattens every checked row into its files, as download does; the
                        // shared selection is cleared before the handler picks up the list.
                        mDeleteList = new ArrayList<>();
                        for (MinuteFile file : VoiceManager.selectedMinuteFile) {
                            if (!file.isChecked) {
                                continue;
                            }
                            for (FileDomain fileDomain : file.fileDomains) {
                                mDeleteList.add(fileDomain);
                            }
                        }
                        VoiceManager.selectedMinuteFile.clear();
                        sendMessage(DELETE_RECORD_FILE);
                    }
                });
                thread.start();

            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Reuses a pooled Message from the handler instead of allocating a new one.
     */
    private void sendMessage(int what) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        mHandler.sendMessage(message);
    }

    /**
     * Takes the 15 characters right after the last '/' and parses them as yyyyMMdd_HHmmss, so a
     * path like dir/YYYYMMDD_hhmmss_x.mp4 yields that stamp. A stamp that does not parse leaves
     * the result at 0.
     */
    private long getAbsTime(String path) {
        long saveTime = 0;
        String fstr = null;
        int index = path.lastIndexOf('/');
        fstr = path.substring(index + 1, index + 16);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.ENGLISH);
        try {
            saveTime = format.parse(fstr).getTime();
        } catch (ParseException e) {
        }

        return saveTime;
    }

    @Override
    public void attachView(AllWinnerV3FileFragmentContract.View cdrFileFragmentView) {
        super.attachView(cdrFileFragmentView);
        // Fetches the camera and the view's context that the rest of this class relies on.
        mAllWinnerCamera = CameraFactory.getInstance().getAllWinnerV3Camera();
        mContext = mView.getAttachedContext();
    }


}
