/*
 * Builds typed requests for a GPS tracking backend and hands each reply to an asynchronous
 * callback. Most methods fill a small parameter object from their arguments, often adding the
 * app's package identifier from GpsLib.mAppId and the user id from GpsLib.getUid(). They then pass
 * it, with a fixed endpoint and a response class, to the HttpUtil singleton, choosing GET, POST,
 * PUT or DELETE per endpoint. Firmware upgrade and speed test skip HttpUtil: they build their own
 * OkHttp client, parse the reply with the shared Gson instance and turn each failure into a bean
 * whose ret is -1. Apart from that Gson instance, the only state involved is what GpsLib and
 * HttpUtil hold.
 */
package com.garsavex.gps.net;

import android.util.Log;

import com.google.gson.Gson;
import com.garsavex.gps.GpsLib;
import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.AddGeofencePageBean;
import com.garsavex.gps.bean.AuthListPageBean;
import com.garsavex.gps.bean.CollisionLogListPageBean;
import com.garsavex.gps.bean.DeviceFilePageBean;
import com.garsavex.gps.bean.DeviceGeofenceListPageBean;
import com.garsavex.gps.bean.DeviceGpsTrackBean;
import com.garsavex.gps.bean.DeviceLiveStateBean;
import com.garsavex.gps.bean.DevicePositionLastPageBean;
import com.garsavex.gps.bean.DevicePositionListPageBean;
import com.garsavex.gps.bean.GeofenceDeviceListPageBean;
import com.garsavex.gps.bean.GpsInfoPageBean;
import com.garsavex.gps.bean.MessageListPageBean;
import com.garsavex.gps.bean.SetInfoBean;
import com.garsavex.gps.bean.UpdateInfoBean;
import com.garsavex.gps.bean.UserDeviceListPageBean;
import com.garsavex.gps.bean.UserDeviceSpeedTestPageBean;
import com.garsavex.gps.bean.UserDeviceState;
import com.garsavex.gps.bean.UserDeviceUpgradeState;
import com.garsavex.gps.bean.UserFirmwareUpgradeLastestListPageBean;
import com.garsavex.gps.bean.UserGeofenceList;
import com.garsavex.gps.bean.UserGetSettingPagebean;
import com.garsavex.gps.bean.UserSyncDeviceSet;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.param.AddGeofenceParam;
import com.garsavex.gps.param.AuthOperateParam;
import com.garsavex.gps.param.BaseListParam;
import com.garsavex.gps.param.CheckAppUpdateParam;
import com.garsavex.gps.param.CheckPhoneExitParam;
import com.garsavex.gps.param.DeleteDeviceFilesParam;
import com.garsavex.gps.param.DeviceCollisionParam;
import com.garsavex.gps.param.DeviceFilesParam;
import com.garsavex.gps.param.DeviceGeofenceListParam;
import com.garsavex.gps.param.DeviceListParam;
import com.garsavex.gps.param.DeviceModeParam;
import com.garsavex.gps.param.DevicePositionLastParam;
import com.garsavex.gps.param.DevicePositionListParam;
import com.garsavex.gps.param.GeofenceDeviceListParam;
import com.garsavex.gps.param.GeofenceDeviceParam;
import com.garsavex.gps.param.GpsTrackParam;
import com.garsavex.gps.param.LocationInfoParam;
import com.garsavex.gps.param.LoginParam;
import com.garsavex.gps.param.MessageListParam;
import com.garsavex.gps.param.UpdateGeofenceParam;
import com.garsavex.gps.param.UploadCloudParam;
import com.garsavex.gps.param.UserAddDeviceParam;
import com.garsavex.gps.param.UserAwakeParam;
import com.garsavex.gps.param.UserCheckIccidParam;
import com.garsavex.gps.param.UserDeleteDeviceParam;
import com.garsavex.gps.param.UserDeviceFirmwareUpgradeLastestParam;
import com.garsavex.gps.param.UserDeviceFirmwareUpgradeParam;
import com.garsavex.gps.param.UserDeviceLiveControlParam;
import com.garsavex.gps.param.UserDeviceLiveHeartParam;
import com.garsavex.gps.param.UserEditDeviceParam;
import com.garsavex.gps.param.UserFeedBackParam;
import com.garsavex.gps.param.UserGetSettingParam;
import com.garsavex.gps.param.UserInitLiveParam;
import com.garsavex.gps.param.UserPutDeviceParam;
import com.garsavex.gps.param.UserResetPwdParam;
import com.garsavex.gps.param.UserSendCodeParam;
import com.garsavex.gps.param.UserSetSettingParam;
import com.garsavex.gps.param.UserSingleupParam;
import com.garsavex.gps.util.UIUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Static helpers only; each request method returns void, so results reach the caller only through
 * the supplied callback. userLiveHeart may return without sending anything.
 */
