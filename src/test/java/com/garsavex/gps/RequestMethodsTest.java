/*
 * Exercises `RequestMethods` calls that no screen reaches, each turned into a blocking call by
 * `call`, which stores the callback's reply in an AtomicReference and waits until it is set. Each
 * test opens the GPS tab, signs in with a fixed uid and binds a tracker through the base class,
 * then checks the replies' `ret` codes and data fields against state it seeded on the cloud. Order
 * inside a test matters: later steps depend on codes sent, settings written, sessions opened or
 * devices bound by earlier ones.
 */
package com.garsavex.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garsavex.gps.base.BasePageBean;
import com.garsavex.gps.bean.*;
import com.garsavex.gps.httputils.HttpUtil;
import com.garsavex.gps.net.RequestMethods;
import com.garsavex.gps.param.UserFeedBackParam;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The cloud calls that no screen makes, each against the replacement server. */
public class RequestMethodsTest extends GpsTestBase {

    private static <T> T call(Consumer<HttpUtil.Callback<T>> request) {
        AtomicReference<T> reply = new AtomicReference<>();
        // The method reference serves as the callback; a null reply never counts as an answer and
        // would end in a timeout.
        request.accept(reply::set);
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    private static int ret(Consumer<HttpUtil.Callback<BasePageBean>> request) {
        return call(request).ret;
    }

    @Test
    public void accountCalls() {
        openGpsTab();
        // The cloud records the code it sent to this phone, which `sentCode` reads back for the
        // next steps.
        assertEquals(0, ret(cb -> RequestMethods.userSendCode("13800000001", cb)));
        String code = cloud.sentCode("13800000001");
        // A code with an extra leading character gives 10105; the correct code on the next line
        // gives 0.
        assertEquals(10105, ret(cb -> RequestMethods.userSingle("13800000001", "secret", "x" + code, cb)));
        assertEquals(0, ret(cb -> RequestMethods.userSingle("13800000001", "secret", code, cb)));
        // Runs after the phone was registered by the step above, and gets 10101.
        assertEquals(10101, ret(cb -> RequestMethods.userPhoneSingle("13800000001", "secret", cb)));
        assertEquals(0, ret(cb -> RequestMethods.checkPhoneExit("13800000001", cb)));
        // A phone that was never registered gets 10104 from both the existence check and the phone
        // reset below.
        assertEquals(10104, ret(cb -> RequestMethods.checkPhoneExit("13800000002", cb)));
        assertEquals(0, ret(cb -> RequestMethods.userResetpwd("13800000001", "newer", cb)));
        assertEquals(10104, ret(cb -> RequestMethods.userPhoneRestPwd("13800000002", "newer", cb)));
        UserFeedBackParam feedback = new UserFeedBackParam();
        feedback.content = "works";
        assertEquals(0, ret(cb -> RequestMethods.userFeedBack(feedback, cb)));
        assertEquals("0", RequestMethodsTest.<UpdateInfoBean>call(RequestMethods::checkAppUpdate).data.isUpgrade);
        cloud.publishApp("com.garsavex.adeepmoto", 2);
        // The same update check gives "0" before and "1" after version 2 of that package is
        // published.
        assertEquals("1", RequestMethodsTest.<UpdateInfoBean>call(RequestMethods::checkAppUpdate).data.isUpgrade);
    }

    @Test
    public void deviceSettingsLiveViewAndFirmwareCalls() {
        openGpsTab();
        signIn(901);
        String mac = tracker("869010000000001");
        // Settings travel as "key:value;" pairs; the reply's data maps each key to its value, so
        // 9041 reads "30".
        assertEquals("30", RequestMethodsTest.<SetInfoBean>call(cb -> RequestMethods.userSetSetting(mac, "9040:1;9041:30;", cb)).data.get("9041"));
        assertEquals("2", RequestMethodsTest.<SetInfoBean>call(cb -> RequestMethods.userSwitchPreview(mac, "9040:2;", cb)).data.get("9040"));
        assertEquals(true, RequestMethodsTest.<UserGetSettingPagebean>call(cb -> RequestMethods.userGetSetting(mac, cb)).data.toString().contains("item9040='2'"));
        // The synced set item shows 9040 overwritten to 2 by the preview switch while 9041 keeps
        // 30 from the first write.
        assertEquals("9040:2;9041:30;", RequestMethodsTest.<UserSyncDeviceSet>call(cb -> RequestMethods.userSyncDeviceSet(mac, cb)).data.setItem);
        assertEquals("20", RequestMethodsTest.<UserDeviceState>call(cb -> RequestMethods.userGetDeviceState(mac, cb)).data.rssi);
        // The awake call below is made after this state report.
        cloud.reportState(mac, 50, 10, false);
        assertEquals(0, ret(cb -> RequestMethods.userAwake(mac, cb)));
        // The SIM number `tracker` derived for this mac is accepted with 0; an unknown number gets
        // -1.
        assertEquals(0, ret(cb -> RequestMethods.checkIccid("8986" + mac.substring(2), cb)));
        assertEquals(-1, ret(cb -> RequestMethods.checkIccid("0000", cb)));
        assertEquals(1, RequestMethodsTest.<DeviceLiveStateBean>call(cb -> RequestMethods.initLive(mac, "true", cb)).data.status);
        assertEquals(0, ret(cb -> RequestMethods.userLiveHeart(mac, cb)));
        assertEquals(0, RequestMethodsTest.<DeviceLiveStateBean>call(cb -> RequestMethods.userLiveControl(mac, 0, 1, cb)).data.status);
        // After the live control call returns status 0, a further heartbeat gets -1 where the
        // earlier one got 0.
        assertEquals(-1, ret(cb -> RequestMethods.userLiveHeart(mac, cb)));
        cloud.publishFirmware("GT1", "1.0.5");
        assertEquals("1.0.5", RequestMethodsTest.<UserFirmwareUpgradeLastestListPageBean>call(cb -> RequestMethods.userFirmwareUpgradeLastest("GT1", cb)).data.get(0).softVersion);
        assertEquals(Integer.valueOf(1), RequestMethodsTest.<UserDeviceUpgradeState>call(cb -> RequestMethods.userFirmwareUpgrade(mac, cb)).data.status);
        // Asking for the same upgrade twice gives status 1 then 3.
        assertEquals(Integer.valueOf(3), RequestMethodsTest.<UserDeviceUpgradeState>call(cb -> RequestMethods.userFirmwareUpgrade(mac, cb)).data.status);
        assertFalse(RequestMethodsTest.<UserDeviceSpeedTestPageBean>call(cb -> RequestMethods.userDeviceSpeedTest(mac, cb)).data.UPLOAD_SPEED.isEmpty());
        int deviceId = RequestMethodsTest.<UserDeviceListPageBean>call(RequestMethods::userGetDeviceList).data.get(0).deviceId;
        // Revoking before any put gives -1; after `userPutDevice` with a "lat,lon" string the same
        // revoke gives 0.
        assertEquals(-1, ret(cb -> RequestMethods.userRevokeDeploy(deviceId, cb)));
        assertEquals(0, ret(cb -> RequestMethods.userPutDevice(mac, "22.5,114.1", cb)));
        assertEquals(0, ret(cb -> RequestMethods.userRevokeDeploy(deviceId, cb)));
    }

    @Test
    public void positionFileAndAuthorisationCalls() {
        openGpsTab();
        signIn(902);
        String mac = tracker("869020000000001");
        long now = System.currentTimeMillis();
        // The reply's gps field is the tracker's fix as "lat,lon" text.
        assertEquals("22.54317,114.05791", RequestMethodsTest.<GpsInfoPageBean>call(cb -> RequestMethods.getLocation(mac, cb)).data.gps);
        // A window of 60 s either side of now contains the one fix `tracker` reported.
        assertEquals(1, RequestMethodsTest.<DeviceGpsTrackBean>call(cb -> RequestMethods.getGpsData(now - 60000, now + 60000, mac, cb)).data.size());
        assertEquals(0, RequestMethodsTest.<CollisionLogListPageBean>call(cb -> RequestMethods.getCollisionPageBean(1, 10, cb)).data.total);
        for (int i = 0; i < 3; i++) {
            cloud.reportCrash(mac, "crash" + i + ".jpg", now + i);
        }
        // Page 2 with page size 2 over three crashes reports a total of 3 and holds the single
        // remaining item.
        CollisionLogListPageBean crashes = call(cb -> RequestMethods.getCollisionPageBean(2, 2, cb));
        assertEquals(3, crashes.data.total);
        assertEquals(1, crashes.data.data.size());

        cloud.recordFile(mac, "/sd/DCIM/a.mp4", 1, 2048);
        // The listed file name is the last part of the recorded path.
        assertEquals("a.mp4", RequestMethodsTest.<DeviceFilePageBean>call(cb -> RequestMethods.getDeviceFileList(mac, cb)).data.get(0).fileName);
        assertEquals(0, ret(cb -> RequestMethods.fileUploadCloud(mac, "/sd/DCIM/a.mp4", cb)));
        DeviceFilePageBean files = call(cb -> RequestMethods.getDeviceFileList(mac, cb));
        // After the cloud upload request the file's state reads 1.
        assertEquals(1, files.data.get(0).state);
        assertEquals(0, ret(cb -> RequestMethods.fileUploadCancel(mac, "/sd/DCIM/a.mp4", cb)));
        assertEquals(0, ret(cb -> RequestMethods.deleteDeviceFile(mac, "/sd/DCIM/a.mp4", cb)));
        assertEquals(0, RequestMethodsTest.<DeviceFilePageBean>call(cb -> RequestMethods.getDeviceFileList(mac, cb)).data.size());

        signIn(903);
        // The crash count is per user: user 903 sees 0 though the tracker has three.
        assertEquals(0, RequestMethodsTest.<CollisionLogListPageBean>call(cb -> RequestMethods.getCollisionPageBean(1, 10, cb)).data.total);
        // Adding a device already bound to user 902 gives 10203, and that attempt shows up in
        // 902's authorisation list with 903 as its cellPhone.
        assertEquals(10203, ret(cb -> RequestMethods.userAddDevice(mac, cb)));
        signIn(902);
        AuthListPageBean requests = call(RequestMethods::getAuthList);
        assertEquals("903", requests.data.get(0).list.get(0).cellPhone);
        int id = requests.data.get(0).list.get(0).id;
        // Accepting with "1" sets the request's status to 1.
        assertEquals(0, ret(cb -> RequestMethods.operateAuth(id, "1", cb)));
        assertEquals(1, RequestMethodsTest.<AuthListPageBean>call(RequestMethods::getAuthList).data.get(0).list.get(0).status);
    }
}
