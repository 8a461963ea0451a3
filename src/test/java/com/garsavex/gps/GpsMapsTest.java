/*
 * Drives the GPS tab's map screens under Robolectric against the cloud whose base address
 * `cloud.start()` returns and `signIn` stores in the "gps.server" system property. Each test signs
 * in a fresh user with one bound tracker and seeds positions or geofences through the cloud object
 * or raw HTTP via `call`. It then reaches a screen by tapping a row of the GPS tab and building
 * the activity from the started intent with `follow`. Asynchronous replies are awaited with
 * `waitFor`, which idles the main looper between short sleeps. Assertions read the map objects'
 * overlays, markers and camera fields, and the cloud's stored state afterwards.
 */
package com.garsavex.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.Polyline;
import com.garsavex.gps.activity.AddDeviceGeofenceActivity;
import com.garsavex.gps.activity.AddElectronicFenceActivity;
import com.garsavex.gps.activity.AddGeofenceActivity;
import com.garsavex.gps.activity.AddGeofenceDeviceActivity;
import com.garsavex.gps.activity.DeviceDetailActivity;
import com.garsavex.gps.activity.DeviceHistoryTrackActivity;
import com.garsavex.gps.activity.DeviceLocationActivity;
import com.garsavex.gps.activity.SelectDeviceActivity;
import com.garsavex.gps.fragment.ElectronicFenceFragment;
import com.garsavex.gps.util.GCJ02_WGS84Utils;
import com.garsavex.gps.util.GpsUtil;
import com.garsavex.gps.util.VoiceManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnono.gkdnavi.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.GpsCloud;
import standin.StandIns;

/** The map screens of the GPS tab, each from the tab's own rows, against the GPS cloud replacement. */
@RunWith(RobolectricTestRunner.class)
public class GpsMapsTest {
    /**
     * Static, so it keeps counting across test instances in one run; each `signIn` bumps it,
     * giving every test a uid and tracker mac that no earlier test used on the shared
     * `StandIns.gpsCloud`.
     */
    private static int next = 100;
    /**
     * Captured when the test instance is built, so `restoreCrashHandler` can put back whatever
     * handler was installed before the app's screens ran.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Kept for the same reason as the handler, because one test switches the default locale to
     * Germany.
     */
    private final Locale locale = Locale.getDefault();
    private final GpsCloud cloud = StandIns.gpsCloud;
    private int uid;
    private String mac;
    private MainTabActivity main;

    @Before
    public void signIn() throws Exception {
        System.setProperty("gps.server", cloud.start());
        // The pre-increment means the first test of a run gets next = 101, uid 7101 and mac
        // "86999000000101".
        uid = 7000 + ++next;
        mac = "86999000000" + next;
        // The tracker is registered with the cloud before the bind request names it, and no
        // position is reported, so tests needing a fix report their own and the no-position tests
        // rely on there being none.
        cloud.addTracker(mac, "GT1", "1.0.3", null);
        call("POST", "/gps/device/add", "{\"mac\":\"" + mac + "\",\"uid\":" + uid + "}");
        // Both values are set after the HTTP bind, so the app's first requests already run as this
        // user.
        GpsLib.setUid(uid);
        GpsLib.setToken("token" + uid);
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        Locale.setDefault(locale);
    }