public class RequestMethods {
    /**
     * Serialises the upgrade parameters and parses the replies of the two OkHttp-based calls. Gson
     * instances are thread-safe, which matters because those replies are parsed on OkHttp worker
     * threads.
     */
    public static Gson gson = new Gson();

    //用户注册
    public static void userSingle(String phone, String password, String checkCode, HttpUtil.Callback<BasePageBean> callback) {
        // Registration sends phone, password, verification code and package identifier as a POST.
        // The reply is parsed as a plain BasePageBean, so only the common result fields are
        // available.
        UserSingleupParam param = new UserSingleupParam();
        param.checkCode = checkCode;
        param.password = password;
        param.phone = phone;
        param.packageName = GpsLib.mAppId;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/user/register", param, BasePageBean.class, callback);
    }

    //用户注册 -- 手机号注册
    public static void userPhoneSingle(String phone, String password, HttpUtil.Callback<BasePageBean> callback) {
        // Same endpoint and parameter type as userSingle, but checkCode is never assigned here, so
        // the request carries no verification code of the caller's.
        UserSingleupParam param = new UserSingleupParam();
        param.password = password;
        param.phone = phone;
        param.packageName = GpsLib.mAppId;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/user/register", param, BasePageBean.class, callback);
    }

    //手机号重置密码
    public static void userPhoneRestPwd(String phone, String password, HttpUtil.Callback<BasePageBean> callback) {
        // Reuses the registration parameter without packageName and posts to a phone-specific
        // reset path, unlike userResetpwd, which includes the package identifier.
        UserSingleupParam param = new UserSingleupParam();
        param.password = password;
        param.phone = phone;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/phone/resetPassword", param, BasePageBean.class, callback);
    }

    //意见反馈
    public static void userFeedBack(UserFeedBackParam param, HttpUtil.Callback<BasePageBean> callback) {
        // The caller builds the whole feedback parameter; nothing from GpsLib is added here.
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/feedback/upload", param, BasePageBean.class, callback);
    }

    //用户登录
    public static void userLogin(HttpUtil.Callback<BasePageBean> callback) {
        // Login sends no password, only the token and uid that GpsLib already holds, so those must
        // be set before this call for the request to identify anyone.
        LoginParam param = new LoginParam();
        param.access_token = GpsLib.getToken();
        param.uid = GpsLib.getUid();
        param.packageName = GpsLib.mAppId;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/user/login", param, BasePageBean.class, callback);
    }

    //获取用户注册验证码
    public static void userSendCode(String email, HttpUtil.Callback<BasePageBean> callback) {
        UserSendCodeParam param = new UserSendCodeParam();
        param.email = email;
        // Unlike registration, which is keyed by phone, the code here is requested for an email
        // address and sent as a GET.
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/user/captcha", param, BasePageBean.class, callback);
    }

    //用户重置密码
    public static void userResetpwd(String phone, String password, HttpUtil.Callback<BasePageBean> callback) {
        // Posts to the user reset endpoint with the package identifier included; userPhoneRestPwd
        // uses a different path and leaves it out.
        UserResetPwdParam param = new UserResetPwdParam();
        param.phone = phone;
        param.packageName = GpsLib.mAppId;
        param.password = password;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/user/resetPassword", param, BasePageBean.class, callback);
    }

