/*
 * Calls RequestMethods directly for the account, friend, location, tire, device, firmware, start
 * logo and advertisement endpoints. It uses the server, signIn, newUser, unique and call helpers
 * of AccountTestBase. Each call takes a callback, and call returns the typed reply it delivers. A
 * ret of 0 marks success throughout, and a failure is checked only as a nonzero ret. Every user
 * gets a name from unique, so users made by other tests on the same server do not collide.
 */
package com.ralnono.gkd.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralnono.gkd.bean.BasePageBean;
import com.ralnono.gkd.bean.DeleteTireBean;
import com.ralnono.gkd.bean.LogoBean;
import com.ralnono.gkd.bean.UserInfoBean;
import com.ralnono.gkd.bean.params.PhoneAndCamParam;
import com.ralnono.gkd.bean.request.AdvertisementPagebean;
import com.ralnono.gkd.bean.request.CameraVersionBean;
import com.ralnono.gkd.bean.request.DeviceIdPagebean;
import com.ralnono.gkd.bean.request.DeviceInfoPageBean;
import com.ralnono.gkd.bean.request.PhoneAndCameraPageBean;
import com.ralnono.gkd.bean.request.TireIdPageBean;
import com.ralnono.gkd.bean.request.UserLocationPageBean;
import com.ralnono.gkd.bean.request.UserSearchPagebean;
import com.ralnono.gkd.bean.request.UserSingleupPagebean;
import com.ralnono.gkdnavi.AccountTestBase;

import org.junit.Test;

/** The API client's calls that have no screen, each against the account server stand-in. */
public class RequestMethodsTest extends AccountTestBase {

    @Test
    public void deleteAccountRemovesTheUser() {
        // signIn makes this the current user, and deleteAccount acts on that user since it takes
        // no user argument.
        UserInfoBean me = signIn(unique("gone"));
        assertEquals(0, this.<BasePageBean>call(cb -> RequestMethods.deleteAccount(cb)).ret);
        UserSingleupPagebean login = call(cb -> RequestMethods.userLogin(me.username, "secret1", "", cb));
        // Once the account is deleted, signing in with its password is refused with ret 10105
        // instead of succeeding.
        assertEquals(10105, login.ret);
    }

    @Test
    public void searchFindsUsersAndFriendsAreAddedAndDeleted() {
        signIn(unique("me"));
        UserInfoBean bob = newUser(unique("bob"));
        UserSearchPagebean found = call(cb -> RequestMethods.userSearch(bob.username, cb));
        // The first search result must be the new user, matched by id.
        assertEquals(bob.id, found.data.get(0).id);
        assertEquals(0, this.<BasePageBean>call(cb -> RequestMethods.friendAdd(bob.username, cb)).ret);
        assertEquals(0, this.<BasePageBean>call(cb -> RequestMethods.friendDelete(bob.id, cb)).ret);
        // A second delete of the same friend fails, which shows that the first one really removed
        // the link.
        assertNotEquals(0, this.<BasePageBean>call(cb -> RequestMethods.friendDelete(bob.id, cb)).ret);
    }

    @Test
    public void locationIsSeenOnlyWhileShared() {
        UserInfoBean me = signIn(unique("walker"));
        // The arguments are longitude then latitude, 114.05 and 22.55, and the latitude is read
        // back below as 22.55.
        assertEquals(0, this.<BasePageBean>call(cb -> RequestMethods.userUploadLocation(114.05, 22.55, cb)).ret);
        String id = String.valueOf(me.id);
        // While sharing is off, the user's own location is not returned.
        assertTrue(this.<UserLocationPageBean>call(cb -> RequestMethods.userGetLocation(cb, id)).data.isEmpty());
        assertEquals(0, this.<UserSingleupPagebean>call(cb -> RequestMethods.userLocationShare(1, cb)).ret);
        UserLocationPageBean shared = call(cb -> RequestMethods.userGetLocation(cb, id));
        // After userLocationShare(1) the same query returns the uploaded point; the 1e-9 tolerance
        // absorbs floating-point rounding.
        assertEquals(22.55, shared.data.get(0).latitude, 1e-9);
    }