    /**
     * Sends one request to the stored server address, writing a UTF-8 JSON body only when one is
     * given, and returns the whole response body as text; `getInputStream` throws on an HTTP error
     * status, which fails the calling test.
     */
    private static String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gps.server") + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Up to 1500 rounds of running due main-thread tasks plus a 10 ms sleep, so server replies
     * from another thread have time to be posted; the final assert fails the test if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app and opens its GPS tab. */
    private void openGpsTab() {
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabLayout tabs = main.findViewById(com.ralnono.gkdnavi.R.id.main_tabs);
        // Selects the tab whose text equals the gps_tab string; the loop does not stop early, so
        // with no match nothing is selected and with several the last one wins.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.gps_tab).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the selected tab attach its fragments before any of its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app on the GPS tab and taps a view of the first device row. */
    private void tapDeviceRow(int viewId) throws InterruptedException {
        openGpsTab();
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Row 0 only gets a view holder after the device list has arrived from the cloud and been
        // bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
    }

    /** Opens the screen the last tap started. */
    private static <T extends Activity> T follow(Class<T> screen) {
        // Takes the next recorded start, so each call consumes one intent; asserting its class
        // catches a tap that opened a different screen before that screen is built with the
        // intent's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Fragment mapOf(FragmentActivity screen) {
        // The map fragment sits inside the child fragment manager of the fragment in
        // R.id.container, not in the activity's own manager.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager()
                .findFragmentById(R.id.map);
    }

    private static BaiduMap baiduMap(FragmentActivity screen) {
        // The cast holds only in the default map mode; tests that set "mapmode" to 1 cast to the
        // AMap fragment instead.
        return ((SupportMapFragment) mapOf(screen)).getBaiduMap();
    }

    private static JsonObject json(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    /** The signed-in user's geofence, as the cloud keeps it. */
    private JsonObject fence() throws Exception {
        // Returns the first entry of the user's geofence list; the tests that call it create
        // exactly one fence for their fresh user.
        return json(call("GET", "/gps/geofence/list?uid=" + uid, null)).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private int addFence(double lat, double lon) throws Exception {
        // Latitude and longitude go out as JSON strings with a fixed radius of 500; the reply's
        // data object carries the new geofenceId.
        return json(call("POST", "/gps/geofence/add", "{\"uid\":" + uid + ",\"name\":\"Home\",\"latitude\":\"" + lat
                + "\",\"longitude\":\"" + lon + "\",\"radius\":500}")).getAsJsonObject("data").get("geofenceId").getAsInt();
    }

    /** The device ids bound to a geofence. */
    private String boundTo(int geofenceId) throws Exception {
        // The authList is turned back into JSON text, so callers check it with contains(mac) or
        // compare it to "[]".
        return json(call("GET", "/gps/permission/deviceList?uid=" + uid + "&geofenceId=" + geofenceId, null))
                .getAsJsonObject("data").get("authList").toString();
    }

    /** Starts the app on the GPS tab's geofence page. */
    private View fencePage() {
        openGpsTab();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Scans the child fragments of every top-level fragment and keeps the last
        // ElectronicFenceFragment found; if none exists, page stays null and getView throws.
        Fragment page = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                page = f instanceof ElectronicFenceFragment ? f : page;
            }
        }
        return page.getView();
    }

    /** Taps a view of the first row of the geofence page. */
    private void tapFenceRow(int viewId) throws InterruptedException {
        RecyclerView list = fencePage().findViewById(R.id.rv_list);
        // Advances the looper clock by 300 ms so work the page posts with a delay runs before the
        // wait for its first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId).performClick();
    }

    /** Taps the check box of the first row of a bound/unbound list and waits for the row to move. */
    private static void tapBindBox(Activity screen, int fromList, int toList) throws InterruptedException {
        RecyclerView from = screen.findViewById(fromList);
        RecyclerView to = screen.findViewById(toList);
        waitFor(() -> from.findViewHolderForAdapterPosition(0) != null);
        // Precondition: the destination list starts empty, so the later count of 1 can only come
        // from the tapped row.
        assertEquals(0, to.getAdapter().getItemCount());
        from.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.is_bind).performClick();
        waitFor(() -> to.getAdapter().getItemCount() == 1);
        // The source must be empty afterwards, which shows the row moved rather than being copied.
        assertEquals(0, from.getAdapter().getItemCount());
    }

