/*
 * Lets the user edit the rev200 camera's Wi-Fi SSID and password. It prefills the fields from the
 * camera's cached preferences, checks the input when Apply is pressed, and sends the change to the
 * camera on a worker thread. The worker posts its outcome to a main-looper handler, which shows
 * error toasts or, on success, closes the screen and relaunches the app's launch activity. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. It listens for
 * camera sync-state messages that close the screen or push a new password into the field.
 */
package com.ralnono.camera.hisi.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnono.camera.CameraFactory;
import com.ralnono.camera.hisi.sdkrev200.MessageService;
import com.ralnono.camera.hisi.sdkrev200.SyncMessageManager;
import com.ralnono.camera.hisi.sdkrev200.SyncStateMessage;
import com.ralnono.gkdnavi.BaseActivity;
import com.ralnono.gkdnavi.R;

public class ModifyWifiActivity extends BaseActivity {

    private Button btnApply;
    private Button btnCancel;
    private TextView txtWifiStart;
    private EditText etSSID, etPassword, etConfirmPassword, etChannel;
    /**
     * These hold the values checked by the Apply listener. The worker thread then reads ssid and
     * pwd from them.
     */
    private String ssid = "";
    private String pwd = "";
    private String conPwd = "";
    public String channel = "";
    private static final String TAG = "ModifyWifiActivity";
    /**
     * These are message codes for the handler below. Each error code maps to exactly one toast,
     * and only the result codes also dismiss the progress dialog.
     */
    private static final int MSG_MODIFY_RESULT = 0;
    private static final int MSG_WIFI_SSID_ERROR = 1;
    private static final int MSG_WIFI_PASSWORD_ERROR = 2;
    private static final int MSG_WIFI_CHANNEL_ERROR = 3;
    private static final int MSG_WIFI_CONPASSWORD_ERROR = 4;
    private static final int MSG_WIFI_MODIFY_FAILURE = 5;
    private static final int MSG_WIFI_PASSWORD_LENGTH_ERROR = 6;
    private MessageReceiver messageReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to run before any content is added, so it comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_wifi);
        txtWifiStart = findViewById(R.id.txtWifiStart);
        etSSID = findViewById(R.id.etSSID);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etChannel = findViewById(R.id.etChannel);
        btnApply = findViewById(R.id.btnDialogApply);
        btnCancel = findViewById(R.id.btnDialogCancel);
        // The fields are prefilled only when a cached SSID exists. Both password fields get the
        // cached password, so an unchanged form passes the match check. Otherwise every field is
        // cleared.
        if (!TextUtils.isEmpty(CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiSSID)) {
            etSSID.setText(CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiSSID);
            etChannel.setText(CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiChannel);
            etSSID.setSelection(etSSID.getText().length());
            etChannel.setSelection(etChannel.getText().length());
            etPassword.setText(CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiPassword);
            etPassword.setSelection(etPassword.getText().length());
            etConfirmPassword.setText(CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiPassword);
            etConfirmPassword.setSelection(etPassword.getText().length());
        } else {
            etSSID.setText("");
            etChannel.setText("");
            etPassword.setText("");
            etConfirmPassword.setText("");
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ModifyWifiActivity.this.finish();
            }
        });

        btnApply.setEnabled(true);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The SSID is trimmed, but the password is not, so leading or trailing spaces
                // count toward its length and must match in the confirm field.
                String typedSsid = etSSID.getText().toString().trim();
                if (!TextUtils.isEmpty(typedSsid)) {
                    ssid = typedSsid;
                } else {
                    handler.sendEmptyMessage(MSG_WIFI_SSID_ERROR);
                    return;
                }

                pwd = etPassword.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    handler.sendEmptyMessage(MSG_WIFI_PASSWORD_ERROR);
                    return;
                } else if (pwd.length() < 8) {
                    handler.sendEmptyMessage(MSG_WIFI_PASSWORD_LENGTH_ERROR);
                    return;
                }

                conPwd = etConfirmPassword.getText().toString();
                if (TextUtils.isEmpty(conPwd)) {
                    handler.sendEmptyMessage(MSG_WIFI_PASSWORD_ERROR);
                    return;
                }
                if (!pwd.equals(conPwd)) {
                    handler.sendEmptyMessage(MSG_WIFI_CONPASSWORD_ERROR);
                    return;
                }


                // The progress dialog shown here is hidden by the handler for both the success and
                // failure results.
                showpDialog();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The channel sent is the cached prefer.wifiChannel, not the text in
                        // etChannel. A return of 0 means success and any other value means
                        // failure. Results go through the handler because only the main thread may
                        // touch the UI.
                        int retval = CameraFactory.getInstance().getHisiRev200Camera().setWifiSsidPassword(ssid, pwd, CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiChannel);
                        if (retval == 0) {
                            handler.sendEmptyMessage(MSG_MODIFY_RESULT);
                        } else {
                            handler.sendEmptyMessage(MSG_WIFI_MODIFY_FAILURE);
                        }
                    }
                }).start();
            }
        });
        // Registered here with the MessageService.ACTION filter and unregistered in onDestroy.
        messageReceiver = new MessageReceiver();
        registerReceiver(messageReceiver, new IntentFilter(MessageService.ACTION));
        init();
    }


    @Override
    protected void onDestroy() {
        // The receiver is unregistered and set to null so it is released at most once. Calling
        // unregisterReceiver on a receiver that is not registered throws IllegalArgumentException.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Bound to the main looper so messages from both the click listener and the worker thread run
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_MODIFY_RESULT:
                    // On success the dialog is hidden, this screen finishes, and the app's launch
                    // intent is started with FLAG_ACTIVITY_CLEAR_TOP.
                    hidepDialog();
                    finish();
                    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case MSG_WIFI_SSID_ERROR:
                    showToast(R.string.ssid_error_null);
                    break;
                case MSG_WIFI_PASSWORD_ERROR:
                    showToast(R.string.password_error_null);
                    break;
                case MSG_WIFI_CHANNEL_ERROR:
                    showToast(R.string.channel_error_null);
                    break;
                case MSG_WIFI_CONPASSWORD_ERROR:
                    showToast(R.string.confirm_password_dialog);
                    break;
                case MSG_WIFI_MODIFY_FAILURE:
                    hidepDialog();
                    showToast(R.string.Modify_failure);
                    break;
                case MSG_WIFI_PASSWORD_LENGTH_ERROR:
                    showToast(R.string.password_length_error);
                    break;
            }

        }
    };

    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra is parsed into a Message. Unparseable input gives null and is
            // ignored, and only MSG_SYNC_STATE is acted on.
            String alertMessage = intent.getStringExtra("data");
            Message message = SyncMessageManager.parseSyncMessage(alertMessage);
            if (message == null) return;
            switch (message.what) {
                // sync state message
                case SyncMessageManager.MSG_SYNC_STATE:
                    processMsgSyncState((SyncStateMessage) message.obj);
                    break;
            }
        }


        private void processMsgSyncState(SyncStateMessage msg) {
            // The mode comes from the message's arg2 field, not arg1.
            final String mode = msg.arg2;
            final String arg1 = msg.arg1;
            final String result = msg.result;
            final String eventid = msg.eventid;
            final String payload = msg.payload;
            Log.i(TAG, "SyncMsgmode:" + mode + "arg1:" + arg1 + "result:" + result + "eventid" + eventid);
            // Playback, UVC or USB storage mode, or a power-off event, closes the screen at once.
            // Only playback also shows a toast.
            if ("PLAYBACK".equals(mode) || "STATEMNG_POWEROFF".equals(eventid)
                    || "UVC".equals(mode)
                    || "USB_STORAGE".equals(mode)) {
                if ("PLAYBACK".equals(mode)) {
                    showToast(R.string.playback_mode_no_live_play);
                }
                finish();
                return;
            }
            // An emergency-begin event, or a motion-state change with arg1 "1", finishes the
            // screen. There is no return here, so the Wi-Fi check below still runs.
            if ("STATEMNG_EMR_BEGIN".equals(eventid) || ("MD_MOTIONSTATE_CHANGE".equals(eventid) && "1".equals(arg1))) {
                finish();
            }
            // A WIFI_AP setting event carries the new password in its payload. The password is
            // cached and shown in the password field, but the confirm field is left as it was.
            if ("STATEMNG_SETTING".equals(eventid) && "WIFI_AP".equals(arg1)) {
                CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiPassword = payload;
                etPassword.setText(CameraFactory.getInstance().getHisiRev200Camera().prefer.wifiPassword);
                etPassword.setSelection(etPassword.getText().length());
            }
        }

    }


}
