/*
 * Downloads groups of camera files over HTTP, where a group is every FileDomain of one MinuteFile,
 * and resumes partial downloads from ".temp" files in the app download directory.
 * getMinuteFileDownloadInfo builds a group's MinuteFileDownloadInfo from what is already on disk,
 * and download() and addInfo() keep it in mInfos keyed by the MinuteFile's hashCode. download()
 * queues a DownloadTask on the shared download pool, and that task fetches the waiting files one
 * after another, appends to each temp file and renames it when complete. pause() and cancel() only
 * change the shared state field, which the running task checks before each buffer it writes. Every
 * state change goes through notifyStateChanged to the registered observers.
 */
package com.ralnono.camera.allwinnerv3.utils;

import android.util.Log;

import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.DownLoadInfo;
import com.ralnono.gkdnavi.utils.FileUtils;
import com.ralnono.gkdnavi.utils.IOUtils;
import com.ralnono.gkdnavi.utils.MinuteFileDownloadInfo;
import com.ralnono.gkdnavi.utils.ThreadPoolManager;
import com.ralnono.gkdnavi.utils.ThreadPoolProxy;
import com.ralnono.gkdnavi.utils.ToastUtil;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.example.ipcamera.application.VLCApplication;
import com.example.ipcamera.domain.FileDomain;
import com.example.ipcamera.domain.MinuteFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class AllWinnerV3FileDownloadManager {

    /**
     * Group and file states: NONE means nothing started, PAUSE means partly downloaded, and
     * DOWNLOADED and FAILED end a task run.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_WAITTING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_FAILED = 5;
    /**
     * Set true when a task starts, and cleared on every exit from a task through its finally
     * block.
     */
    public static boolean isDownloading=false;


    /**
     * Keyed by MinuteFile.hashCode(), so two MinuteFile objects with equal hash codes share one
     * entry.
     */
    private Map<Integer, MinuteFileDownloadInfo> mInfos = new LinkedHashMap<>();

    private List<DownloadObserver> mObservers = new LinkedList<>();


    private ThreadPoolProxy mPool;

    private static AllWinnerV3FileDownloadManager instance;


    private AllWinnerV3FileDownloadManager() {
        mPool=ThreadPoolManager.getInstance().getDownloadPool();
    }

    private static final String TAG = "DownloadManager";

    public static AllWinnerV3FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AllWinnerV3FileDownloadManager.class) {
                if (instance == null) {
                    instance = new AllWinnerV3FileDownloadManager();
                }
            }
        }
        return instance;
    }


    private VLCApplication app;



    /**
     * Returns the cached info if there is one. Otherwise it builds a new one without storing it:
     * finished files go to downloadedInfos, and files that are missing or partial go to
     * waitDownloadInfos. A final file whose length differs from the expected size is deleted.
     */
    public MinuteFileDownloadInfo getMinuteFileDownloadInfo(MinuteFile minuteFile){
        MinuteFileDownloadInfo info=mInfos.get(minuteFile.hashCode());
        if (info!=null){
            return info;
        }else{
            info =new MinuteFileDownloadInfo();
            info.key=minuteFile.hashCode();
            for (FileDomain fileDomain : minuteFile.fileDomains) {
                String path=getDownloadPath(fileDomain.getName());
                File file=new File(path);
                DownLoadInfo downInfo=generateDownloadInfo(fileDomain);
                if (file.exists()){
                    if (file.length()==fileDomain.getSize()) { //该文件下载完成了
                        downInfo.state=STATE_DOWNLOADED;
                        info.downloadedInfos.add(downInfo);
                        // Only complete final files and existing temp files add to downloadSize,
                        // so the progress reflects bytes already on disk.
                        info.downloadSize+=downInfo.size;
                    }else{
                        //该文件下载失败了
                        downInfo.state=STATE_FAILED;
                        file.delete();
                        info.waitDownloadInfos.add(downInfo);
                        // This group state is overwritten by the progress-based state below, while
                        // the FAILED mark stays on the per-file DownLoadInfo.
                        info.state=STATE_FAILED;
                    }
                }else{  //该文件未下载完成
                    info.waitDownloadInfos.add(downInfo);
                    File tempFile = new File(getTempPath(downInfo.fileName));
                    if (tempFile.exists()) {
                        // The temp file's bytes count as downloaded because DownloadTask resumes
                        // from the temp file's current length.
                        info.downloadSize+=tempFile.length();
                    }
                }
                info.allSize+=downInfo.size;
                info.allDownloadInfos.add(downInfo);

            }
            // For example, allSize 1000 and downloadSize 250 give progress 25, so the state is
            // PAUSE. An empty group (allSize 0) gets progress 0, so its state is NONE.
            info.progress = (info.allSize == 0) ? 0 : (int) (info.downloadSize * 100 / info.allSize);
            if (info.progress == 100) {
                info.state = STATE_DOWNLOADED;
            }else if (info.progress==0) {
                info.state = STATE_NONE;
            } else {
                info.state = STATE_PAUSE;
            }
        }
        return info;

    }

    /**
     * The URL is the file's baseUrl joined to its fpath, and savePath is the final path, not the
     * temp path.
     */
    private DownLoadInfo generateDownloadInfo(FileDomain fileDomain) {
        DownLoadInfo info = new DownLoadInfo();
        info.fileName =fileDomain.getName();
        info.downloadUrl = fileDomain.baseUrl+fileDomain.getFpath();
        info.savePath=getDownloadPath(fileDomain.getName());
        info.size = fileDomain.getSize();
        return info;
    }


    /**
     * 获取下载文件的下载路径
     *
     * @param fileName 文件名称
     * @return 文件下载后的路径
     */
    public String getDownloadPath(String fileName) {
        // Only the last path segment is kept, so "a/b/c.mp4" is saved as "c.mp4" directly in the
        // download directory.
        return new File(VLCApplication.getApplication().getDownloadPath(), baseName(fileName)).getAbsolutePath();
    }

    private static String baseName(String fileName) {
        return new File(fileName).getName();
    }

    /**
     * 获取下载文件的临时路径
     *
     * @param fileName 文件名称
     * @return 临时文件路径
     */
    public String getTempPath(String fileName) {
        // The temp path is the final name with ".temp" appended, for example "c.mp4.temp".
        // DownloadTask renames it to getDownloadPath's result once its length matches.
        return new File(VLCApplication.getApplication().getDownloadPath(), baseName(fileName) + ".temp").getAbsolutePath();
    }



    /**
     * 下载方法
     *
     * @param item 要下载的对象
     */
    public void download(MinuteFile item) {
        // An already-complete group returns before anything is queued or notified.
        MinuteFileDownloadInfo info = getMinuteFileDownloadInfo(item);
        if (info.state == STATE_DOWNLOADED) return;
        info.state = STATE_WAITTING;
        // Observers hear WAITTING before the info is stored in mInfos and before the task reaches
        // the pool.
        notifyStateChanged(info);
        mInfos.put(item.hashCode(), info);
        DownloadTask task = new DownloadTask(info);
        // The task is kept on the info so that cancel() and the task itself can remove it from the
        // pool.
        info.task = task;

        mPool.execute(task);
    }

    /**
     * Registers the group's info without starting a download, so pause() and cancel() can find it
     * later.
     */
    public void addInfo(MinuteFile item) {
        MinuteFileDownloadInfo info = getMinuteFileDownloadInfo(item);
        mInfos.put(item.hashCode(), info);
    }


    /**
     * 线程暂停方法
     *
     * @param item 要暂停的对象
     */
    public void pause(MinuteFile item) {
        MinuteFileDownloadInfo info = mInfos.get(item.hashCode());
        if (info == null) return;
        // Only a running group moves to PAUSE, and no notification is sent here. The task sees the
        // new state before its next write, stops, and notifies.
        if (info.state == STATE_DOWNLOADING) {
            info.state = STATE_PAUSE;
        }
    }

    /**
     * 删除线程
     *
     * @param item 要取消的对象
     */
    public void cancel(MinuteFile item) {
        MinuteFileDownloadInfo info = mInfos.get(item.hashCode());
        if (info != null && info.task != null) {
            // Besides removing the queued task, setting NONE makes a running task stop at its next
            // buffer and delete that file's temp data.
            mPool.remove(info.task);
            info.state = STATE_NONE;
            notifyStateChanged(info);
        }
    }


    /**
     * 通知状态发生改变
     *
     * @param info 文件信息
     */
    private synchronized void notifyStateChanged(MinuteFileDownloadInfo info) {
        if (info.state==STATE_DOWNLOADED){
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The success toast names only the first file of the group and is posted
                    // through UIUtils.
                    ToastUtil.showShortToast(VLCApplication.getInstance(),info.allDownloadInfos.get(0).fileName+VLCApplication.getInstance().getString(R.string.download_cuccess));
                }
            });

        }
        ListIterator<DownloadObserver> iterator = mObservers.listIterator();
        while (iterator.hasNext()) {
            DownloadObserver next = iterator.next();
            next.onDownloadStateChanged(info);
        }
    }

    public synchronized void addObserver(DownloadObserver observer) {
        // Adding the same observer twice has no effect.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void deleteObserver(DownloadObserver observer) {
        mObservers.remove(observer);
    }

    public synchronized void removeAllObserver() {
        mObservers.clear();
    }


    /**
     * Runs on the download pool and processes waitDownloadInfos in order, one HTTP request per
     * file. It reads and writes the shared MinuteFileDownloadInfo fields that pause() and cancel()
     * change from other threads.
     */
    private class DownloadTask implements Runnable {

        private MinuteFileDownloadInfo mMinuteFileDownloadInfo;

        public DownloadTask(MinuteFileDownloadInfo minuteFileDownloadInfo) {
            mMinuteFileDownloadInfo = minuteFileDownloadInfo;

        }

        @Override
        public void run() {
            mMinuteFileDownloadInfo.state = STATE_DOWNLOADING;
            isDownloading=true;

            notifyStateChanged(mMinuteFileDownloadInfo);
            for (int i = 0; i < mMinuteFileDownloadInfo.waitDownloadInfos.size(); i++) {
                DownLoadInfo item = mMinuteFileDownloadInfo.waitDownloadInfos.get(i);
                // Each file is written to its temp path first, and only a complete file is renamed
                // to the final name.
                File file = new File(getTempPath(item.fileName));
                InputStream is = null;
                FileOutputStream os = null;
                long currentLength=0;
                if (file.exists()){
                    currentLength=file.length();
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(item.downloadUrl).openConnection();
                    connection.setRequestProperty("User-Agent", "NetFox");
                    //从临时文件已有长度处续传
                    connection.setRequestProperty("RANGE", "bytes=" + currentLength + "-");
                    // Connect and read each time out after 3 seconds, and a timeout ends in the
                    // IOException branch as FAILED.
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    is = connection.getInputStream();
                    // Append mode continues the temp file after the bytes the Range header
                    // skipped.
                    os = new FileOutputStream(file, true);
                    byte[] buffer = new byte[1024 * 16];
                    //读取到的数据长度
                    int len;
                    //开始读取
                    while ((len = is.read(buffer)) != -1) {
                        // The check runs after a buffer is read but before it is written, so on
                        // pause or cancel that last buffer is dropped. The resumed request starts
                        // again from the file's real length.
                        if (mMinuteFileDownloadInfo.state == STATE_PAUSE || mMinuteFileDownloadInfo.state == STATE_NONE||!VLCApplication.allowDownloads) {
                            break;
                        }
                        os.write(buffer, 0, len);
                        mMinuteFileDownloadInfo.downloadSize += len;

                        // Observers are notified only when the whole-number percentage rises by at
                        // least one. For example, with allSize 1,000,000, progress 10 and
                        // downloadSize 110,000, 110,000 × 100 / 1,000,000 = 11, and 11 − 10 = 1,
                        // so a notification is sent. The notification goes out before progress is
                        // updated, so observers see the previous percentage.
                        if (((mMinuteFileDownloadInfo.downloadSize * 100 / mMinuteFileDownloadInfo.allSize) - mMinuteFileDownloadInfo.progress) >= 1) {
                            notifyStateChanged(mMinuteFileDownloadInfo);
                            mMinuteFileDownloadInfo.progress = (int) (mMinuteFileDownloadInfo.downloadSize * 100 / mMinuteFileDownloadInfo.allSize);
                            Log.e(TAG, "run: progress:" + mMinuteFileDownloadInfo.progress);
                        }
                    }
                    // When downloads are turned off app-wide, the task leaves without any state
                    // change or notification, and the temp file is kept for a later resume.
                    if (!VLCApplication.allowDownloads) {
                        isDownloading=false;
                        return;
                    }
                    // Cancelled: the partial temp file of the current file is deleted, and its
                    // bytes leave the downloaded size and the progress.
                    if (mMinuteFileDownloadInfo.state==STATE_NONE) {
                        isDownloading=false;
                        mMinuteFileDownloadInfo.downloadSize -= file.length();
                        mMinuteFileDownloadInfo.progress = (mMinuteFileDownloadInfo.allSize == 0) ? 0 : (int) (mMinuteFileDownloadInfo.downloadSize * 100 / mMinuteFileDownloadInfo.allSize);
                        file.delete();
                        return;
                    }
                    if (mMinuteFileDownloadInfo.state == STATE_PAUSE) {
                        notifyStateChanged(mMinuteFileDownloadInfo);
                        isDownloading=false;
                        return;
                    } else if (file.length()!=item.size) {
                        if (mMinuteFileDownloadInfo.state==STATE_DOWNLOADING) {
                            mMinuteFileDownloadInfo.state = STATE_PAUSE;
                            notifyStateChanged(mMinuteFileDownloadInfo);
                            isDownloading=false;
                            return;
                        }
                        mPool.remove(mMinuteFileDownloadInfo.task);
                        mMinuteFileDownloadInfo.state = STATE_FAILED;
                        notifyStateChanged(mMinuteFileDownloadInfo);
                        file.delete();
                        isDownloading=false;
                        return;
                    }else{
                        Log.e(TAG, "run: "+file.getName()+"下载完成");
                        File realFile = new File(getDownloadPath(item.fileName));
                        file.renameTo(realFile);
                        // A finished file leaves the wait list, so a later run of this set does
                        // not fetch it again.
                        mMinuteFileDownloadInfo.downloadedInfos.add(mMinuteFileDownloadInfo.waitDownloadInfos.remove(i--));
                        isDownloading=false;
                        // Runs the media scan on the final file so it becomes visible to other
                        // apps.
                        FileUtils.scanFile(VLCApplication.getAppContext(),realFile,null);

                        //全部文件下载完成
                        if (mMinuteFileDownloadInfo.downloadSize>=mMinuteFileDownloadInfo.allSize){
                            mPool.remove(mMinuteFileDownloadInfo.task);
                            mMinuteFileDownloadInfo.state = STATE_DOWNLOADED;
                            notifyStateChanged(mMinuteFileDownloadInfo);
                            isDownloading=false;
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The temp file is kept, so a later download() resumes from its length.
                    mMinuteFileDownloadInfo.state=STATE_FAILED;
                    notifyStateChanged(mMinuteFileDownloadInfo);
                    isDownloading=false;
                    return;
                } finally {
                    // Runs after every return above, so the streams are always closed.
                    isDownloading=false;
                    IOUtils.close(os);
                    IOUtils.close(is);
                }
            }
        }
    }


    /**
     * Called from the pool thread, and from whichever thread calls download() or cancel(), while
     * this manager's lock is held.
     */
    public interface DownloadObserver {
        public void onDownloadStateChanged(MinuteFileDownloadInfo info);
    }
}
