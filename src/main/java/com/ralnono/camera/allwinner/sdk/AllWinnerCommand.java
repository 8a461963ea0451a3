/*
 * Sends commands to the device over HTTP. getCmd appends a command id to API.GET_BASE_URL and
 * parses the JSON reply into the class the caller names. setCmd appends an id, plus optional par
 * and str values, to API.SET_BASE_URL and parses a SetResponse. uploadFile posts a file as
 * multipart form data and reports progress. The LinkedHashMaps turn the index strings the device
 * uses for settings into display labels, and the int constants are the ids sent as cmd. The base
 * URLs are read at each call, so the device address comes from the last API.init. synchronizeTime
 * chains two setCmd calls so that the date is sent before the time.
 */
package com.ralnono.camera.allwinner.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.ralnono.camera.allwinner.sdk.callback.GetCallback;
import com.ralnono.camera.allwinner.sdk.callback.SetCallBack;
import com.ralnono.camera.allwinner.sdk.entity.CmdBend;
import com.ralnono.camera.allwinner.sdk.entity.SetResponse;
import com.ralnono.camera.allwinner.sdk.net.OkhttpProvider;
import com.ralnono.gkdnavi.R;
import com.ralnono.gkdnavi.utils.GsonUtils;
import com.ralnono.gkdnavi.utils.LogUtils;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.example.ipcamera.application.VLCApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * HTTP commands for the device. Results reach callbacks through UIUtils.post (all but the upload's
 * success), and callbacks may be null.
 */
public final class AllWinnerCommand {

    /**
     * Keys are a setting's index strings and values are the labels shown for them; LinkedHashMap
     * keeps insertion order, so iterating gives "0", "1", "2" in that order. Each map is an
     * anonymous subclass filled in its instance initializer.
     */
    public static final LinkedHashMap<String,String> VIDEO_RESOLUTION_MAP = new LinkedHashMap<String, String>(){{
        put("0","4k25fps");
        put("1","2.7k30fps");
        put("2","1080p30fps");
    }};

    public static final LinkedHashMap<String,String> LOOPRECORD_TIME_MAP = new LinkedHashMap<String, String>(){{
        // Labels read from string resources are fixed when this class is first initialized. The
        // application context must therefore exist by then, and a later locale change does not
        // update them.
        put("0", VLCApplication.getAppContext().getString(R.string.one_minutes));
        put("1", VLCApplication.getAppContext().getString(R.string.two_minutes));
        put("2", VLCApplication.getAppContext().getString(R.string.three_minutes));
    }};