    //获取设备列表
    public static void userGetDeviceList(HttpUtil.Callback<UserDeviceListPageBean> callback) {
        DeviceListParam param = new DeviceListParam();
        // The list is scoped by GpsLib's uid, which is also written to the error log before the
        // request goes out.
        param.uid = GpsLib.getUid();
        Log.e("TAG", "onCallback: "+GpsLib.getUid());
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/device/list", param, UserDeviceListPageBean.class, callback);
    }

    //添加设备
    public static void userAddDevice(String mac, HttpUtil.Callback<BasePageBean> callback) {
        // Adds a device by MAC address; uid and package identifier tie it to the current user
        // within this app.
        UserAddDeviceParam param = new UserAddDeviceParam();
        param.mac = mac;
        param.packageName = GpsLib.mAppId;
        param.uid = GpsLib.getUid();
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/device/add", param, BasePageBean.class, callback);
    }

    //删除设备
    public static void userDeleteDevice(int id, HttpUtil.Callback<BasePageBean> callback) {
        // Uses HTTP DELETE and identifies the device by its numeric id rather than its MAC,
        // together with uid and package identifier.
        UserDeleteDeviceParam param = new UserDeleteDeviceParam();
        param.deviceId = id;
        param.packageName = GpsLib.mAppId;
        param.uid = GpsLib.getUid();
        HttpUtil.getInstance().requestDelete("https://gps.vendor.example:9212/gps/device/delete", param, BasePageBean.class, callback);
    }

    //编辑设备昵称
    public static void userEditDeviceName(int id, String deviceName, HttpUtil.Callback<BasePageBean> callback) {
        // PUT with device id, new name and package identifier; no uid is sent, unlike add and
        // delete.
        UserEditDeviceParam param = new UserEditDeviceParam();
        param.deviceId = id;
        param.deviceName = deviceName;
        param.packageName = GpsLib.mAppId;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/device/editDeviceName", param, BasePageBean.class, callback);
    }

    //获取设备在时间范围内的gps数据
    public static void userDevicePositionList(int deviceId, long startTime, long endTime, HttpUtil.Callback<DevicePositionListPageBean> callback) {
        // startTime and endTime go out unchanged as longs; nothing here checks that the start
        // precedes the end.
        DevicePositionListParam param = new DevicePositionListParam();
        param.deviceId = deviceId;
        param.startTime = startTime;
        param.endTime = endTime;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/position/list/range", param, DevicePositionListPageBean.class, callback);
    }

    //获取设备最新gps信息
    public static void userDevicePositionLast(String mac, HttpUtil.Callback<DevicePositionLastPageBean> callback) {
        // Looks up the latest fix by MAC rather than by device id, parsing into
        // DevicePositionLastPageBean.
        DevicePositionLastParam param = new DevicePositionLastParam();
        param.mac = mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/position/latest", param, DevicePositionLastPageBean.class, callback);
    }

    //放入设备
    public static void userPutDevice(String mac, String gps, HttpUtil.Callback<BasePageBean> callback) {
        // gps is forwarded as an opaque string; its format is not checked here.
        UserPutDeviceParam param = new UserPutDeviceParam();
        param.mac = mac;
        param.gps = gps;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/device/putIn", param, BasePageBean.class, callback);
    }

    //撤回设备
    public static void userRevokeDeploy(int id, HttpUtil.Callback<BasePageBean> callback) {
        // Reuses the edit-name parameter with only deviceId set, leaving deviceName and
        // packageName unassigned.
        UserEditDeviceParam param = new UserEditDeviceParam();
        param.deviceId = id;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/device/revoke", param, BasePageBean.class, callback);
    }

