/*
 * Wraps each server endpoint the app uses in a static method. Each method builds the request URL,
 * fills the matching param object from its arguments, and passes URL, param, response class and
 * callback to the HttpUtil singleton. Most calls go to port 443; the camera, logo and phone-info
 * calls go to port 8443. Results come back through the caller's callback, except getLicenseSync,
 * which returns the parsed LicenseBean. deleteAccount reads the shared
 * CurrentUserInfo.access_token, so that field must be set first, while the tire methods take the
 * token as an argument. The string-based friendAdd and friendDelete run a user search before the
 * real request.
 */
package com.ralnono.gkd.contacts;

import android.text.TextUtils;

import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.DeleteTireBean;
import com.ralnono.gkd.bean.LicenseBean;
import com.ralnono.gkd.bean.LogoBean;
import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.params.AdvertisementParam;
import com.ralnono.gkd.bean.params.AdvertisementRecordParam;
import com.ralnono.gkd.bean.params.DeleteAccountParam;
import com.ralnono.gkd.bean.params.DeleteTireParam;
import com.ralnono.gkd.bean.params.DeviceInfoParam;
import com.ralnono.gkd.bean.params.FriendAddParam;
import com.ralnono.gkd.bean.params.GetCameraInfoParam;
import com.ralnono.gkd.bean.params.GetCameraVersionParam;
import com.ralnono.gkd.bean.params.GetDeviceIdParam;
import com.ralnono.gkd.bean.params.GetLicenseParam;
import com.ralnono.gkd.bean.params.GetLocationParam;
import com.ralnono.gkd.bean.params.GetLogoParam;
import com.ralnono.gkd.bean.params.GetTireParam;
import com.ralnono.gkd.bean.params.PhoneAndCamParam;
import com.ralnono.gkd.bean.params.PhoneCodeParam;
import com.ralnono.gkd.bean.params.PhoneRegisterParam;
import com.ralnono.gkd.bean.params.PhoneResetpwdParam;
import com.garsavex.gps.param.RecordTireParam;
import com.ralnono.gkd.bean.params.UpdateUserParams;
import com.garsavex.gps.param.UploadLocationParam;
import com.garsavex.gps.param.UserInfoParam;
import com.ralnono.gkd.bean.params.UserLoginParam;
import com.ralnono.gkd.bean.params.UserResetPwdParam;
import com.garsavex.gps.param.UserSearchParam;
import com.garsavex.gps.param.UserSendCodeParam;
import com.ralnono.gkd.bean.params.UserSingleupParam;
import com.ralnono.gkd.bean.request.AdvertisementPagebean;
import com.ralnono.gkd.bean.request.CameraVersionBean;
import com.ralnono.gkd.bean.request.DeviceIdPagebean;
import com.ralnono.gkd.bean.request.DeviceInfoPageBean;
import com.ralnono.gkd.bean.request.PhoneAndCameraPageBean;
import com.ralnono.gkd.bean.request.TireIdPageBean;
import com.ralnono.gkd.bean.request.UserLocationPageBean;
import com.ralnono.gkd.bean.request.UserSearchPagebean;
import com.ralnono.gkd.bean.request.UserSingleupPagebean;
import com.ralnono.gkd.httputils.HttpUtil;
import com.garsavex.gps.bean.ThirdLoginParam;
import com.ralnono.gkdnavi.utils.LanguageUtil;
import com.ralnono.gkdnavi.utils.UIUtils;
import com.garsavex.gps.GpsLib;

import java.io.File;
import java.util.List;

/**
 * 用于管理所有的需要使用的请求接口
 */
public class RequestMethods {

    /**
     * 用户注册
     *
     * @param username
     * @param password
     * @param email
     * @param callback
     */
    public static void userSingle(String username, String password, String email, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/signup";


        // The reply is parsed as UserSingleupPagebean, the same type that login, third-party
        // login, user info and both registrations return, so callers can handle sign-up and login
        // results alike.
        UserSingleupParam param = new UserSingleupParam();
        param.email = email;
        param.password = password;
        param.username = username;
        HttpUtil.getInstance().requestPost(url, param, UserSingleupPagebean.class, callback);

    }


