/*
 * Receives Umeng push messages, parses the JSON body into an UmengPushBean and turns it into a
 * geofence enter or exit alert. If GpsLib supplies a message activity, a status-bar notification
 * is posted that opens that activity. Every parsed message is also copied into a GpsNotice and
 * posted on the default EventBus for in-app listeners. Exceptions raised while handling are caught
 * and printed, so none escapes onMessage.
 */
package com.garsavex.gps.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.bean.UmengPushBean;
import com.garsavex.gps.dialog.CustomNoticeDialog;
import com.garsavex.gps.event.GpsNotice;
import com.umeng.message.UmengMessageService;

import org.greenrobot.eventbus.EventBus;

public class UmengPushService extends UmengMessageService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // The payload is read from the "body" extra, and a missing or empty body ends handling
            // with nothing posted.
            String message = intent.getStringExtra("body");

            if (TextUtils.isEmpty(message)) {
                return;
            }
            // A null result is skipped, and malformed JSON makes Gson throw into the catch below.
            UmengPushBean pushBean = new Gson().fromJson(message, UmengPushBean.class);
            if (pushBean != null) {

                // The notification is optional and needs a registered activity. Its text is
                // eventTime, a newline, the enter or exit label and the geofence name, so time "T"
                // and fence "Home" give "T\n<enter label>:Home". Any eventType other than
                // geofenceEnter gets the exit label.
                if (GpsLib.getMessageActivity() != null)
                    sendNotification(pushBean.extra.deviceName, String.format("%s\n%s:%s",
                            pushBean.extra.eventTime,
                            getString(("geofenceEnter".equals(pushBean.extra.eventType) ? R.string.enter_geofence :
                                    R.string.exit_geofence)),
                            pushBean.extra.geofenceName),
                            new Intent(this, GpsLib.getMessageActivity()));

                // The event is posted whether or not a notification was shown.
                GpsNotice gpsNotice = new GpsNotice();
                gpsNotice.deviceName = pushBean.extra.deviceName;
                gpsNotice.eventTime = pushBean.extra.eventTime;
                gpsNotice.eventType = pushBean.extra.eventType;
                gpsNotice.geofenceName = pushBean.extra.geofenceName;
                gpsNotice.type = pushBean.extra.type;
                EventBus.getDefault().post(gpsNotice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(String title, String text) {
        Looper.prepare();
        CustomNoticeDialog dialog = new CustomNoticeDialog(this);
        dialog.setTitle(title).setContent(text);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        Looper.loop();
    }

    /*
     *  status bar notification
     * */
    private void sendNotification(String title, String msgText, Intent intent) {

        String channelId = "roadcam";
        String channelNm = "roadcam";

        NotificationManager mNotificationManager;

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pi;
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is used
        // there and FLAG_UPDATE_CURRENT before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pi = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_MUTABLE);
        else
            pi = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notif;

        // From Android O a notification needs a channel. Creating a channel whose id already
        // exists does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelNm, importance);
            channel.enableVibration(true);
            mNotificationManager.createNotificationChannel(channel);


            notif = new Notification.Builder(this).setChannelId(channelId)
                    .setSmallIcon(R.drawable.ic_launcher_round)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(msgText)
                    .setContentIntent(pi)
                    .build();
        } else {
            // Before O there are no channels, so sound and vibration are set on each notification
            // through setDefaults.
            notif = new NotificationCompat.Builder(this)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.ic_launcher_round)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(msgText)
                    .setContentIntent(pi)
                    .build();
        }
        // The fixed id 1 makes each new alert replace the previous one instead of stacking.
        mNotificationManager.notify(1, notif);
    }
}