    //获取服务器设置
    public static void userGetSetting(String mac, HttpUtil.Callback<UserGetSettingPagebean> callback) {
        // This and the next two calls share UserGetSettingParam carrying only the MAC; they differ
        // just in endpoint and response class.
        UserGetSettingParam param = new UserGetSettingParam();
        param.mac = mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/set/sync", param, UserGetSettingPagebean.class, callback);
    }

    //获取设备实时状态
    public static void userGetDeviceState(String mac, HttpUtil.Callback<UserDeviceState> callback) {
        // Real-time state uses the same MAC-only parameter, parsed into UserDeviceState.
        UserGetSettingParam param = new UserGetSettingParam();
        param.mac = mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/device/realTimeInfo", param, UserDeviceState.class, callback);
    }

    //同步设备设置
    public static void userSyncDeviceSet(String mac, HttpUtil.Callback<UserSyncDeviceSet> callback) {
        // Sync of setting items; note the path differs from userGetSetting only by the setItem
        // segment.
        UserGetSettingParam param = new UserGetSettingParam();
        param.mac = mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/setItem/sync", param, UserSyncDeviceSet.class, callback);
    }

    //修改服务器上的设置信息
    public static void userSetSetting(String mac, String set_content, HttpUtil.Callback<SetInfoBean> callback) {
        // set_content is forwarded verbatim via PUT; same parameter shape as userSwitchPreview but
        // a different path.
        UserSetSettingParam param = new UserSetSettingParam();
        param.mac = mac;
        param.set_content = set_content;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/setItem/updateConfig", param, SetInfoBean.class, callback);
    }

    //预览切换接口
    public static void userSwitchPreview(String mac, String set_content, HttpUtil.Callback<SetInfoBean> callback) {
        // Identical body to userSetSetting, sent to the updateConfig path without the setItem
        // segment.
        UserSetSettingParam param = new UserSetSettingParam();
        param.mac = mac;
        param.set_content = set_content;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/updateConfig", param, SetInfoBean.class, callback);
    }

    //唤醒设备
    public static void userAwake(String mac, HttpUtil.Callback<BasePageBean> callback) {
        // PUT carrying only the MAC; the reply holds just the common result fields.
        UserAwakeParam param = new UserAwakeParam();
        param.mac = mac;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/set/awake", param, BasePageBean.class, callback);
    }

    //初始化直播
    public static void initLive(String mac, String onOff, HttpUtil.Callback<DeviceLiveStateBean> callback) {
        // onOff is taken as a String here, while userLiveControl takes ints and converts them
        // itself.
        UserInitLiveParam param = new UserInitLiveParam();
        param.mac = mac;
        param.onOff = onOff;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/live/initLive", param, DeviceLiveStateBean.class, callback);
    }

    //直播控制音视频播放
    public static void userLiveControl(String mac, int onOff, int liveType, HttpUtil.Callback<DeviceLiveStateBean> callback) {
        UserDeviceLiveControlParam param = new UserDeviceLiveControlParam();
        param.mac = mac;
        // Integers become strings by concatenation with "", e.g. onOff 1 and liveType 2 are sent
        // as "1" and "2".
        param.onOff = onOff + "";
        param.liveType = liveType + "";
        // The hvga field is always the fixed "480,368", whatever live type the caller asks for.
        param.hvga = "480,368";
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/live/liveControl", param, DeviceLiveStateBean.class, callback);
    }

    //获取最新固件
    public static void userFirmwareUpgradeLastest(String model, HttpUtil.Callback<UserFirmwareUpgradeLastestListPageBean> callback) {
        // Latest firmware is queried by model string, not by MAC, so one reply covers every device
        // of that model.
        UserDeviceFirmwareUpgradeLastestParam param = new UserDeviceFirmwareUpgradeLastestParam();
        param.model = model;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/firmwareUpgrade/latest", param, UserFirmwareUpgradeLastestListPageBean.class, callback);
    }

    //检查iccid
    public static void checkIccid(String ICCID, HttpUtil.Callback<BasePageBean> callback) {
        UserCheckIccidParam param = new UserCheckIccidParam();
        // The argument is upper-case ICCID but is stored in the lower-case iccid field.
        param.iccid = ICCID;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/device/checkIccid", param, BasePageBean.class, callback);
    }