    @Test
    public void tireRecordsAreAddedListedAndDeleted() {
        String token = signIn(unique("driver")).access_token;
        // recordTire and the other tire calls take the token explicitly, unlike the calls that act
        // on the signed-in user.
        assertEquals(0, this.<BasePageBean>call(cb -> RequestMethods.recordTire(token, "D7", "2.4", "front left", cb)).ret);
        TireIdPageBean list = call(cb -> RequestMethods.getTireList(token, cb));
        assertEquals("2.4", list.data.get(0).tire_pressure);
        // deleteTire takes the record id as a string, hence valueOf.
        String id = String.valueOf(list.data.get(0).id);
        assertEquals(0, this.<DeleteTireBean>call(cb -> RequestMethods.deleteTire(token, id, cb)).ret);
        assertTrue(this.<TireIdPageBean>call(cb -> RequestMethods.getTireList(token, cb)).data.isEmpty());
    }

    @Test
    public void deviceAndCameraCalls() {
        // Registers device D9 of model M92 and publishes V2.0 firmware for that model, so the
        // lookups below have data to return.
        server.addDevice("D9", "Factory A", "M92", "http://logo.example/m92.png");
        server.publishFirmware("M92;1;2;3;4;5;6;V2.0", "http://fw.example/m92.bin", "abc");
        assertEquals("Factory A", this.<DeviceInfoPageBean>call(cb -> RequestMethods.userDeviceInfo("D9", cb)).data.factory_name);
        assertEquals("http://logo.example/m92.png", this.<DeviceIdPagebean>call(cb -> RequestMethods.getDeviceId("D9", cb)).data.logo_image);
        assertEquals("abc", this.<CameraVersionBean>call(cb -> RequestMethods.getCameraVersion("M92", cb)).data.cam_md5);
        // if_ota is 1 when the camera info reports V1.0, older than the published V2.0, and 0 when
        // it reports V2.0 itself; the rest of the semicolon-separated string matches the published
        // one.
        assertEquals(1, this.<CameraVersionBean>call(cb -> RequestMethods.getCameraInfo("M92;1;2;3;4;5;6;V1.0", cb)).data.if_ota);
        assertEquals(0, this.<CameraVersionBean>call(cb -> RequestMethods.getCameraInfo("M92;1;2;3;4;5;6;V2.0", cb)).data.if_ota);
    }

    @Test
    public void phoneInfoStartLogoAndAdvertisements() {
        PhoneAndCamParam info = new PhoneAndCamParam();
        info.phoneInfo = "Pixel;14";
        info.cameraInfo = "M92;V2.0";
        assertEquals(0, this.<PhoneAndCameraPageBean>call(cb -> RequestMethods.postPhoneAndCamInfo(info, cb)).ret);
        // The server keeps what postPhoneAndCamInfo sent, so the phone field must appear in
        // phoneInfos.
        assertTrue(server.phoneInfos().toString().contains("Pixel;14"));
        server.setStartLogo("com.garsavex.adeepmoto", "http://logo.example/start.png");
        assertEquals("http://logo.example/start.png", this.<LogoBean>call(cb -> RequestMethods.getLogo("com.garsavex.adeepmoto", "en", "1", cb)).data.logo_image);
        server.addAdvertisement(2, 1, "fr", "Promo", "http://ads.example/a.png", "http://ads.example");
        AdvertisementPagebean ads = call(cb -> RequestMethods.advertisementGet(2, 1, "fr", cb));
        assertEquals("Promo", ads.data.get(0).title);
        // advertisementRecord needs the ad's id from the listing, and id 9999, which was never
        // added, is refused.
        int adId = ads.data.get(0).id;
        assertEquals(0, this.<BasePageBean>call(cb -> RequestMethods.advertisementRecord(adId, 1, "D9", cb)).ret);
        assertNotEquals(0, this.<BasePageBean>call(cb -> RequestMethods.advertisementRecord(9999, 1, "D9", cb)).ret);
    }

    @Test
    public void licenceIsRefused() {
        // getLicenseSync returns its reply directly instead of through a callback, and the server
        // refuses the licence.
        assertNotEquals(0, RequestMethods.getLicenseSync("CAM-1", "00:11:22:33:44:55", "com.garsavex.adeepmoto").ret);
    }
}
