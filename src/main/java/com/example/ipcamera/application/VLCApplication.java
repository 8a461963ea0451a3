/*
 * Holds process-wide state for the app: onCreate publishes the singleton, the main thread, its id
 * and a main-thread Handler. initApp is a separate call that starts the third-party SDKs, installs
 * the crash handler, moves the storage folders under the app-specific external directory on API 29
 * and later, and configures ImageLoader. The path fields are static and start under the shared
 * external storage root, so code that reads them before initApp runs on a newer device sees the
 * old locations. On a crash the handler writes a serialized Throwable and a text report into
 * LOG_PATH, then ends the process.
 */
package com.example.ipcamera.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.ralnono.gkdnavi.MainTabActivity;
import com.ralnono.gkdnavi.net.NetWorkClient4G;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.example.ipcamera.utils.SharedPreferencesHelper;
import com.example.ipcamera.utils.UmInitConfig;
import com.garsavex.gps.GpsLib;
import com.garsavex.questionlibrary.QuestionLib;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VLCApplication extends Application {
    public static int picture = 0;
    public static Handler mMainHandler;
    public static Thread mMainThread;
    public static int mMainThreadId;
    public static final int MAX_PHOTO_NUM = 9;
    /**
     * These are computed once when the class loads; initFile reassigns APP_ROOT and every derived
     * path field on API 29 and later, and below that they keep these shared-storage values.
     */
    public static String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/deepmoto/";
    public static String LOCAL_PICTURE = APP_ROOT + "localpicture/";
    public static String DOWNLOADPATH = APP_ROOT + "downloads";
    public static String LOG_PATH = APP_ROOT + "log";
    public static String OTA_PATH = APP_ROOT + "ota";
    public static String TEMP_PATH = APP_ROOT + "temp";
    public static String MUSIC_PATH = APP_ROOT + "music";
    public static  String CUT_VIDEO_PATH = APP_ROOT + "cutvideo";
    public static String CACHE = APP_ROOT + "cache/";
    public static String TAG = "VolleyPatterns";

    /**
     * With a core size of 0 and an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues every
     * task and starts a worker only when none exists, so tasks run one at a time on a single
     * thread that ends after 2 idle seconds.
     */
    private ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(0, 2, 2,
        TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Static, so the instance getter and setter further down read and write one value for the
     * whole process.
     */
    public static boolean allowDownloads;

    /**
     * Stays null until onCreate runs; getAppResources and runBackground dereference it, so they
     * need onCreate to have run first.
     */
    private static VLCApplication sInstance;

    /**
     * Kept in LOG_PATH as it stands at crash time, so it follows the folder that initFile assigns.
     */
    private final static String LOG_FILE_NAME = "crash_log_file.log";


    /**
     * getInstance, getApplication and getAppContext all hand back this same reference.
     */
    public static synchronized VLCApplication getInstance() {
        return sInstance;
    }

    public static synchronized VLCApplication getApplication() {
        return sInstance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("info","application");
        sInstance = this;
        mMainThread = Thread.currentThread();
        mMainThreadId = android.os.Process.myTid();
        // A Handler built without a Looper binds to the current thread's Looper, which here is the
        // main thread because onCreate runs on it.
        mMainHandler = new Handler();
    }

    /**
     * onCreate does not call this, so the caller decides when the SDKs start. recordMessage runs
     * before initFile, but the handler reads LOG_PATH only when a crash happens, so it still
     * writes to the moved folder.
     */
    public void initApp() {
        GpsLib.init(this, "com.garsavex.adeepmoto", "1.3.3");
        GpsLib.setMessageActivity(MainTabActivity.class);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        QuestionLib.init(this, "com.garsavex.adeepmoto", "1.3.3");
        recordMessage();
        initFile();

        //配置ImageLoader
        File cacheDir = StorageUtils.getCacheDirectory(sInstance); //缓存文件夹路径
        // Decoded images are held at most 240x400 in memory, a single loader thread below normal
        // priority takes them in FIFO order, and the disk cache lives in the StorageUtils cache
        // directory rather than in CACHE.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                sInstance).memoryCacheExtraOptions(240, 400)
                .threadPoolSize(1) //线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100) //缓存的文件数量
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
        String version = getSdkVersion();
        LogUtils.e("VLCApplication,registerNetWork==>" + version);
        // Compares the whole release string, so only a device reporting exactly "6.0" skips the
        // listener; "6.0.1" still registers it.
        if (!"6.0".equals(version)) {
            NetWorkClient4G.getInstance().registerWifiListener();
        }
        // The consent flags and UMConfigure.preInit come before the init calls of their SDKs
        // below.
        SDKInitializer.setAgreePrivacy(this,true);
        LocationClient.setAgreePrivacy(true);
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(getApplicationContext(),"YOUR_UMENG_APP_KEY","Umeng");
        UMConfigure.init(getApplicationContext(),"YOUR_UMENG_APP_KEY","umeng",UMConfigure.DEVICE_TYPE_PHONE,       "YOUR_UMENG_MESSAGE_SECRET");
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "umeng");
        new UmInitConfig().UMinit(getApplicationContext());
        MobSDK.init(this,"YOUR_MOB_APP_KEY","YOUR_MOB_APP_SECRET");
        MobSDK.submitPolicyGrantResult(true);
    }


    /**
     * getExternalFilesDir creates each folder as needed. Unlike the initial LOCAL_PICTURE and
     * CACHE, these values carry no trailing slash, so callers that append file names get different
     * strings on the two branches.
     */
    private void initFile(){
        if (Build.VERSION.SDK_INT >= 29){
            APP_ROOT = getExternalFilesDir("deepmoto").getAbsolutePath();
            LOCAL_PICTURE = getExternalFilesDir("deepmoto/localpicture").getAbsolutePath();
            DOWNLOADPATH = getExternalFilesDir("deepmoto/downloads").getAbsolutePath();
            LOG_PATH = getExternalFilesDir("deepmoto/log").getAbsolutePath();
            OTA_PATH = getExternalFilesDir("deepmoto/ota").getAbsolutePath();
            TEMP_PATH = getExternalFilesDir("deepmoto/temp").getAbsolutePath();
            MUSIC_PATH = getExternalFilesDir("deepmoto/music").getAbsolutePath();
            CUT_VIDEO_PATH = getExternalFilesDir("deepmoto/cutvideo").getAbsolutePath();
            CACHE = getExternalFilesDir("deepmoto/cache").getAbsolutePath();
        }
    }

    /**
     * Returns the release name, such as "6.0", not the numeric API level.
     */
    public static String getSdkVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Builds a tag such as "en-US" from the first configured locale; the locale list exists from
     * API 24, and older versions fall back to the single locale field. When the locale has no
     * country, the result ends in a dash, such as "en-".
     */
    public String getLanguage(){
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24){
            locale = getResources().getConfiguration().getLocales().get(0);
        }else {
            locale = getResources().getConfiguration().locale;
        }
       return locale.getLanguage()+"-"+locale.getCountry();
    }

    /**
     * Serializes the Throwable into LOG_PATH/crash_log_file.log. FileOutputStream truncates the
     * file, so only the latest crash is kept there. Every IOException is printed and swallowed, so
     * the crash handler always goes on to write the text report.
     */
    private void saveThrowable(Throwable e) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream oos = null;
        try {
            File logFile = new File(LOG_PATH, LOG_FILE_NAME);
            logFile.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(logFile);
            oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(e);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The object stream first, so its buffer reaches the file before the file is closed.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    public int getCurrentNetModel() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        return sp.getInt("netmode", 0);
    }

    /**
     * 捕捉全局异常，保存异常信息和设备信息
     */
    private void recordMessage() {
        // Replaces the default handler for every thread in the process; a default handler set
        // earlier is not called from here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                saveThrowable(e);

                StringWriter mStringWriter = new StringWriter();
                FileOutputStream trace = null;
                File logDir = new File(LOG_PATH);
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }

                // Second-resolution timestamp, so each report gets a name of the form
                // errorYYYY-MM-DD-HH-mm-ss.txt in LOG_PATH.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 设置日期格式
                //取当前系统时间
                String date = df.format(new Date(System.currentTimeMillis()));

                String fileName = "error" + date + ".txt";
                File f = new File(LOG_PATH, fileName);

                // 写入
                try {
                    trace = new FileOutputStream(f);
                    PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
                    // Reflects over every declared field of android.os.Build. Static fields yield
                    // their values through get(null), and any field whose read throws is printed
                    // and skipped, so the report still lists the rest.
                    Field[] mFields = Build.class.getDeclaredFields();
                    for (Field mField : mFields) {
                        try {
                            String contentStr = mField.getName() + ":" + mField.get(null);
                            mStringWriter.append(contentStr + "\n");
                        } catch (Exception mE) {
                            mE.printStackTrace();
                        }
                    }
                    //获取错误报告文本
                    e.printStackTrace(mPrintWriter);
                    // The report is the device fields followed by the stack trace, written as
                    // bytes in the platform default charset.
                    String mString = mStringWriter.toString();

                    trace.write(mString.getBytes());

                    trace.close();
                    mPrintWriter.close();
                    mStringWriter.close();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }


                // Terminates the whole process with status 0 once both reports have been
                // attempted.
                System.exit(0);
                try {
                    throw e;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();


                }

            }
        });
    }

    /**
     * Per-instance flag, unlike the static allowDownloads; nothing in this class reads it except
     * its getter.
     */
    private boolean apisConnect;

    public boolean getApisConnect() {
        return this.apisConnect;
    }

    public void setApisConnect(boolean apisConnect) {
        this.apisConnect = apisConnect;
    }

    /**
     * 判断是否允许下载标志位
     */

    public boolean getAllowDownloads() {
        return allowDownloads;
    }

    public void setAllowDownloads(boolean mAllowDownloads) {
        VLCApplication.allowDownloads = mAllowDownloads;
    }

    public static Context getAppContext(){
        return sInstance;
    }

    public static Resources getAppResources(){return sInstance.getResources();}


    /**
     * Tasks go onto the single-worker queue described at mThreadPool, so a long task delays every
     * task queued after it.
     */
    public static void runBackground(Runnable r){
        sInstance.mThreadPool.execute(r);
    }

    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Below API 29 this matches the initial TEMP_PATH. From 29 on it resolves
     * getExternalFilesDir("temp"), a sibling of the deepmoto folder, so it is a different
     * directory from TEMP_PATH after initFile.
     */
    public String getTempPath(){
        if (Build.VERSION.SDK_INT < 29){
            return APP_ROOT + "temp";
        }else {
            return getExternalFilesDir("temp").getAbsolutePath();
        }
    }

    /**
     * Same split as getTempPath: from API 29 the result is getExternalFilesDir("downloads"), not
     * the deepmoto/downloads folder held in DOWNLOADPATH.
     */
    public String getDownloadPath(){
        if (Build.VERSION.SDK_INT < 29){
            return APP_ROOT + "downloads";
        }else {
            return getExternalFilesDir("downloads").getAbsolutePath();
        }
    }

    /**
     * Same split as getTempPath: from API 29 the result is getExternalFilesDir("cutvideo"), not
     * the deepmoto/cutvideo folder held in CUT_VIDEO_PATH.
     */
    public String getCutVideoPath(){
        if (Build.VERSION.SDK_INT < 29){
            return APP_ROOT + "cutvideo";
        }else {
            return getExternalFilesDir("cutvideo").getAbsolutePath();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs the attached base context to
        // load the secondary dex files before other classes are used.
        MultiDex.install(this);
    }
}