    //固件升级
    public static void userFirmwareUpgrade(String upgradeList, HttpUtil.Callback<UserDeviceUpgradeState> callback) {
        // access_token is written into the JSON body here because this call does not go through
        // HttpUtil.
        UserDeviceFirmwareUpgradeParam param = new UserDeviceFirmwareUpgradeParam();
        param.upgradeList = upgradeList;
        param.access_token = GpsLib.getToken();
        // A new client is built on each call, so every upgrade gets its own connection pool and
        // the 60 s read timeout.
        OkHttpClient client = userFirmwareUpgradeOkhttpClient();
        // The body is the Gson JSON of the parameter, sent with a UTF-8 JSON media type through
        // PUT.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
        Request request = new Request.Builder()
                .url("https://gps.vendor.example:9212/gps/firmwareUpgrade/upgrade")
                .put(requestBody)
                .build();
        Call call = client.newCall(request);
        // One fallback bean per call; OkHttp runs only one of onFailure or onResponse for an
        // enqueued call, so it is filled at most once.
        UserDeviceUpgradeState userDeviceUpgradeState = new UserDeviceUpgradeState();
        // enqueue returns at once and the callback runs on an OkHttp worker thread; unlike
        // userDeviceSpeedTest, the caller's callback is not moved to the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation land here; ret -1 marks failure and
                // the exception message becomes the message.
                userDeviceUpgradeState.ret = -1;
                userDeviceUpgradeState.message = e.getMessage();
                callback.onCallback(userDeviceUpgradeState);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The HTTP status is not checked: any response with a body is parsed, so a
                // non-JSON error page ends up in the catch block below.
                ResponseBody body = response.body();
                try {
                    if (body != null) {
                        // string() reads the whole body into memory and closes it, so it can only
                        // be called once.
                        String s = body.string();
                        // An empty body string makes Gson return null, which is then passed to the
                        // callback unchanged.
                        UserDeviceUpgradeState pageBean = gson.fromJson(s, UserDeviceUpgradeState.class);
                        callback.onCallback(pageBean);
                    } else {
                        userDeviceUpgradeState.ret = -1;
                        userDeviceUpgradeState.message = "body is isEmpty";
                        callback.onCallback(userDeviceUpgradeState);
                    }
                } catch (Exception e) {
                    // Catches read errors from string() and Gson parse errors alike, reporting
                    // them in the same shape as a network failure.
                    userDeviceUpgradeState.ret = -1;
                    userDeviceUpgradeState.message = e.getMessage();
                    callback.onCallback(userDeviceUpgradeState);
                }
            }
        });
    }

    /**
     * Client for the two direct calls: 10 s connect and 60 s read timeouts, plus the interceptor
     * returned by rewriteTo for "gps.server". Each call builds a fresh instance, so no dispatcher
     * or connection pool is shared between calls.
     */
    public static OkHttpClient userFirmwareUpgradeOkhttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(com.ralnono.gkd.httputils.HttpUtil.rewriteTo("gps.server"))
                .build();
    }

    //设备测速，结果回调在主线程
    public static void userDeviceSpeedTest(String mac, HttpUtil.Callback<UserDeviceSpeedTestPageBean> callback) {
        // Reuses the upgrade client builder, so the speed test also gets the 60 s read timeout.
        OkHttpClient client = userFirmwareUpgradeOkhttpClient();
        // No method is set on the builder, so this is a GET; the MAC is appended to the query
        // string exactly as given.
        Request request = new Request.Builder()
                .url("https://gps.vendor.example:9212/gps/firmwareUpgrade/speedTest" + "?mac=" + mac)
                .build();
        Call call = client.newCall(request);
        // Fallback bean for the failure paths; a successful parse delivers a separate instance
        // instead.
        UserDeviceSpeedTestPageBean userDeviceSpeedTestPageBean = new UserDeviceSpeedTestPageBean();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                userDeviceSpeedTestPageBean.ret = -1;
                userDeviceSpeedTestPageBean.message = e.getMessage();
                // Each of the four result paths goes through UIUtils.post, so callers may touch
                // views in the callback, in contrast to userFirmwareUpgrade.
                UIUtils.post(() -> callback.onCallback(userDeviceSpeedTestPageBean));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    if (body != null) {
                        String s = body.string();
                        // Parsing happens on the worker thread and only the delivery is posted; as
                        // above, an empty body yields a null bean.
                        UserDeviceSpeedTestPageBean pageBean = gson.fromJson(s, UserDeviceSpeedTestPageBean.class);
                        UIUtils.post(() -> callback.onCallback(pageBean));
                    } else {
                        userDeviceSpeedTestPageBean.ret = -1;
                        userDeviceSpeedTestPageBean.message = "body is isEmpty";
                        UIUtils.post(() -> callback.onCallback(userDeviceSpeedTestPageBean));
                    }
                } catch (Exception e) {
                    userDeviceSpeedTestPageBean.ret = -1;
                    userDeviceSpeedTestPageBean.message = e.getMessage();
                    UIUtils.post(() -> callback.onCallback(userDeviceSpeedTestPageBean));
                }
            }
        });
    }

    //直播心跳
    public static void userLiveHeart(String mac, HttpUtil.Callback<BasePageBean> callback) {
        UserDeviceLiveHeartParam param = new UserDeviceLiveHeartParam();
        param.mac = mac;
        // Throttle: the request is sent only when more than 10 000 ms have passed since HttpUtil's
        // lastHeartTime. For example, 8 s after it the call is dropped and the callback is never
        // invoked, so callers must not wait on it. This method does not update lastHeartTime
        // itself.
        if (System.currentTimeMillis() - HttpUtil.getInstance().lastHeartTime > 10 * 1000) {
            HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/set/liveHeart", param, BasePageBean.class, callback);
        }
    }

    //获取位置
    public static void getLocation(String mac, HttpUtil.Callback<GpsInfoPageBean> callback) {
        // GET on the directive endpoint carrying only the MAC; the reply is parsed as
        // GpsInfoPageBean.
        LocationInfoParam param = new LocationInfoParam();
        param.mac = mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/directive/location", param, GpsInfoPageBean.class, callback);
    }

    //获取具体的gps信息
    public static void getGpsData(Long startTime, Long endTime,String mac,HttpUtil.Callback<DeviceGpsTrackBean> callback) {
        // Takes a MAC rather than a device id, unlike userDevicePositionList, and takes boxed Long
        // times that are copied into the parameter as they are.
        GpsTrackParam param = new GpsTrackParam();
        param.mac = mac;
        param.startTime =startTime;
        param.endTime = endTime;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/deviceGps/list",param,DeviceGpsTrackBean.class,callback);
    }

    //获取碰撞拍照记录
    public static void getCollisionPageBean(int  page,int size, HttpUtil.Callback<CollisionLogListPageBean> callback){
        // page and size are forwarded without range checks; no uid or MAC is added to this
        // request.
        DeviceCollisionParam param=new DeviceCollisionParam();
        param.page=page;
        param.size=size;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/crashRecord/list",param,CollisionLogListPageBean.class,callback);
    }

    //检查是否有最新版本
    public static void checkAppUpdate( HttpUtil.Callback<UpdateInfoBean> callback){
        // softVersion is the constant 1 here and is not read from the installed package; only the
        // package identifier varies between apps.
        CheckAppUpdateParam param = new CheckAppUpdateParam();
        param.packageName = GpsLib.mAppId;
        param.softVersion = 1;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/appUpgrade/checkUpdate",param,UpdateInfoBean.class,callback);
    }

    //检查手机号是否存在
    public static void checkPhoneExit(String phone, HttpUtil.Callback<BasePageBean> callback) {
        // GET with phone and package identifier, so the same phone can be checked separately per
        // app.
        CheckPhoneExitParam param = new CheckPhoneExitParam();
        param.phone = phone;
        param.packageName = GpsLib.mAppId;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/user/checkPhone", param, BasePageBean.class, callback);
    }

    //文件列表
    public static void getDeviceFileList( String mac,HttpUtil.Callback<DeviceFilePageBean> callback) {
        // Lists the files of one device, identified by MAC.
        DeviceFilesParam param = new DeviceFilesParam();
        param.mac = mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/file/list", param, DeviceFilePageBean.class, callback);
    }

    //删除云端文件
    public static void deleteDeviceFile( String mac,String localPath,HttpUtil.Callback<BasePageBean> callback) {
        // DELETE keyed by MAC and the file's localPath; the same pair identifies a file in the two
        // upload calls below.
        DeleteDeviceFilesParam param = new DeleteDeviceFilesParam();
        param.mac = mac;
        param.localPath =localPath;
        HttpUtil.getInstance().requestDelete("https://gps.vendor.example:9212/gps/file/delete", param, BasePageBean.class, callback);
    }

    //获取授权申请列表
    public static void getAuthList( HttpUtil.Callback<AuthListPageBean> callback){
        // Sends a BaseListParam with no fields assigned, so whatever defaults it carries go out
        // unchanged.
        BaseListParam param=new BaseListParam();
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/deviceAuth/list",param,AuthListPageBean.class,callback);
    }

    //授权操作
    public static void operateAuth(int  id,String  result,HttpUtil.Callback<BasePageBean> callback){
        // The approval decision is passed as a string in result, alongside the application id.
        AuthOperateParam param=new AuthOperateParam();
        param.id=id;
        param.result=result;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/deviceAuth/approve",param,BasePageBean.class,callback);
    }

    //上传云端
    public static void fileUploadCloud(String mac, String localPath, HttpUtil.Callback<BasePageBean> callback){
        // Same parameter as fileUploadCancel; only the path differs, so the MAC and localPath pair
        // identifies which transfer to start.
        UploadCloudParam param=new UploadCloudParam();
        param.mac=mac;
        param.localPath=localPath;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/directive/download",param,BasePageBean.class,callback);
    }

    //取消上传
    public static void fileUploadCancel(String mac, String localPath, HttpUtil.Callback<BasePageBean> callback){
        // Cancels by the same MAC and localPath pair that started the upload.
        UploadCloudParam param=new UploadCloudParam();
        param.mac=mac;
        param.localPath=localPath;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/directive/cancelUpload",param,BasePageBean.class,callback);
    }

    //围栏列表
    public static void userGeofenceList(HttpUtil.Callback<UserGeofenceList> callback) {
        // Reuses DeviceListParam just to carry the uid, so geofences are listed for the current
        // user.
        DeviceListParam param = new DeviceListParam();
        param.uid = GpsLib.getUid();
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/geofence/list", param, UserGeofenceList.class, callback);
    }

    //添加围栏
    public static void userGeofenceAdd(String name, String longitude, String latitude, int  radius, HttpUtil.Callback<AddGeofencePageBean> callback) {
        // Note the signature order is longitude then latitude; both are sent as strings and radius
        // as an int, together with the current uid.
        AddGeofenceParam param = new AddGeofenceParam();
        param.uid = GpsLib.getUid();
        param.name =name;
        param.latitude =latitude;
        param.longitude =longitude;
        param.radius =radius;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/geofence/add", param, AddGeofencePageBean.class, callback);
    }

    //删除围栏
    public static void userGeofenceDelete(int  id, HttpUtil.Callback<BasePageBean> callback) {
        // The id travels in the URL path and null is passed as the parameter object, so nothing
        // else is sent.
        HttpUtil.getInstance().requestDelete("https://gps.vendor.example:9212/gps/geofence/delete/"+String.valueOf(id),null,BasePageBean.class,callback);
    }

    //修改围栏
    public static void userGeofenceUpdate(int  id,String name, String longitude, String latitude, int  radius, HttpUtil.Callback<BasePageBean> callback) {
        // Update identifies the fence by geofenceId and sends no uid, unlike add.
        UpdateGeofenceParam param = new UpdateGeofenceParam();
        param.geofenceId =id;
        param.name =name;
        param.latitude =latitude;
        param.longitude =longitude;
        param.radius =radius;
        HttpUtil.getInstance().requestPut("https://gps.vendor.example:9212/gps/geofence/update", param, BasePageBean.class, callback);
    }

    //围栏设备绑定列表
    public static void userGeofenceDeviceList(int  id, HttpUtil.Callback<GeofenceDeviceListPageBean> callback) {
        // Lists devices for one fence, using the current uid and the fence id.
        GeofenceDeviceListParam param = new GeofenceDeviceListParam();
        param.uid = GpsLib.getUid();
        param.geofenceId=id;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/permission/deviceList", param, GeofenceDeviceListPageBean.class, callback);
    }

    //设备绑定的围栏列表
    public static void userDeviceGeofenceList(int  id, HttpUtil.Callback<DeviceGeofenceListPageBean> callback) {
        // The reverse lookup: fences for one device, with the current uid and device id.
        DeviceGeofenceListParam param = new DeviceGeofenceListParam();
        param.uid = GpsLib.getUid();
        param.deviceId=id;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/permission/geofenceList", param, DeviceGeofenceListPageBean.class, callback);
    }

    //设备绑定围栏
    public static void geofenceDeviceBind(int deviceId,int  geofenceId, HttpUtil.Callback<BasePageBean> callback) {
        // Bind and unbind send the same two ids as POST and differ only in path.
        GeofenceDeviceParam param = new GeofenceDeviceParam();
        param.deviceId=deviceId;
        param.geofenceId=geofenceId;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/permission/bind", param, BasePageBean.class, callback);
    }

    //设备解绑围栏
    public static void geofenceDeviceUnbind(int deviceId,int  geofenceId, HttpUtil.Callback<BasePageBean> callback) {
        // Same body as geofenceDeviceBind; the unBind path decides the operation.
        GeofenceDeviceParam param = new GeofenceDeviceParam();
        param.deviceId=deviceId;
        param.geofenceId=geofenceId;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/permission/unBind", param, BasePageBean.class, callback);
    }

    //消息记录
    public static void messageList(HttpUtil.Callback<MessageListPageBean> callback) {
        // Messages are scoped only by the current uid; no paging fields are set here.
        MessageListParam param = new MessageListParam();
        param.uid = GpsLib.getUid();
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/message/list", param, MessageListPageBean.class, callback);
    }

    //一键定位
    public static void positionRequest(String mac, HttpUtil.Callback<BasePageBean> callback) {
        // Reuses the latest-position parameter with only the MAC, but the reply is a plain
        // BasePageBean rather than a position.
        DevicePositionLastParam param = new DevicePositionLastParam();
        param.mac=mac;
        HttpUtil.getInstance().requestGet("https://gps.vendor.example:9212/gps/position/request", param, BasePageBean.class, callback);
    }

    //设置设备模式
    public static void deviceModeSet(String  mac,int mode,HttpUtil.Callback<BasePageBean> callback) {
        // mode is sent as an int with the MAC as a POST; no range check is made here.
        DeviceModeParam param = new DeviceModeParam();
        param.mode=mode;
        param.mac=mac;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/device/setMode", param, BasePageBean.class, callback);
    }

    //设备更新
    public static void deviceUpdate(String  mac, HttpUtil.Callback<BasePageBean> callback) {
        // POST reusing the MAC-only position parameter; only the path distinguishes it from
        // positionRequest.
        DevicePositionLastParam param = new DevicePositionLastParam();
        param.mac=mac;
        HttpUtil.getInstance().requestPost("https://gps.vendor.example:9212/gps/device/update", param, BasePageBean.class, callback);
    }

}
