/*
 * Robolectric tests of the GPS home screen. Without a token the device list shows a log-in panel
 * whose button starts GpsLoginActivity. With a user signed in, the home has three tabs in a fixed
 * order, and a MessageEvent on the default EventBus switches the pager to the messages page. A
 * geofence push handled by UmengPushService posts a notification whose intent brings the home back
 * on that page.
 */
package com.garsavex.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garsavex.gps.event.MessageEvent;
import com.garsavex.gps.fragment.DeviceListFragment;
import com.garsavex.gps.service.UmengPushService;
import com.google.android.material.tabs.TabLayout;
import com.ralnono.gkdnavi.GpsLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;


public class GpsHomeTest extends GpsTestBase {

    @Test
    public void signedOutListShowsTheLogInPanelWhoseButtonOpensTheSignIn() {
        // With no token, the list treats the user as signed out.
        GpsLib.setToken(null);
        openGpsTab();
        View list = page(DeviceListFragment.class).getView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rl_device_list).getVisibility());
        click(list, R.id.btn_to_login);
        // Robolectric records started activities instead of showing them, so the test checks the
        // class of the next started intent.
        assertEquals(GpsLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeHasDevicesGeofencesAndMessagesAndAMessageEventOpensMessages() {
        signIn(301);
        openGpsTab();
        TabLayout tabs = home.getView().findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.device_list), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.electronic_fence), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.message), tabs.getTabAt(2).getText().toString());
        // idle lets the posted event be handled before the pager index is checked; index 2 is the
        // third tab, messages.
        EventBus.getDefault().post(new MessageEvent());
        idle();
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aGeofencePushNotifiesAndItsTapOpensTheGpsMessages() throws Exception {
        openGpsTab();
        // The push body is JSON whose extra carries the event type, geofence name, device name and
        // event time; display_type is custom.
        Intent push = new Intent().putExtra("body", "{\"display_type\":\"custom\",\"extra\":{\"deviceName\":\"Bike\","
                + "\"eventTime\":\"2026-12-14 10:00\",\"eventType\":\"geofenceEnter\",\"geofenceName\":\"Home\"}}");
        // create then startCommand delivers the push intent to the service as the system would.
        Robolectric.buildService(UmengPushService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification text is the event time, a line break, then the enter_geofence label, a
        // colon and the fence name.
        assertEquals("2026-12-14 10:00\n" + activity.getString(R.string.enter_geofence) + ":Home",
                shadowOf(notification).getContentText().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's saved intent is handed to the running activity as a new intent, as a
        // tap on the notification would deliver it.
        controller.newIntent(opened);
        idle();
        assertTrue(home.isVisible());
        // The home is visible again and open on page 2, messages.
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }
}