    private static Marker marker(BaiduMap map) {
        // Returns the first Marker in overlay order, or null when the map has none, in which case
        // callers' getPosition throws.
        for (Object overlay : map.overlays) {
            if (overlay instanceof Marker) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    @Test
    public void liveLocationBuildsTheMapOnTheFirstReplyMovesTheMarkerOnEachPollAndSwitchesDevice() throws Exception {
        // The first tracker gets a fix; a second tracker whose mac is the first's plus "7" is
        // bound with a different fix, so the screen's device picker has two rows.
        cloud.reportPosition(mac, 22.54317, 114.05791, 10, 12, System.currentTimeMillis());
        String other = mac + "7";
        cloud.addTracker(other, "GT1", "1.0.3", null);
        call("POST", "/gps/device/add", "{\"mac\":\"" + other + "\",\"uid\":" + uid + "}");
        cloud.reportPosition(other, 22.6, 114.1, 0, 12, System.currentTimeMillis());
        tapDeviceRow(R.id.iv_item_location);
        DeviceLocationActivity screen = follow(DeviceLocationActivity.class);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        BaiduMap map = baiduMap(screen);
        // The expected marker is the reported WGS84 fix converted by `gps84_To_bd09`; only
        // latitude is compared, to 1e-9.
        double[] bd = GpsUtil.gps84_To_bd09(22.54317, 114.05791);
        assertEquals(bd[0], marker(map).getPosition().latitude, 1e-9);
        assertEquals(16, map.zoom, 0);
        // The status text shows the longitude with six decimals, 114.05791 appearing as
        // "114.057910".
        assertTrue(((TextView) screen.findViewById(R.id.tv_device_status)).getText().toString().contains("114.057910"));

        cloud.reportPosition(mac, 22.55, 114.06, 20, 12, System.currentTimeMillis());
        // One second of looper time lets the screen's poll run and fetch the new report.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        double[] moved = GpsUtil.gps84_To_bd09(22.55, 114.06);
        waitFor(() -> Math.abs(marker(map).getPosition().latitude - moved[0]) < 1e-9);
        // Besides moving the marker, the poll recentres the camera on the new fix.
        assertEquals(moved[1], map.target.longitude, 1e-9);

        screen.findViewById(R.id.iv_spinner).performClick();
        // The spinner opens a popup whose content view is itself the device RecyclerView.
        RecyclerView devices = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> devices.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is the second device; picking it moves the marker to that device's fix and the
        // spinner drops its selected state.
        devices.findViewHolderForAdapterPosition(1).itemView.performClick();
        double[] switched = GpsUtil.gps84_To_bd09(22.6, 114.1);
        waitFor(() -> Math.abs(marker(map).getPosition().latitude - switched[0]) < 1e-9);
        assertTrue(!screen.findViewById(R.id.iv_spinner).isSelected());
    }

    @Test
    public void tappingTheMovedDeviceOnAMapOpensItsPlaceInAnyLocale() throws Exception {
        // Map mode 1 gives the AMap map fragment that this test casts to below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("mapmode", 1).commit();
        // A German default locale would print decimal commas with a locale-dependent format, while
        // the expected URI uses dots.
        Locale.setDefault(Locale.GERMANY);
        cloud.reportPosition(mac, 22.54317, 114.05791, 0, 12, System.currentTimeMillis());
        tapDeviceRow(R.id.iv_item_location);
        DeviceLocationActivity screen = follow(DeviceLocationActivity.class);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        AMap map = ((com.amap.api.maps.SupportMapFragment) mapOf(screen)).getMap();
        cloud.reportPosition(mac, 22.55, 114.06, 0, 12, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // On AMap the marker is compared with the fix converted by `wgs84_To_Gcj02`, not the BD09
        // conversion.
        double[] moved = GCJ02_WGS84Utils.wgs84_To_Gcj02(22.55, 114.06);
        waitFor(() -> !map.markers.isEmpty() && Math.abs(map.markers.get(0).getPosition().latitude - moved[0]) < 1e-9);
        // The click listener is invoked directly; the resulting view intent carries the raw WGS84
        // fix with six decimals, not the converted marker position.
        map.markerClickListener.onMarkerClick(map.markers.get(0));
        assertEquals("geo:22.550000,114.060000",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void closingTheLiveMapOfADeviceWithoutAPositionStopsThePhonesFixes() throws Exception {
        // With fine-location granted, the screen requests GPS updates from the phone when its
        // device has no position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapDeviceRow(R.id.iv_item_location);
        ActivityController<DeviceLocationActivity> screen = Robolectric.buildActivity(DeviceLocationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
        LocationManager phone = (LocationManager) screen.get().getSystemService(android.content.Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(phone).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        // Pausing, stopping and destroying in order must leave no GPS request registered.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(phone).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void aPausedTrackShowsTheStepOfThePointItsMarkerReached() throws Exception {
        Calendar today = Calendar.getInstance();
        // Only the hour is set, so both fixes fall at 08 today at the current minute and second,
        // 10 s apart.
        today.set(Calendar.HOUR_OF_DAY, 8);
        cloud.reportPosition(mac, 22.543171, 114.057911, 30, 12, today.getTimeInMillis());
        cloud.reportPosition(mac, 22.544171, 114.058911, 30, 12, today.getTimeInMillis() + 10_000);
        tapDeviceRow(R.id.iv_item_location);
        DeviceLocationActivity location = follow(DeviceLocationActivity.class);
        waitFor(() -> location.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        location.findViewById(R.id.tv_history).performClick();
        DeviceHistoryTrackActivity track = follow(DeviceHistoryTrackActivity.class);
        // two fixes become eleven points 0.0001 apart; each step moves the marker to the point after it
        android.widget.SeekBar bar = track.findViewById(R.id.sb_play);
        // Waits until playback has advanced at least one step before pausing it with the play
        // button.
        waitFor(() -> bar.getProgress() >= 1);
        track.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int step = bar.getProgress();
        // At step s the marker stands on point s + 1, so step 3 expects 22.543171 + 4 × 0.0001 =
        // 22.543571 before conversion to BD09.
        double[] next = GpsUtil.gps84_To_bd09(22.543171 + (step + 1) * 0.0001, 114.057911 + (step + 1) * 0.0001);
        assertEquals(next[0], marker(baiduMap(track)).getPosition().latitude, 1e-6);
    }

    @Test
    public void aFreshFixAskedFromTheDetailHubEndsTheWaitWithSuccess() throws Exception {
        // The stored fix is an hour old (3,600,000 ms), so the screen's request from the detail
        // hub is what yields the toast asserted below.
        cloud.reportPosition(mac, 22.54317, 114.05791, 0, 12, System.currentTimeMillis() - 3_600_000);
        tapDeviceRow(R.id.iv_item_device_set);
        // The detail hub's location row opens the live location screen, which `follow` builds with
        // the hub's intent.
        follow(DeviceDetailActivity.class).findViewById(R.id.ll_location_request).performClick();
        follow(DeviceLocationActivity.class);
        waitFor(() -> "Position received".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeviceThatCannotAnswerTheFixRequestTimesOutWithFailed() throws Exception {
        tapDeviceRow(R.id.iv_item_device_set);
        follow(DeviceDetailActivity.class).findViewById(R.id.ll_location_request).performClick();
        DeviceLocationActivity screen = follow(DeviceLocationActivity.class);
        // the first reply (no position yet) builds the map and closes the loading dialog; the wait goes on
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
        // Keeps the last dialog still showing, which is the wait dialog that outlives the closed
        // loading dialog.
        Dialog waiting = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            waiting = dialog.isShowing() ? dialog : waiting;
        }
        // After 120 s of looper time the wait is still on and one more second ends it, so the
        // timeout falls between 120 and 121 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!waiting.isShowing());
        assertEquals("No position received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneDayTrackPlaysToItsEndAndADayWithoutPointsSaysSo() throws Exception {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 8);
        today.set(Calendar.MINUTE, 0);
        // heading north-east then north-west: a small turn across north, no drift
        for (int i = 0; i < 3; i++) {
            // The three fixes are i = 0: (22.543171, 114.057911), i = 1: (22.544171, 114.058111),
            // i = 2: (22.545171, 114.057911), 10 s apart.
            cloud.reportPosition(mac, 22.543171 + i * 0.001, 114.057911 + i % 2 * 0.0002, 30, 12, today.getTimeInMillis() + i * 10_000);
        }
        tapDeviceRow(R.id.iv_item_location);
        DeviceLocationActivity location = follow(DeviceLocationActivity.class);
        waitFor(() -> location.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        location.findViewById(R.id.tv_history).performClick();
        DeviceHistoryTrackActivity track = follow(DeviceHistoryTrackActivity.class);
        // The x20 speed option shortens playback so the whole track finishes within waitFor's
        // limit.
        track.findViewById(R.id.rb_x20).performClick();
        BaiduMap map = baiduMap(track);
        View play = track.findViewById(R.id.iv_play);
        // three fixes become 21 points; the last step ends on the last fix and stops the play button
        waitFor(() -> ((android.widget.SeekBar) track.findViewById(R.id.sb_play)).getMax() == 21);
        // The expected end is the third fix converted to BD09.
        double[] end = GpsUtil.gps84_To_bd09(22.545171, 114.057911);
        waitFor(() -> !play.isSelected());
        assertEquals(end[0], marker(map).getPosition().latitude, 1e-9);
        // The polyline is the last overlay added; its point 20 is the last of 21 and must match
        // the last fix's longitude.
        List<com.baidu.mapapi.model.LatLng> line = ((Polyline) map.overlays.get(map.overlays.size() - 1)).getPoints();
        assertEquals(21, line.size());
        assertEquals(end[1], line.get(20).longitude, 1e-9);

        track.findViewById(R.id.rb_yesterday).performClick();
        // A day with no reports gives this toast and clears every overlay, the track line and
        // marker included.
        waitFor(() -> "No track on this day".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, map.overlays.size());
    }

    @Test
    public void aNewGeofencePickedOnAMapIsSavedAtTheTappedPlaceWithItsPickedDevice() throws Exception {
        // Map mode 1 selects AMap; the permission lets the screen ask for the phone's fix.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("mapmode", 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The view named iv_scanning_delete on the geofence page is the one that starts the add
        // screen.
        fencePage().findViewById(R.id.iv_scanning_delete).performClick();
        AddGeofenceActivity add = follow(AddGeofenceActivity.class);
        AMap map = ((com.amap.api.maps.SupportMapFragment) mapOf(add)).getMap();
        // before any fix the radius buttons draw no fence without a centre
        add.findViewById(R.id.iv_add).performClick();
        add.findViewById(R.id.iv_sub).performClick();
        assertTrue(map.circles.isEmpty());
        // the map starts on the phone's own fix
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(22.54);
        phone.setLongitude(114.05);
        shadowOf((LocationManager) add.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(phone);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera target is the phone's WGS84 fix converted to GCJ02.
        assertEquals(GCJ02_WGS84Utils.wgs84_To_Gcj02(22.54, 114.05)[0], map.getCameraPosition().target.latitude, 1e-9);

        // The tap is given in GCJ02 coordinates of 22.55, 114.06, so the saved fence coming back
        // as those WGS84 values shows the screen converted it back.
        double[] tap = GCJ02_WGS84Utils.wgs84_To_Gcj02(22.55, 114.06);
        map.mapClickListener.onMapClick(new LatLng(tap[0], tap[1]));
        // With a centre now set, one plus produces a 200 m circle.
        add.findViewById(R.id.iv_add).performClick();
        Circle circle = map.circles.get(0);
        assertEquals(200, circle.getRadius(), 0);

        // the picker lists the devices that the GPS tab loaded for this user
        waitFor(() -> VoiceManager.UserDeviceList.size() == 1 && mac.equals(VoiceManager.UserDeviceList.get(0).mac));
        add.findViewById(R.id.add_device).performClick();
        SelectDeviceActivity select = follow(SelectDeviceActivity.class);
        RecyclerView devices = select.findViewById(R.id.rv);
        waitFor(() -> devices.findViewHolderForAdapterPosition(0) != null);
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.is_bind).performClick();
        select.findViewById(R.id.right_img).performClick();
        // Robolectric does not pass results between separately built activities, so the picker's
        // result intent is handed to the add screen by hand.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(select).getResultIntent());

        add.findViewById(R.id.right_img).performClick();
        // The screen finishes only after the save, so the cloud is queried only once it is done.
        waitFor(add::isFinishing);
        JsonObject fence = fence();
        assertEquals(22.55, fence.get("latitude").getAsDouble(), 1e-6);
        assertEquals(114.06, fence.get("longitude").getAsDouble(), 1e-6);
        assertEquals(200, fence.get("radius").getAsInt());
        assertTrue(boundTo(fence.get("geofenceId").getAsInt()).contains(mac));
    }

    @Test
    public void minusOnAnAMapFenceOf150MetresStopsAtTheMinimum() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("mapmode", 1).commit();
        // A 150 m fence is created directly, so the edit screen opens from the geofence page's
        // first row.
        call("POST", "/gps/geofence/add", "{\"uid\":" + uid + ",\"name\":\"Home\",\"latitude\":\"22.55\",\"longitude\":\"114.06\",\"radius\":150}");
        tapFenceRow(R.id.iv_edit);
        AddGeofenceActivity edit = follow(AddGeofenceActivity.class);
        edit.findViewById(R.id.iv_sub).performClick();
        // One minus from 150 shows 100 m, which the test name treats as the floor.
        assertEquals(100, ((com.amap.api.maps.SupportMapFragment) mapOf(edit)).getMap().circles.get(0).getRadius(), 0);
    }

    @Test
    public void anEditedGeofenceOnBaiduKeepsItsCentreThroughOneConversion() throws Exception {
        addFence(22.55, 114.06);
        tapFenceRow(R.id.iv_edit);
        AddGeofenceActivity edit = follow(AddGeofenceActivity.class);
        // In the default Baidu mode the fence is the first overlay, centred on the stored WGS84
        // point converted to BD09 with the stored 500 m radius.
        com.baidu.mapapi.map.Circle circle = (com.baidu.mapapi.map.Circle) baiduMap(edit).overlays.get(0);
        assertEquals(GpsUtil.gps84_To_bd09(22.55, 114.06)[0], circle.getCenter().latitude, 1e-9);
        assertEquals(500, circle.getRadius());
        edit.findViewById(R.id.right_img).performClick();
        waitFor(edit::isFinishing);
        // Saving without changes must write back 22.55, 114.06 within 1e-6, so the centre is
        // converted once each way without drift.
        assertEquals(22.55, fence().get("latitude").getAsDouble(), 1e-6);
        assertEquals(114.06, fence().get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void aDeviceBoundOnTheGeofencesDevicePageMovesToTheBoundList() throws Exception {
        int fence = addFence(22.55, 114.06);
        // Tapping ll_info of the fence row opens the page listing devices bound and not bound to
        // that fence.
        tapFenceRow(R.id.ll_info);
        AddGeofenceDeviceActivity screen = follow(AddGeofenceDeviceActivity.class);
        tapBindBox(screen, R.id.rv_un_bind, R.id.rv_has_bind);
        assertTrue(boundTo(fence).contains(mac));
    }

    @Test
    public void aGeofenceUnboundOnTheDevicesGeofencePageMovesToTheUnboundList() throws Exception {
        int fence = addFence(22.55, 114.06);
        // The user's device list holds only this test's tracker, so entry 0 gives its deviceId for
        // the bind request.
        String deviceId = json(call("GET", "/gps/device/list?uid=" + uid, null)).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("deviceId").getAsString();
        // Binding through the cloud first puts the fence in the device's bound list before the
        // screen opens.
        call("POST", "/gps/permission/bind", "{\"deviceId\":" + deviceId + ",\"geofenceId\":" + fence + "}");
        tapDeviceRow(R.id.iv_item_device_set);
        // The detail hub's ll_gfence row opens the fences page for this device.
        follow(DeviceDetailActivity.class).findViewById(R.id.ll_gfence).performClick();
        AddDeviceGeofenceActivity screen = follow(AddDeviceGeofenceActivity.class);
        tapBindBox(screen, R.id.rv_has_bind, R.id.rv_un_bind);
        assertEquals("[]", boundTo(fence));
    }

    @Test
    public void theElectronicFenceScreenStartedDirectlyShowsItsLayout() {
        // Started with no intent extras; the first child of the layout root must be the title
        // text.
        Activity screen = Robolectric.buildActivity(AddElectronicFenceActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Add geofence", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