    /**
     * 删除账号
     *
     * @param callback
     */
    public static void deleteAccount(HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/user/logout";

        DeleteAccountParam param = new DeleteAccountParam();
        // The package name comes from UIUtils.getPackageName here, while userLogin and thirdLogin
        // send a fixed literal.
        param.packageName = UIUtils.getPackageName();
        // The token is read from the static CurrentUserInfo field at call time, so this call
        // depends on a login having stored it earlier.
        param.access_token = CurrentUserInfo.access_token;
        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);

    }

    /**
     * 用户登录
     *
     * @param username
     * @param password
     * @param areaCode 区号
     * @param callback
     */
    public static void userLogin(String username, String password, String areaCode, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/login";


        UserLoginParam param = new UserLoginParam();
        param.username = username;
        param.password = password;
        param.areaCode = areaCode;
        // The package name is a fixed literal rather than the running package from UIUtils, so the
        // server always receives the same value from this call.
        param.packageName = "com.garsavex.adeepmoto";

        HttpUtil.getInstance().requestPost(url, param, UserSingleupPagebean.class, callback);
    }

    /**
     * @param uid      第三方平台的uid
     * @param nickName 呢称
     * @param callback
     */
    public static void thirdLogin(String uid, String nickName, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/thirdlogin";


        ThirdLoginParam param = new ThirdLoginParam();
        param.uid = uid;
        param.nickName = nickName;
        param.packageName = "com.garsavex.adeepmoto";
        // Unlike userLogin, third-party login sends no password and adds the current language from
        // LanguageUtil; uid identifies the account on the outside platform.
        param.languageCode = LanguageUtil.getLanguage();

        HttpUtil.getInstance().requestPost(url, param, UserSingleupPagebean.class, callback);
    }

    /**
     * 根据用户id去获取用户信息
     *
     * @param id
     * @param callback
     */
    public static void userInfo(int id, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/info";


        UserInfoParam param = new UserInfoParam();
        param.id = id;
        // Lookup by numeric id uses GET, so the param fields go out with the request rather than
        // as a POST body.
        HttpUtil.getInstance().requestGet(url, param, UserSingleupPagebean.class, callback);
    }

    /**
     * (当前用户信息)
     *
     */
    public static void userCurrent(HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/view";


        // No param object is passed, so no argument here selects which user is returned.
        HttpUtil.getInstance().requestGet(url, null, UserSingleupPagebean.class, callback);
    }

    /**
     * 用户更新
     *
     * @param imagePath
     * @param nickname
     * @param sex
     * @param signature
     * @param callback
     */
    public static void userUpdate(String imagePath, String nickname, String sex, String signature, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/update";

        UpdateUserParams params = new UpdateUserParams();
        // A null or empty path leaves image unset, so the update goes out with text fields only; a
        // non-empty path is wrapped in a File without checking that the file exists.
        if (!TextUtils.isEmpty(imagePath))
            params.image = new File(imagePath);
        params.nickname = nickname;
        params.signature = signature;
        params.sex = sex;

        // requestPostWithFile is used so the optional image can travel alongside nickname,
        // signature and sex in one request.
        HttpUtil.getInstance().requestPostWithFile(url, params, UserSingleupPagebean.class, callback);
    }

    /**
     * 用户更新位置分享
     *
     * @param is_opened
     * @param callback
     */
    public static void userLocationShare(int is_opened, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/update";

        // Reuses userUpdate's user/update endpoint but sets only is_opened; nickname, signature,
        // sex and image keep whatever values a fresh UpdateUserParams holds.
        UpdateUserParams params = new UpdateUserParams();
        params.is_opened = is_opened;

        HttpUtil.getInstance().requestPostWithFile(url, params, UserSingleupPagebean.class, callback);
    }

    /**
     * 获取验证码
     *
     * @param email
     * @param callback
     */
    public static void userSendCode(String email, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/user/captcha";

        UserSendCodeParam param = new UserSendCodeParam();
        param.email = email;
        // The email captcha is requested with GET. requestPhoneCode does the same for a phone
        // number on user/telcaptcha, and both return only the base status bean.
        HttpUtil.getInstance().requestGet(url, param, BasePageBean.class, callback);
    }

    /**
     * 重置密码
     *
     * @param email
     * @param code
     * @param password
     * @param callback
     */
    public static void userResetpwd(String email, String code, String password, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/user/resetpwd";


        UserResetPwdParam param = new UserResetPwdParam();
        param.code = code;
        param.email = email;
        param.password = password;

        // The code obtained through userSendCode goes to the server together with the new password
        // in this single POST.
        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 用户搜索
     *
     * @param key
     * @param callback
     */
    public static void userSearch(String key, HttpUtil.Callback<UserSearchPagebean> callback) {
        String url = "https://www.vendor.example:443/user/search";


        UserSearchParam param = new UserSearchParam();
        param.key = key;
        HttpUtil.getInstance().requestGet(url, param, UserSearchPagebean.class, callback);
    }

    /**
     * 上传位置信息
     *
     * @param longitude
     * @param latitude
     * @param callback
     */
    public static void userUploadLocation(double longitude, double latitude, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/user/location";


        UploadLocationParam param = new UploadLocationParam();
        param.latitude = latitude;
        param.longitude = longitude;

        // Uses the same user/location path as userGetLocation. POST here uploads the current
        // user's coordinates, while GET there reads locations for a list of ids.
        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 移动App 注册，
     *
     * @param param
     * @param callback
     */
    public static void registerByEmail(PhoneRegisterParam param, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/registered";


        // The caller builds the whole PhoneRegisterParam and nothing is added here, unlike
        // checkRegister, which fills packageName and the area code itself.
        HttpUtil.getInstance().requestPost(url, param, UserSingleupPagebean.class, callback);
    }


    /**
     * @param callback
     * @param ids      用户名id列表,传入多个id用逗号隔开
     */
    public static void userGetLocation(HttpUtil.Callback<UserLocationPageBean> callback, String... ids) {
        String url = "https://www.vendor.example:443/user/location";


        // A null varargs array returns at once and the callback is never called. Calling with no
        // ids gives an empty array instead, which passes this check and sends an empty ids string.
        if (ids == null)
            return;

        // Each id is followed by a comma, so ids "3" and "7" become "3,7," and the trailing comma
        // is kept in the sent value.
        StringBuffer sb = new StringBuffer();
        for (String str : ids) {
            sb.append(str).append(",");
        }


        GetLocationParam param = new GetLocationParam();
        param.ids = sb.toString();

        HttpUtil.getInstance().requestGet(url, param, UserLocationPageBean.class, callback);
    }

    /**
     * 根据设备号获取用户信息
     *
     * @param callback
     * @param deviceid 设备号
     */
    public static void userDeviceInfo(String deviceid, HttpUtil.Callback<DeviceInfoPageBean> callback) {
        String url = "https://www.vendor.example:443/device";


        // A null device id returns without sending a request and without calling the callback, so
        // a caller waiting on it gets no answer.
        if (deviceid == null)
            return;

        DeviceInfoParam param = new DeviceInfoParam();
        param.deviceid = deviceid;

        HttpUtil.getInstance().requestGet(url, param, DeviceInfoPageBean.class, callback);
    }

    /**
     * 添加好友
     *
     * @param friend_id
     * @param callback
     */
    public static void friendAdd(int friend_id, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/friend/add";


        FriendAddParam param = new FriendAddParam();
        param.friend_id = friend_id;

        // Adds by numeric id directly; the username overload below first finds that id through a
        // search.
        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 添加好友方法二
     *
     * @param username
     * @param callback
     */
    public static void friendAdd(String username, HttpUtil.Callback<BasePageBean> callback) {
        // Two-step add: search by username, then post friend/add with the id of the exact match.
        UserSearchParam param = new UserSearchParam();
        param.key = username;
        String url = "https://www.vendor.example:443/user/search";

        // The search reply is handled inside this anonymous callback; the caller's callback only
        // ever receives the later friend/add response.
        HttpUtil.getInstance().requestGet(url, param, UserSearchPagebean.class, new HttpUtil.Callback<UserSearchPagebean>() {

            @Override
            public void onCallback(UserSearchPagebean pagebean) {
                // A null page, a non-zero ret, a null data list or no exact match all end
                // silently, and in those cases the caller's callback is never invoked.
                if (pagebean == null) return;
                if (pagebean.ret == 0) {
                    List<UserInfoBean> list = pagebean.data;
                    if (list == null) return;
                    for (UserInfoBean bean : list) {
                        // Matching uses String.equals, so it is case-sensitive and needs a
                        // non-null username. With results "Tom" and "tom" and username "tom", only
                        // the second entry is used.
                        if (username.equals(bean.username)) {
                            String url = "https://www.vendor.example:443/friend/add";


                            FriendAddParam friendaddparam = new FriendAddParam();
                            friendaddparam.friend_id = bean.id;

                            HttpUtil.getInstance().requestPost(url, friendaddparam, BasePageBean.class, callback);
                            // Returning after the first match means at most one friend/add request
                            // is sent, even if several results share the username.
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除好友
     *
     * @param id
     * @param callback
     */
    public static void friendDelete(int id, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/friend/delete";


        FriendAddParam param = new FriendAddParam();
        param.friend_id = id;

        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 删除好友
     *
     * @param username
     * @param callback
     */
    public static void friendDelete(String username, HttpUtil.Callback<BasePageBean> callback) {
        UserSearchParam param = new UserSearchParam();
        param.key = username;
        String url = "https://www.vendor.example:443/user/search";


        // Same search-then-act chain as the username friendAdd, but the matched user's id goes to
        // friend/delete. A null page, a non-zero ret or no exact match leaves the caller's
        // callback uncalled.
        HttpUtil.getInstance().requestGet(url, param, UserSearchPagebean.class, new HttpUtil.Callback<UserSearchPagebean>() {

            @Override
            public void onCallback(UserSearchPagebean pagebean) {
                if (pagebean == null) return;
                if (pagebean.ret == 0) {
                    List<UserInfoBean> list = pagebean.data;
                    if (list == null) return;
                    for (UserInfoBean bean : list) {
                        // Exact, case-sensitive username match; the first such entry is deleted
                        // and the loop ends.
                        if (username.equals(bean.username)) {
                            String url = "https://www.vendor.example:443/friend/delete";


                            FriendAddParam friendaddparam = new FriendAddParam();
                            friendaddparam.friend_id = bean.id;

                            HttpUtil.getInstance().requestPost(url, friendaddparam, BasePageBean.class, callback);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * 广告信息记录
     *
     * @param advertisement_id
     * @param user_id
     * @param deviceid
     * @param callback
     */
    public static void advertisementRecord(int advertisement_id, int user_id, String deviceid, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/advertisement/record";


        AdvertisementRecordParam param = new AdvertisementRecordParam();
        param.advertisement_id = advertisement_id;
        param.user_id = user_id;
        param.deviceid = deviceid;

        // version_category is fixed to "02" for every record, whereas advertisementGet sends a
        // package-name string in the field of the same name.
        param.version_category = "02";

        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 胎压记录
     *
     * @param access_token
     * @param deviceid
     * @param tire_pressure
     * @param remark
     * @param callback
     */
    public static void recordTire(String access_token, String deviceid, String tire_pressure, String remark, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/tire/add";

        RecordTireParam param = new RecordTireParam();
        // The token comes from the caller rather than from CurrentUserInfo. getTireList and
        // deleteTire do the same.
        param.access_token = access_token;
        param.deviceid = deviceid;
        param.tire_pressure = tire_pressure;
        param.remark = remark;
        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    //获取胎压
    public static void getTireList(String access_token, HttpUtil.Callback<TireIdPageBean> callback) {
        String url = "https://www.vendor.example:443/tire/list";


        GetTireParam param = new GetTireParam();
        param.access_token = access_token;
        // Prints marker lines to standard output around handing the request to HttpUtil; they do
        // not change the request.
        System.out.println("tireParam");
        HttpUtil.getInstance().requestGet(url, param, TireIdPageBean.class, callback);
        System.out.println("requestGet");
    }

    //删除胎压
    public static void deleteTire(String access_token, String id, HttpUtil.Callback<DeleteTireBean> callback) {
        String url = "https://www.vendor.example:443/tire/delete";


        DeleteTireParam param = new DeleteTireParam();
        param.id = id;
        param.access_token = access_token;


        // The delete reply is parsed into DeleteTireBean rather than BasePageBean.
        HttpUtil.getInstance().requestPost(url, param, DeleteTireBean.class, callback);
    }

    /**
     * 根据设备号查询厂商信息
     *
     * @param deviceid
     * @param callback
     */
    public static void getDeviceId(String deviceid, HttpUtil.Callback<DeviceIdPagebean> callback) {
        String url = "https://www.vendor.example:443/factory/logo";

        GetDeviceIdParam param = new GetDeviceIdParam();
        param.deviceid = deviceid;
        // Sends the device id to the factory/logo endpoint and parses the reply as a
        // DeviceIdPagebean.
        HttpUtil.getInstance().requestGet( url, param, DeviceIdPagebean.class, callback);
    }

    /**
     * 获取摄像头最新版本号
     *
     * @param callback
     */
    public static void getCameraVersion(String factory_model, HttpUtil.Callback<CameraVersionBean> callback) {
        String url = "https://www.vendor.example:443/factory/model";


        GetCameraVersionParam param = new GetCameraVersionParam();
        param.factory_model = factory_model;
        // factory_model is sent to factory/model, and the reply uses CameraVersionBean, the same
        // type getCameraInfo returns.
        HttpUtil.getInstance().requestGet( url, param, CameraVersionBean.class, callback);
    }

    /**
     * 获取摄像头信息
     *
     * @param callback
     */
    public static void getCameraInfo(String deviceInfo, HttpUtil.Callback<CameraVersionBean> callback) {
        String url = "https://www.vendor.example:8443/rest/firmwareUpdate";


        GetCameraInfoParam param = new GetCameraInfoParam();
        param.deviceInfo = deviceInfo;

        // Goes through request4GGet instead of requestGet on the 8443 service, and still parses
        // the reply into CameraVersionBean.
        HttpUtil.getInstance().request4GGet(url, param, CameraVersionBean.class, callback);

    }

    /**
     * 存入手机信息和相机信息
     *
     * @param param
     * @param callback
     */
    public static void postPhoneAndCamInfo(PhoneAndCamParam param, HttpUtil.Callback<PhoneAndCameraPageBean> callback) {
        String url = "https://www.vendor.example:8443/rest/publicService/uploadPhoneInfo";


        // The caller fills the PhoneAndCamParam; this method only posts it to the 8443 service's
        // uploadPhoneInfo path.
        HttpUtil.getInstance().requestPost( url, param, PhoneAndCameraPageBean.class, callback);
    }

    /**
     * 请求手机验证码
     *
     * @param phone
     * @param callback
     */
    public static void requestPhoneCode(String phone, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/user/telcaptcha";

        PhoneCodeParam param = new PhoneCodeParam();
        param.phone = phone;
        HttpUtil.getInstance().requestGet(url, param, BasePageBean.class, callback);
    }

    /**
     * 检测邮箱，手机号是否可用
     *
     * @param phone
     * @param email
     * @param callback
     */
    public static void checkRegister(String phone, String email, HttpUtil.Callback<BasePageBean> callback) {

        String url = "https://www.vendor.example:443/user/checkregister";


        PhoneRegisterParam param = new PhoneRegisterParam();
        // packageName comes from GpsLib.mAppId here. This is a third source, besides
        // UIUtils.getPackageName and the fixed literal used at login.
        param.packageName = GpsLib.mAppId;
        param.phone = phone;
        param.email = email;
        // The area code is always "86" here, whatever phone number is passed, while userLogin
        // takes areaCode from its caller.
        param.areaCode = "86";

        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 手机号注册
     *
     * @param param
     * @param callback
     */
    public static void registerByPhone(PhoneRegisterParam param, HttpUtil.Callback<UserSingleupPagebean> callback) {
        String url = "https://www.vendor.example:443/user/phoneregister";


        // Like registerByEmail, this posts a caller-built PhoneRegisterParam unchanged, but to
        // user/phoneregister.
        HttpUtil.getInstance().requestPost(url, param, UserSingleupPagebean.class, callback);
    }

    /**
     * 手机号忘记密码
     *
     * @param param
     * @param callback
     */
    public static void resetpwdByPhone(PhoneResetpwdParam param, HttpUtil.Callback<BasePageBean> callback) {
        String url = "https://www.vendor.example:443/user/resetpwdnocode";


        // Posts a caller-built PhoneResetpwdParam to user/resetpwdnocode; no captcha is added
        // here.
        HttpUtil.getInstance().requestPost(url, param, BasePageBean.class, callback);
    }

    /**
     * 获取应用启动的Logo
     *
     * @param packageName
     * @param callback
     */
    public static void getLogo(String packageName, String languageCode, String identity, HttpUtil.Callback<LogoBean> callback) {
        String url = "https://www.vendor.example:8443/rest/publicService/startLogo";


        GetLogoParam param = new GetLogoParam();
        param.packageName = packageName;
        param.languageCode = languageCode;
        param.identity = identity;

        // All three values come from the caller; unlike thirdLogin, languageCode is not read from
        // LanguageUtil here.
        HttpUtil.getInstance().requestGet(url, param, LogoBean.class, callback);
    }

    /**
     * 相机认证
     *
     * @param packageName
     * @param callback
     */
    public static void getLicense(String ssid, String mac, String packageName, HttpUtil.Callback<LicenseBean> callback) {
        String url ;
        url = "https://www.vendor.example:8443/rest/camera/authorize2";


        GetLicenseParam param = new GetLicenseParam();
        param.ssid = ssid;
        param.mac = mac;
        param.packageName = packageName;

        // Uses the same endpoint and fields as getLicenseSync, but this version hands the
        // LicenseBean to the callback.
        HttpUtil.getInstance().requestGet( url, param, LicenseBean.class, callback);
    }

    /**
     * 相机认证（同步）
     *
     * @param packageName
     */
    public static LicenseBean getLicenseSync(String ssid, String mac, String packageName) {
        String url ;
        url = "https://www.vendor.example:8443/rest/camera/authorize2";

        GetLicenseParam param = new GetLicenseParam();
        param.ssid = ssid;
        param.mac = mac;
        param.packageName = packageName;
        // requestGetSync returns the parsed bean directly, and it is passed back unchanged, so
        // callers get the result without a callback.
        LicenseBean licenseBean = HttpUtil.getInstance().requestGetSync( url, param, LicenseBean.class);
        return licenseBean;
    }

    /**
     * 加载广告图
     *
     * @param type        :广告类型
     * @param arrangement :广告图片显示方式
     * @param callback
     */
    public static void advertisementGet(int type, int arrangement, String language_code, HttpUtil.Callback<AdvertisementPagebean> callback) {
        String url = "https://www.vendor.example:443/advertisement";

        AdvertisementParam param = new AdvertisementParam();
        param.arrangement = arrangement;
        param.type = type;
        param.language_code = language_code;
        // version_category carries a fixed package-name string here, not the "02" code that
        // advertisementRecord sends.
        param.version_category = "com.garsavex.adeepmoto";

        HttpUtil.getInstance().requestGet( url, param, AdvertisementPagebean.class, callback);
    }



}