    public static final LinkedHashMap<String,String> VIDEO_ENCODE_TYPE_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(R.string.high_compress));
        put("1","H.264");
    }};

    /**
     * Key and label differ here: key "0" shows -3 and key "3" shows 0, so look entries up by key
     * and never treat the label as the key.
     */
    public static final LinkedHashMap<String,String> VIDEO_EXPOSURE_VALUE_MAP = new LinkedHashMap<String, String>(){{
        put("0","-3");
        put("1","-2");
        put("2","-1");
        put("3","0");
        put("4","1");
        put("5","2");
        put("6","3");
    }};

    public static final LinkedHashMap<String,String> PARK_MONITOR_VALUE_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(com.garsavex.gps.R.string.off));
        put("1", VLCApplication.getAppContext().getString(R.string.open));
    }};

    public static final LinkedHashMap<String,String> GSENSOR_SENSITIVITY_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(R.string.high));
        put("1", VLCApplication.getAppContext().getString(R.string.middle));
        put("2", VLCApplication.getAppContext().getString(R.string.low));
    }};

    public static final LinkedHashMap<String,String> AUTO_SCREEN_OFF_MAP = new LinkedHashMap<String, String>(){{
        // Keys "0" to "2" are durations, while key "3" means off.
        put("0","10s");
        put("1","20s");
        put("2","30s");
        put("3", VLCApplication.getAppContext().getString(com.garsavex.gps.R.string.off));
    }};

    public static final LinkedHashMap<String,String> LANGUAGE_VALUE_MAP = new LinkedHashMap<String, String>(){{
        // These labels are literals, so they stay the same in every locale.
        put("0","简体中文");
        put("1","English");
    }};

    public static final LinkedHashMap<String,String> RECORD_SOUND_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(com.garsavex.gps.R.string.off));
        put("1", VLCApplication.getAppContext().getString(R.string.open));
    }};

    public static final LinkedHashMap<String,String> DEVICE_SOUND_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(R.string.high));
        put("1", VLCApplication.getAppContext().getString(R.string.middle));
        put("2", VLCApplication.getAppContext().getString(R.string.low));
    }};

    public static final LinkedHashMap<String,String> MOTIONDETECT_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(com.garsavex.gps.R.string.off));
        put("1", VLCApplication.getAppContext().getString(R.string.open));
    }};

    public static final LinkedHashMap<String,String> LIGHT_FREQUENCY_MAP = new LinkedHashMap<String, String>(){{
        put("0","50HZ");
        put("1","60HZ");
    }};

    public static final LinkedHashMap<String,String> RECORD_SWITCH_MAP = new LinkedHashMap<String, String>(){{
        put("0", VLCApplication.getAppContext().getString(com.garsavex.gps.R.string.off));
        put("1", VLCApplication.getAppContext().getString(R.string.open));
    }};

    /**
     * Each id is appended after cmd=; for example, getCmd(2004, ...) requests GET_BASE_URL
     * followed by 2004.
     */
    public static final int IOTYPE_CDR_GETVERSION = 2001;//获取版本号

    public static final int IOTYPE_CDR_GETDEVICEINFO = 2002;//获取设备信息

    public static final int IOTYPE_CDR_GETRECORDTIMEING = 2003;//获取录像时间

    public static final int IOTYPE_CDR_GETCDRCARD_STATUS = 2004;//获取存储卡状态

    public static final int IOTYPE_CDR_GETRECORDSTATUS = 2005;//获取录像状态

    public static final int IOTYPE_CDR_GETAHDSTATUS = 2006;//获取后视状态

    public static final int IOTYPE_CDR_SETVIDEORESOULATION = 1001;//设置分辨率

    public static final int IOTYPE_CDR_SETLOOPRECORD_TIME = 1002;//设置循环录像时间

    public static final int IOTYPE_CDR_SETVIDEO_ENCODE_TYPE = 1003;//设置视频编码格式

    public static final int IOTYPE_CDR_SETVIDEOEXPOSURE_VALUE = 1004;//设置视频曝光

    public static final int IOTYPE_CDR_SETPARKMONITOR_VALUE = 1005;//停车监控设置

    public static final int TOTYPE_CDR_SETGSENSOR_SENSITIVITY_VAUE = 1006;//Gsensor灵敏度

    public static final int IOTYPE_CDR_AUTOSCREENOFF_VALUE = 1007;//屏幕自动关闭时间

    public static final int IOTYPE_CDR_SETLANGUAGE_VALUE = 1008;//设备语言

    public static final int IOTYPE_CDR_SETRECORDSOUND_VALUE = 1009;//录像声音开关

    public static final int IOTYPE_CDR_SETDEVICESOUNDLEVEL_VALUE = 1010;//设备声音音量

    public static final int IOTYPE_CDR_SETMOTIONDETECT_VALUE = 1011;//移动侦测开关

    public static final int IOTYPE_CDR_SETLIGHTFREQUENCY_VALUE = 1012;//光源频率

    /**
     * setCmd sends this id alone through a different client, the one from
     * getLongTimeoutOkhttpClient.
     */
    public static final int IOTYPE_CDR_FORMATSDCARD_VALUE = 1013;//格式化sd卡

    public static final int IOTYPE_CDR_FACTORYRESET_VALUE = 1014;//恢复出厂设置

    public static final int IOTYPE_CDR_SET_WIFI_SSID = 3003;//wifi名称

    public static final int IOTYPE_CDR_SET_WIFI_PASSPHRASE = 3004;//wifi密码

    public static final int IOTYPE_CDR_SET_DATE = 3005;//设置日期

    public static final int IOTYPE_CDR_SET_TIME = 3006;//设置时间

    public static final int IOTYPE_CDR_REMOTERECORD_SWITCH = 1100;//远程录像

    public static final int IOTYPE_CDR_REMOTETAKEPHOTO = 1101;//远程拍照

    public static final int IOTYPE_CDR_FILE_LIST = 3015;//文件列表获取

    public static final int IOTYPE_CDR_DELETE_FILE = 4003;//删除文件

    public static final int IOTYPE_CDR_GET_CAM_ID = 3028; //设备ID号

    public static final int IOTYPE_CDR_GET_MENU_ITEM = 3031; //返回设置项参数

    public static final int IOTYPE_CDR_GET_NEW_VERSION = 8567;//获取最新版本号


    /**
     * 发送查询命令
     *
     * @param cmd      CMD
     * @param clazz    返回数据类型
     * @param callback 回调
     * @param <T>      T
     */
    public static <T> void getCmd(int cmd, Class<T> clazz, GetCallback<T> callback) {

        // The client is built for commands by the provider; only setCmd switches clients, and only
        // for formatting.
        OkHttpClient client = OkhttpProvider.getCmdOkhttpClient();
        String url = API.GET_BASE_URL + cmd;

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // enqueue returns at once, and both callback methods run on an OkHttp worker thread, never
        // on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(cmd, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The HTTP status is not checked, so any body, including an error page, goes to
                // Gson; a body that fails to parse ends in onFailed. When body is null, neither
                // callback method runs.
                ResponseBody body = response.body();

                if (body != null) {

                    try {
                        // string() reads the whole body once; parsing happens here on the worker
                        // thread, so only the finished object is handed to the main thread.
                        String string = body.string();
                        LogUtils.e(string);

                        T object = new Gson().fromJson(string,clazz);

                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(cmd, object);
                                }
                            }
                        });

                    } catch (Exception e) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailed(cmd, e.getMessage());
                                }
                            }
                        });
                    }
                }
            }


        });
    }

    public static void setCmd(int cmd, String par, SetCallBack callback) {
        setCmd(cmd, par, null, callback);

    }

    public static void setCmd(int cmd, String par, String str, SetCallBack callback) {

        OkHttpClient client = OkhttpProvider.getCmdOkhttpClient();

        // Only this id swaps in the client from getLongTimeoutOkhttpClient; every other id uses
        // the command client.
        if (cmd == IOTYPE_CDR_FORMATSDCARD_VALUE){ //格式化
            client = OkhttpProvider.getLongTimeoutOkhttpClient();
        }

        String url = API.SET_BASE_URL + cmd;

        // par and str are added only when non-empty; str (a name, password or path) is
        // percent-encoded, so '&', '#' or '+' in it stay part of the value.
        if (!TextUtils.isEmpty(par)) {
            // par is not encoded, so it must already be URL-safe, like the map keys; par "3" with
            // cmd 1004 gives a URL ending in cmd=1004&par=3.
            url += ("&par=" + par);
        }

        if (!TextUtils.isEmpty(str))
            url += ("&str=" + Uri.encode(str, "/:"));

        Request request = new Request.Builder()
                .post(RequestBody.create(null, ""))
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.failed(cmd, par, e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // As in getCmd, the status is not checked and a null body triggers no callback; a
                // parse failure goes to failed with the exception's message.
                ResponseBody body = response.body();

                if (body != null) {
                    try {

                        String string = body.string();
                        LogUtils.e(string);

                        SetResponse setResponse = GsonUtils.json2Bean(string, SetResponse.class);
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.success(cmd, par, setResponse);
                                }
                            }
                        });
                    } catch (Exception e) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.failed(cmd, par, e.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 自定义 RequestBody 监听进度
     *
     * @param contentType MediaType
     * @param file        上传的文件
     * @return RequestBody
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        // The body streams the file only when OkHttp writes the request, on the upload's worker
        // thread.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The length is read from the file at each call, and writeTo calls it again for
                // every chunk, so the file must keep its size during the upload.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {

                    Buffer buf = new Buffer();
                    // remaining starts at the full length and counts down to 0 as chunks are
                    // written.
                    long remaining = contentLength();
                    // Each pass reads up to 2048 bytes, possibly fewer, until read returns -1 at
                    // end of file.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);

                        // Java evaluates arguments left to right, so remaining is reduced before
                        // remaining == 0 is tested. For a 5000-byte file, reads of 2048, 2048 and
                        // 904 bytes give remaining values of 2952, 904 and 0, and done is true
                        // only on the last call. listener is called on every chunk, so it must not
                        // be null.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static void synchronizeTime() {

        // getInstance is typed as DateFormat, so it is cast to SimpleDateFormat; its default
        // pattern is replaced on the next line.
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");

        // Splitting on the single space gives times[0] as yyyy-MM-dd and times[1] as HH:mm:ss;
        // both are sent as str, where Uri.encode keeps ':' unencoded.
        String[] times = sdf.format(new Date()).split(" ");
        setCmd(IOTYPE_CDR_SET_DATE, null, times[0], new SetCallBack() {
            @Override
            public void success(int cmd, String par, SetResponse response) {
                // The time is sent only after the date command replies, whether it succeeded or
                // failed; its null callback means the result is ignored.
                setCmd(IOTYPE_CDR_SET_TIME, null, times[1], null);
            }

            @Override
            public void failed(int cmd, String par, String failed) {
                setCmd(IOTYPE_CDR_SET_TIME, null, times[1], null);
            }
        });

    }

    /**
     * Posts the file as form field fileupload1 to /mnt/extsd/version on HTTP_PORT, using the
     * general client. Outcomes reach cmdListener with cmd 3027 and an empty par: failures through
     * UIUtils.post, success on the network thread, where the callers send the blocking reboot
     * command. cmdListener must be non-null; progressListener may be null.
     */
    public static void uploadFile(File file, SetCallBack cmdListener, ProgressListener progressListener) {
        // This general client comes from a different provider than the command client that getCmd
        // and setCmd use.
        OkHttpClient client = com.ralnono.gkd.httputils.OkhttpProvider.getOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // This media type is given to the file part through createCustomRequestBody, which also
        // reports progress.
        MediaType mediaType = MediaType.parse("multipart/form-data; charset=utf-8");
        // Progress comes from writeTo on the worker thread, and each update is posted to the main
        // thread. When progressListener is null, updates are dropped, but createCustomRequestBody
        // still gets this non-null lambda.
        builder.addFormDataPart("fileupload1", file.getName(), createCustomRequestBody(mediaType, file, (totalBytes, remainingBytes, done) -> {
            if (progressListener != null) {

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onProgress(totalBytes, remainingBytes, done);

                    }
                });
            }

        }));
        // The URL is built from API.IP and HTTP_PORT at call time, so it follows the last
        // API.init.
        client.newCall(new Request.Builder().post(builder.build()).url("http://" + API.IP + ":" + API.HTTP_PORT + "/mnt/extsd/version").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        cmdListener.failed(3027, "", "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status goes straight to failed without reading the body.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            String string = body.string();
                            LogUtils.e(string);

                            CmdBend cmdBend = new Gson().fromJson(string, CmdBend.class);

                            // Only a parsed reply whose Status is the string "0" counts as
                            // success; a null parse or any other Status goes to failed.
                            if (cmdBend != null && "0".equals(cmdBend.Status)) {
                                cmdListener.success(3027, "", null);
                            }else {
                                UIUtils.post(() -> cmdListener.failed(3027, "", ""));
                            }
                        } catch (Exception e) {
                            // A reply that can't be read or parsed leaves the outcome unknown.
                            e.printStackTrace();
                            UIUtils.post(() -> cmdListener.failed(3027, "", ""));
                        }
                    } else {
                        UIUtils.post(() -> cmdListener.failed(3027, "", ""));
                    }
                } else {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            cmdListener.failed(3027, "", "");
                        }
                    });
                }
            }
        });
    }

    /**
     * For each chunk, remainingBytes falls from totalBytes toward 0, and done is true exactly when
     * it reaches 0.
     */
    public interface ProgressListener {
        /**
         * @param totalBytes     总共字节
         * @param remainingBytes 剩余字节
         * @param done           是否完成了
         */
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }
}
